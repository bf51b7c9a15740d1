public final class BitOps {
	/**
	 * Starts at 2. If the hand holds (0, 7), adds one for each of (1, 7), (2, 7), (3, 7) present
	 * in an unbroken run. Otherwise it adds one for each such card absent in an unbroken run.
	 * Result 2..5: holding (0, 7) and (1, 7) but not (2, 7) gives 3.
	 */
	public static final int countRunLength(UnitList hand) {
		int result = 2;
		
		if (hand.containsKind(0, 7)) {
			if (hand.containsKind(1, 7)) {
				result++;
				if (hand.containsKind(2, 7)) {
					result++;
					if (hand.containsKind(3, 7)) {
						result++;
					}
				}
			}
		} else if (!hand.containsKind(1, 7)) {
			result++;
			if (!hand.containsKind(2, 7)) {
				result++;
				if (!hand.containsKind(3, 7)) {
					result++;
				}
			}
		}
		
		return result;
	}
	/**
	 * Ile kart o randze 7 (w kolorach 0-3) jest na liscie.
	 */
	public static final int countLowNibbleBits(UnitList hand) {
		int result = 0;
		
		if (hand.containsKind(0, 7)) {
			result++;
		}
		
		if (hand.containsKind(1, 7)) {
			result++;
		}
		
		if (hand.containsKind(2, 7)) {
			result++;
		}
		
		if (hand.containsKind(3, 7)) {
			result++;
		}
		
		return result;
	}
	/**
	 * Laczy wyniki combineSignWith i shiftLowBits dla podanego argumentu.
	 * @param pack
	 * @param num
	 * @return
	 */
	public static final UnitList rotateBits(UnitList pack, int num) {
		// Order matters: owner 7 first, then the filterType group, then owner groups 6 down to 0.
		UnitList result = new UnitList();
		result.addAll(combineSignWith(pack, num));
		result.addAll(shiftLowBits(pack, num));
		return result;
	}
	/**
	 * Laczy wyniki signBit i shiftLowBits (z argumentem -1).
	 * @param pack
	 * @return
	 */
	public static final UnitList invertBits(UnitList pack) {
		UnitList result = new UnitList();
		result.addAll(signBit(pack));
		result.addAll(shiftLowBits(pack, -1));
		return result;
	}
	/**
	 * Uklada karty grupami wlasciciela w kolejnosci 6, 4, 3, 7, 5, 2, 1, 0.
	 * @param pack
	 * @return
	 */
	public static final UnitList reverseBits(UnitList pack) {
		UnitList result = new UnitList();
		result.addAll(pack.ofOwner(6));
		result.addAll(pack.ofOwner(4));
		result.addAll(pack.ofOwner(3));
		result.addAll(pack.ofOwner(7));
		result.addAll(pack.ofOwner(5));
		result.addAll(pack.ofOwner(2));
		result.addAll(pack.ofOwner(1));
		result.addAll(pack.ofOwner(0));
		return result;
	}
	/**
	 * Zwraca posortowane karty wlasciciela 7.
	 * @param stack
	 */
	public static final UnitList signBit(UnitList stack) {
		UnitList result = stack.ofOwner(7);
		result.sortWith(0, -1);
		return result;
	}
	/**
	 * Zwraca posortowane karty typu wybranego przez filterType(trump, 7).
	 * @param stack
	 * @param trump
	 * @return
	 */
	public static final UnitList shiftBits(UnitList stack, int trump) {
		UnitList result = stack.filterType(trump, 7);
		result.sortWith(0, trump);
		return result;
	}
	/**
	 * Laczy wyniki signBit i shiftBits.
	 * @param stack
	 * @param trump
	 * @return
	 */
	public static final UnitList combineSignWith(UnitList stack, int trump) {
		UnitList result = new UnitList();
		result.addAll(signBit(stack));
		result.addAll(shiftBits(stack, trump));
		return result;
	}
	/**
	 * Laczy posortowane grupy kart wybrane przez filterOwner dla wartosci od 6 do 0.
	 * @param stack
	 * @param trump
	 * @return
	 */
	public static final UnitList shiftLowBits(UnitList stack, int trump) {
		UnitList result = new UnitList();
		for (int value = 7; value >= 0; value--) {
			// Group 7 is skipped, so only 6 down to 0 are added.
			if (value != 7) {
				UnitList temp = stack.filterOwner(value, trump);
				temp.sortWith(0, trump);
				result.addAll(temp);
			}
		}
		return result;
	}
	/**
	 * Zwraca karty z listy, dla ktorych ScoreCalculator.isLegalMove zwraca true.
	 */
	public static final UnitList filterMatches(UnitList hand, Card card, int stage, int trump) {
		UnitList result = new UnitList();
		for (int i = 0; i < hand.size(); i++) {
			Card test = hand.get(i);
			if (ScoreCalculator.isLegalMove(test, hand, card, stage, trump)) {
				result.add(test);
			}
		}
		return result;
	}
	/**
	 * Zwraca karty dozwolone wzgledem karty second, ktore bija karte first.
	 * @param hand
	 * @param first
	 * @param stage
	 * @param second
	 * @param trump
	 */
	public static final UnitList filterPairs(UnitList hand, Card first, int stage, Card second, int trump) {
		UnitList result = new UnitList();
		for (int i = 0; i < hand.size(); i++) {
			// A card qualifies only if it is legal against second and beats first, with
			// second.suit as the led suit.
			if (ScoreCalculator.isLegalMove(hand.get(i), hand, second, trump, stage) && hand.get(i).beats(first, trump, stage, second.suit)) {
				result.add(hand.get(i));
			}
		}
		return result;
	}
	/**
	 * Zawiera wszystkie karty z podanego zestawu kart
	 * @param hand
	 * @param set
	 * @return
	 */
	public static final boolean containsAll(UnitList hand, UnitList set) {
		// Matches by suit and rank, not by identity. An empty set returns true.
		int count = 0;
		for (int i = 0; i < set.size(); i++) {
			Card test = set.get(i);
			if (hand.containsKind(test.suit, test.rank)) {
				count++;
			}
		}
		if (count == set.size()) {
			return true;
		}
		return false;
	}
	/**
	 * Tworzy listê zawieraj¹c¹ wszystkie karty w przedziale <start, end>.
	 * @param start
	 * @param end
	 * @param stage
	 * @return
	 */
	public static final UnitList rangeOf(int start, int end, int stage) {
		UnitList result = new UnitList();
		// Both ends are inclusive. start above end gives an empty list. stage becomes the first
		// constructor argument of each Card.
		for (int rank = start; rank <= end; rank++) {
			result.add(new Card(stage, rank));
		}
		return result;
	}
}

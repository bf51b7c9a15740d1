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
	 * How many cards of rank 7 (in suits 0-3) the list holds.
	 */
	public static final int countJacks(UnitList hand) {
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
	 * Joins the results of trumps and nonTrumps for the given trump.
	 * @param pack
	 * @param num
	 * @return
	 */
	public static final UnitList suitOrder(UnitList pack, int num) {
		// Order matters: rank 7 first, then the withSuit group, then rank groups 6 down to 0.
		UnitList result = new UnitList();
		result.addAll(trumps(pack, num));
		result.addAll(nonTrumps(pack, num));
		return result;
	}
	/**
	 * Joins the results of jacks and nonTrumps (with the argument -1).
	 * @param pack
	 * @return
	 */
	public static final UnitList grandOrder(UnitList pack) {
		UnitList result = new UnitList();
		result.addAll(jacks(pack));
		result.addAll(nonTrumps(pack, -1));
		return result;
	}
	/**
	 * Lays the cards out in rank groups in the order 6, 4, 3, 7, 5, 2, 1, 0.
	 * @param pack
	 * @return
	 */
	public static final UnitList nullOrder(UnitList pack) {
		UnitList result = new UnitList();
		result.addAll(pack.byRank(6));
		result.addAll(pack.byRank(4));
		result.addAll(pack.byRank(3));
		result.addAll(pack.byRank(7));
		result.addAll(pack.byRank(5));
		result.addAll(pack.byRank(2));
		result.addAll(pack.byRank(1));
		result.addAll(pack.byRank(0));
		return result;
	}
	/**
	 * Returns the sorted cards of rank 7.
	 * @param stack
	 */
	public static final UnitList jacks(UnitList stack) {
		UnitList result = stack.byRank(7);
		result.sortWith(0, -1);
		return result;
	}
	/**
	 * Returns the sorted cards chosen by withSuit(trump, 7).
	 * @param stack
	 * @param trump
	 * @return
	 */
	public static final UnitList trumpSuit(UnitList stack, int trump) {
		UnitList result = stack.withSuit(trump, 7);
		result.sortWith(0, trump);
		return result;
	}
	/**
	 * Joins the results of jacks and trumpSuit.
	 * @param stack
	 * @param trump
	 * @return
	 */
	public static final UnitList trumps(UnitList stack, int trump) {
		UnitList result = new UnitList();
		result.addAll(jacks(stack));
		result.addAll(trumpSuit(stack, trump));
		return result;
	}
	/**
	 * Joins the sorted groups of cards chosen by withRank for the ranks 6 down to 0.
	 * @param stack
	 * @param trump
	 * @return
	 */
	public static final UnitList nonTrumps(UnitList stack, int trump) {
		UnitList result = new UnitList();
		for (int value = 7; value >= 0; value--) {
			// Group 7 is skipped, so only 6 down to 0 are added.
			if (value != 7) {
				UnitList temp = stack.withRank(value, trump);
				temp.sortWith(0, trump);
				result.addAll(temp);
			}
		}
		return result;
	}
	/**
	 * Returns the cards of the list for which ScoreCalculator.isLegalMove returns true.
	 */
	public static final UnitList legalCards(UnitList hand, Card card, int gameType, int trump) {
		UnitList result = new UnitList();
		for (int i = 0; i < hand.size(); i++) {
			Card test = hand.get(i);
			if (ScoreCalculator.isLegalMove(test, hand, card, gameType, trump)) {
				result.add(test);
			}
		}
		return result;
	}
	/**
	 * Returns the cards allowed after the card second that beat the card first.
	 * @param hand
	 * @param first
	 * @param trump
	 * @param second
	 * @param gameType
	 */
	public static final UnitList legalWinners(UnitList hand, Card first, int trump, Card second, int gameType) {
		UnitList result = new UnitList();
		for (int i = 0; i < hand.size(); i++) {
			// A card qualifies only if it is legal against second and beats first, with
			// second.suit as the led suit.
			if (ScoreCalculator.isLegalMove(hand.get(i), hand, second, gameType, trump) && hand.get(i).beats(first, gameType, trump, second.suit)) {
				result.add(hand.get(i));
			}
		}
		return result;
	}
	/**
	 * Holds every card of the given set of cards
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
	 * Makes a list of all the cards in the range <start, end>.
	 * @param start
	 * @param end
	 * @param suit
	 * @return
	 */
	public static final UnitList rangeOf(int start, int end, int suit) {
		UnitList result = new UnitList();
		// Both ends are inclusive. start above end gives an empty list. suit becomes the first
		// constructor argument of each Card.
		for (int rank = start; rank <= end; rank++) {
			result.add(new Card(suit, rank));
		}
		return result;
	}
}

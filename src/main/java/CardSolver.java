/*
 * Searches ahead over the three hands in the static seat fields to choose a card, either for a
 * seat leading a trick (selectCard) or for one or two seats following a lead (selectFollower).
 * enumerateHands prunes each hand to a few representative moves. Each move is applied to the
 * shared hands, explored by alternating searchScore (a lead) and searchChild (the two follow
 * cards), then undone in reverse. Finished tricks are Play objects pushed on history. At a leaf
 * their summed scores are tallied in outcomeCounts under the root candidate named by currentIndex,
 * and pickColumns compares those tallies starting from the chooser's best score. setRound must run
 * first to set hands, seat types, mode, trump and preferred suits, and every search overwrites the
 * same static state.
 */
import java.util.Enumeration;
import java.util.Vector;

public final class CardSolver {

	/**
	 * Hands of seats 0, 1 and 2. applyPlay removes cards from these lists and undoPlay puts them
	 * back, so during a search they hold the current position.
	 */
	public static UnitList seatA;
	public static UnitList seatB;
	public static UnitList seatC;
	/**
	 * Moved modulo 3 by applyPlay and undoPlay; no search method reads it.
	 */
	public static int turn = 0;
	/**
	 * Leaf depth. From a root depth of 0, selectCard reaches leaves at depth 4, after two full
	 * tricks.
	 */
	public static int maxDepth = 4;
	public static int mode = 0;
	public static int trump = 3;
	/**
	 * Stack of finished tricks on the current search path, one Play per trick. Leaves sum every
	 * entry's score, and enumerateHands reads the forced suit of the last entry.
	 */
	public static Vector history = new Vector ();
	/**
	 * Side of each seat. A Play scores a trick positive when its winner's type is 1 and negative
	 * otherwise, and most pick rules branch on these values.
	 */
	public static int[] seatTypes = { 1, 2, 2 };
	public static int slotFirst = 0;
	public static int slotSecond = 1;
	/**
	 * Preferred lead suit per seat, or -1 for none. setRound fills it, and enumerateHands
	 * restricts a type-2 leader to it.
	 */
	public static int[][] slots = { { -1, -1 }, { -1, -1 }, { -1, -1 } };
	public static int nodeCount = 0;
	public static int leafCount = 0;
	/**
	 * One histogram row per root candidate. The column is 120 plus the summed leaf score, so 241
	 * columns cover -120 to 120.
	 */
	public static short[][] outcomeCounts;
	/**
	 * The row that leaves write into. The root loop sets it before exploring each candidate.
	 */
	public static int currentIndex;

	private static Card[] placed;
	/**
	 * Output of longestRun: the start of the run it found, or -1. Read it right after each call,
	 * because the next call overwrites it.
	 */
	private static int runStart;
	/**
	 * Per suit, false when any of the three hands given to the last resetAvailable call holds that
	 * suit's rank-6 card.
	 */
	public static boolean[] available;

	static {
		placed = new Card[3];
		runStart = 0;
		available = new boolean[4];
	}

	/**
	 * Clears all preferred suits, then finds the type-1 seat (the last one if there are several).
	 * The next seat in turn order gets its slotFirst suit from bestSeatA, and the seat after that
	 * gets its slotSecond suit from bestSeatB.
	 */
	public static final void setRound(UnitList d, UnitList eA, UnitList eB, int modeA, int modeB, int modeC, int m, int t) {
		seatTypes = new int[] { modeA, modeB, modeC };
		mode = m;
		trump = t;
		seatA = d;
		seatB = eA;
		seatC = eB;

		UnitList[] seats = new UnitList[] { d, eA, eB };

		for (int i = 0; i < slots.length; i++) {
			for (int k = 0; k < slots[i].length; k++) {
				slots[i][k] = -1;
			}
		}

		// Stays -1 when no seat is type 1; x then becomes 0 and y becomes 1.
		int leader = -1;

		for (int i = 0; i < seatTypes.length; i++) {
			if (seatTypes[i] == 1) {
				leader = i;
			}
		}

		int x = (leader + 1) % 3;
		int y = (leader + 2) % 3;

		slots[x][slotFirst] = bestSeatA(seats[x], seats[y]);
		slots[y][slotSecond] = bestSeatB(seats[y], seats[x]);
	}

	public static final void setSeats(UnitList a, UnitList b, UnitList c) {
		seatA = a;
		seatB = b;
		seatC = c;
	}

	/**
	 * Root search for a leading seat; one flag is expected to be set. c takes precedence over b,
	 * and b over a, when the seat id is derived. Each candidate lead goes into position 0 of a
	 * fresh Play and is searched through the followers with inverted flags. The hand is restored
	 * before the next candidate.
	 */
	public static final Card selectCard(int _w, int _b, boolean a, boolean b, boolean c, int depth) {
		currentIndex = 0;
		outcomeCounts = null;
		nodeCount = 0;
		leafCount = 0;
		Card result = null;
		nodeCount++;
		Vector declarations;
		int seatId = 0;
		if (b) {
			seatId++;
		}
		if (c) {
			seatId = 2;
		}
		// A type-1 chooser scans outcomes from the highest score down; any other chooser scans
		// from the lowest score up.
		boolean positive = seatTypes[seatId] == 1;

		declarations = enumerateHands(a, b, c, null);
		int x = 0;
		outcomeCounts = new short[declarations.size()][120 * 2 + 1];

		for (int i = 0; i < declarations.size(); i++) {
			currentIndex = i;
			Card[] move = (Card[]) declarations.elementAt(i);
			applyPlay(move, a, b, c, depth, new Card(-1, -1));
			Play game;
			game = new Play(mode, trump);
			game.addCard(move[0], seatTypes[seatId], seatId, 0);
			searchChild(_w, _b, !a, !b, !c, depth + 1, game, move[0]);
			undoPlay(move, a, b, c, depth, new Card(-1, -1));
		}

		// On a tie, the first of the tied indices is used.
		int[] bestIndices = pickColumns(outcomeCounts, declarations.size(), positive);

		result = ((Card[]) declarations.elementAt(bestIndices[0]))[x];

		return result;
	}

	/**
	 * Root search for a follow. The unset flag marks the leader y, who played lead. With parter
	 * null, both followers y1 and y2 are chosen here and y1's card is returned. With parter given,
	 * y1 has already played it, so only y2's card is searched and returned.
	 */
	public static final Card selectFollower(int w, int b, boolean a, boolean b_, boolean c, Card lead, Card parter, int depth) {
		currentIndex = 0;
		outcomeCounts = null;
		nodeCount = 0;
		leafCount = 0;
		Card result = null;
		int x = 0;
		boolean[] seats = { a, b_, c };
		UnitList[] us = { seatA, seatB, seatC };
		Vector declarations;
		int y = -1;

		for (int i = 0; i < seats.length; i++) {
			if (seats[i] == false) {
				y = i;
			}
		}

		int y1 = (y + 1) % 3;
		int y2 = (y1 + 1) % 3;

		depth++;

		boolean singleModeElseCard = (parter != null);
		boolean cardMode = !singleModeElseCard;

		Play game;
		game = new Play(mode, trump);
		game.addCard(lead, seatTypes[y], y, 0);

		if (singleModeElseCard) game.addCard(parter, seatTypes[y1], y1, 1);

		// Tells whether the seat whose card is returned is type 1, which sets pickColumns' scan
		// direction.
		boolean finalCall = false;

		if (singleModeElseCard) {
			finalCall = seatTypes[y2] == 1;
		} else if (cardMode) {
			finalCall = seatTypes[y1] == 1;
		}

		nodeCount++;
		// Pairs for both followers; replaced below when parter is fixed.
		declarations = enumerateHands(a, b_, c, lead);
		Card e = new Card(-1, -1);
		int u;
		if (singleModeElseCard) {
			e = parter;
			declarations = new Vector();
			UnitList f1;
			// y2's legal answers to the lead, reduced by normalize. More than six answers are
			// narrowed by filterPair to at most two, judged against lead and parter.
			if ((f1 = normalize(PlayStrategy.filterCards(us[y2], lead, mode, trump))).size() > 6) {
				int seat = 0;
				for (int i = 0; i < seats.length; i++) {
					if (seats[i] == false) {
						seat = i;
					}
				}

				// seat equals y here, so these are y1 and y2 again.
				int ally1 = (seat + 1) % 3;
				int ally2 = (ally1 + 1) % 3;

				UnitList f;
				f = filterPair(f1, lead, parter, seatTypes[seat] == 1, seatTypes[ally1] == 1, seatTypes[ally2] == 1, trump, mode);

				for (int i = 0; i < f.size(); i++) {
					Card a1 = f.get(i);
					declarations.addElement(new Card[] { parter, a1 });
				}
			} else {
				for (int i = 0; i < f1.size(); i++) {
					Card a1 = f1.get(i);
					declarations.addElement(new Card[] { parter, a1 });
				}
			}
		}

		outcomeCounts = new short[declarations.size()][120 * 2 + 1];

		declarations.elements();
		for (int i = 0; i < declarations.size(); i++) {
			currentIndex = i;
			Card[] move = (Card[]) declarations.elementAt(i);
			// Passing parter makes applyPlay skip the card that is parter itself. undoPlay applies
			// the same test, so removals and re-adds stay paired.
			applyPlay(move, a, b_, c, depth, e);

			if (cardMode) {
				game.addCard(move[0], seatTypes[y1], y1, 1);
				game.addCard(move[1], seatTypes[y2], y2, 2);
			}

			if (singleModeElseCard) game.addCard(move[1], seatTypes[y2], y2, 2);

			// The same Play object is pushed on every pass and popped by undoPlay, so history
			// holds it only while its subtree is searched.
			history.addElement(game);
			// After the third card, best is the winning seat index, and that seat alone leads the
			// next trick.
			u = game.best;
			searchScore(w, b, u == 0, u == 1, u == 2, depth + 1);

			undoPlay(move, a, b_, c, depth, e);
		}

		if (singleModeElseCard) {
			x = 1;
		}

		int[] bestIndices = pickColumns(outcomeCounts, declarations.size(), finalCall);

		// A unique best candidate is returned directly; ties go through the rules below.
		if (bestIndices.length == 1) {
			result = ((Card[]) declarations.elementAt(bestIndices[0]))[x];
		} else {
			UnitList safeBids = new UnitList();
			UnitList followerStrategyBids = new UnitList();

			for (int i = 0; i < bestIndices.length; i++) {
				safeBids.add(((Card[]) declarations.elementAt(bestIndices[i]))[x]);

				if (cardMode) {
					followerStrategyBids.add(((Card[]) declarations.elementAt(bestIndices[i]))[1]);
				}
			}

			if (safeBids.size() > 1) {
				Play e3;
				e3 = new Play(mode, trump);
				e3.addCard(lead, seatTypes[y], y, 0);
				if (singleModeElseCard) e3.addCard(parter, seatTypes[y1], y1, 1);

				// A holds when the chooser is not type 1, parter has been played, and the lead
				// currently beats it. B holds when the leader is type 1. Example: a type-2 y2
				// facing a type-1 leader who beats parter prefers a tied card that beats the lead,
				// else the pickHighest card.
				boolean A = !finalCall && parter != null && lead.beats(parter, mode, trump, lead.suit);
				boolean B = seatTypes[y] == 1;

				if (A) {
					if (B) {
						UnitList bj = new UnitList();
						for (int i = 0; i < safeBids.size(); i++) {
							Card g = safeBids.get(i);
							if (g.beats(lead, mode, trump, lead.suit)) { //can beat
								bj.add(g);
							}
						}

						if (bj.size() > 0) {
							result = pickLead(bj);
						} else {
							result = pickHighest(safeBids);
						}
					} else {
						result = pickLead(safeBids);
					}
				}

				// A needs parter, so in card mode the first tied candidate is always taken.
				if (result == null) {
					result = ((Card[]) declarations.elementAt(bestIndices[0]))[x];
				}
			} else {
				result = ((Card[]) declarations.elementAt(bestIndices[0]))[x];
			}
		}

		return result;
	}

	/**
	 * Walks score columns from the chooser's best end: index 240 (score +120) downward when
	 * positive, index 0 (score -120) upward otherwise. Each column with any tallies goes to
	 * pickIndex. Example with two candidates: column {2, 2} ties and drops nothing, then column
	 * {1, 3} drops index 0 and returns {1}.
	 */
	public static final int[] pickColumns(short[][] outcomeCounts, int declarations, boolean positive) {
		int best = -1;
		int i = 0;
		int incr = 1;

		if(positive){
			i = outcomeCounts[0].length-1;
			incr = -1;
		}

		// Shared across columns, so a candidate dropped once stays out of every later column.
		boolean[] toRemove = new boolean[declarations];

		for (int y = 0; y < outcomeCounts[0].length; y++) {

			int[] values = new int[declarations];
			int total = 0;
			for (int x = 0; x < declarations; x++) {
				values[x] = outcomeCounts[x][i];
				total += values[x];
			}

			if (total != 0) {
				best = pickIndex(values, toRemove);
			}

			if (best != -1) {
				return new int[] { best };
			}

			i += incr;
		}

		// No column found a single winner, so return every candidate never dropped, in index
		// order. With no tallies at all, that is every candidate.
		if (best == -1) {
			int numOfRemaining = 0;
			for (int ii = 0; ii < toRemove.length; ii++) {
				if (!toRemove[ii]) numOfRemaining++;
			}

			int[] x = new int[numOfRemaining];
			int ii = 0;
			for (int iii = 0; iii < toRemove.length; iii++) {
				if (!toRemove[iii]) {
					x[ii] = iii;
					ii++;
				}
			}

			return x;
		} else {
			return new int[] { 0 };
		}

	}

	/**
	 * Returns the index of the largest non-zero count among unblocked entries. It returns -1 when
	 * that maximum is shared, or when no unblocked entry is non-zero. It also blocks every
	 * unblocked entry below the maximum, zeros included. Example {2, 2, 3}: the tie at 2 is reset
	 * when 3 appears, so index 2 is returned and indices 0 and 1 are blocked.
	 */
	public static final int pickIndex(int[] arrayRead, boolean[] blockedIndices) {
		int bestValue = 0;
		int multiplicity = 0;

		int offset = -1;

		for (int y = 0; y < arrayRead.length; y++) {
			if ((arrayRead[y] != 0) && !blockedIndices[y]) { //get max 
				if (arrayRead[y] > bestValue) {
					offset = y;
					bestValue = arrayRead[y];
					multiplicity = 0;
				} else if (arrayRead[y] == bestValue) {
					multiplicity++;
				}
			}
		}

		for (int y = 0; y < arrayRead.length; y++) {
			if (!blockedIndices[y] && arrayRead[y] < bestValue) {
				blockedIndices[y] = true;
			}
		}

		if (multiplicity == 0) {
			return offset;
		} else {
			return -1;
		}
	}

	/**
	 * Lead level of the search. The one flagged seat leads, and each candidate lead is applied,
	 * followed through searchChild with inverted flags, and undone. It returns the minimum child
	 * result, starting from 120, but the callers in this class use only the tallies written at
	 * leaves.
	 */
	public static final int searchScore(int w, int b, boolean a, boolean b_, boolean c, int depth) {
		// A leaf is reached at maxDepth or when all three hands are empty.
		if (depth == maxDepth || (seatA.size() == 0 && seatB.size() == 0 && seatC.size () == 0)) {
			// end of game
			leafCount++;

			int score = 0;

			for (int i = 0; i < history.size(); i++) {
				Play g = (Play) history.elementAt(i);
				score += g.score;
			}

			// Both branches give index 120 + score; for example, -35 maps to 85 and 35 maps to
			// 155. Totals are expected to lie within -120 to 120.
			if (score <= 0) {
				outcomeCounts[currentIndex][120 - Math.abs(score)]++;
			} else {
				outcomeCounts[currentIndex][score + 120]++;
			}

			return score;
		}

		nodeCount++;
		Vector declarations;
		int game = 120;

		declarations = enumerateHands(a,b_,c, null);

		Enumeration e = declarations.elements();

		int seatid = 0;
		if (b_) {
			seatid++;
		}
		if (c) {
			seatid = 2;
		}

		while (e.hasMoreElements()) {
			Card[] move = (Card[]) e.nextElement();

			applyPlay(move, a, b_, c, depth,new Card (-1,-1));

			Play game0;
			game0 = new Play(mode, trump);
			game0.addCard(move[0], seatTypes[seatid], seatid, 0);
			int child;
			if ((child=searchChild(w, b, !a, !b_, !c, depth+1, game0, move[0])) < game) {
				game = child;
			}

			undoPlay(move, a, b_, c, depth, new Card (-1,-1));
		}

		return game;
	}

	/**
	 * Follow level. The two non-leading seats put one pair from enumerateHands into positions 1
	 * and 2 of aGame, whose position 0 holds the lead. The finished trick is pushed on history,
	 * and only the winner's flag is set for the next searchScore. At maxDepth it returns -1
	 * without recording a leaf; otherwise it returns 120.
	 */
	public static final int searchChild(int w, int b, boolean a, boolean b_, boolean c, int depth, Play aGame, Card lead) {
		if (depth == maxDepth) return -1;
		nodeCount++;
		Vector declarations;

		int game = 0;

		declarations = enumerateHands(a, b_, c, lead);
		Enumeration e = declarations.elements();

		while (e.hasMoreElements()) {
			Card[] move = (Card[]) e.nextElement();

			applyPlay(move, a, b_, c, depth,new Card (-1,-1));

			// Followers fill positions 1 and 2 in play order. For followers A and C, enumerateHands
			// gives C's card first, so A and C swap seats here as in applyPlay.
			int kColor = 0;
			int region = 1;
			int seatOfA = a && !b_ && c ? 2 : 0;

			if (a) {
				aGame.addCard(move[kColor++], seatTypes[seatOfA], seatOfA, region++);
			}
			if (b_) {
				aGame.addCard(move[kColor++], seatTypes[1], 1, region++);
			}
			if (c) {
				aGame.addCard(move[kColor], seatTypes[2 - seatOfA], 2 - seatOfA, region);
			}

			// undoPlay pops this entry because the move has two cards.
			history.addElement(aGame);

			boolean d, g, f;
			int game0;
			game0 = aGame.best;

			d = false;
			g = false;
			f = false;
			if (game0 == 0) d = true;
			if (game0 == 1) g = true;
			if (game0 == 2) f = true;

			searchScore(w, b, d, g, f, depth + 1);

			undoPlay(move, a, b_, c, depth,new Card (-1,-1));
		}

		return 120;
	}

	/**
	 * Builds candidate moves as Card arrays. One flag set gives single cards; two flags give pairs
	 * in play order after the leader; any other flag count gives an empty Vector. Hands are pruned
	 * to a few representative cards so the search tree stays small.
	 */
	public static final Vector enumerateHands(boolean a, boolean b, boolean c, Card lead) {
		Vector declarations = new Vector(10);
		Vector notePlaying = new Vector(2);
		int m = 0;
		boolean[] bool = new boolean[] { a, b, c };
		UnitList[] seats = new UnitList[] { seatA, seatB, seatC };

		if (a) {
			notePlaying.addElement(seatA);
		}
		if (b) {
			notePlaying.addElement(seatB);
		}
		if (c) {
			notePlaying.addElement(seatC);
		}

		UnitList u;
		if (notePlaying.size() == 1) {
			int x = 0;
			
			for (int i = 0; i < bool.length; i++) {
				if (bool[i]) {
					x = i;
				}
			}

			boolean dodging = seatTypes[x] == 1;
			u = (UnitList) notePlaying.elementAt(m);

			if (dodging) {
				UnitList ctd = seats[(x + 1) % 3];
				UnitList cth = seats[(x + 2) % 3];

				UnitList clone = new UnitList(u);

				if (u.size() > 1) {
					UnitList withA = new UnitList();
					if (mode == 1) {
						// In mode 1, a type-1 leader first tries only its rank-6 cards. These are
						// offered only when the other two hands hold no trumps or the leader holds
						// none.
						withA = filterByMatch(u, ctd, cth, true);
					}
					if (withA.size() == 0) { 
						UnitList pruned = pruneSet(u, ctd, cth);
						UnitList un;
						// Prefers the expandAll subset of the pruned set. If that is empty,
						// filterSet in low mode drops rank-5 cards whose suit's rank-6 card is
						// still in some hand.
						if ((un = expandAll(pruned)).size() == 0) {
							u = filterSet(pruned, ctd, cth, null, true);
						} else {
							u = un;
						}
					} else {
						u = withA;
					}
					// Fallback when every filter left nothing: the first and last cards of the
					// original hand in suitOrder.
					if (u.size() == 0) {
						Card first = pickFirst(clone);
						Card last = pickLast(clone);
						u.add(first);
						if (!u.contains(last)) u.add(last);
					}
					// The kept picks are pickLead, pickHighest and pickFirst, with duplicates
					// removed, so one to three cards remain.
					if (u.size() > 3) { // keep at most three candidates
						Card a0 = pickLead(u);
						Card a1 = pickHighest(u);
						Card a2 = pickFirst(u);
						Card[] finalMoves = new Card[] { a0, a1, a2 };
						u = new UnitList();
						for (int i = 0; i < finalMoves.length; i++) {
							if (!u.contains(finalMoves[i])) u.add(finalMoves[i]);
						}
					}
				}
			} else {
				// If the next seat is type 2, o0 is that seat's hand and o1 the other one;
				// otherwise the two are swapped. Both go to filterSet as the other hands.
				int partnerType = seatTypes[((x + 1) % 3)];
				UnitList o0 = partnerType == 2 ? seats[(x + 1) % 3] : seats[(x + 2) % 3];
				UnitList o1 = partnerType == 1 ? seats[(x + 1) % 3] : seats[(x + 2) % 3];

				UnitList clone = new UnitList(u);

				if (u.size() > 1) {
					// Trumps are dropped after normalizing; clone2 keeps this set as the one to
					// revert to.
					u = normalizeFiltered(u, false);
					UnitList clone2 = new UnitList(u);
					boolean overlap = false;
					if (mode == 1) {
						// Gathers the rank-6 cards of u. When there are any, they become the only
						// candidates and the suit restrictions below are skipped.
						u = filterByMatch(null, u, null, false);
						if (u.size() != 0) overlap = true;
						else u = clone2;
					}

					boolean contextConstrainedMove = false;

					Play sc = null;
					if(history.size ()>0) {
						sc = (Play)history.lastElement ();
					}

					if (sc!=null&&!overlap && sc.forced != -1) { // follow the forced suit of the last trick
						u = u.withSuit(sc.forced, 7);
						contextConstrainedMove = true;
					}

					// The preferred suit from setRound applies when no forced suit applied or the
					// forced suit left nothing. withSuit may still return an empty list, which the
					// filterSet fallback below recovers from.
					if ((!contextConstrainedMove || u.size() == 0) && !overlap) {
						if (slots[x][slotFirst] != -1) {
							u = u.withSuit(slots[x][slotFirst], 7);
						} else if (slots[x][slotSecond] != -1) {
							u = u.withSuit(slots[x][slotSecond], 7);
						}
					}

					UnitList u1;
					// If the narrowed set filters down to nothing, the unrestricted normalized set
					// is filtered instead.
					if ((u1 = filterSet(u, o0, o1, null, false)).size() == 0) {
						u = clone2;
						u1 = filterSet(u, o0, o1, null, false);
					}

					u = u1;

					if (u.size() == 0) {
						Card first = pickFirst(clone);
						Card last = pickLast(clone);
						u.add(first);
						if (!u.contains(last)) u.add(last);
					}

					if (u.size() > 3) { // keep at most three candidates
						Card a0 = pickLead(u);
						Card a1 = pickHighest(u);
						Card a2 = pickFirst(u);

						Card[] finalMoves = new Card[] { a0, a1, a2 };
						u = new UnitList();
						for (int i = 0; i < finalMoves.length; i++)
							if (!u.contains(finalMoves[i])) u.add(finalMoves[i]);
					}
				}
			}

			int len = u.units.size;
			Card[] cards = u.units.cards;
			for (int i = 0; i < len; i++) {
				declarations.addElement(new Card[] { cards[i] });
			}
		} else if (notePlaying.size() == 2) {
			UnitList a1 = (UnitList) notePlaying.elementAt(m);
			UnitList b1 = (UnitList) notePlaying.elementAt(m + 1);

			// With a and c set, notePlaying holds A then C. The swap puts C first, since C follows
			// a leading B before A does.
			if (!b) {
				UnitList k = a1;
				a1 = b1;
				b1 = k;
			}

			// The one unflagged seat is the leader, who played lead.
			int predictCard = 0;
			for (int i = 0; i < bool.length; i++) {
				if (!bool[i]) {
					predictCard = i;
				}
			}

			// z1, z2 and z3 tell whether the leader, the first follower and the second follower
			// are type 1.
			boolean z1 = seatTypes[predictCard] == 1;
			boolean z2 = seatTypes[((predictCard + 1) % 3)] == 1;
			boolean z3 = seatTypes[((predictCard + 2) % 3)] == 1;

			UnitList vsm = seats[predictCard];

			// Each follower is limited to the cards PlayStrategy.filterCards allows against the
			// lead, with copies kept in case later filtering empties a list.
			a1 = PlayStrategy.filterCards(a1, lead, mode, trump);
			UnitList clone = new UnitList(a1);
			if (a1.size() > 1) {
				a1 = normalize(a1);
			}

			b1 = PlayStrategy.filterCards(b1, lead, mode, trump);
			UnitList clone2 = new UnitList(b1);
			if (b1.size() > 1) {
				b1 = normalize(b1);
			}

			// Which hands count as the others depends on which seat is type 1. Only the last case
			// passes lead, so there a rank-6 lead can also drop rank-5 cards of its suit.
			if (a1.size() > 1) {
				if (z2) {
					a1 = filterSet(a1, vsm, b1, null, true);
				} else if (z1) {
					a1 = filterSet(a1, vsm, b1, null, false);
				} else {
					a1 = filterSet(a1, b1, vsm, lead, false);
				}
			}

			if (a1.size() == 0) {
				a1 = clone;
			}

			if (b1.size() == 0) {
				b1 = clone2;
			}

			// filterCandidates gives at most three first-follower cards, each with at most two
			// answers from filterPair, so at most six pairs result. Example: 3 by 3 gives 9 pairs
			// and is narrowed, while 2 by 3 gives 6 and is kept whole.
			if (a1.size() * b1.size() > 6) {
				u = filterCandidates(a1, lead, z2, trump, mode);

				int len = u.units.size;
				Card[] cards = u.units.cards;
				for (int i = 0; i < len; i++) {
					Card c1 = cards[i];
					UnitList dnz = filterPair(b1, lead, c1, z1, z2, z3, trump, mode);

					int rs = dnz.units.size;
					Card[] rs1 = dnz.units.cards;
					for (int ii = 0; ii < rs; ii++) {
						declarations.addElement(new Card[] { c1, rs1[ii] });
					}
				}
			} else {
				int len = a1.units.size;

				Card[] cards = a1.units.cards;
				for (int i = 0; i < len; i++) {
					Card e1 = cards[i];
					int rs = b1.units.size;
					Card[] rs1 = b1.units.cards;
					for (int ii = 0; ii < rs; ii++) {
						Card e2 = rs1[ii];
						declarations.addElement(new Card[] { e1, e2 });
					}
				}
			}
		}

		return declarations;
	}

	/**
	 * Takes the first card in BitOps.suitOrder order; pickLast takes the last.
	 */
	private static Card pickFirst(UnitList u) {
		return BitOps.suitOrder(u, trump).get(0);
	}

	private static Card pickLast(UnitList u) {
		return BitOps.suitOrder(u, trump).last();
	}

	/**
	 * Returns the first card of the trump-suit cards followed by the non-trump cards. If that list
	 * is empty, it sorts u in place and returns u's last card, so the caller's list is reordered.
	 */
	private static Card pickLead(UnitList u) {
		UnitList x = BitOps.trumpSuit(u, trump);
		x.addAll(BitOps.nonTrumps(u, trump));
		if (x.size() == 0) {
			u.sortWith(0, trump);
			return u.last();
		} else {
			return x.get(0);
		}
	}

	/**
	 * Works like pickLead but returns the second card of that list when it has two or more.
	 */
	private static Card pickSecond(UnitList u) {
		UnitList x = BitOps.trumpSuit(u, trump);
		x.addAll(BitOps.nonTrumps(u, trump));
		if (x.size() == 0) {
			u.sortWith(0, trump);
			return u.last();
		}
		if (x.size() >= 2) return x.get(1);
		else return x.get(0);
	}

	/**
	 * Groups the cards by rank in the order 6, 5, 4, 3, 7, 2, 1, 0 and returns the last one. So a
	 * rank-0 card is taken before a rank-1 card, and a rank-6 card only when nothing else remains.
	 */
	private static Card pickHighest(UnitList u) {
		UnitList ux = new UnitList();
		ux.addAll(u.byRank(6));
		ux.addAll(u.byRank(5));
		ux.addAll(u.byRank(4));
		ux.addAll(u.byRank(3));
		ux.addAll(u.byRank(7));
		ux.addAll(u.byRank(2));
		ux.addAll(u.byRank(1));
		ux.addAll(u.byRank(0));
		return ux.last();
	}

	/**
	 * Uses the same order as pickHighest, but scans backward from the next-to-last card for one
	 * outside suit. Example: order [x suit 0, y suit 1, z suit 1] with suit 1 gives x. No card has
	 * suit -1, so -1 gives the next-to-last card; a one-card list gives that card.
	 */
	private static Card pickExcluding(UnitList u, int suit) {
		UnitList ux = new UnitList();
		ux.addAll(u.byRank(6));
		ux.addAll(u.byRank(5));
		ux.addAll(u.byRank(4));
		ux.addAll(u.byRank(3));
		ux.addAll(u.byRank(7));
		ux.addAll(u.byRank(2));
		ux.addAll(u.byRank(1));
		ux.addAll(u.byRank(0));
		Card cx;
		for (int i = ux.size() - 2; i >= 0; i--) { // skip the last card
			if ((cx = ux.get(i)).suit != suit) return cx;
		}
		if (ux.size() >= 2) return ux.get(ux.size() - 2);
		else return ux.last();
	}

	/**
	 * A second card is added only when it is not the first, and a third only when it is neither
	 * of them.
	 */
	private static UnitList filterCandidates(UnitList u, Card lead, boolean singleMode, int t, int m) {
		UnitList u3 = new UnitList();
		// u1 holds what BitOps.legalWinners returns for the lead, and whether u1 is empty decides
		// which picks are made.
		UnitList u1 = BitOps.legalWinners(u, lead, t, lead, m);
		Card a1, a2, a3;

		// For a non-type-1 first follower, pickLead and the third pick come from the whole hand
		// and the first pick from u1. For a type-1 follower with winners, both of the first two
		// picks come from u1.
		if (!singleMode) {
			if (u1.size() > 0) {
				a1 = pickFirst(u1);
				a2 = pickLead(u);

				if (a1.sameAs(a2)) {
					u3.add(a1);
				} else {
					u3.add(a1);
					u3.add(a2);
				}
				a3 = pickHighest(u);
				if (!a3.sameAs(a2) && !a3.sameAs(a1)) u3.add(a3);
			} else {
				a1 = pickLead(u);
				a2 = pickHighest(u);
				if (a1.sameAs(a2)) {
					u3.add(a1);
				} else {
					u3.add(a1);
					u3.add(a2);
				}
				a3 = pickExcluding(u, a2.suit);

				if (a3 != null && !a3.sameAs(a2) && !a3.sameAs(a1)) u3.add(a3);
			}
		} else {
			if (u1.size() > 0) {
				a1 = pickFirst(u1);
				a2 = pickLead(u1);

				if (a1.sameAs(a2)) {
					u3.add(a1);
				} else {
					u3.add(a1);
					u3.add(a2);
				}
				a3 = pickHighest(u);
				if (!a3.sameAs(a2) && !a3.sameAs(a1)) u3.add(a3);
			} else {
				// A type-1 follower with no winners is offered the pickHighest card and a card
				// from another suit where one exists.
				a1 = pickHighest(u);
				a2 = pickExcluding(u, a1.suit);

				if (a1.sameAs(a2)) {
					u3.add(a1);
				} else {
					u3.add(a1);
					u3.add(a2);
				}
			}
		}
		return u3;
	}

	/**
	 * Chooses at most two answers for the second follower, given lead gp1 and first-follower card
	 * gp2. u1 keeps the cards that pass BitOps.legalWinners against the lead and then against gp2.
	 * z3 marks the chooser as type 1.
	 */
	private static UnitList filterPair(UnitList u, Card gp1, Card gp2, boolean z1, boolean z2, boolean z3, int t, int m) {
		UnitList u3 = new UnitList();
		UnitList u0 = BitOps.legalWinners(u, gp1, t, gp1, m);
		Card a1, a2, a3;

		UnitList u1 = BitOps.legalWinners(u0, gp1, t, gp2, m);
		if (z3) {
			if (u1.size() > 0) {
				a1 = pickLead(u1);
				a2 = pickHighest(u);
				if (a1.sameAs(a2)) {
					u3.add(a1);
				} else {
					u3.add(a1);
					u3.add(a2);
				}
			} else {
				a2 = pickHighest(u);
				a3 = pickExcluding(u, a2.suit);
				if (a2.sameAs(a3)) {
					u3.add(a2);
				} else {
					u3.add(a2);
					u3.add(a3);
				}
			}
		} else if (u1.size() > 0) {
			a1 = pickLead(u1);
			a2 = pickHighest(u);
			if (a1.sameAs(a2)) {
				u3.add(a1);
			} else {
				u3.add(a1);
				u3.add(a2);
			}
		} else {
			// && binds tighter than ||. This is true when a non-type-1 leader's card beats gp2, or
			// a non-type-1 first follower's gp2 beats the lead. It then offers pickLead and
			// pickSecond; otherwise it offers pickHighest and pickExcluding.
			if (!z1 && gp1.beats(gp2, m, t, gp1.suit) || !z2 && gp2.beats(gp1, m, t, gp1.suit)) {
				a1 = pickLead(u);
				a2 = pickSecond(u);
				if (a1.sameAs(a2)) {
					u3.add(a1);
				} else {
					u3.add(a1);
					u3.add(a2);
				}
			} else {
				a1 = pickHighest(u);
				a2 = pickExcluding(u, -1);
				if (a1.sameAs(a2)) {
					u3.add(a1);
				} else {
					u3.add(a1);
					u3.add(a2);
				}
			}
		}
		return u3;
	}

	/**
	 * Removes each flagged seat's card from its hand, taking move entries in order. A card sameAs
	 * lead is not removed. With a and c set, the entries go to C and then A, which matches
	 * enumerateHands' order.
	 */
	public static final void applyPlay(Card[] move, boolean a, boolean b, boolean c, int depth, Card lead) {
		int x = 0;

		if (a) {
			if (!lead.sameAs(move[x])) {
				placed[0] = move[x];
				if(a&&!b&&c) {
				 seatC.remove(move[x]);
				} else{
					seatA.remove(move[x]);
				}
			}

			x++;
		}
		if (b) {
			if (!lead.sameAs(move[x])) {
				placed[1] = move[x];
				seatB.remove(move[x]);
			}

			x++;
		}

		if (c) {
			if (!lead.sameAs(move[x])) {
				placed[2] = move[x];
				 if(a&&!b&&c) {
					 seatA.remove(move[x]);
					} else{
						seatC.remove(move[x]);
					}
			}

			x++;
		}

		turn += x;
		turn %= 3;
	}

	/**
	 * Reverses applyPlay when given the same arguments, adding each card back to the hand it came
	 * from. A one-card move returns before touching history; a two-card move pops the trick its
	 * caller pushed.
	 */
	public static final void undoPlay(Card[] move, boolean a, boolean b, boolean c, int depth, Card lead) {
		int x = 0;

		if (a) {
			if (!lead.sameAs(move[x])) {
				 if(a&&!b&&c) {
					    seatC.add(move[x]);
				 } else {
		    		   seatA.add(move[x]);   
				 }
			}
			x++;
		}
		if (b) {
			if (!lead.sameAs(move[x])) {
				    seatB.add(move[x]);
			}
			x++;
		}

		if (c) {
			if (!lead.sameAs(move[x])) {
				  if(a&&!b&&c) {
					    seatA.add(move[x]);
				  } else {
						seatC.add(move[x]);
				  }
			}
			x++;
		}

		turn = Math.abs(turn + x) % 3;
		if (move.length == 1)
			return;

		history.removeElementAt(history.size() - 1);
	}

	/**
	 * Finds the longest run of '1' characters, up to four, and returns its length, or 0 when there
	 * is no run of two. runStart gets the run's first index, or -1. Example: '0111' returns 3 and
	 * sets runStart to 1.
	 */
	private static int longestRun(String buf) {
		if ((runStart = buf.indexOf("1111")) > -1) return 4;
		if ((runStart = buf.indexOf("111")) > -1) return 3;
		if ((runStart = buf.indexOf("11")) > -1) return 2;
		return 0;
	}

	/**
	 * Marks each card's suit in a four-character map. If two or more adjacent suits are present,
	 * only the card in the first suit of the longest run is kept; otherwise all cards are kept.
	 * Example: suits 1, 2 and 3 give '0111' and keep only the suit-1 card, while suits 0 and 2
	 * give '1010' and keep both.
	 */
	private static UnitList reduceRuns(UnitList a) {
		Card[] sorted = new Card[4];
		StringBuffer buf = new StringBuffer("0000");

		int len = a.units.size;
		Card[] cards = a.units.cards;
		for (int i = 0; i < len; i++) {
			Card x = cards[i];
			buf.setCharAt(x.suit, '1');
			sorted[x.suit] = x;
		}

		longestRun(buf.toString());

		if (runStart > -1) {
			UnitList drop = new UnitList();
			drop.add(sorted[runStart]);
			return drop;
		} else {
			return a;
		}
	}

	/**
	 * If neither other hand holds trumps but u does, it keeps u's expanded non-trumps plus the
	 * last of u's trumps. If the other hands also hold trumps, only u's trumps are expanded. If u
	 * holds no trumps, all of u is expanded.
	 */
	public static final UnitList pruneSet(UnitList u, UnitList _o1, UnitList _o2) {
		UnitList u1, u2, u3;
		u1 = BitOps.trumps(_o1, trump);
		u2 = BitOps.trumps(_o2, trump);
		u3 = BitOps.trumps(u, trump);

		if (u1.size() + u2.size() == 0 && u3.size() > 0) {
			UnitList __u = BitOps.nonTrumps(u, trump);
			UnitList ret = new UnitList();

			if (__u.size() > 0) {
				ret = expandSet(__u, _o1, _o2);
			}
			ret.add(u3.last());
			return ret;
		}

		if (u1.size() + u2.size() > 0 && u3.size() > 0) {
			return expandSet(u3, _o1, _o2);
		}

		return expandSet(u, _o1, _o2);
	}

	public static final UnitList normalize(UnitList u) {
		return expandSet(u, null, null);
	}

	/**
	 * Splits off the rank-7 cards, which reduceRuns reduces, and groups the rest by suit, each
	 * reduced in suit order 2, 3, 0, 1. fuller is true when either other hand holds a rank-7 card.
	 * normalize passes no hands, so fuller is false there.
	 */
	private static UnitList expandSet(UnitList u, UnitList _o1, UnitList _o2) {
		UnitList output = new UnitList();

		UnitList ds = new UnitList();
		UnitList r1 = new UnitList();
		UnitList r2 = new UnitList();
		UnitList r3 = new UnitList();
		UnitList r4 = new UnitList();

		int len = u.units.size;
		Card[] cards = u.units.cards;
		for (int i = 0; i < len; i++) {
			Card _j;
			if ((_j = cards[i]).rank == 7) {
				ds.add(_j);
				continue;
			}
			switch (_j.suit) {
				case 0:
					r1.add(_j);
					break;
				case 1:
					r2.add(_j);
					break;
				case 2:
					r3.add(_j);
					break;
				case 3:
					r4.add(_j);
					break;
			}
		}

		output.addAll(reduceRuns(ds));

		boolean fuller = false;

		if (_o1 != null || _o2 != null) {
			fuller = _o1.hasRank(7) || _o2.hasRank(7);
		}

		output.addAll(expandByColor(r3, fuller));
		output.addAll(expandByColor(r4, fuller));
		output.addAll(expandByColor(r1, fuller));
		output.addAll(expandByColor(r2, fuller));

		return output;
	}

	/**
	 * Splits cards into a high band and a low band (ranks 0 to 2); the high band is ranks 3 to 6,
	 * or only 3 and 4 when fuller. A run in the high band keeps both ends and drops the rest of
	 * that band. A run in the low band keeps only its top card, and a band with no run is kept
	 * whole. When fuller, ranks 5 and 6 fall in neither band and are dropped. Example: ranks 3, 4,
	 * 5 keep ranks 3 and 5, and low ranks 0, 1 keep rank 1.
	 */
	private static UnitList expandByColor(UnitList u, boolean fuller) {
		UnitList buff = new UnitList();
		UnitList u1 = new UnitList();
		UnitList u2 = new UnitList();
		Card[] sorted = new Card[4];
		Card[] sorted2 = new Card[3];
		StringBuffer buf = new StringBuffer("0000");
		StringBuffer buf2 = new StringBuffer("000");

		int len = u.units.size;
		Card[] cards = u.units.cards;
		for (int i = 0; i < len; i++) {
			Card x = cards[i];
			int p = x.rank;
			if (!fuller && (p >= 3 && p <= 6) || (fuller && (p == 4 || p == 3))) { //extract big
				u1.add(x);
				buf.setCharAt(p - 3, '1');
				sorted[p - 3] = x;
			} else {
				if (x.rank <= 2) {  //extract low
					u2.add(x);
					buf2.setCharAt(p, '1');
					sorted2[p] = x;
				}
			}
		}

		int run0 = longestRun(buf.toString());
		if (runStart > -1) {
			buff.add(sorted[runStart]);
			buff.add(sorted[runStart + run0 - 1]);
		} else {
			buff.addAll(u1);
		}

		int run2 = longestRun(buf2.toString());
		if (runStart > -1) {
			buff.add(sorted2[runStart + run2 - 1]);
		} else {
			buff.addAll(u2);
		}

		return buff;
	}

	/**
	 * Counts cards per suit 0 to 3, skipping the suit equal to trump. Pass -1 to count every
	 * suit.
	 */
	private static int[] countByType(UnitList u, int trump) {
		int[] buff = new int[4];

		int len = u.units.size;
		Card[] cards = u.units.cards;
		for (int i = 0; i < len; i++) {
			Card x = cards[i];
			if (x.suit != trump) buff[x.suit]++;
		}

		return buff;
	}

	/**
	 * True when exactly one entry equals card.
	 */
	private static boolean isUnique(int[] u, int card) {
		byte overflow = 0;
		for (int i = 0; i < u.length; i++) {
			if (u[i] == card) {
				overflow++;
			}
		}
		if (overflow == 1) return true;
		return false;
	}

	private static int indexOfValue(int[] u, int card) {
		for (int i = 0; i < u.length; i++) {
			if (u[i] == card) return i;
		}
		return -1;
	}

	/**
	 * Ignores empty suits and the trump suit. On a tie, uses other's largest suit. Example: u
	 * {2, 0, 2, 5} ties, and other {1, 4, 4, 0} gives suit 1.
	 */
	public static final int bestSeatA(UnitList u, UnitList other) {
		int opt = 0;
		int[] filtered;

		filtered = countByType(u, trump);
		// Empty suits, including the trump suit that countByType leaves at zero, become 100 so the
		// minimum skips them.
		for (int i = 0; i < filtered.length; i++) {
			if (filtered[i] == 0) filtered[i] = 100;
		}

		// smallest non-zero count
		opt = Math.min(Math.min(filtered[0], filtered[1]), Math.min(filtered[2], filtered[3]));
		if (opt == 100) {
			return -1;
		}

		// The result then indexes other's counts, so it can name a suit u lacks. If other has no
		// non-trump cards, it returns -1.
		if (!isUnique(filtered, opt)) { //resolve conflict
			filtered = countByType(other, trump);
			opt = Math.max(Math.max(filtered[0], filtered[1]), Math.max(filtered[2], filtered[3]));
			if (opt == 0) return -1;
		}

		return indexOfValue(filtered, opt);
	}

	/**
	 * On a tie, uses other's smallest suit, with the trump suit barred. Example: with
	 * trump 2, u {3, 3, 0, 1} and other {2, 0, 0, 1} give suit 1.
	 */
	public static final int bestSeatB(UnitList u, UnitList other) {
		int opt = 0;
		int[] filtered;

		// largest count
		opt = Math.max(Math.max((filtered = countByType(u, trump))[0], filtered[1]), Math.max(filtered[2], filtered[3]));

		// u holds no non-trump card.
		if (opt == 0) {
			return -1;
		}

		if (!isUnique(filtered, opt)) {
			filtered = countByType(other, trump);
			if (trump >= 0 && trump <= 3) filtered[trump] = 100;
			opt = Math.min(Math.min(filtered[0], filtered[1]), Math.min(filtered[2], filtered[3]));
		}

		return indexOfValue(filtered, opt);
	}

	private static void markUnavailable(UnitList u) {
		int len = u.units.size;
		Card[] cards = u.units.cards;
		for (int i = 0; i < len; i++) {
			Card _j;
			if ((_j = cards[i]).rank == 6) {
				available[_j.suit] = false;
			}
		}
	}

	/**
	 * Recomputes available for the given three hands. filterSet calls it every time, so the array
	 * reflects only the latest call.
	 */
	public static final void resetAvailable(UnitList player, UnitList _o1, UnitList _o2) {
		available[0] = true;
		available[1] = true;
		available[2] = true;
		available[3] = true;

		markUnavailable(player);
		markUnavailable(_o1);
		markUnavailable(_o2);
	}

	/**
	 * Keeps u's cards except rank-5 cards whose suit's rank-6 card is in one of the three hands.
	 * Outside low mode, a rank-6 lead also drops the lead suit's rank-5 cards when the other two
	 * hands together hold fewer than four of that suit. Example: holdings of 1 and 2 sum to 3, so
	 * the rank-5 card is dropped.
	 */
	public  static final UnitList filterSet(UnitList u, UnitList _o1, UnitList _o2, Card lead, boolean lowMode) {
		resetAvailable(u, _o1, _o2);
		UnitList v = new UnitList();

		int len = u.units.size;
		Card[] cards = u.units.cards;
		for (int i = 0; i < len; i++) {
			Card _j;
			if ((_j = cards[i]).rank == 5) {
				if (!available[_j.suit]) continue;
			}
			v.add(_j);
		}

		if (!lowMode && lead != null && lead.rank == 6) {
			int suit = lead.suit;
			int[] otherCards1 = countByType(_o1, -1);
			int[] otherCards2 = countByType(_o2, -1);
			int sum;
			if ((sum = otherCards1[suit] + otherCards2[suit]) < 4) {
				v.removeKind(suit, 5);
			}
		}

		return v;
	}

	public static final UnitList expandAll(UnitList u) {
		return BitOps.jacks(u);
	}

	/**
	 * Returns rank-6 cards only. In the first mode they come from u, and only when the other two
	 * hands hold no trumps or u holds none. Otherwise they come from _o1, so callers pass the hand
	 * being filtered there.
	 */
	public static final UnitList filterByMatch(UnitList u, UnitList _o1, UnitList _o2, boolean innerFullerElseMatch) {
		UnitList v = new UnitList();

		if (innerFullerElseMatch) {
			UnitList _u = BitOps.trumps(u, trump);
			UnitList _o1a = BitOps.trumps(_o1, trump);
			UnitList _o2a = BitOps.trumps(_o2, trump);

			if (_o1a.size() + _o2a.size() == 0 || _u.size() == 0) {

				int len = u.units.size;
				Card[] cards = u.units.cards;
				for (int i = 0; i < len; i++) {
					Card _j;
					if ((_j = cards[i]).rank == 6) {
						v.add(_j);
					}
				}
			}
		} else {
			int len = _o1.units.size;
			Card[] cards = _o1.units.cards;
			for (int i = 0; i < len; i++) {
				Card _j;
				if ((_j = cards[i]).rank == 6) {
					v.add(_j);
				}
			}
		}

		return v;
	}

	public static final UnitList normalizeFiltered(UnitList a, boolean keepTrumps) {
		UnitList n = normalize(a);

		if (!keepTrumps) {
			n = BitOps.nonTrumps(n, trump);
		}

		return n;
	}
}

/**
 * Picks a card by loading all three agents' hands into CardSolver and asking it for a lead or a
 * follower, depending on how many cards the trick holds, then returns that card's index in the
 * hand. filterCards separately gathers the cards ScoreCalculator accepts as legal and sorts them.
 */
public final class PlayStrategy implements Strategy {

  public PlayStrategy(int mode) {}

  final public int chooseCard(UnitList hand, MoveQuery query, UnitList skat, Agent [] agents, int [] seats, int origin) {
    int played = query.cardCount();
    Card to_be_played = null;
    UnitList first_hand = new UnitList();
    first_hand.addAll(agents[0].getUnits());
    UnitList second_hand = new UnitList();
    second_hand.addAll(agents[1].getUnits());
    UnitList third_hand = new UnitList();
    third_hand.addAll(agents[2].getUnits());
    CardSolver.setSeats(first_hand, second_hand, third_hand);
    if (played == 0) {
      to_be_played = CardSolver.selectCard(0, 0,
        seats[origin] == 0,
        seats[origin] == 1,
        seats[origin] == 2, 0);
    }
    else if (played == 1) {
      Card lead = query.cardAt(0);
      // Followers index seats by origin minus the number of cards already played, so origin must
      // be at least that count; origin 2 with one card played reads seats[1].
      to_be_played = CardSolver.selectFollower(0, 0,
        seats[origin - 1] != 0,
        seats[origin - 1] != 1,
        seats[origin - 1] != 2, lead, null, 0);
    }
    else if (played == 2) {
      Card lead = query.cardAt(0);
      Card second = query.cardAt(1);
      to_be_played = CardSolver.selectFollower(0, 0,
        seats[origin - 2] != 0,
        seats[origin - 2] != 1,
        seats[origin - 2] != 2, lead, second, 0);
    }
    // A trick holding three or more cards, or a null answer from the solver, yields index 0.
    if (to_be_played != null) {
      return hand.indexOfKind(to_be_played.suit, to_be_played.rank);
    }
    return 0;
  }

  //  Collects the legal cards of the hand and sorts them for the game type
  public final static UnitList filterCards(UnitList hand, Card origin, int t, int tn) {
    UnitList results = new UnitList();
    for (int i = 0;i < hand.size();++i) {
      Card c = hand.get(i);
      if (ScoreCalculator.isLegalMove(c, hand, origin, t, tn)) {
        results.add(c);
      }
    }
    // Type 2 sorts by key 1; every other type sorts with key 0 and the trump suit tn.
    if (t == 2) {
      results.sortBy(1);
    }
    else {
      results.sortWith(0, tn);
    }
    return results;
  }
}

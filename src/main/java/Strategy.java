/**
 * Declares one method that returns an int choice, given a hand, a query, the skat, the players,
 * their seat order and a place.
 */
public interface Strategy
{

  int chooseCard( UnitList hand, MoveQuery query, UnitList skat,
      Agent[] players, int[] seatOrder, int place );

}

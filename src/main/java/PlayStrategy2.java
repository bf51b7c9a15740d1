/**
 * Card-choosing hook given the hand, the played cards and the seat arrangement.
 */
public interface PlayStrategy2
{

  int chooseCard( UnitList hand, MoveQuery query, UnitList playedCards,
      Agent[] seats, int[] seatOrder, int seatIdx );

}

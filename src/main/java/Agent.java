/**
 * Declares what the game asks of each seat: taking dealt cards, skat decisions and handing it
 * over, declaring a game, picking a card index for a trick, learning trick winners, giving up
 * cards, and reporting whether it is human or computer.
 */
public interface Agent
{
	void setMode( int mode );

	void addUnit(Card unit);

	boolean takesSkat( boolean closeIfNot );

	void takeSkat( UnitList skat );

	Tally declareGame();

	void update(int declarer, int leader, int gameType, int trump, boolean plays, boolean laydown);

	int computeMove(UnitList trick, Agent[] players, int[] seatOrder, int place);

	void trickTaken( UnitList trick, int winner );

	Card removeUnit( int index );

	Card removeKind( int suit, int rank );

	UnitList getUnits();

	String describe();

	void setLabel(String string);

	void setSeat( int seat );
	
	boolean isHuman();
	
	boolean isComputer();
	
	void setSkat( UnitList skat );

	void reset();
}

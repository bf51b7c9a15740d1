/**
 * Operations the game drives on each player; UnitController implements them on top of Player.
 */
public interface Agent
{
	void setMode( int mode );

	void addUnit(Card unit);

	boolean checkReady( boolean closeIfNot );

	void assignUnits( UnitList units );

	Tally makeScore();

	/**
	 * Called when the lead changes, before computeMove.
	 */
	void update(int index, int prev, int x, int y, boolean hLast, boolean bLast);

	int computeMove(UnitList table, Agent[] players, int[] scores, int roDepth);

	void updateFacing( UnitList cran, int index );

	Card getUnit( int index );

	Card findUnit( int suit, int cards );

	UnitList getUnits();

	String describe();

	void setLabel(String string);

	void setRoute( int mode );
	
	boolean isDone();
	
	boolean isAlive();
	
	void setQueue( UnitList queue );

	void reset();
}

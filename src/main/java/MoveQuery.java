public final class MoveQuery
{
	public UnitList trick;
	public int gameType;
	public int trump;
	public int declarerPlace;
	
	
	
	/**
	 * declarer is not stored here; declarerPlace is assigned separately.
	 */
	public final void setGame(int type, int trump, int declarer)
	{ gameType = type; this.trump=trump; }

	
	/**
	 * Returns null for an index past the end.
	 */
	public final Card cardAt(int ix)
	{
		if( trick.size() < ix+1 ) return null;
		
		else return trick.get(ix);
	}

	
	public final int cardCount()
	{ return trick.size(); }

		
}

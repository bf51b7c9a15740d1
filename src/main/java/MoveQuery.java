public final class MoveQuery
{
	public UnitList candidates;
	public int originX;
	public int originY;
	public int direction;
	
	
	
	/**
	 * dir is not stored here; direction is assigned separately.
	 */
	public final void setOrigin(int x, int y, int dir)
	{ originX = x; originY=y; }

	
	/**
	 * Returns null for an index past the end.
	 */
	public final Card getCandidate(int ix)
	{
		if( candidates.size() < ix+1 ) return null;
		
		else return candidates.get(ix);
	}

	
	public final int candidateCount()
	{ return candidates.size(); }

		
}

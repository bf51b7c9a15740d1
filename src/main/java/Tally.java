/**
 * One round: the card points each seat took, the declarer's game and its result. -1 means the
 * field is not set.
 */
public final class Tally 
{
	// ===================
	// zmienne
	// ===================
	
	public int declarer;
	
	private int[] points;

	public int rating;
	
	public int bid;
	
	public int gameType;
	
	public int trump;

	public boolean hasClubJack, hasSpadeJack, hasHeartJack, hasDiamondJack, handGame, ouvert, schneider, schneiderAnnounced, schwarz, schwarzAnnounced, lost, overbid;

	public int skatOwner;	
	
	// ===================
	// metody
	// ===================	
	
	
	public Tally()
	{ 
		
		declarer=-1;
		
		points = new int[3];
		
		rating=0;
		
		bid=-1;
		
		gameType=-1;
		
		trump=-1;
		
		// rating ends as -1; the earlier 0 is overwritten.
		rating=-1;
		
		skatOwner=-1;

	}
	
	
	public final void addPoints(int index, int value)
	{
		// Indexes outside 0 to 2 are ignored, and reads of them return 0.
		if( index<0 || index>2 ) return;
		points[index]+=value;	
	}
	
	
	public final int getPoints(int index)
	{
		if( index<0 || index>2 ) return 0;
		return points[index];
	}
	
	
	public final int getDeclarerPoints()
	{
		if( declarer<0 ) return 0;
		return getPoints(declarer);
	}
	

	public final int getDefenderPoints()
	{
		if( declarer<0 ) return 0;
		// Sums the other two seats. For example, declarer=1 reads seats 2 and 0.
		return getPoints( (declarer+1)%3 )+getPoints( (declarer+2)%3 );
	}
	
	
	
	public final void evaluate()
	{
		this.rating=ScoreCalculator.computeScore(this);
	}
	
	
	
}

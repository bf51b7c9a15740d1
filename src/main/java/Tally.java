/**
 * Holds three per-seat values plus result fields. -1 means the field is not set.
 */
public final class Tally 
{
	// ===================
	// zmienne
	// ===================
	
	public int current;
	
	private int[] values;

	public int rating;
	
	public int lastValue;
	
	public int depth;
	
	public int count;

	public boolean hasClubJack, hasSpadeJack, hasHeartJack, hasDiamondJack, handGame, ouvert, schneider, schneiderAnnounced, schwarz, schwarzAnnounced, lost, overbid;

	public int bonusIndex;	
	
	// ===================
	// metody
	// ===================	
	
	
	public Tally()
	{ 
		
		current=-1;
		
		values = new int[3];
		
		rating=0;
		
		lastValue=-1;
		
		depth=-1;
		
		count=-1;
		
		// rating ends as -1; the earlier 0 is overwritten.
		rating=-1;
		
		bonusIndex=-1;

	}
	
	
	public final void addValue(int index, int value)
	{
		// Indexes outside 0 to 2 are ignored, and reads of them return 0.
		if( index<0 || index>2 ) return;
		values[index]+=value;	
	}
	
	
	public final int getValue(int index)
	{
		if( index<0 || index>2 ) return 0;
		return values[index];
	}
	
	
	public final int getCurrentValue()
	{
		if( current<0 ) return 0;
		return getValue(current);
	}
	

	public final int getNeighborSum()
	{
		if( current<0 ) return 0;
		// Sums the other two seats. For example, current=1 reads seats 2 and 0.
		return getValue( (current+1)%3 )+getValue( (current+2)%3 );
	}
	
	
	
	public final void evaluate()
	{
		this.rating=ScoreCalculator.computeScore(this);
	}
	
	
	
}

public final class UnitController extends Player implements Agent
{
	

	private UnitList units;
	
	private UnitList queue;

	private boolean atDestination = false;

	private int targetDepth;

	private int mode2;

	private int targetCount;

	private int heading, rotation;

	private int posX, posY;
	
	
	
	
	private PlayStrategy2 strategy;
	
	public DiscardPlanner plan;
	
	
	
	public final boolean checkReady( boolean rdy ){ return true; }
	
	
	/**
	 * Requires plan to be set. Moves the two front cards of src into hand, then returns the first
	 * two cards of plan.keptHand to src. src keeps its size and becomes this player's units.
	 */
	public final void assignUnits( UnitList src )
	{
		this.targetCount = plan.best_champ;
		
		this.targetDepth = plan.best_champ_alt;
		
		this.hand.add(  src.removeAt(0) );
		this.hand.add(  src.removeAt(0) );
		
		Card s1 = this.plan.hand_best_discard.get(0);
		Card s2 = this.plan.hand_best_discard.get(1);
		
		src.add( this.hand.remove(s1) );
		src.add( this.hand.remove(s2) );
		
		units = src;	
	}
	
	
	
	public final void setQueue( UnitList src ){ this.queue=src; }
	
	
	
	public final Tally makeScore()
	{ 
		this.atDestination=true;
		
		Tally rt = new Tally();
		
		rt.gameType = this.targetDepth;
		rt.trump = this.targetCount;
		
		return rt; 
	}
	

	
	/**
	 * Clearing plan makes the next hasCapacity build a fresh one.
	 */
	public final void setMode(int mode2){ this.mode2=mode2; this.plan = null; }
	
	
	
	public final boolean hasCapacity( int targetMinimum )
	{
		boolean ok=true;
		
		if( plan == null ) initStrategy( 2 );
		
		if( plan.score < targetMinimum ) ok = false;
		
		return ok;
	}
	
	
	
	
	public final void update(int index, int prev, int x, int y, boolean hLast, boolean bLast)
	{
		super.update(index, prev, x, y, hLast, bLast);

		// Wraps the seat difference into 0 to 2. For example, index 0 with prev 2 gives -2 + 3 =
		// 1.
		rotation = index - prev; if( rotation < 0 ){ rotation += 3; }
		
		if( index == super.index ) atDestination = true;
		
		else atDestination = false;
		
		//decyduje o wysokosci zrzutu
		plan = null;
		
		this.posX = x;
		this.posY = y;
		this.heading = index;
		
		// Must run after atDestination is set, because that flag picks PlayStrategy or
		// FollowStrategy.
		initStrategy( 3 );
	}
	
	
	
	
	public final int computeMove( UnitList table, Agent[] players, int[] scores, int roDepth )
	{
		if(strategy == null) initStrategy( 3 );
		
		MoveQuery query = new MoveQuery();
		
		query.setOrigin(posX, posY, heading );

		query.candidates = table;
		
		query.direction = this.rotation;
		
		int move = strategy.chooseCard(hand, query, units, players, scores, roDepth);
		
		return move;
	}
	
	
	
	
	public final void updateFacing( UnitList cran, int index )
	{
		super.team = index;
		
		this.rotation = this.heading - super.team; if( rotation < 0 ){ rotation += 3; }
	}
	
	
		
	
	
	/**
	 * Mode 2 builds the plan and drops the strategy. Mode 3 drops the plan and picks a strategy.
	 * Any other mode only drops the plan.
	 */
	public final void initStrategy( int mode )
	{
		if( mode==2 )
		{ 
			plan = new DiscardPlanner( hand, queue );
			strategy=null;
		}
		
		else if( mode == 3 )
		{
			plan=null;
			if( atDestination ) strategy = new PlayStrategy( index );
			
			else strategy = new FollowStrategy( index );
		}
		
		else plan=null;

	}

}

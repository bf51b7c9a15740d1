public final class UnitController extends Player implements Agent
{
	

	private UnitList units;
	
	private UnitList skat;

	private boolean declaring = false;

	private int plannedGameType;

	private int mode;

	private int plannedTrump;

	private int declarer, declarerPlace;
	
	
	
	
	private Strategy strategy;
	
	public DiscardPlanner plan;
	
	
	
	public final boolean takesSkat( boolean rdy ){ return true; }
	
	
	/**
	 * Requires plan to be set. Moves the two front cards of src into hand, then returns the first
	 * two cards of plan.hand_best_discard to src. src keeps its size and becomes this player's units.
	 */
	public final void takeSkat( UnitList src )
	{
		this.plannedTrump = plan.best_champ;
		
		this.plannedGameType = plan.best_game_type;
		
		this.hand.add(  src.removeAt(0) );
		this.hand.add(  src.removeAt(0) );
		
		Card s1 = this.plan.hand_best_discard.get(0);
		Card s2 = this.plan.hand_best_discard.get(1);
		
		src.add( this.hand.remove(s1) );
		src.add( this.hand.remove(s2) );
		
		units = src;	
	}
	
	
	
	public final void setSkat( UnitList src ){ this.skat=src; }
	
	
	
	public final Tally declareGame()
	{ 
		this.declaring=true;
		
		Tally rt = new Tally();
		
		rt.gameType = this.plannedGameType;
		rt.trump = this.plannedTrump;
		
		return rt; 
	}
	

	
	/**
	 * Clearing plan makes the next holdsBid build a fresh one.
	 */
	public final void setMode(int mode){ this.mode=mode; this.plan = null; }
	
	
	
	public final boolean holdsBid( int bid )
	{
		boolean ok=true;
		
		if( plan == null ) initStrategy( 2 );
		
		if( plan.score < bid ) ok = false;
		
		return ok;
	}
	
	
	
	
	public final void update(int declarer, int leader, int gameType, int trump, boolean plays, boolean laydown)
	{
		super.update(declarer, leader, gameType, trump, plays, laydown);

		// Wraps the seat difference into 0 to 2. For example, declarer 0, leader 2 gives -2 + 3 =
		// 1.
		declarerPlace = declarer - leader; if( declarerPlace < 0 ){ declarerPlace += 3; }
		
		if( declarer == super.seat ) declaring = true;
		
		else declaring = false;
		
		//decyduje o wysokosci zrzutu
		plan = null;
		
		this.declarer = declarer;
		
		// Must run after declaring is set, because that flag picks PlayStrategy or
		// FollowStrategy.
		initStrategy( 3 );
	}
	
	
	
	
	public final int computeMove( UnitList trick, Agent[] players, int[] seatOrder, int place )
	{
		if(strategy == null) initStrategy( 3 );
		
		MoveQuery query = new MoveQuery();
		
		query.setGame(gameType, trump, declarer );

		query.trick = trick;
		
		query.declarerPlace = this.declarerPlace;
		
		int move = strategy.chooseCard(hand, query, units, players, seatOrder, place);
		
		return move;
	}
	
	
	
	
	public final void trickTaken( UnitList trick, int winner )
	{
		super.leader = winner;
		
		this.declarerPlace = this.declarer - super.leader; if( declarerPlace < 0 ){ declarerPlace += 3; }
	}
	
	
		
	
	
	/**
	 * Mode 2 builds the plan and drops the strategy. Mode 3 drops the plan and picks a strategy.
	 * Any other mode only drops the plan.
	 */
	public final void initStrategy( int mode )
	{
		if( mode==2 )
		{ 
			plan = new DiscardPlanner( hand, skat );
			strategy=null;
		}
		
		else if( mode == 3 )
		{
			plan=null;
			if( declaring ) strategy = new PlayStrategy( seat );
			
			else strategy = new FollowStrategy( seat );
		}
		
		else plan=null;

	}

}

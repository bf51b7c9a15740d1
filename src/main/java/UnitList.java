/**
 * An ordered set of Card objects backed by a CardList, offering suit and rank queries and filters,
 * a selection cursor over the cards, shuffling, and display sorting. Rank 7 is kept apart from the
 * other ranks almost everywhere. countSuit and longestSuit leave it out of its suit. canFollow
 * counts it only when game is 2, and hasTrump counts it whatever the suit. reorder and sortWith
 * mode 0 move it ahead of the suits. Selection and face-down state are stored on the Card objects,
 * and filters build new UnitList instances holding the matching cards.
 */
public final class UnitList
{
	// ===================
	// zmienne
	// ===================
	
	public CardList units = new CardList();
	
	/**
	 * Slot number for each position filled through addInSlot, indexed by the card's position at
	 * insertion.
	 */
	public int[] slots;
	
	public int spare;

	public boolean locked;

	// ===================
	// metody
	// ===================
	
	
	public final void setLocked( boolean set ){ this.locked = set; }
	

	
	public final void turnFaceUp()
	{
		for( int q=0; q<size(); q++ )
		{
			get(q).faceDown=false;
		}		
	}
	
	
	
	
	public final void deselectAll()
	{
		for( int q=0; q<size(); q++ )
		{
			get(q).selected=false;
		}
	}
	
		
	/**
	 * Clears all selections first, so exactly one card ends selected; index must be a valid
	 * position.
	 */
	public final void selectOnly( int index )
	{
		deselectAll();
		get(index).selected=true;		
	}
	

	
	/**
	 * Selects every card that sameAs src, which may be more than one.
	 */
	public final void selectMatching( Card src )
	{
		deselectAll();
		
		for( int q=0; q<size(); q++ )
		{
			if( get(q).sameAs( src ) ) get(q).selected=true;
		}
	}
	
	
	
	/**
	 * Selects the first card when none is selected; an empty list is left as it is.
	 */
	public final void ensureSelected()
	{
		boolean sel=false;
		
		for( int q=0; q<size(); q++ )
		{
			if( get(q).selected ) sel=true;
		}
			
		if( !sel && size()>0 ) get(0).selected=true;
	}
	
	
	
	/**
	 * Moves the selection one place forward, wrapping from last to first; with nothing selected,
	 * ensureSelected picks card 0 and the step then lands on card 1.
	 */
	public final void selectNext()
	{
		ensureSelected();
		
		for( int q=0; q<size(); q++ )
		{
			if( get(q).selected )
			{
				if( q+1 < size() ) selectOnly(q+1);
				else selectOnly(0);
				
				return;
			}
		}
		
		if( size()>0 ) selectOnly(0);
	}
	
	
	
	/**
	 * Moves one place back, wrapping from first to last; with nothing selected, ensureSelected
	 * picks card 0 and the step wraps to the last card.
	 */
	public final void selectPrevious()
	{
		ensureSelected();
		
		for( int q=0; q<size(); q++ )
		{
			if( get(q).selected )
			{
				if( q-1 >= 0 ) selectOnly(q-1);
				else selectOnly(size()-1);
				
				return;
			}
		}
		
		if( size()>0 ) selectOnly(0);
	}
	
	
	
	/**
	 * Returns the last selected card scanning from the front, or null when none is selected.
	 */
	public final Card getSelected()
	{
		Card sel=null;
		
		for( int q=0; q<size(); q++ )
		{
			if( get(q).selected ) sel=get(q);
			
		}
		
		return sel;
	}

	
	
	public UnitList(){}

	/**
	 * Builds a list holding p's cards in the same order.
	 */
	public UnitList(UnitList p){ this(); addAll(p); }

	
	
	/**
	 * slots has three entries and is indexed by size() before the add, so this only works while
	 * size() is 0, 1 or 2.
	 */
	public final void addInSlot( Card unit, int slot )
	{ if(slots==null) slots = new int[3]; slots[size()] = slot; this.add(unit); }


	
	public final void add( Card unit )
	{ units.add( unit ); }

	
	
	public final void addAll( UnitList listB )
	{
		
		for( int i=0; i<listB.size(); i++ ) this.add( listB.get(i) );
	}
	
	public final void shuffle()
	{
		UnitList temp = new UnitList();
		
		// Draws cards at random indices from Game.randomInt into temp until this list is empty,
		// then moves them back in the order drawn.
		while( size() > 0 )
		{  temp.add( removeAt( Game.randomInt(0, size()-1) ) ); }
		
		while( temp.size() > 0 )
		{ add( temp.removeAt(0) ); }
	}
	
	
	
	public final boolean contains( Card unit )
	{ return units.contains(unit); }
	
	
	
	public final boolean hasRank( int rank)
	{
		for( int q=0; q<units.size; q++ )
		{ if( units.get(q).rank == rank) return true; }
			
		return false;
	}	
	
	
	/**
	 * True when there are at least two rank-7 cards and either the longest suit, counted without
	 * rank 7, has four or more cards or there are three or more rank-6 cards.
	 */
	public final boolean hasStrongMajority()
	{
		int maxTrmps = byRank(7).size(); //ilosc atutow
		int maxSuit = countSuit( longestSuit() ); //ilosc w majaraczym kolorze
		int maxSecondSuit = byRank(6).size(); //ilosc asow
		
		if( (maxTrmps>=2 && maxSuit>= 4) || (maxTrmps>=2 && maxSecondSuit>=3) ) return true;
			else return false; 
	}
	
	
	
	public final void insertAt( Card unit, int index )
	{		units.insertAt( unit, index );	}

	
	
	public final Card get( int index )
	{		return units.get( index );	}
	
	
	
	public final Card last()
	{		return units.get( units.size-1 );	}

	
	
	public final Card removeAt( int index )
	{ Card rem = units.get(index);	units.removeAt(index); return rem; }	
	
	
	
	/**
	 * Removes the card found by indexOf, the last one that sameAs unit; returns null when none
	 * matches, and any exception is swallowed with null returned.
	 */
	public final Card remove( Card unit )
	{
		Card rem=null;
		
		try
		{
			int pos;
			
			if( (pos=indexOf(unit)) != -1 )
			{
				rem = units.get(pos);
				units.removeAt(pos);
				
			}
			
		}
		catch(Exception ex)
		{ 
		}
		
		return rem;
		
	}
	
	

	
	/**
	 * Removes only the first card matching both suit and rank, then stops.
	 */
	public final void removeKind( int suit, int rank )
	{
		Card[] unt = units.cards;

		for( int q=0, max=units.size; q<max; q++ )
		{
			Card unit = unt[q];
			
			if( unit.suit == suit && unit.rank == rank ) 
			{
				units.remove( unit );
				return;
			}
		}
	}
				
	
	
	public final boolean containsKind(int c, int s)
	{
		boolean return_var = false;
		
		for( int q=0; q<units.size; q++ ) if( get(q).suit == c && get(q).rank == s ) return_var=true;
		
		return return_var;
	}
	
	
	
	
	public final boolean hasSuit(int c)
	{
		boolean return_var = false;
		
		for( int q=0; q<units.size; q++ ) if( get(q).suit == c ) return_var=true;
		
		return return_var;
	}
	
	
	
	
	/**
	 * True if a card of suit color exists, with rank-7 cards of that suit counting only when game
	 * is 2.
	 */
	public final boolean canFollow( int game, int color )
	{
		boolean return_var = false;
		
		for( int q=0; q<units.size; q++ ) 
			if( get(q).suit == color && ( game == 2 || get(q).rank != 7 ) ) 
				return_var=true;
		
		return return_var;
	}
	
	
	
	
	
	/**
	 * Any rank-7 card counts as trump whatever t is, as does any card of suit t.
	 */
	public final boolean hasTrump( int t)
	{
		if( !hasSuit(t) && !containsKind(0,7) && !containsKind(1,7) && !containsKind(2,7) && !containsKind(3,7) ) return false;
		else
		return true;
	}
		
	
	
	
	
	public final int indexOfKind(int c, int s)
	{
		int ret = -1;
		
		if( !this.containsKind(c,s) ) return ret;
		
		for(int q=0; -1==ret || q<units.size; q++)
		{
			if( get(q).suit == c &&  get(q).rank == s ) ret = q;
		}
			
		return ret;
	}
	
	
	
	
	public final int size(){ return units.size; }
	
	
	
	
	/**
	 * Counts leave out rank 7, and a later suit wins only with a strictly larger count, so ties go
	 * to the lower suit: counts 3,3,2,1 give 0.
	 */
	public final int longestSuit()
	{
		int dd = 0, less=0, 
		
		a = (less=countSuit(0)),
		b = (less=countSuit(1)),
		c = (less=countSuit(2)),
		d = (less=countSuit(3));
		
		if( b>a ){ a = b; dd=1; }
		if( c>a ){ a = c; dd=2; }
		if( d>a ){ dd=3; }
		
		return dd;
	}
		
	
	
	
	/**
	 * The <= makes ties go to the higher suit index. Suits with fewer than atLeast cards are
	 * skipped, and -1 comes back when none qualifies. Counts include rank 7, e.g. sizes 2,4,2,3
	 * with atLeast 1 give suit 2.
	 */
	public final int shortestSuit( int atLeast )
	{
		int colorMax = -1, colorLess = 100, colorSize;
			
		for( int color=0; color<4; color++)
		{
			if( (colorSize=this.sizeOfSuit(color)) <= colorLess  &&  colorSize >= atLeast ) 
				{ colorLess = colorSize; colorMax = color;	}
		}
		
		return colorMax;
	}
	
	
	
	
	public final int countSuit(int color)
	{
		int ret = 0;
		for( int q=0; q<units.size; q++ ) if( get(q).suit==color && get(q).rank!=7 ) ret += 1;
		return ret;
	}
	
	
	
	
	
	/**
	 * Keeps suit c and drops the given rank. The rank here is an exclusion, not a filter.
	 */
	public final UnitList withSuit( int c, int rank )
	{
		UnitList filtered = new UnitList();
		
		for( int q=0; q<units.size; q++ )
		if( get(q).suit==c && get(q).rank!=rank ) filtered.add(get(q));
		
		return filtered;
	}
	

	
	
	
	/**
	 * Cards of the given rank except those of suit excl; an excl that no card has keeps all of
	 * them.
	 */
	public final UnitList withRank( int rank, int excl )
	{
		UnitList filtered = new UnitList();
		
		for( int q=0; q<units.size; q++ )
		if( get(q).rank==rank && get(q).suit!=excl ) filtered.add(get(q));
		
		return filtered;
	}
	
	
	
	
	public final UnitList bySuit(int c)
	{
		UnitList filtered = new UnitList();
		
		for( int q=0; q<units.size; q++ )
		if( get(q).suit==c ) filtered.add(get(q));
		
		return filtered;
	}	
	
	
	
	
	public final int sizeOfSuit(int c){ return bySuit(c).size(); }
	
	
	
	
	
	public final UnitList byRank(int o)
	{
		UnitList filtered = new UnitList();
		
		for( int q=0; q<units.size; q++ )
		if( get(q).rank==o ) filtered.add(get(q));
		
		return filtered;
	}
	
	
	
	
	/**
	 * Does nothing when either index is at or beyond size().
	 */
	private void swap(int a, int b)
	{
		if( a>=units.size || b>=units.size ) return;			
		Card tmp = units.get(a); 
		units.set( units.get(b),a);
		units.set( tmp,b ); 
	}

	
	
	/**
	 * Mode 0 puts rank-7 cards first, then the remaining cards grouped by suit in the order 0, 2,
	 * 1, 3. Mode 1 uses the same suit order but leaves rank 7 inside its suit. Each group is
	 * sorted with the same mode before joining, and any other mode leaves the list unchanged.
	 */
	public final void reorder( int mode )
	{

	    UnitList fin = new UnitList();
	    
	    
		if( mode==0 )
		{
			UnitList jacks = this.byRank(7);
			UnitList clubs = withSuit(0,7);
			UnitList spades = withSuit(1,7);
			UnitList hearts = withSuit(2,7);
			UnitList diamonds = withSuit(3,7);
			
			jacks.sortBy(mode);
			clubs.sortBy(mode);
			spades.sortBy(mode);
			hearts.sortBy(mode);
			diamonds.sortBy(mode);
			
			fin.addAll(jacks);
			fin.addAll(clubs);
			fin.addAll(hearts);
			fin.addAll(spades);
			fin.addAll(diamonds);
			this.units.clear();
			this.addAll(fin);

		}
		
		else if( mode==1 )
		{
			UnitList clubs = this.bySuit(0);
			UnitList spades = this.bySuit(1);
			UnitList hearts = this.bySuit(2);
			UnitList diamonds = this.bySuit(3);
			
			clubs.sortBy(mode);
			spades.sortBy(mode);
			hearts.sortBy(mode);
			diamonds.sortBy(mode);
			
			fin.addAll(clubs);
			fin.addAll(hearts);
			fin.addAll(spades);
			fin.addAll(diamonds);
			this.units.clear();
			this.addAll(fin);

		}
	    
	}

	
	
	
	/**
	 * A topColor of -1 matches no card, so sortWith runs only its rank-7 stage and suit grouping.
	 */
	public final void sortBy(int mode){ sortWith(mode,-1); }
	
	
	
	
	public final void sortWith(int mode, int topColor)
	{
		
	int pivot=0;
	    
		switch ( mode )
		{
			
			// Exchange sort putting suits in ascending order and, within a suit, higher strength
			// first; equal strengths are swapped too.
			case 1:

				for (int i=0; i<size()-1; ++i)
					for (int j=i+1; j<size(); ++j)
					{
						if( ( get(j).suit < get(i).suit) || 
							( get(j).suit == get(i).suit && get(j).strength >= get(i).strength ) ) swap(i,j);
					}
			break;
	
			
			// Moves rank-7 cards to the front in suit order 0 to 3, then topColor's cards from
			// rank 6 down to 0. After that it repeatedly takes the suit of the card at pivot and
			// gathers that suit's ranks 6 down to 0.
			case 0:			
				
				// najpierw trumph				
				if( containsKind(0,7) ) { swap(0, indexOfKind(0,7)); pivot+=1; }
				if( containsKind(1,7) ) { swap(pivot, indexOfKind(1,7)); pivot+=1; }
				if( containsKind(2,7) ) { swap(pivot, indexOfKind(2,7)); pivot+=1; }
				if( containsKind(3,7) ) { swap(pivot, indexOfKind(3,7)); pivot+=1; }
					
				int c=topColor;
				for( int q=6; q>=0; q-- )
					if( containsKind(c,q) ) { swap(pivot, indexOfKind(c,q)); pivot+=1; }
				
				while( pivot<units.size-1 )
				{
					c=get(pivot).suit;
					for( int q=6; q>=0; q-- )
						if( containsKind(c,q) ) { swap(pivot, indexOfKind(c,q)); pivot+=1; }
				}
				
			break;
		
		}

	}
	
	
	
	
	/**
	 * Returns the index of the last card that sameAs unit, or -1 when none matches.
	 */
	public final int indexOf( Card unit )
	{
		int ret=-1;
		boolean found=false;
		
		Card[] unt = units.cards;

		for( int c=0, max=units.size; c<max; c++ )
		{
			if( unt[c].sameAs( unit ) ) 
			{
				if( !found ){ ret = c; found = true; }
				else ret = c;
			}
		}
		
		return ret;
	}

	
	
	
	/**
	 * Joins cards with ", " and trims the trailing separator; an empty list gives an empty string.
	 */
	public final String toString()
	{
		String listStr = "";
		for( int q=0; q<units.size; q++ ) listStr += ( units.get(q)+", ");
		if( units.size > 0 ) listStr = listStr.substring( 0, (listStr.length()-2) );
		
		return listStr;
	}
	
}

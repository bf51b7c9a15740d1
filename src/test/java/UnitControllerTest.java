import static org.junit.Assert.*;

import org.junit.Test;

public class UnitControllerTest
{
	/**
	 * Deals the unshuffled deck round the seats, lets the seats in seatOrder play one trick and
	 * checks each card: of the player's own hand, and legal after the lead.
	 */
	static void playOneTrick( int type, int variant, int declarer, int[] seatOrder )
	{
		UnitList deck = SkatGame.newDeck();
		Agent[] players = new Agent[3];
		for( int s = 0; s < 3; s++ )
		{
			players[s] = new UnitController();
			players[s].setSeat( s );
		}
		for( int i = 0; i < 30; i++ ) players[i % 3].addUnit( deck.get( i ) );
		for( int s = 0; s < 3; s++ ) players[s].update( declarer, seatOrder[0], type, variant, false, false );
		CardSolver.setRound( players[0].getUnits(), players[1].getUnits(), players[2].getUnits(),
				declarer == 0 ? 1 : 2, declarer == 1 ? 1 : 2, declarer == 2 ? 1 : 2, type, variant );

		UnitList trick = new UnitList();
		for( int place = 0; place < 3; place++ )
		{
			int seat = seatOrder[place];
			UnitList before = new UnitList( players[seat].getUnits() );
			Card card = players[seat].removeUnit( players[seat].computeMove( trick, players, seatOrder, place ) );

			assertTrue( card + " is not in " + before, before.contains( card ) );
			if( place > 0 ) assertTrue( card + " after " + trick, ScoreCalculator.isLegalMove( card, before, trick.get( 0 ), type, variant ) );
			trick.addInSlot( card, seat );
		}
	}

	@Test
	public void theComputerPlaysALegalCardOfItsOwnInEveryPlace()
	{
		playOneTrick( 0, 0, 0, new int[]{ 1, 2, 0 } );
		playOneTrick( 0, 2, 2, new int[]{ 2, 0, 1 } );
		playOneTrick( 2, -1, 0, new int[]{ 0, 1, 2 } );
		playOneTrick( 2, -1, 1, new int[]{ 2, 0, 1 } );
	}

	@Test
	public void theSearchCreditsEachFollowerWithItsOwnCard()
	{
		// seat 1 led the club seven; seat 2 follows with the ace and seat 0, the declarer, with the eight
		CardSolver.setSeats( Cards.hand( "C8" ), new UnitList(), Cards.hand( "CA" ) );
		CardSolver.seatTypes = new int[]{ 1, 2, 2 };
		CardSolver.mode = 0;
		CardSolver.trump = 3;
		CardSolver.currentIndex = 0;
		CardSolver.outcomeCounts = new short[1][241];
		Play trick = new Play( 0, 3 );
		trick.addCard( Cards.card( "C7" ), 2, 1, 0 );

		CardSolver.searchChild( 0, 0, true, false, true, 1, trick, Cards.card( "C7" ) );

		assertEquals( 2, trick.best );
		assertEquals( "the defenders take 11", 1, CardSolver.outcomeCounts[0][120 - 11] );
	}
}

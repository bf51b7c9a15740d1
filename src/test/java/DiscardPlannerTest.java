/*
 * Checks the game and the two discards the planner picks for a ten-card hand and the skat it takes
 * up.
 */
import static org.junit.Assert.*;

import org.junit.Test;

public class DiscardPlannerTest
{
	static DiscardPlanner plan( String hand, String skat )
	{
		return new DiscardPlanner( Cards.hand( hand ), Cards.hand( skat ) );
	}

	@Test
	public void fourJacksAndTwoTensWithTheirAcesMakeAGrand()
	{
		DiscardPlanner plan = plan( "CJ SJ HJ DJ CA C10 SA S10 H7 H8", "D7 D8" );
		assertEquals( 120, plan.score );
		// A grand has no trump suit, hence -1.
		assertEquals( -1, plan.best_champ );
		assertEquals( 1, plan.best_game_type );
		assertEquals( "D7, H7", Cards.names( plan.hand_best_discard ) );
	}

	@Test
	public void twoJacksWithTheTenAndAceOfClubsMakeAClubsGame()
	{
		DiscardPlanner plan = plan( "CJ SJ CA C10 C7 H7 H8 S9 SQ D8", "D9 DK" );
		assertEquals( 36, plan.score );
		assertEquals( 0, plan.best_champ );
		assertEquals( 0, plan.best_game_type );
		assertEquals( "H7, H8", Cards.names( plan.hand_best_discard ) );
	}

	@Test
	public void aWeakHandHasNoGame()
	{
		DiscardPlanner plan = plan( "C7 C8 S7 S8 H7 H8 D7 D8 C9 S9", "H9 DQ" );
		// With no playable game the score stays 0 and no discard is chosen.
		assertEquals( 0, plan.score );
		assertNull( plan.hand_best_discard );
	}

	@Test
	public void aPairIsTheTenAndTheAceOfOneSuit()
	{
		// holdsPair asks for the ten and the ace of the given suit, here clubs; suit 2 is hearts.
		assertTrue( DiscardPlanner.holdsPair( Cards.hand( "C10 H7 CA" ), 0 ) );
		assertFalse( DiscardPlanner.holdsPair( Cards.hand( "CA H10" ), 0 ) );
		assertFalse( DiscardPlanner.holdsPair( Cards.hand( "CA C10" ), 2 ) );
	}

	@Test
	public void ofThreeSingletonsBesideTheGameTwoArePutAway()
	{
		// H7, S8 and D9 are the singletons beside the clubs; D9 stays in the hand.
		DiscardPlanner plan = plan( "CJ SJ HJ CA C10 C7 C8 CQ H7 S8", "D9 CK" );
		assertEquals( 0, plan.best_champ );
		assertEquals( "S8, H7", Cards.names( plan.hand_best_discard ) );
	}
}

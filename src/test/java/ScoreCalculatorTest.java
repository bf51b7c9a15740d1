/*
 * Checks the follow-suit rules and the values of suit, grand and null games, with clubs 12, spades
 * 11, hearts 10 and grand 24 per step.
 */
import static org.junit.Assert.*;

import org.junit.Test;

public class ScoreCalculatorTest
{
	static boolean legal( String card, String hand, String led, int type, int trump )
	{
		UnitList cards = Cards.hand( hand );
		// The card passed is the one indexOf finds in the parsed hand.
		return ScoreCalculator.isLegalMove( cards.get( cards.indexOf( Cards.card( card ) ) ), cards, Cards.card( led ), type, trump );
	}

	static Tally round( int gameType, int trump, int bid, String jacks )
	{
		Tally round = new Tally();
		round.gameType = gameType;
		round.trump = trump;
		round.bid = bid;
		round.hasClubJack = jacks.indexOf( 'C' ) >= 0;
		round.hasSpadeJack = jacks.indexOf( 'S' ) >= 0;
		round.hasHeartJack = jacks.indexOf( 'H' ) >= 0;
		round.hasDiamondJack = jacks.indexOf( 'D' ) >= 0;
		return round;
	}

	@Test
	public void theLedSuitIsFollowedAndTrumpedOnlyWhenVoid()
	{
		assertTrue( legal( "H7", "H7 S9 C7", "HA", 0, 0 ) );
		assertFalse( legal( "S9", "H7 S9 C7", "HA", 0, 0 ) );
		assertFalse( legal( "C7", "H7 S9 C7", "HA", 0, 0 ) );
		// Void in hearts, either a trump or a card of another suit may be played.
		assertTrue( legal( "C7", "S9 C7", "HA", 0, 0 ) );
		assertTrue( legal( "S9", "S9 C7", "HA", 0, 0 ) );
	}

	@Test
	public void jacksAreTrumpAndNotOfTheirSuit()
	{
		// Clubs are trump, so the heart jack counts as trump and may not follow hearts.
		assertFalse( legal( "HJ", "HJ H7 S9", "HA", 0, 0 ) );
		assertTrue( legal( "HJ", "HJ H7 S9", "C9", 0, 0 ) );
		assertFalse( legal( "H7", "HJ H7 S9", "C9", 0, 0 ) );
	}

	@Test
	public void inANullGameJacksFollowTheirSuit()
	{
		assertTrue( legal( "HJ", "HJ C7", "H9", 2, -1 ) );
		assertFalse( legal( "C7", "HJ C7", "H9", 2, -1 ) );
		assertTrue( legal( "C7", "C7 S8", "H9", 2, -1 ) );
	}

	@Test
	public void gamesCountTheirMatadorsWithAndWithout()
	{
		// Clubs with two jacks play three, 12 times 3 is 36; spades without three play four, 44; a
		// grand with one plays two, 48.
		assertEquals( 36, ScoreCalculator.computeScore( round( 0, 0, 18, "CS" ) ) );
		assertEquals( 44, ScoreCalculator.computeScore( round( 0, 1, 18, "D" ) ) );
		assertEquals( 48, ScoreCalculator.computeScore( round( 1, -1, 18, "C" ) ) );
	}

	@Test
	public void schneiderAndSchwarzRaiseTheGame()
	{
		Tally round = round( 0, 2, 18, "C" );
		round.schneider = true;
		// Hearts with one plays two, 20; schneider adds a step, 30, and schwarz another, 40.
		assertEquals( 30, ScoreCalculator.computeScore( round ) );
		round.schwarz = true;
		assertEquals( 40, ScoreCalculator.computeScore( round ) );
	}

	@Test
	public void anOverbidGameIsRaisedToTheBidAndLost()
	{
		Tally round = round( 0, 0, 30, "C" );
		// The 24 game falls short of the bid 30, so it is raised to 36, the next clubs value, and
		// doubled as lost.
		assertEquals( -72, ScoreCalculator.computeScore( round ) );
		assertTrue( round.lost && round.overbid );
	}

	@Test
	public void aLostGameCountsTwice()
	{
		Tally round = round( 0, 0, 18, "C" );
		round.lost = true;
		assertEquals( -48, ScoreCalculator.computeScore( round ) );
	}

	@Test( timeout = 10000 )
	public void nullGamesHaveFixedValues()
	{
		Tally round = round( 2, -1, 18, "" );
		assertEquals( 23, ScoreCalculator.computeScore( round ) );
		round.handGame = true;
		assertEquals( 35, ScoreCalculator.computeScore( round ) );
		round.ouvert = true;
		assertEquals( 59, ScoreCalculator.computeScore( round ) );
		round.handGame = false;
		assertEquals( 46, ScoreCalculator.computeScore( round ) );

		round = round( 2, -1, 18, "" );
		round.lost = true;
		assertEquals( -46, ScoreCalculator.computeScore( round ) );
		// Overbid null games are doubled at 35 for a bid of 30 and at 59 for a bid of 60.
		assertEquals( -70, ScoreCalculator.computeScore( round( 2, -1, 30, "" ) ) );
		assertEquals( -118, ScoreCalculator.computeScore( round( 2, -1, 60, "" ) ) );
	}
}

/*
 * Drives SkatGame directly on dealt rounds, checking trick scoring, the early end of a lost null
 * game, an unbid round, hand-game rating and taking up the skat; reports go to the Game that Phone
 * starts.
 */
import static org.junit.Assert.*;

import org.junit.BeforeClass;
import org.junit.Test;

public class SkatGameTest
{
	@BeforeClass
	public static void start() throws Exception
	{
		Phone.start();
	}

	/** One round, dealt; seat 2 is the person. */
	static SkatGame dealt()
	{
		SkatGame game = new SkatGame();
		game.startGame( 1, new String[]{ "A", "B", "C" }, new String[]{ "c2", "c2", "human" } );
		return game;
	}

	/** A dealt round whose first seat in seatOrder declares the given game. */
	static SkatGame declared( int gameType, int trump )
	{
		SkatGame game = dealt();
		// The first seat in seatOrder declares at the lowest bid, 18.
		game.currentRound.declarer = game.seatOrder[0];
		game.currentRound.bid = 18;
		Tally round = new Tally();
		round.gameType = gameType;
		round.trump = trump;
		game.applyRound( round );
		return game;
	}

	static void trick( SkatGame game, String cards )
	{
		UnitList trick = Cards.hand( cards );
		// Cards go in in play order, each in the slot of its seat.
		for( int place = 0; place < 3; place++ ) game.playedCards.addInSlot( trick.get( place ), game.seatOrder[place] );
	}

	@Test
	public void theTricksPointsGoToItsWinnerWhoLeadsNext()
	{
		SkatGame game = declared( 0, 0 );
		int third = game.seatOrder[2];
		// Hearts are led and clubs are trump, so the third card, C7, takes the ace's 11 points.
		trick( game, "H7 HA C7" );
		game.finishTrick();

		assertEquals( 11, game.currentRound.getPoints( third ) );
		assertEquals( 11, game.currentRound.getPoints( 0 ) + game.currentRound.getPoints( 1 ) + game.currentRound.getPoints( 2 ) );
		assertEquals( third, game.seatOrder[0] );
		assertEquals( 0, game.playedCards.size() );
		assertFalse( game.currentRound.lost );
	}

	@Test
	public void aNullGameEndsWhenItsDeclarerTakesATrick()
	{
		SkatGame game = declared( 2, -1 );
		// The declarer leads the ace and the others follow lower, so the declarer wins the trick
		// and the null game is lost, 23 doubled.
		trick( game, "HA H7 H8" );
		game.finishTrick();

		assertTrue( game.currentRound.lost );
		assertEquals( -46, game.currentRound.rating );
		for( int s = 0; s < 3; s++ ) assertEquals( 0, game.players[s].getUnits().size() );
	}

	@Test
	public void aRoundNobodyBidsForIsNotScored()
	{
		SkatGame game = dealt();
		int[] scores = (int[]) Phone.game().scores.clone();
		// Cleared first so the assert below shows that playTurn set it.
		Phone.game().roundOver = false;
		game.playTurn();

		String[] message = (String[]) Phone.game().messages.lastElement();
		assertEquals( Game.texts[47], message[0] );
		assertEquals( 0, game.currentRound.rating );
		assertTrue( Phone.game().roundOver );
		assertArrayEquals( scores, Phone.game().scores );
	}

	@Test
	public void aWonHandGameIsRatedOneStepHigher()
	{
		SkatGame game = dealt();
		game.currentRound.declarer = 2;
		game.currentRound.bid = 18;
		// Declining the skat makes this a hand game.
		game.setTakingSkat( false );
		Tally clubs = new Tally();
		clubs.gameType = 0;
		clubs.trump = 0;
		game.applyRound( clubs );

		Tally round = game.currentRound;
		int hand = ScoreCalculator.computeScore( round );
		// the same game with the skat taken
		round.handGame = false;
		// Clubs are worth 12 a step, so the hand game's extra step adds 12.
		assertEquals( 12, hand - ScoreCalculator.computeScore( round ) );
	}

	@Test
	public void theSkatTakenUpLeavesOneCardOfTheHandRaised()
	{
		SkatGame game = dealt();
		game.currentRound.declarer = 2;
		// raised in a trick of an earlier round
		game.skat.get( 0 ).selected = game.skat.get( 1 ).selected = true;
		// Cards raised in an earlier round must not stay raised in the hand.
		game.setTakingSkat( true );

		UnitList hand = game.players[2].getUnits();
		int raised = 0;
		for( int i = 0; i < hand.size(); i++ ) if( hand.get( i ).selected ) raised++;
		assertEquals( 12, hand.size() );
		assertEquals( 1, raised );
	}
}

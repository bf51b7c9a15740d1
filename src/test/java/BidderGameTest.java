/*
 * Drives a whole round through the keys with the person holding every bid, taking the skat,
 * putting two cards away and declaring clubs, then checks the card points and the score.
 */
import static org.junit.Assert.*;

import org.junit.Test;

public class BidderGameTest
{
	@Test( timeout = 600000 )
	public void personWinsTheBiddingTakesTheSkatAndPlaysClubs() throws Exception
	{
		Phone.start();
		Phone.press( Phone.FIRE );
		Game game = Phone.game();

		while( game.menu == null || game.dialog != Game.TAKE ) Phone.act( true );
		// With every bid held the person stays in longest and declares, so by now the take-skat
		// question has opened.
		Tally round = game.skat.currentRound;
		assertEquals( 2, round.declarer );
		assertTrue( round.bid >= 18 );

		UnitList hand = game.skat.players[2].getUnits();
		Phone.press( Phone.FIRE );
		assertTrue( game.discarding );
		assertEquals( 12, hand.size() );

		// The hand comes back with its first card raised, so fire marks it and right moves on to
		// the second.
		Card first = hand.get( 0 ), second = hand.get( 1 );
		Phone.press( Phone.FIRE );
		Phone.press( Phone.RIGHT );
		Phone.press( Phone.FIRE );
		assertEquals( 10, hand.size() );
		assertTrue( game.skat.skat.contains( first ) && game.skat.skat.contains( second ) );
		assertFalse( first.faceDown || second.faceDown );
		assertEquals( Game.DECLARE, game.dialog );

		Phone.press( Phone.FIRE );
		Phone.press( Phone.RIGHT_SOFT );
		assertEquals( 0, round.gameType );
		assertEquals( 0, round.trump );
		assertEquals( Game.texts[35], game.skat.status );

		String title;
		do title = Phone.act( true ); while( !Game.texts[57].equals( title ) );

		// All 120 card points of the deck are shared out among the seats.
		assertEquals( 120, round.getPoints( 0 ) + round.getPoints( 1 ) + round.getPoints( 2 ) );
		assertEquals( round.rating, game.scores[2] );
		assertTrue( game.scores[2] != 0 );
		assertEquals( 0, game.scores[0] + game.scores[1] );
	}
}

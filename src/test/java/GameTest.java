/*
 * Plays a whole game with the person passing, then checks that a full trick stays on the table
 * while the MIDlet is paused and is taken once it resumes.
 */
import static org.junit.Assert.*;

import java.util.Vector;

import javax.microedition.lcdui.Form;

import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;
import org.microemu.MIDletBridge;

/** The whole game ends on the main menu, where the next test starts a new one. */
@FixMethodOrder( MethodSorters.NAME_ASCENDING )
public class GameTest
{
	@Test( timeout = 600000 )
	public void personPassesEveryBidAndPlaysThreeRoundsToGameOver() throws Exception
	{
		Phone.start();
		Phone.press( Phone.FIRE );
		Game game = Phone.game();
		assertEquals( 3, game.state );

		Vector titles = new Vector();
		while( game.state != 0 )
		{
			String title = Phone.act( false );
			if( title != null ) titles.addElement( title );
		}

		int results = 0;
		for( int i = 0; i < titles.size(); i++ )
		{
			// Each round closes with a message titled texts[57] or, when nobody bid, texts[47];
			// three rounds make three.
			if( titles.elementAt(i).equals( Game.texts[57] ) || titles.elementAt(i).equals( Game.texts[47] ) ) results++;
		}
		assertEquals( titles.toString(), 3, results );
		assertEquals( Game.texts[59], titles.lastElement() );
		// Passing every bid keeps the person from ever declaring, so the person's score stays 0.
		assertEquals( 0, game.scores[2] );
		assertEquals( Game.MAIN, game.dialog );
		assertNotNull( game.menu );
	}

	@Test( timeout = 600000 )
	public void theTableStandsStillWhileACallIsTakenAndGoesOnAfterStartApp() throws Exception
	{
		Phone.start();
		Game game = Phone.game();
		SkatGame table;
		// Starts a new game from the main menu the first test left, then runs until a trick is
		// full.
		while( (table = game.skat) == null || game.state != 3 || table.playedCards.size() < 3 )
		{
			if( game.state == 0 ) Phone.press( Phone.FIRE );
			else Phone.act( false );
		}

		// a full trick stays shown for ten frames, then it is taken
		Main.display.setCurrent( new Form( "Call" ) );
		MIDletBridge.getMIDletAccess().pauseApp();
		final int tick = Game.tickCount;
		Phone.waitFor( "forty frames", new Phone.Condition() { public boolean holds() { return Game.tickCount > tick + 40; } } );
		assertEquals( 3, table.playedCards.size() );

		// By now more than TRICK_FRAMES have passed since the trick was shown, so it is taken on
		// the first frame think runs again.
		MIDletBridge.getMIDletAccess().startApp();
		final UnitList trick = table.playedCards;
		Phone.waitFor( "the trick to be taken", new Phone.Condition() { public boolean holds() { return trick.size() < 3; } } );
	}
}

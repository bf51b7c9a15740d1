/*
 * Checks the text table loaded at start, the main menu's entries, and that Exit ends the game
 * loop's thread.
 */
import static org.junit.Assert.*;

import org.junit.Test;

public class MainTest
{
	@Test
	public void startsOnTheMainMenuAndExitStopsTheLoop() throws Exception
	{
		Phone.start();

		assertEquals( 61, Game.texts.length );
		assertEquals( "Suit game", Game.texts[32] );
		assertEquals( 0, Phone.game().state );
		assertEquals( "New game", Phone.game().menu.getSelectedLabel() );

		Phone.press( Phone.DOWN );
		assertEquals( "Exit", Phone.game().menu.getSelectedLabel() );
		// Fire on Exit sets stopRequested, and the loop's thread must end within five seconds.
		Phone.press( Phone.FIRE );

		assertTrue( MainCanvas.stopRequested );
		Main.mainCanvas.gameThread.join( 5000 );
		assertFalse( Main.mainCanvas.gameThread.isAlive() );
	}
}

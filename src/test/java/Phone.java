import org.microemu.DisplayAccess;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

/**
 * Starts the MIDlet in MicroEmulator's Headless host, as one would on the command line, and
 * presses the default device's keys.
 */
final class Phone
{
	static final int UP = -1, DOWN = -2, LEFT = -3, RIGHT = -4, FIRE = -5, LEFT_SOFT = -6, RIGHT_SOFT = -7;

	static interface Condition { boolean holds(); }

	/** Starts the MIDlet unless it runs already, and waits for the main menu. */
	static void start() throws Exception
	{
		if( Main.mainCanvas == null ) Headless.main( new String[]{ "--appclassloader", "system", "Main" } );
		waitFor( "the main menu", new Condition() { public boolean holds() {
			return Main.mainCanvas != null && game().menu != null && game().dialog == Game.MAIN; } } );
	}

	static Game game()
	{
		return Main.mainCanvas.game;
	}

	/** Presses and releases a key, then waits until the game loop has handled it. */
	static void press( int key ) throws Exception
	{
		DisplayAccess display = MIDletBridge.getMIDletAccess().getDisplayAccess();
		final int tick = Game.tickCount;
		display.keyPressed( key );
		display.keyReleased( key );
		waitFor( "key " + key, new Condition() { public boolean holds() {
			return (Game.tickCount >= tick + 2 || MainCanvas.stopRequested) && Main.mainCanvas.pendingKey == -123123999; } } );
		// the key is taken before it is handled, which ends before the next frame
		final int taken = Game.tickCount;
		waitFor( "key " + key + " handled", new Condition() { public boolean holds() {
			return Game.tickCount > taken || MainCanvas.stopRequested; } } );
	}

	/**
	 * Does what the table waits for from the person, if anything: closes a message and returns its
	 * title, holds or passes a bid, or plays the first card of the hand that the game accepts.
	 */
	static String act( boolean hold ) throws Exception
	{
		Game g = game();
		if( g.menu != null && g.dialog == Game.MESSAGE )
		{
			String title = ((String[]) g.messages.elementAt( 0 ))[0];
			press( FIRE );
			return title;
		}
		if( g.menu != null && g.dialog == Game.BID )
		{
			if( !hold ) press( DOWN );
			press( FIRE );
		}
		else if( g.menu == null && g.playing && g.skat.phase == 2 )
		{
			UnitList hand = g.skat.players[2].getUnits();
			int cards = hand.size();
			press( FIRE );
			if( hand.size() == cards ) press( RIGHT );
		}
		else Thread.sleep( 10 );
		return null;
	}

	static void waitFor( String what, Condition c ) throws Exception
	{
		long end = System.currentTimeMillis() + 60000;
		while( !c.holds() )
		{
			if( System.currentTimeMillis() > end ) throw new AssertionError( "timed out waiting for " + what );
			Thread.sleep( 10 );
		}
	}
}

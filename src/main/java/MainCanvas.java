/*
 * Runs the game loop on its own thread, aiming at 83 ms per frame, and draws through GameCanvas
 * repaints. The constructor stores the screen size and centre in Game's static fields, creates the
 * Game and starts the loop thread. Each iteration calls game.think and forwards pending show and
 * hide notices. It then repaints if asked, sleeps out the rest of the frame and hands at most one
 * stored key press and one release to dispatchKey. UI callbacks only set fields, so key and
 * show/hide handling reaches Game on the loop thread.
 */
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.game.GameCanvas;

public final class MainCanvas extends GameCanvas implements Runnable, CommandListener
{
	public static boolean stopRequested=false;
	
	public Game game;
	
	
	
	
	// ===================
	// obsluga sygnalow
	// ===================	
	
	public static int drawCalls = 0;
	private int frameCount;
	private long fpsTimestamp;
	private final StringBuffer fpsText = new StringBuffer( 16 );
	
	public final void commandAction( Command c, Displayable d ){}

	
	
	public static int frameDelay=0;
	public static boolean pendingShow=false;
	public static boolean pendingHide=false;
	
	
	public Thread gameThread;
	public static boolean repaintNeeded=true;
	
	
	public int pendingKey = -123123999;
	public int pendingRelease = -123123999;
	
	
	// ===================
	// metody
	// ===================	
	
	
	public MainCanvas( Display mn )
	{
		// Passing false keeps key events flowing to keyPressed and keyReleased instead of
		// suppressing them.
		super(false);
		
		
		
		// Full screen is set first so the width and height read below cover the whole display.
		this.setFullScreenMode( true ); 
		this.getGraphics();
		
		Game.screenWidth = this.getWidth();
		Game.screenHeight = this.getHeight();
		
		Game.centerX = Game.screenWidth  /2;
		Game.centerY = Game.screenHeight / 2;
		
		game = new Game(0);
		
		//uruchom motor gry
		gameThread = new Thread( this );
		
		gameThread.start();
		
		game.setState( 0 );
		
	}
	
	
	
	public final void run()
	{
	
	
		while( !stopRequested )
		{		
			long t_start = System.currentTimeMillis();

			frameCount+=1;
			
			// Counts frames over a 500 ms window; doubling the count gives frames per second, e.g.
			// 6 frames in a window shows "FPS: 12".
			if (t_start - fpsTimestamp > 500) 
			{
				
                this.fpsTimestamp = t_start;
                fpsText.delete(0, fpsText.length());
                fpsText.append("FPS: ").append(frameCount<<1);
                frameCount = 0;
	        }
			
			

			// Exceptions from think or the show/hide handlers are logged and stored in Main.err,
			// so the loop keeps running.
			try
			{				
				this.game.think();
				

				if(pendingShow)
				{
					game.onShow();
					pendingShow=false;
				}
				
				
				if(pendingHide)
				{
					game.onHide();
					pendingHide=false;
				}
				
			}
			catch(Exception ex)
			{
				
				System.out.println("globalny blad w think() klasa MainCanvas, przechwycony jako: "+ex);
				Main.err = "th:"+ex+", gamSt:"+game.state;
				ex.printStackTrace();
				
			}
			
			
			Game.tickCount+=1;
			if( repaintNeeded )
			{
				repaint();
				serviceRepaints();
				repaintNeeded=false;
			}
			
			// Outside state 3 every frame requests a repaint; in state 3 the screen is redrawn
			// only when something else sets repaintNeeded.
			if( game.state!=3 ) repaintNeeded=true;
			


//Wait
			
			frameDelay = (int) (System.currentTimeMillis() - t_start);
			

			// A frame longer than 500 ms is treated as exactly 83 ms, so no sleep follows;
			// otherwise a 30 ms frame sleeps 53 ms.
			if( frameDelay > 500 ) frameDelay=83;
			long sleepTime = 83-frameDelay;
			
			if( sleepTime > 0 ){ frameDelay=83; 
				try { Thread.sleep( sleepTime ); } 
				catch( Exception ex ){ ex.printStackTrace();}
			}
			
			
			// Keys are stored on the UI thread and dispatched here on the game thread, one per
			// frame. A newer press overwrites one not yet handled. The key is taken before it is
			// dispatched, so a press made meanwhile waits for the next frame.
			if( pendingKey != -123123999 )
			{ int key = pendingKey; pendingKey = -123123999; this.dispatchKey(key , true); }
			
			if( pendingRelease != -123123999 )
			{ this.dispatchKey(pendingRelease , false); pendingRelease = -123123999; }					
			
		}
		
		
		// Reached once stopRequested is set, after the current frame has finished.
		Game.shutdown( true );
		Main.main.exitMidlet();
	}
	
	
	
	public final void paint( Graphics g ){ drawFrame( g ); }	
	
	
	
	public final void drawFrame( Graphics g )
	{
		
		// Clears to black and zeroes the per-frame draw counters before Game paints, so the
		// counters describe only this frame.
		g.setColor( 0x000000 );
		g.fillRect( 0, 0, Game.screenWidth, Game.screenHeight );
		
		drawCalls=0;
		CachedImage.totalDrawTime = 0;
		CachedImage.regionDrawTime = 0;
		
		CachedImage.drawCount = 0;
		
		
		try
		{
			
			game.paintGame( g ); 
			
			g.setColor(0x0000ff);
			
		}
		catch(Exception ex)
		{
			System.out.println("globalny blag w paint(g) klasa MainCanvas, przechwycony jako: "+ex+", gameState: "+game.state );
			Main.err = "pa:"+ex;
			ex.printStackTrace();
		}
		
	}
	
	
	
	
	
	public final void keyPressed(int key) { pendingKey = key; }
	
	
	public final void keyReleased(int key) { pendingRelease = -1; }
	
	
	
	public final void showNotify()
	{ pendingShow=true; }
	
	
	
	public final void hideNotify()
	{ pendingHide=true; }
	
	
	
	// maps the device key code to the game's key id
	private void dispatchKey( int key, boolean pressed ) 
	{
		// Codes are compared by absolute value: 1 to 7 become game key ids 15 to 21, with 5
		// becoming 21, and any other code is passed on as its absolute value. Releases are not
		// forwarded to Game.
		switch( Math.abs(key) ) 
		{
			case -123456789:
			case 5:
				key = 21;
				break;
			
			case 1:
				key = 15;
				break;
				
			case 2:
				key = 17;
				break;
				
			case 3:
				key = 18;
				break;
				
			case 4:
				key = 16;
				break;

			case 6:
				key = 19;
				break;

			case 7:
				key = 20;
				break;
		}
		
		if( pressed ) game.handleKey( Math.abs(key) );
		
		else Math.abs(key);
		
	}
}

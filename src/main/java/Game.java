import java.util.Random;
import java.util.Vector;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.media.Manager;

/**
 * Runs the screens: the main menu (state 0) and the card table (state 3), with a menu or message
 * drawn over the table while it waits for the person, who sits in seat 2. MainCanvas calls think
 * each frame on the loop's thread and hands on the keys; SkatGame reports back through
 * stateChanged, setPhase, showMessage and showResult.
 */
public final class Game
{
	public static String[] texts;
	public static int screenWidth, screenHeight, centerX, centerY;
	public static int loadCount = 0;
	public static int tickCount = 0;
	public static boolean vibrationRequested = true;
	public static boolean vibrationEnabled = true;
	public static int soundVolume = 50;

	private static final Random random = new Random();
	private static AnimatedSprite font;

	// what the open menu asks for
	static final int MAIN = 0, BID = 1, TAKE = 2, DECLARE = 3, MESSAGE = 4;

	// frames a full trick stays on the table before it is taken
	private static final int TRICK_FRAMES = 10;

	public int state;
	TextMenu menu;
	int dialog;
	/** Messages still to show, each a String[] { title, text }; play waits until all are closed. */
	final Vector messages = new Vector();

	SkatGame skat;
	/** Score of each seat over the rounds of one game. */
	int[] scores = new int[3];
	String statusLine = "";

	boolean bidding;
	private int bidIndex, bidPos, bidFirstOut;
	private final boolean[] bidIn = new boolean[3];
	private final int[] bidHeld = new int[3];

	boolean discarding, playing, roundOver, gameOver;
	private boolean aiTurn, thinking, alerted, paused;
	private int trickShownAt = -1;


	public Game( int state )
	{
		this.state = state;
	}


	// ===================
	// statics
	// ===================

	/** Both ends inclusive. */
	public static int randomInt( int min, int max )
	{
		return min + random.nextInt( max - min + 1 );
	}


	/** Replaces every occurrence of from. */
	public static String replace( String text, String from, String to )
	{
		StringBuffer out = new StringBuffer();
		int start = 0, at;

		while( (at = text.indexOf( from, start )) != -1 )
		{
			out.append( text.substring( start, at ) ).append( to );
			start = at + from.length();
		}

		return out.append( text.substring( start ) ).toString();
	}


	public static String resolvePath( String name )
	{
		return "/" + name;
	}


	/** Sheet 0 is the bitmap font, one 5x7 frame a character from 32 up; sheet 20 the scroll bar's two arrows. */
	public static AnimatedSprite loadSheet( int id )
	{
		switch( id )
		{
			case 0: return new AnimatedSprite( CachedImage.getOrLoad( "font" ), 5, 7 );
			case 20: return new AnimatedSprite( CachedImage.getOrLoad( "scroll" ), 11, 9 );
		}
		return null;
	}


	public static void drawStyled( Graphics g, String text, int x, int y, boolean wrap, int anchor )
	{
		if( font == null ) font = loadSheet( 0 );

		String[] lines = wrap ? TextMenu.wrapText( text, screenWidth - x, 2, null, font ) : new String[]{ text };

		for( int i = 0; i < lines.length; i++ )
		{
			int lx = x;
			int w = TextMenu.measureString( lines[i], 2, null, font );

			if( (anchor & Graphics.HCENTER) != 0 ) lx -= w / 2;
			else if( (anchor & Graphics.RIGHT) != 0 ) lx -= w;

			for( int c = 0; c < lines[i].length(); c++ )
			{
				int frame = lines[i].charAt( c ) - 32;
				if( frame >= 0 && frame < font.frameCount )
				{
					font.setFrame( frame );
					font.setPosition( lx, y + i * (font.frameHeight + 2) );
					font.paint( g );
				}
				lx += font.frameWidth + 1;
			}
		}
	}


	/** Runs once the game loop has stopped, before the MIDlet exits. */
	public static void shutdown( boolean releaseImages )
	{
		if( releaseImages )
		{
			CachedImage.initCache();
			font = null;
		}
	}


	// ===================
	// screens
	// ===================

	public final void setState( int state )
	{
		this.state = state;

		if( state == 0 )
		{
			skat = null;
			openNumbered( texts[11], texts[0], texts[1], MAIN );
		}
		MainCanvas.repaintNeeded = true;
	}


	private TextMenu newMenu( String title, int height, int scrollMode, int inset )
	{
		TextMenu m = new TextMenu( screenWidth - 16, height, Main.mainCanvas, scrollMode, title, true, this, 1, inset );
		m.rowBackground = 0x4060a0;
		m.numberColor = 0xffff00;
		return m;
	}


	private void open( TextMenu m, int kind )
	{
		dialog = kind;
		menu = m;
		MainCanvas.repaintNeeded = true;
	}


	private void openNumbered( String title, String first, String second, int kind )
	{
		TextMenu m = newMenu( title, screenHeight, 0, 14 );
		m.selectable = new boolean[]{ true, true };
		m.setNumbered( new String[]{ first, second }, Graphics.LEFT );
		m.fitHeight( screenHeight );
		open( m, kind );
	}


	private void openDeclareMenu()
	{
		TextMenu m = newMenu( texts[8], screenHeight, 0, 4 );
		m.selectable = new boolean[]{ true, true, true, true, true, true };
		m.checked = new boolean[6];
		m.setMultiChoice( new String[]{ texts[35], texts[36], texts[37], texts[38], texts[33], texts[34] }, 8, Graphics.LEFT, 2 );
		m.multiSelect = true;
		m.fitHeight( screenHeight );
		open( m, DECLARE );
	}


	public final void think()
	{
		if( paused || state != 3 || menu != null ) return;

		if( messages.size() > 0 )
		{
			String[] msg = (String[]) messages.elementAt( 0 );
			TextMenu m = newMenu( msg[0], screenHeight / 2 - 16, 2, 2 );
			m.setPaged( new String[]{ msg[1] }, Graphics.LEFT );
			m.fitHeight( screenHeight / 2 - 16 );
			open( m, MESSAGE );
			return;
		}

		if( gameOver )
		{
			gameOver = false;
			setState( 0 );
			return;
		}

		if( roundOver )
		{
			roundOver = false;
			skat.dealRound();
			return;
		}

		if( trickShownAt >= 0 )
		{
			if( tickCount - trickShownAt >= TRICK_FRAMES )
			{
				trickShownAt = -1;
				skat.finishTrick();
				updateBoard();
			}
			return;
		}

		if( thinking )
		{
			if( skat.thinkCard != null )
			{
				thinking = false;
				statusLine = "";
				skat.playAiCard();
			}
			return;
		}

		// startAsync runs here, not in setPhase: playAiCard calls setPhase(1) before it clears
		// thinkCard.
		if( aiTurn )
		{
			aiTurn = false;
			thinking = true;
			skat.startAsync();
			return;
		}

		if( bidding )
		{
			bid();
			return;
		}

		if( playing && skat.phase == 2 && !alerted )
		{
			alerted = true;
			alert();
			skat.players[2].getUnits().ensureSelected();
			setStatus( texts[10] );
		}
	}


	private void alert()
	{
		if( vibrationEnabled ) Main.display.vibrate( 200 );

		try
		{
			Manager.playTone( 72, 150, soundVolume );
		}
		catch( Exception ex )
		{
			Main.errSound = "tone: " + ex;
		}
	}


	// ===================
	// bidding
	// ===================

	/**
	 * Asks the seats still in, in seatOrder, at each value from 18 up. The last seat left declares
	 * at the highest value it held; when the last seats pass at one value, the first of them
	 * declares at the value it held before, and nobody when that was none.
	 */
	private void bid()
	{
		while( true )
		{
			int left = 0, last = -1;
			for( int s = 0; s < 3; s++ ) if( bidIn[s] ){ left++; last = s; }

			if( left == 1 && bidHeld[last] >= 0 ){ endBidding( last ); return; }
			if( left == 0 ){ endBidding( bidFirstOut ); return; }

			if( bidPos == 3 ){ bidPos = 0; bidIndex++; bidFirstOut = -1; }

			int seat = skat.seatOrder[bidPos];
			if( !bidIn[seat] ){ bidPos++; continue; }

			int value = SkatGame.BID_VALUES[bidIndex];
			if( seat == 2 )
			{
				openNumbered( texts[7] + " " + value, texts[3] + " " + value, texts[4], BID );
				return;
			}

			boolean hold = ((UnitController) skat.players[seat]).holdsBid( value );
			setStatus( skat.players[seat].describe() + ": " + (hold ? "" + value : texts[4]) );
			answer( seat, hold );
		}
	}


	private void answer( int seat, boolean hold )
	{
		if( hold ) bidHeld[seat] = SkatGame.BID_VALUES[bidIndex];
		else
		{
			bidIn[seat] = false;
			if( bidFirstOut == -1 ) bidFirstOut = seat;
		}
		bidPos++;
	}


	private void endBidding( int seat )
	{
		bidding = false;
		Tally cur = skat.currentRound;

		if( seat >= 0 && bidHeld[seat] >= 0 )
		{
			cur.declarer = seat;
			cur.bid = bidHeld[seat];
		}

		if( cur.declarer >= 0 && skat.isDeclarerHuman() ) openNumbered( texts[11], texts[5], texts[6], TAKE );
		else skat.playTurn();
		updateBoard();
	}


	/** The person's game: clubs to diamonds, grand (only jacks are trump) or null. */
	private void declare()
	{
		int choice = -1;
		for( int i = 0; i < menu.checked.length; i++ ) if( menu.checked[i] ) choice = i;
		if( choice == -1 ) return;

		Tally round = new Tally();
		if( choice < 4 ){ round.gameType = 0; round.trump = choice; }
		else round.gameType = choice == 4 ? 1 : 2;

		menu = null;
		statusLine = "";
		skat.applyRound( round );

		int declarer = skat.currentRound.declarer;
		CardSolver.setRound( skat.players[0].getUnits(), skat.players[1].getUnits(), skat.players[2].getUnits(),
				declarer == 0 ? 1 : 2, declarer == 1 ? 1 : 2, declarer == 2 ? 1 : 2, round.gameType, round.trump );
	}


	// ===================
	// keys
	// ===================

	public final void handleKey( int key )
	{
		MainCanvas.repaintNeeded = true;

		if( menu != null )
		{
			menuKey( key );
			return;
		}

		if( state != 3 || skat == null ) return;

		UnitList hand = skat.players[2].getUnits();
		boolean turn = playing && skat.phase == 2 && trickShownAt < 0;

		if( !discarding && !turn ) return;

		if( key == 18 ) hand.selectPrevious();
		else if( key == 16 ) hand.selectNext();
		else if( key == 21 )
		{
			Card card = hand.getSelected();

			if( discarding )
			{
				if( card != null ) card.faceDown = !card.faceDown;
				putAway( hand );
			}
			else
			{
				if( card == null ) skat.playHumanCard( -1, -1 );
				else skat.playHumanCard( card.suit, card.rank );

				alerted = skat.phase == 2;
				if( !alerted ) statusLine = "";
			}
		}
	}


	/** Once two cards are marked they leave the hand for the skat. */
	private void putAway( UnitList hand )
	{
		int marked = 0;
		for( int i = 0; i < hand.size(); i++ ) if( hand.get(i).faceDown ) marked++;
		if( marked < 2 ) return;

		for( int i = hand.size() - 1; i >= 0; i-- )
		{
			if( hand.get(i).faceDown ) skat.skat.add( hand.removeAt(i) );
		}
		skat.skat.turnFaceUp();
		discarding = false;
		statusLine = "";
		openDeclareMenu();
	}


	private void menuKey( int key )
	{
		if( dialog == MESSAGE )
		{
			if( key == 21 || key == 19 || key == 20 )
			{
				menu = null;
				messages.removeElementAt( 0 );
			}
			else menu.handleKey( key );
			return;
		}

		if( dialog == DECLARE )
		{
			if( key == 20 ) declare();
			else menu.handleKey( key );
			return;
		}

		menu.handleKey( key );
		if( key != 21 ) return;

		int choice = menu.cursor;
		menu = null;

		if( dialog == MAIN )
		{
			if( choice == 0 ) newGame();
			else MainCanvas.stopRequested = true;
		}
		else if( dialog == BID )
		{
			answer( 2, choice == 0 );
		}
		else if( dialog == TAKE )
		{
			skat.setTakingSkat( choice == 0 );
			if( choice != 0 ) openDeclareMenu();
		}
	}


	/** Seats 0 and 1 are computer players, seat 2 the person; three rounds, so each seat deals once. */
	private void newGame()
	{
		scores = new int[3];
		messages.removeAllElements();
		state = 3;
		skat = new SkatGame();
		skat.startGame( 3, new String[]{ texts[44], texts[45], texts[2] }, new String[]{ "c2", "c2", "human" } );
	}


	// ===================
	// from SkatGame
	// ===================

	public final void stateChanged( Object source, Object arg )
	{
		if( arg instanceof Tally )
		{
			// a computer declarer's game
			((SkatGame) source).applyRound( (Tally) arg );
			return;
		}

		SkatGame src = (SkatGame) source;

		switch( ((Integer) arg).intValue() )
		{
			case 3: // dealt
				for( int s = 0; s < 2; s++ )
				{
					src.players[s].setSkat( src.skat );
					src.players[s].setMode( 0 );
				}
				UnitList hand = src.players[2].getUnits();
				hand.deselectAll();
				hand.reorder( 0 );

				bidding = true;
				bidIndex = 0;
				bidPos = 0;
				bidFirstOut = -1;
				for( int s = 0; s < 3; s++ ){ bidIn[s] = true; bidHeld[s] = -1; }
				playing = discarding = aiTurn = thinking = false;
				trickShownAt = -1;
				statusLine = "";
				break;

			case 7: // the person takes the skat
				UnitList own = src.players[2].getUnits();
				while( src.skat.size() > 0 ) own.add( src.skat.removeAt(0) );
				own.selectOnly( 0 );
				discarding = true;
				statusLine = texts[9];
				break;

			case 8: // the tricks begin
				playing = true;
				alerted = false;
				break;

			case 10: // round over
				playing = aiTurn = thinking = false;
				break;

			case 13: // game over
				gameOver = true;
				break;
		}
		updateBoard();
	}


	/** 1: a computer seat plays next; 2: the trick is full and stays shown for a moment. */
	public final void setPhase( int phase )
	{
		if( phase == 1 ) aiTurn = true;
		else if( phase == 2 ) trickShownAt = tickCount;
		updateBoard();
	}


	public final void setStatus( String text )
	{
		statusLine = text;
		updateBoard();
	}


	public final void showMessage( String title, String text )
	{
		messages.addElement( new String[]{ title, text } );
		updateBoard();
	}


	/** kind 1 the person, 2 seat 0, 3 seat 1; kind 0 a round nobody played. */
	public final void showResult( int rating, int kind )
	{
		if( kind > 0 ) scores[kind == 1 ? 2 : kind - 2] += rating;
		roundOver = true;
		updateBoard();
	}


	public final void updateBoard()
	{
		MainCanvas.repaintNeeded = true;
	}


	public final void repaint()
	{
		MainCanvas.repaintNeeded = true;
	}


	public final void onShow()
	{
		paused = false;
		MainCanvas.repaintNeeded = true;
	}


	public final void onHide()
	{
		paused = true;
	}


	// ===================
	// drawing
	// ===================

	public final void paintGame( Graphics g )
	{
		if( state == 3 && skat != null ) paintTable( g );

		TextMenu m = menu;
		if( m != null )
		{
			int y = state == 3 ? 40 : 30;
			int h = (m.titleLines == null ? 0 : m.titleLines.length * m.lineHeight) + m.height;
			g.setColor( 0x203050 );
			g.fillRect( 4, y - 4, m.fullWidth + 8, h + 8 );
			m.paint( g, 8, y );
		}
	}


	private void paintTable( Graphics g )
	{
		Font f = Font.getFont( Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL );
		int lh = f.getHeight();
		Agent[] players = skat.players;

		g.setFont( f );
		g.setColor( 0x006020 );
		g.fillRect( 0, 0, screenWidth, screenHeight );

		g.setColor( 0xffffff );
		g.drawString( players[0].describe() + " (" + players[0].getUnits().size() + ") " + scores[0], 2, 0, Graphics.LEFT | Graphics.TOP );
		g.drawString( players[1].describe() + " (" + players[1].getUnits().size() + ") " + scores[1], screenWidth - 2, 0, Graphics.RIGHT | Graphics.TOP );

		Tally cur = skat.currentRound;
		String game = skat.status;
		if( cur != null && cur.declarer >= 0 ) game += "  " + players[cur.declarer].describe() + " " + cur.bid;
		g.drawString( game, 2, lh, Graphics.LEFT | Graphics.TOP );
		g.setColor( 0xffff80 );
		g.drawString( statusLine, 2, 2 * lh, Graphics.LEFT | Graphics.TOP );

		// the trick: seat 0 left, seat 1 right, the person below
		int cw = 34, ch = lh + 4;
		UnitList trick = skat.playedCards;
		for( int i = 0; i < trick.size(); i++ )
		{
			int slot = trick.slots[i];
			int x = slot == 0 ? centerX - cw - 4 : slot == 1 ? centerX + 4 : centerX - cw / 2;
			int y = slot == 2 ? centerY : centerY - ch - 4;
			drawCard( g, trick.get(i), x, y, cw, ch, 0xffffff );
		}

		// the hand in two rows
		UnitList hand = players[2].getUnits();
		int n = hand.size();
		int perRow = (n + 1) / 2;
		int bottom = screenHeight - lh - 2;
		if( perRow > 0 )
		{
			int w = Math.min( screenWidth / perRow, 40 );
			for( int i = 0; i < n; i++ )
			{
				Card c = hand.get(i);
				int x = (i % perRow) * w + (screenWidth - perRow * w) / 2;
				int y = bottom - (2 - i / perRow) * (ch + 5);
				if( c.selected ) y -= 4;
				drawCard( g, c, x + 1, y, w - 2, ch, c.faceDown ? 0x909090 : c.selected ? 0xffff60 : 0xffffff );
			}
		}

		g.setColor( 0xffffff );
		g.drawString( players[2].describe() + " " + scores[2], 2, bottom, Graphics.LEFT | Graphics.TOP );
	}


	private void drawCard( Graphics g, Card c, int x, int y, int w, int h, int fill )
	{
		g.setColor( fill );
		g.fillRect( x, y, w, h );
		g.setColor( 0x000000 );
		g.drawRect( x, y, w - 1, h - 1 );
		g.setColor( c.suit >= 2 ? 0xc00000 : 0x000000 );
		g.drawString( c.toString(), x + w / 2, y + 2, Graphics.HCENTER | Graphics.TOP );
	}
}

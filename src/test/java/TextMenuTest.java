/*
 * JUnit tests that start Phone, build TextMenu objects and check how text wraps, how many rows fit
 * in a given height, and which pixels end up painted. Each test works from measured sizes: the
 * 6-pixel character width of font sheet 0, or one line height read from a plain menu.
 */
import static org.junit.Assert.*;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import org.junit.Test;

public class TextMenuTest
{
	static final String[] TEN = { "one", "two", "three", "four", "five", "six", "seven", "eight", "nine", "ten" };

	@Test
	public void wrapBreaksAtSpacesAndNewlinesAndCutsAWordLongerThanALine() throws Exception
	{
		Phone.start();
		// the bitmap font is 6 pixels a character
		AnimatedSprite font = Game.loadSheet( 0 );

		// At 6 pixels a character, 30 pixels hold five characters, so the seven of "abc def" break
		// at the space.
		assertArrayEquals( new String[]{ "abc", "def" }, TextMenu.wrapText( "abc def", 30, 2, null, font ) );
		// The whole text, 8 characters or 48 pixels, would fit in 60 pixels, so only the newline
		// causes the break.
		assertArrayEquals( new String[]{ "ab", "cd ef" }, TextMenu.wrapText( "ab\ncd ef", 60, 2, null, font ) );
		// With no space to break at, the word is cut into pieces of at most four characters, 24
		// pixels each.
		assertArrayEquals( new String[]{ "abcd", "efgh", "ij" }, TextMenu.wrapText( "abcdefghij", 30, 2, null, font ) );
	}

	@Test
	public void theRowsStayInsideTheMenuBelowItsTitleAndBetweenItsArrows() throws Exception
	{
		Phone.start();
		// Reading lineHeight from a plain menu lets the other menus' heights be given in whole
		// lines.
		int lineHeight = new TextMenu( 100, 100, null, 0, null, false, null, 1, 2 ).lineHeight;

		TextMenu titled = new TextMenu( 100, 6 * lineHeight, null, 0, "Title", true, null, 1, 2 );
		titled.setNumbered( TEN, Graphics.LEFT );
		// Out of six lines of height, the assertion expects the title to take one and leave five
		// for the rows.
		assertEquals( 5 * lineHeight, titled.height );

		// the arrows above and below the rows take 18 pixels
		TextMenu arrows = new TextMenu( 100, 6 * lineHeight, null, 3, null, false, null, 1, 2 );
		arrows.setNumbered( TEN, Graphics.LEFT );
		arrows.computeLayout( 0, 0 );
		// The number of visible rows, times the line height, must fit inside the menu's height.
		assertTrue( arrows.bottomIndex + " rows", arrows.bottomIndex * lineHeight <= arrows.height );
	}

	@Test
	public void aMenuGivenRoomForAllItsLinesPaintsWithoutABar() throws Exception
	{
		Phone.start();
		TextMenu m = new TextMenu( 100, 40, null, 2, null, false, null, 1, 2 );
		m.selectable = new boolean[10];
		m.setNumbered( TEN, Graphics.LEFT );
		m.fitHeight( 400 );
		m.paint( Image.createImage( 120, 400 ).getGraphics(), 0, 0 );
		// A bottomIndex of 10 means all ten items are shown.
		assertEquals( 10, m.bottomIndex );
	}

	@Test
	public void rightAlignedChoicesEndLeftOfTheirMarkersBesideTheBar() throws Exception
	{
		Phone.start();
		TextMenu m = new TextMenu( 100, 40, null, 2, null, false, null, 1, 2 );
		m.selectable = new boolean[10];
		m.checked = new boolean[10];
		// Both colours are set to one blue, so any pixel in that colour counts as drawn in it.
		m.checkedColor = m.uncheckedColor = 0x0000ff;
		m.highlightCurrent = false;
		m.setMultiChoice( TEN, 8, Graphics.RIGHT, 0 );
		Image image = Image.createImage( 120, 40 );
		m.paint( image.getGraphics(), 0, 0 );

		int[] column = new int[40];
		for( int x = m.width - 8; x < 120; x++ )
		{
			// Each call reads one 40-pixel column. The check masks off alpha and requires that no
			// column, from width minus 8 to the image's right edge, holds that blue.
			image.getRGB( column, 0, 1, x, 0, 1, 40 );
			for( int y = 0; y < 40; y++ ) assertNotEquals( "text at " + x + "," + y, 0x0000ff, column[y] & 0xffffff );
		}
	}
}

import static org.junit.Assert.*;

import org.junit.Test;

public class TextMenuTest
{
	@Test
	public void wrapBreaksAtSpacesAndNewlinesAndCutsAWordLongerThanALine() throws Exception
	{
		Phone.start();
		// the bitmap font is 6 pixels a character
		AnimatedSprite font = Game.loadSheet( 0 );

		assertArrayEquals( new String[]{ "abc", "def" }, TextMenu.wrapText( "abc def", 30, 2, null, font ) );
		assertArrayEquals( new String[]{ "ab", "cd ef" }, TextMenu.wrapText( "ab\ncd ef", 60, 2, null, font ) );
		assertArrayEquals( new String[]{ "abcd", "efgh", "ij" }, TextMenu.wrapText( "abcdefghij", 30, 2, null, font ) );
	}
}

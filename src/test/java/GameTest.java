import static org.junit.Assert.*;

import java.util.Vector;

import org.junit.Test;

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
			if( titles.elementAt(i).equals( Game.texts[57] ) || titles.elementAt(i).equals( Game.texts[47] ) ) results++;
		}
		assertEquals( titles.toString(), 3, results );
		assertEquals( Game.texts[59], titles.lastElement() );
		assertEquals( 0, game.scores[2] );
		assertEquals( Game.MAIN, game.dialog );
		assertNotNull( game.menu );
	}
}

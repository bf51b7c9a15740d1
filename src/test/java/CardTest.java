/*
 * Checks which of two cards wins a trick for each game type, with suits numbered clubs 0, spades
 * 1, hearts 2, diamonds 3.
 */
import static org.junit.Assert.*;

import org.junit.Test;

public class CardTest
{
	static boolean beats( String card, String other, int type, int trump, int lead )
	{
		return Cards.card( card ).beats( Cards.card( other ), type, trump, lead );
	}

	@Test
	public void inASuitGameTrumpsAndThenJacksByTheirSuitWin()
	{
		// clubs are trump, hearts led
		assertTrue( beats( "C7", "HA", 0, 0, 2 ) );
		assertFalse( beats( "HA", "C7", 0, 0, 2 ) );
		assertTrue( beats( "DJ", "CA", 0, 0, 2 ) );
		assertTrue( beats( "CJ", "SJ", 0, 0, 0 ) );
		// Jacks rank among themselves by suit, clubs highest, so the heart jack loses to the spade
		// jack.
		assertFalse( beats( "HJ", "SJ", 0, 0, 0 ) );
		assertTrue( beats( "H10", "HK", 0, 0, 2 ) );
		assertFalse( beats( "SA", "H7", 0, 0, 2 ) );
	}

	@Test
	public void inAGrandOnlyJacksAreTrump()
	{
		assertTrue( beats( "DJ", "HA", 1, -1, 2 ) );
		assertTrue( beats( "SJ", "HJ", 1, -1, 2 ) );
		assertFalse( beats( "CA", "H7", 1, -1, 2 ) );
		assertTrue( beats( "HA", "H10", 1, -1, 2 ) );
	}

	@Test
	public void inANullGameTheLedSuitWinsInTheOrderSevenToAce()
	{
		// In a null game the jack ranks between ten and queen in the led suit.
		assertTrue( beats( "H10", "H9", 2, -1, 2 ) );
		assertTrue( beats( "HJ", "H10", 2, -1, 2 ) );
		assertTrue( beats( "HQ", "HJ", 2, -1, 2 ) );
		assertFalse( beats( "CJ", "H7", 2, -1, 2 ) );
	}
}

/*
 * JUnit tests of UnitList on hands built by Cards.hand from card names: finding jacks and aces by
 * rank, reordering, finding the longest and shortest suits, and moving the selection.
 */
import static org.junit.Assert.*;

import org.junit.Test;

public class UnitListTest
{
	@Test
	public void jacksAndAcesAreFoundByTheirRank()
	{
		UnitList hand = Cards.hand( "CJ HA S7 DJ SA" );
		assertEquals( "CJ, DJ", Cards.names( hand.byRank( 7 ) ) );
		assertEquals( "HA, SA", Cards.names( hand.byRank( 6 ) ) );
		// Club jack present, spade jack absent. Diamond jack sits at position 3, the fourth card.
		assertTrue( hand.containsKind( 0, 7 ) );
		assertFalse( hand.containsKind( 1, 7 ) );
		assertEquals( 3, hand.indexOfKind( 3, 7 ) );
		assertEquals( -1, hand.indexOfKind( 2, 7 ) );
	}

	@Test
	public void reorderPutsJacksFirstForSuitGamesAndTheNaturalOrderForNull()
	{
		UnitList hand = Cards.hand( "D7 HA CJ C10 S9 SJ HK CA" );
		hand.reorder( 0 );
		// Jacks come first, clubs before spades; then the suits follow.
		assertEquals( "CJ, SJ, CA, C10, HA, HK, S9, D7", Cards.names( hand ) );
		hand.reorder( 1 );
		// With 1, the jacks stay in their suits, between ace and ten.
		assertEquals( "CA, CJ, C10, HA, HK, SJ, S9, D7", Cards.names( hand ) );
	}

	@Test
	public void theLongestAndTheShortestSuitsAreFound()
	{
		// jacks do not count for their suit
		UnitList hand = Cards.hand( "C7 C8 SJ S9 S10 H7 H8 H9 D7" );
		// Without the spade jack, the counts are clubs 2, spades 2, hearts 3, diamonds 1, so
		// hearts, index 2, is longest.
		assertEquals( 2, hand.longestSuit() );
		assertEquals( 3, hand.shortestSuit( 1 ) );
		assertEquals( 0, hand.shortestSuit( 2 ) );
		assertEquals( -1, hand.shortestSuit( 4 ) );
		// When two suits tie at two cards each, index 0 is expected.
		assertEquals( 0, Cards.hand( "C7 C8 S7 S8" ).longestSuit() );
	}

	@Test
	public void theSelectionMovesAndWrapsAround()
	{
		UnitList hand = Cards.hand( "C7 C8 C9" );
		hand.ensureSelected();
		assertEquals( "C-7", hand.getSelected().toString() );
		// Moving back from the first card wraps round to the last one.
		hand.selectPrevious();
		assertEquals( "C-9", hand.getSelected().toString() );
		hand.selectNext();
		assertEquals( "C-7", hand.getSelected().toString() );
		hand.selectNext();
		assertEquals( "C-8", hand.getSelected().toString() );
	}
}

/*
 * Checks the jack run counted towards a game's value.
 */
import static org.junit.Assert.*;

import org.junit.Test;

public class BitOpsTest
{
	@Test
	public void theRunOfJacksCountsWithAndWithout()
	{
		assertEquals( 4, BitOps.countRunLength( Cards.hand( "CJ SJ HJ" ) ) );
		// Only the club jack heads this run, so with one, play two.
		assertEquals( 2, BitOps.countRunLength( Cards.hand( "CJ HJ DJ" ) ) );
		assertEquals( 3, BitOps.countRunLength( Cards.hand( "HJ" ) ) );
		assertEquals( 5, BitOps.countRunLength( Cards.hand( "C7" ) ) );
	}
}

import java.util.Arrays;

/** Cards written as on the table without the dash: "C10" is the ten of clubs, "HJ" the heart jack. */
final class Cards
{
	static Card card( String name )
	{
		int rank = Arrays.asList( "7", "8", "9", "Q", "K", "10", "A", "J" ).indexOf( name.substring( 1 ) );
		return new Card( "CSHD".indexOf( name.charAt( 0 ) ), rank );
	}

	static UnitList hand( String names )
	{
		UnitList hand = new UnitList();
		for( String name : names.trim().split( " +" ) ) if( name.length() > 0 ) hand.add( card( name ) );
		return hand;
	}

	static String names( UnitList cards )
	{
		return cards.toString().replace( "-", "" );
	}
}

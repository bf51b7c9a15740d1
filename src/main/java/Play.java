public final class Play {

	public int mode;
	public int trump;
	public Card[] cards;
	public int[] types;
	public int[] slots;
	public int best;
	public int score;
	public int forced; // suit to follow, -1 when none

	public Play(int m, int t) {
		mode = m;
		trump = t;
		cards = new Card[3];
		types = new int[3];
		slots = new int[3];
		best = 0;
		score = 0;
		forced = -1;
	}

	/**
	 * Position 2 rescores from zero, so it can be added again. Positions 0 and 1 must be set
	 * first. Example: points 10, 4, 0 taken by a type-2 seat give -14.
	 */
	public final void addCard(Card c, int t, int n, int pos) {
		if (pos > 2) {
			pos = 1;
			score = 0;
			forced = -1;
		}
		cards[pos] = c;
		types[pos] = t;
		slots[pos] = n;
		if (pos == 2) {
			score = 0;
			best = 0;
			if(cards[ 1 ].beats (cards[ 0 ],mode,trump,cards[0].suit)) best = 1;
			if(cards[ 2 ].beats (cards[ best ],mode,trump,cards[0].suit)) best = 2;

			// a trick led and taken by type-2 seats, not by the leader, forces its suit
			if (types[0] == 2 && types[best] == 2 && best!=0) {
				forced = cards[best].suit;
			}

			int sign = types[best] == 1 ? 1 : -1;

			for (int i = 0; i < cards.length; i++)
				score += cards[i].points;
			score *= sign;

			best = slots[best];
		}
	}
}

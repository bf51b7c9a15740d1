public final class FollowStrategy implements Strategy {

  public FollowStrategy(int mode) {}

  /**
   * This follows the same solver path as PlayStrategy.chooseCard, except that type 2 goes to
   * selectFollowCard.
   */
  final public int chooseCard(UnitList hand, MoveQuery query, UnitList skat, Agent [] agents, int [] seats, int origin) {
    int played = query.cardCount();
    int type = query.gameType;
    Card to_be_played = null;
    if (type == 2) {
      return selectFollowCard(hand, query, skat, agents, seats, origin);
    }
    UnitList first_hand = new UnitList();
    first_hand.addAll(agents[0].getUnits());
    UnitList second_hand = new UnitList();
    second_hand.addAll(agents[1].getUnits());
    UnitList third_hand = new UnitList();
    third_hand.addAll(agents[2].getUnits());
    CardSolver.setSeats(first_hand, second_hand, third_hand);
    if (played == 0) {
      to_be_played = CardSolver.selectCard(0, 0,
        seats[origin] == 0,
        seats[origin] == 1,
        seats[origin] == 2, 0);
    }
    else if (played == 1) {
      Card lead = query.cardAt(0);
      to_be_played = CardSolver.selectFollower(0, 0,
        seats[origin - 1] != 0,
        seats[origin - 1] != 1,
        seats[origin - 1] != 2, lead, null, 0);
    }
    else if (played == 2) {
      Card lead = query.cardAt(0);
      Card second = query.cardAt(1);
      to_be_played = CardSolver.selectFollower(0, 0,
        seats[origin - 2] != 0,
        seats[origin - 2] != 1,
        seats[origin - 2] != 2, lead, second, 0);
    }
    if (to_be_played != null) {
      return hand.indexOfKind(to_be_played.suit, to_be_played.rank);
    }
    return 0;
  }

  public final int selectFollowCard(UnitList hand, MoveQuery play, UnitList skat, Agent [] agents, int [] seats, int origin) {
    int f = play.trump;
    int t = play.gameType;
    int n = play.cardCount();
    int forward = play.declarerPlace;
    Card best_winner = null;
    Agent left = null;
    Agent right = null;
    // left and right come from seats by origin and declarerPlace. Origin 0 swaps them on place 1,
    // while origins 1 and 2 do so on place 0. Any other origin leaves both null.
    switch (origin) {
     case 0:
      if (forward == 1) {
        right = agents[seats[1]];
        left = agents[seats[2]];
      }
      else {
        right = agents[seats[2]];
        left = agents[seats[1]];
      }
      break;
     case 1:
      if (forward == 0) {
        right = agents[seats[0]];
        left = agents[seats[2]];
      }
      else {
        right = agents[seats[2]];
        left = agents[seats[0]];
      }
      break;
     case 2:
      if (forward == 0) {
        right = agents[seats[0]];
        left = agents[seats[1]];
      }
      else {
        right = agents[seats[1]];
        left = agents[seats[0]];
      }
      break;
    }
    if (n == 0) {
      UnitList h = new UnitList(hand);
      UnitList ph = filterPlayable(hand, right.getUnits());
      // Falls back to the whole hand when filterPlayable keeps nothing.
      UnitList l = ph.size() > 0 ? ph : hand;
      // A suit's last card is led only when right's answer beats both left's answer and the lead
      // card itself.
      for (int i = 0;i < 4;++i) {
        UnitList suit_cards = BitOps.nullOrder(l.bySuit(i));
        if (suit_cards.size() > 0) {
          Card lead = suit_cards.last();
          UnitList left_answers = BitOps.nullOrder(BitOps.legalCards(left.getUnits(), lead, t, f));
          UnitList right_answers = BitOps.nullOrder(BitOps.legalCards(right.getUnits(), lead, t, f));
          Card left_card = left_answers.last();
          Card right_card = right_answers.last();
          boolean right_beats_left = right_card.beats(left_card, t, f, lead.suit);
          boolean right_beats_lead = right_card.beats(lead, t, f, lead.suit);
          if (right_beats_left && right_beats_lead) {
            best_winner = lead;
            break;
          }
        }
      }
      // When no suit qualifies, the last card of the null-ordered candidates is led.
      if (best_winner == null) {
        UnitList in_order = BitOps.nullOrder(l);
        best_winner = in_order.last();
      }
      hand = h;
    }
    else if (n == 1) {
      Card lead = play.cardAt(0);
      UnitList legal = BitOps.legalCards(hand, lead, t, f);
      UnitList ordered = BitOps.nullOrder(legal);
      // If the hand cannot follow the led suit, this takes the first card of a null-ordered
      // shortestSuit group whose rank is not 0, trying sizes 1 to 9.
      if (!ordered.hasSuit(lead.suit)) {
        for (int i = 1;i < 10;++i) {
          int short_suit = ordered.shortestSuit(i);
          if (short_suit != -1) {
            UnitList suit_cards = ordered.bySuit(short_suit);
            UnitList ordered_suit = BitOps.nullOrder(suit_cards);
            if (ordered_suit.size() > 0 && ordered_suit.get(0).rank != 0) {
              best_winner = ordered_suit.get(0);
              break;
            }
          }
        }
        // This fallback covers the case where every tried group was empty or started with rank 0.
        if (best_winner == null) {
          UnitList in_order = BitOps.nullOrder(ordered);
          best_winner = in_order.get(0);
        }
      }
      else {
        // If the hand holds the led suit, it plays the last card of that suit in null order.
        UnitList led_suit = BitOps.nullOrder(ordered.bySuit(lead.suit));
        best_winner = led_suit.last();
      }
    }
    else if (n == 2) {
      int place = play.declarerPlace;
      Card lead = play.cardAt(0);
      Card second = play.cardAt(1);
      // Place 0 makes the first played card the declarer's and the second the partner's; any other
      // value swaps them.
      Card declarers_card = place == 0 ? lead : second;
      Card partners_card = place == 0 ? second : lead;
      UnitList legal = BitOps.legalCards(hand, lead, t, f);
      UnitList ordered = BitOps.nullOrder(legal);
      if (!ordered.hasSuit(lead.suit)) {
        for (int i = 1;i < 10;++i) {
          int short_suit = ordered.shortestSuit(i);
          if (short_suit != -1) {
            UnitList suit_cards = ordered.bySuit(short_suit);
            UnitList ordered_suit = BitOps.nullOrder(suit_cards);
            if (ordered_suit.size() > 0 && ordered_suit.get(0).rank != 0) {
              best_winner = ordered_suit.get(0);
              break;
            }
          }
        }
        if (best_winner == null) {
          UnitList in_order = BitOps.nullOrder(ordered);
          best_winner = in_order.get(0);
        }
      }
      else {
        // Collects the cards that the declarer's card beats. Its first entry is played only when
        // that card also beats the partner's; otherwise the first card of ordered is played.
        UnitList beaten = new UnitList();
        for (int i = 0;i < ordered.size();++i) {
          Card card = ordered.get(i);
          boolean wins = declarers_card.beats(card, t, f, lead.suit);
          if (wins) {
            beaten.add(card);
          }
        }
        beaten = BitOps.nullOrder(beaten);
        if (beaten.size() > 0) {
          boolean wins = declarers_card.beats(partners_card, t, f, lead.suit);
          best_winner = wins ? beaten.get(0) : ordered.get(0);
        }
        else {
          best_winner = ordered.get(0);
        }
      }
    }
    // Returns index 0 when no card was chosen.
    if (best_winner != null) {
      return hand.indexOfKind(best_winner.suit, best_winner.rank);
    }
    else {
      return 0;
    }
  }

  //  Keeps the cards whose suit the other hand can answer
  public final UnitList filterPlayable(UnitList hand, UnitList other) {
    UnitList playable = new UnitList();
    for (int i = 0;i < hand.size();++i) {
      Card c = hand.get(i);
      if (other.canFollow(2, c.suit)) {
        playable.add(c);
      }
    }
    return playable;
  }
}

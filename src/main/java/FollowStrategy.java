public final class FollowStrategy implements Strategy {

  public FollowStrategy(int mode) {}

  /**
   * This follows the same solver path as PlayStrategy.chooseCard, except that type 2 goes to
   * selectFollowCard.
   */
  final public int chooseCard(UnitList hand, MoveQuery query, UnitList queue, Agent [] agents, int [] seats, int origin) {
    int xi = 0;
    int yi = 0;
    int played = query.cardCount();
    int type = query.gameType;
    Card to_be_played = null;
    if (type == 2) {
      return selectFollowCard(hand, query, queue, agents, seats, origin);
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
      Card leader = query.cardAt(0);
      to_be_played = CardSolver.selectFollower(0, 0,
        seats[origin - 1] != 0,
        seats[origin - 1] != 1,
        seats[origin - 1] != 2, leader, null, 0);
    }
    else if (played == 2) {
      Card king = query.cardAt(0);
      Card fool = query.cardAt(1);
      to_be_played = CardSolver.selectFollower(0, 0,
        seats[origin - 2] != 0,
        seats[origin - 2] != 1,
        seats[origin - 2] != 2, king, fool, 0);
    }
    if (to_be_played != null) {
      int card_to_play = hand.indexOfKind(to_be_played.suit, to_be_played.rank);
      return card_to_play;
    }
    return 0;
  }

  public final int selectFollowCard(UnitList hand, MoveQuery play, UnitList queue, Agent [] agents, int [] seats, int origin) {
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
        UnitList batter = BitOps.nullOrder(l.bySuit(i));
        if (batter.size() > 0) {
          Card lead = batter.last();
          UnitList ma_s = BitOps.nullOrder(BitOps.legalCards(left.getUnits(), lead, t, f));
          UnitList xa_s = BitOps.nullOrder(BitOps.legalCards(right.getUnits(), lead, t, f));
          Card mc = ma_s.last();
          Card xc = xa_s.last();
          boolean matte_beats = xc.beats(mc, t, f, lead.suit);
          boolean wette_beats = xc.beats(lead, t, f, lead.suit);
          if (matte_beats && wette_beats) {
            best_winner = lead;
            break;
          }
        }
      }
      // When no suit qualifies, the last card of the null-ordered candidates is led.
      if (best_winner == null) {
        UnitList matte_report = BitOps.nullOrder(l);
        best_winner = matte_report.last();
      }
      hand = h;
    }
    else if (n == 1) {
      Card king = play.cardAt(0);
      UnitList can_support_lead = BitOps.legalCards(hand, king, t, f);
      UnitList fake_hitter = BitOps.nullOrder(can_support_lead);
      // If the hand cannot follow the led suit, this takes the first card of a null-ordered group from
      // shortestSuit whose rank is not 0, trying sizes 1 to 9.
      if (!fake_hitter.hasSuit(king.suit)) {
        for (int i = 1;i < 10;++i) {
          int batter_suit = fake_hitter.shortestSuit(i);
          if (batter_suit != -1) {
            UnitList batter = fake_hitter.bySuit(batter_suit);
            UnitList queen = BitOps.nullOrder(batter);
            if (queen.size() > 0 && queen.get(0).rank != 0) {
              best_winner = queen.get(0);
              break;
            }
          }
        }
        // This fallback covers the case where every tried group was empty or started with rank 0.
        if (best_winner == null) {
          UnitList matte_report = BitOps.nullOrder(fake_hitter);
          best_winner = matte_report.get(0);
        }
      }
      else {
        // If the hand holds the led suit, it plays the last card of that suit in null order.
        UnitList wette_report = BitOps.nullOrder(fake_hitter.bySuit(king.suit));
        best_winner = wette_report.last();
      }
    }
    else if (n == 2) {
      int card_from_left = play.declarerPlace;
      Card king = play.cardAt(0);
      Card fool = play.cardAt(1);
      // Place 0 makes the first played card ma and the second xa; any other value swaps them.
      Card ma = card_from_left == 0 ? king : fool;
      Card xa = card_from_left == 0 ? fool : king;
      UnitList can_support_lead = BitOps.legalCards(hand, king, t, f);
      UnitList fake_hitter = BitOps.nullOrder(can_support_lead);
      if (!fake_hitter.hasSuit(king.suit)) {
        for (int i = 1;i < 10;++i) {
          int batter_suit = fake_hitter.shortestSuit(i);
          if (batter_suit != -1) {
            UnitList batter = fake_hitter.bySuit(batter_suit);
            UnitList queen = BitOps.nullOrder(batter);
            if (queen.size() > 0 && queen.get(0).rank != 0) {
              best_winner = queen.get(0);
              break;
            }
          }
        }
        if (best_winner == null) {
          UnitList matte_report = BitOps.nullOrder(fake_hitter);
          best_winner = matte_report.get(0);
        }
      }
      else {
        // Collects the cards that ma beats. Its first entry is played only when ma also beats xa;
        // otherwise fake_hitter's first card is played.
        UnitList wette_report = new UnitList();
        for (int i = 0;i < fake_hitter.size();++i) {
          Card weak = fake_hitter.get(i);
          boolean wins = ma.beats(weak, t, f, king.suit);
          if (wins) {
            wette_report.add(weak);
          }
        }
        wette_report = BitOps.nullOrder(wette_report);
        if (wette_report.size() > 0) {
          boolean wins = ma.beats(xa, t, f, king.suit);
          best_winner = wins ? wette_report.get(0) : fake_hitter.get(0);
        }
        else {
          best_winner = fake_hitter.get(0);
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
  public final UnitList filterPlayable(UnitList hand, UnitList champ_hand) {
    UnitList champ_solver = new UnitList();
    for (int i = 0;i < hand.size();++i) {
      Card c = hand.get(i);
      if (champ_hand.canFollow(2, c.suit)) {
        champ_solver.add(c);
      }
    }
    return champ_solver;
  }
}

/**
 * Chooses two cards to discard from a hand merged with the skat, and records a score, game type,
 * champion suit and discard list in public fields. It first tests for a breaker pattern built from
 * BitOps.jacks, the rank 6 cards, and suits that hold all of BitOps.rangeOf(5, 6, i). A match sets
 * game type 1 and discards from the end of the grand order. Otherwise it looks for a champion
 * suit, scores it, and discards short side suits first, then high cards other than rank 6.
 */
public final class DiscardPlanner {

  //  Given a full hand, attempt to discard 2 cards to the skat
  //  in such a way that the chosen champion is reinforced as
  //  well as possible
  public DiscardPlanner(UnitList hand, UnitList skat) {
    UnitList hand_copy = new UnitList();
    // Hand and skat are merged into a fresh list, so the sorting further down reorders only this
    // list.
    hand_copy.addAll(hand);
    hand_copy.addAll(skat);
    // These defaults survive when no champion suit is found: best_champ stays -2, best_game_type
    // stays -1 and hand_best_discard stays null, while score is always overwritten.
    score = (-1);
    hand_best_discard = null;
    best_champ = (-2);
    best_game_type = -1;
    generate_candidate(hand_copy);
  }

  //  Scores the combined cards and picks the two cards to discard
  private void generate_candidate(UnitList units) {
    UnitList discards = new UnitList();
    int worth = 0;
    int num_of_team_runs = 0;
    int div = 0;
    int rn = BitOps.countRunLength(units);
    int mini = units.longestSuit();
    units.countSuit(mini);
    int numKo = BitOps.countJacks(units);
    int numPi = units.countSuit(0);
    int numFo = units.countSuit(1);
    int numSp = units.countSuit(2);
    int numKr = units.countSuit(3);
    int [] pasr = {numPi, numFo, numSp, numKr};
    boolean has_pi = holdsPair(units, 0);
    boolean has_fo = holdsPair(units, 1);
    boolean has_sp = holdsPair(units, 2);
    boolean has_kr = holdsPair(units, 3);
    boolean [] pasp = {has_pi, has_fo, has_sp, has_kr};
    boolean break_found = false;
    int best_breaker = -1;
    UnitList break_list = BitOps.jacks(units);
    UnitList bonus_list = units.byRank(6);
    boolean has_pick = (break_list.size() == 2 && break_list.containsKind(0, 7));
    boolean has_seed = break_list.size() >= 3;
    boolean has_pa = BitOps.containsAll(units, BitOps.rangeOf(5, 6, 0));
    boolean has_fo2 = BitOps.containsAll(units, BitOps.rangeOf(5, 6, 1));
    boolean has_sp2 = BitOps.containsAll(units, BitOps.rangeOf(5, 6, 2));
    boolean has_kr2 = BitOps.containsAll(units, BitOps.rangeOf(5, 6, 3));
    boolean has_breaker = has_pa || has_fo2 || has_sp2 || has_kr2;
    boolean [] big_pair = {has_pa, has_fo2, has_sp2, has_kr2};
    int num_big_pairs = 0;
    for (int i = 0; i < big_pair.length;++i) {
      if (big_pair[i]) {
        num_big_pairs++;
      }
    }
    // Without has_pick or has_seed, none of the bonus_list checks run, but the four-card test
    // below can still set break_found.
    if (!has_pick && !has_seed) {
    }
    else if (bonus_list.size() == 2) {
      // Each later match overwrites best_breaker, so the last qualifying suit wins. If suits 1 and
      // 3 both pass, best_breaker ends at 3, and the big_pair loop that follows can override both
      // earlier loops.
      for (int i = 0;i < 4;++i) {
        if (BitOps.containsAll(units, BitOps.rangeOf(4, 6, i))) {
          if (units.withSuit(i, 7).size() >= 4) {
            break_found = true;
            best_breaker = i;
          }
        }
      }
      for (int i = 0;i < bonus_list.size();++i) {
        if (units.withSuit(bonus_list.get(i).suit, 7).size() >= 5) {
          break_found = true;
          best_breaker = bonus_list.get(i).suit;
        }
      }
      if (has_breaker) {
        for (int i = 0;i < 4;++i) {
          if (big_pair[i]) {
            if (units.withSuit(i, 7).size() >= 4) {
              best_breaker = i;
              break_found = true;
            }
          }
        }
      }
    }
    else if (bonus_list.size() == 3) {
      if (has_breaker) {
        for (int i = 0;i < 4;++i) {
          if (big_pair[i]) {
            best_breaker = i;
            break_found = true;
          }
        }
      }
      for (int i = 0;i < bonus_list.size();++i) {
        if (units.withSuit(bonus_list.get(i).suit, 7).size() >= 4) {
          break_found = true;
          best_breaker = bonus_list.get(i).suit;
        }
      }
    }
    // This path sets break_found without touching best_breaker, which may stay -1, so no suit is
    // spared in the discard loop below.
    if (break_list.size() == 4) {
      if (num_big_pairs >= 2) {
        break_found = true;
      }
    }
    if (break_found) {
      score = rn * 24;
      best_champ = -1;
      best_game_type = 1;
      UnitList iter = BitOps.grandOrder(units);
      // Walks from the end of the grand order and takes the first two cards outside best_breaker's
      // suit.
      for (int i = iter.size() - 1;i >= 0 && discards.size() != 2;--i) {
        if (iter.get(i).suit != best_breaker) {
          discards.add(iter.get(i));
        }
      }
      hand_best_discard = discards;
      return;
    }
    int strength;
    int best_suit = -1;
    // A suit qualifies when its count plus numKo is at least 5 and it holds ranks 5 and 6; later
    // suits overwrite earlier ones. The fallback needs only a total of 6, for example 4 cards plus
    // 2 from numKo.
    for (int i = 0;i < pasr.length;++i) {
      strength = pasr[i] + numKo;
      if (strength >= 5 && pasp[i]) {
        best_suit = i;
      }
    }
    if (best_suit == -1) {
      for (int i = 0;i < pasr.length;++i) {
        strength = pasr[i] + numKo;
        if (strength >= 6) {
          best_suit = i;
        }
      }
    }
    // div runs 12, 11, 10, 9 for suits 0 to 3, so champion suit 2 with rn 3 scores 30.
    int champ_suit = best_suit == -1 ? mini : best_suit;
    switch (champ_suit) {
     case 0:
      div = 12;
      break;
     case 1:
      div = 11;
      break;
     case 2:
      div = 10;
      break;
     case 3:
      div = 9;
      break;
    }
    score = div * rn;
    UnitList primary = new UnitList();
    UnitList secondary = new UnitList();
    if (best_suit != -1) {
      best_game_type = 0;
      best_champ = best_suit;
      for (int suit = 0;suit < pasr.length;++suit) {
        if (suit == best_suit) {
          continue;
        }
        // Side suits with exactly one card feed primary, and those with exactly two feed
        // secondary.
        int is1 = pasr[suit];
        if (is1 == 1) {
          primary.addAll(units.withSuit(suit, 7));
        }
        if (is1 == 2) {
          secondary.addAll(units.withSuit(suit, 7));
        }
      }
      // Strips rank 6 cards and anything that follows the champion suit, rank 7 included.
      removeCardsOfSuit(primary, best_suit);
      removeCardsOfSuit(secondary, best_suit);
      primary.sortWith(0, best_suit);
      secondary.sortWith(0, best_suit);
      // At most two singletons are taken.
      for (int i = 0;i < primary.size() && discards.size() < 2;++i) {
        discards.add(primary.get(i));
      }
      // With no singleton, both discards come from the end of secondary; with one singleton, only
      // one more is added.
      if (primary.size() < 2) {
        for (int i = secondary.size() - 1;i >= 0;--i) {
          discards.add(secondary.get(i));
          if (discards.size() == 2) {
            break;
          }
        }
      }
      // As a last resort, the whole merged list is sorted for the champion and scanned from its
      // end, skipping rank 6 cards and cards already chosen.
      if (discards.size() < 2) {
        units.sortWith(0, best_suit);
        for (int i = units.size() - 1;i >= 0;--i) {
          Card c = units.get(i);
          if (!discards.contains(c) &&
            c.rank != 6) {
            discards.add(c);
          }
          if (discards.size() == 2) {
            break;
          }
        }
      }
      hand_best_discard = discards;
    }
    else {
      score = 0;
    }
  }

  //  True if the units hold both the ten and the ace of the suit
  public static final boolean holdsPair(UnitList hand, int suit) {
    if (hand.containsKind(suit, 5) && hand.containsKind(suit, 6)) {
      return true;
    }
    return false;
  }
  public UnitList hand_best_discard;
  public static final void removeCardsOfSuit(UnitList discards, int suit) {
    // i is stepped back after each removal, so the scan rechecks slot i instead of advancing past
    // it.
    for (int i = 0;i < discards.size();++i) {
      Card c = discards.get(i);
      if (c.rank == 6 || c.followsSuit(suit)) {
        discards.remove(c);
        --i;
      }
    }
  }
  public int score;

  public int best_game_type;

  public int best_champ;
}

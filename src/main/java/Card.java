/**
 * Models one card as an integer suit and rank and answers trick questions about it. The
 * constructor derives points, strength and order from the rank alone. beats combines these with
 * the game type, trump suit and led suit to decide whether this card takes another, and
 * followsSuit lets rank 7 count as part of any suit.
 */
public final class Card {

  public Card(int suit, int rank) {
    this.suit = suit;
    this.rank = rank;
    // Ranks outside 0 to 7 take the default branch and keep points, strength and order at 0.
    // Strength does not follow rank: rank 5 gets strength 3, below rank 3's strength 5.
    switch (rank) {
     case 0:
      points = 0;
      strength = 0;
      order = 0;
      break;
     case 1:
      points = 0;
      strength = 1;
      order = 1;
      break;
     case 2:
      points = 0;
      strength = 2;
      order = 2;
      break;
     case 3:
      points = 3;
      strength = 5;
      order = 3;
      break;
     case 4:
      points = 4;
      strength = 6;
      order = 4;
      break;
     case 5:
      points = 10;
      strength = 3;
      order = 5;
      break;
     case 6:
      points = 11;
      strength = 7;
      order = 6;
      break;
     case 7:
      points = 2;
      strength = 4;
      order = -1;
      break;
     default:
      break;
    }
  }

  //  Whether this card beats the other one for game type t
  public final boolean beats(Card other, int t, int trump, int lead) {
    boolean beats = false;
    if (t == 2) {
      // Type 2 gives rank 7 no special role. Only a led-suit card can win, and two led-suit cards
      // compare by strength, so a rank 3 card (strength 5) beats a rank 5 card (strength 3).
      if (this.suit == lead) {
        if (other.suit != lead) {
          beats = true;
        }
        else {
          beats = this.strength > other.strength;
        }
      }
    }
    else if (t == 1 || t == 3 || t == 4) {
      // A rank 7 card beats every other rank, and between two rank 7 cards the lower suit number
      // wins; for example, suit 0 beats suit 2.
      if (this.rank == 7) {
        if (other.rank != 7) {
          beats = true;
        }
        else {
          beats = this.suit < other.suit;
        }
      }
      else if (this.suit == lead) {
        if (other.suit != lead && other.rank != 7) {
          beats = true;
        }
        else if (other.rank != 7) {
          // Order equals rank for ranks 0 to 6, so comparing by rank or by order gives the same
          // outcome here.
          if (t == 1) {
            beats = this.rank > other.rank;
          }
          else {
            beats = this.order > other.order;
          }
        }
      }
    }
    else if (t == 0) {
      // Cards following trump rank above all others. Between two followers, rank 7 wins, with the
      // lower suit breaking ties; otherwise rank decides, so a non-7 follower never beats a rank 7
      // one.
      if (this.followsSuit(trump) && !other.followsSuit(trump)) {
        beats = true;
      }
      else if (this.followsSuit(trump) && other.followsSuit(trump)) {
        if (rank == 7) {
          if (other.rank != 7) {
            beats = true;
          }
          else {
            beats = this.suit < other.suit;
          }
        }
        else {
          beats = this.rank > other.rank;
        }
      }
      else if (!other.followsSuit(trump) && this.suit == lead) {
        if (other.suit != lead) {
          beats = true;
        }
        else {
          beats = this.rank > other.rank;
        }
      }
    }
    return beats;
  }

  //  True for a card of the given suit or a jack
  public final boolean followsSuit(int s) {
    return this.suit == s || this.rank == 7;
  }

  public final boolean sameAs(Card other) {
    if (other == null) {
      return false;
    }
    if (other.suit == suit && other.rank == rank) {
      return true;
    }
    return false;
  }

  public final String toString() {
    String prefix = null;
    // An unknown suit still gives an "undefined-" prefix, while an unknown rank replaces the whole
    // text with "undefined"; suit 2 with rank 5 gives "H-10".
    switch (suit) {
     case 0:
      prefix = "C";
      break;
     case 1:
      prefix = "S";
      break;
     case 2:
      prefix = "H";
      break;
     case 3:
      prefix = "D";
      break;
     default:
      prefix = "undefined";
      break;
    }
    prefix = prefix + "-";
    String text = null;
    switch (rank) {
     case 7:
      text = prefix + "J";
      break;
     case 0:
      text = prefix + "7";
      break;
     case 1:
      text = prefix + "8";
      break;
     case 2:
      text = prefix + "9";
      break;
     case 3:
      text = prefix + "Q";
      break;
     case 4:
      text = prefix + "K";
      break;
     case 5:
      text = prefix + "10";
      break;
     case 6:
      text = prefix + "A";
      break;
     default:
      text = "undefined";
      break;
    }
    return text;
  }
  public int suit;
  public int rank;
  public int order;
  public int points;
  public int strength;
  public boolean faceDown;
  public boolean selected;
}

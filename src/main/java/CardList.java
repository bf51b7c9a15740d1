/*
 * Keeps Card references in an array that grows on demand, with size counting the live slots at the
 * front. add and insertAt grow the array first when it is full, and removal shifts the tail down
 * and nulls the freed slot. Lookups use equals rather than sameAs, and elements returns a
 * CardListEnumerator over this list.
 */
import java.util.Enumeration;

public final class CardList {

  public CardList(int capacity, int growth) {
    if (capacity < 0) {
      throw new IllegalArgumentException("Illegal Capacity: " + capacity);
    }
    cards = new Card[capacity];
    this.growth = growth;
  }

  public CardList(int capacity) {
    this(capacity, 0);
  }

  public CardList() {
    this(10);
  }

  /**
   * The new length is the old length plus growth, or double it when growth is not positive, but
   * never below n. From length 0 with growth 0 the result is n; from length 10 it is 20.
   */
  private final void grow(int n) {
    int old_length = cards.length;
    Card [] hold_cards = cards;
    int new_size = 0;
    if (growth > 0) {
      new_size = old_length + growth;
    }
    else {
      new_size = old_length * 2;
    }
    if (new_size < n) {
      new_size = n;
    }
    cards = new Card[new_size];
    System.arraycopy(hold_cards, 0, cards, 0, size);
  }

  public final Enumeration elements() {
    return new CardListEnumerator(this);
  }

  public final boolean contains(Object coll) {
    return indexOfFrom(coll, 0) >= 0;
  }

  public final int indexOf(Object other) {
    return indexOfFrom(other, 0);
  }

  /**
   * Scans from limit up to size. A null target matches the first null slot, and -1 means nothing
   * matched.
   */
  public final int indexOfFrom(Object other, int limit) {
    if (other == null) {
      for (int i = limit;i < size;++i) {
        if (cards[i] == null) {
          return i;
        }
      }
    }
    else {
      for (int i = limit;i < size;++i) {
        if (other.equals(cards[i])) {
          return i;
        }
      }
    }
    return -1;
  }

  /**
   * Indices at or beyond size are rejected up front; a negative index fails in the array access
   * and is rethrown with its own message.
   */
  public final Card get(int idx) {
    if (idx >= size) {
      throw new ArrayIndexOutOfBoundsException(idx + " >= " + size);
    }
    try {
      return cards[idx];
    }
    catch (ArrayIndexOutOfBoundsException e) {
      throw new ArrayIndexOutOfBoundsException(idx + " < 0");
    }
  }

  public final void set(Card value, int offset) {
    if (offset >= size) {
      throw new ArrayIndexOutOfBoundsException(offset + " >= " + size);
    }
    cards[offset] = value;
  }

  /**
   * Removing index 1 of 5 moves the 3 later cards down one slot, then nulls the old last slot as
   * size drops.
   */
  public final void removeAt(int i) {
    if (i >= size) {
      throw new ArrayIndexOutOfBoundsException(i + " >= " + size);
    }
    if (i < 0) {
      throw new ArrayIndexOutOfBoundsException(i);
    }
    int moved = size - i - 1;
    if (moved > 0) {
      System.arraycopy(cards, i + 1, cards, i, moved);
    }
    cards[--size] = null;
  }

  public final void insertAt(Card value, int index) {
    int s = size + 1;
    // index may equal size, which appends; otherwise the tail from index is shifted up one slot
    // before the write.
    if (index >= s) {
      throw new ArrayIndexOutOfBoundsException(index + " > " + size);
    }
    if (s > cards.length) {
      grow(s);
    }
    System.arraycopy(cards, index, cards, index + 1, size - index);
    cards[index] = value;
    ++size;
  }

  public final void add(Card value) {
    int s = size + 1;
    if (s > cards.length) {
      grow(s);
    }
    cards[size++] = value;
  }

  public final boolean remove(Object target) {
    int cand = indexOf(target);
    if (cand >= 0) {
      removeAt(cand);
      return true;
    }
    return false;
  }
  /**
   * Capacity is kept; only the used slots are nulled.
   */
  public final void clear() {
    for (int i = 0;i < size;++i) {
      cards[i] = null;
    }
    size = 0;
  }

  public final String toString() {
    int last = size - 1;
    StringBuffer buffer = new StringBuffer();
    Enumeration enumeration = elements();
    buffer.append("[");
    for (int i = 0;i <= last;++i) {
      buffer.append(enumeration.nextElement());
      if (i < last) {
        buffer.append(", ");
      }
    }
    buffer.append("]");
    return buffer.toString();
  }
  public int growth;

  public Card [] cards;

  public int size;
}

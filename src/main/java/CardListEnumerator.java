/*
 * Walks a CardList from index 0 up to its size, reading the list's cards array and size on every
 * call, so changes made during the walk are seen.
 */
import java.util.Enumeration;
import java.util.NoSuchElementException;

public final class CardListEnumerator implements Enumeration {

  public final boolean hasMoreElements() {
    return index < list.size;
  }

  public CardList list;
  public int index;
  public final Object nextElement() {
    if (index < list.size) {
      return list.cards[index++];
    }
    else {
      throw new NoSuchElementException("VectorEnumerator");
    }
  }
  public CardListEnumerator(CardList orig) {
    this.list = orig;
    this.index = 0;
  }
}

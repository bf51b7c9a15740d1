/**
 * Holds an agent's hand, seat, label and the current game's leader, type and trump, and leaves
 * skat handling, move choice and declaration to subclasses. update stores the game settings, runs
 * reset, and then reorders the hand for the game type. getUnits returns the hand list itself
 * rather than a copy.
 */
public abstract class Player implements Agent {

  public Player() {
    new UnitList();
  }

  final public void setSeat(int i) {
    this.seat = i;
  }

  final public void setLabel(String v) {
    this.name = v;
  }

  final public String describe() {
    return this.name;
  }

  final public void addUnit(Card c) {
    hand.add(c);
  }

  public void setMode(int i) {}

  public void takeSkat(UnitList skat) {}

  public void update(int declarer, int leader, int gameType, int trump, boolean plays, boolean laydown) {
    this.leader   = leader;
    this.gameType = gameType;
    this.trump    = trump;
    // reset reads trump, so it has to run after trump is assigned above.
    reset();
    // Game type 2 reorders the hand with key 1; every other type uses key 0.
    hand.reorder(gameType == 2 ? 1 : 0);
  }

  public void trickTaken(UnitList trick, int winner) {}

  public abstract void setSkat(UnitList skat);
  final public UnitList getUnits() {
    return hand;
  }

  public abstract int computeMove(UnitList trick, Agent [] players, int [] seatOrder, int place);
  /**
   * Returns 0 for any units, and SimplePlayer's computeMove passes this value straight through.
   */
  public final int evaluateHand(UnitList units) {
    return 0;
  }

  final public Card removeUnit(int i) {
    return hand.removeAt(i);
  }

  final public Card removeKind(int suit, int rank) {
    // Looks up the card's index by suit and rank, removes that slot, and returns whatever removeAt
    // returns.
    return hand.removeAt(hand.indexOfKind(suit, rank));
  }

  final public void reset() {
    hand.hasSuit(trump);
    hand.hasRank(7);
    hand.hasSuit(0);
    hand.hasSuit(1);
    hand.hasSuit(2);
    hand.hasSuit(3);
  }

  abstract public Tally declareGame();

  public abstract boolean takesSkat(boolean data0);

  public boolean isHuman() {

    return false;
  }

  public boolean isComputer() {

    return true;
  }
  /**
   * These defaults hold until update assigns the game settings.
   */
  public int gameType = 0;
  public int trump = 0;
  public int leader = 0;
  /**
   * Stays -1 until setSeat assigns a seat.
   */
  public int seat = -1;
  public String name = "AI Player";
  public UnitList hand = new UnitList();
}

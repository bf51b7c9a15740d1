public abstract class Player implements Agent {

  public Player() {
    new UnitList();
  }

  final public void setRoute(int i) {
    this.index = i;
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

  public void assignUnits(UnitList handsFromOthers) {}

  public void update(int data0, int data1, int data2, int data3, boolean data4, boolean data5) {
    this.team  = data1;
    this.mode  = data2;
    this.level = data3;
    // reset reads level, so it has to run after level is assigned above.
    reset();
    // Mode 2 reorders the hand with key 1; every other mode uses key 0.
    hand.reorder(data2 == 2 ? 1 : 0);
  }

  public void updateFacing(UnitList units, int depth) {}

  public abstract void setQueue(UnitList units);
  /**
   * This returns the player's own hand list, not a copy, so changes made through it change this
   * player's hand.
   */
  final public UnitList getUnits() {
    return hand;
  }

  public abstract int computeMove(UnitList units, Agent [] agents, int [] data2, int data3);
  public final int evaluateHand(UnitList units) {
    return 0;
  }

  final public Card getUnit(int i) {
    return hand.removeAt(i);
  }

  final public Card findUnit(int type, int owner) {
    return hand.removeAt(hand.indexOfKind(type, owner));
  }

  final public void reset() {
    hand.containsType(level);
    hand.hasKind(7);
    hand.containsType(0);
    hand.containsType(1);
    hand.containsType(2);
    hand.containsType(3);
  }

  abstract public Tally makeScore();

  public abstract boolean checkReady(boolean data0);

  public boolean isDone() {

    return false;
  }

  public boolean isAlive() {

    return true;
  }
  public int mode = 0;
  public int level = 0;
  public int team = 0;
  /**
   * Stays -1 until setRoute assigns an index.
   */
  public int index = -1;
  public String name = "AI Player";
  public UnitList hand = new UnitList();
}

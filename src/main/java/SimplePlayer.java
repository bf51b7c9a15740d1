public final class SimplePlayer extends Player {

  public final void setSkat(UnitList skat) {}

  /**
   * Always yields 0, since Player.evaluateHand is final and returns 0.
   */
  public final int computeMove(UnitList trick, Agent [] players, int [] seatOrder, int place) {
    return evaluateHand(trick);
  }

  public final boolean takesSkat(boolean conflict) {
    return true;
  }

  public final Tally declareGame() {
    return new Tally();
  }

  /**
   * These overrides report a human and not a computer, which is the reverse of the Player
   * defaults.
   */
  public final boolean isHuman() {
    return true;
  }

  public final boolean isComputer() {
    return false;
  }

  public SimplePlayer(int seat, String label) {
    super();
    this.seat = seat;
    this.name = label;
  }
}

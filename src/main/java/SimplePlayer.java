public final class SimplePlayer extends Player {

  public final void setQueue(UnitList queue) {}

  /**
   * Always yields 0, since Player.evaluateHand is final and returns 0.
   */
  public final int computeMove(UnitList hand, Agent [] others, int [] seats, int mode) {
    return evaluateHand(hand);
  }

  public final boolean checkReady(boolean conflict) {
    return true;
  }

  public final Tally makeScore() {
    return new Tally();
  }

  /**
   * These overrides report done and not alive, which is the reverse of the Player defaults.
   */
  public final boolean isDone() {
    return true;
  }

  public final boolean isAlive() {
    return false;
  }

  public SimplePlayer(int index, String label) {
    super();
    this.index = index;
    this.name = label;
  }
}

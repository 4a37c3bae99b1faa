/**
 * A grid position at column x, row y.
 */
public class Coord {

  int x;
  int y;

  public Coord(int x, int y)
  {
    this.x = x;
    this.y = y;
  }

  /**
   * Copies both fields, so a later setX or setY on either object leaves the other unchanged.
   */
  public Coord(Coord coord)
  {
    this.x = coord.x;
    this.y = coord.y;
  }

  public int getX() { return x; }
  public int getY() { return y; }

  public void setX(int x) { this.x = x; }
  public void setY(int y) { this.y = y; }
}

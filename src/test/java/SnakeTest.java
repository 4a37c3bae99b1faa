/*
 * Checks Snake.move and Case.resetProps on a bare 60 by 40 level, rebuilt before each test so
 * walls and items do not carry over. A new snake has 5 cells from (1,2) to its head at (5,2). move
 * returns 0 for a plain step, -1 for a crash without moving, 1 for an apple, 5 for a super apple
 * and -2 for a mystery apple. An apple grows the snake by one cell.
 */
import static org.junit.Assert.*;

import org.junit.Before;
import org.junit.Test;

/**
 * The rules of Snake.move and Case.resetProps, on a 60x40 level built here.
 */
public class SnakeTest {

  Niveau lvl;

  @Before
  public void setUp() {
    Case[][] cases = new Case[60][40];
    for (int x = 0; x < 60; x++)
      for (int y = 0; y < 40; y++)
        cases[x][y] = new Case(x, y);
    lvl = new Niveau("test", cases);
  }

  void assertHead(Snake snake, int x, int y) {
    assertEquals(x, snake.getCoordTeteSerpent().getX());
    assertEquals(y, snake.getCoordTeteSerpent().getY());
    // The head cell must also be marked as snake.
    assertTrue(lvl.getCase(x, y).getSerpent());
  }

  @Test
  public void movesOneCellInEachDirectionAndFreesTheTail() {
    Snake snake = new Snake(lvl);
    assertEquals(0, snake.move("RIGHT", lvl, 0));
    assertHead(snake, 6, 2);
    assertFalse(lvl.getCase(1, 2).getSerpent());
    snake.move("DOWN", lvl, 0);
    assertHead(snake, 6, 3);
    snake.move("DOWN", lvl, 0);
    snake.move("LEFT", lvl, 0);
    assertHead(snake, 5, 4);
    snake.move("UP", lvl, 0);
    assertHead(snake, 5, 3);
    assertEquals(5, snake.snake.size());
  }

  @Test
  public void wrapsAtEachEdge() {
    Snake right = new Snake(lvl);
    // 55 steps from x 5 reach column 60, which wraps to 0. Likewise 3 UP steps go 1, 0, 39, and 38
    // DOWN steps reach row 40, which wraps to 0.
    for (int i = 0; i < 55; i++) right.move("RIGHT", lvl, 0);
    assertHead(right, 0, 2);

    setUp();
    Snake up = new Snake(lvl);
    for (int i = 0; i < 3; i++) up.move("UP", lvl, 0);
    assertHead(up, 5, 39);

    setUp();
    Snake down = new Snake(lvl);
    for (int i = 0; i < 38; i++) down.move("DOWN", lvl, 0);
    assertHead(down, 5, 0);

    setUp();
    Snake left = new Snake(lvl);
    left.move("UP", lvl, 0);
    // From (5,1) six LEFT steps pass 4, 3, 2, 1, 0 and wrap to 59.
    for (int i = 0; i < 6; i++) left.move("LEFT", lvl, 0);
    assertHead(left, 59, 1);
  }

  @Test
  public void wallOrOwnBodyCostsALife() {
    Snake snake = new Snake(lvl);
    lvl.getCase(6, 2).setBord();
    assertEquals(-1, snake.move("RIGHT", lvl, 0));
    // LEFT turns back onto the body cell (4,2), so it also fails, and the head stays put.
    assertEquals(-1, snake.move("LEFT", lvl, 0));
    assertHead(snake, 5, 2);
    assertEquals(5, snake.snake.size());
  }

  @Test
  public void applesGiveTheirGainAndGrowTheSnake() {
    Snake snake = new Snake(lvl);
    lvl.getCase(6, 2).setPomme();
    lvl.getCase(7, 2).setSuperPomme();
    lvl.getCase(8, 2).setPommeMystere();

    assertEquals(1, snake.move("RIGHT", lvl, 0));
    assertFalse(lvl.getCase(6, 2).getPomme());
    assertEquals(6, snake.snake.size());
    assertEquals(5, snake.move("RIGHT", lvl, 0));
    assertFalse(lvl.getCase(7, 2).getSuperPomme());
    assertEquals(7, snake.snake.size());
    assertEquals(-2, snake.move("RIGHT", lvl, 0));
    assertFalse(lvl.getCase(8, 2).getPommeMystere());
    // A mystery apple gives no growth, and neither does a plain step with a zero third argument.
    assertEquals(7, snake.snake.size());
    assertEquals(0, snake.move("RIGHT", lvl, 0));
    assertEquals(7, snake.snake.size());
    // while the mystery growth runs, the tail stays on an empty cell too
    assertEquals(0, snake.move("RIGHT", lvl, 3));
    // With a positive third argument the tail is kept, so the size grows from 7 to 8.
    assertEquals(8, snake.snake.size());
  }

  @Test
  public void resetPropsKeepsWallsAndSterileCells() {
    Case c = new Case(3, 4);
    c.setBord();
    c.setSterile();
    c.setPomme();
    c.setSuperPomme();
    c.setPommeMystere();
    c.setSerpent();
    // Only walls and sterile marks survive the reset; items and snake marks are cleared.
    c.resetProps();
    assertTrue(c.getBord());
    assertTrue(c.getSterile());
    assertFalse(c.getPomme() || c.getSuperPomme() || c.getPommeMystere() || c.getSerpent());
  }
}

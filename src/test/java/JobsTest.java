/*
 * Plays the game from end to end. Each test opens the window through ZSnake.main and takes the Jeu
 * panel, the window's first component. It then calls the panel's keyPressed and keyReleased
 * directly with built KeyEvents, so no real keyboard or event queue is involved. The game runs on
 * its own timing, so tests poll its fields with await, which fails after 15 seconds. close runs
 * after every test, and open calls it first when a test reopens, so at most one window stays open.
 */
import static org.junit.Assert.*;

import java.awt.event.KeyEvent;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.Arrays;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

import org.junit.After;
import org.junit.Test;

/**
 * One test a job, through the window that ZSnake.main opens and keys given to its Jeu.
 */
public class JobsTest {

  /**
   * Panel of the open window, set by open and read by every helper.
   */
  Jeu jeu;

  void open(String... args) {
    if (jeu != null) close();
    ZSnake.main(args);
    jeu = (Jeu) ZSnake.fen.getComponent(0);
  }

  @After
  public void close() {
    jeu.animation = null;
    jeu.commenceJeu = false;
    ZSnake.fen.dispose();
  }

  /**
   * Keys are sent in argument order, so press(DOWN, LEFT) first moves to the next menu item and
   * then changes that item's value.
   */
  void press(int... keys) {
    for (int key : keys)
      jeu.keyPressed(new KeyEvent(jeu, KeyEvent.KEY_PRESSED, 0, 0, key, KeyEvent.CHAR_UNDEFINED));
  }

  void release(int key) {
    jeu.keyReleased(new KeyEvent(jeu, KeyEvent.KEY_RELEASED, 0, 0, key, KeyEvent.CHAR_UNDEFINED));
  }

  /**
   * The condition is checked before the deadline, so a condition that already holds returns at
   * once; otherwise it is polled every 10 ms.
   */
  void await(BooleanSupplier condition) throws InterruptedException {
    long end = System.currentTimeMillis() + 15000;
    while (!condition.getAsBoolean()) {
      assertTrue("timed out", System.currentTimeMillis() < end);
      Thread.sleep(10);
    }
  }

  // Starts a game from the menu and waits for the level plaque to go.
  void play() throws InterruptedException {
    press(KeyEvent.VK_ENTER);
    await(() -> !jeu.nouveauNiveau && !jeu.enPause);
  }

  Coord head() { return jeu.snake.getCoordTeteSerpent(); }

  // Between two ticks, clears the cell right of the head and puts an item there for the next move
  // to eat. Returns the score until then, as random items may have been eaten before.
  int putAhead(Consumer<Case> put) {
    synchronized (jeu.directions) {
      // The % 60 wraps the column: a head at x 59 puts the item at x 0, the cell the snake enters
      // next when moving right.
      Case next = jeu.leniveau.getCase((head().getX() + 1) % 60, head().getY());
      next.resetProps();
      put.accept(next);
      return jeu.score;
    }
  }

  /**
   * Scans all 60 by 40 cells; await calls it again on each poll.
   */
  int apples() {
    int n = 0;
    for (int x = 0; x < 60; x++)
      for (int y = 0; y < 40; y++)
        if (jeu.leniveau.getCase(x, y).getPomme()) n++;
    return n;
  }

  @Test
  public void startOpensTheMenuWindow() {
    open();
    // The window is 600 by 420, and 22 miniatures are loaded while only 20 levels are offered at
    // start.
    assertEquals("ZSnake : (Yet Another) Snake Game", ZSnake.fen.getTitle());
    assertNotNull(ZSnake.fen.getIconImage());
    assertEquals(600, jeu.getWidth());
    assertEquals(420, jeu.getHeight());
    assertEquals("English", jeu.messages.getString("Langue"));
    assertEquals(22, jeu.miniatures.length);
    assertEquals(20, jeu.nbNiveaux);
    assertFalse(jeu.commenceJeu);
  }

  @Test
  public void commandLineOptionsSetLanguageAndSound() {
    PrintStream out = System.out;
    ByteArrayOutputStream printed = new ByteArrayOutputStream();
    System.setOut(new PrintStream(printed, true));
    try {
      // "x" is not an integer and 6 is out of range, so both leave locale 0; "--bogus" is reported
      // and ignored, and sound stays on.
      open("--language=x", "--language=6", "--bogus");
      assertEquals(0, jeu.selectedLocale);
      assertTrue(jeu.sound);
      open("--language=3", "--no-sound");
    } finally {
      // Restored in finally so a failing open cannot leave standard output captured for later
      // tests.
      System.setOut(out);
    }
    assertEquals("Italiano", jeu.messages.getString("Langue"));
    assertFalse(jeu.sound);
    String text = printed.toString();
    for (String line : new String[] {"Language value doesn't seems to be an integer!",
        "Unknown language value!", "Unknown argument : --bogus", "Selected language : 3", "Quiet mode"})
      assertTrue(line, text.contains(line));
  }

  @Test
  public void menuKeysMoveAndChangeItemsStoppingAtTheEnds() {
    open();
    // The menu wraps: UP goes to item 3, and DOWN from 3 goes back to item 1.
    press(KeyEvent.VK_UP);
    assertEquals(3, jeu.itemMenu);
    press(KeyEvent.VK_DOWN);
    assertEquals(1, jeu.itemMenu);

    press(KeyEvent.VK_LEFT);
    assertEquals(0, jeu.selectedLocale);
    press(KeyEvent.VK_RIGHT);
    assertEquals("Français", jeu.messages.getString("Langue"));
    assertEquals(jeu.messages.getString("nomNiveau1"), jeu.niveaux.getNiveau(0).getIntitule());
    // Values stop at their ends instead of wrapping: nine RIGHT presses from locale 1 stop at 5,
    // and 25 presses stop the start level at 20.
    for (int i = 0; i < 9; i++) press(KeyEvent.VK_RIGHT);
    assertEquals(5, jeu.selectedLocale);

    press(KeyEvent.VK_DOWN, KeyEvent.VK_LEFT);
    assertEquals(1, jeu.niveaudepart);
    for (int i = 0; i < 25; i++) press(KeyEvent.VK_RIGHT);
    assertEquals(20, jeu.niveaudepart);

    press(KeyEvent.VK_DOWN);
    for (int i = 0; i < 9; i++) press(KeyEvent.VK_RIGHT);
    assertEquals(5, jeu.difficulte);
    for (int i = 0; i < 9; i++) press(KeyEvent.VK_LEFT);
    assertEquals(0, jeu.difficulte);
    press(KeyEvent.VK_DOWN);
    assertEquals(1, jeu.itemMenu);
  }

  @Test
  public void holdingAHAndRAddsTheHiddenLevelsOnce() {
    open();
    // Holding A and H and then pressing R does nothing, because A was released. Pressing A again
    // while H and R are held raises the level count from 20 to 22. Pressing R once more leaves it
    // at 22.
    press(KeyEvent.VK_A, KeyEvent.VK_H);
    release(KeyEvent.VK_A);
    press(KeyEvent.VK_R);
    assertEquals(20, jeu.nbNiveaux);
    press(KeyEvent.VK_A);
    assertEquals(22, jeu.nbNiveaux);
    release(KeyEvent.VK_R);
    press(KeyEvent.VK_R);
    assertEquals(22, jeu.nbNiveaux);
    press(KeyEvent.VK_DOWN);
    for (int i = 0; i < 25; i++) press(KeyEvent.VK_RIGHT);
    assertEquals(22, jeu.niveaudepart);
  }

  @Test
  public void enterStartsTheChosenLevelAndArrowsSteer() throws Exception {
    open();
    // Start level 2 (index 1) with the difficulty one step up, which gives a speed of 58 and a
    // target of 60 points.
    press(KeyEvent.VK_DOWN, KeyEvent.VK_RIGHT, KeyEvent.VK_DOWN, KeyEvent.VK_RIGHT);
    press(KeyEvent.VK_ENTER);
    assertTrue(jeu.commenceJeu && jeu.nouveauNiveau);
    assertSame(jeu.niveaux.getNiveau(1), jeu.leniveau);
    assertEquals(58, jeu.vitesse);
    assertEquals(60, jeu.pointsToGo);
    await(() -> !jeu.nouveauNiveau && head().getX() > 5);

    press(KeyEvent.VK_LEFT, KeyEvent.VK_DOWN, KeyEvent.VK_UP, KeyEvent.VK_LEFT);
    // UP right after DOWN is not queued. The head ends on row 3, one row below its start row 2.
    assertFalse(jeu.directions.contains("UP"));
    assertEquals("LEFT", jeu.directions.lastElement());
    int x = head().getX();
    await(() -> jeu.lastMove == "LEFT");
    assertEquals(3, head().getY());
    assertTrue(head().getX() <= x);
    assertEquals(5, jeu.nbVies);
  }

  @Test
  public void applesScoreAndTheTargetMovesToTheNextLevel() throws Exception {
    open();
    play();
    int before = apples();
    int apple = putAhead(Case::setPomme);
    await(() -> jeu.score == apple + 1);
    await(() -> apples() == before + 1);
    int superApple = putAhead(Case::setSuperPomme);
    await(() -> jeu.score == superApple + 5);

    // 19 plus one apple reaches the target and moves to level index 1. At default difficulty that
    // gives a speed of 88.
    jeu.score = 19;
    putAhead(Case::setPomme);
    await(() -> jeu.niveaucourant == 1);
    assertSame(jeu.niveaux.getNiveau(1), jeu.leniveau);
    assertEquals(88, jeu.vitesse);
    assertEquals(60, jeu.pointsToGo);
    await(() -> !jeu.nouveauNiveau && !jeu.enPause);

    putAhead(Case::setPommeMystere);
    await(() -> jeu.afficheMystere != "");
    String[] effects = {"PlusDePommes", "PlusVite", "MoinsVite", "UneVieEnPlus",
        "TouchesInversees", "Plus15Points", "LeSerpentGrandit"};
    assertTrue(Arrays.stream(effects).anyMatch(k -> jeu.messages.getString(k).equals(jeu.afficheMystere)));
    // Forces inverted keys with a counter of 3 and waits for the effect and its message to clear.
    jeu.inverse = true;
    jeu.compteurMystere = 3;
    jeu.mystere = true;
    await(() -> !jeu.mystere && !jeu.inverse && jeu.afficheMystere == "");

    press(KeyEvent.VK_ESCAPE, KeyEvent.VK_DOWN);
    // 19 RIGHT presses select the last level, index 19. Reaching its target wraps back to index 0.
    for (int i = 0; i < 19; i++) press(KeyEvent.VK_RIGHT);
    play();
    jeu.score = jeu.pointsToGo - 1;
    putAhead(Case::setPomme);
    await(() -> jeu.niveaucourant == 0);
  }

  @Test
  public void eachCrashCostsALifeUntilGameOverAndSpaceGoesBack() throws Exception {
    open();
    press(KeyEvent.VK_ENTER);
    // A wall three cells ahead of the starting head at (5,2). After each crash the game loses one
    // life and puts the head back at x 5, so it hits the same wall until no lives remain.
    jeu.leniveau.getCase(8, 2).setBord();
    await(() -> jeu.nbVies == 4 && jeu.move_result == -1 && head().getX() == 5);
    await(() -> jeu.nbVies == 0);
    // At game over the game stays started until SPACE returns to the menu and restores 5 lives.
    assertTrue(jeu.commenceJeu);
    press(KeyEvent.VK_SPACE);
    assertFalse(jeu.commenceJeu);
    assertEquals(5, jeu.nbVies);
  }

  @Test
  public void pauseEscapeAndSoundKeys() throws Exception {
    open();
    press(KeyEvent.VK_S);
    assertFalse(jeu.sound);
    press(KeyEvent.VK_S);
    assertTrue(jeu.sound);
    play();
    press(KeyEvent.VK_P);
    assertTrue(jeu.jeuEnPause);
    int x = head().getX();
    // While paused the head does not move for 400 ms. P again resumes it.
    Thread.sleep(400);
    assertEquals(x, head().getX());
    press(KeyEvent.VK_P);
    await(() -> head().getX() != x);
    press(KeyEvent.VK_ESCAPE);
    assertFalse(jeu.commenceJeu);
  }
}

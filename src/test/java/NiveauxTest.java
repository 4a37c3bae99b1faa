/*
 * Checks that Niveaux fills its 22 slots from the Niveaux.txt resource and the English bundle. The
 * file is read here in parallel and compared cell by cell. Also checks the random level and that
 * every locale's bundle has every English key.
 */
import static org.junit.Assert.*;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.Locale;
import java.util.ResourceBundle;

import org.junit.Test;

/**
 * The levels read from Niveaux.txt, the random level and the message bundles.
 */
public class NiveauxTest {

  ResourceBundle english = ResourceBundle.getBundle("MessagesBundle", new Locale("en", "EN"));

  @Test
  public void readsEveryLevelOfTheFileIntoItsSlotWithItsName() throws Exception {
    Niveaux niveaux = new Niveaux(english);
    BufferedReader br = new BufferedReader(
      new InputStreamReader(getClass().getResourceAsStream("Niveaux.txt")));
    int walls = 0, steriles = 0;
    for (int i = 0; i < 22; i++) {
      assertEquals(english.getString("nomNiveau" + (i + 1)), niveaux.getNiveau(i).getIntitule());
      // Slot 8 has no grid in the file; it is the random level built by creeNiveauAleat(8).
      if (i == 8) continue;
      for (int y = 0; y < 40; y++) {
        String ligne = br.readLine();
        for (int x = 0; x < 60; x++) {
          Case c = niveaux.getNiveau(i).getCase(x, y);
          assertEquals(ligne.charAt(x) == '1', c.getBord());
          assertEquals(ligne.charAt(x) == '2', c.getSterile());
          if (c.getBord()) walls++;
          if (c.getSterile()) steriles++;
        }
      }
      // Each level is 40 lines of 60 characters ('1' wall, '2' sterile), then one separator line.
      // After 21 levels the file must end.
      br.readLine();
    }
    assertNull(br.readLine());
    assertTrue(walls > 0 && steriles > 0);
  }

  @Test
  public void randomLevelHasTwentyToTwentyNineObstaclesOffRowTwo() throws Exception {
    Niveaux niveaux = new Niveaux(english);
    for (int n = 0; n < 20; n++) {
      niveaux.creeNiveauAleat(8);
      int obstacles = 0;
      for (int x = 0; x < 60; x++)
        for (int y = 0; y < 40; y++)
          if (niveaux.tab[8][x][y].getBord()) {
            // Row 2 is the row the snake starts on, so no obstacle is placed there.
            assertNotEquals(2, y);
            obstacles++;
          }
      assertTrue(obstacles >= 20 && obstacles <= 29);
    }
  }

  @Test
  public void everyBundleHoldsEveryEnglishKey() {
    String[][] locales = {{"en", "EN"}, {"fr", "FR"}, {"de", "DE"}, {"it", "IT"}, {"be", "BE"}, {"ca", "CA"}};
    for (String[] l : locales) {
      ResourceBundle bundle = ResourceBundle.getBundle("MessagesBundle", new Locale(l[0], l[1]));
      // Catches a locale that silently falls back to another bundle.
      assertEquals(l[0], bundle.getLocale().getLanguage());
      for (String key : english.keySet())
        assertFalse(l[0] + " " + key, bundle.getString(key).isEmpty());
    }
  }
}

/**
 * Entry point: builds the game window from the arguments and shows it.
 */
public class ZSnake {

  static Fenetre fen;

  public static void main(String[] args) 
  {
    fen = new Fenetre(args);
    fen.setVisible(true);
  }
}

/*
 * One cell of the 60x40 level grid. It holds its own coordinates and flags for walls, sterile
 * ground, three kinds of apple and snake occupancy. Level loading sets the layout flags (bord,
 * sterile). During play, apples are placed and removed and Snake sets or clears the serpent flag
 * as it moves. afficheCase draws whichever visible item the flags select.
 */
import java.awt.Graphics;
import java.awt.Image;

public class Case {

  boolean bord = false;
  boolean pomme = false;
  boolean sterile = false;
  boolean serpent = false;
  boolean superpomme = false;
  boolean pommemystere = false;
  int x;
  int y;

  public Case(int x, int y)
  {
    this.x = x;
    this.y = y;
  }
	
  /**
   * Clears only the per-game contents (apples and snake) and keeps bord and sterile, so a level's
   * layout survives a reset.
   */
  public void resetProps() {
    pomme = false;
    serpent = false;
    superpomme = false;
    pommemystere = false;
  }

  /**
   * Clears every flag, layout ones included, turning the cell into plain empty ground.
   */
  public void setRien() {
    bord = false;
    pomme = false;
    sterile = false;
	serpent = false;
	superpomme = false;
    pommemystere = false;
  }

  public void setBord() {
	bord = true;
  }
  
  public void setPomme() {
	pomme = true;
  }

  public void setSuperPomme() {
	superpomme = true;
  }
  
  public void setPommeMystere() {
	pommemystere = true;
  }
  
  public void setSterile() {
	sterile = true;
  }
  
  public void setSerpent() {
	serpent = true;
  }
  
  public void unSetPomme() {
	pomme = false;
  }
  
  public void unSetSuperPomme() {
	superpomme = false;
  }
  
  public void unSetPommeMystere() {
	pommemystere = false;
  }
  
  public void unSetSerpent() {
	serpent = false;
  }

  public int getX() { return x; }
  public int getY() { return y; }
  
  public boolean getBord() { return bord; }
  
  public boolean getPomme() { return pomme; }
  public boolean getSuperPomme() { return superpomme; }
  public boolean getPommeMystere() { return pommemystere; }

  public boolean getSterile() { return sterile; }
  public boolean getSerpent() { return serpent; }

  /**
   * Pixel position is the cell coordinate times 10, e.g. cell (3,4) draws at (30,40). A wall wins
   * over any apple, and only one item is drawn. Snake and sterile cells draw nothing here. The
   * wall colour comes from whatever colour the caller set on g.
   */
  public void afficheCase(Graphics g, Image an_image, Image an_image_superpomme, Image an_image_pommemystere)
  {
	if (bord)
	  g.fill3DRect(x*10,y*10,10,10,true);
	else if (pomme)
	  g.drawImage(an_image, x*10, y*10, null);
	else if (superpomme)
	  g.drawImage(an_image_superpomme, x*10, y*10, null);
	else if (pommemystere)
	  g.drawImage(an_image_pommemystere, x*10, y*10, null);
  }
}

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Image;

/**
 * A named level whose 60x40 grid of Case objects is indexed [x][y]. It can clear game contents and
 * draw every cell. The constructor replaces the default array, so both loops rely on the passed
 * grid being at least 60x40.
 */
public class Niveau {

  String intitule;
  Case [][] unecase = new Case[60][40];

  public Niveau(String intitule, Case [][] tabcase)
  {
    this.intitule = intitule;
    this.unecase = tabcase;
  }
	
  public Case [][] getAire() { return unecase; }

  public void resetProps()
  {
	for (int x=0; x<60; x++)
	  for (int y=0; y<40; y++)
		unecase[x][y].resetProps();
  }
  
  public String getIntitule() { return intitule; }

  public Case getCase(int x, int y) { return (unecase[x][y]); }

  public void setIntitule(String s) { this.intitule = s; }

  public void dessine(Graphics g, Image an_image, Image an_image_superpomme, Image an_image_pommemystere)
  {
	// Set once here so that every wall drawn by Case.afficheCase with fill3DRect comes out gray.
	g.setColor(Color.gray);
	for (int x=0; x<60; x++)
	  for (int y=0; y<40; y++)
		unecase[x][y].afficheCase(g, an_image, an_image_superpomme, an_image_pommemystere);
  }
}

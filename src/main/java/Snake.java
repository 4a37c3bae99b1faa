/*
 * The snake as a Vector of Coord with the head at index 0. It starts five cells long on row 2,
 * head at x=5. Its cells are mirrored by serpent flags on the level, so collisions are checked
 * against the grid, not the Vector. move advances the head, wraps at the edges, eats apples and
 * drops the tail when not growing. dessine draws the body with a direction-specific head. Both are
 * synchronized on the Snake, so a move never interleaves with a draw.
 */
import java.awt.Graphics;
import java.awt.Image;
import java.util.Vector;

public class Snake {

  Vector snake = new Vector();

  public Snake(Niveau lvl)
  {
    snake.addElement(new Coord(5,2));
    snake.addElement(new Coord(4,2));
    snake.addElement(new Coord(3,2));
    snake.addElement(new Coord(2,2));
    snake.addElement(new Coord(1,2));

    lvl.getCase(5,2).setSerpent();
    lvl.getCase(4,2).setSerpent();
    lvl.getCase(3,2).setSerpent();
    lvl.getCase(2,2).setSerpent();
    lvl.getCase(1,2).setSerpent();
  }

  synchronized public int move(String direction, Niveau lvl, int grandiMystere)
  {
    Coord t = new Coord((Coord)snake.firstElement());
    Case  c;
    int   gain = 0;

    // Directions are compared by reference to these literals. An unmatched value leaves the head
    // on its own serpent-flagged cell, so move returns -1.
    if     (direction == "UP") t.setY(t.getY()-1);
    else if(direction == "DOWN") t.setY(t.getY()+1);
    else if(direction == "LEFT") t.setX(t.getX()-1);
    else if(direction == "RIGHT") t.setX(t.getX()+1);

    // Wraps around the 60x40 grid, e.g. x=60 becomes 0 and y=-1 becomes 39.
    if (t.getX() > 59) t.setX(0);
    else if (t.getX() < 0) t.setX(59);
    if (t.getY() > 39) t.setY(0);
    else if (t.getY() < 0) t.setY(39);

    c = lvl.getCase(t.getX(),t.getY());

	// The tail cell is still flagged at this point, so stepping onto the current tail counts as a
	// collision. A collision returns -1 and changes nothing.
	if ((c.getBord() == false) && (c.getSerpent() == false))	{
	  // If a cell held several apples, the later check wins: a mystery apple's -2 overrides 1 or
	  // 5.
	  if (c.getPomme() == true) {
		lvl.getCase(t.getX(),t.getY()).unSetPomme();
		gain = 1;
	  }
	  if (c.getSuperPomme() == true) {
		lvl.getCase(t.getX(),t.getY()).unSetSuperPomme();
		gain = 5;
	  }
	  if (c.getPommeMystere() == true) {
		lvl.getCase(t.getX(),t.getY()).unSetPommeMystere();
		gain = -2;
	  }
	  lvl.getCase(t.getX(),t.getY()).setSerpent();
	  snake.insertElementAt(t,0);
	  // The tail is dropped only when nothing positive was eaten and grandiMystere is 0, so the
	  // length is unchanged; otherwise the snake grows by one.
	  if ((gain <= 0) && (grandiMystere == 0))  {
		t=(Coord)snake.elementAt(snake.size()-1);
		lvl.getCase(t.getX(),t.getY()).unSetSerpent();
		snake.removeElementAt(snake.size()-1);
	  }
	}
	else return -1;
	return gain;
  }

  synchronized public void dessine(Graphics g, String dir, Image an_image, Image an_image_left, Image an_image_right, Image an_image_up, Image an_image_down)
  {
    for (int i = 0; i < snake.size(); i++) {
      Coord t = (Coord)snake.elementAt(i);
      int x = t.getX();
      int y = t.getY();
      // The tail and body share one image; only the head at index 0 varies with dir.
      if (i == (snake.size()-1)) g.drawImage(an_image, x*10, y*10,null);
      else if (i != 0) g.drawImage(an_image, x*10, y*10,null);
      else {
		if (dir == "RIGHT") g.drawImage(an_image_right, x*10, y*10,null);
		else if (dir == "UP") g.drawImage(an_image_up, x*10, y*10,null);
		else if (dir == "DOWN") g.drawImage(an_image_down, x*10, y*10,null);
		else if (dir == "LEFT") g.drawImage(an_image_left, x*10, y*10,null);
	  }
    }
  }

  public Coord getCoordTeteSerpent() { return (new Coord((Coord)snake.firstElement())); }
}

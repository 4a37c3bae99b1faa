import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Toolkit;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;



public class Fenetre extends Frame {

  static Class fenetreClass;

  public Fenetre(String[] args) 
  {
    Jeu jeu = new Jeu();

	// The icon is looked up next to the Fenetre class, loading that class once and caching it in
	// fenetreClass.
	setTitle("ZSnake : (Yet Another) Snake Game");
	setIconImage(Toolkit.
	  getDefaultToolkit().
	  createImage(
		(fenetreClass == null ?
		  (fenetreClass = loadClass("Fenetre")) :
			fenetreClass)
		.getResource("images/icone.gif")
	  )
	);

	// 600x420 leaves room for the 60x40 grid of 10 pixel cells, which takes 600x400.
	jeu.setPreferredSize(new Dimension(600, 420));
    add(jeu);
	// Centres the frame on screen from its preferred size, before pack() runs.
	setLocation(
	  Toolkit.getDefaultToolkit().getScreenSize().width/2-getPreferredSize().width/2,
	  Toolkit.getDefaultToolkit().getScreenSize().height/2-getPreferredSize().height/2);
	addWindowListener(new WindowAdapter() {
      public void windowClosing(WindowEvent e) {
        System.exit(0);
      }
    });
	setResizable(false);
	pack();
	// init and start run only after pack(), so the panel is already sized and attached.
	jeu.init(args);
	jeu.start();
  }

  static Class loadClass(String className) {
      try {
          return Class.forName(className);
      } 
      catch (ClassNotFoundException e) {
          throw new NoClassDefFoundError(e.getMessage());
      }
  }
}

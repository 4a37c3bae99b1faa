/*
 * Builds the main AWT window around a Jeu component, centers it on screen and exits the process
 * when it is closed. Jeu gets its 600x420 size before pack so the frame fits it. init and start
 * run only after the window is assembled.
 */
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Toolkit;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;



public class Fenetre extends Frame {

  public Fenetre(String[] args) 
  {
    Jeu jeu = new Jeu();

	setTitle("ZSnake : (Yet Another) Snake Game");
	setIconImage(Toolkit.
	  getDefaultToolkit().
	  createImage(
		Fenetre.class.getResource("images/icone.gif")
	  )
	);

	jeu.setPreferredSize(new Dimension(600, 420));
    add(jeu);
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
	jeu.init(args);
	jeu.start();
  }
}

/*
 * Runs a snake game on a Swing panel. A start menu sets the language, starting level and
 * difficulty; then a background animation thread runs the game loop while key events on the event
 * thread queue turns and flip flags. init must run first: it reads command-line flags and loads
 * the message bundle, the levels, the images and the sounds. start only creates the thread, which
 * the first Enter or Space from the menu then starts. Each tick, run takes a direction from the
 * shared directions queue, moves the snake through the current level and applies the result:
 * scoring, a level change, a mystery effect or a lost life. Every frame is drawn into a fixed
 * 600x420 off-screen image that is then copied to the screen.
 */
import java.applet.Applet;
import java.applet.AudioClip;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.Toolkit;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.io.IOException;
import java.util.Locale;
import java.util.NoSuchElementException;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.JPanel;

/**
 * 
 * LE SCREEN DE JEU
 * 
 */

public class Jeu extends JPanel
    implements KeyListener, Runnable{

  /**
   * Printed by --version and drawn on the menu screen.
   */
  String version = "1.2";
  // Etats, évènements
  boolean commenceJeu, nouveauNiveau, retourSuperPomme, retourPommeMystere,
    mystere, inverse, jeuEnPause, enPause, sound, premierefois, ee_a, ee_h, ee_r, easter;

  // Couleurs
  Color boites_dialogues, fond_jeu;

  /**
   * Background palette; tireCouleur picks one entry at random for each new game and each new
   * level.
   */
  Color fonds_jeu[];

  // Les coordonnées de la super ou de la mystère en cours
  Coord coordSuperPomme, coordPommeMystere;

  Dimension dimension;

  /**
   * Graphics of tmpImage, created once in init; paint, dessine and affichePresentation all draw
   * through it before copying tmpImage to the screen.
   */
  Graphics tmpG;

  Image titreImage, tmpImage;

  Image corps, gueule_b, gueule_d, gueule_g, gueule_h;
  Image r_corps, r_gueule_b, r_gueule_d, r_gueule_g, r_gueule_h;
  Image pomme, superpomme, pommemystere, sneaky, coincoin, pingus;

  // Pour l'echelle des niveaux
  Image miniatures[];

  // Réglages utilisateur
  int nbVies, score, vitesse, decrVitesse, niveaucourant, nbNiveaux,
    move_result, pointsToGo, coefPointsToGo, compteurSuperPomme, compteurPommeMystere,
    compteurMystere, vitesseMystere, grandiMystere;

  /**
   * difficulte runs 0..5 to match the switch in creeJeu, niveaudepart is 1-based, and itemMenu
   * runs from 1 to nbItemsMenu.
   */
  int difficulte, niveaudepart, itemMenu;

  /**
   * Menu rows: 1 language, 2 starting level, 3 difficulty; keyPressed wraps itemMenu within
   * 1..nbItemsMenu.
   */
  final int nbItemsMenu = 3;

  Niveaux niveaux;

  /**
   * Level currently played; its cells hold the border, sterile, snake and apple flags that the
   * apple spawners test.
   */
  Niveau leniveau;

  Snake snake;

  AudioClip sonCrunch, sonAieuh, sonOuais, sonOhoh, sonPerdu, sonBip;

  /**
   * The run loop keeps going only while the running thread is the one stored here.
   */
  Thread animation;

  /**
   * lastMove is the direction applied on the previous tick; afficheMystere is the localized label
   * of the active mystery effect, shown in the status bar.
   */
  String afficheMystere, lastMove;

  /**
   * FIFO of pending direction strings shared by the event thread, which appends, and the animation
   * thread, which removes. The head is the current heading and the tail is the last accepted turn.
   * Every game, level or life start refills it with "RIGHT" before play, so firstElement and
   * lastElement have an element to return.
   */
  Vector directions;

  /* Internationalisation */
  Locale currentLocale;

  ResourceBundle messages;

  /**
   * Rows of language and country codes, indexed by selectedLocale; filled in init.
   */
  String[][] supportedLocales;

  /**
   * nbSupportedLocales must equal the number of rows init fills in supportedLocales, since it
   * bounds both the --language check and the menu's right arrow.
   */
  int selectedLocale, nbSupportedLocales; 

/**
 * Constructeur
 */
public Jeu(){
	super();

	// Matches the "RIGHT" that every game start puts in directions.
	lastMove = "RIGHT";
	animation = null;
	directions = new Vector();
	commenceJeu = false;
	nouveauNiveau = false;
	retourSuperPomme = false;
	retourPommeMystere = false;
	afficheMystere = "";
	mystere = false;
	inverse = false;
	jeuEnPause = false;
	enPause = false;
	sound = true;
	// Stays true until the player first leaves a game, so the animation thread is started exactly
	// once; a Thread cannot be started twice.
	premierefois = true;
	ee_a = false;
	ee_h = false;
	ee_r = false;
	easter = false;

	// grandiMystere is a tick countdown of snake growth passed to Snake.move; 0 means no growth.
	grandiMystere = 0;
	difficulte = 2;
	niveaudepart = 1;

	// 3 items au menu de début
	itemMenu = 1;

	selectedLocale = 0;
	// Must match the six rows filled in init.
	nbSupportedLocales = 6;
	
	boites_dialogues = new Color(255,0,0);

	// Ten background colours; tireCouleur indexes 0..9 from fonds_jeu.length.
	fonds_jeu = new Color[10];
	fonds_jeu[0] = new Color(241,241,158); 
	fonds_jeu[1] = new Color(223,233,245);
	fonds_jeu[2] = new Color(243,246,211);
	fonds_jeu[3] = new Color(207,234,227);
	fonds_jeu[4] = new Color(242,222,180);
	fonds_jeu[5] = new Color(130,8,34);
	fonds_jeu[6] = new Color(229,229,229);
	fonds_jeu[7] = new Color(60,114,89);
	fonds_jeu[8] = new Color(32,85,134);
	fonds_jeu[9] = new Color(0,0,0);

}//Jeu

/** init **/
public void init(String[] msgDepart){

	// Asks for keyboard focus so key events reach this panel's KeyListener.
	requestFocus();

	// Analyse de msgDepart pour réglages
	if(msgDepart.length>0){

	  // Arguments are handled in order; -h or -v exit at once, so any argument after them is never
	  // read.
	  for(int i=0; i<msgDepart.length; i++){

		if( msgDepart[i].equalsIgnoreCase("-h") || msgDepart[i].equalsIgnoreCase("--help")){
			System.out.println("Usage : ");
			System.out.println("  [-h] or [--help]    : You're reading it!");
			System.out.println("  [-v] or [--version] : Display version number and quit");
			System.out.println("  [--no-sound]        : Quiet!");
			System.out.println("  [--language=x]      : Default language");
			System.out.println("                          where x can be : ");
			System.out.println("                          0 : English (default)");
			System.out.println("                          1 : Français ");
			System.out.println("                          2 : Deutsch ");
			System.out.println("                          3 : Italiano ");
			System.out.println("                          4 : English (hacker mode) ");
			System.out.println("                          5 : Français (hacker mode) ");
			System.exit(0);
		} else if( msgDepart[i].equalsIgnoreCase("--no-sound")){
			System.out.println("Quiet mode");
			sound = false;
		} else if( msgDepart[i].startsWith("--language=")){
			int lang = -1;
			try{
				// substring(11) drops the 11-character "--language=" prefix; "--language=2" gives
				// 2, which selects the German row.
				lang = Integer.parseInt(msgDepart[i].substring(11));
			} catch (NumberFormatException e) {
				System.out.println("Language value doesn't seems to be an integer!");
			}

			// A non-numeric value leaves lang at -1, so it falls into the unknown-language branch
			// and selectedLocale stays 0.
			if(lang >= 0 && lang < nbSupportedLocales){
				selectedLocale = lang;
				System.out.println("Selected language : "+lang);
			} else {
				System.out.println("Unknown language value!");
			}
		} else if( msgDepart[i].equalsIgnoreCase("-v") || msgDepart[i].equalsIgnoreCase("--version")){
			System.out.println("ZSnake : (Yet Another) Snake Game v"+version);
			System.exit(0);
		} else {
			System.out.println("Unknown argument : "+msgDepart[i]);
			System.out.println("-h or --help for help");
		}
	  }
	}

	/* Initialisation du système de localisation */

	// English
	supportedLocales = new String[nbSupportedLocales][2];
	supportedLocales[0][0] = "en";
	supportedLocales[0][1] = "EN";

	// Français
	supportedLocales[1][0] = "fr";
	supportedLocales[1][1] = "FR";

	// Deutsch
	supportedLocales[2][0] = "de";
	supportedLocales[2][1] = "DE";

	// Italiano
	supportedLocales[3][0] = "it";
	supportedLocales[3][1] = "IT";

	// English (hacker mode)
	supportedLocales[4][0] = "be";
	supportedLocales[4][1] = "BE";

	// Francais (hacker mode)
	supportedLocales[5][0] = "ca";
	supportedLocales[5][1] = "CA";

	// Locale from the chosen row; selectedLocale 1 gives language fr with country FR.
	currentLocale = new Locale(supportedLocales[selectedLocale][0],
							  supportedLocales[selectedLocale][1]);

	// Bundle lookup falls back to less specific bundles when a locale-specific one is absent, as
	// ResourceBundle does.
	messages = ResourceBundle.getBundle("MessagesBundle",
										currentLocale);

	try{
		// The levels receive the bundle so they can localize their titles; setIntitulesNiveaux
		// refreshes them when the menu changes language.
		niveaux = new Niveaux(messages);
	}
	catch(IOException e) {
		// The game cannot run without its levels.
		e.printStackTrace();
		System.exit(1);
	}

	// The level count bounds the starting-level menu and the wrap in changeNiveau.
	nbNiveaux = niveaux.getNbNiveaux();

	// +2 to display easter eggs levels...
	miniatures = getMiniatures(nbNiveaux+2);

	// il faut dire à l'objet de récupérer les evenements du clavier
	addKeyListener(this);

	setBackground(Color.white);

	//////////////////////////////////////////////
	titreImage = Toolkit.getDefaultToolkit().createImage( Jeu.class.getResource("images/presentation/ZSnake.gif"));

	sneaky = Toolkit.getDefaultToolkit().createImage( Jeu.class.getResource("images/presentation/sneaky.gif"));

	pingus = Toolkit.getDefaultToolkit().createImage( Jeu.class.getResource("images/presentation/pingus.gif"));

	corps = Toolkit.getDefaultToolkit().createImage( Jeu.class.getResource("images/serpent/normal/corps.gif"));

	gueule_b = Toolkit.getDefaultToolkit().createImage( Jeu.class.getResource("images/serpent/normal/gueule_b.gif"));

	gueule_d = Toolkit.getDefaultToolkit().createImage( Jeu.class.getResource("images/serpent/normal/gueule_d.gif"));

	gueule_g = Toolkit.getDefaultToolkit().createImage( Jeu.class.getResource("images/serpent/normal/gueule_g.gif"));

	gueule_h = Toolkit.getDefaultToolkit().createImage( Jeu.class.getResource("images/serpent/normal/gueule_h.gif"));

	r_corps = Toolkit.getDefaultToolkit().createImage( Jeu.class.getResource("images/serpent/rouge/corps.gif"));

	r_gueule_b = Toolkit.getDefaultToolkit().createImage( Jeu.class.getResource("images/serpent/rouge/gueule_b.gif"));

	r_gueule_d = Toolkit.getDefaultToolkit().createImage( Jeu.class.getResource("images/serpent/rouge/gueule_d.gif"));

	r_gueule_g = Toolkit.getDefaultToolkit().createImage( Jeu.class.getResource("images/serpent/rouge/gueule_g.gif"));

	r_gueule_h = Toolkit.getDefaultToolkit().createImage( Jeu.class.getResource("images/serpent/rouge/gueule_h.gif"));

	pomme = Toolkit.getDefaultToolkit().createImage( Jeu.class.getResource("images/pommes/pomme.gif"));

	superpomme = Toolkit.getDefaultToolkit().createImage( Jeu.class.getResource("images/pommes/superpomme.gif"));

	pommemystere = Toolkit.getDefaultToolkit().createImage( Jeu.class.getResource("images/pommes/pomme_mystere.gif"));

	coincoin = Toolkit.getDefaultToolkit().createImage( Jeu.class.getResource("images/ee/coincoin.gif"));

	// Attendre le chargement des images
	MediaTracker traqueur = new MediaTracker(this);
	// Every image shares tracker id 0, so one waitForID blocks until all of them have loaded.
	traqueur.addImage(titreImage,0);
	traqueur.addImage(corps,0);
	traqueur.addImage(gueule_b,0);
	traqueur.addImage(gueule_d,0);
	traqueur.addImage(gueule_g,0);
	traqueur.addImage(gueule_h,0);
	traqueur.addImage(pomme,0);
	traqueur.addImage(superpomme,0);
	traqueur.addImage(pommemystere,0);
	traqueur.addImage(sneaky,0);
	traqueur.addImage(pingus,0);
	traqueur.addImage(coincoin,0);
	try {
	   // If interrupted, init goes on with images that may not have finished loading.
	   traqueur.waitForID(0);
	}
	catch (InterruptedException e) {
	}

	/////////////////////////////////////////////
	sonCrunch = Applet.newAudioClip( Jeu.class.getResource("sons/crunch.au"));

	sonAieuh = Applet.newAudioClip( Jeu.class.getResource("sons/aieuh.au"));

	sonPerdu = Applet.newAudioClip( Jeu.class.getResource("sons/perdu.au"));

	sonOuais = Applet.newAudioClip( Jeu.class.getResource("sons/ouais.au"));

	sonOhoh = Applet.newAudioClip( Jeu.class.getResource("sons/ohoh.au"));

	sonBip = Applet.newAudioClip( Jeu.class.getResource("sons/bip.au"));

	// Panel size at init time; the drawing code below uses fixed 600x420 coordinates instead.
	dimension = getSize();

	// Doit être une image pour fonctionner!
	tmpImage = createImage(600,420);

	// Component.createImage returns null while the panel is not displayable, so init has to run
	// after the panel is shown in a window.
	tmpG = tmpImage.getGraphics();

}//init

public void start() {
	// Creates a thread only when none exists or the previous one has died; it is not started here
	// but in keyPressed on the first Enter or Space.
	if(animation == null || !animation.isAlive()){
	 animation = new Thread(this);
	}
}//start

public void run() {

 // Outer idle loop: it runs while in the menu and between games, polling every 200 ms until
 // commenceJeu and nbVies allow play.
 while (Thread.currentThread() == animation) {

	  // une petite pause pour que les touches soient lues par keyPressed sinon ça va trop vite...
	  try {
		Thread.sleep(200);
	  } catch (InterruptedException e) {}
	  // Inner game loop; it ends when lives reach 0 or Escape or Space clears commenceJeu.
	  while(nbVies > 0 && commenceJeu){

	  // Tick start time, used below to keep a fixed tick length whatever the work took.
	  long heureDebutBoucle = System.currentTimeMillis();

	  // After a new game or level, enPause blocks turns for 3 seconds while dessine shows the
	  // level plate.
	  if(nouveauNiveau){
		  enPause = true;
		  try {
			synchronized(this){
			// Pause 3s
			wait(3000);
			}
		  } catch (InterruptedException e) {}
		  nouveauNiveau = false;
		  enPause = false;
	  }

	  // After a lost life (move_result -1), a 2 s pause; move_result is reset to 0 so the pause
	  // and the lost-life box are not repeated.
	  if(move_result == -1 && nbVies > 0){
		  enPause = true;
		  try {
			synchronized(this){
			// Pause 2s
			wait(2000);
			}
		  } catch (InterruptedException e) {}

		  move_result = 0;

		  enPause = false;
	  }

	  if(!enPause && !jeuEnPause && commenceJeu){

		  // Escape takes the same lock to end the game, so a move never sees its emptied directions.
		  synchronized(directions){
		  // Checked again after taking the lock because Escape may have emptied directions
		  // meanwhile; continue goes back to the while test, which now fails.
		  if(!commenceJeu) continue;

		  // Si la prochaine direction est celle déjà suivie, on passe à la suivante
		  if((directions.size() > 1) &&
			  (lastMove == directions.firstElement())){
			  // A queued turn equal to the current heading is dropped. The == test works because
			  // every direction is a string literal, and literals are interned.
			  directions.removeElementAt(0);
		  }

		  // Result codes acted on below: positive means points from an eaten apple, -2 a mystery
		  // apple, -1 a death; any other value changes nothing.
		  move_result = snake.move((String)directions.firstElement(),leniveau,grandiMystere);

		  // Records the heading just used, for the duplicate check on the next tick.
		  lastMove = (String)directions.firstElement();

		  // The last element is never removed, so with no new key press the snake keeps its
		  // heading.
		  if(directions.size() > 1){
			directions.removeElementAt(0);
		  }

	  ////////////////////////
	  ////// Consequences du move
	  ////////////////////////
	  if(move_result > 0){

		  // Sound plays only when the S toggle or --no-sound has left sound on.
		  if(sound){
			  sonCrunch.play();
		  }
		  // Points de la pomme mangée
		  score += move_result;

		  // IL faut changer de niveau?
		  if(score >= pointsToGo){

			// Reaching the cumulative pointsToGo switches level, and that builds fresh apples;
			// otherwise the eaten apple is replaced by one new apple.
			changeNiveau();

		  } else {

			// Sinon nouvelle pomme normale...
			creePomme();
		  }
	  // pomme mystere
	  } else if(move_result == -2){
		  // creeMystere ends any running effect before it draws a new one.
		  creeMystere();
	  // perdu
	  } else if(move_result == -1){
		  finDeVie();
	  } 

	  // The super apple and mystery apple lifecycles advance every tick, whatever the move result.
	  gereSuperPomme();

	  gerePommeMystere();

	  if(mystere){
		  gereMystere();
	  }

	  // Counts growth ticks down toward 0; Snake.move receives the value each tick.
	  if(grandiMystere != 0){
		grandiMystere--;
	  }
	  }

	  // Repaint happens once per tick, after state changes, outside the directions lock.
	  repaint();

	  try {
		synchronized(this){
			if(vitesseMystere != -1){
				// Waits out the rest of the tick; with vitesse 90 and 10 ms of work it waits 80
				// ms. Math.max keeps the argument at least 1, since wait(0) waits with no timeout
				// and a negative value throws.
				wait(Math.max(1,vitesseMystere-(System.currentTimeMillis() - heureDebutBoucle)));
			} else {
				wait(Math.max(1,vitesse-(System.currentTimeMillis() - heureDebutBoucle)));
			}
		}
	  } catch (InterruptedException e) {
		// An interrupt leaves only the inner game loop; the outer loop goes on while this thread
		// is still the animation thread.
		break;
	  }

	  // Et Pause si Jeu En Pause ...
	  } else {

		  // While paused, repaint keeps the pause box or level plate on screen and polls every 200
		  // ms.
		  repaint();

			// une petite pause pour que les touches soient lues par keyPressed sinon ça va trop vite...
		  try {
			Thread.sleep(200);
		  } catch (InterruptedException e) {}

	  }
	  } // while(nbVies>0...

 }//while
}//run


/**
 * creeJeu
 */
public void creeJeu(){

	score = 0;

	// Each difficulty sets a tick length in ms, the ms taken off per level, and the
	// points-per-level coefficient.
	switch (difficulte){

    case 0: 
      vitesse = 130;
      decrVitesse = 1;
      coefPointsToGo = 5;
      break;
    
	case 1: 
	  vitesse = 105;
	  decrVitesse = 1;
	  coefPointsToGo = 10;
	  break;

	// Difficulté moyenne
	case 2: 
	  vitesse = 90;
	  decrVitesse = 2;
	  coefPointsToGo = 20;
	  break;

	case 3: 
	  vitesse = 60;
	  decrVitesse = 2;
	  coefPointsToGo = 30;
	  break;

	case 4: 
	  vitesse = 45;
	  decrVitesse = 3;
	  coefPointsToGo = 40;
	  break;

	case 5: 
	  vitesse = 25;
	  decrVitesse = 5;
	  coefPointsToGo = 50;
	  break;
	
	}

	// niveaucourant is 0-based while niveaudepart is 1-based.
	niveaucourant = niveaudepart - 1;

	// Threshold for leaving the first level. At difficulty 2 starting on level 3: pointsToGo =
	// 20*3 = 60, and vitesse = max(90 - 2*2, 15) = 86 ms.
	pointsToGo = coefPointsToGo*(niveaucourant+1);

	// Avec un minimum
	vitesse = Math.max(vitesse-decrVitesse*(niveaudepart-1),15);

	// Renvoyé par la méthode move du serpent
	move_result = 0;

	// Every game starts with 5 lives; mystery apples can add more.
	nbVies = 5;

	try{
		// The queue must hold one direction before the first move, since run and dessine read
		// firstElement.
		directions.removeAllElements();
	}
	catch(NoSuchElementException e){}
	// Direction initiale
	directions.addElement("RIGHT");

	tireCouleur();

	// Clears every apple timer and mystery effect so none carries over from the last game.
	razPommes();

	jeuEnPause = false;
	enPause = false;

	// Initialisation du niveau
	leniveau = niveaux.getNiveau(niveaudepart-1);
	// A fresh snake built from the level, which supplies its start position.
	snake = new Snake(leniveau);

	// Premières pommes
	creePomme();
	// Three ordinary apples to start each game, level or life.
	creePomme();
	creePomme();

}//creeJeu

/**
 * razPommes
 */
public void razPommes(){

	// -1 marks a counter that is not running. The cells are not touched here; callers use
	// resetProps to clear the level's flags.
	compteurSuperPomme = -1;
	retourSuperPomme = false;
	compteurPommeMystere = -1;
	retourPommeMystere = false;
	compteurMystere = -1;
	vitesseMystere = -1;
	grandiMystere = 0;
	inverse = false;
	afficheMystere = "";
	mystere = false;

}//razPommes

/**
 * changeNiveau
 */
public void changeNiveau(){

	// Niveau suivant, retour au premier après le dernier
	if(niveaucourant < nbNiveaux-1){
		// After the last level play wraps back to level 1; nbNiveaux grows by 2 once the hidden
		// levels are unlocked.
		niveaucourant++;
	} else {
		niveaucourant = 0;
	}

	// Mettre tous les flags de la map à 0
	leniveau.resetProps();

	// Le nouveau niveau
	leniveau = niveaux.getNiveau(niveaucourant);
	// Plus rapide mais avec un minimum
	vitesse = Math.max(vitesse-decrVitesse,15);
	// The snake is rebuilt for the new level's layout.
	snake = new Snake(leniveau);

	tireCouleur();

	// Thresholds add up. With coefficient 20 from level 1: 20, then 20 + 40 = 60, then 60 + 60 =
	// 120. After a wrap to level 1 only coef*1 is added.
	pointsToGo += coefPointsToGo*(niveaucourant+1);

	razPommes();

	try{
		directions.removeAllElements();
	}
	catch(NoSuchElementException e){}
	// Direction initiale
	directions.addElement("RIGHT");

	////// Pause!...
	// Pour que le serpent ne se démarre qu'après pause!...
	enPause = true;

	// De nouvelles pommes
	creePomme();
	creePomme();
	creePomme();

	// Makes run pause 3 s and dessine show the level plate; run clears it after the pause.
	nouveauNiveau = true;

}//changeNiveau

/**
 * finDeVie
 */
public void finDeVie(){

	// Called from run when move returns -1.
	nbVies--;

	if(sound){
		if(nbVies > 0){
			sonAieuh.play();
		} else {
			sonPerdu.play();
		}
	}

	razPommes();

	// Mettre tous les flags de la map à 0
	leniveau.resetProps();

	// On the last life no snake or apples are rebuilt; paint shows the game-over box instead.
	if(nbVies > 0){
		// Le serpent va repartir de la position initiale...
		snake = new Snake(leniveau);

		// De nouvelles pommes
		creePomme();
		creePomme();
		creePomme();
	}

	// The queue is refilled even after the last life, so dessine can still read the head while the
	// game-over screen is drawn.
	try{
		directions.removeAllElements();
	}
	catch(NoSuchElementException e){}
	// Direction initiale
	directions.addElement("RIGHT");

	////// Pause...
	// Pour que le serpent ne se démarre qu'après pause!...
	enPause = true;

}//finDeVie

/**
 * togglePause
 */
public void togglePause(){

	// P flips this flag, and run skips moves while it is set; enPause is a separate flag for timed
	// pauses.
	if(jeuEnPause){
		// Pause->En cours
		jeuEnPause = false;
	}else{
	   // En cours->Pause
		jeuEnPause = true;
	}

}//togglePause

/**
 * tireCouleur
 */
public void tireCouleur(){

	// math.floor donc [0,MAX-1]
	double tirage = Math.floor(fonds_jeu.length*Math.random());	

	// floor(10*random) lies in 0..9; a draw of 0.57 gives index 5.
	fond_jeu = fonds_jeu[ (int)tirage ];

}//tireCouleur

/**
 * keyPressed
 */
public void keyPressed(KeyEvent e){

	// S -> son on/off
	if (e.getKeyCode() == KeyEvent.VK_S){
		// S toggles sound at any time, in the menu or in play.
		sound = !sound;
	}

	// Menu mode: the arrows move through items and change values, and Enter or Space starts a
	// game.
	if(!commenceJeu){
		// left
		if (e.getKeyCode() == KeyEvent.VK_LEFT){
			// Left lowers the value of the selected item, clamped at its minimum.
			switch (itemMenu){
			case 1 : {
				if(selectedLocale > 0){
					selectedLocale--;

					currentLocale = new Locale(supportedLocales[selectedLocale][0],
											   supportedLocales[selectedLocale][1]);

					// The bundle is reloaded for the new locale and level titles are refreshed, so
					// the menu redraws in the new language.
					messages = ResourceBundle.getBundle("MessagesBundle",
														currentLocale);
					niveaux.setIntitulesNiveaux(messages);
				 }
				 break;
				 }
			case 2 : {
				if(niveaudepart > 1){
					niveaudepart--;
				}
				break;
				}
			case 3: {
				if(difficulte > 0){
					difficulte--;
				}
				break;
				}
			}
		} else
		// right
		if (e.getKeyCode() == KeyEvent.VK_RIGHT){
			switch (itemMenu){
			case 1 : {
				if(selectedLocale < (nbSupportedLocales-1)){
					selectedLocale++;

					currentLocale = new Locale(supportedLocales[selectedLocale][0],
											   supportedLocales[selectedLocale][1]);

					messages = ResourceBundle.getBundle("MessagesBundle",
														currentLocale);
					niveaux.setIntitulesNiveaux(messages);
				 }
				 break;
				}
			case 2 : {
				// The upper bound is nbNiveaux, which includes the 2 hidden levels once unlocked;
				// getMiniatures built that many extra thumbnails.
				if(niveaudepart < nbNiveaux){
					niveaudepart++;
				}
				break;
				}
			case 3: {
				// Capped at 5, the highest case in creeJeu's difficulty switch.
				if(difficulte < 5){
					difficulte++;
				}
				break;
				}
			}
		} else
		// up
		if(e.getKeyCode() == KeyEvent.VK_UP){
			// Up from the first item wraps to the last, and down from the last wraps to the first.
			if(itemMenu > 1){
				itemMenu--;
			} else {
				itemMenu = nbItemsMenu;
			}
		} else
		// down
		if(e.getKeyCode() == KeyEvent.VK_DOWN){
			if(itemMenu < nbItemsMenu){
				itemMenu++;
			} else {
				itemMenu = 1;
			}
		} else
		// return
		if (e.getKeyCode() == KeyEvent.VK_ENTER ||
			e.getKeyCode() == KeyEvent.VK_SPACE){
			// creeJeu rebuilds all game state. The thread is started only on the first game; later
			// games reuse it, because its outer loop is still running.
			creeJeu();
			if(premierefois){
				animation.start();
			}
			commenceJeu = true;
			// Sets the 3 s opening pause and level plate for the first level.
			nouveauNiveau = true;
		} else {
			// Easter egg : A + H + R enfoncées ensemble
			if (e.getKeyCode() == KeyEvent.VK_A){
				// keyReleased clears these flags, so the hidden levels unlock only while A, H and
				// R are all held down together.
				ee_a = true;
			} else if (e.getKeyCode() == KeyEvent.VK_H){
				ee_h = true;
			} else if (e.getKeyCode() == KeyEvent.VK_R){
				ee_r = true;
			}
			if(ee_a && ee_h && ee_r){
				// Guarded so holding the keys again does not add the two levels a second time.
				if(!easter){
					nbNiveaux += 2;
				}
				easter = true;
			}
		}
		repaint();
	}else{

		// space -> restart if perdu
		if (nbVies == 0 && e.getKeyCode() == KeyEvent.VK_SPACE){
			// Mettre tous les flags de la map à 0
			leniveau.resetProps();

			// Space restarts only once all lives are gone: it returns to the menu with lives reset
			// for the next game.
			razPommes();

			try{
				directions.removeAllElements();
			}
			catch(NoSuchElementException error){}

			// Ends the inner loop in run; the thread goes back to idle polling.
			commenceJeu = false;
			premierefois = false;
			nbVies = 5;
			repaint();
		}

		// esc -> exit and reinit
		if (e.getKeyCode() == KeyEvent.VK_ESCAPE){
			// Holds the queue lock while emptying directions and clearing commenceJeu, so run
			// cannot move with an empty queue.
			synchronized(directions){
			// Mettre tous les flags de la map à 0
			leniveau.resetProps();

			razPommes();

			try{
				directions.removeAllElements();
			}
			catch(NoSuchElementException error){}

			commenceJeu = false;
			}
			premierefois = false;
			nbVies = 5;
			repaint();
		} else
        // p -> pause in game
		if(nbVies>0){
			if (e.getKeyCode() == KeyEvent.VK_P){
				togglePause();
			} else
				if(!enPause && !jeuEnPause){
				up :
				if (e.getKeyCode() == KeyEvent.VK_UP){
					// Vérifier que cette décision n'est pas en contradiction avec mouv préc...
					// Hélas cette steppe est fondamentale pour ne pas pouvoir faire marche arrière... en un coup!
					if(directions.lastElement() == "DOWN" ||
					   directions.lastElement() == "UP"){
						// A turn parallel to the last queued direction is rejected. Checking the
						// tail rather than the head keeps quick sequences valid: heading RIGHT,
						// pressing UP then LEFT queues RIGHT, UP, LEFT, and each step is
						// perpendicular, so no single move reverses the snake.
						break up;
					 }
					// Au dessus
					if(!inverse){
						// While the inverted-controls effect is on, each arrow queues the opposite
						// direction.
						directions.addElement("UP");
					}else{
						directions.addElement("DOWN");
					}
				} else 
				down :
				if (e.getKeyCode() == KeyEvent.VK_DOWN){
					// Vérifier que cette décision n'est pas en contradiction avec mouv préc...
					if(directions.lastElement() == "UP" ||
					   directions.lastElement() == "DOWN"){
						break down;
					 }
					// En dessous
					if(!inverse){ 
						directions.addElement("DOWN");
					}else{
						directions.addElement("UP");
					}
				} else 
				left :
				if (e.getKeyCode() == KeyEvent.VK_LEFT){
					// Vérifier que cette décision n'est pas en contradiction avec mouv préc...
					if(directions.lastElement() == "RIGHT" ||
					   directions.lastElement() == "LEFT"){
						break left;
					 }
					// A gauche...
					if(!inverse){
						directions.addElement("LEFT");
					}else{
						directions.addElement("RIGHT");
					}
				} else 
				right :
				if (e.getKeyCode() == KeyEvent.VK_RIGHT){
					// Vérifier que cette décision n'est pas en contradiction avec mouv préc...
					if(directions.lastElement() == "LEFT" ||
					   directions.lastElement() == "RIGHT"){
						break right;
					 }
					// A droite!
					if(!inverse){
						directions.addElement("RIGHT");
					}else{
						directions.addElement("LEFT");
					}
				} // if
			} // if
		}
	}
}//keyPressed

public void keyTyped(KeyEvent e){
}//keyTyped

public void keyReleased(KeyEvent e){
	// Releasing any of A, H or R breaks the held-together combination.
	if (e.getKeyCode() == KeyEvent.VK_A){
		ee_a = false;
	}
	if (e.getKeyCode() == KeyEvent.VK_H){
		ee_h =  false;
	}
	if (e.getKeyCode() == KeyEvent.VK_R){
		ee_r =  false;
	}
}//keyReleased

// peindre dans l'image définitivement créée à l'initialisation et donc une seule fois!
// celle qui a été construite avec createImage...
public void paint(Graphics g){

	// The buffer is cleared with the current background, then overdrawn.
	tmpG.setColor(fond_jeu);
	
	tmpG.fillRect(0,0,getSize().width,getSize().height);

	tmpG.setColor(Color.gray);

	// Game state and any pause box go into the buffer, which is copied to the screen in one call.
	if(commenceJeu){
		dessine(tmpG);
		if(jeuEnPause){
			affichePause(tmpG);
		}
	}

	if(commenceJeu){
		g.drawImage(tmpImage,0,0,this);

		// The game-over box is drawn straight onto the screen after the copy, over the last frame.
		if(nbVies <= 0){
			enPause = true;
			afficheFinDePartie(g);
			enPause = false;
		}
	}else{
		// Menu mode: affichePresentation draws the buffer and copies it itself.
		affichePresentation(g);
	}

}//paint

// Redessiner toutes les Pommes!
public void dessine(Graphics g){

	// The level draws its cells with the three apple images.
	leniveau.dessine(g,pomme,superpomme,pommemystere);

	// The red snake images show that the inverted-controls effect is active.
	if(inverse){
		snake.dessine(g,(String)directions.firstElement(),
		r_corps,r_gueule_g,r_gueule_d,r_gueule_h,r_gueule_b);
	}else{
		snake.dessine(g,(String)directions.firstElement(),
		corps,gueule_g,gueule_d,gueule_h,gueule_b);
	}

	// Boîte en bas pour indiquer les vies restantes
	g.setColor(Color.white);
	// Status strip on the bottom 20 px of the 420 px frame.
	g.fillRect(0,400,600,20);
	g.setColor(Color.black);
	g.drawRect(0,400,599,19);

	g.drawString(messages.getString("Score")+" : "+score,10,415);

	// Dessin des vies restantes...
	for(int i=0; i<nbVies; i++){
		// One body image per spare life and a head for the last one, red when only one life
		// remains; the count follows the head.
		if(i == nbVies-1){
			if(nbVies == 1){
				g.drawImage(r_gueule_d,130+i*10,405,this);
			} else {
				g.drawImage(gueule_d,130+i*10,405,this);
			}
			g.drawString(" : "+nbVies,130+(i+1)*10,415);
		} else {
			g.drawImage(corps,130+i*10,405,this);
		}
	}//for

	g.drawString(messages.getString("Niveau")+" : "+(niveaucourant+1),280,415);

	if(afficheMystere == ""){
		g.drawString(messages.getString("Special")+" : "+messages.getString("Aucun"),400,415);
	} else {
		// compteurMystere is -1 until gereMystere sets the timer, so the first frame after an
		// effect starts has no countdown.
		if(compteurMystere == -1){
			g.drawString(messages.getString("Special")+" : "+
				afficheMystere,400,415);
		} else {
			// Si LeSpeed a changé ...
			if(vitesseMystere != -1){
				// Seconds left = ticks left × ms per tick / 1000; 100 ticks at 75 ms shows 7.
				g.drawString(messages.getString("Special")+" : "+
				afficheMystere+" "+compteurMystere*vitesseMystere/1000,400,415);
			} else {
				g.drawString(messages.getString("Special")+" : "+
				afficheMystere+" "+compteurMystere*vitesse/1000,400,415);
			}
		}
	}

	g.setColor(Color.gray);

	if(nouveauNiveau){
		affichePlaqueNiveau(g);
	}

	// The lost-life box shows only during the 2 s pause that follows a death, while lives remain.
	if((move_result == -1) && (nbVies > 0)){
		affichePerduVie(g);
	}

}//dessine

// Vignettes des niveaux : seuls les bords sont dessinés
public Image[] getMiniatures(int nb){
   // Each thumbnail maps the 60x40 grid to one pixel per cell and draws only border cells.
   int x, y;
   Image images[] = new Image[nb];
   Graphics gr;

   // nb is nbNiveaux+2, so thumbnails are built for the hidden levels too, and niveaux.getNiveau
   // must serve those indexes.
   for(int i = 0; i<nb; i++){
	images[i] = createImage(61,41);
	gr = images[i].getGraphics();
	gr.setColor(Color.black);
   
	for(x = 0; x<60; x++)
	  for(y = 0; y<40; y++)
		if(niveaux.getNiveau(i).getCase(x, y).getBord()){
		  gr.drawLine(x, y, x, y);
		}
   }
   return images;
}

///////////////////////////////////
/////////////////////////////// LES POMMES
///////////////////////////////////

// Créer une pomme dans une case libre...
public void creePomme(){

	// Rejection sampling: random cells are drawn until one is not a border, sterile, snake,
	// mystery apple or super apple cell.
	boolean trouve = false;
	int x=0, y=0;

	while(!trouve){
 
	  trouve = true;

	  // 60x40 cases -> de 59*39+1 possibilités!
	  x = (int)Math.floor(59*Math.random());
	  // floor(59*random) gives x in 0..58, and floor(39*random) gives y in 0..38.
	  y = (int)Math.floor(39*Math.random());

	  // Une case libre laissée...
	  if((leniveau.getCase(x,y).getBord() ||
		  leniveau.getCase(x,y).getSterile() ||
		  leniveau.getCase(x,y).getSerpent() ||
		  leniveau.getCase(x,y).getPommeMystere() ||
		  leniveau.getCase(x,y).getSuperPomme())){
		trouve = false;
	  }

	}

	// Cells that already hold an ordinary apple are not tested, so a new apple may be set on one.
	leniveau.getCase(x,y).setPomme();

}//creePomme

// LA SUPER POMME...

public void gereSuperPomme(){

	// Only one super apple exists at a time; a new one is attempted each tick until one appears.
	if(!retourSuperPomme){
		retourSuperPomme = creeSuperPomme();
	}

	// si ça a réussi à la créer
	if(retourSuperPomme){

		// Lifetime is set on the first tick: Manhattan distance from the head plus 25. Head (10,5)
		// and apple (30,20) give 20 + 15 + 25 = 60 ticks.
		if(compteurSuperPomme == -1){
			// Initialisation du délai de vie de la superpomme à (distance Manhattan = en rectiligne!)+25mvts!
			compteurSuperPomme = Math.abs(snake.getCoordTeteSerpent().getX()-coordSuperPomme.getX()) +
			Math.abs(snake.getCoordTeteSerpent().getY()-coordSuperPomme.getY()) + 25 ;
		}

		compteurSuperPomme--;
	}
	// Faut-il enlever la super pomme?
	if(compteurSuperPomme == 0){
	  // Expiry removes the cell flag and frees the slot for another attempt.
	  enleveSuperPomme(coordSuperPomme);
	  
	  retourSuperPomme = false;
	  compteurSuperPomme = -1;
	}

}//gereSuperPomme

// Créer la *pomme d'OR... et à un instant t il y en a une seule
public boolean creeSuperPomme(){

	// Returns true only when an apple was placed, and gereSuperPomme stores that as
	// retourSuperPomme.
	boolean trouve = false;

	int x = 0, y = 0;

	// Probabilité de créer une super pomme = 1/10 par cycle...
	if(10*Math.random() > 9){

		while(!trouve){
	 
		  trouve = true;
		  // 60x40 cases -> de 59*39+1 possibilités!
		  x = (int)Math.floor(59*Math.random());
		  y = (int)Math.floor(39*Math.random());

		  // Une case libre laissée...
		  if((leniveau.getCase(x,y).getBord() ||
			  leniveau.getCase(x,y).getSterile() ||
			  leniveau.getCase(x,y).getPommeMystere() ||
			  leniveau.getCase(x,y).getSerpent() ||
			  leniveau.getCase(x,y).getSuperPomme() )){
			trouve = false;
		  }

		}

		leniveau.getCase(x,y).setSuperPomme();
		// The position is kept to measure the lifetime and to clear the cell on expiry.
		coordSuperPomme = new Coord(x,y);

		return true ;

	}else{
		return false;
	}

}//creeSuperPomme

public void enleveSuperPomme(Coord coord){

	leniveau.getCase(coord.getX(),coord.getY()).unSetSuperPomme();

}//enleveSuperPomme

//////////////////////////////////
///////////// POMMES MYSTERE
//////////////////////////////////

public void gerePommeMystere(){

	// Same lifecycle as the super apple, with its own flag, counter and position.
	if(!retourPommeMystere){
		retourPommeMystere = creePommeMystere();
	}

	// si ça a réussi à la créer
	if(retourPommeMystere){

		// Lifetime is distance plus 20, five ticks shorter than the super apple's for the same
		// distance.
		if(compteurPommeMystere == -1){
			// Initialisation du délai de vie de la pommemystère à distance Manhattan+20mvts!
			compteurPommeMystere = Math.abs(snake.getCoordTeteSerpent().getX()-coordPommeMystere.getX()) +
			Math.abs(snake.getCoordTeteSerpent().getY()-coordPommeMystere.getY()) + 20 ;
		}

		compteurPommeMystere--;
	}
	// Faut-il enlever la pomme mystère?
	if(compteurPommeMystere == 0){
	  enlevePommeMystere(coordPommeMystere);
	  
	  retourPommeMystere = false;
	  compteurPommeMystere = -1;
	}

}//gerePommeMystere

// Créer la pomme mystère... et à un instant t il y en a une seule
public boolean creePommeMystere(){

	// Free-cell test matches creePomme; success also records coordPommeMystere.
	boolean trouve = false;

	int x = 0, y = 0;

	// Probabilité de créer une pomme mystère = 3/100 par cycle...
	if(10*Math.random() > 9.7){

		while(!trouve){
	 
		  trouve = true;
		  // 60x40 cases -> de 59*39+1 possibilités!
		  x = (int)Math.floor(59*Math.random());
		  y = (int)Math.floor(39*Math.random());

		  // Une case libre laissée...
		  if((leniveau.getCase(x,y).getBord() ||
			  leniveau.getCase(x,y).getSterile() ||
			  leniveau.getCase(x,y).getSerpent() ||
			  leniveau.getCase(x,y).getPommeMystere() ||
			  leniveau.getCase(x,y).getSuperPomme())){
			trouve = false;
		  }

		}

		leniveau.getCase(x,y).setPommeMystere();
		coordPommeMystere = new Coord(x,y);

		return true ;

	}else{
		return false;
	}

}//creePommeMystere

public void enlevePommeMystere(Coord coord){

	leniveau.getCase(coord.getX(),coord.getY()).unSetPommeMystere();

}//enlevePommeMystere

/**
 * creeMystere
 */
public void creeMystere(){

	// Any running effect is cancelled first, so at most one mystery effect is active.
	compteurMystere = -1;
	afficheMystere = "";
	mystere = false;
	inverse = false;
	vitesseMystere = -1;
	grandiMystere = 0;

	// tirage lies in [0,7). More apples covers 2/7, faster 1/7, slower 1/7, extra life 0.3/7,
	// inverted keys 0.7/7, +15 points 1/7 and snake growth the last 1/7.
	double tirage = 7*Math.random();

	// Plus de pommes!
	if(tirage < 2){

	  afficheMystere = messages.getString("PlusDePommes");
	  if(sound){
	  	sonOuais.play();
	  }
	  // Ten extra ordinary apples, placed right away.
	  for(int i=1; i<=10; i++){
		// Il va peindre les 10 pommes dans la foulée...
		creePomme();
	  }
	  
		// Plus vite!
	}else if(tirage < 3){
		afficheMystere = messages.getString("PlusVite");
		if(sound){
			sonOhoh.play();
		}
	    // Faster: 15 ms off the tick, so 90 becomes 75; run uses vitesseMystere in place of
	    // vitesse while it is not -1.
	    vitesseMystere = vitesse - 15;
	    // mystere makes run call gereMystere each tick, which ends the effect after its timer.
	    mystere = true;
		  
		// Moins vite!
	}else if(tirage < 4){
	    afficheMystere = messages.getString("MoinsVite"); 
		if(sound){
			sonOuais.play();
		}
	    // Slower: 15 ms added to the tick.
	    vitesseMystere = vitesse + 15;
	    mystere = true;

	}else if(tirage < 4.3){
	    afficheMystere = messages.getString("UneVieEnPlus");
		if(sound){
			sonOuais.play();
		}
		// An extra life is permanent and runs no timer.
		nbVies++;
	  
	}else if(tirage < 5){
	    afficheMystere = messages.getString("TouchesInversees");
		if(sound){
			sonOhoh.play();
		}
	    mystere = true;
	    inverse = true;

	}else if(tirage < 6){
		// The bonus can reach the threshold, so the level change is checked here as in run.
		score += 15;
	    afficheMystere = messages.getString("Plus15Points");
		if(sound){
			sonOuais.play();
		}
		if(score >= pointsToGo){
		changeNiveau();
		}
	}else{
        afficheMystere = messages.getString("LeSerpentGrandit");
		// Growth lasts 10 ticks through run's countdown and does not set mystere.
		grandiMystere = 10;
		if(sound){
			sonOhoh.play();
		}
	}
  

}//creeMystere

/**
 * gereMystere
 */
public void gereMystere(){

	// Init : pour avoir toujours un bonus minimum de 10s
	if(compteurMystere == -1){
		// Timer in ticks for about 10 seconds: at a 75 ms tick, 10000/75 = 133 ticks.
		if(vitesseMystere > 0){
			// Nombre de mouvements correspondant à 10s
		 compteurMystere = 10000/vitesseMystere;    
		}else if(vitesse > 0){
			compteurMystere = 10000/vitesse;
		}else{
		 // Fallback when no tick length is positive.
		 compteurMystere = 10000;   
		}
	}
	compteurMystere--;
	// On expiry the speed, inversion and label all return to normal.
	if(compteurMystere == 0){
		if(sound){
			sonBip.play();
		}
		compteurMystere = -1;
		afficheMystere = "";
		mystere = false;
		inverse = false;
		vitesseMystere = -1;
	}

}//gereMystere

////////////////////
///////// BARRE DE STATUS MSG
///////////////////

public void affichePerduVie(Graphics g){

	// Thirteen localized exclamations, one chosen at random on each repaint.
	String[] onomatopees = new String[13];
	onomatopees[0] = messages.getString("Onomatopee1");
	onomatopees[1] = messages.getString("Onomatopee2");
	onomatopees[2] = messages.getString("Onomatopee3");
	onomatopees[3] = messages.getString("Onomatopee4");
	onomatopees[4] = messages.getString("Onomatopee5");
	onomatopees[5] = messages.getString("Onomatopee6");
	onomatopees[6] = messages.getString("Onomatopee7");
	onomatopees[7] = messages.getString("Onomatopee8");
	onomatopees[8] = messages.getString("Onomatopee9");
	onomatopees[9] = messages.getString("Onomatopee10");
	onomatopees[10] = messages.getString("Onomatopee11");
	onomatopees[11] = messages.getString("Onomatopee12");
	onomatopees[12] = messages.getString("Onomatopee13");

	double tirage = Math.floor(onomatopees.length*Math.random());

	String monBoxMessage = onomatopees[(int)tirage]+"! "+
		messages.getString("UneVieEnMoins");   

	int largeurIntitule = g.getFontMetrics().stringWidth(monBoxMessage);

	g.setColor(boites_dialogues);

	// Boxes are centred on x = 300, the middle of the 600 px frame, with 10 px of padding each
	// side.
	g.fillRect(300-largeurIntitule/2-10,175,largeurIntitule+20,40);

	g.setColor(Color.black);

	g.drawRect(300-largeurIntitule/2-10,175,largeurIntitule+20,40);

	g.drawString(monBoxMessage,300-largeurIntitule/2,200);

	g.setColor(Color.gray);

}//affichePerduVie

public void affichePlaqueNiveau(Graphics g){

	String monBoxMessage1 = messages.getString("Niveau")+" "+(niveaucourant+1);   
	String monBoxMessage2 = leniveau.getIntitule();

	int largeurNiveau = g.getFontMetrics().stringWidth(monBoxMessage1);
	int largeurIntitule = g.getFontMetrics().stringWidth(monBoxMessage2);

	g.setColor(boites_dialogues);

	// The box width follows the level title only, so a wider level line would overflow it.
	g.fillRect(300-largeurIntitule/2-10,175,largeurIntitule+20,50);

	g.setColor(Color.black);

	g.drawRect(300-largeurIntitule/2-10,175,largeurIntitule+20,50);

	g.drawString(monBoxMessage1,300-largeurNiveau/2,195);
	g.drawString(monBoxMessage2,300-largeurIntitule/2,215);

	g.setColor(Color.gray);

}//affichePlaqueNiveau

public void afficheFinDePartie(Graphics g){

	String monBoxMessage1 = messages.getString("FinDePartieMsg1");
	String monBoxMessage2 = messages.getString("FinDePartieMsg2")+" : "+score; 
	String monBoxMessage3 = messages.getString("FinDePartieMsg3");

	int hauteur = 100;

	int largeurMessage1 = g.getFontMetrics().stringWidth(monBoxMessage1);
	int largeurMessage2 = g.getFontMetrics().stringWidth(monBoxMessage2);
	int largeurMessage3 = g.getFontMetrics().stringWidth(monBoxMessage3);

	g.setColor(boites_dialogues);
	// The box width follows the third message only.
	g.fillRect(300-largeurMessage3/2-10,150,largeurMessage3+20,hauteur);

	g.setColor(Color.black);

	g.drawRect(300-largeurMessage3/2-10,150,largeurMessage3+20,hauteur);

	g.drawString(monBoxMessage1,300-largeurMessage1/2,180);
	g.drawString(monBoxMessage2,300-largeurMessage2/2,210);
	g.drawString(monBoxMessage3,300-largeurMessage3/2,240);

	g.setColor(Color.gray);

}

public void affichePause(Graphics g){

	String monBoxMessage1 = messages.getString("Pause");  
	String monBoxMessage2 = messages.getString("FinPause");

	int largeurPause = g.getFontMetrics().stringWidth(monBoxMessage1);
	int largeurFinPause = g.getFontMetrics().stringWidth(monBoxMessage2);

	g.setColor(boites_dialogues);
	// The box width follows the resume-hint line.
	g.fillRect(300-largeurFinPause/2-10,175,largeurFinPause+20,50);

	g.setColor(Color.black);

	g.drawRect(300-largeurFinPause/2-10,175,largeurFinPause+20,50);

	g.drawString(monBoxMessage1,300-largeurPause/2,195);
	g.drawString(monBoxMessage2,300-largeurFinPause/2,215);

	g.setColor(Color.gray);

}

/**
 * affichePresentation
 */
public void affichePresentation(Graphics screen){

	// The menu draws into the shared buffer and copies it to screen at the end, like paint does in
	// play.
	tmpG.setColor(Color.white);
	tmpG.fillRect(0,0,getSize().width,getSize().height);

	// les coins
	tmpG.drawImage(superpomme,0,0,this);
	tmpG.drawImage(superpomme,590,0,this);
	tmpG.drawImage(superpomme,0,410,this);
	tmpG.drawImage(superpomme,590,410,this);
	// les 4 petits serpents...
	tmpG.drawImage(gueule_d,580,0,this);
	tmpG.drawImage(gueule_g,10,410,this);
	tmpG.drawImage(gueule_b,590,400,this);
	tmpG.drawImage(gueule_h,0,10,this);

	// Body images every 10 px join the corner apples and heads into a snake frame.
	for(int i=10; i<580; i+= 10){
		// Le milieu du haut...
	  	tmpG.drawImage(corps,i,0,this);
	}
	for(int i=20; i<590; i+= 10){
		// Le milieu du bas...
	  tmpG.drawImage(corps,i,410,this);
	}
	for(int i=20; i<410; i+= 10){
		// Le milieu de gauche...
	  tmpG.drawImage(corps,0,i,this);
	}
	for(int i=10; i<400; i+= 10){
		// Le milieu de droite...
	  tmpG.drawImage(corps,590,i,this);
	}

	tmpG.drawImage(pingus,10,10,this);
	tmpG.drawImage(pingus,510,10,this);
	tmpG.drawImage(pingus,10,350,this);
	tmpG.drawImage(pingus,510,350,this);

	tmpG.drawImage(sneaky,105,110,this);

	tmpG.drawImage(titreImage,147,10,this);

	FontMetrics mon_FontMetrics = tmpG.getFontMetrics();

	tmpG.setColor(Color.black);

	String monPresentationHead = "(Yet Another) Snake Game";
	int largeurPresentation = mon_FontMetrics.stringWidth(monPresentationHead);
	tmpG.drawString(monPresentationHead,300-largeurPresentation/2,110);

	String monPresentationMsg = "© Paul Martin 2002-2003 - www.pmartin.example/paul";
	int largeurMsg = mon_FontMetrics.stringWidth(monPresentationMsg);
	tmpG.drawString(monPresentationMsg,300-largeurMsg/2,135);

	String monPresentationMsg1 = messages.getString("PresentationMsg1");
	largeurPresentation = mon_FontMetrics.stringWidth(monPresentationMsg1);
	tmpG.drawString(monPresentationMsg1,300-largeurPresentation/2,155);

	tmpG.drawString("v "+version,450,100);

	// The selected menu item is framed with arrows.
	String message = "";
	if(itemMenu == 1){
		message = "====> "+messages.getString("Langage")+" <====";
	} else {
		message = messages.getString("Langage");
	}

	largeurMsg = mon_FontMetrics.stringWidth(message);
	tmpG.drawString(message,300-largeurMsg/2,180);

	message = messages.getString("Langue");

	largeurMsg = mon_FontMetrics.stringWidth(message);
	tmpG.drawString(message,300-largeurMsg/2,200);

	if(itemMenu == 2){
		message = "====> "+messages.getString("PresentationMsg2")+" : "+niveaudepart+" <====";
	} else {
		message = messages.getString("PresentationMsg2")+" : "+niveaudepart;
	}

	largeurMsg = mon_FontMetrics.stringWidth(message);
	tmpG.drawString(message,300-largeurMsg/2,220);

	// Thumbnail of the chosen starting level; miniatures is 0-based.
	tmpG.drawImage(miniatures[niveaudepart-1],270,230,this);

	if(itemMenu == 3){
		message = "====> "+messages.getString("PresentationMsg3")+" <====";
	} else {
		message = messages.getString("PresentationMsg3");
	}

	largeurMsg = mon_FontMetrics.stringWidth(message);

	tmpG.drawString(message,300-largeurMsg/2,290);

	// Difficulty name and colour for values 0..5.
	switch (difficulte){

    case 0: 
		message = messages.getString("Difficulte1");
		tmpG.setColor(new Color(50,200,50));
		break;

	case 1:
		message = messages.getString("Difficulte2");
		tmpG.setColor(new Color(50,150,0));
		break;

	case 2: 
		message = messages.getString("Difficulte3");
		tmpG.setColor(Color.blue);
		break;

	case 3: 
		message = messages.getString("Difficulte4");
		tmpG.setColor(new Color(255,100,0));
		break;

	case 4: 
		message = messages.getString("Difficulte5");
		tmpG.setColor(Color.red);
		break;

	case 5: 
		message = messages.getString("Difficulte6");
		tmpG.setColor(new Color(155,0,0));
		break;
	
	}
	largeurMsg = mon_FontMetrics.stringWidth(message);

	tmpG.drawString(message,300-largeurMsg/2,310);

	tmpG.setColor(Color.black);

	// Shown only while A, H and R are all held down.
	if(ee_a && ee_h && ee_r){
		tmpG.drawImage(coincoin,220,170,this);

		String remerciements = "Salut à la Bande Alpha et au Club Beta!";
		largeurPresentation = mon_FontMetrics.stringWidth(remerciements);
		tmpG.drawString(remerciements,300-largeurPresentation/2,360);

		remerciements = "Hello à Alpha, Bravo, Charlie, Delta, Echo, Foxtrot, Golf, Hotel,";
		largeurPresentation = mon_FontMetrics.stringWidth(remerciements);
		tmpG.drawString(remerciements,300-largeurPresentation/2,380);

		remerciements = "India, Juliett, Kilo, Lima, Oscar";
		largeurPresentation = mon_FontMetrics.stringWidth(remerciements);
		tmpG.drawString(remerciements,300-largeurPresentation/2,400);
	} else {
		monPresentationMsg1 = messages.getString("PresentationMsg4");
		largeurPresentation = mon_FontMetrics.stringWidth(monPresentationMsg1);
		tmpG.drawString(monPresentationMsg1,300-largeurPresentation/2,340);

		monPresentationMsg1 = messages.getString("PresentationMsg5");
		largeurPresentation = mon_FontMetrics.stringWidth(monPresentationMsg1);
		tmpG.drawString(monPresentationMsg1,300-largeurPresentation/2,360);

		monPresentationMsg1 = messages.getString("PresentationMsg6");
		largeurPresentation = mon_FontMetrics.stringWidth(monPresentationMsg1);
		tmpG.drawString(monPresentationMsg1,300-largeurPresentation/2,380);

		monPresentationMsg1 = messages.getString("PresentationMsg7");
		largeurPresentation = mon_FontMetrics.stringWidth(monPresentationMsg1);
		tmpG.drawString(monPresentationMsg1,300-largeurPresentation/2,400);
	}

	// One copy of the finished buffer to the screen.
	screen.drawImage(tmpImage,0,0,this);

}//affichePresentation

}

/*
 * Loads the fixed level layouts from the Niveaux.txt resource and their names from a
 * ResourceBundle, and generates one random level at index noniveaualeat. Each file block is 40
 * lines of at least 60 characters, where '0' is empty, '1' is a wall and '2' is sterile. One extra
 * line follows each block. Reading stops when that extra line comes back null.
 */
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ResourceBundle;

public class Niveaux {

  int nbNiveaux = 22;
  int noniveaualeat = 8;
  Niveau[] niveau = new Niveau[nbNiveaux];
  Case[][][] tab = new Case[nbNiveaux][60][40];
  
  public Niveaux(ResourceBundle messages) throws IOException {
	BufferedReader br = null;
    String ligne = "";
    int i=0, j=0;
    String nomTemp = "";

	try {
	  br = new BufferedReader(
		new InputStreamReader(getClass().getResourceAsStream("Niveaux.txt"))
	  );
	}
	catch (Exception e) { System.out.println(messages.getString("ErreurLectureFichierNiveaux")); throw new IOException(e); }

    // Because index 8 is skipped, the ninth file block lands in slot 9. The name key uses i+1, so
    // slot 9 reads nomNiveau10.
    while (ligne != null) {
      // the random level is not read from the file
      if (i == noniveaualeat) i++;

      nomTemp = messages.getString("nomNiveau"+String.valueOf(i+1));

      for (j=0; j<40; j++) {
        ligne = br.readLine();
        for (int k=0; k<60; k++) {
          tab[i][k][j] = new Case(k,j);
          if (ligne.charAt(k) == '0') tab[i][k][j].setRien();
          else if (ligne.charAt(k) == '1') tab[i][k][j].setBord();
          else if (ligne.charAt(k) == '2') tab[i][k][j].setSterile();
        }
      }
      niveau[i] = new Niveau(nomTemp,tab[i]);
      ligne = br.readLine();
      i++;
    }
    br.close();
    	
	creeNiveauAleat(noniveaualeat);
	niveau[noniveaualeat] = new Niveau(messages.getString("nomNiveau9"),tab[noniveaualeat]);
  }  

  public void creeNiveauAleat(int noniv)
  {  
	int obstacles = 0;
	int i = 0, ii = 0, iii = 0;

	// between 20 and 29 obstacles
	while (obstacles < 20)
	  obstacles = (int)Math.floor(Math.random()*30);

	for (i=0; i<60; i++)
	  for (ii=0; ii<40; ii++) {
		tab[noniv][i][ii] = new Case(i,ii);
		tab[noniv][i][ii].setRien();
	  }

	i = 0;
	while (i < obstacles) {
	  // x falls in 0..58 and y in 0..38, so the last column and last row never get obstacles.
	  // Picks that hit an existing wall or row 2 are retried, so exactly obstacles walls are
	  // placed.
	  ii = (int)Math.floor(Math.random()*59);
	  iii = (int)Math.floor(Math.random()*39);
	  // row 2 stays free for the snake's starting position
	  if ((tab[noniv][ii][iii].getBord() == false) && (iii != 2)) {
		tab[noniv][ii][iii].setBord();
		i++;
	  }
	}
  }

  public Niveau getNiveau(int index) { return niveau[index]; }
  
  /**
   * Reports two fewer levels than the array holds.
   */
  public int getNbNiveaux(){ return nbNiveaux-2; }

  public void setIntitulesNiveaux(ResourceBundle messages) {
    // Walks every slot, so each one must have been filled by the constructor for setIntitule to be
    // reachable.
    for (int i=0; i < nbNiveaux; i++) {
      niveau[i].setIntitule(messages.getString("nomNiveau"+String.valueOf(i+1)));
	}
  }
}

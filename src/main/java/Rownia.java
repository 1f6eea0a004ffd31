/*
 * Simulates a block sliding down a sloped plane with friction, as an applet. init loads every
 * image through one MediaTracker and waits for it, then builds a control panel holding angle and
 * time inputs, a material Choice and a Start button, and puts the drawing panel below it. Typed,
 * scrolled or focus-lost input passes through validate_kat or validate_czas, which stop any
 * running slide before pushing the value into Rysunek. The static tables are shared setup that
 * Rysunek reads directly.
 */
import java.applet.Applet;
import java.awt.Button;
import java.awt.Choice;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.MediaTracker;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;


public class Rownia extends Applet implements KeyListener,ActionListener,ItemListener,AdjustmentListener,FocusListener {
  
  Panel_przyc przyc;
  Rysunek rys;
  Value_moj kat;
  Value_moj czas;
  Choice typ_slizg;
  Button pusc;

  Font font;
  
  /**
   * pan_wys is the control strip height; the kreski_* values are fixed pixel ends of time marks:
   * vertical ticks span y 293 to 298, horizontal ticks span x 7 to 13.
   */
  static int pan_wys=90,kreski_y_px=7,kreski_y_kx=13,kreski_x_py=293,kreski_x_ky=298;
  
  public static MediaTracker track;

  //                  publiczne zmienne globalne

  public static double Wys=10, Max_kat=80, Min_kat=10, pocz_kat=45, co_ile_kat=1, Max_czas=5, Min_czas=0.1, pocz_czas=1, co_ile_czas=0.1, G=9.81, interval=0.02;  // poczatkowe, domyslne wartosci
  
  /**
   * ile_faz caps the marks stored per run; the error_* values place the error text and the box
   * copied to screen around it, error_og adding pixels below the baseline.
   */
  public static int ile_faz=500, error_px=115, error_py=285, error_w=400, error_h=25, error_og=5;
  
  public static String error_str=" Za ma\u0142y k\u0105t nachylenia - Ruch niemo\u017cliwy !!"; 
  
  /**
   * One row per material pair, in mat_mat_str and Choice order: column 0 is compared with
   * tan(angle) before motion starts, column 1 enters the acceleration.
   */
  public static double [][] mat_mat_wsp={ {0.15 , 0.1} , {0.18 , 0.16} , {0.027 , 0.014} , {0.6 , 0.25} };
  
  public static String [] mat_mat_str={"Stal po stali" , "Stal po br\u0105zie" , "Stal po lodzie" , "Drewno po drewnie" };
  
  public static String [] podl_img={"stal_pod.gif", "braz_pod.gif" , "lod_pod.gif" , "drew_pod.gif" };
  
  /**
   * Each row holds 15 block sprites for angles 10 to 80 in steps of 5, chosen by Rysunek.rys_kloc.
   */
  public static String [][] kloc_img={ {"m10.gif" , "m15.gif" , "m20.gif" , "m25.gif" , "m30.gif" , "m35.gif" , "m40.gif" , "m45.gif" , "m50.gif" , "m55.gif" , "m60.gif" , "m65.gif" , "m70.gif" , "m75.gif" , "m80.gif" }
               , { "d10.gif" , "d15.gif" , "d20.gif" , "d25.gif" , "d30.gif" , "d35.gif" , "d40.gif" , "d45.gif" , "d50.gif" , "d55.gif" , "d60.gif" , "d65.gif" , "d70.gif" , "d75.gif" , "d80.gif" }
               };
               
  /**
   * Example: the fourth choice uses block row 1 and surface image 3.
   */
  public static int [][] polacz ={ {0,0} , {0,1} , {0,2} , {1,3} }; // dla kazdego rodzaju slizgu : {typ kloca, typ podloza}
  
  public static Color Col_lin_1 = new Color(255,0,0), Col_lin_2 = new Color(0,255,0), Col_error= new Color(128,0,0);
  
  static String pan_img="BackUp.gif", tlo_img="Backdown.gif";
  
  public static int margin;



  public void init() {
   
   font = new Font ("TimesRoman",Font.PLAIN,14);
   track=new MediaTracker(this);
   
   setLayout(null);
   
   przyc=new Panel_przyc();
   przyc.setLayout(null);
   przyc.tlo=getImage(getCodeBase(),pan_img);
   
   rys=new Rysunek();
   rys.tlo=getImage(getCodeBase(),tlo_img);
   
   int i,j=0;
   
   // jeden identyfikator dla calego wiersza klocow
   for (i=0;i<kloc_img.length;i++) { for(int k=0;k<kloc_img[i].length;k++) { rys.Kloc[i][k]=getImage(getCodeBase(),kloc_img[i][k]); track.addImage(rys.Kloc[i][k],j); } j++; }

   for (i=0;i<podl_img.length;i++) { rys.Podl[i]=getImage(getCodeBase(),podl_img[i]); track.addImage(rys.Podl[i],j); j++; }

   track.addImage(rys.tlo,j); j++;
   track.addImage(przyc.tlo,j); j++;
   
   // Waiting on every ID lets Rysunek read the block sprite size on its first layout;
   // interruptions are ignored.
   for (i=0;i<j;i++) try { track.waitForID(i); } catch (InterruptedException e) {}
      
   add(rys);
   
   // Arguments passed in order: starting value, step, minimum, maximum.
   kat=new Value_moj(pocz_kat,co_ile_kat,Min_kat,Max_kat);
   kat.setBounds(114,10,70,30);
   kat.addKeyListener(this);
   kat.addFocusListener(this);
   kat.addAdjustmentListener(this);
   przyc.add(kat);
   
   czas=new Value_moj(pocz_czas,co_ile_czas,Min_czas,Max_czas);
   czas.setBounds(114,44,70,30);
   czas.addKeyListener(this);
   czas.addFocusListener(this);
   czas.addAdjustmentListener(this);
   przyc.add(czas);
   
   typ_slizg=new Choice();
   
   for (i=0;i<mat_mat_str.length;i++) typ_slizg.add(mat_mat_str[i]);
   
   typ_slizg.setBounds(454,17,130,30);
   typ_slizg.addItemListener(this);
   typ_slizg.setFont(font);
   przyc.add(typ_slizg);
   
   pusc=new Button("Start!");
   pusc.setBounds(238,27,50,30);
   pusc.addActionListener(this);
   przyc.add(pusc);
   
   przyc.setFont(font);
   
   add(przyc);
   
  }
  
  
  public void destroy() {
   rys.zatrzymujemy();
  }
  
  
  public void paint (Graphics g) {
   
   Dimension dim = this.getSize();
   
   // Layout is redone on every paint; e.g. a 600x400 applet with margin 0 gives a 600x90 control
   // strip and a 600x310 drawing area starting at y 90.
   przyc.setBounds(margin,margin,dim.width-2*margin,pan_wys-2*margin);
   rys.setBounds(margin,pan_wys,dim.width-2*margin,dim.height-pan_wys-margin);

   rys.repaint();
   przyc.repaint();
   
  }
  
  
  
  public void focusLost (FocusEvent e) {   // pole tekstowe traci focus - przyjmujemy wpisana wartosc
   if (e.getSource()==kat.war) validate_kat();
   if (e.getSource()==czas.war) validate_czas();
  }
  
  public void focusGained (FocusEvent e) {}
  
  public void keyTyped (KeyEvent e) {}
  
  public void keyReleased (KeyEvent e) {}
  
  
  public void keyPressed (KeyEvent e) {
   
   // Enter or Tab commits a typed value; Tab may also trigger focusLost, so validation can run
   // twice.
   if (e.getKeyCode()==KeyEvent.VK_ENTER || e.getKeyCode()==KeyEvent.VK_TAB) {
    
    if (e.getSource()==kat.war) validate_kat();
    if (e.getSource()==czas.war) validate_czas();
    
   }
   
  }
  
 
  public void adjustmentValueChanged (AdjustmentEvent e) {
   
   // Scrollbar moves go through the same validation as typed input.
   if (e.getSource()==kat.scroll) validate_kat();
   if (e.getSource()==czas.scroll) validate_czas();
   
  }


  public void validate_kat() { 
   // An invalid entry is ignored and the drawing keeps its previous angle.
   if (kat.is_error()) return;
   
   // The slide thread reads the angle, so it is stopped before the value changes.
   rys.zatrzymujemy();
   rys.set_kat(kat.get_wartosc());
   rys.repaint();
  }
  
  public void validate_czas() {
   if (czas.is_error()) return;
   
   rys.zatrzymujemy();
   // Frames between marks: 1 s / 0.02 = 50, so one mark per second of motion. Min_czas 0.1 gives
   // 5, keeping the count above zero for the modulo in Staczanie. Rounded: 2.3/0.02 is 114.99...
   rys.set_co_ile_klat((int)Math.round(czas.get_wartosc()/interval));
   rys.repaint();
  }
  
  
  public void itemStateChanged (ItemEvent e) {
   
   // Choice indices equal rows of polacz and mat_mat_wsp because items were added in mat_mat_str
   // order.
   if (e.getSource()==typ_slizg) { rys.set_typ_slizg(typ_slizg.getSelectedIndex()); rys.repaint(); }
   
  }
  
  
  public void actionPerformed(ActionEvent e) {
   
   // puszczamy stops any earlier run itself, so Start always restarts.
   if (e.getSource()==pusc) rys.puszczamy();
   
  }
  

}

/*
 * Draws the plane, the block and the time marks, and animates the slide on its own thread. paint
 * calls oblicz to fit the plane to the panel size and angle, then draws the surface, the block
 * only when idle, and the stored marks. puszczamy starts Staczanie, which draws each frame into
 * grap and copies changed boxes out with grap_2_g, saving mark positions that paint draws later.
 * ruch is shared between the thread and paint, and the setters stop the thread before changing
 * anything it reads.
 */
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Image;


class Rysunek extends Panel_moj {
 
 double kat;
 int co_ile_klat,typ_kloc,typ_podl,typ_slizg;
 int mx,my,maxx,maxy,rx,ry;
 
 Rysunek () {
  super();
  
  for (int i=0;i<Rownia.kloc_img.length;i++) Kloc[i] =new Image[Rownia.kloc_img[i].length];
  Podl=new Image[Rownia.podl_img.length];
  
  kreski_x=new int[Rownia.ile_faz];
  kreski_y=new int[Rownia.ile_faz];
  
  kat=Rownia.pocz_kat;
  
  // Default frames between marks for the starting time setting.
  co_ile_klat=(int)(Rownia.pocz_czas/Rownia.interval);
  
  typ_kloc=0;
  typ_podl=0;
  
  ruch=false;
  
 }
 
 
 Image [][] Kloc = new Image [Rownia.kloc_img.length][];  // 0 wiersz : dla stali
 Image [] Podl;
 
 int brylx,bryly;
 /**
  * Mark positions in pixels; zero means empty, and rys_kreski skips it.
  */
 int [] kreski_x,kreski_y;
 
 Staczanie wdol;
 Thread anim;

 boolean ruch;
 
 
 Font font;
 
 class Staczanie implements Runnable {
  
  public void run () {
   double t,acc,sl;
   
   int i,ile_kresek,x,y,px,py,kldx,kldy;
   
   ruch=true;
   
   double kat_rad=kat*Math.PI/180;
   
   // tarcie statyczne nie pozwala na ruch przy tym kacie
   if (Rownia.mat_mat_wsp[typ_slizg][0] >= Math.tan(kat_rad)) {
    
    ruch=false;
    
    grap.setFont(font);
    grap.setColor(Rownia.Col_error);
    grap.drawString(Rownia.error_str,Rownia.error_px,Rownia.error_py);
    grap_2_g(Rownia.error_px,Rownia.error_py-Rownia.error_h,Rownia.error_w,Rownia.error_h+Rownia.error_og);
    
    return;
   }
   
   // Acceleration in units of g along the slope; e.g. 45 degrees, steel on steel: 0.707-0.707*0.1
   // = 0.636, so sl = 0.318*t*t reaches 1 near t = 1.77 s.
   acc=Math.sin(kat_rad)-Math.cos(kat_rad)*Rownia.mat_mat_wsp[typ_slizg][1];
   
   // Starts at the plane's top-left corner, the same spot paint uses; px,py hold the previous
   // frame's centre.
   t=0; i=0; ile_kresek=0; px=2*mx; py=maxy-ry+my;
   
   
   do {

    sl=acc*t*t/2;   // droga jako ulamek dlugosci rowni
    
    kldx=(int)(sl*rx);
    kldy=(int)(sl*ry);
    
    x=kldx+2*mx;                                        // x i y to pozycje srodka kloca
    y=kldy+maxy-ry+my;
    
    grap.setClip((x-brylx/2),(y-bryly/2),brylx,bryly);
    
    rys_kloc(grap,x,y);

    // One copy covers the box from the previous centre to the new one, taking old and new sprite
    // areas to screen together.
    grap_2_g((px-brylx/2),(py-bryly/2),brylx+x-px,bryly+y-py);

    t+=Rownia.interval;
    
    try { Thread.sleep((long)(1000*Rownia.interval)); } catch (InterruptedException exe) {}

    // The block box goes to update_tlo and the plane is redrawn into the buffer before the next
    // frame is drawn.
    update_tlo(x-brylx/2,y-bryly/2,brylx,bryly);

    rys_rownia(grap,2*mx,maxy-ry+my,rx,ry);

    // i counts frames from 0, so a mark falls at the start; with 50 frames, at t = 0, 1, 2 s.
    if (i%co_ile_klat==0) {
     
     kreski_x[ile_kresek]=x;
     kreski_y[ile_kresek]=y;
     
     grap.setColor(Rownia.Col_lin_1);
     
     grap.setClip(kreski_x[ile_kresek],Rownia.kreski_x_py,1,Rownia.kreski_x_ky - Rownia.kreski_x_py);
     grap.drawLine(kreski_x[ile_kresek],Rownia.kreski_x_py,kreski_x[ile_kresek],Rownia.kreski_x_ky);
     grap_2_g(kreski_x[ile_kresek],Rownia.kreski_x_py,1,Rownia.kreski_x_ky - Rownia.kreski_x_py);

     grap.setClip(Rownia.kreski_y_px,kreski_y[ile_kresek],Rownia.kreski_y_kx - Rownia.kreski_y_px,1);
     grap.drawLine(Rownia.kreski_y_px,kreski_y[ile_kresek],Rownia.kreski_y_kx,kreski_y[ile_kresek]);
     grap_2_g(Rownia.kreski_y_px,kreski_y[ile_kresek],Rownia.kreski_y_kx - Rownia.kreski_y_px,1);
     
     ile_kresek++;
     
     // Stopping at ile_faz keeps the mark index inside the arrays even if the block has not
     // reached the bottom.
     if (ile_kresek==Rownia.ile_faz) break;
     
    }
    
    i++;
    
   } while (sl<1);
   
   ruch=false;
   
   // Clears leftovers from a longer earlier run so they are not drawn.
   wyczysc(ile_kresek);
   
   repaint();
   
  }
  
 }
 
 
 void wyczysc(int od_kreski) {
  for (int i=od_kreski;i<kreski_x.length;i++) { kreski_x[i]=0; kreski_y[i]=0; }
 }
 
 
 public void oblicz (Graphics g) {
  
  Dimension dim=getSize();
  
  mx=dim.width/20;
  my=dim.height/20;
  
  // Block size is taken from the row's first sprite.
  brylx=Kloc[typ_kloc][0].getWidth(this);
  bryly=Kloc[typ_kloc][0].getHeight(this);
  
  maxx=mx*17;
  maxy=my*17;

  font= new Font("Courier",Font.PLAIN,my);
  
  double kat_rad=kat*Math.PI/180;

  rx=maxx;

  // Example: panel 400x300 gives mx 20, maxx 340, maxy 255; at 30 degrees ry = 196 fits, at 60
  // degrees ry = 588 so rx shrinks to 147 and ry to 255.
  ry=(int)(Math.tan(kat_rad)*rx);

  if (ry>maxy) { rx=(int)(rx*((double)maxy/ry)); ry=maxy; }
  
 }

 
 void rys_kloc (Graphics g,int x,int y) { // obrazek kloca dobrany do kata nachylenia
  // Example: 45 gives 15*35/71 = 7.39, index 7; 80 gives 14; 10 gives 0.
  int i=(int)(Kloc[typ_kloc].length * (kat-Rownia.Min_kat) / (1+Rownia.Max_kat-Rownia.Min_kat));   // 1+ .. by dla Max_kat indeks nie wyszedl poza tablice
  g.drawImage(Kloc[typ_kloc][i],x-brylx/2,y-bryly/2,this);
 }
 
 void rys_kreski (Graphics g) {
  
  g.setColor(Rownia.Col_lin_2);
  
  for (int i=0;i<kreski_x.length;i++) { if (kreski_x[i]>0) g.drawLine(kreski_x[i],Rownia.kreski_x_py,kreski_x[i],Rownia.kreski_x_ky); if (kreski_y[i]>0) g.drawLine(Rownia.kreski_y_px,kreski_y[i],Rownia.kreski_y_kx,kreski_y[i]); }
  
 }


 void rys_rownia (Graphics g,int x,int y,int rx,int ry) {
  
  g.drawImage(Podl[typ_podl],x,y,rx,ry,this);
  
 }
 
 
 public void paint(Graphics g) {
  
  oblicz(g);

  rys_rownia(g,2*mx,maxy-ry+my,rx,ry);
  
  // During a slide the thread draws the block, so paint leaves it out.
  if (!ruch) rys_kloc(g,2*mx,maxy-ry+my);
  rys_kreski(g);

  flush();
 }
 
 
 void set_kat(double k) { zatrzymujemy(); kat=k; wyczysc(0); } // zatrzymuje, ustawiam, oczyszczam
 
 void set_co_ile_klat(int coile) { co_ile_klat=coile; }
 
 /**
  * Stops the slide and switches block and surface images; marks are kept.
  */
 void set_typ_slizg(int typ) {  zatrzymujemy();  typ_slizg=typ; typ_kloc=Rownia.polacz[typ][0]; typ_podl=Rownia.polacz[typ][1];  }

 void puszczamy() {
  // An earlier thread is stopped and the idle picture repainted before the new run starts.
  if (anim!=null) { anim.stop(); ruch=false; repaint(); }
  
  wdol=new Staczanie();
  anim=new Thread(wdol);
  anim.start();
 }
 
 void zatrzymujemy() {
  if (anim!=null) { anim.stop(); }
  // Cleared even with no thread so paint draws the block at the top again.
  ruch=false;
 }
 
}

import java.awt.EventQueue;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Panel;


/**
 * Panel rysowany przez obraz poza ekranem: update rysuje tlo i paint na grap, a flush i grap_2_g
 * przenosza ten obraz na ekran bez migotania.
 */
class Panel_moj extends Panel {
 
 Image tlo;      // obrazek tla
 Image obraz;    // obraz poza ekranem, rozmiaru panelu
 Graphics grap;  // grafika obrazu poza ekranem
 
 
 public void update (Graphics g) {
  int w=getWidth(),h=getHeight();
  if (w<1 || h<1) return;
  
  // nowy obraz, gdy go nie ma lub panel zmienil rozmiar
  if (obraz==null || obraz.getWidth(this)!=w || obraz.getHeight(this)!=h) { obraz=createImage(w,h); grap=obraz.getGraphics(); }
  
  update_tlo(0,0,w,h);
  paint(grap);
 }
 
 
 public void paint (Graphics g) { flush(); }
 
 
 void update_tlo(int x,int y,int w,int h) { // tlo w prostokat, grap zostaje do niego przyciety
  grap.setClip(x,y,w,h);
  grap.drawImage(tlo,0,0,this);
 }
 
 
 void grap_2_g(int x,int y,int w,int h) { // prostokat obrazu poza ekranem na ekran
  // Kopiuje watek AWT: watek zatrzymany przez stop() w trakcie rysowania na ekranie
  // zostawilby blokade AWT zajeta na zawsze.
  EventQueue.invokeLater(() -> {
   Graphics g=getGraphics();
   if (g==null || obraz==null) return;
   g.clipRect(x,y,w,h);
   g.drawImage(obraz,0,0,this);
   g.dispose();
  });
 }
 
 
 void flush() { grap_2_g(0,0,getWidth(),getHeight()); }
 
}

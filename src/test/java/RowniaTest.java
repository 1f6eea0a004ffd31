/*
 * Drives the Rownia applet through its own controls inside an undecorated frame, with a proxy
 * standing in as the applet host. Each test starts from init, a shown frame and a wait until the
 * off-screen image of rys holds the expected colour at a probe pixel, and ends with destroy and
 * dispose. Input goes in by setting field text and dispatching key, focus, adjustment, item or
 * action events by hand. Results are read from fields of rys and from pixels of its off-screen
 * image obraz.
 */
import static org.junit.Assert.*;

import java.applet.AppletContext;
import java.applet.AppletStub;
import java.awt.Component;
import java.awt.Frame;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.AdjustmentEvent;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.ItemEvent;
import java.awt.event.KeyEvent;
import java.awt.image.BufferedImage;
import java.io.File;
import java.lang.reflect.Proxy;
import java.net.URL;
import java.util.function.BooleanSupplier;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;


/**
 * The applet's jobs through Rownia as init() joins it. The host is a proxy playing AppletStub
 * and AppletContext: its code base is applet/, the folder of the pictures.
 */
public class RowniaTest {

  /**
   * Compared with piksel, which masks off alpha: the probe pixel (60,15) is expected in STAL for
   * the default material and in DREWNO after material 3 is picked.
   */
  static final int STAL=0x707880, DREWNO=0x8b5a2b;

  Frame okno;
  Rownia r;

  @Before
  public void start() throws Exception {
    URL baza=new File("applet").toURI().toURL();
    // One proxy serves both interfaces, so getAppletContext returns the proxy itself; any other
    // call gets null.
    Object host=Proxy.newProxyInstance(getClass().getClassLoader(),
        new Class<?>[] {AppletStub.class, AppletContext.class}, (p, m, a) -> {
          switch (m.getName()) {
            case "getCodeBase": return baza;
            case "getAppletContext": return p;
            case "getImage": return Toolkit.getDefaultToolkit().getImage((URL) a[0]);
            case "isActive": return true;
            default: return null;
          }
        });
    r=new Rownia();
    r.setStub((AppletStub) host);
    r.init();
    okno=new Frame();
    okno.setUndecorated(true);
    okno.add(r);
    okno.setSize(600,400);
    okno.setVisible(true);
    // piksel gives -1 while obraz is still null, so this waits for the first drawn frame rather
    // than failing at once.
    czekaj(() -> piksel(60,15)==STAL);
  }

  @After
  public void stop() { r.destroy(); okno.dispose(); }

  void czekaj(BooleanSupplier warunek) throws InterruptedException {
    // Up to 250 polls of 20 ms (about 5 s); the final check turns a timeout into a failed
    // assertion.
    for (int i=0;i<250 && !warunek.getAsBoolean();i++) Thread.sleep(20);
    assertTrue(warunek.getAsBoolean());
  }

  int piksel(int x,int y) {
    // Masking to 0xffffff lets opaque pixels equal the 24-bit colour constants.
    return r.rys.obraz==null ? -1 : ((BufferedImage) r.rys.obraz).getRGB(x,y) & 0xffffff;
  }

  /** Enter, or else the focus lost (a focus event dispatched by hand is dropped by AWT). */
  static void wpisz(Value_moj pole,String tekst,boolean enter) {
    pole.war.setText(tekst);
    if (enter) pole.war.dispatchEvent(new KeyEvent(pole.war,KeyEvent.KEY_PRESSED,0,0,KeyEvent.VK_ENTER,'\n'));
    else for (FocusListener l : pole.war.getFocusListeners()) l.focusLost(new FocusEvent(pole.war,FocusEvent.FOCUS_LOST));
  }

  static void krok(Value_moj pole,int o) {
    // Scrollbar.setValue fires no AdjustmentEvent, so one is dispatched; Value_moj listens first
    // and rewrites war before later listeners read it. A positive step lowers the value, e.g. 80
    // becomes 79.
    pole.scroll.setValue(pole.scroll.getValue()+o);
    pole.scroll.dispatchEvent(new AdjustmentEvent(pole.scroll,
        AdjustmentEvent.ADJUSTMENT_VALUE_CHANGED,AdjustmentEvent.UNIT_INCREMENT,0));
  }

  static void nacisnij(Component c) {
    c.dispatchEvent(new ActionEvent(c,ActionEvent.ACTION_PERFORMED,"Start!"));
  }

  /**
   * Counts leading positive marks; it stops at the first zero entry.
   */
  int kreski() {
    int n=0;
    while (r.rys.kreski_x[n]>0) n++;
    return n;
  }

  @Test
  public void startShowsPanelAndBlockAtTopOf45DegreeRamp() {
    assertEquals("45",r.kat.war.getText());
    assertEquals("1",r.czas.war.getText());
    assertEquals("Stal po stali",r.typ_slizg.getSelectedItem());
    assertEquals("Start!",r.pusc.getLabel());
    assertEquals(45,r.rys.kat,0);
    assertEquals(r.rys.rx,r.rys.ry);
  }

  @Test
  public void angleFromEnterFocusAndScrollbarOnlyWhenValid() throws Exception {
    r.rys.kreski_x[0]=100;
    wpisz(r.kat,"60",true);
    assertEquals(60,r.rys.kat,0);
    assertEquals(0,r.rys.kreski_x[0]);
    // "NaN" parses as a double but fails both range comparisons, so is_error rejects it like "abc"
    // and the out-of-range 95.
    wpisz(r.kat,"abc",true);
    wpisz(r.kat,"95",false);
    wpisz(r.kat,"NaN",true);
    assertEquals(60,r.rys.kat,0);
    wpisz(r.kat,"80",false);
    assertEquals(80,r.rys.kat,0);
    krok(r.kat,1);
    assertEquals("79",r.kat.war.getText());
    assertEquals(79,r.rys.kat,0);
    czekaj(() -> r.rys.ry>r.rys.rx);
  }

  @Test
  public void timeSetsFramesBetweenMarks() {
    // 2.3 gives 115 frames and 2 gives 100, i.e. 50 frames per unit.
    wpisz(r.czas,"2.3",true);
    assertEquals(115,r.rys.co_ile_klat);
    wpisz(r.czas,"5.1",true);
    wpisz(r.czas,"x",true);
    assertEquals(115,r.rys.co_ile_klat);
    // With 5.1 and "x" rejected, the value is still 2.3; three steps down reach 2.0, which pokaz
    // shows as "2".
    krok(r.czas,3);
    assertEquals("2",r.czas.war.getText());
    assertEquals(100,r.rys.co_ile_klat);
  }

  @Test
  public void materialSetsPicturesAndFriction() throws Exception {
    r.typ_slizg.select(3);
    // Choice.select fires no ItemEvent, so it is dispatched by hand.
    r.typ_slizg.dispatchEvent(new ItemEvent(r.typ_slizg,ItemEvent.ITEM_STATE_CHANGED,
        "Drewno po drewnie",ItemEvent.SELECTED));
    assertEquals(1,r.rys.typ_kloc);
    assertEquals(3,r.rys.typ_podl);
    czekaj(() -> piksel(60,15)==DREWNO);
    wpisz(r.kat,"30",true);
    czekaj(() -> piksel(400,200)==0xc8a070);
    nacisnij(r.pusc);
    r.rys.anim.join(5000);
    assertEquals(0,kreski());
    czekaj(() -> {
      for (int x=115;x<515;x++) for (int y=265;y<285;y++) if (piksel(x,y)==0x800000) return true;
      return false;
    });
  }

  @Test
  public void slideRunsToFootAndLeavesMarks() throws Exception {
    wpisz(r.czas,"0.5",true);
    long t=System.nanoTime();
    nacisnij(r.pusc);
    r.rys.anim.join(10000);
    assertTrue(System.nanoTime()-t>1700_000_000L);
    assertEquals(4,kreski());
    // At 45 degrees with 0.1 friction: sin 45° - 0.1 × cos 45° ≈ 0.707 - 0.071 = 0.636, so mark 2
    // is expected at 60 + (int)(0.318 × rx).
    double acc=Math.sin(Math.PI/4)-0.1*Math.cos(Math.PI/4);
    assertEquals(60+(int)(acc/2*r.rys.rx),r.rys.kreski_x[2]);
    czekaj(() -> piksel(60,15)==STAL && piksel(r.rys.kreski_x[3],295)==0x00ff00);
  }

  @Test
  public void startAgainInputChangeAndDestroyStopTheSlide() throws Exception {
    nacisnij(r.pusc);
    // Each thread is kept so the test can check it ends: the second press ends the first, an angle
    // step ends the second and clears ruch, and destroy ends the third.
    Thread pierwszy=r.rys.anim;
    Thread.sleep(300);
    nacisnij(r.pusc);
    pierwszy.join(1000);
    assertFalse(pierwszy.isAlive());
    Thread drugi=r.rys.anim;
    assertTrue(drugi.isAlive());
    krok(r.kat,-1);
    drugi.join(1000);
    assertFalse(drugi.isAlive());
    assertFalse(r.rys.ruch);
    nacisnij(r.pusc);
    Thread trzeci=r.rys.anim;
    r.destroy();
    trzeci.join(1000);
    assertFalse(trzeci.isAlive());
  }
}

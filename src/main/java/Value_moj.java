import java.awt.BorderLayout;
import java.awt.Panel;
import java.awt.Scrollbar;
import java.awt.TextField;
import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;
import java.awt.event.FocusListener;
import java.awt.event.KeyListener;
import java.math.BigDecimal;
import java.math.RoundingMode;


/**
 * Pole liczby z paskiem: war pokazuje i przyjmuje wartosc, scroll zmienia ja o co_ile od min do max
 * (gora paska to wieksza wartosc). Sluchacze z zewnatrz dostaja zdarzenia od war i scroll.
 */
class Value_moj extends Panel implements AdjustmentListener {
 
 TextField war;
 Scrollbar scroll;
 
 double co_ile,min,max;
 int ile;  // liczba krokow od min do max
 
 Value_moj (double wartosc,double co_ile,double min,double max) {
  super(new BorderLayout());
  
  this.co_ile=co_ile;
  this.min=min;
  this.max=max;
  ile=(int)Math.round((max-min)/co_ile);
  
  war=new TextField();
  pokaz(wartosc);
  
  scroll=new Scrollbar(Scrollbar.VERTICAL,krok(wartosc),1,0,ile+1);
  // pierwszy sluchacz paska: pole jest juz zmienione, gdy czytaja je nastepni
  scroll.addAdjustmentListener(this);
  
  add(war,BorderLayout.CENTER);
  add(scroll,BorderLayout.EAST);
 }
 
 
 public void addKeyListener (KeyListener l) { war.addKeyListener(l); }
 
 public void addFocusListener (FocusListener l) { war.addFocusListener(l); }
 
 void addAdjustmentListener (AdjustmentListener l) { scroll.addAdjustmentListener(l); }
 
 
 public void adjustmentValueChanged (AdjustmentEvent e) { pokaz(min+(ile-scroll.getValue())*co_ile); }
 
 
 boolean is_error() { // nie liczba albo poza min..max
  try { double w=Double.parseDouble(war.getText().trim()); return !(w>=min && w<=max); }
  catch (NumberFormatException e) { return true; }
 }
 
 double get_wartosc() { // przyjeta wartosc - pasek idzie za nia
  double w=Double.parseDouble(war.getText().trim());
  scroll.setValue(krok(w));
  return w;
 }
 
 
 int krok(double w) { return ile-(int)Math.round((w-min)/co_ile); }
 
 void pokaz(double w) { // bez ogonow typu 0.30000000000000004
  war.setText(new BigDecimal(w).setScale(3,RoundingMode.HALF_UP).stripTrailingZeros().toPlainString());
 }
 
}

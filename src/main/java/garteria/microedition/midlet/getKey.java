/*
 * Shows a full-screen "Press any key" canvas that captures one input and writes it into the given
 * text field. A key press writes the key code, for example "-10", and a pointer press writes
 * "x,y". Either way the display then returns to the given form.
 */
package garteria.microedition.midlet;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.TextField;

public class getKey  extends Canvas {
      
      Form forma;
      TextField setfield;
        /**
         * Read once in the constructor; paint uses them to clear the canvas and centre the prompt.
         */
        int w,h;
    
        
    public  void paint(Graphics g){
            g.setColor(0xFFFFF);
            g.fillRect(0, 0, w, h);
            g.setColor(0);
            g.drawString("Press any key",w/2,h/2,Graphics.BASELINE|Graphics.HCENTER);
      }
    
    public void keyPressed(int i){
          
          setfield.setString(String.valueOf(i));
          // Control returns to the form right away, so only the first input is recorded.
          MIDlek.display.setCurrent(forma);
      }
   
     public void pointerPressed(int i,int i2){
          setfield.setString(String.valueOf(i).concat(",").concat (String.valueOf(i2)));
          MIDlek.display.setCurrent(forma);
     }
          
     public getKey(Form forma,TextField setfield){
       this.forma=forma;
       this.setfield=setfield;
       // Full-screen mode is set before the size is read, so w and h cover the whole screen.
       setFullScreenMode(true);
       w=getWidth();
       h=getHeight();
  
     }
    
}

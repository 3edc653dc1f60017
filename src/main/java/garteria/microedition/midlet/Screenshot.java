/*
 * Provides a screenshot settings form with two popup choices and two text fields. The choices are
 * the screenshot type (OFF, PNG, BMP) and a compression level from 1 to 9; the fields hold a
 * capture key and a save path. start() builds the form and hands the path field to a FileBrowser
 * and the key field to a getKey canvas. It then calls read() to load saved values from record 2 of
 * MenuExtra.ME, and update() to copy the current values into the static snapshot arrays S and I.
 * Back calls restore() to put the snapshot back, and writeRMS() saves the values in the order
 * read() expects.
 */
package garteria.microedition.midlet;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;

import javax.microedition.lcdui.Choice;
import javax.microedition.lcdui.ChoiceGroup;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Item;
import javax.microedition.lcdui.ItemCommandListener;
import javax.microedition.lcdui.TextField;

public class Screenshot implements CommandListener,ItemCommandListener,Exec{
    
    Displayable back;
    FileBrowser fb;
    getKey getkey;
    ChoiceGroup[] Escolha;
    public static TextField[] texto;
    
   
    /**
     * Snapshot of selected indexes taken by update(). Entry 0 is the type (0 OFF, 1 PNG, 2 BMP)
     * and entry 1 is the index into level. Being static, it outlives any one instance.
     */
    public static int[] I;
/**
 * Labels for the compression popup, so a selected index is one less than the shown number: index 4
 * shows "5".
 */
public static String[] level = {"1", "2", "3", "4", "5", "6", "7", "8", "9"};
      
    
    public Form forma;
    public void start(Displayable back) {
       
        this.back = back;
       forma=new  Form("Screenshot settings" );
    
       
   
        Escolha=new  ChoiceGroup[2];
        texto = new  TextField[2];
   
        Escolha[0]=new  ChoiceGroup("Type of Screenshot" ,Choice.POPUP,new String[]{"OFF","PNG","BMP"} ,null);
        Escolha[1]=new  ChoiceGroup("Compression Level" ,Choice.POPUP,level,null);
              
     
        // Holds whatever getKey writes: a key code, or "x,y" for a pointer press. The field takes
        // at most 7 characters.
        texto[0]=new TextField("Key for screenshot", "-10",7, TextField.ANY);
        texto[1]=new TextField("Sceenshot path","E:/UC95LEGENDSS/" , 1024, TextField.ANY);
        
    
            
    forma.addCommand (new Command("Back", Command.BACK,0));
    forma.addCommand(new Command("OK",Command.ITEM,0));
    
   
                
        texto[0].setDefaultCommand(new Command("Get code", Command.ITEM, 0));
        texto[0].setItemCommandListener(this);  
        texto[1].setDefaultCommand(new Command("Navigate/browse", Command.ITEM, 0));
        texto[1].setItemCommandListener(this);    
        
        forma.setCommandListener(this);

        // The choices are appended before the fields, so the form shows type, level, key, path.
        for (int i=0; i<2 ; i++)  forma.append(Escolha[i]);
         for (int i=0; i<2 ; i++)forma.append(texto[i]);
         
         // The browser gets the path field so it can work with the path text; getKey below gets
         // the key field in the same way.
         fb=new FileBrowser(forma, texto [1],null,0);
         getkey=new getKey(forma,texto[0]);
         // read() comes before update(), so the first snapshot holds the saved values. With no
         // saved record, the snapshot holds the defaults set above.
         read();
         update();
       
        }

    /**
     * Both item commands reach this listener, so the label alone picks the action.
     */
    public void commandAction(Command c, Item d) {
        String label = c.getLabel();
     
        if (label.equals ("Navigate/browse")){
            fb.ShowDir();
          MIDlek.display.setCurrent (fb);
          
        } else if (label.equals("Get code")){
        MIDlek.display.setCurrent(getkey);
        }
    }

  public void commandAction(Command c, Displayable d) {
 String label = c.getLabel();
     
        if (label.equals ("OK")){
          MIDlek.display.setCurrent(back);
         
        } else if (label.equals("Back")){
        restore();
        MIDlek.display.setCurrent(back);
        }
        
  }

public static String[] S;

public void update(){
      // The arrays are created on first use; later calls overwrite the same static arrays.
      if (S == null) {
        S = new String[2];
      }
      if (I == null) {
        I = new int[2];
      }
      for (int i = 0; i < 2; i++) {
        S[i] = texto[i].getString();
        I[i] = Escolha[i].getSelectedIndex();
      }
    }
  
    /**
     * Restores the text fields and choices to the values kept by the last update().
     */
    public void restore() {
      // Before any update() there is nothing to put back, so the form is left as it is.
      if (S == null || I == null)
        return;
      for (int i = 0; i < 2; i++) {
        texto[i].setString(S[i]);
        Escolha[i].setSelectedIndex(I[i], true);
      }
    }

     /**
      * Takes a fresh snapshot, then serializes the two field strings as UTF followed by the two
      * selected indexes as ints. read() decodes in exactly this order. Any exception is dropped,
      * so a failed save leaves no trace.
      */
     public void writeRMS(){
          update();
       try {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            DataOutputStream dos = new DataOutputStream(baos);
            for (int i = 0; i < 2; i++) {
                dos.writeUTF(( texto[i].getString()));
            }
           for (int i = 0; i < 2; i++) {
                dos.writeInt(Escolha[i].getSelectedIndex());
            }
            byte[] rec = baos.toByteArray();
             // The bytes go to record 2, the same number read() loads.
             MenuExtra.ME.writeRMS(rec, 2);
            dos.close();
            baos.close();
        } catch (Exception e) {}
     }
        
     public void read(){
       
       byte[] rec = MenuExtra.ME.readRMS(2);
    // A null record means nothing was saved, so the form keeps its defaults.
    if (rec == null ) return;
       try {
        ByteArrayInputStream bais = new ByteArrayInputStream(rec);
        DataInputStream dis = new DataInputStream(bais);
        
        for (int i = 0; i < 2; i++) {
            texto[i].setString(dis.readUTF());
        }
          for (int i = 0; i < 2; i++) {
            // A stored index outside the popup's range makes setSelectedIndex throw. The catch
            // drops it, so fields already set keep their loaded values.
            Escolha[i].setSelectedIndex(dis.readInt(),true);
        }
       } catch (Exception e) {}
     }


     public void show(){
        MIDlek.display.setCurrent(forma);
        
     }
}

/*
 * Builds a settings form with five on/off options and three numeric fields, and keeps their
 * committed values in the static arrays S and B for other code to read. start builds the form,
 * loads saved values with read, then copies them into S and B with update. Back restores the form
 * from those arrays, while OK leaves edits on the form until writeRMS commits and saves them. The
 * values live in record 1 of MenuExtra's store as three UTF strings followed by five booleans, and
 * read must keep that order.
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
import javax.microedition.lcdui.TextField;

public class Download implements Exec, CommandListener {

    Displayable back;
    TextField texto[];
    ChoiceGroup Check;
    /**
     * S holds the three field strings and B the five checkbox states, indexed like texto and
     * Check; both stay null until the first update.
     */
    public static String S[];
    public static boolean B[];
    Form forma;
    /**
     * SIZE1 and SIZE2 must match the number of text fields and checkbox entries built in start,
     * since every loop here uses them as bounds.
     */
    int SIZE1 = 3;
    int SIZE2 = 5;

    public void start(Displayable back) {
        this.back = back;
        forma = new Form("Settings");
        forma.setCommandListener(this);
        forma.addCommand(new Command("Back", Command.BACK, 0));
        forma.addCommand(new Command("OK", Command.ITEM, 0));

        Check = new ChoiceGroup("Settings", Choice.MULTIPLE);
        Check.append("Sound When Download Finished", null);
        Check.append("Auto Start Download at Error", null);
        Check.append("Exit After Download Finished", null);
        Check.append("Activate Download Block", null);
        Check.append("Activate jad2jar", null);

        texto = new TextField[SIZE1];
        texto[0] = new TextField("Downloads at A Time", "1", 3, TextField.NUMERIC);
        texto[1] = new TextField("Download Buffer (KB)", "4", 32, TextField.NUMERIC);
        texto[2] = new TextField("Download block", "0", 32, TextField.NUMERIC);

        forma.append(Check);
        for (int i = 0; i < SIZE1; i++) {
            forma.append(texto[i]);
        }
        // read overwrites the field defaults before update commits them, so the first S and B
        // reflect saved data when it exists.
        read();
        update();
    }

    public void commandAction(Command c, Displayable d) {
        String cmd = c.getLabel();
        if (cmd.equals("Back")) {
            restore();
            MIDlek.display.setCurrent(back);
        } else if (cmd.equals("OK")) {
            MIDlek.display.setCurrent(back);
        }
    }

    /**
     * Needs update to have run at least once, because S and B are null before that; start ensures
     * this.
     */
    public void restore() {
        for (int i = 0; i < SIZE1; i++) {
            texto[i].setString(S[i]);
        }
        for (int i = 0; i < SIZE2; i++) {
            Check.setSelectedIndex(i, B[i]);
        }
    }

    public void update() {
        if (S == null) {
            S = new String[SIZE1];
        }
        if (B == null) {
            B = new boolean[SIZE2];
        }
        for (int i = 0; i < SIZE1; i++) {
            S[i] = texto[i].getString();
        }
        for (int i = 0; i < SIZE2; i++) {
            B[i] = Check.isSelected(i);
        }
    }

    public void writeRMS() {
        update();
        try {
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            DataOutputStream dos = new DataOutputStream(bos);
            for (int i = 0; i < SIZE1; i++) {
                dos.writeUTF(S[i]);
            }
            for (int i = 0; i < SIZE2; i++) {
                dos.writeBoolean(B[i]);
            }
            byte[] rec = bos.toByteArray();
            // Record 1 must already exist, because MenuExtra stores it with setRecord on a store
            // it opens without creating.
            MenuExtra.ME.writeRMS(rec, 1);
            dos.close();
            bos.close();
        } catch (Exception x) {
        }
    }

    public void read() {
        byte[] rec = MenuExtra.ME.readRMS(1);
        // A missing store or an empty record gives null here, which leaves the defaults set in
        // start.
        if (rec == null) {
            return;
        }
        try {
            ByteArrayInputStream bis = new ByteArrayInputStream(rec);
            DataInputStream dis = new DataInputStream(bis);
            for (int i = 0; i < SIZE1; i++) {
                // If decoding fails part way, the fields already read keep their saved values and
                // the rest keep their defaults.
                texto[i].setString(dis.readUTF());
            }
            for (int i = 0; i < SIZE2; i++) {
                Check.setSelectedIndex(i, dis.readBoolean());
            }
            dis.close();
            bis.close();
        } catch (Exception x) {
        }
    }

    public void show() {
        MIDlek.display.setCurrent(forma);
    }
}

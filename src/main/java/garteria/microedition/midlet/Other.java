package garteria.microedition.midlet;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;

import javax.microedition.lcdui.ChoiceGroup;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Gauge;
import javax.microedition.lcdui.Item;
import javax.microedition.lcdui.ItemCommandListener;
import javax.microedition.lcdui.TextField;

import garteria.microedition.io.IniFile;

public class Other implements Exec, CommandListener, ItemCommandListener {

    Displayable back;
    Form forma;
    TextField texto[];
    ChoiceGroup Check[];
    Gauge nivelb;
    FileBrowser fb;
    getKey getkey;
    public static String SS[][];
    public static String S[];
    public static Boolean B[];
    public static int I[];
    /**
     * Listed in the same order as the Font choice options, so option index i corresponds to F[i].
     */
    public static int[] F = {Font.STYLE_PLAIN, Font.STYLE_BOLD, Font.STYLE_ITALIC, Font.STYLE_UNDERLINED};
    public static int N;

    public void start(Displayable back) {
        this.back = back;
        forma = new Form("Other settings");

        Check = new ChoiceGroup[4];
        Check[0] = new ChoiceGroup("Modify Name After Upload", ChoiceGroup.EXCLUSIVE,
                new String[]{"Yes", "No"}, null);
        Check[1] = new ChoiceGroup("Download Counter", ChoiceGroup.EXCLUSIVE,
                new String[]{"By Time", "By Percent"}, null);
        Check[2] = new ChoiceGroup("Font", ChoiceGroup.POPUP,
                new String[]{"Normal", "Bold", "Italic", "Underlined"}, null);
        Check[3] = new ChoiceGroup("Background image", ChoiceGroup.EXCLUSIVE,
                new String[]{"Yes", "No"}, null);
        // Exclusive groups start with their first option selected, so this makes "No" the default.
        Check[3].setSelectedIndex(1, true);

        texto = new TextField[3];
        texto[0] = new TextField("Modify name for upload", "_jar>.jar&_jad>.jad", 1024, TextField.ANY);
        texto[1] = new TextField("Image path", "E:/ARSDK.png", 5000, TextField.ANY);
        // The default command makes selecting the field call commandAction(Command, Item) with
        // this label.
        texto[1].setDefaultCommand(new Command("Navigte/browse", Command.ITEM, 0));
        texto[1].setItemCommandListener(this);
        texto[2] = new TextField("Music player show/hide key", "42", 7, TextField.NUMERIC);
        texto[2].setDefaultCommand(new Command("Get code", Command.ITEM, 0));
        texto[2].setItemCommandListener(this);
        // Transparency runs from 0 to 127 and starts at 0.
        nivelb = new Gauge("Transparency Level", true, 127, 0);
        nivelb.setLayout(Gauge.LAYOUT_CENTER);

        for (int i = 0; i < Check.length; i++) {
            forma.append(Check[i]);
        }
        for (int i = 0; i < texto.length; i++) {
            forma.append(texto[i]);
        }
        forma.append(nivelb);
        forma.setCommandListener(this);
        forma.addCommand(new Command("OK", Command.ITEM, 0));
        forma.addCommand(new Command("Back", Command.BACK, 0));
        // The browser keeps its last folder in record store "Rms1", apart from MENUMOD.
        fb = new FileBrowser(forma, texto[1], new String[]{".png", ".jpg", ".jpeg", ".gif"}, 1);
        getkey = new getKey(forma, texto[2]);
        read();
        update();
    }

    public void commandAction(Command c, Item d) {
        String cmd = c.getLabel();
        if (cmd.equals("Navigte/browse")) {
            // The browser lists nothing when it is constructed, so it is relisted here each time
            // before it is shown.
            fb.ShowDir();
            MIDlek.display.setCurrent(fb);
        } else if (cmd.equals("Get code")) {
            MIDlek.display.setCurrent(getkey);
        }
    }

    public void commandAction(Command c, Displayable d) {
        String cmd = c.getLabel();
        if (cmd.equals("OK")) {
            MIDlek.display.setCurrent(back);
        } else if (cmd.equals("Back")) {
            restore();
            MIDlek.display.setCurrent(back);
        }
    }

    // parses "from>to&from>to" rename rules into SS
    static void nameUpload(Other ot) {
        // "_jar>.jar&_jad>.jad" gives SS = {{"_jar", ".jar"}, {"_jad", ".jad"}}. A rule with no
        // ">", or an empty field, maps its text to itself and so changes no name.
        String temp[] = IniFile.splitString(ot.S[0], "&");
        // A fresh array replaces SS on each call, so the number of rules equals the number of
        // parts that splitString returns for "&".
        ot.SS = new String[temp.length][2];
        for (int i = 0; i < temp.length; i++) {
            String val[] = IniFile.splitString(temp[i], ">");
            ot.SS[i][0] = val[0];
            ot.SS[i][1] = val.length > 1 ? val[1] : val[0];
        }
    }

    public void update() {
        if (I == null) {
            I = new int[Check.length];
        }
        if (S == null) {
            S = new String[texto.length];
        }
        for (int i = 0; i < I.length; i++) {
            I[i] = Check[i].getSelectedIndex();
        }
        for (int i = 0; i < S.length; i++) {
            S[i] = texto[i].getString();
        }
        N = nivelb.getValue();

        // Reparsing keeps SS in step with the committed rename text.
        nameUpload(this);
    }

    public void restore() {
        for (int i = 0; i < I.length; i++) {
            Check[i].setSelectedIndex(I[i], true);
        }
        for (int i = 0; i < S.length; i++) {
            texto[i].setString(S[i]);
        }
        nivelb.setValue(N);
        nameUpload(this);
    }

    public void writeRMS() {
        update();
        try {
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            DataOutputStream dos = new DataOutputStream(bos);
            // Record 3 holds four choice ints, three UTF strings, then the gauge int, and read
            // must follow the same order.
            for (int i = 0; i < I.length; i++) {
                dos.writeInt(I[i]);
            }
            for (int i = 0; i < S.length; i++) {
                dos.writeUTF(S[i]);
            }
            dos.writeInt(N);
            byte[] rec = bos.toByteArray();
            MenuExtra.ME.writeRMS(rec, 3);
            dos.close();
            bos.close();
        } catch (Exception x) {
        }
    }

    public void read() {
        // A null record or an out-of-range index makes a read throw; fields read before that keep
        // their saved values, and the rest keep the defaults.
        byte[] rec = MenuExtra.ME.readRMS(3);
        try {
            ByteArrayInputStream bis = new ByteArrayInputStream(rec);
            DataInputStream dis = new DataInputStream(bis);
            for (int i = 0; i < Check.length; i++) {
                Check[i].setSelectedIndex(dis.readInt(), true);
            }
            for (int i = 0; i < texto.length; i++) {
                texto[i].setString(dis.readUTF());
            }
            nivelb.setValue(dis.readInt());
            dis.close();
            bis.close();
        } catch (Exception x) {
        }
    }

    public void show() {
        MIDlek.display.setCurrent(forma);
    }
}

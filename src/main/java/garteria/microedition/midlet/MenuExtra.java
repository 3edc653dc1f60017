/*
 * Builds the settings menu from module classes named in /Config/modules.ini; each is created by
 * class name and driven through Exec. The constructor sets the static ME first, because each
 * module's start reads its saved record through MenuExtra.ME. Selecting an entry shows that
 * module's form. Save makes every module commit and store its values, Back makes every module
 * revert its form, and both then return to the screen remembered by showMe. Modules share the
 * MENUMOD record store, each at a fixed record id.
 */
package garteria.microedition.midlet;

import java.util.Enumeration;
import java.util.Vector;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.Choice;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.List;
import javax.microedition.rms.RecordStore;

import garteria.microedition.io.IniFile;

public class MenuExtra extends List implements CommandListener {

    String tag = "option";
    Vector vector;
    Displayable BACK;
    public static MenuExtra ME;

    protected void readIni() {
        try {
            IniFile files = new IniFile("/Config/modules.ini", false);
            Enumeration e = files.listKeys(tag);
            while (e.hasMoreElements()) {
                String name = (String) e.nextElement();
                if (getClasse(files.getRecord(tag, name))) {
                    // A name is listed only when its class loads, so list index i and vector
                    // element i name the same module, which lets commandAction use the selected
                    // index directly.
                    this.append(name, null);
                }
            }
        } catch (Exception x) {
        }
    }

    protected boolean getClasse(String name) throws Exception {
        try {
            // The class needs a public no-argument constructor and must implement Exec; otherwise
            // creation or the cast throws, and false is returned with nothing added.
            Class clas = Class.forName(name);
            Object classe = clas.newInstance();
            vector.addElement((Exec) classe);
            return true;
        } catch (Throwable e) {
            return false;
        }
    }

    protected void restore() {
        int tam = vector.size();
        for (int x = 0; x < tam; x++) {
            ((Exec) vector.elementAt(x)).restore();
        }
    }

    /**
     * Starts every module with this menu as the screen they return to; each module's start reads
     * its own record.
     */
    protected void readRMS() {
        int tam = vector.size();
        for (int x = 0; x < tam; x++) {
            ((Exec) vector.elementAt(x)).start(this);
        }
    }

    protected void writeRMS() {
        int tam = vector.size();
        for (int x = 0; x < tam; x++) {
            ((Exec) vector.elementAt(x)).writeRMS();
        }
    }

    public void commandAction(Command c, Displayable d) {
        String cmd = c.getLabel();
        if (c == List.SELECT_COMMAND) {
            ((Exec) vector.elementAt(this.getSelectedIndex())).show();
        } else if (cmd.equals("Back")) {
            restore();
            MIDlek.display.setCurrent(BACK);
        } else if (cmd.equals("Save")) {
            writeRMS();
            MIDlek.display.setCurrent(BACK);
        }
    }

    /**
     * Pads MENUMOD with empty records so that each module's fixed record id exists before
     * setRecord; the ids run from 1 to 4, so records 1 to 4 are made whichever modules are listed.
     */
    public void verify() {
        try {
            RecordStore rs = RecordStore.openRecordStore("MENUMOD", true);
            while (rs.getNumRecords() < 4) {
                rs.addRecord(null, 0, 0);
            }
            rs.closeRecordStore();
        } catch (Exception x) {
        }
    }

    public void writeRMS(byte[] rec, int in) {
        try {
            // Opened without create, so the store and the record must already exist, which verify
            // arranges; any failure drops the write.
            RecordStore rs = RecordStore.
                    openRecordStore("MENUMOD", false);
            rs.setRecord(in, rec, 0, rec.length);
            rs.closeRecordStore();
        } catch (Exception x) {
        }

    }

    /**
     * Returns null when the store or record cannot be read, and also for a record that verify
     * added empty.
     */
    public byte[] readRMS(int in) {
        try {
            RecordStore rs = RecordStore.
                    openRecordStore("MENUMOD", false);
            byte[] rec = rs.getRecord(in);
            rs.closeRecordStore();
            return rec;
        } catch (Exception x) {
            return null;
        }
    }

    public void showMe() {
        // The current screen is kept so that Back and Save return to wherever the menu was opened
        // from.
        BACK = MIDlek.display.getCurrent();
        MIDlek.display.setCurrent(this);
    }

    public void msg(String s, Displayable back) {
        Alert alert = new Alert("Alert");
        // The alert stays until dismissed, after which the display moves to back.
        alert.setTimeout(Alert.FOREVER);
        alert.setString(s);
        MIDlek.display.setCurrent(alert, back);
    }

    public MenuExtra() {
        super("Settings", Choice.IMPLICIT);
        ME = this;
        vector = new Vector();
        this.addCommand(new Command("Save", Command.ITEM, 0));
        this.addCommand(new Command("Back", Command.BACK, 0));
        this.setCommandListener(this);
        readIni();
        // verify must run before the modules start, since their reads open MENUMOD without
        // creating it.
        if (!vector.isEmpty()) {
            verify();
            readRMS();
        }
    }
}

/*
 * Shows a phone file system as a selectable list and writes the chosen file or folder path into a
 * given text field before returning to the calling form. path holds the current folder, with "/"
 * meaning the list of roots. GoDir and BackDir change path, and ShowDir relists it, sorting the
 * entries through addFile. With no extension array the browser picks folders through a "Save here"
 * entry; otherwise it lists only folders and matching files. The last folder picked is kept in
 * record store "Rms" plus rmsi, read in the constructor and written on selection.
 */
package garteria.microedition.midlet;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.util.Enumeration;
import java.util.Vector;

import javax.microedition.io.Connector;
import javax.microedition.io.file.FileConnection;
import javax.microedition.io.file.FileSystemRegistry;
import javax.microedition.lcdui.Choice;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.List;
import javax.microedition.lcdui.TextField;
import javax.microedition.rms.RecordStore;

public class FileBrowser extends List implements
        CommandListener {

    /**
     * exts must be lowercase, since each name is lowercased before the endsWith test; null
     * switches to folder-picking mode.
     */
    String exts[] = null;
    Form previous;
    TextField setfield;
    int rmsi;
    FileConnection fc;
    Enumeration en;
    String path;
    List lista;
    Vector fileNames = new Vector();
    Command back;
    Command exit;

    public void commandAction(Command c, Displayable d) {
        if (c == List.SELECT_COMMAND) {
            int index = lista.getSelectedIndex();
            String item = lista.getString(index);
            if (item.endsWith("/")) {
                // Names ending in "/" are folders, so selecting one descends into it and relists.
                GoDir(item);
                ShowDir();
            } else if (item.equals("Save here")) {
                // In folder mode the stored value is the current path itself, for example
                // "E:/Music/".
                setfield.setString(path);
                // Saving the folder here makes the next browser with the same rmsi open in it;
                // Leave returns without saving it.
                RmsClose();
                MIDlek.display.setCurrent(previous);
            } else {
                setfield.setString(path + item);
                RmsClose();
                MIDlek.display.setCurrent(previous);
            }
        }
        if (c == back) {
            BackDir();
            ShowDir();
        }
        if (c == exit) {
            MIDlek.display.setCurrent(previous);
        }
    }

    public FileBrowser(Form previous, TextField item, String[] exts, int rmsi) {
        super("Select the file", Choice.IMPLICIT);
        this.rmsi = rmsi;
        this.exts = exts;
        this.previous = previous;
        this.setfield = item;
        this.lista = this;
        // RmsOpen can replace this start path, and nothing is listed until a caller runs ShowDir.
        this.path = "/";
        this.back = new Command("Back", Command.BACK, 0);
        this.exit = new Command("Leave", Command.EXIT, 0);
        RmsOpen();
        lista.addCommand(back);
        lista.addCommand(exit);
        lista.setCommandListener(this);
    }

    public void ShowDir() {
        try {
            lista.deleteAll();
            if (!fileNames.isEmpty()) {
                fileNames.removeAllElements();
            }
            if (path.equals("/")) {
                en = FileSystemRegistry.listRoots();
            } else {
                fc = (FileConnection) Connector.open("file:///" + path);
                en = fc.list();
                // The listing is complete once list returns, so the connection can be closed.
                fc.close();
                if (exts == null) {
                    // It is appended before the sorted names, so below the roots it is always the
                    // first entry.
                    lista.append("Save here", null);
                }
            }
            while (en.hasMoreElements()) { // collect folders and files with a matching extension
                String item = (String) en.nextElement();
                if (item.endsWith("/")) {
                    addFile(item);
                } else if (exts != null) {
                    for (int x = 0; x < exts.length; x++) {
                        if (item.toLowerCase().endsWith(exts[x])) {
                            addFile(item);
                        }
                    }
                }
            }
        } catch (Throwable ignored) {
        }
        // This runs outside the try, so names gathered before a failure are still shown.
        if (!fileNames.isEmpty()) {
            for (int z = 0; z < fileNames.size(); z++) {
                String obj = (String) fileNames.elementAt(z);
                lista.append(obj, null);
            }
        }
    }

    public void GoDir(String item) {
        if (path.equals("/")) {
            // From the roots list the item is already a full root such as "E:/"; below that, the
            // folder name is appended.
            path = item;
        } else {
            path += item;
        }
    }

    public void BackDir() {
        // Searching from the second-last character skips the trailing slash. "E:/Images/" finds
        // index 2 and becomes "E:/", while "E:/" finds no slash and returns to the roots list.
        int s = path.lastIndexOf('/', path.length() - 2);
        if (s != -1) {
            path = path.substring(0, s + 1);
        } else {
            path = "/";
        }
    }

    public void RmsOpen() { // restores the folder opened last time
        try {
            RecordStore rs = RecordStore.openRecordStore("Rms" + rmsi, true);
            // On an empty store the path stays at its current value.
            if (rs.getNumRecords() != 0) {
                byte[] prefs = rs.getRecord(1);
                ByteArrayInputStream bis = new ByteArrayInputStream(prefs);
                DataInputStream dis = new DataInputStream(bis);
                path = dis.readUTF();
                dis.close();
            }
            rs.closeRecordStore();
        } catch (Exception ignored) {
        }
    }

    public void RmsClose() { // stores the current folder for next time
        try {
            RecordStore rs = RecordStore.openRecordStore("Rms" + rmsi, true);
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            DataOutputStream dos = new DataOutputStream(bos);
            dos.writeUTF(path);
            dos.flush();
            byte[] bytes = bos.toByteArray();
            dos.close();
            // Record 1 is overwritten when present; in a new store, addRecord creates it as record
            // 1.
            if (rs.getNumRecords() > 0) {
                rs.setRecord(1, bytes, 0, bytes.length);
            } else {
                rs.addRecord(bytes, 0, bytes.length);
            }
            rs.closeRecordStore();
        } catch (Exception ignored) {
        }
    }

    /**
     * Inserts into fileNames in case-insensitive ascending order, with folders and files mixed.
     * Adding "C.png" to ["b/", "d.png"] compares greater than "b/" and not greater than "d.png",
     * so it goes in at index 1; a name equal to an existing one goes before it.
     */
    public void addFile(String item) {
        if (fileNames.size() == 0) {
            fileNames.addElement(item);
        } else {
            int jSize = fileNames.size();
            for (int j = 0; j < jSize; j++) {
                int comp =
                        item.toLowerCase().compareTo(((String) fileNames.elementAt(j)).toLowerCase());
                if (comp <= 0) {
                    fileNames.insertElementAt(item, j);
                    return;
                } else {
                    // This is reached only when item sorts after every existing name, so it is
                    // appended at the end.
                    if (j == jSize - 1) {
                        fileNames.addElement(item);
                    }
                }
            }
        }
    }
}

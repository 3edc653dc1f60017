/*
 * Keeps three text fields whose committed values sit in the static array S, which the static
 * QueryTheUrl and Request read on each connection. The constructor loads record 1 into the fields,
 * copies them into S, registers itself in HUI and shows the form; until HUI is set, both static
 * helpers leave URLs and connections untouched. OK copies the fields into S and saves them, while
 * Back copies S back into the fields. The first command of either kind calls iface.startPoint;
 * later ones call changeSet and return to the screen showMe remembered.
 */
package unnamed;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import javax.microedition.io.HttpConnection;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.TextField;
import javax.microedition.rms.RecordStore;

import garteria.microedition.io.IniFile;
import garteria.microedition.midlet.MIDlek;

/**
 * Handler screen: a front query put right after the "://" of every URL the host opens, a back
 * query put at its end, and request headers "Name:Value|Name:Value". The committed values are in
 * S, saved as UTF strings in field order in record 1 of the store "HANDLER".
 */
public class HandlerUI implements CommandListener {

    /**
     * Set only at the end of the constructor; the static helpers treat null as no handler and do
     * nothing.
     */
    public static HandlerUI HUI;
    /**
     * Index 0 front query, 1 back query, 2 headers, in the same order as texto; the array is
     * shared by every caller.
     */
    public static String S[];
    HandlerUIIFace iface;
    Form forma;
    TextField texto[];
    Displayable back;
    /**
     * False until the first OK or Back, so startPoint runs only once.
     */
    boolean started;

    public HandlerUI(HandlerUIIFace iface) {
        this.iface = iface;
        forma = new Form("Handler");
        texto = new TextField[3];
        texto[0] = new TextField("Front query", "", 1024, TextField.ANY);
        texto[1] = new TextField("Back query", "", 1024, TextField.ANY);
        texto[2] = new TextField("Headers", "", 4096, TextField.ANY);
        for (int i = 0; i < texto.length; i++) {
            forma.append(texto[i]);
        }
        forma.addCommand(new Command("OK", Command.OK, 0));
        forma.addCommand(new Command("Back", Command.BACK, 0));
        forma.setCommandListener(this);
        // read has to come before update, so S starts with the stored values rather than empty
        // strings.
        read();
        update();
        HUI = this;
        MIDlek.display.setCurrent(forma);
    }

    public void commandAction(Command c, Displayable d) {
        String cmd = c.getLabel();
        if (cmd.equals("OK")) {
            update();
            writeRMS();
        } else if (cmd.equals("Back")) {
            // Back throws away edits by reloading the fields from S.
            restore();
        }
        // The first confirmation starts the host; later ones return to the screen showMe() found.
        if (!started) {
            started = true;
            iface.startPoint();
        } else {
            iface.changeSet();
            MIDlek.display.setCurrent(back);
        }
    }

    /**
     * Remembers the current screen so a later OK or Back can return to it.
     */
    public void showMe() {
        back = MIDlek.display.getCurrent();
        MIDlek.display.setCurrent(forma);
    }

    public void update() {
        // S is created once and then overwritten in place, so the static helpers always see the
        // latest committed values.
        if (S == null) {
            S = new String[texto.length];
        }
        for (int i = 0; i < texto.length; i++) {
            S[i] = texto[i].getString();
        }
    }

    public void restore() {
        for (int i = 0; i < texto.length; i++) {
            texto[i].setString(S[i]);
        }
    }

    public void writeRMS() {
        try {
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            DataOutputStream dos = new DataOutputStream(bos);
            for (int i = 0; i < S.length; i++) {
                dos.writeUTF(S[i]);
            }
            byte[] rec = bos.toByteArray();
            RecordStore rs = RecordStore.openRecordStore("HANDLER", true);
            // Once the store has a record, record 1 is overwritten; otherwise the record is added,
            // and the first record of a new store gets id 1.
            if (rs.getNumRecords() > 0) {
                rs.setRecord(1, rec, 0, rec.length);
            } else {
                rs.addRecord(rec, 0, rec.length);
            }
            rs.closeRecordStore();
        } catch (Exception x) {
        }
    }

    public void read() {
        // With no stored record the fields stay empty.
        try {
            RecordStore rs = RecordStore.openRecordStore("HANDLER", true);
            // A record holding fewer UTF strings than there are fields fails partway through,
            // which leaves the earlier fields set and the later ones unchanged.
            byte[] rec = rs.getRecord(1);
            rs.closeRecordStore();
            DataInputStream dis = new DataInputStream(new ByteArrayInputStream(rec));
            for (int i = 0; i < texto.length; i++) {
                texto[i].setString(dis.readUTF());
            }
        } catch (Exception x) {
        }
    }

    /**
     * "http://h/p" with front "f." and back "?b" gives "http://f.h/p?b".
     */
    public static String QueryTheUrl(String url) {
        // S is non-null whenever HUI is set, because the constructor fills S before it assigns
        // HUI.
        if (HUI == null || S[0].length() + S[1].length() == 0) {
            return url;
        }
        // Without "://", indexOf gives -1 and i becomes 2, so i is reset to 0 and the front query
        // goes at the very start: "h/p" with front "f." becomes "f.h/p".
        int i = url.indexOf("://") + 3;
        if (i < 3) {
            i = 0;
        }
        return url.substring(0, i).concat(S[0]).concat(url.substring(i)).concat(S[1]);
    }

    public static void Request(HttpConnection conn) throws IOException {
        if (HUI == null || S[2].length() == 0) {
            return;
        }
        // Only the first ':' of each pair splits name from value, so "X-B:two:2" sets X-B to
        // "two:2". Both parts are trimmed, and pairs with no ':' are skipped.
        String pares[] = IniFile.splitString(S[2], "|");
        for (int i = 0; i < pares.length; i++) {
            int n = pares[i].indexOf(':');
            if (n != -1) {
                conn.setRequestProperty(pares[i].substring(0, n).trim(), pares[i].substring(n + 1).trim());
            }
        }
    }
}

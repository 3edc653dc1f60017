/*
 * Checks that Save keeps edits made across two modules and Back discards them. A Download field
 * and an Other field are set and saved, then changed and backed out of. The live fields,
 * Download.S[0] and a newly built MenuExtra must all still show the saved values.
 */
package garteria.microedition.midlet;

import static org.junit.Assert.assertEquals;

import javax.microedition.lcdui.Form;

import org.junit.Test;

import harness.Emu;

public class MenuExtraTest {

    @Test
    public void saveWritesEveryModuleBackRestoresEveryModule() throws Throwable {
        Emu.run(Job5.class.getName());
    }

    public static class Job5 extends Menu {
        public void run() {
            started();
            Form form = open(0);
            assertEquals("Settings", form.getTitle());
            Download download = (Download) module(0);
            download.texto[0].setString("3");
            // OK on the Download form returns to the menu, so Other can be selected next without
            // reopening the menu.
            command(download, form, "OK");
            select(MenuExtra.ME, 2);
            Other other = (Other) module(2);
            other.texto[0].setString("a>b");
            close(2, other.forma, "Save");

            open(0);
            download.texto[0].setString("9");
            command(download, form, "OK");
            select(MenuExtra.ME, 2);
            other.texto[0].setString("x>y");
            // Back after edits in two modules must undo both, not only the edit in the module
            // shown last.
            close(2, other.forma, "Back");
            assertEquals("3", download.texto[0].getString());
            assertEquals("a>b", other.texto[0].getString());
            assertEquals("3", Download.S[0]);

            MenuExtra fresh = new MenuExtra();
            assertEquals("3", ((Download) fresh.vector.elementAt(0)).texto[0].getString());
            assertEquals("a>b", ((Other) fresh.vector.elementAt(2)).texto[0].getString());
            assertEquals("E:/UC95LEGENDSS/", ((Screenshot) fresh.vector.elementAt(1)).texto[1].getString());
        }
    }
}

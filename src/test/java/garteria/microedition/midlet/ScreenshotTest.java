/*
 * Checks the Screenshot form's item commands. "Get code" opens a getKey screen, and its key press
 * or touch must be written into the first field as "-7" or "120,45". "Navigate/browse" opens a
 * FileBrowser whose "Save here" entry puts the chosen folder into the second field. Each returns
 * to the same form.
 */
package garteria.microedition.midlet;

import static org.junit.Assert.assertEquals;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Form;

import org.junit.Test;

import harness.Emu;

public class ScreenshotTest {

    @Test
    public void keyTouchAndFolderGoIntoTheFields() throws Throwable {
        // The shots folder must exist so that the browser lists it under E:/.
        new java.io.File(Emu.ROOT, "shots").mkdirs();
        Emu.run(Job7.class.getName());
    }

    public static class Job7 extends Menu {
        public void run() {
            started();
            Screenshot shot = (Screenshot) module(1);
            Form form = open(1);
            shot.commandAction(new Command("Get code", Command.ITEM, 0), shot.texto[0]);
            ((getKey) await(getKey.class)).keyPressed(-7);
            assertEquals(form, await(Form.class));
            assertEquals("-7", shot.texto[0].getString());
            shot.commandAction(new Command("Get code", Command.ITEM, 0), shot.texto[0]);
            ((getKey) await(getKey.class)).pointerPressed(120, 45);
            await(Form.class);
            assertEquals("120,45", shot.texto[0].getString());

            shot.commandAction(new Command("Navigate/browse", Command.ITEM, 0), shot.texto[1]);
            FileBrowser browser = (FileBrowser) await(FileBrowser.class);
            select(browser, indexOf(browser, "E:/"));
            select(browser, indexOf(browser, "shots/"));
            // Inside a folder the first entry is "Save here", so selecting 0 picks the folder
            // itself.
            assertEquals("Save here", browser.getString(0));
            select(browser, 0);
            assertEquals(form, await(Form.class));
            assertEquals("E:/shots/", shot.texto[1].getString());
        }
    }

    /**
     * Index of the entry equal to the text; an absent entry fails the test.
     */
    static int indexOf(javax.microedition.lcdui.List list, String entry) {
        for (int i = 0; i < list.size(); i++) {
            if (list.getString(i).equals(entry)) {
                return i;
            }
        }
        throw new AssertionError(entry + " not listed");
    }
}

/*
 * Creates a pics folder with a subfolder and three files, then runs Job10, which opens a
 * FileBrowser from the second text field of module 2. It moves from the roots into pics, checks
 * the sorted and filtered listing, goes back, picks a file and returns to the form with the path
 * filled in. Last, it builds a browser directly with extensions and expects the same listing.
 */
package garteria.microedition.midlet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Form;

import org.junit.Test;

import harness.Emu;

public class FileBrowserTest {

    @Test
    public void rootsSortedEntriesBackChoiceAndTheLastFolder() throws Throwable {
        File pics = new File(Emu.ROOT, "pics");
        new File(pics, "sub").mkdirs();
        String[] files = {"b.png", "A.jpg", "c.txt"};
        for (int i = 0; i < files.length; i++) {
            new File(pics, files[i]).createNewFile();
        }
        Emu.run(Job10.class.getName());
    }

    public static class Job10 extends Menu {
        public void run() {
            started();
            Other other = (Other) module(2);
            Form form = open(2);
            // commandAction is called directly with the field as its Displayable, as the form
            // would do for the field's command.
            other.commandAction(new Command("Navigte/browse", Command.ITEM, 0), other.texto[1]);
            FileBrowser browser = (FileBrowser) await(FileBrowser.class);
            assertTrue(entries(browser).indexOf("E:/") != -1);
            select(browser, ScreenshotTest.indexOf(browser, "E:/"));
            select(browser, ScreenshotTest.indexOf(browser, "pics/"));
            // The order ignores case, folders end in '/', and c.txt is left out because of its
            // extension.
            assertEquals("[A.jpg, b.png, sub/]", entries(browser));
            // The directory connection is closed once the listing is built.
            assertFalse(browser.fc.isOpen());
            command(browser, browser, browser.back);
            assertEquals("E:/", browser.path);
            select(browser, ScreenshotTest.indexOf(browser, "pics/"));
            // Index 1 is b.png; choosing a file writes its full path into the field and shows the
            // form again.
            select(browser, 1);
            assertEquals(form, await(Form.class));
            assertEquals("E:/pics/b.png", other.texto[1].getString());

            // A new browser for the same field lists E:/pics/ right away, without starting from
            // the roots.
            FileBrowser again = new FileBrowser(form, other.texto[1], new String[]{".png", ".jpg"}, 1);
            again.ShowDir();
            assertEquals("[A.jpg, b.png, sub/]", entries(again));
        }
    }

    static String entries(javax.microedition.lcdui.List list) {
        java.util.Vector v = new java.util.Vector();
        for (int i = 0; i < list.size(); i++) {
            v.addElement(list.getString(i));
        }
        return v.toString();
    }
}

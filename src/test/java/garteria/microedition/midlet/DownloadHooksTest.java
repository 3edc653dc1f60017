/*
 * Writes four JAD files to the emulated dl folder and runs Job14, which sets download options and
 * a rename rule, then calls Action's upload, erro, jad2jar, tempo and exit hooks. jad2jar must
 * print one console run line per qualifying JAD, resolving MIDlet-Jar-URL against the item URL's
 * folder unless it is already absolute. The test then checks the MIDlet stays current while an
 * item is unfinished, and is replaced only after AllDone marks that item done.
 */
package garteria.microedition.midlet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileWriter;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.Form;

import org.junit.Test;
import org.microemu.MIDletBridge;

import garteria.microedition.lcdui.Action;
import harness.Emu;
import unnamed.DownloadItem;
import unnamed.DownloadManager;

public class DownloadHooksTest {

    @Test
    public void restartJad2jarPercentAndExitWhenAllAreDone() throws Throwable {
        File dl = new File(Emu.ROOT, "dl");
        dl.mkdirs();
        write(new File(dl, "app.jad"), "MIDlet-Name: App\nMIDlet-Jar-URL: app.jar\nMIDlet-Version: 1\n");
        write(new File(dl, "abs.jad"), "MIDlet-Jar-URL: http://o/abs.jar\n");
        write(new File(dl, "last.jad"), "MIDlet-Version: 1.0\nMIDlet-Jar-URL: last.jar");
        write(new File(dl, "tls.jad"), "MIDlet-Jar-URL: https://o/tls.jar\n");
        Emu.run(Job14.class.getName());
        // Six jad2jar calls give four lines: the item over 15 KB and the item whose file name ends
        // in .jar produce none. last.jad, which has no final newline, is still read.
        assertEquals("[Console: run ext:wo:http://h/dir/app.jar, Console: run ext:wo:http://o/abs.jar, "
                + "Console: run ext:wo:http://h/dir/last.jar, Console: run ext:wo:https://o/tls.jar]",
                Emu.lines("Console: run").toString());

        // The first exit runs while one item is at status 0, so 3 s later the same MIDlet is still
        // current.
        Thread.sleep(3000);
        assertSame(Emu.start(), MIDletBridge.getCurrentMIDlet());
        Emu.run(AllDone.class.getName());
        // With the item at 1 and the other at 2, exit still waits: the MIDlet is unchanged after
        // 1.5 s and replaced after 4 s in total.
        Thread.sleep(1500);
        assertSame(Emu.start(), MIDletBridge.getCurrentMIDlet());
        Thread.sleep(2500);
        assertNotSame(Emu.start(), MIDletBridge.getCurrentMIDlet());
    }

    static void write(File f, String text) throws Exception {
        FileWriter w = new FileWriter(f);
        w.write(text);
        w.close();
    }

    public static class Job14 extends Menu {
        public void run() {
            started();
            Download download = (Download) module(0);
            Form form = open(0);
            download.Check.setSelectedIndex(1, true);
            download.Check.setSelectedIndex(2, true);
            download.Check.setSelectedIndex(4, true);
            close(0, form, "Save");
            Form rules = open(2);
            ((Other) module(2)).texto[0].setString(".jar>.jar.zip& >_");
            close(2, rules, "Save");
            long begin = System.currentTimeMillis();
            assertEquals("a.jar.zip", Action.upload("a.jar"));
            assertEquals("________________________", Action.upload("                        "));
            assertTrue(System.currentTimeMillis() - begin < 1000);

            DownloadItem broken = item("http://h/f.zip", "f.zip", 10);
            // erro takes an item at status 3 back to 0 and shows an alert joining "Continue" to
            // the file name.
            broken.status = 3;
            Action.erro(broken);
            assertEquals(0, broken.status);
            assertEquals("Continuef.zip", ((Alert) await(Alert.class)).getString());

            Action.jad2jar(item("http://h/dir/app.jad", "app.jad", 60));
            Action.jad2jar(item("http://h/dir/abs.jad", "abs.jad", 40));
            Action.jad2jar(item("http://h/dir/last.jad", "last.jad", 40));
            Action.jad2jar(item("http://h/dir/tls.jad", "tls.jad", 40));
            Action.jad2jar(item("http://h/dir/app.jad", "app.jad", 15 * 1024 + 1));
            Action.jad2jar(item("http://h/dir/app.jad", "app.jar", 60));
            // 512 of 2048 is a quarter, shown as a whole percent.
            assertEquals("25%", Action.tempo(512, 2048));

            DownloadManager.downloads.addElement(item("http://h/a", "a", 1));
            DownloadManager.downloads.addElement(broken);
            // The status is set after the item is added, so exit sees one item at 0 and one at 2.
            broken.status = 2;
            Action.exit();
        }
    }

    public static class AllDone extends Menu {
        public void run() {
            ((DownloadItem) DownloadManager.downloads.elementAt(0)).status = 1;
            Action.exit();
        }
    }

    static DownloadItem item(String url, String name, long size) {
        DownloadItem item = new DownloadItem();
        item.url = url;
        item.folder = "E:/dl/";
        item.fileName = name;
        item.size = size;
        return item;
    }
}

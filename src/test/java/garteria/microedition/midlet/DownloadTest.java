/*
 * Runs Job6 with System.out captured so player start messages can be counted. Job6 saves the
 * download form with different values and reads them back through Action and DownloadConfig. The
 * second save shows the fallbacks: a count of 0 and an empty buffer field give 2 and 4096.
 */
package garteria.microedition.midlet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Form;

import org.junit.Test;

import garteria.microedition.lcdui.Action;
import harness.Emu;
import unnamed.DownloadConfig;

public class DownloadTest {

    @Test
    public void formValuesReachTheHooksAndFallBack() throws Throwable {
        java.io.PrintStream out = System.out;
        java.io.ByteArrayOutputStream seen = new java.io.ByteArrayOutputStream();
        // Autoflush puts each printed line into seen as soon as it is written.
        System.setOut(new java.io.PrintStream(seen, true));
        try {
            Emu.run(Job6.class.getName());
        } finally {
            System.setOut(out);
        }
        // the sound switch on, then off: one player on /Sounds/1.amr
        assertEquals(1, seen.toString().split("Player: audio/amr started", -1).length - 1);
    }

    public static class Job6 extends Menu {
        public void run() {
            started();
            Download download = (Download) module(0);
            Form form = open(0);
            download.texto[0].setString("3");
            download.texto[1].setString("8");
            download.texto[2].setString("5");
            download.Check.setSelectedIndex(3, true);
            close(0, form, "Save");
            assertEquals(3, Action.numdownload());
            // The buffer field is in kilobytes: 8 becomes 8 * 1024 = 8192.
            assertEquals(8192, Action.bufferdownload());
            assertTrue(Action.block());
            // texto[2] supplies autoOutValue directly.
            assertEquals(5, DownloadConfig.autoOutValue);

            open(0);
            download.texto[0].setString("0");
            download.texto[1].setString("");
            download.Check.setSelectedIndex(3, false);
            close(0, form, "Save");
            assertEquals(2, Action.numdownload());
            assertEquals(4096, Action.bufferdownload());
            assertFalse(Action.block());

            open(0);
            download.Check.setSelectedIndex(0, true);
            close(0, form, "Save");
            Action.sound();
            open(0);
            download.Check.setSelectedIndex(0, false);
            close(0, form, "Save");
            // This call runs with the switch off, so it must not print a second start message.
            Action.sound();
        }
    }
}

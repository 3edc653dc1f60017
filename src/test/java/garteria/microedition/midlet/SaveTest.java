/*
 * Captures the host screen through the Screenshot module and checks each saved file against the
 * screen itself. The body paints one frame and stores its size and pixel hash in the system
 * property "screen". It then saves settings per folder and triggers a capture by key 35 or by
 * touch. The test expects exactly one matching PNG or BMP in each of four folders and nothing in
 * "off".
 */
package garteria.microedition.midlet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.Arrays;

import javax.imageio.ImageIO;
import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Image;

import org.junit.Test;

import harness.Emu;
import unnamed.HostScreen;

public class SaveTest {

    @Test
    public void keyOrTouchWritesPngAndBmpOfTheScreen() throws Throwable {
        // The folders are emptied first because the emulator's E: root is a real folder under
        // user.home and keeps files between runs.
        String[] folders = {"png1", "png9", "bmp", "touch", "off"};
        for (int i = 0; i < folders.length; i++) {
            File[] old = new File(Emu.ROOT, folders[i]).listFiles();
            for (int j = 0; old != null && j < old.length; j++) {
                old[j].delete();
            }
        }
        Emu.run(Job11.class.getName());
        for (int i = 0; i < 4; i++) {
            File[] files = new File(Emu.ROOT, folders[i]).listFiles();
            assertEquals(folders[i], 1, files.length);
            String ext = i == 2 ? ".bmp" : ".png";
            assertTrue(files[0].getName(), files[0].getName().matches("HostBrowser-\\d{1,2}-\\d\\d-\\d\\d\\" + ext));
            BufferedImage img = ImageIO.read(files[0]);
            int[] rgb = img.getRGB(0, 0, img.getWidth(), img.getHeight(), null, 0, img.getWidth());
            // The body ran in this JVM and set "screen" there, so the size and hash can be
            // compared here without loading the body's classes.
            assertEquals(System.getProperty("screen"), img.getWidth() + "x" + img.getHeight() + ":" + hash(rgb));
        }
        String[] off = new File(Emu.ROOT, "off").list();
        assertTrue(off == null || off.length == 0);
    }

    static int hash(int[] rgb) {
        for (int i = 0; i < rgb.length; i++) {
            // Alpha is masked off so that a file read back, whose alpha may differ from the
            // painted image's, still hashes the same as the painted pixels.
            rgb[i] &= 0xFFFFFF;
        }
        return Arrays.hashCode(rgb);
    }

    public static class Job11 extends Menu {
        Screenshot shot;
        HostScreen host;

        public void run() {
            started();
            host = (HostScreen) await(HostScreen.class);
            shot = (Screenshot) module(1);
            Image screen = Image.createImage(host.getWidth(), host.getHeight());
            host.paint(screen.getGraphics());
            int[] rgb = new int[screen.getWidth() * screen.getHeight()];
            screen.getRGB(rgb, 0, screen.getWidth(), 0, 0, screen.getWidth(), screen.getHeight());
            System.setProperty("screen", screen.getWidth() + "x" + screen.getHeight() + ":" + hash(rgb));

            set(1, 0, "35", "png1");
            // Each capture follows a set call giving the Escolha[0] index, the Escolha[1] index,
            // the key text and the folder. Type 2 is paired with the .bmp folder, and type 0 with
            // "off", where no file may appear.
            host.keyPressed(35);
            saved();
            set(1, 8, "35", "png9");
            host.keyPressed(35);
            saved();
            set(2, 0, "35", "bmp");
            host.keyPressed(35);
            saved();
            set(1, 0, "100,120", "touch");
            // Two touches are made here, yet the touch folder must end with exactly one file.
            host.pointerPressed(150, 120);
            host.pointerPressed(119, 101);
            saved();
            set(0, 0, "35", "off");
            host.keyPressed(35);
            pause(500);
        }

        void set(int type, int level, String key, String folder) {
            Form form = open(1);
            shot.Escolha[0].setSelectedIndex(type, true);
            shot.Escolha[1].setSelectedIndex(level, true);
            shot.texto[0].setString(key);
            shot.texto[1].setString("E:/" + folder + "/");
            close(1, form, "Save");
        }

        void saved() {
            assertEquals("Saved Successfully", ((Alert) await(Alert.class)).getString());
            // The alert takes the place of the host screen, so the host is put back before the
            // next open().
            MIDlek.display.setCurrent(host);
            await(HostScreen.class);
        }
    }
}

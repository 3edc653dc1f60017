/*
 * Writes a 20 by 20 solid red PNG to the emulated root. Job12 selects it as the background on
 * module 2's form at level 64, saves, and paints a new HostScreen into an off-screen image. The
 * pixel checks show the image is centred, blended with the white page, and covers exactly 20 by 20
 * pixels.
 */
package garteria.microedition.midlet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Image;

import org.junit.Test;

import harness.Emu;
import unnamed.HostScreen;

public class BackgroundTest {

    @Test
    public void imageDrawnCentredWithTheTransparency() throws Throwable {
        BufferedImage red = new BufferedImage(20, 20, BufferedImage.TYPE_INT_RGB);
        // i walks all 400 pixels, with x = i % 20 and y = i / 20.
        for (int i = 0; i < 400; i++) {
            red.setRGB(i % 20, i / 20, 0xFF0000);
        }
        ImageIO.write(red, "png", new File(Emu.ROOT, "bg.png"));
        Emu.run(Job12.class.getName());
    }

    public static class Job12 extends Menu {
        public void run() {
            started();
            Other other = (Other) module(2);
            Form form = open(2);
            other.Check[3].setSelectedIndex(0, true);
            other.texto[1].setString("E:/bg.png");
            other.nivelb.setValue(64);
            close(2, form, "Save");

            HostScreen host = new HostScreen();
            int w = host.getWidth();
            int h = host.getHeight();
            Image screen = Image.createImage(w, h);
            host.paint(screen.getGraphics());
            int[] rgb = new int[w * h];
            screen.getRGB(rgb, 0, w, 0, 0, w, h);
            // The top-left of the centred square: half the screen size minus half of 20.
            int x = w / 2 - 10;
            int y = h / 2 - 10;
            // red at alpha 64 over the white page: 255, 191, 191
            int mixed = rgb[y * w + x] & 0xFFFFFF;
            assertEquals(0xFF, mixed >> 16);
            // Green and blue may be off by 2 to allow for rounding: 255 * (255 - 64) / 255 = 191.
            assertTrue(Integer.toHexString(mixed), Math.abs((mixed >> 8 & 0xFF) - 191) <= 2 && Math.abs((mixed & 0xFF) - 191) <= 2);
            // The opposite corner of the square matches, while the pixels just left of it and just
            // below it stay white, so the image is neither shifted nor stretched.
            assertEquals(mixed, rgb[(y + 19) * w + x + 19] & 0xFFFFFF);
            assertEquals(0xFFFFFF, rgb[y * w + x - 1] & 0xFFFFFF);
            assertEquals(0xFFFFFF, rgb[(y + 20) * w + x] & 0xFFFFFF);
            // The pixel at (2, 2), outside the square, must hold 0x000080 rather than the page
            // white.
            assertEquals(0x000080, rgb[2 * w + 2] & 0xFFFFFF);
        }
    }
}

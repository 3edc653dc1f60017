/*
 * Full-screen canvas base class. Subclasses draw in paink and take input in keyPressek,
 * keyRepeatek, keyReleasek and pointerPressek. Each key event first meets the screenshot hotkey
 * and the shared music panel MP, and only unconsumed events reach the subclass hooks. paint draws
 * the subclass content, either directly or through an offscreen buffer topped by a translucent
 * centered image, and then draws the panel over it. Screenshots copy a full repaint into an image
 * handed to a Save thread, which sets pausar while it works.
 */
package garteria.microedition.lcdui;

import java.io.DataInputStream;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import garteria.microedition.io.IniFile;
import garteria.microedition.midlet.Other;
import garteria.microedition.midlet.Screenshot;

import unnamed.FileUtil;

public class Canvak extends Canvas {

    /**
     * Shared by every Canvak and created by the first constructor only.
     */
    public static MPainel MP;
    public boolean pausar;
    /**
     * The slots are [0] the screenshot buffer, [1] the translucent overlay, [2] the offscreen
     * frame and [3] the decoded source image.
     */
    Image[] img;
    int width;
    int height;
    public static Canvak cvas;
    boolean background;

    /**
     * img[0] is created once at screen size and reused, so each screenshot repaints over the
     * previous frame before Save receives it.
     */
    protected void salvar() {
        if (img[0] == null) {
            try {
                img[0] = Image.createImage(width, height);
            } catch (Exception e) {
            }
        }

        paint(img[0].getGraphics());

        (new Save(this, img[0])).start();

    }

    public void keyPressed(int keyCode) {
        // The screenshot key comes from Screenshot.S[0] and works only when Screenshot.I[0] is
        // nonzero and no save is running. After a screenshot, MP is not consulted, but the key
        // still reaches keyPressek.
        if (keyCode == getKey(Screenshot.S[0]) && Screenshot.I[0] != 0 && !pausar) {
            salvar();
        } else if (MP.keyPressed(keyCode)) {
            return;
        }
        keyPressek(keyCode);

    }

    public void pointerPressed(int pX, int pY) {
        String target = Screenshot.S[0];
        // A comma means S[0] holds "x,y" for a tap area rather than a key. The bounds are strict,
        // so for "100,50" only taps at pX 81..119 and pY 31..69 count, and those taps are not
        // forwarded.
        if (target.indexOf(",") != -1) {
            if (Screenshot.I[0] != 0) {
                String[] rc = IniFile.splitString(target, ",");
                int x = Integer.parseInt(rc[0]);
                int y = Integer.parseInt(rc[1]);
                if (pX > x - 20 && pX < x + 20 && pY > y - 20 && pY < y + 20) {
                    salvar();
                } else {
                    pointerPressek(pX, pY);
                }
            } else {
                pointerPressek(pX, pY);
            }
        } else {
            pointerPressek(pX, pY);
        }

    }

    public void keyRepeated(int keyCode) {
        // A true return from the panel means it consumed the key.
        if (MP.keyRepeated(keyCode)) {
            return;
        }
        keyRepeatek(keyCode);
    }

    public void keyReleased(int keyCode) {
        if (MP.keyReleased(keyCode)) {
            return;
        }
        keyReleasek(keyCode);
    }

    public void keyRepeatek(int keyCode) {
    }

    public void keyPressek(int keyCode) {
    }

    public void keyReleasek(int keyCode) {
    }

    public void pointerPressek(int pX, int pY) {
    }

    public void paint(Graphics g) {
        // In background mode the subclass draws into img[2]. The translation is then undone and
        // the clip set to the full screen, so the copy and the centered overlay land at absolute
        // coordinates.
        if (background && img[1] != null) {
            paink(img[2].getGraphics());
            int x = g.getTranslateX();
            int y = g.getTranslateY();
            g.translate(-x, -y);
            g.setClip(0, 0, width, height);
            g.drawImage(img[2], 0, 0, Graphics.TOP | Graphics.LEFT);
            g.drawImage(img[1], width >> 1, height >> 1, Graphics.VCENTER | Graphics.HCENTER);
        } else {
            paink(g);
        }
        // The panel is drawn last, over everything, and only while it is open and has songs.
        if (MP.Painel && !MP.isVazio()) {
            MP.paint(g);
        }
    }

    public void paink(Graphics g) {
    }

    /**
     * A single character gives its char code, so "5" gives 53. Longer text is parsed as a number,
     * so "-7" gives -7. Empty, null or invalid text gives -1.
     */
    protected int getKey(String s) {
        try {
            if (s.length() < 2) {
                return s.charAt(0);
            }
            return Integer.parseInt(s);
        } catch (Exception e) {
            return -1;
        }
    }

    protected void loadImage() {
        try {
            img[2] = Image.createImage(width, height);
        } catch (Exception e) {
        }
        try {
            DataInputStream dis = FileUtil.getIs(Other.S[1]);
            try {
                img[3] = Image.createImage(dis);
            } finally {
                dis.close();
            }
            int w = img[3].getWidth();
            int h = img[3].getHeight();
            int[] rgb = new int[w * h];
            img[3].getRGB(rgb, 0, w, 0, 0, w, h);
            // The cast keeps the low eight bits of Other.N and moves them into the alpha byte,
            // while the RGB bits pass through. For example, 128 gives mask 0x80FFFFFF, which turns
            // pixel 0xFF123456 into 0x80123456.
            int trans = 0xFFFFFF | (byte) Other.N << 24;
            for (int i = rgb.length - 1; i >= 0; i--) {
                rgb[i] &= trans;
            }
            // processAlpha is true, so the masked alpha is honoured when drawing.
            img[1] = Image.createRGBImage(rgb, w, h, true);
            System.gc();
        } catch (Throwable e) {
        }
    }

    public Canvak() {
        setFullScreenMode(true);
        cvas = this;
        width = getWidth();
        height = getHeight();
        // width, height and the array must be set before loadImage, which uses all three.
        img = new Image[4];
        // Background mode is on when Other.I[3] is 0.
        background = Other.I[3] == 0;
        if (background) {
            loadImage();
        }
        if (MP == null) {
            MP = new MPainel(this);
        }
    }
}

/*
 * Thread that writes one screenshot to a file. The constructor captures the image and the current
 * settings: format index, compression level, target folder and MIDlet name. run sets the canvas's
 * pausar flag so no other screenshot starts, creates the folder, writes a PNG or BMP and reports
 * the result on the console. Files are named folder + name + "-" + time + extension.
 */
package garteria.microedition.lcdui;

import java.util.Calendar;

import javax.microedition.lcdui.Image;

import garteria.microedition.image.BMP;
import garteria.microedition.image.DeflateStream;
import garteria.microedition.image.PngEncoder;
import garteria.microedition.midlet.MIDlek;
import garteria.microedition.midlet.Screenshot;

import unnamed.Console;
import unnamed.FileUtil;

public class Save extends Thread {

    Canvak cvas;
    Image IMG;
    int LEVEL;
    String URL, NOME;

    public void run() {
        cvas.pausar = true;
        newDir();
        // 1 writes a PNG and 2 writes a BMP. Any other value writes nothing, though the folder is
        // still created.
        switch (Screenshot.I[0]) {
            case 1: {
                png();
                break;
            }
            case 2: {
                bmp();
                break;
            }
        }
        cvas.pausar = false;
    }

    protected void newDir() {
        try {
            FileUtil.newdir(URL);
        } catch (Throwable e) {
        }
    }

    /**
     * The hour is not padded, but minutes and seconds are. For example, 9:05:07 with "-" gives
     * "9-05-07".
     */
    public static String date(String s) {
        StringBuffer buffer = new StringBuffer();
        Calendar calendar = Calendar.getInstance();
        buffer.append(calendar.get(Calendar.HOUR_OF_DAY));
        buffer.append(s);
        int m = calendar.get(Calendar.MINUTE);
        if (m < 10) {
            buffer.append("0");
        }
        buffer.append(m);
        buffer.append(s);
        int ss = calendar.get(Calendar.SECOND);
        if (ss < 10) {
            buffer.append("0");
        }
        buffer.append(ss);
        return buffer.toString();
    }

    protected void msg(String s) {
        Console.getInstance().showMessage(s);
    }

    protected void png() {
        // level is static, so it is shared by all encoders.
        PngEncoder.level = LEVEL;
        PngEncoder encoder = new PngEncoder();
        encoder.bufferSize = 32;
        encoder.buffer = new byte[32];
        encoder.deflater = new DeflateStream();
        try {
            FileUtil.writeBytes(URL + NOME + "-" + date("-") + ".png", encoder.toPNG(IMG));
            msg("Saved Successfully");
        } catch (Throwable ee) {
            msg(ee.toString());
        }
    }

    protected void bmp() {
        try {
            BMP bmp = new BMP(IMG);
            FileUtil.writeBytes(URL + NOME + "-" + date("-") + ".bmp", bmp.writeImage());
            msg("Saved Successfully");
        } catch (Throwable eb) {
            msg(eb.toString());
        }
    }

    public Save(Canvak cvas, Image img) {
        this.cvas = cvas;
        IMG = img;
        // A setting of 0 gives compression level 1.
        LEVEL = Screenshot.I[1] + 1;
        URL = Screenshot.S[1];
        // For example, name "Game" at 14:03:09 gives URL + "Game-14-03-09.png".
        NOME = MIDlek.Midlet.getAppProperty("MIDlet-Name");
    }
}

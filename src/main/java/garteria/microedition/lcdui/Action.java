/*
 * Static helpers for the download and player features; each one reads its settings from the shared
 * arrays in Download and Other. Flags in Download.B turn on the end-of-download sound, automatic
 * restart after an error, automatic quit, the auto-out warning and JAD-to-JAR follow-up. The
 * numbers in Download.S give the buffer size, the download count and the auto-out value. Other
 * supplies the name substitutions and the font style. sound() always runs exit() first, so the
 * quit check happens on every sound request, even when sound is off.
 */
package garteria.microedition.lcdui;

import java.io.InputStream;
import java.util.Vector;

import javax.microedition.lcdui.Font;
import javax.microedition.media.Manager;
import javax.microedition.media.Player;
import javax.microedition.media.PlayerListener;

import garteria.microedition.midlet.Download;
import garteria.microedition.midlet.MenuExtra;
import garteria.microedition.midlet.Other;

import unnamed.Console;
import unnamed.DownloadConfig;
import unnamed.DownloadItem;
import unnamed.DownloadManager;
import unnamed.FileUtil;
import unnamed.HandlerUI;

public class Action {

    public static void sound() {

        Action.exit();

        if (!Download.B[0]) {
            return;
        }
        // Playing is realize, then prefetch, then start, on a player built from the bundled AMR
        // resource.
        try {
            // The absolute path "/Sounds/1.amr" is looked up from the jar root. Any failure while
            // playing is silently ignored.
            InputStream input = String.class.getResourceAsStream("/Sounds/1.amr");
            Player source = Manager.createPlayer(input, "audio/amr");
            // A sound that has played to its end is closed, which frees its player.
            source.addPlayerListener(new PlayerListener() {
                public void playerUpdate(Player player, String event, Object eventData) {
                    if (event.equals(PlayerListener.END_OF_MEDIA)) {
                        player.close();
                    }
                }
            });
            source.realize();
            source.prefetch();
            source.start();
            input.close();
        } catch (Exception err) {
        }

    }

    /**
     * Any text that Integer.parseInt rejects, including null or empty text, yields -1, which the
     * callers below treat as unset.
     */
    public static int get(String texto) {
        try {
            return Integer.parseInt(texto);
        } catch (Exception e) {
            return -1;
        }
    }

    /**
     * The setting is in kilobytes and the result is in bytes. For example, "8" gives 8192, while
     * "0", "-3" or "abc" fall back to 4096.
     */
    public static int bufferdownload() {
        int n = get(Download.S[1]);
        if (n < 1) {
            return 4096;
        }
        return n * 1024;
    }

    /**
     * A missing, non-numeric or non-positive setting falls back to 2.
     */
    public static int numdownload() {
        int n = get(Download.S[0]);
        if (n < 1) {
            return 2;
        }
        return n;

    }

    /**
     * When Other.I[0] is 1, the name is returned unchanged. Otherwise each pair in Other.SS is
     * applied in order, and later pairs act on earlier output. For example, {" ","_"} then
     * {"_","-"} turn "a b" into "a-b".
     */
    public static String upload(String nome) {
        if (Other.I[0] == 1) {
            return nome;
        }
        String aux = nome;
        String[][] array = Other.SS;
        for (int i = 0; i < array.length; i++) {
            aux = replaceAll(aux, array[i][0], array[i][1]);
        }
        return aux;

    }

    /**
     * An empty charsToReplace leaves str as it is. Each occurrence in str as given is replaced
     * once; the search goes on from just after the replacement.
     */
    static String replaceAll(String str, String charsToReplace, String replacement) {
        if (charsToReplace.length() == 0 || str.indexOf(charsToReplace) == -1) {
            return str;
        }

        int pos = 0;
        while ((pos = str.indexOf(charsToReplace, pos)) != -1) {
            str = str.substring(0, pos).concat(replacement).concat(str.substring(pos + charsToReplace.length()));
            // Skipping past the inserted text keeps a replacement that contains the search text
            // from being matched again. For example, replacing "a" with "aa" in "a" finds the
            // match at 0, sets pos to 2 and stops with "aa".
            pos += replacement.length();
        }

        return str;
    }

    /**
     * The fonte argument is not read. The style comes from Other.F at the index held in
     * Other.I[2], and fase and tamanho pass through as face and size.
     */
    public static Font getFont(int fase, int fonte, int tamanho) {
        return Font.getFont(fase, Other.F[Other.I[2]], tamanho);
    }

    /**
     * With Download.B[1] set, the item's status is set to -1 and it is restarted. The message then
     * shows "Continue" directly followed by the file name.
     */
    public static void erro(DownloadItem item) {
        if (!Download.B[1]) {
            return;
        }

        DownloadManager.getInstance().setStatus(item, (byte) -1);
        DownloadManager.getInstance().restart(item);
        Console.getInstance().showMessage("Continue" + item.fileName);
    }

    /**
     * With Download.B[2] set, any download whose status is neither 1 nor 2 keeps the program
     * running. An empty list passes the check and leads to a quit.
     */
    public static void exit() {
        if (!Download.B[2]) {
            return;
        }
        Vector lista = DownloadManager.downloads;
        boolean continuar = false;
        for (int i = 0; i < lista.size(); i++) {
            DownloadItem item = (DownloadItem) lista.elementAt(i);
            if (item.status != 2 && item.status != 1) {
                continuar = true;
            }
        }
        if (continuar) {
            return;
        }
        // every download is in state 1 or 2: quit after a short delay
        new Thread() {
            public void run() {
                try {
                    // The wait runs on its own thread, so the caller returns at once and the
                    // console quits 2.5 seconds later.
                    Thread.sleep(2500);
                } catch (Exception e) {
                }
                Console.getInstance().quit();
            }
        }.start();

    }

    public static void verify() {
        if (!Download.B[3]) {
            return;
        }
        Console.getInstance().showMessage("Attention function auto out");
    }

    /**
     * Type 19 shows MenuExtra.ME and type 20 shows HandlerUI.HUI; any other value does nothing.
     */
    public static void menu(byte type) {
        if (type == 19) {
            MenuExtra.ME.showMe();
        } else if (type == 20) {
            HandlerUI.HUI.showMe();
        }
    }

    public static boolean vtempo() {
        return Other.I[1] == 1;
    }

    /**
     * Uses integer percent, so it truncates. For example, l=512 and y=2048 give 51200/2048 = 25,
     * so "25%". y must not be 0, or the division throws ArithmeticException.
     */
    public static String tempo(long l, long y) {
        return String.valueOf(l * 100 / y).concat("%");
    }

    /**
     * When Download.B[3] is set, DownloadConfig.autoOutValue becomes the number in Download.S[2],
     * or -1 if that text isn't numeric, and true is returned.
     */
    public static boolean block() {
        if (Download.B[3]) {
            DownloadConfig.autoOutValue = get(Download.S[2]);
            return true;
        }
        return false;
    }

    // reads MIDlet-Jar-URL from a small downloaded JAD and hands the jar URL to the console
    public static void jad2jar(DownloadItem item) {
        if (!Download.B[4]) {
            return;
        }
        String local = item.fileName;
        long tamanho = item.size;
        // The file name must end in ".jad" or "_jad", with case ignored.
        if (!local.toLowerCase().endsWith(".jad") && !local.toLowerCase().endsWith("_jad")) {
            return;
        }
        // Files over 15 KB (15360 bytes) are not read.
        if (tamanho > 15 * 1024) {
            return;
        }
        local = item.folder + local;
        String baixar = item.url;
        String str = "",aux;
        int y,n;
        try {
            byte[] b = FileUtil.readBytes(local);
            String line = new String(b, "UTF-8");
            y = line.indexOf("MIDlet-Jar-URL");
            if (y == -1) {
                return;
            }
            // The value starts just after the first colon that follows the key.
            y = line.indexOf(":",y)+1;
            // With no newline after it, the value runs to the end of the text.
            n = line.indexOf("\n",y);
            str = n == -1 ? line.substring(y) : line.substring(y,n);
            str = str.trim();
            if (!str.toLowerCase().startsWith("http://") && !str.toLowerCase().startsWith("https://")) {
                aux = baixar.substring(0, baixar.lastIndexOf('/') + 1);
                str = aux.concat(str);
            }
            // The resolved JAR URL reaches the console as an "ext:wo:" command. Any read, decode
            // or parse error before this point ends the method silently.
            Console.getInstance().runCommand("ext:wo:" + str);
        } catch (Throwable e) {
            
        }

    }

    /**
     * Canvak.MP is set only by the Canvak constructor, so a Canvak must exist before this is
     * called.
     */
    public static void music(String str) {
        Canvak.MP.iniciar(str);
    }
}

package unnamed;

import javax.microedition.lcdui.Alert;

import garteria.microedition.midlet.MIDlek;

/**
 * Stand-in for the host program's command console, which cannot be had: only the members the
 * add-on calls.
 */
public class Console {

    static Console console;

    public static Console getInstance() {
        if (console == null) {
            console = new Console();
        }
        return console;
    }

    /** Shows the text in an Alert over the current screen and prints it. */
    public void showMessage(String text) {
        System.out.println("Console: " + text);
        Alert alert = new Alert("Console", text, null, null);
        MIDlek.display.setCurrent(alert, MIDlek.display.getCurrent());
    }

    public void quit() {
        System.out.println("Console: quit");
        MIDlek.Midlet.notifyDestroyed();
    }

    public void runCommand(String command) {
        System.out.println("Console: run " + command);
    }
}

package harness;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.List;

import garteria.microedition.midlet.MIDlek;

/**
 * A test body: runs inside the MIDlet's class loader (see Emu.run) and acts on the screens the way
 * a user does.
 */
public abstract class Body implements Runnable {

    /** Waits for the current screen to be of the given type and returns it. */
    public static Displayable await(Class type) {
        for (int i = 0; i < 100; i++) {
            Displayable d = MIDlek.display.getCurrent();
            if (type.isInstance(d)) {
                return d;
            }
            pause(50);
        }
        throw new AssertionError("no " + type.getName() + " on screen but " + MIDlek.display.getCurrent());
    }

    public static void pause(int ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
        }
    }

    /** Gives the listener the command of that label, as a press of the soft key would. */
    public static void command(Object listener, Displayable d, String label) {
        ((CommandListener) listener).commandAction(new Command(label, Command.SCREEN, 0), d);
    }

    /** Selects entry i of an implicit list. */
    public static void select(List list, int i) {
        list.setSelectedIndex(i, true);
        ((CommandListener) list).commandAction(List.SELECT_COMMAND, list);
    }
}

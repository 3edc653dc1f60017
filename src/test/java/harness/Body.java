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
        // Polls up to 100 times at 50 ms, about 5 s. It then fails, naming the screen that is
        // current instead.
        for (int i = 0; i < 100; i++) {
            Displayable d = MIDlek.display.getCurrent();
            if (type.isInstance(d)) {
                return d;
            }
            pause(50);
        }
        throw new AssertionError("no " + type.getName() + " on screen but " + MIDlek.display.getCurrent());
    }

    /**
     * An interrupt only ends the wait early. The callers just poll again.
     */
    public static void pause(int ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
        }
    }

    /** Gives the listener the command of that label, as a press of the soft key would. */
    public static void command(Object listener, Displayable d, String label) {
        // A new Command each time, with type SCREEN and priority 0. Only the label comes from the
        // caller.
        command(listener, d, new Command(label, Command.SCREEN, 0));
    }

    public static void command(final Object listener, final Displayable d, final Command c) {
        serially(new Runnable() {
            public void run() {
                ((CommandListener) listener).commandAction(c, d);
            }
        });
    }

    /** Selects entry i of an implicit list. */
    public static void select(final List list, final int i) {
        serially(new Runnable() {
            public void run() {
                // The index is set before SELECT_COMMAND so the listener reads the chosen entry.
                list.setSelectedIndex(i, true);
                ((CommandListener) list).commandAction(List.SELECT_COMMAND, list);
            }
        });
    }

    /**
     * Runs r on the emulator's event thread, where key presses are handled, and waits for it:
     * MicroEmulator's repaints from another thread can fail inside the emulator.
     */
    static void serially(final Runnable r) {
        // One-element arrays hold the outcome, since the anonymous class can capture only final
        // locals.
        final Throwable[] failed = new Throwable[1];
        final boolean[] done = new boolean[1];
        MIDlek.display.callSerially(new Runnable() {
            public void run() {
                try {
                    r.run();
                } catch (Throwable t) {
                    failed[0] = t;
                }
                synchronized (done) {
                    done[0] = true;
                    done.notifyAll();
                }
            }
        });
        synchronized (done) {
            // The loop covers spurious wakeups and a done flag set before the wait began.
            while (!done[0]) {
                try {
                    done.wait();
                } catch (InterruptedException e) {
                }
            }
        }
        // Rethrows on the caller's thread so JUnit sees the failure. Runnable.run declares no
        // checked exception, so any other failure is taken as an Error.
        if (failed[0] instanceof RuntimeException) {
            throw (RuntimeException) failed[0];
        }
        if (failed[0] != null) {
            throw (Error) failed[0];
        }
    }
}

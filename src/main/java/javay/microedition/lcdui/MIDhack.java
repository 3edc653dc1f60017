package javay.microedition.lcdui;

import javax.microedition.midlet.MIDlet;

/**
 * The MIDlet that MIDlek builds on. startPoint() is the hook that HandlerUI calls once its screen
 * is confirmed; the host's main MIDlet overrides it to show its own screen.
 */
public abstract class MIDhack extends MIDlet {

    public void startPoint() {
    }
}

package garteria.microedition.midlet;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

import unnamed.HandlerUI;
import unnamed.HandlerUIIFace;

/**
 * Entry point. The constructor publishes the instance and its display in statics that every module
 * uses.
 */
public class MIDlek extends MIDlet implements HandlerUIIFace {

    public static MIDlet Midlet;
    public static Display display;
    public static HandlerUI H;
    public static MenuExtra M;

    protected void startApp() {
        // startApp can run again after a pause, so HandlerUI is created only once.
        if (H == null) {
            H = new HandlerUI(this);
        }
    }

    protected void pauseApp() {
    }

    protected void destroyApp(boolean unconditional) {
    }

    /**
     * The hook that HandlerUI calls once its screen is confirmed; the host's main MIDlet overrides
     * it to show its own screen.
     */
    public void startPoint() {
    }

    public void changeSet() {
    }

    public MIDlek() {
        Midlet = this;
        display = Display.getDisplay(this);
        // Created once; its constructor loads the modules and their settings.
        if (M == null) {
            M = new MenuExtra();
        }
    }
}

package unnamed;

import garteria.microedition.midlet.MIDlek;

/**
 * Stand-in for the host program's main MIDlet (a browser with a download manager), which cannot
 * be had: once the handler screen is confirmed it shows the host's screen.
 */
public class HostMIDlet extends MIDlek {

    public void startPoint() {
        display.setCurrent(new HostScreen());
    }
}

/*
 * Lets MenuExtra drive each settings module: build and load, save, display, undo edits.
 */
package garteria.microedition.midlet;

import javax.microedition.lcdui.Displayable;

public interface Exec {

    public abstract void start(Displayable d);

    public abstract void writeRMS();

    public abstract void show();
    
    public abstract void restore();
}

package javay.microedition.lcdui;

/**
 * The list screen of the settings menu and the file browser.
 */
public class List extends javax.microedition.lcdui.List {

    public List(String title, int listType) {
        super(title, listType);
    }
}

package javay.microedition.lcdui;

import javax.microedition.lcdui.TextField;

/**
 * The text field of the settings forms; GetString() gives its text.
 */
public class TextF extends TextField {

    public TextF(String label, String text, int maxSize, int constraints) {
        super(label, text, maxSize, constraints);
    }

    public String GetString() {
        return getString();
    }
}

package unnamed;

import javax.microedition.io.HttpConnection;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.TextBox;
import javax.microedition.lcdui.TextField;

import garteria.microedition.io.Connector;
import garteria.microedition.lcdui.Action;
import garteria.microedition.lcdui.Canvak;
import garteria.microedition.midlet.MIDlek;

/**
 * Stand-in for the host program's screen: a plain page naming its keys. '1' opens the settings
 * menu, '3' the handler screen, '5' asks for a URL and opens it the way the browser does, '7' asks
 * for a music file or folder for the music panel.
 */
public class HostScreen extends Canvak implements CommandListener {

    TextBox ask;

    public void paink(Graphics g) {
        g.setColor(0xFFFFFF);
        g.fillRect(0, 0, getWidth(), getHeight());
        g.setColor(0x000080);
        g.fillRect(0, 0, getWidth(), 24);
        g.setColor(0xFFFFFF);
        g.drawString("Host browser", 4, 4, Graphics.TOP | Graphics.LEFT);
        g.setColor(0);
        String[] keys = {"1: settings", "3: handler", "5: open URL", "7: music"};
        for (int i = 0; i < keys.length; i++) {
            g.drawString(keys[i], 4, 32 + i * 20, Graphics.TOP | Graphics.LEFT);
        }
    }

    public void keyPressek(int keyCode) {
        if (keyCode == '1') {
            Action.menu((byte) 19);
        } else if (keyCode == '3') {
            Action.menu((byte) 20);
        } else if (keyCode == '5') {
            ask("URL", "http://127.0.0.1:8080/");
        } else if (keyCode == '7') {
            ask("Music file or folder", "E:/Music/");
        }
    }

    void ask(String title, String text) {
        ask = new TextBox(title, text, 1024, TextField.ANY);
        ask.addCommand(new Command("OK", Command.OK, 0));
        ask.addCommand(new Command("Back", Command.BACK, 0));
        ask.setCommandListener(this);
        MIDlek.display.setCurrent(ask);
    }

    public void commandAction(Command c, Displayable d) {
        MIDlek.display.setCurrent(this);
        if (c.getCommandType() != Command.OK) {
            return;
        }
        if (ask.getTitle().equals("URL")) {
            try {
                HttpConnection conn = Connector.openHttp(ask.getString());
                Console.getInstance().showMessage(conn.getResponseCode() + " " + conn.getURL());
                conn.close();
            } catch (Exception e) {
                Console.getInstance().showMessage(e.toString());
            }
        } else {
            Action.music(ask.getString());
        }
    }
}

package garteria.microedition.midlet;

import javax.microedition.lcdui.Form;

import garteria.microedition.lcdui.Action;
import harness.Body;
import unnamed.HandlerUI;
import unnamed.HostScreen;

/**
 * Steps a user takes through the settings menu, for the bodies of the module tests.
 */
public abstract class Menu extends Body {

    /** Confirms the handler screen and waits for the host's screen. */
    public static void started() {
        // The handler form must be confirmed before the host's screen appears.
        command(HandlerUI.HUI, await(Form.class), "OK");
        await(HostScreen.class);
    }

    /** Opens the settings menu from the host's screen and selects module i; gives its form. */
    public static Form open(int i) {
        Action.menu((byte) 19);
        select((MenuExtra) await(MenuExtra.class), i);
        return (Form) await(Form.class);
    }

    /**
     * Modules are numbered as the menu lists them: 0 Downloads, 1 Screenshots, 2 Other, 3 Heap.
     */
    public static Object module(int i) {
        return MenuExtra.ME.vector.elementAt(i);
    }

    /** The form's OK, then the menu's command: "Save" or "Back". */
    public static void close(int i, Form form, String menuCommand) {
        // OK goes to the module and brings back the menu list. Save or Back then goes to the menu.
        command(module(i), form, "OK");
        command(MenuExtra.ME, await(MenuExtra.class), menuCommand);
        await(HostScreen.class);
    }
}

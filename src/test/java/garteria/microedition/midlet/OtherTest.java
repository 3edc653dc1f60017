/*
 * Saves the Other module's settings and checks the hooks in Action. With the rules
 * "_jar>.jar&_jad>.jad" and the second options of Check[1] and Check[2], upload swaps the postfix
 * ("a_jar" gives "a.jar"). vtempo is also on, and a system medium font comes back bold.
 */
package garteria.microedition.midlet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Form;

import org.junit.Test;

import garteria.microedition.lcdui.Action;
import harness.Emu;

public class OtherTest {

    @Test
    public void renameRulesFontAndCounterReachTheHooks() throws Throwable {
        Emu.run(Job8.class.getName());
    }

    public static class Job8 extends Menu {
        public void run() {
            started();
            Other other = (Other) module(2);
            Form form = open(2);
            other.texto[0].setString("_jar>.jar&_jad>.jad");
            other.Check[1].setSelectedIndex(1, true);
            other.Check[2].setSelectedIndex(1, true);
            close(2, form, "Save");
            assertEquals("a.jar", Action.upload("a_jar"));
            assertEquals("b.jad", Action.upload("b_jad"));
            assertTrue(Action.vtempo());
            assertEquals(Font.STYLE_BOLD, Action.getFont(Font.FACE_SYSTEM, 0, Font.SIZE_MEDIUM).getStyle());

            open(2);
            // Per the asserts below, the second option of Check[0] stops the renaming and the
            // first option of Check[1] turns vtempo off.
            other.Check[0].setSelectedIndex(1, true);
            other.Check[1].setSelectedIndex(0, true);
            close(2, form, "Save");
            assertEquals("a_jar", Action.upload("a_jar"));
            assertFalse(Action.vtempo());

            open(2);
            other.Check[0].setSelectedIndex(0, true);
            // With Check[0] back on its first option but an empty rule text, names still pass
            // through unchanged.
            other.texto[0].setString("");
            close(2, form, "Save");
            assertEquals("a_jar", Action.upload("a_jar"));
        }
    }
}

/*
 * Checks the Handler form. OK must keep its three field values and show the host screen. Reopened
 * through Action.menu(20), Back must restore the saved text and return to the same host screen. A
 * new HandlerUI must read all three saved values.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import javax.microedition.lcdui.Form;

import org.junit.Test;

import garteria.microedition.lcdui.Action;
import garteria.microedition.midlet.MIDlek;
import harness.Body;
import harness.Emu;

public class HandlerUITest {

    @Test
    public void okCommitsAndSavesBackRestoresMenuReturns() throws Throwable {
        Emu.run(Job2.class.getName());
    }

    public static class Job2 extends Body {
        public void run() {
            Form form = (Form) await(Form.class);
            HandlerUI ui = HandlerUI.HUI;
            ui.texto[0].setString("f.");
            ui.texto[1].setString("?b=1");
            // The header field holds two headers separated by '|' and must be kept exactly as
            // typed, spaces included.
            ui.texto[2].setString("X-A: 1|X-B:2");
            command(ui, form, "OK");
            HostScreen host = (HostScreen) await(HostScreen.class);
            assertEquals("f.", HandlerUI.S[0]);
            assertEquals("?b=1", HandlerUI.S[1]);
            assertEquals("X-A: 1|X-B:2", HandlerUI.S[2]);

            Action.menu((byte) 20);
            await(Form.class);
            ui.texto[0].setString("edited");
            command(ui, form, "Back");
            assertEquals("f.", ui.texto[0].getString());
            assertEquals("f.", HandlerUI.S[0]);
            assertSame(host, await(HostScreen.class));

            // A second HandlerUI shows the fields are loaded from what OK saved, not only held in
            // the first instance.
            HandlerUI again = new HandlerUI((MIDlek) MIDlek.Midlet);
            assertEquals("f.", again.texto[0].getString());
            assertEquals("?b=1", again.texto[1].getString());
            assertEquals("X-A: 1|X-B:2", again.texto[2].getString());
        }
    }
}

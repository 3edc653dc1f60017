/*
 * Checks startup: the first screen is the Handler form, and OK leads to the host screen. The
 * settings menu must then list exactly Downloads, Screenshots, Other and Heap.
 */
package garteria.microedition.midlet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import javax.microedition.lcdui.Form;

import org.junit.Test;

import harness.Body;
import harness.Emu;
import unnamed.HandlerUI;
import unnamed.HostScreen;

public class StartTest {

    @Test
    public void handlerScreenThenHostScreenAndTheFourModules() throws Throwable {
        Emu.run(Job1.class.getName());
    }

    public static class Job1 extends Body {
        public void run() {
            Form form = (Form) await(Form.class);
            assertEquals("Handler", form.getTitle());
            command(HandlerUI.HUI, form, "OK");
            await(HostScreen.class);

            assertEquals(4, MenuExtra.ME.size());
            String[] names = {"Downloads", "Screenshots", "Other", "Heap"};
            for (int i = 0; i < 4; i++) {
                assertEquals(names[i], MenuExtra.ME.getString(i));
            }
            // assertSame on the class rules out a subclass of Other in that slot.
            assertSame(Other.class, MenuExtra.ME.vector.elementAt(2).getClass());
        }
    }
}

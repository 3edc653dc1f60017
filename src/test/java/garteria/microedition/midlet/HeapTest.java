/*
 * Drives the Heap module through the settings menu. Saving with the first Check option and tempo 1
 * must give the item an activate label and a heap report. Saving with the second option must give
 * a deactivate label and no text. Last, after MENUMOD is deleted, a tempo of 17 saved by writeRMS
 * must be read back by a new Heap-only menu.
 */
package garteria.microedition.midlet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Form;
import javax.microedition.rms.RecordStore;

import org.junit.Test;

import harness.Emu;

public class HeapTest {

    @Test
    public void yesShowsTheHeapNoStops() throws Throwable {
        Emu.run(Job9.class.getName());
    }

    public static class Job9 extends Menu {
        public void run() {
            started();
            Heap heap = (Heap) module(3);
            Form form = open(3);
            heap.Check.setSelectedIndex(0, true);
            heap.tempo.setValue(1);
            close(3, form, "Save");
            // Waits at most 40 × 100 ms, about four seconds, for the first report to appear.
            for (int i = 0; i < 40 && heap.item.getText() == null; i++) {
                pause(100);
            }
            assertEquals("Status: Activate", heap.item.getLabel());
            // Each size is digits with at most one decimal, then an optional K, M or G before B,
            // such as 512KB or 1.5MB.
            assertTrue(heap.item.getText(), heap.item.getText().matches("Total heap\\d+(\\.\\d)?[KMG]?B\nFree Memory: \\d+(\\.\\d)?[KMG]?B"));

            open(3);
            heap.Check.setSelectedIndex(1, true);
            close(3, form, "Save");
            pause(300);
            assertEquals("Status: Deactivate", heap.item.getLabel());
            assertNull(heap.item.getText());

            try {
                RecordStore.deleteRecordStore("MENUMOD");
            } catch (Exception e) {
                throw new AssertionError(e);
            }
            ((Heap) new HeapOnly().vector.elementAt(0)).tempo.setValue(17);
            MenuExtra.ME.writeRMS();
            assertEquals(17, ((Heap) new HeapOnly().vector.elementAt(0)).tempo.getValue());
        }
    }

    /** A menu that lists the Heap module alone. */
    public static class HeapOnly extends MenuExtra {
        protected boolean getClasse(String name) throws Exception {
            return name.endsWith(".Heap") && super.getClasse(name);
        }
    }
}

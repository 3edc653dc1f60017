/*
 * Offers a switch and a seconds gauge for periodic garbage collection, which runs on a background
 * thread that also shows total and free memory on the form. values holds the committed choice
 * index and interval. update copies them from the form, interrupts any running thread and starts a
 * fresh one. Back puts the committed values back on the form, while OK leaves edits pending until
 * writeRMS commits them and saves both ints to record 4.
 */
package garteria.microedition.midlet;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;

import javax.microedition.lcdui.ChoiceGroup;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Gauge;
import javax.microedition.lcdui.StringItem;

import unnamed.FileUtil;

public class Heap implements Exec, CommandListener, Runnable {

    Displayable back;
    Form forma;
    ChoiceGroup Check;
    Gauge tempo;
    /**
     * Labels for the status line: index 0 while collecting runs, index 1 once stopped.
     */
    String onoff[] = {"Activate", "Deactivate"};
    Thread loop;
    StringItem item;
    int[] values;

    public void start(Displayable back) {
        this.back = back;
        forma = new Form("Heap Control");
        Check = new ChoiceGroup("Auto Heap Clear", ChoiceGroup.EXCLUSIVE,
                new String[]{
                    "Yes", "No"
                }, null);
        item = new StringItem("Status: " + onoff[1], null);
        // The interval is in seconds, from 0 to 120, starting at 5.
        tempo = new Gauge("Time for Heap Cleaning", true, 120, 5);
        tempo.setLayout(Gauge.LAYOUT_CENTER);
        Check.setSelectedIndex(1, true);
        forma.append(item);
        forma.append(Check);
        forma.append(tempo);
        forma.addCommand(new Command("OK", Command.ITEM, 0));
        forma.addCommand(new Command("Back", Command.BACK, 0));
        forma.setCommandListener(this);
        read();
        update();
    }

    public void commandAction(Command c, Displayable d) {
        String cmd = c.getLabel();
        if (cmd.equals("OK")) {
            MIDlek.display.setCurrent(back);
        } else if (cmd.equals("Back")) {
            restore();
            MIDlek.display.setCurrent(back);
        }
    }

    public void run() {
        try {
            // Index 1 is "No", so the loop runs only while "Yes" is committed; a committed "No"
            // makes the new thread exit at once.
            while (values[0] != 1) {
                // A committed value of 0 gives no pause between collections.
                Thread.sleep(values[1] * 1000);
                Runtime.getRuntime().gc();
                item.setLabel("Status: " + onoff[0]);
                item.setText("Total heap"
                        + FileUtil.SizeToStr(Runtime.getRuntime().totalMemory())
                        + "\nFree Memory: "
                        + FileUtil.SizeToStr(Runtime.getRuntime().freeMemory()));
            }
        } catch (Throwable x) {
        }
        // This is reached both when "No" ends the loop and when update's interrupt breaks the
        // sleep, so the status shows stopped either way.
        item.setLabel("Status: " + onoff[1]);
        item.setText(null);
    }

    public void restore() {
        // Needs values set by an earlier update, which start performs.
        Check.setSelectedIndex(values[0], true);
        tempo.setValue(values[1]);
    }

    public void update() {
        if (values == null) {
            values = new int[2];
        }
        values[0] = Check.getSelectedIndex();
        values[1] = tempo.getValue();
        if (loop != null) {
            try {
                // Interrupting wakes the old thread from its sleep, so it leaves its loop instead
                // of running alongside the new one.
                loop.interrupt();
            } catch (Throwable x) {
            }
            loop = null;
        }
        loop = new Thread(this);
        loop.start();
    }

    public void read() {
        // With no saved data the reads throw, and the catch keeps the defaults set in start.
        byte[] data = MenuExtra.ME.readRMS(4);
        try {
            ByteArrayInputStream bais =
                    new ByteArrayInputStream(data);
            DataInputStream dis = new DataInputStream(bais);
            Check.setSelectedIndex(dis.readInt(), true);
            tempo.setValue(dis.readInt());
        } catch (Exception ignored) {
        }
    }

    public void writeRMS() {
        // update restarts the thread with the new values before they are stored.
        update();
        try {
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            DataOutputStream dos = new DataOutputStream(bos);
            dos.writeInt(Check.getSelectedIndex());
            dos.writeInt(tempo.getValue());
            byte[] rec = bos.toByteArray();
            MenuExtra.ME.writeRMS(rec, 4);
            dos.close();
            bos.close();
        } catch (Exception x) {
        }
    }

    public void show() {
        MIDlek.display.setCurrent(forma);
    }
}

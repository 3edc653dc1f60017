package harness;

import java.io.File;
import java.util.Vector;

import javax.microedition.midlet.MIDlet;

import org.microemu.MIDletBridge;
import org.microemu.app.Headless;
import org.microemu.log.Logger;
import org.microemu.log.LoggerAppender;
import org.microemu.log.LoggingEvent;

/**
 * Starts the host's main MIDlet once in this JVM in MicroEmulator's headless mode and runs test
 * bodies inside the MIDlet's class loader, where the project's classes live. What the project
 * prints goes to MicroEmulator's log, which this keeps in log.
 */
public class Emu {

    /**
     * Messages come from the emulator's threads. Vector's methods are synchronized.
     */
    public static final Vector log = new Vector();

    /**
     * The emulator's E: root. Tests create and read files under it directly.
     */
    public static final File ROOT = new File(System.getProperty("user.home"), ".microemulator/filesystem/E:");
    static MIDlet midlet;

    /**
     * Starts the MIDlet once per JVM. "--rms memory" keeps record stores only for the JVM's life,
     * shared by all tests.
     */
    public static synchronized MIDlet start() throws Exception {
        if (midlet == null) {
            ROOT.mkdirs();
            Logger.addAppender(new LoggerAppender() {
                public void append(LoggingEvent event) {
                    log.addElement(event.getMessage());
                }
            });
            Headless.main(new String[]{"--rms", "memory", "--impl", "org.microemu.cldc.file.FileSystem",
                "unnamed.HostMIDlet", "--propertiesjad", "stubs/host.jad"});
            // Polls up to 100 times at 50 ms, about 5 s, for a current MIDlet.
            for (int i = 0; i < 100 && MIDletBridge.getCurrentMIDlet() == null; i++) {
                Thread.sleep(50);
            }
            midlet = MIDletBridge.getCurrentMIDlet();
        }
        return midlet;
    }

    /** Runs the Runnable class named through the MIDlet's class loader. */
    public static void run(String body) throws Throwable {
        // The body must come from the MIDlet's loader. A class from the test's loader would see a
        // second copy of the project's classes with their own statics.
        ClassLoader loader = start().getClass().getClassLoader();
        Runnable r = (Runnable) loader.loadClass(body).getDeclaredConstructor().newInstance();
        r.run();
    }

    /** The lines of the log that hold the text. */
    public static Vector lines(String text) {
        Vector found = new Vector();
        for (int i = 0; i < log.size(); i++) {
            String line = (String) log.elementAt(i);
            // Null messages are skipped.
            if (line != null && line.indexOf(text) != -1) {
                found.addElement(line);
            }
        }
        return found;
    }
}

package javax.microedition.media;

import java.io.IOException;
import java.io.InputStream;

import javazoom.jl.decoder.Bitstream;
import javazoom.jl.decoder.Header;

/**
 * Stand-in for the device's media manager: MicroEmulator's gives no player for a locator and this
 * machine has no audio device. It stands before MicroEmulator's jar on the class path and stays
 * out of the project's jar. Its players play nothing (see SilentPlayer); the duration comes from
 * the media, read from the MP3 frame headers, else Player.TIME_UNKNOWN.
 */
public final class Manager {

    public static Player createPlayer(String locator) throws IOException, MediaException {
        String type = locator.toLowerCase().endsWith(".mp3") ? "audio/mpeg" : "audio/unknown";
        return createPlayer(javax.microedition.io.Connector.openInputStream(locator), type);
    }

    public static Player createPlayer(InputStream stream, String type) throws IOException, MediaException {
        if (stream == null) {
            throw new IllegalArgumentException("no stream");
        }
        long duration = Player.TIME_UNKNOWN;
        if (type.equals("audio/mpeg") || type.equals("audio/mp3")) {
            duration = mp3Duration(stream);
        }
        // The stream is read and closed here. A real MMAPI player keeps it to read the media
        // itself.
        stream.close();
        return new SilentPlayer(type, duration);
    }

    /** The frames' durations added up, in microseconds; TIME_UNKNOWN where no frame is found. */
    static long mp3Duration(InputStream stream) {
        Bitstream frames = new Bitstream(stream);
        double ms = 0;
        try {
            for (Header h; (h = frames.readFrame()) != null; frames.closeFrame()) {
                ms += h.ms_per_frame();
            }
        } catch (Exception e) {
        }
        return ms > 0 ? (long) (ms * 1000) : Player.TIME_UNKNOWN;
    }
}

/*
 * Drives this package's BufferedInputStream and BufferedOutputStream with an 8-byte buffer, so
 * single reads and writes, skips and large blocks all cross buffer edges.
 */
package garteria.microedition.io;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;

import org.junit.Test;

public class BufferedStreamsTest {

    static byte[] bytes(int n) {
        byte[] b = new byte[n];
        for (int i = 0; i < n; i++) {
            b[i] = (byte) i;
        }
        return b;
    }

    @Test
    public void markResetSkipAndBlocksLargerThanTheBuffer() throws IOException {
        // Each source byte equals its index, so every value read names its position.
        BufferedInputStream in = new BufferedInputStream(new ByteArrayInputStream(bytes(100)), 8);
        try {
            in.reset();
            fail("no mark yet");
        } catch (IOException e) {
        }
        in.mark(50);
        for (int i = 0; i < 20; i++) {
            assertEquals(i, in.read());
        }
        // The mark limit of 50 covers the 20 bytes read since the mark, so reset goes back to
        // position 0.
        in.reset();
        assertEquals(0, in.read());
        assertEquals(10, in.skip(10));
        assertEquals(11, in.read());
        byte[] big = new byte[30];
        // The 30-byte block is larger than the buffer and must still be filled whole with bytes 12
        // to 41.
        assertEquals(30, in.read(big));
        assertEquals(12, big[0]);
        assertEquals(41, big[29]);
        // 100 bytes minus the 42 consumed leaves 58.
        assertEquals(58, in.available());
        in.close();
        try {
            in.read();
            fail("closed");
        } catch (IOException e) {
        }

        ByteArrayOutputStream sink = new ByteArrayOutputStream();
        BufferedOutputStream out = new BufferedOutputStream(sink, 8);
        out.write(1);
        out.write(bytes(5), 0, 5);
        // Six bytes fit in the 8-byte buffer, so nothing has reached the sink yet.
        assertEquals(0, sink.size());
        out.write(bytes(20));
        // Twenty more bytes overflow the buffer, so the 6 buffered bytes and all 20 new ones are
        // in the sink.
        assertEquals(26, sink.size());
        out.write(bytes(3), 0, 3);
        out.close();
        byte[] all = sink.toByteArray();
        // close flushes the last 3 bytes: 26 + 3 = 29.
        assertEquals(29, all.length);
        assertArrayEquals(new byte[]{1, 0, 1, 2, 3, 4, 0, 1}, java.util.Arrays.copyOf(all, 8));
    }
}

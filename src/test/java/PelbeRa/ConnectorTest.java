/*
 * Starts a local HTTPS server and an echo socket, runs Job4 in the emulator, then checks the
 * captured log. The test expects exactly three lines selected by "_https_", each made of digits,
 * the tag, a handle number and the call. Job4 opens an HTTPS URL, a socket URL and a file URL
 * through Connector and checks that each comes back as the expected type and still works.
 */
package PelbeRa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.InputStream;
import java.io.OutputStream;
import java.util.Vector;

import javax.microedition.io.Connection;

import org.junit.Test;

import harness.Body;
import harness.Emu;
import harness.Net;

public class ConnectorTest {

    @Test
    public void wrapsHttpsLoggedSocketsAndNothingElse() throws Throwable {
        Net.http(true);
        Net.echo();
        Emu.run(Job4.class.getName());
        Vector lines = Emu.lines("_https_");
        // The pattern requires a number before "_https_", then the handle, a space and the call
        // with its result.
        String prefix = "^\\d+_https_\\d+ ";
        assertEquals(lines.toString(), 3, lines.size());
        assertTrue(((String) lines.elementAt(0)).matches(prefix + "getResponseCode\\(\\)=200"));
        assertTrue(((String) lines.elementAt(1)).matches(prefix + "openInputStream\\(\\)"));
        assertTrue(((String) lines.elementAt(2)).matches(prefix + "close\\(\\)"));
    }

    public static class Job4 extends Body {
        public void run() {
            try {
                Connection c = Connector.open("https://127.0.0.1:" + System.getProperty("port") + "/secure");
                // The cast targets this package's HttpsConnection, which shows that open wrapped
                // the platform connection.
                HttpsConnection https = (HttpsConnection) c;
                assertEquals(200, https.getResponseCode());
                assertEquals("answer /secure", Net.read(https.openInputStream()));
                https.close();

                // Mode 3 is Connector.READ_WRITE. The cast shows the socket was wrapped too, and
                // the echo server is expected to answer "ab" with 'A' then 'B'.
                SocketConnection s = (SocketConnection) Connector.open("socket://127.0.0.1:" + System.getProperty("echo"), 3, true);
                OutputStream out = s.openOutputStream();
                InputStream in = s.openInputStream();
                out.write("ab".getBytes());
                out.flush();
                assertEquals('A', in.read());
                assertEquals('B', in.read());
                s.close();

                // The emulated root must exist for the file URL to open; file connections come
                // back as the platform FileConnection type.
                Emu.ROOT.mkdirs();
                c = Connector.open("file:///E:/");
                assertTrue(c instanceof javax.microedition.io.file.FileConnection);
                c.close();
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        }
    }
}

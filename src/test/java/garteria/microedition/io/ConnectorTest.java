/*
 * Runs Job3 in the emulator against a local HTTP server that reports the request URI and headers
 * through system properties. It checks that Connector.openHttp applies HandlerUI's front query,
 * back query and headers, and how it behaves on a port with no listener.
 */
package garteria.microedition.io;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import javax.microedition.io.HttpConnection;
import javax.microedition.lcdui.Form;

import org.junit.Test;

import harness.Body;
import harness.Emu;
import harness.Net;
import unnamed.HandlerUI;

public class ConnectorTest {

    @Test
    public void rewritesTheUrlAndAddsTheHeaders() throws Throwable {
        Net.http(false);
        Emu.run(Job3.class.getName());
    }

    public static class Job3 extends Body {
        public void run() {
            try {
                Form form = (Form) await(Form.class);
                String port = System.getProperty("port");
                String url = "http://127.0.0.1:" + port + "/page";
                // Confirming the form with every field empty sets HUI and S, so the first request
                // goes out unchanged and carries no extra header.
                command(HandlerUI.HUI, form, "OK");

                HttpConnection conn = Connector.openHttp(url);
                assertEquals(200, conn.getResponseCode());
                assertEquals("/page", System.getProperty("uri"));
                assertNull(System.getProperty("header.x-a"));

                // Writing S directly skips the form; the next open picks up the new values.
                HandlerUI.S[0] = "";
                HandlerUI.S[1] = "?q=1";
                // Spaces around names and values are trimmed, and only the first colon splits a
                // pair. The headers are then read back under lower-case names.
                HandlerUI.S[2] = "X-A: one | X-B:two:2";
                conn = Connector.openHttp(url);
                assertEquals("answer /page?q=1", Net.read(conn.openInputStream()));
                assertEquals("one", System.getProperty("header.x-a"));
                assertEquals("two:2", System.getProperty("header.x-b"));

                // The front query is inserted right after "://", ahead of the original host, so
                // the result holds both host texts.
                HandlerUI.S[0] = "127.0.0.1:" + port + "/front";
                assertEquals("http://127.0.0.1:" + port + "/front127.0.0.1:1/x?q=1",
                        HandlerUI.QueryTheUrl("http://127.0.0.1:1/x"));

                HandlerUI.S[0] = "";
                // Binding port 0 and closing the socket gives a port with nothing listening.
                java.net.ServerSocket gone = new java.net.ServerSocket(0);
                gone.close();
                int closed = gone.getLocalPort();
                HttpConnection dead = Connector.openHttp("http://127.0.0.1:" + closed + "/");
                // Either a null connection or one whose first request throws IOException passes.
                if (dead != null) {
                    try {
                        dead.getResponseCode();
                        fail("nothing listens there");
                    } catch (java.io.IOException expected) {
                    }
                }
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        }
    }
}

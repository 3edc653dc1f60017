package PelbeRa;

import java.io.IOException;

import javax.microedition.io.Connection;

/**
 * Opens connections through javax.microedition.io.Connector and hands HTTPS connections back in
 * the logging HttpsConnection and sockets in SocketConnection, each with the next handle; any
 * other connection comes back as it is.
 */
public class Connector {

    /**
     * One counter serves HTTPS and socket wraps alike. It is pre-incremented, so the first wrapped
     * connection gets handle 1 and later ones keep counting across both kinds.
     */
    static int handle;

    public static Connection open(String url) throws IOException {
        return wrap(javax.microedition.io.Connector.open(url));
    }

    public static Connection open(String url, int mode, boolean timeouts) throws IOException {
        return wrap(javax.microedition.io.Connector.open(url, mode, timeouts));
    }

    /**
     * Only the two wrapped kinds draw a handle; file and plain HTTP connections pass through
     * untouched.
     */
    static Connection wrap(Connection conn) {
        if (conn instanceof javax.microedition.io.HttpsConnection) {
            return new HttpsConnection((javax.microedition.io.HttpsConnection) conn, ++handle);
        }
        if (conn instanceof javax.microedition.io.SocketConnection) {
            return new SocketConnection((javax.microedition.io.SocketConnection) conn, ++handle);
        }
        return conn;
    }

    public static void log(String line) {
        System.out.println(line);
    }
}

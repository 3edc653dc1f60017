/*
 * Gives the connection tests local servers on free ports and reports what they see through system
 * properties, which the test bodies share in this JVM. http serves plain or TLS requests, records
 * the URI and headers, and answers "answer <uri>". echo serves one socket and upper-cases each
 * byte. tls makes a fresh key pair with keytool for both server and client.
 */
package harness;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.security.KeyStore;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

/**
 * Servers on 127.0.0.1 for the connection tests, started by the test itself: MicroEmulator's class
 * loader cannot load the JDK's server classes, so a body reads the port from the system property
 * "port" and the last request from "uri" and "header.<name in lower case>".
 */
public class Net {

    public static void http(boolean https) throws Exception {
        // Port 0 lets the system pick a free port, which is read back after start into "port".
        InetSocketAddress at = new InetSocketAddress("127.0.0.1", 0);
        HttpServer server;
        if (https) {
            HttpsServer s = HttpsServer.create(at, 0);
            s.setHttpsConfigurator(new HttpsConfigurator(tls()));
            server = s;
        } else {
            server = HttpServer.create(at, 0);
        }
        server.createContext("/", new HttpHandler() {
            public void handle(HttpExchange x) throws java.io.IOException {
                String uri = x.getRequestURI().toString();
                System.setProperty("uri", uri);
                // Header names are lower-cased so a body can find them without knowing the case
                // the server reports. A header sent several times keeps only its first value.
                for (java.util.Iterator i = x.getRequestHeaders().keySet().iterator(); i.hasNext();) {
                    String name = (String) i.next();
                    System.setProperty("header." + name.toLowerCase(), x.getRequestHeaders().getFirst(name));
                }
                // The reply repeats the URI, so a client can check that the path and query
                // arrived: a GET of /a?b=1 gets "answer /a?b=1".
                byte[] b = ("answer " + uri).getBytes();
                x.sendResponseHeaders(200, b.length);
                x.getResponseBody().write(b);
                x.close();
            }
        });
        server.start();
        System.setProperty("port", String.valueOf(server.getAddress().getPort()));
    }

    /** A server that sends back, upper-cased, each byte it gets. */
    public static void echo() throws Exception {
        // Backlog 1 and a single accept mean only the first connection is served; the thread ends
        // when that client closes its side.
        final ServerSocket server = new ServerSocket(0, 1, java.net.InetAddress.getByName("127.0.0.1"));
        new Thread() {
            public void run() {
                try {
                    Socket s = server.accept();
                    InputStream in = s.getInputStream();
                    OutputStream out = s.getOutputStream();
                    for (int c; (c = in.read()) != -1;) {
                        out.write(Character.toUpperCase((char) c));
                        out.flush();
                    }
                    s.close();
                } catch (Exception e) {
                }
            }
        }.start();
        System.setProperty("echo", String.valueOf(server.getLocalPort()));
    }

    /** A key pair made now with keytool, served by the server and trusted by the client. */
    static SSLContext tls() throws Exception {
        File store = new File("target/tls.p12");
        // The old store is removed first because keytool -genkeypair fails when the alias "local"
        // already exists in it.
        store.delete();
        Process p = new ProcessBuilder(System.getProperty("java.home") + "/bin/keytool", "-genkeypair",
                "-keystore", store.getPath(), "-storetype", "PKCS12", "-storepass", "secret", "-alias", "local",
                "-keyalg", "RSA", "-dname", "CN=127.0.0.1", "-ext", "SAN=ip:127.0.0.1", "-validity", "2")
                .inheritIO().start();
        if (p.waitFor() != 0) {
            throw new AssertionError("keytool failed");
        }
        // The client side trusts the new certificate through the default trust store properties,
        // while the server gets its key through ctx below.
        System.setProperty("javax.net.ssl.trustStore", store.getPath());
        System.setProperty("javax.net.ssl.trustStorePassword", "secret");
        KeyStore ks = KeyStore.getInstance("PKCS12");
        ks.load(new FileInputStream(store), "secret".toCharArray());
        KeyManagerFactory kmf = KeyManagerFactory.getInstance("SunX509");
        kmf.init(ks, "secret".toCharArray());
        SSLContext ctx = SSLContext.getInstance("TLS");
        ctx.init(kmf.getKeyManagers(), null, null);
        return ctx;
    }

    /**
     * Reads to the end of the stream one byte per char, so only single-byte text comes back
     * intact; the stream is closed afterwards.
     */
    public static String read(InputStream in) throws java.io.IOException {
        StringBuffer b = new StringBuffer();
        for (int c; (c = in.read()) != -1;) {
            b.append((char) c);
        }
        in.close();
        return b.toString();
    }
}

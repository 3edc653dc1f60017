/*
 * Forwards each socket method unchanged to a wrapped platform socket connection, adding no logging
 * and no state beyond the wrapped reference. Exceptions from the wrapped socket reach the caller
 * directly, because no method catches anything.
 */
package PelbeRa;

public class SocketConnection implements javax.microedition.io.SocketConnection {

    private javax.microedition.io.SocketConnection wrappedSocket = null;


    /**
     * Package-private, so instances come only from code in this package; only the socket reference
     * is kept.
     */
    SocketConnection(javax.microedition.io.SocketConnection wrappedSocket, int promptHandle) {

        this.wrappedSocket = wrappedSocket;
    }


    public int getLocalPort() throws java.io.IOException {

        return wrappedSocket.getLocalPort();
    }


    public int getPort() throws java.io.IOException {

        return wrappedSocket.getPort();
    }


    public int getSocketOption(byte option) throws java.io.IOException
    {
        return wrappedSocket.getSocketOption(option);
    }


    public java.lang.String getAddress() throws java.io.IOException {

        return wrappedSocket.getAddress();
    }


    public java.lang.String getLocalAddress() throws java.io.IOException {

        return wrappedSocket.getLocalAddress();
    }


    /**
     * Neither option nor value is checked here; the wrapped socket does any checking and throws
     * its own exceptions.
     */
    public void setSocketOption(byte option, int value) throws java.io.IOException
    {
        wrappedSocket.setSocketOption(option, value);
    }


    public java.io.DataInputStream openDataInputStream() throws java.io.IOException {

        return wrappedSocket.openDataInputStream();
    }


    public java.io.InputStream openInputStream() throws java.io.IOException {

        return wrappedSocket.openInputStream();
    }


    public java.io.DataOutputStream openDataOutputStream() throws java.io.IOException {

        return wrappedSocket.openDataOutputStream();
    }


    public java.io.OutputStream openOutputStream() throws java.io.IOException {

        // Returns the wrapped socket's DataOutputStream, which serves as the OutputStream this
        // method promises.
        return wrappedSocket.openDataOutputStream();
    }


    public void close() throws java.io.IOException
    {
        wrappedSocket.close();
    }

}

package PelbeRa;

/**
 * Pure pass-through with no logging, unlike HttpsConnection.
 */
public class SocketConnection implements javax.microedition.io.SocketConnection {

    private javax.microedition.io.SocketConnection wrappedSocket = null;


    /**
     * Package-private. promptHandle is accepted but not used.
     */
    SocketConnection(javax.microedition.io.SocketConnection wrappedSocket, int promptHandle) {

        this.wrappedSocket = wrappedSocket;
    }


    public int getLocalPort() {

        return wrappedSocket.getLocalPort();
    }


    public int getPort() {

        return wrappedSocket.getPort();
    }


    public int getSocketOption(byte option)
    {
        return wrappedSocket.getSocketOption(option);
    }


    public java.lang.String getAddress() {

        return wrappedSocket.getAddress();
    }


    public java.lang.String getLocalAddress() {

        return wrappedSocket.getLocalAddress();
    }


    public void setSocketOption(byte option, int value)
    {
        wrappedSocket.setSocketOption(option, value);
    }


    public java.io.DataInputStream openDataInputStream() {

        return wrappedSocket.openDataInputStream();
    }


    public java.io.InputStream openInputStream() {

        return wrappedSocket.openInputStream();
    }


    public java.io.DataOutputStream openDataOutputStream() {

        return wrappedSocket.openDataOutputStream();
    }


    public java.io.OutputStream openOutputStream() {

        // Forwards to openDataOutputStream, and the result is returned as a plain OutputStream.
        return wrappedSocket.openDataOutputStream();
    }


    public void close()
    {
        wrappedSocket.close();
    }

}

/*
 * Wraps a platform HTTPS connection and forwards each interface call to it, writing a trace line
 * through Connector.log before each forward. Each getter asks the wrapped connection twice, once
 * to build the log text and once for the value it returns, so the logged value comes from a
 * separate call. Getters whose interface declares no IOException log inside a try block that
 * discards any exception, so a logging failure never stops the second call. Getters that do
 * declare it let an exception from the first call propagate, and nothing is logged for that call.
 * Setters, stream openers and close log only the call, not a result.
 */
package PelbeRa;

/**
 * implement interface javax.microedition.io.HttpsConnection
 *
 */

public class HttpsConnection implements javax.microedition.io.HttpsConnection {

    /**
     * Target of every delegated call; set once by the constructor and never replaced, so a null
     * argument makes every later call fail when it reaches the return or forward line.
     */
    private javax.microedition.io.HttpsConnection wrappedConnection = null;
    /**
     * Tag at the start of every log line, so lines from one wrapper can be grouped.
     */
    private String logPrefix = "";


    /**
     * Protected, so only code in this package or a subclass can create the wrapper.
     */
    protected HttpsConnection(javax.microedition.io.HttpsConnection wrappedConnection, int promptHandle) {

        this.wrappedConnection = wrappedConnection;
        // Built from the prompt handle and the creation time in milliseconds; for example, handle
        // 3 created at time 1000 gives "3_https_1000".
        this.logPrefix = "" + promptHandle + "_https_" + System.currentTimeMillis();
    }


    public int getHeaderFieldInt(java.lang.String name, int def) throws java.io.IOException {

        // An IOException from this lookup escapes before the return line runs, so a failing call
        // leaves no log line.
        Connector.log(this.logPrefix + " getHeaderFieldInt(\"" + name + "\", " + def + ")=" +wrappedConnection.getHeaderFieldInt(name, def));
        return wrappedConnection.getHeaderFieldInt(name, def);
    }


    public int getPort() {

        // The empty catch keeps a failure while logging from escaping; the return line repeats the
        // call, so a getter that fails each time still fails for the caller.
        try {
            Connector.log(this.logPrefix + " getPort()=" + wrappedConnection.getPort());
        } catch (Exception e) {
        };
        return wrappedConnection.getPort();
    }


    public int getResponseCode() throws java.io.IOException
    {
        Connector.log(this.logPrefix + " getResponseCode()=" + wrappedConnection.getResponseCode());
        return wrappedConnection.getResponseCode();
    }


    public java.lang.String getFile() {

        try {
            Connector.log(this.logPrefix + " getFile()=" + wrappedConnection.getFile());
        } catch (Exception e) {
        };
        return wrappedConnection.getFile();
    }


    public java.lang.String getHeaderField(int n) throws java.io.IOException
    {
        // The wrapped connection decides what an out-of-range index yields; a null result is
        // logged as the text "null", since string concatenation prints null that way.
        Connector.log(this.logPrefix + " getHeaderField(" + n + ")=" + wrappedConnection.getHeaderField(n));
        return wrappedConnection.getHeaderField(n);
    }


    public java.lang.String getHeaderField(java.lang.String name) throws java.io.IOException
    {
        Connector.log(this.logPrefix + " getHeaderField(\"" + name + "\")=" + wrappedConnection.getHeaderField(name));
        return wrappedConnection.getHeaderField(name);
    }


    public java.lang.String getHeaderFieldKey(int n) throws java.io.IOException
    {
        Connector.log(this.logPrefix + " getHeaderFieldKey(" + n + ")=" + wrappedConnection.getHeaderFieldKey(n));
        return wrappedConnection.getHeaderFieldKey(n);
    }


    public java.lang.String getHost() {

        try {
            Connector.log(this.logPrefix + " getHost()=" + wrappedConnection.getHost());
        } catch (Exception e) {
        };
        return wrappedConnection.getHost();
    }


    public java.lang.String getProtocol() {

        try {
            Connector.log(this.logPrefix + " getProtocol()=" + wrappedConnection.getProtocol());
        } catch (Exception e) {
        };
        return wrappedConnection.getProtocol();
    }


    public java.lang.String getQuery() {

        try {
            Connector.log(this.logPrefix + " getQuery()=" + wrappedConnection.getQuery());
        } catch (Exception e) {
        };
        return wrappedConnection.getQuery();
    }


    public java.lang.String getRef() {

        try {
            Connector.log(this.logPrefix + " getRef()=" + wrappedConnection.getRef());
        } catch (Exception e) {
        };
        return wrappedConnection.getRef();
    }


    public java.lang.String getRequestMethod() {

        try {
            Connector.log(this.logPrefix + " getRequestMethod()=" + wrappedConnection.getRequestMethod());
        } catch (Exception e) {
        };
        return wrappedConnection.getRequestMethod();
    }


    public java.lang.String getRequestProperty(java.lang.String key) {

        try {
            Connector.log(this.logPrefix + " getRequestProperty(\"" + key + "\")=" + wrappedConnection.getRequestProperty(key));
        } catch (Exception e) {
        }
        ;
        // The stray semicolon above is an empty statement; the logic matches the other guarded
        // getters.
        return wrappedConnection.getRequestProperty(key);
    }


    public java.lang.String getResponseMessage() throws java.io.IOException {

        Connector.log(this.logPrefix + " getResponseMessage()=" + wrappedConnection.getResponseMessage());
        return wrappedConnection.getResponseMessage();
    }


    public java.lang.String getURL() {

        try {
            Connector.log(this.logPrefix + " getURL()=" + wrappedConnection.getURL());
        } catch (Exception e) {
        };
        return wrappedConnection.getURL();
    }


    public long getDate() throws java.io.IOException
    {
        Connector.log(this.logPrefix + " getDate()=" + wrappedConnection.getDate());
        return wrappedConnection.getDate();
    }


    public long getExpiration() throws java.io.IOException
    {
        Connector.log(this.logPrefix + " getExpiration()=" + wrappedConnection.getExpiration());
        return wrappedConnection.getExpiration();
    }


    public long getHeaderFieldDate(java.lang.String name, long def) throws java.io.IOException
    {
        Connector.log(this.logPrefix + " getHeaderFieldDate(\"" + name + "\"," + def + ")=" + wrappedConnection.getHeaderFieldDate(name, def));
        return wrappedConnection.getHeaderFieldDate(name, def);
    }


    public long getLastModified() throws java.io.IOException
    {
        Connector.log(this.logPrefix + " getLastModified()=" + wrappedConnection.getLastModified());
        return wrappedConnection.getLastModified();
    }


    public void setRequestMethod(java.lang.String s) throws java.io.IOException
    {
        // The line is logged before forwarding, so it appears even when the wrapped connection
        // rejects the change with an IOException.
        Connector.log(this.logPrefix + " setRequestMethod(\"" + s + "\");");
        wrappedConnection.setRequestMethod(s);
    }


    public void setRequestProperty(java.lang.String key, java.lang.String value) throws java.io.IOException
    {
        // Key and value are logged in quotes; a null value shows up as "null" inside them.
        Connector.log(this.logPrefix + " setRequestProperty(\"" + key + "\", \"" + value + "\");");
        wrappedConnection.setRequestProperty(key, value);
    }


    public java.lang.String getEncoding() {

        try {
            Connector.log(this.logPrefix + " getEncoding()=" + wrappedConnection.getEncoding());
        } catch (Exception e) {
        };
        return wrappedConnection.getEncoding();
    }

    
    public java.lang.String getType() {

        try {
            Connector.log(this.logPrefix + " getType()()=" + wrappedConnection.getType());
        } catch (Exception e) {
        };
        return wrappedConnection.getType();
    }


    public long getLength() {
        try {
            Connector.log(this.logPrefix + " getLength()=" + wrappedConnection.getLength());
        } catch (Exception e) {
        };
        return wrappedConnection.getLength();
    }


    public java.io.DataInputStream openDataInputStream() throws java.io.IOException {
        // Only the opening is logged; the stream comes straight from the wrapped connection, so
        // reads through it leave no trace here.
        Connector.log(this.logPrefix + " openDataInputStream()");
        return wrappedConnection.openDataInputStream();
    }


    public java.io.InputStream openInputStream() throws java.io.IOException {
        Connector.log(this.logPrefix + " openInputStream()");
        return wrappedConnection.openInputStream();
    }


    public java.io.DataOutputStream openDataOutputStream() throws java.io.IOException {
        Connector.log(this.logPrefix + " openDataOutputStream()");
        return wrappedConnection.openDataOutputStream();
    }


    public java.io.OutputStream openOutputStream() throws java.io.IOException {
        // Hands back the wrapped connection's DataOutputStream, which is an OutputStream and so
        // fits this return type.
        Connector.log(this.logPrefix + " openOutputStream()");
        return wrappedConnection.openDataOutputStream();
    }


    public javax.microedition.io.SecurityInfo getSecurityInfo() throws java.io.IOException
    {
        // Only the request is logged, not the contents of the returned SecurityInfo.
        Connector.log(this.logPrefix + " getSecurityInfo()");
        return wrappedConnection.getSecurityInfo();
    }


    public void close() throws java.io.IOException
    {
        // Logged before closing, so the close shows in the log even if the wrapped close throws.
        Connector.log(this.logPrefix + " close()");
        wrappedConnection.close();

    }

}

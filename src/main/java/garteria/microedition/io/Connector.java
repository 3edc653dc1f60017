/*
 * Opens MIDP connections by URL and casts each one to an HTTP, HTTPS, socket or stream connection
 * type. There are overloads taking the optional access mode and timeouts flag, which pass straight
 * on to javax.microedition.io.Connector.open. Each method opens the string returned by
 * HandlerUI.QueryTheUrl for the given url, not the url itself. Every exception is caught,
 * including an IOException from open and a ClassCastException when the URL yields another
 * connection type, and the method then returns null, so callers test for null instead of catching.
 */
package garteria.microedition.io;

import javax.microedition.io.HttpConnection;
import javax.microedition.io.HttpsConnection;
import javax.microedition.io.SocketConnection;
import javax.microedition.io.StreamConnection;

import unnamed.HandlerUI;

public class Connector
{

/**
* Open and return an HTTP connection.
*/

public static HttpConnection openHttp(String url)
{
    HttpConnection conn = null;
    try
    {
      conn = (HttpConnection) javax.microedition.io.Connector.open(HandlerUI.QueryTheUrl(url));
      // conn is already assigned here, so if Request throws, the opened connection is still
      // returned.
      HandlerUI.Request(conn);
    }
    catch(Exception x)
    {
    }
    // Null means open, QueryTheUrl or the cast failed.
    return conn;
}

/**
* Open and return an HTTP connection.
*/

public static HttpConnection openHttp(String url,int mode)
{
    HttpConnection conn = null;
    try
    {
      // mode is Connector.READ, WRITE or READ_WRITE; if open rejects it, the exception ends in a
      // null return.
      conn = (HttpConnection) javax.microedition.io.Connector.open(HandlerUI.QueryTheUrl(url),mode);
      HandlerUI.Request(conn);
    }
    catch(Exception x)
    {
    }
    return conn;
}

/**
* Open and return an HTTP connection.
*/

public static HttpConnection openHttp(String url,int mode,boolean timeouts)
{
    HttpConnection conn = null;
    try
    {
      // timeouts only tells open that the caller wants timeout exceptions; the platform may ignore
      // it.
      conn = (HttpConnection) javax.microedition.io.Connector.open(HandlerUI.QueryTheUrl(url),mode,timeouts);
      HandlerUI.Request(conn);
    }
    catch(Exception x)
    {
    }
    return conn;
}

/**
* Open and return an HTTPS connection.
*/

public static HttpsConnection openHttps(String url)
{
    HttpsConnection conn = null;
    try
    {
      // If the opened connection is not an HttpsConnection, for example one from a plain http URL,
      // the cast throws and null is returned.
      conn = (HttpsConnection) javax.microedition.io.Connector.open(HandlerUI.QueryTheUrl(url));
      HandlerUI.Request(conn);
    }
    catch(Exception x)
    {
    }
    return conn;
}

/**
* Open and return an HTTPS connection.
*/

public static HttpsConnection openHttps(String url,int mode)
{
    HttpsConnection conn = null;
    try
    {
      conn = (HttpsConnection) javax.microedition.io.Connector.open(HandlerUI.QueryTheUrl(url),mode);
      HandlerUI.Request(conn);
    }
    catch(Exception x)
    {
    }
    return conn;
}

/**
* Open and return an HTTPS connection.
*/

public static HttpsConnection openHttps(String url,int mode,boolean timeouts)
{
    HttpsConnection conn = null;
    try
    {
      conn = (HttpsConnection) javax.microedition.io.Connector.open(HandlerUI.QueryTheUrl(url),mode,timeouts);
      HandlerUI.Request(conn);
    }
    catch(Exception x)
    {
    }
    return conn;
}

/**
* Open and return a Socket connection.
*/

public static SocketConnection openSocket(String url)
{
    SocketConnection conn = null;
    try
    {
      // Unlike the HTTP and HTTPS methods, the socket and stream methods do not pass the
      // connection to HandlerUI.Request.
      conn = (SocketConnection) javax.microedition.io.Connector.open(HandlerUI.QueryTheUrl(url));
    }
    catch(Exception x)
    {
    }
    return conn;
}

/**
* Open and return a Socket connection.
*/

public static SocketConnection openSocket(String url,int mode)
{
    SocketConnection conn = null;
    try
    {
      conn = (SocketConnection) javax.microedition.io.Connector.open(HandlerUI.QueryTheUrl(url),mode);
    }
    catch(Exception x)
    {
    }
    return conn;
}

/**
* Open and return a Socket connection.
*/

public static SocketConnection openSocket(String url,int mode,boolean timeouts)
{
    SocketConnection conn = null;
    try
    {
      conn = (SocketConnection) javax.microedition.io.Connector.open(HandlerUI.QueryTheUrl(url),mode,timeouts);
    }
    catch(Exception x)
    {
    }
    return conn;
}

/**
* Open and return a Stream connection.
*/

public static StreamConnection openStream(String url)
{
    StreamConnection conn = null;
    try
    {
      // HttpConnection and SocketConnection both extend StreamConnection, so any stream-based URL
      // passes this cast.
      conn = (StreamConnection) javax.microedition.io.Connector.open(HandlerUI.QueryTheUrl(url));
    }
    catch(Exception x)
    {
    }
    return conn;
}

/**
* Open and return a Stream connection.
*/

public static StreamConnection openStream(String url,int mode)
{
    StreamConnection conn = null;
    try
    {
      conn = (StreamConnection) javax.microedition.io.Connector.open(HandlerUI.QueryTheUrl(url),mode);
    }
    catch(Exception x)
    {
    }
    return conn;
}

/**
* Open and return a Stream connection.
*/

public static StreamConnection openStream(String url,int mode,boolean timeouts)
{
    StreamConnection conn = null;
    try
    {
      conn = (StreamConnection) javax.microedition.io.Connector.open(HandlerUI.QueryTheUrl(url),mode,timeouts);
    }
    catch(Exception x)
    {
    }
    return conn;
}

}

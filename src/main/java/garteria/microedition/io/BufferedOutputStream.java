/*
 * Collects written bytes in buf, with count holding how many are pending, and hands them to the
 * wrapped stream in one write when the buffer fills, on flush, or on close.
 */
package garteria.microedition.io;

import java.io.IOException;
import java.io.OutputStream;

public class BufferedOutputStream extends OutputStream
{
    protected byte[] buf;
    protected int count;
    OutputStream out;
    
    static void flushBuffer(BufferedOutputStream stream)
    throws IOException
{
    if(stream.count > 0)
    {
        // The bytes are written before count is reset, so a failing write leaves them pending.
        stream.out.write(stream.buf, 0, stream.count);
        stream.count = 0;
    }
}

public final void write(int b)
throws IOException
{
    if(count >= buf.length)
        flushBuffer(this);
    buf[count++] = (byte)b;
}

public final void write(byte b[], int off, int len)
throws IOException
{
    // An array at least as large as the buffer bypasses it; flushing first keeps the earlier bytes
    // ahead of it.
    if(len >= buf.length)
    {
        flushBuffer(this);
        out.write(b, off, len);
        return;
    }
    // Flushes only when the bytes will not fit, e.g. an 8192-byte buffer with count 8000 and len
    // 500.
    if(len > buf.length - count)
        flushBuffer(this);
    System.arraycopy(b, off, buf, count, len);
    count += len;
}

public void write(byte b[]) throws IOException
{
    write(b, 0, b.length);
}

public final void flush()
throws IOException
{
    flushBuffer(this);
    out.flush();
}

public void close()
throws IOException
{
    try
    {
        flush();
    }
    catch(IOException ignored) { }
    out.close();
}

public BufferedOutputStream(OutputStream out)
{
    this(out, 8192);
}

public BufferedOutputStream(OutputStream out, int size)
{
    this.out = out;
    if(size <= 0)
        throw new IllegalArgumentException("Buffer size <= 0");
    buf = new byte[size];
}
 
}

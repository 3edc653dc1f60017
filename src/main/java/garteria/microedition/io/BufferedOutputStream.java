package garteria.microedition.io;

import java.io.IOException;
import java.io.OutputStream;

/**
 * Gathers bytes in buf[0..count) and passes them to out when the buffer is full or on flush.
 */
public class BufferedOutputStream extends OutputStream
{
    protected byte[] buf;
    protected int count;
    OutputStream out;
    
    static void flushBuffer(BufferedOutputStream bufferedoutputstream)
    throws IOException
{
    if(bufferedoutputstream.count > 0)
    {
        bufferedoutputstream.out.write(bufferedoutputstream.buf, 0, bufferedoutputstream.count);
        bufferedoutputstream.count = 0;
    }
}

public final void write(int i)
throws IOException
{
    if(count >= buf.length)
        flushBuffer(this);
    buf[count++] = (byte)i;
}

public final void write(byte abyte0[], int i, int j)
throws IOException
{
    // A block at least as large as the buffer goes straight to out. Pending bytes are flushed
    // first so the output keeps its order.
    if(j >= buf.length)
    {
        flushBuffer(this);
        out.write(abyte0, i, j);
        return;
    }
    // Flushes first when the block does not fit in the space left.
    if(j > buf.length - count)
        flushBuffer(this);
    System.arraycopy(abyte0, i, buf, count, j);
    count += j;
}

public void write(byte abyte0[]) throws IOException
{
    write(abyte0, 0, abyte0.length);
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
        // A failed flush is ignored so that out is still closed.
        flush();
    }
    catch(IOException ioexception) { }
    out.close();
}

public BufferedOutputStream(OutputStream outputstream)
{
    this(outputstream, 8192);
}

public BufferedOutputStream(OutputStream outputstream, int i)
{
    out = outputstream;
    if(i <= 0)
    {
        throw new IllegalArgumentException("Buffer size <= 0");
    } else
    {
        buf = new byte[i];
        return;
    }
}
 
}

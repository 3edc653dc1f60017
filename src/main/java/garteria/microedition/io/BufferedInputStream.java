/*
 * Wraps an InputStream with a byte buffer so that single-byte and small reads are served from
 * memory, and supports mark and reset by keeping the marked bytes in that buffer. Bytes of buf
 * from pos up to count are still unread, and markpos is -1 when there is no usable mark. The
 * static fill refills the buffer, and read1 serves one bulk read from it. The read, skip and reset
 * methods first check for a closed stream, which close signals by setting buf and in to null.
 */
package garteria.microedition.io;

import java.io.IOException;
import java.io.InputStream;

public class BufferedInputStream extends InputStream
{
    protected byte[] buf;
    protected int count;
    protected int pos;
    protected int markpos;
    protected int marklimit;
    InputStream     in;
    
    /**
     * Throws once close has set in to null, so it acts as the closed check before each call to the
     * wrapped stream.
     */
    static InputStream getInIfOpen(BufferedInputStream stream) throws IOException
    {
        InputStream input = stream.in;
        if(input == null)
            throw new IOException("Stream closed");
        return input;
    }

    static byte[] getBufIfOpen(BufferedInputStream stream) throws IOException
    {
        byte[] buffer = stream.buf;
        if(buffer == null)
            throw new IOException("Stream closed");
        return buffer;
    }

    static void fill(BufferedInputStream stream) throws IOException
    {
        byte[] buffer = getBufIfOpen(stream);
        // Without a mark, the buffered bytes may be discarded, so filling restarts at index 0.
        if(stream.markpos < 0)
        {
            stream.pos = 0;
        } else
        if(stream.pos >= buffer.length)
            if(stream.markpos > 0)
            {
                int kept = stream.pos - stream.markpos;
                System.arraycopy(buffer, stream.markpos, buffer, 0, kept);
                stream.pos = kept;
                stream.markpos = 0;
            } else
            if(buffer.length >= stream.marklimit)
            {
                stream.markpos = -1;
                stream.pos = 0;
            } else
            {
                // Growth doubles the buffer but is capped at marklimit, e.g. pos 8192 with
                // marklimit 10000 gives a 10000-byte buffer.
                int size = stream.pos * 2;
                if(size > stream.marklimit)
                    size = stream.marklimit;
                byte[] grown = new byte[size];
                System.arraycopy(buffer, 0, grown, 0, stream.pos);
                buffer = stream.buf = grown;
            }
        // count is set before the read so that a result of -1 or 0 leaves no new bytes counted.
        stream.count = stream.pos;
        int n = getInIfOpen(stream).read(buffer, stream.pos, buffer.length - stream.pos);
        if(n > 0)
            stream.count = n + stream.pos;
    }

    public final int read()
    throws IOException
{
    if(pos >= count)
    {
        fill(this);
        if(pos >= count)
            return -1;
    }
    // Masking gives 0 to 255, so a data byte can never be mistaken for the -1 end marker.
    return getBufIfOpen(this)[pos++] & 0xff;
}

    static int read1(BufferedInputStream stream, byte b[], int off, int len)
    throws IOException
{
    int avail = stream.count - stream.pos;
    if(avail <= 0)
    {
        // A request at least as large as the buffer with no mark to keep goes straight into the
        // caller's array, skipping the extra copy.
        if(len >= getBufIfOpen(stream).length && stream.markpos < 0)
            return getInIfOpen(stream).read(b, off, len);
        fill(stream);
        avail = stream.count - stream.pos;
        if(avail <= 0)
            return -1;
    }
    int cnt = avail >= len ? len : avail;
    System.arraycopy(getBufIfOpen(stream), stream.pos, b, off, cnt);
    stream.pos += cnt;
    return cnt;
}

public int read(byte b[]) throws IOException
{
    return read(b, 0, b.length);
}

public final int read(byte b[], int off, int len)
throws IOException
{
    getBufIfOpen(this);
    // ORing the values is negative if any one is negative, and off + len is negative on overflow.
    // For example, off = 1 and len = Integer.MAX_VALUE fail here.
    if((off | len | off + len | b.length - (off + len)) < 0)
        throw new IndexOutOfBoundsException();
    if(len == 0)
        return 0;
    int n = 0;
    // Reading continues only while the wrapped stream reports bytes that can be read without
    // blocking; a partial count is returned otherwise, and -1 only when nothing at all was read.
    do
    {
        int nread = read1(this, b, off + n, len - n);
        if(nread <= 0)
            return n != 0 ? n : nread;
        n += nread;
        if(n >= len)
            return n;
    } while(in == null || in.available() > 0);
    return n;
}

    public final long skip(long n)
    throws IOException
{
    getBufIfOpen(this);
    if(n <= 0L)
        return 0L;
    long avail = count - pos;
    if(avail <= 0L)
    {
        // With nothing buffered and no mark, the wrapped stream skips directly; otherwise only the
        // bytes of one buffer load are skipped, so the result can be less than n.
        if(markpos < 0)
            return getInIfOpen(this).skip(n);
        fill(this);
        avail = count - pos;
        if(avail <= 0L)
            return 0L;
    }
    long skipped = avail >= n ? n : avail;
    pos += skipped;
    return skipped;
} 

public final int available()
throws IOException
{
    return getInIfOpen(this).available() + (count - pos);
}

public final void mark(int readlimit)
{
    marklimit = readlimit;
    markpos = pos;
}

public final void reset()
throws IOException
{
    getBufIfOpen(this);
    // markpos is -1 if mark was never called or if fill dropped the mark after the buffer reached
    // marklimit.
    if(markpos < 0)
        throw new IOException("Resetting to invalid mark");
    pos = markpos;
}

public boolean markSupported() 
{
    return true;
}

public void close()
throws IOException
{
    // Clearing buf first makes every later read, skip or reset throw "Stream closed".
    buf = null;
    if(in != null)
        in.close();
    in = null;
}

public BufferedInputStream(InputStream in)
{
    this(in, defaultBufferSize);
}

public BufferedInputStream(InputStream in, int size)
{
    markpos = -1;
    this.in = in;
    if(size <= 0)
        throw new IllegalArgumentException("Buffer size <= 0");
    buf = new byte[size];
}

    static int defaultBufferSize = 8192;
}

package garteria.microedition.io;

import java.io.IOException;
import java.io.InputStream;

/**
 * Holds unread bytes in buf from pos up to count. markpos is -1 when there is no mark, and reset()
 * only works while markpos is 0 or more.
 */
public class BufferedInputStream extends InputStream
{
    protected byte[] buf;
    protected int count;
    protected int pos;
    protected int markpos;
    protected int marklimit;
    InputStream     in;
    
    static InputStream getInIfOpen(BufferedInputStream bufferedinputstream) throws IOException
    {
        InputStream inputstream = bufferedinputstream.in;
        if(inputstream == null)
            throw new IOException("Stream closed");
        else
            return inputstream;
    }

    static byte[] getBufIfOpen(BufferedInputStream bufferedinputstream) throws IOException
    {
        byte[] abyte0 = bufferedinputstream.buf;
        if(abyte0 == null)
            throw new IOException("Stream closed");
        else
            return abyte0;
    }

    /**
     * Makes room and reads more. With no mark, the buffer is reused from 0. With a mark and a full
     * buffer, the marked bytes are shifted to the front. If the buffer already reaches marklimit,
     * the mark is dropped. Otherwise a larger size is chosen.
     */
    static void fill(BufferedInputStream bufferedinputstream) throws IOException
    {
        byte[] abyte0 = getBufIfOpen(bufferedinputstream);
        if(bufferedinputstream.markpos < 0)
        {
            bufferedinputstream.pos = 0;
        } else
        if(bufferedinputstream.pos >= abyte0.length)
            if(bufferedinputstream.markpos > 0)
            {
                int i = bufferedinputstream.pos - bufferedinputstream.markpos;
                System.arraycopy(abyte0, bufferedinputstream.markpos, abyte0, 0, i);
                bufferedinputstream.pos = i;
                bufferedinputstream.markpos = 0;
            } else
            if(abyte0.length >= bufferedinputstream.marklimit)
            {
                bufferedinputstream.markpos = -1;
                bufferedinputstream.pos = 0;
            } else
            {
                // Doubles the size but caps it at marklimit. For example, pos 8192 with marklimit
                // 20000 gives 16384, and pos 16384 gives 20000.
                int j = bufferedinputstream.pos * 2;
                if(j > bufferedinputstream.marklimit)
                    j = bufferedinputstream.marklimit;
                byte[] abyte1 = new byte[j];
                System.arraycopy(abyte0, 0, abyte1, 0, bufferedinputstream.pos);
                abyte0 = bufferedinputstream.buf = abyte1;
            }
        // Set before reading so that a read returning -1 or 0 adds no bytes to the buffer.
        bufferedinputstream.count = bufferedinputstream.pos;
        int k = getInIfOpen(bufferedinputstream).read(abyte0, bufferedinputstream.pos, abyte0.length - bufferedinputstream.pos);
        if(k > 0)
            bufferedinputstream.count = k + bufferedinputstream.pos;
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
    return getBufIfOpen(this)[pos++] & 0xff;
}

    static int read1(BufferedInputStream bufferedinputstream, byte abyte0[], int i, int j)
    throws IOException
{
    int k = bufferedinputstream.count - bufferedinputstream.pos;
    if(k <= 0)
    {
        // A request at least as large as the buffer, with no mark set, reads straight into the
        // caller's array and skips the copy.
        if(j >= getBufIfOpen(bufferedinputstream).length && bufferedinputstream.markpos < 0)
            return getInIfOpen(bufferedinputstream).read(abyte0, i, j);
        fill(bufferedinputstream);
        k = bufferedinputstream.count - bufferedinputstream.pos;
        if(k <= 0)
            return -1;
    }
    int l = k >= j ? j : k;
    System.arraycopy(getBufIfOpen(bufferedinputstream), bufferedinputstream.pos, abyte0, i, l);
    bufferedinputstream.pos += l;
    return l;
}

public int read(byte abyte0[]) throws IOException
{
    return read(abyte0, 0, abyte0.length);
}

public final int read(byte abyte0[], int i, int j)
throws IOException
{
    getBufIfOpen(this);
    // ORing the values is negative if any one is negative, and i + j is negative on overflow. For
    // example, i = 1 and j = Integer.MAX_VALUE fail here.
    if((i | j | i + j | abyte0.length - (i + j)) < 0)
        throw new IndexOutOfBoundsException();
    if(j == 0)
        return 0;
    int k = 0;
    do
    {
        int l = read1(this, abyte0, i + k, j - k);
        // Returns what was already read. It gives -1 or 0 only when nothing was read at all.
        if(l <= 0)
            return k != 0 ? k : l;
        k += l;
        if(k >= j)
            return k;
    } while(in == null || in.available() > 0);
    return k;
}

    public final long skip(long l)
    throws IOException
{
    getBufIfOpen(this);
    if(l <= 0L)
        return 0L;
    long l1 = count - pos;
    if(l1 <= 0L)
    {
        // With no mark, skipping can go to the source. With a mark, bytes are buffered first so
        // reset() can return to them.
        if(markpos < 0)
            return getInIfOpen(this).skip(l);
        fill(this);
        l1 = count - pos;
        if(l1 <= 0L)
            return 0L;
    }
    long l2 = l1 >= l ? l : l1;
    pos += l2;
    return l2;
} 

public final int available()
throws IOException
{
    // Counts both the source's bytes and the buffered bytes not yet read.
    return getInIfOpen(this).available() + (count - pos);
}

public final void mark(int i)
{
    marklimit = i;
    markpos = pos;
}

public final void reset()
throws IOException
{
    getBufIfOpen(this);
    if(markpos < 0)
        throw new IOException("Resetting to invalid mark");
    else
        pos = markpos;
}

public boolean markSupported() 
{
    return true;
}

public void close()
throws IOException
{
    // A null buf makes later reads, skips and resets throw "Stream closed".
    buf = null;
    if(in != null)
        in.close();
    in = null;
}

public BufferedInputStream(InputStream inputstream)
{
    this(inputstream, defaultBufferSize);
}

public BufferedInputStream(InputStream inputstream, int i)
{
    // Starts with no mark.
    markpos = -1;
    in = inputstream;
    if(i <= 0)
    {
        throw new IllegalArgumentException("Buffer size <= 0");
    } else
    {
        buf = new byte[i];
        return;
    }
}

    static int defaultBufferSize = 8192;
}

package garteria.microedition.image;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.zip.CRC32;

import javax.microedition.lcdui.Image;

/**
 * Encodes an Image as an 8-bit RGB PNG: signature, IHDR, one IDAT, IEND. Rows are read with
 * getRGB, each led by filter byte 0, and compressed through deflater at level (1 to 9), taken out
 * bufferSize bytes at a time into buffer.
 */
public class PngEncoder {

    /**
     * Static, so one level applies to every encoder. It must lie in 1 to 9 before toPNG runs.
     */
    public static int level;
    public int bufferSize;
    /**
     * buffer must hold at least bufferSize bytes, and deflater must be set before toPNG. Neither
     * is created here.
     */
    public byte[] buffer;
    public DeflateStream deflater;

    public byte[] toPNG(Image img) throws IOException {
        int w = img.getWidth();
        int h = img.getHeight();
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        png.write(new byte[]{(byte) 137, 80, 78, 71, 13, 10, 26, 10});

        ByteArrayOutputStream ihdr = new ByteArrayOutputStream();
        DataOutputStream dos = new DataOutputStream(ihdr);
        dos.writeInt(w);
        dos.writeInt(h);
        // bit depth 8, colour type 2 (RGB), deflate, adaptive filtering, no interlace
        dos.write(new byte[]{8, 2, 0, 0, 0});
        chunk(png, "IHDR", ihdr.toByteArray());

        // Each row is a filter byte plus 3 bytes per pixel: w=10 gives 31 bytes per row.
        byte[] raw = new byte[(w * 3 + 1) * h];
        int[] row = new int[w];
        int n = 0;
        for (int y = 0; y < h; y++) {
            img.getRGB(row, 0, w, 0, y, w, 1);
            raw[n++] = 0;
            for (int x = 0; x < w; x++) {
                raw[n++] = (byte) (row[x] >> 16);
                raw[n++] = (byte) (row[x] >> 8);
                raw[n++] = (byte) row[x];
            }
        }
        ByteArrayOutputStream idat = new ByteArrayOutputStream();
        // Without reset, a deflater already finished by the previous image reports finished at
        // once, and the IDAT comes out empty.
        deflater.reset();
        deflater.setLevel(level);
        deflater.setInput(raw);
        deflater.finish();
        // A deflate call may return 0 bytes. Only finished() says all the output has been taken.
        while (!deflater.finished()) {
            idat.write(buffer, 0, deflater.deflate(buffer, 0, bufferSize));
        }
        chunk(png, "IDAT", idat.toByteArray());
        chunk(png, "IEND", new byte[0]);
        return png.toByteArray();
    }

    static void chunk(ByteArrayOutputStream png, String type, byte[] data) throws IOException {
        DataOutputStream dos = new DataOutputStream(png);
        dos.writeInt(data.length);
        byte[] name = type.getBytes();
        dos.write(name);
        dos.write(data);
        CRC32 crc = new CRC32();
        // The CRC covers the type and the data but not the length field.
        crc.update(name);
        crc.update(data);
        // getValue holds an unsigned 32-bit value in a long. The cast keeps its low 4 bytes for
        // writeInt.
        dos.writeInt((int) crc.getValue());
    }
}

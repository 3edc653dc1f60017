/*
 * Builds the whole BMP in one array: a 54-byte header (14-byte file header, then 40-byte info
 * header), with each integer field written little-endian by put, followed by the pixel rows read
 * from the Image.
 */
package garteria.microedition.image;

import javax.microedition.lcdui.Image;

/**
 * Writes an Image as a 24-bit uncompressed BMP: rows bottom-up, each padded to 4 bytes.
 */
public class BMP {

    Image img;

    public BMP(Image img) {
        this.img = img;
    }

    public byte[] writeImage() {
        int w = img.getWidth();
        int h = img.getHeight();
        // Rounds w*3 up to a multiple of 4. For w = 5, (15 + 3) & ~3 = 16, so each row gets one
        // zero padding byte.
        int rowSize = (w * 3 + 3) & ~3;
        byte[] bmp = new byte[54 + rowSize * h];
        bmp[0] = 'B';
        bmp[1] = 'M';
        put(bmp, 2, bmp.length);
        put(bmp, 10, 54);
        put(bmp, 14, 40);
        put(bmp, 18, w);
        put(bmp, 22, h);
        bmp[26] = 1;
        bmp[28] = 24;
        put(bmp, 34, rowSize * h);
        int[] row = new int[w];
        for (int y = 0; y < h; y++) {
            img.getRGB(row, 0, w, 0, y, w, 1);
            // Image row y goes to file row h-1-y, so the top row is written last. Padding bytes
            // stay zero from allocation.
            int n = 54 + (h - 1 - y) * rowSize;
            for (int x = 0; x < w; x++) {
                // Bytes go out blue, green, red, and the alpha byte of the ARGB value is dropped.
                bmp[n++] = (byte) row[x];
                bmp[n++] = (byte) (row[x] >> 8);
                bmp[n++] = (byte) (row[x] >> 16);
            }
        }
        return bmp;
    }

    /**
     * Stores v little-endian at off.
     */
    static void put(byte[] b, int off, int v) {
        for (int i = 0; i < 4; i++) {
            b[off + i] = (byte) (v >> (8 * i));
        }
    }
}

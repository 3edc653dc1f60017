package garteria.microedition.image;

import java.util.zip.Deflater;

/**
 * The zlib compressor that PngEncoder drives: setLevel, setInput, finish, deflate and finished
 * are java.util.zip.Deflater's.
 */
public class DeflateStream extends Deflater {
}

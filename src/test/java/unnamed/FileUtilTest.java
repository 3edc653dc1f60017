/*
 * Exercises FileUtil on the emulator's E: root: nested folders, overwriting and reading a file,
 * sizes, rename, refusing a folder over a file and deleting a tree. It then checks the path
 * helpers and size formatting.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.IOException;

import org.junit.Test;

import harness.Body;
import harness.Emu;

public class FileUtilTest {

    @Test
    public void foldersFilesRenameSizesAndDeleteATree() throws Throwable {
        Emu.run(Job15.class.getName());
    }

    public static class Job15 extends Body {
        public void run() {
            try {
                FileUtil.newdirs("E:/", "u15/a/b/", 0);
                assertTrue(FileUtil.exists("E:/u15/a/b/"));
                String f = "E:/u15/a/b/f.txt";
                FileUtil.writeBytes(f, "hello".getBytes());
                // The shorter second write must replace the whole file, so the read gives "hi",
                // not "hillo".
                FileUtil.writeBytes(f, "hi".getBytes());
                assertEquals("hi", new String(FileUtil.readBytes(f)));
                assertEquals(2, FileUtil.getSize(f));
                // An empty path gives -1 rather than an exception.
                assertEquals(-1, FileUtil.getSize(""));
                // rename takes only the new name, and the file stays in its folder.
                FileUtil.rename(f, "g.txt");
                assertFalse(FileUtil.exists(f));
                assertEquals(2, FileUtil.getSize("E:/u15/a/b/g.txt"));
                try {
                    FileUtil.newdir("E:/u15/a/b/g.txt");
                    fail("a file is no folder");
                } catch (IOException e) {
                    assertEquals("It is a file:E:/u15/a/b/g.txt", e.getMessage());
                }
                FileUtil.deletedir("E:/u15/");
                assertFalse(FileUtil.exists("E:/u15/"));
            } catch (IOException e) {
                throw new RuntimeException(e);
            }
            assertEquals("b/", FileUtil.getName("E:/a/b/"));
            assertEquals("c.png", FileUtil.getName("E:/a/c.png"));
            assertEquals("E:/a/", FileUtil.getPath("E:/a/c.png"));
            assertEquals("", FileUtil.getPath("c.png"));
            // Per these asserts, getPostfix gives the text from the last '.', '_' or '/' to the
            // end, and "." when none of them occurs.
            assertEquals("/", FileUtil.getPostfix("E:/a/"));
            assertEquals(".gz", FileUtil.getPostfix("E:/x.tar.gz"));
            assertEquals("_jad", FileUtil.getPostfix("app_jad"));
            assertEquals(".", FileUtil.getPostfix("readme"));
            // Up to 1024 stays in bytes; 1536 gives 1.5KB and 3 × 1024 × 1024 gives 3.0MB, with
            // one decimal.
            assertEquals("1024B", FileUtil.SizeToStr(1024));
            assertEquals("1.5KB", FileUtil.SizeToStr(1536));
            assertEquals("3.0MB", FileUtil.SizeToStr(3 * 1024 * 1024));
        }
    }
}

/*
 * Parses a small INI text with case folding on and checks sections, keys, comments, repeated keys,
 * edits and listings. It repeats one lookup with exact matching, then checks how splitString
 * handles empty fields and an empty separator.
 */
package garteria.microedition.io;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.io.ByteArrayInputStream;
import java.util.Enumeration;
import java.util.Vector;

import org.junit.Test;

public class IniFileTest {

    static String list(Enumeration e) {
        Vector v = new Vector();
        while (e.hasMoreElements()) {
            v.addElement(e.nextElement());
        }
        return v.toString();
    }

    @Test
    public void sectionsCommentsCaseAddGetRemoveList() throws Exception {
        String text = "top=1\n[Main]\n\tKey = Value ; comment\r\nplain line\n; only a comment\n[Empty]\n"
                + "[Other]\nx=1\nx=2\n[open\n";
        IniFile ini = new IniFile(new ByteArrayInputStream(text.getBytes("UTF-8")), true);
        // Section names come back lower-cased, with "" for keys placed before any header. [Empty]
        // has no keys and is not listed, and "[open" is not a section.
        assertEquals("[, main, other]", list(ini.listSections()));
        assertEquals("1", ini.getRecord(null, "TOP"));
        // Text after ';' is dropped, whitespace around key and value is trimmed, and a \r\n ending
        // reads like \n.
        assertEquals("Value", ini.getRecord("MAIN", "key"));
        // A line without '=' is a key whose value is the line itself.
        assertEquals("plain line", ini.getRecord("main", "plain line"));
        assertEquals("[key, plain line]", list(ini.listKeys("Main")));
        // For a repeated key the later value wins, yet listKeys keeps both x entries; the unclosed
        // "[open" line reads as a key.
        assertEquals("2", ini.getRecord("other", "x"));
        assertEquals("[x, x, open]", list(ini.listKeys("other")));
        assertNull(ini.listKeys("empty"));
        assertNull(ini.getRecord("main", ""));

        ini.addRecord("New", "K", "v");
        assertEquals("v", ini.getRecord("new", "k"));
        // A null section and null key store the value under the top section, with the value as its
        // own key.
        ini.addRecord(null, null, "alone");
        assertEquals("alone", ini.getRecord("", "alone"));
        ini.removeRecord("main", "KEY");
        assertNull(ini.getRecord("main", "key"));
        assertEquals("[plain line]", list(ini.listKeys("main")));
        ini.removeSection("Other");
        assertEquals("[, main, new]", list(ini.listSections()));
        assertNull(ini.listKeys("other"));

        IniFile exact = new IniFile(new ByteArrayInputStream("[Main]\nKey=V\n".getBytes()), false);
        assertNull(exact.getRecord("main", "Key"));
        assertEquals("V", exact.getRecord("Main", "Key"));
        // Empty fields between and after separators are kept, and an empty separator leaves the
        // string whole.
        assertArrayEquals(new String[]{"a", "", "b"}, IniFile.splitString("a,,b", ","));
        assertArrayEquals(new String[]{"a", ""}, IniFile.splitString("a,", ","));
        assertArrayEquals(new String[]{"a|b"}, IniFile.splitString("a|b", ""));
    }
}

package garteria.microedition.io;

import java.io.IOException;

/**
 * sections maps a section name to a Hashtable of key to value. keylists maps the same name to a
 * Vector of keys in the order they were added. sectlist keeps the section names in order. A
 * repeated key keeps its last value in the table but appears again in the key list.
 */
public class IniFile
{
    /** This is a hashtable of sections. */
    protected java.util.Hashtable sections;

    /** This is true when the ini file ignores the case of section names and keys.
        All [section] names and keys are lower case when this is true. */
    protected boolean ignorecase;

    /** This is a list of section names in order of creation. */
    protected java.util.Vector sectlist;

    /** This is a hashtable of lists of key names in order of creation. */
    protected java.util.Hashtable keylists;

    /** Here we read a text file and process it as an INI file.  We assume all
        lines fit in memory.  If ignorecase == true, the case of [section] and keys
        is ignored and all [section] and keys are converted to lower case. */
    public void read(java.io.InputStream is, boolean ig)
    throws java.io.IOException
    {
        // Replaces everything read or added before.
        sections=new java.util.Hashtable();
        ignorecase=ig;
        sectlist=new java.util.Vector();
        keylists=new java.util.Hashtable();
        // Records that come before any header go to the section "".
        String sect="", line;
        java.util.Hashtable table=null; // Not always needed.
        java.util.Vector list=null; // Not always needed.
        while((line=readline(is))!=null)
        {
            // The '=' is checked before '[', so "[a=b]" becomes the key "[a" with the value "b]".
            int inx=line.indexOf('=');
            if(inx>=0) // There's an equals sign, somewhere...
            {
                // table is reset at every header and created only when a record arrives. A header
                // with no records never becomes a section.
                if(table==null) // No [section] header?
                {
                    table=(java.util.Hashtable)sections.get(sect);
                    if(table==null) // Should be unusual.
                    {
                        table=new java.util.Hashtable();
                        sections.put(sect,table);
                        list=new java.util.Vector();
                        keylists.put(sect,list);
                        sectlist.addElement(sect);
                    }
                    else
                        list=(java.util.Vector)keylists.get(sect);
                }
                // We have an equals sign
                String val=line.substring(inx+1).trim();
                String key;
                if(ignorecase)
                    key=line.substring(0,inx).trim().toLowerCase();
                else
                    key=line.substring(0,inx).trim();
                table.put(key,val); // Key, value pair.
                list.addElement(key); // Remember order of keys.
            }
            else
                if((inx=line.indexOf('['))>=0) // [section] header
                {
                    // Text before '[' and after ']' is dropped, and the name is not trimmed. For
                    // example, "x[Main] y" with ignorecase gives the section "main".
                    String s=line.substring(1+inx);
                    inx=s.indexOf(']');
                    if(inx>=0) // End ']' in the line
                    {
                        s=(ignorecase?s.substring(0,inx).toLowerCase():s.substring(0,inx));
                        sect=s;
                        table=null; // Will be initialized on demand...
                    }

                    else // No closing ']': keep the text after '[' as a record.
                    {
                        if(table==null)
                        {
                            table=(java.util.Hashtable)sections.get(sect);
                            if(table==null) // Should be unusual.
                            {
                                table=new java.util.Hashtable();
                                sections.put(sect,table);
                                list=new java.util.Vector();
                                keylists.put(sect,list);
                                sectlist.addElement(sect);
                            }
                            else
                                list=(java.util.Vector)keylists.get(sect);
                        }
                        // The text after '[' is stored as both key and value, as is and not
                        // lowercased.
                        table.put(s,s);
                        list.addElement(s); // Remember order of keys.
                    }
                }
                else // No equals sign or [section] header
                {
                    if(table==null) // No [section] header?
                    {
                        table=(java.util.Hashtable)sections.get(sect);
                        if(table==null) // Should be unusual.
                        {
                            table=new java.util.Hashtable();
                            sections.put(sect,table);
                            list=new java.util.Vector();
                            keylists.put(sect,list);
                            sectlist.addElement(sect);
                        }
                        else
                            list=(java.util.Vector)keylists.get(sect);
                    }
                    // Stored as is and not lowercased, so getRecord with ignorecase finds it only
                    // if the line is already lowercase.
                    table.put(line, line); // Line, line records.
                    list.addElement(line); // Remember order of keys.
                }
        }
    }

    /** We put a key-value pair into a saved record. If the section is null,
        we put it into the record with header "". If key is not supplied,
        we use the value. */
    public void addRecord(String section, String key, String value)
    {
        if(value==null) value="";
        // An empty key falls back to the value, the same way read() stores lines without '='.
        if(key==null||key.length()==0) key=value;
        if(section==null) section="";
        if(ignorecase)
        {
            section=section.toLowerCase();
            key=key.toLowerCase();
        }
        java.util.Hashtable table=(java.util.Hashtable)sections.get(section);
        java.util.Vector list;
        if(table==null)
        {
            table=new java.util.Hashtable();
            sections.put(section,table);
            list=new java.util.Vector();
            keylists.put(section,list);
            sectlist.addElement(section);
        }
        else
            list=(java.util.Vector)keylists.get(section);
        table.put(key,value);
        list.addElement(key);
    }

    /** Retrieve a record for a parameter value, optionally from a section. */
    public String getRecord(String section, String key)
    {
        // A null or empty key never matches.
        if(key==null||key.length()==0) return null; // No key value
        if(section==null) section="";
        if(ignorecase) { section=section.toLowerCase(); key=key.toLowerCase(); }
        java.util.Hashtable table=(java.util.Hashtable)sections.get(section);
        if(table==null) return null; // Unknown section.
        return (String)table.get(key);
    }

    /** Split a text at each occurrence of a separator. If the text is empty or
        no separator is given, a one-element array with the text is returned. */
    public static String[] splitString(String text, String separator)
    {
        if(text==null) return null;
        // Empty parts are kept. For example, ("a,,b", ",") gives {"a", "", "b"}, and "a," gives
        // {"a", ""}.
        if(text.equals("")||separator==null||separator.length()==0) return new String[]{text};
        // Here we have a splitter, so we break down our string into a vector
        java.util.Vector vec=new java.util.Vector();
        int ba,bp=0,lt=separator.length();
        while((ba=text.indexOf(separator,bp))!=-1) // Break it up
            { vec.addElement(text.substring(bp,ba)); bp=ba+lt; }
        vec.addElement(text.substring(bp)); // Again the remainder
        String[] flt = new String[vec.size()]; vec.copyInto(flt);
        return flt;
    }

    /** We delete a key-value pair from a section. */
    public void removeRecord(String section, String key)
    {
        if(section==null) section="";
        if(ignorecase)
        {
            section=section.toLowerCase();
            key=key.toLowerCase();
        }
        java.util.Hashtable table=(java.util.Hashtable)sections.get(section);
        if(table==null) return;
        // removeElement drops only the first matching entry, so earlier duplicates of the key stay
        // listed.
        table.remove(key);
        ((java.util.Vector)keylists.get(section)).removeElement(key);
    }

    /** We delete a [section] header plus all its records. */
    public void removeSection(String section)
    {
        if(section==null) section="";
        if(ignorecase) section=section.toLowerCase();
        sections.remove(section);
        keylists.remove(section);
        sectlist.removeElement(section);
    }

    /** List the sections in order of creation. */
    public java.util.Enumeration listSections()
    {
        return sectlist.elements();
    }

    /** List the keys in a section in order of creation. */
    public java.util.Enumeration listKeys(String section)
    {
        if(section==null) section=""; // Default is an unnamed header.
        if(ignorecase) section=section.toLowerCase();
        java.util.Vector list = (java.util.Vector)keylists.get(section);
        if(list==null) return null;
        return list.elements();
    }

    /** This reads a line from the java.io.InputStream, returning null if we're at the end. */
    protected String readline(java.io.InputStream is)
    throws java.io.IOException
    {
        StringBuffer buf=new StringBuffer();
        // Ends once available() reports 0. This relies on the stream reporting all of its
        // remaining bytes.
        if(is.available()<=0) return null;
        for(;is.available()>0;)
        {
            // Lines that are empty after comment removal are skipped and the next line is read.
            buf.setLength(0); // Start the buffer.
            while(is.available()>0)
            {
                char c=readCharUTF(is);
                // Tabs are removed, not turned into spaces, so "a\t=b" reads as "a=b".
                if(c=='\n') break;
                else if(c=='\t') continue; // Tabs are skipped.
                else if(c!='\r') buf.append(c);
            }
            String s = buf.toString(); // Set the string from the buffer.
            // A ';' anywhere cuts off the rest of the line, including inside a value.
            int inx=s.indexOf(";");
            String trimmed=s.trim();
            if(inx>=0) trimmed=s.substring(0,inx).trim(); // Cut off an end-of-line ";" comment.
            if(trimmed.length()>0) return trimmed;
        }
        return null;
    }

    public char readCharUTF(java.io.InputStream is)
    throws IOException
    {
        int c1;
        int c2;
        int c3;
        if((c1=is.read())==-1) return (char)-1;
        if((c1&0x80)==0)
            return (char)c1;
        if((c1&0xe0)==0xc0)
        {
            // A bad continuation byte has already been read and is lost.
            if(((c2=is.read())&0xc0)==0x80)
                return (char)((c1 & 0x1f) << 6 | c2 & 0x3f);
        } else
        if((c1&0xf0)==0xe0)
        {
            c2=is.read();
            c3=is.read();
            if((c2&0xc0)==0x80 && (c3&0xc0)==0x80)
                return (char)((c1 & 0x0f) << 12 | (c2 & 0x3f) << 6 | c3 & 0x3f);
        }

        return 0;
    }

    /** Constructor taking a resource INI file name and whether ignore-case is desired. */
    public IniFile(String fname, boolean ig) // It's in the resources
    throws java.io.IOException
    {
        // A name without a leading '/' is looked up relative to java/lang. A missing resource
        // gives null, and read() then fails on is.available().
        java.io.InputStream is=String.class.getResourceAsStream(fname);
        try
        {
            read(is,ig);
        }
        finally
        {
            is.close();
        }
    }

    /** Constructor taking an already opened stream and whether ignore-case is desired. */
    public IniFile(java.io.InputStream is, boolean ig)
    throws java.io.IOException
    {
        read(is,ig);
    }

    /** Constructor taking whether ignore-case is desired. */
    public IniFile(boolean ig)
    {
        // Sets up the same empty state as read() so that addRecord and getRecord work without any
        // input.
        sections=new java.util.Hashtable();
        ignorecase=ig;
        sectlist=new java.util.Vector();
        keylists=new java.util.Hashtable();
    }

}

package com.evnotro.rdm.util;

import java.io.CharArrayWriter;
import java.io.IOException;
import java.io.Reader;
import java.util.Arrays;

/**
 * The chars of a clob, held in memory and addressed by 0-based positions. A read at or past the
 * end gives -1; a write past the end grows the clob, and the gap reads as '\0'. One handler is
 * shared by the clob and all of its streams, readers and writers.
 */
public class ClobHandler {

    private char[] buf;
    private int count;

    /**
     * Opens an empty clob.
     */
    public ClobHandler() throws IOException {
        buf = new char[0];
        count = 0;
    }

    /**
     * Opens a clob holding the rest of reader, which is read to its end but not closed.
     */
    public ClobHandler(Reader reader) throws IOException {
        CharArrayWriter w = new CharArrayWriter();
        reader.transferTo(w);
        buf = w.toCharArray();
        count = buf.length;
    }

    /**
     * Opens a clob holding a copy of carr.
     */
    public ClobHandler(char[] carr) throws IOException {
        buf = carr.clone();
        count = buf.length;
    }

    public long size() throws IOException {
        return count;
    }

    /**
     * Returns the char at pos, or -1 at or past the end.
     */
    public int read(long pos) throws IOException {
        if (pos >= count) {
            return -1;
        }
        return buf[(int) pos];
    }

    public int read(long pos, char[] b) throws IOException {
        return read(pos, b, 0, b.length);
    }

    /**
     * Copies up to len chars from pos into b at off, and returns their count, or -1 at or past the
     * end.
     */
    public int read(long pos, char[] b, int off, int len) throws IOException {
        if (pos >= count) {
            return -1;
        }
        int n = (int) Math.min(len, count - pos);
        System.arraycopy(buf, (int) pos, b, off, n);
        return n;
    }

    public void write(long pos, char c) throws IOException {
        ensureSize(pos + 1);
        buf[(int) pos] = c;
    }

    public void write(long pos, char[] c) throws IOException {
        write(pos, c, 0, c.length);
    }

    public void write(long pos, char[] c, int off, int len) throws IOException {
        ensureSize(pos + len);
        System.arraycopy(c, off, buf, (int) pos, len);
    }

    /**
     * Shortens the clob to len chars; a len at or past the end changes nothing.
     */
    public void truncate(long len) throws IOException {
        if (len < count) {
            count = (int) len;
        }
    }

    /**
     * Grows the clob to end chars if it is shorter, zeroing the new part.
     */
    private void ensureSize(long end) throws IOException {
        if (end <= count) {
            return;
        }
        if (end > Integer.MAX_VALUE - 8) {
            throw new IOException("Clob too large");
        }
        if (end > buf.length) {
            buf = Arrays.copyOf(buf, (int) Math.max(end, Math.min(2L * buf.length, Integer.MAX_VALUE - 8)));
        }
        // Chars left behind by truncate may still lie past count.
        Arrays.fill(buf, count, (int) end, '\0');
        count = (int) end;
    }
}

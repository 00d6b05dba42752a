/*
 * Exposes a range of a character large object as a byte stream, reading through the ClobHandler at
 * an absolute position that each read moves forward. The readable range runs from the starting
 * position up to maxlen. For the whole object maxlen is the handler's size, and for a slice it is
 * pos plus len. Closing drops the handler, so each method that checks for it then throws
 * IOException. mark and reset only copy positions, so the readlimit passed to mark is ignored and
 * any distance can be reset.
 */
package com.evnotro.rdm.jdbc;

import com.evnotro.rdm.util.ClobHandler;

import java.io.IOException;
import java.io.InputStream;

class RDMClobInputStream extends InputStream {

    long pos; //current position for reading
    long maxlen; //end offset
    long markpos; //for mark/reset
    ClobHandler clobhandler;

    public RDMClobInputStream(ClobHandler clobhandler) throws IOException {
        this.pos = 0;
        this.markpos = 0;
        this.clobhandler = clobhandler;
        this.maxlen = clobhandler.size();
    }

    public RDMClobInputStream(ClobHandler clobhandler, long pos, long len) throws IOException {
        this.pos = pos;
        this.markpos = pos;
        this.clobhandler = clobhandler;
        this.maxlen = pos + len;
    }

    public int available() throws IOException {
        if (clobhandler == null)
            throw new IOException("InputStream is closed");
        
        // The remaining count is clamped to the int range and to zero, so a position at or past
        // the end reports 0; for example, maxlen 10 and pos 12 give 0, not -2.
        return (int) Math.max(0, Math.min(maxlen - pos, Integer.MAX_VALUE));
    }

    public void close() throws IOException {
        this.clobhandler = null;
    }

    public void mark(int readlimit) {
        this.markpos = pos;
    }

    public boolean markSupported() {
        return true;
    }

    public int read() throws IOException {
        if (clobhandler == null)
            throw new IOException("InputStream is closed");

        // A char is fetched only while pos is below maxlen, and pos moves only when the handler
        // returns something other than -1.
        int c = (pos < maxlen) ? clobhandler.read(pos) : -1;

        if (c != -1)
            pos++;

        return c;
    }
    
    private int _read(byte[] b, int off, int len) throws IOException {
        if (pos >= maxlen)
            return (len == 0) ? 0 : -1;
        // The buffer holds no more than the chars left in range; for example, len 100 with 30
        // chars left allocates 30.
        char[] carray = new char[(int) Math.min(len, maxlen - pos)];
        // len is reused for the handler's count, which is copied, added to pos and returned; -1
        // passes through unchanged.
        len = clobhandler.read(pos, carray);

        if (len != -1) {
            for (int i = 0; i < len; i++) {
                // Each char is narrowed to its low 8 bits when stored as a byte.
                b[off + i] = (byte) carray[i];
            }
            pos += len;
        }

        return len;
    }

    public int read(byte[] b) throws IOException {
        if (clobhandler == null)
            throw new IOException("InputStream is closed");

        if (b == null)
            throw new NullPointerException();

        return _read(b, 0, b.length);
    }

    public int read(byte[] b, int off, int len) throws IOException {
        if (clobhandler == null)
            throw new IOException("InputStream is closed");

        if (b == null)
            throw new NullPointerException();

        // The off + len < 0 test catches int overflow of the sum before it can slip past the
        // length check.
        if (off < 0 || len < 0 || off + len < 0 || off + len > b.length)
            throw new IndexOutOfBoundsException();		   

        return _read(b, off, len);
    }

    public void reset() throws IOException {
        if (clobhandler == null)
            throw new IOException("InputStream is closed");

        pos = markpos;
    }
    
    public long skip(long n) throws IOException {
        if (clobhandler == null)
            throw new IOException("InputStream is closed");
        
        long len = Math.min(n, maxlen - pos);

        pos += len;
        
        return len;
    }
    
}

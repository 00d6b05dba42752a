/*
 * Reads chars from a character large object through the ClobHandler, keeping an absolute position
 * that each read or skip moves forward and never past maxlen. Bulk reads let the handler fill the
 * caller's array directly, and the CharBuffer form goes through a temporary array and the
 * bounds-checked path. mark and reset copy positions, so any read-ahead distance can be reset.
 * Closing drops the handler, and the methods that check for it then throw IOException.
 */
package com.evnotro.rdm.jdbc;

import com.evnotro.rdm.util.ClobHandler;

import java.io.IOException;
import java.io.Reader;
import java.nio.CharBuffer;

class RDMClobReader extends Reader {

    ClobHandler clobhandler;
    long pos;
    long markpos;
    long maxlen;

    public RDMClobReader(ClobHandler clobhandler) throws IOException {
        this.clobhandler = clobhandler;
        this.pos = 0;
        this.markpos = 0;
        this.maxlen = clobhandler.size();
    }

    public RDMClobReader(ClobHandler clobhandler, long pos, long len) throws IOException {
        this.clobhandler = clobhandler;
        this.pos = pos;
        this.markpos = pos;
        // maxlen is kept as the end offset, as the other constructor keeps the size.
        this.maxlen = pos + len;
    }

    public void close() {
        clobhandler = null;
    }

    public void mark(int readAheadLimit) throws IOException {
        if (this.clobhandler == null)
            throw new IOException();

        markpos = pos;
    }

    public boolean markSupported() {
        return true;
    }

    public int read() throws IOException {
        if (clobhandler == null)
            throw new IOException();

        // A char is fetched only below maxlen, and pos advances only when the handler returns
        // something other than -1.
        int c = (pos < maxlen) ? clobhandler.read(pos) : -1;

        if (c != -1)
            pos++;

        return c;
    }

    public int read(char[] cbuf) throws IOException {
        return read(cbuf, 0, (cbuf == null ? 0 : cbuf.length));
    }

    public int read(char[] cbuf, int off, int len) throws IOException {
        if (clobhandler == null)
            throw new IOException();
			
        if (cbuf == null)
            throw new NullPointerException();

        // The off + len < 0 test catches int overflow of the sum.
        if (off < 0 || len < 0 || off + len < 0 || off + len > cbuf.length)
            throw new IndexOutOfBoundsException();
			
        // At the end of the range, a zero-length request returns 0 and any other request returns
        // -1, as Reader requires.
        if (pos >= maxlen)
            return (len == 0) ? 0 : -1;
        // The handler writes into cbuf from off and is asked for no more than the chars left
        // before maxlen. Its count, or -1, is what moves pos and is returned.
        len = clobhandler.read(pos, cbuf, off, (int) Math.min(len, maxlen - pos));
        if (len != -1)
            pos += len;

        return len;
    }

    public int read(CharBuffer target) throws IOException {
        // Each call reads at most 1024 chars, and no more than the target has room for.
        char[] cbuf = new char[Math.min(1024, target.remaining())];
        // Going through read(char[]) applies the closed, bounds and end checks, and only the chars
        // actually read are copied into target.
        int len = read(cbuf);

        if (len != -1)
            target.put(cbuf, 0, len);

        return len;
    }

    public boolean ready() throws IOException {
        if (this.clobhandler == null)
            throw new IOException();

        return true;
    }

    public void reset() throws IOException {
        this.pos = markpos;
    }

    public long skip(long n) throws IOException {
        if (clobhandler == null)
            throw new IOException();

        if (n < 0)
            throw new IllegalArgumentException();

        // At or past the end nothing is skipped. Otherwise n is cut to the chars left; for
        // example, pos 8, maxlen 10 and n 5 skip 2.
        if (pos >= maxlen)
            return 0;

        if (maxlen - pos < n)
            n = maxlen - pos;

        pos += n;

        return n;
    }
}

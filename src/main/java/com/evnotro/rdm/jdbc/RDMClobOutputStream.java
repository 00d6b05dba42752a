/*
 * Writes bytes into a character large object through the ClobHandler, turning each byte into the
 * char with the same unsigned value and writing it at pos. After each write, pos moves past what
 * was written. Closing drops the handler, so later writes throw IOException. flush does nothing
 * because each write goes straight to the handler.
 */
package com.evnotro.rdm.jdbc;

import com.evnotro.rdm.util.ClobHandler;

import java.io.IOException;
import java.io.OutputStream;

class RDMClobOutputStream extends OutputStream {
    long pos; //current write position
    ClobHandler clobhandler;

    RDMClobOutputStream(ClobHandler clobhandler, long pos) {
        this.pos = pos;
        this.clobhandler = clobhandler;
    }

    public void close() {
        this.clobhandler = null;
    }

    public void flush() {
    }

    public void write(byte[] b) throws IOException {
        write(b, 0, (b == null ? 0 : b.length));
    }

    public void write(byte[] b, int off, int len) throws IOException {
        if (clobhandler == null) {
            throw new IOException();
        }

        if (b == null) {
            throw new NullPointerException();
        }

        if (off < 0 || len < 0 || off + len > b.length) {
            throw new IndexOutOfBoundsException();
        }

        char[] carray = new char[len];
		
        for (int i = 0; i < len; i++) {
            // Masking with 0xFF keeps the value unsigned, so byte -1 becomes char 255 rather than
            // a sign-extended code.
            carray[i] = (char) (b[off + i] & 0xFF);
        }
        
        clobhandler.write(pos, carray);
        // pos moves by the requested len, so consecutive writes land one after another.
        pos += len;
    }

    public void write(int b) throws IOException {
        if (clobhandler == null)
            throw new IOException();

        char[] chars = new char[1];
        chars[0] = (char) (b & 0xFF);
        clobhandler.write(pos, chars);
        pos++;
    }
    
}

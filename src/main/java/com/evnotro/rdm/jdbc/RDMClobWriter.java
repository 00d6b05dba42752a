/*
 * Writes chars into a character large object through the ClobHandler at pos. Each write moves pos
 * by the count written, so successive writes follow one another. String, CharSequence and array
 * forms all end in a handler write call, and the private helpers share that call and the position
 * update. close and flush leave the handler in place, so writes after close still reach the
 * object.
 */
package com.evnotro.rdm.jdbc;

import com.evnotro.rdm.util.ClobHandler;

import java.io.IOException;
import java.io.Writer;

class RDMClobWriter extends Writer {

    long pos; //current write position
    ClobHandler clobhandler;
	
    RDMClobWriter(ClobHandler clobhandler, long pos) {
        this.clobhandler = clobhandler;
        this.pos = pos;
    }

    public Writer append(char c) throws IOException {
        // The single char goes to the handler as is, without building an array.
        clobhandler.write(pos, c);
        pos++;

        return this;
    }
	
    private Writer _append(CharSequence cs, int start, int end) throws IOException {
        // The chosen span is copied into a new char array, and pos moves by end - start; for
        // example, start 2 and end 5 write 3 chars.
        clobhandler.write(pos, cs.subSequence(start, end).toString().toCharArray());
        pos += end - start;
		
        return this;
    }

    public Writer append(CharSequence cs) throws IOException {
        // A null sequence appends the text "null", as Writer.append does.
        if (cs == null) {
            cs = "null";
        }

        return _append(cs, 0, cs.length());
    }

    public Writer append(CharSequence cs, int start, int end) throws IOException {
        if (cs == null) {
            // With a range, the indexes apply to the text "null"; for example, start 1 and end 3
            // write "ul".
            cs = "null";
        }

        if (start < 0 || end < 0 || start > end || end > cs.length()) {
            throw new IndexOutOfBoundsException();
        }
		
        return _append(cs, start, end);
    }

    public void close() throws IOException {
        // do nothing for clob
    }

    public void flush() throws IOException {
        // do nothing for clob
    }

    private void _write(char[] cb, int off, int len) throws IOException {
        // Offset and length pass through to the handler, so only the given slice is written.
        clobhandler.write(pos, cb, off, len);
        pos += len;
    }
    
    public void write(char[] cb) throws IOException {
        if (cb == null) {
            throw new NullPointerException();
        }

        _write(cb, 0, cb.length);
    }

    public void write(char[] cb, int off, int len) throws IOException {
        if (cb == null) {
            throw new NullPointerException();
        }
		
        // A negative length or a slice past the array end is rejected before anything is written.
        if (off < 0 || len < 0 || off + len > cb.length) {
            throw new IndexOutOfBoundsException();
        }

        _write(cb, off, len);
    }

    public void write(int c) throws IOException {
        // The cast keeps the low 16 bits of c, as Writer.write(int) specifies.
        clobhandler.write(pos, (char) c);
        pos++;
    }
	
    private void _write(String str, int off, int len) throws IOException {
        // substring copies exactly len chars from off, and pos moves by len.
        clobhandler.write(pos, str.substring(off, off + len).toCharArray());
        pos += len;
    }

    public void write(String str) throws IOException {
        if (str == null) {
            throw new NullPointerException();
        }

        _write(str, 0, str.length());
    }

    public void write(String str, int off, int len) throws IOException {
        if (str == null) {
            throw new NullPointerException();
        }

        if (off < 0 || len < 0 || off + len > str.length()) {
            throw new IndexOutOfBoundsException();
        }

        _write(str, off, len);
    }
}

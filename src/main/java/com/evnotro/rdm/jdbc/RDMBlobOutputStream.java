/*
 * Writes bytes into a BlobHandler starting at a fixed 0-based offset and advances its own position
 * after each write, so consecutive writes land end to end. Nothing is buffered; each write goes
 * straight to the handler. close() only drops the reference, after which flush and write throw
 * IOException.
 */
package com.evnotro.rdm.jdbc;

import com.evnotro.rdm.util.BlobHandler;

import java.io.IOException;
import java.io.OutputStream;

/**
 * An output stream over a blob field. 
 */
class RDMBlobOutputStream extends OutputStream {

    // data stream position
    long pos;
    BlobHandler blobhandler;

    /** Constructs instance of RDMBlobOutputStream, wrapping a BlobHandler.
    *
    * @param wrapped The wrapped BlobHandler.
    * @param start   The 0 relative starting position.
    */
    public RDMBlobOutputStream(BlobHandler wrapped, long start) {
        pos = start;
        blobhandler = wrapped;
    }

    @Override
    public void close() throws IOException {
        // The handler is shared with the Blob that made this stream, so it is only dropped here,
        // not closed.
        blobhandler = null;
    }
    
    @Override
    public void flush() throws IOException {
        // With no buffer, flush only reports whether the stream has been closed.
        if (blobhandler == null) {
            throw new IOException();
        }
    }

    @Override
    public void write(byte[] b) throws IOException {
        write(b, 0, (b == null ? 0 : b.length));
    }

    @Override
    public void write(byte[] b, int off, int len) throws IOException {
        if (blobhandler == null) {
            throw new IOException();
        }
        if (b == null) {
            throw new NullPointerException();
        }
        // The off + len >= 0 test rejects an int overflow of the sum when both values are
        // non-negative.
        if ((off >= 0) && (len >= 0) && ((off + len) >= 0) &&
            ((off + len) <= b.length)) {
            blobhandler.write(pos, b, off, len);
            pos += len;
        } else {
            throw new IndexOutOfBoundsException();
        }
    }

    @Override
    public void write(int b) throws IOException {
        if (blobhandler == null) {
            throw new IOException();
        }
        // The cast keeps only the low 8 bits of the int.
        blobhandler.write(pos, (byte)b);
        pos++;
    }
}

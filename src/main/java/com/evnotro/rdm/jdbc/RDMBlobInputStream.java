package com.evnotro.rdm.jdbc;

import com.evnotro.rdm.util.BlobHandler;

import java.io.IOException;
import java.io.InputStream;

/**
 * An input stream over a blob field. 
 */
class RDMBlobInputStream extends InputStream {

    // data stream position
    long pos;
    /**
     * The end offset: the blob size at construction, or start plus length for the ranged
     * constructor.
     */
    long maxlen;
    long markpos;
    BlobHandler blobhandler;

    /** Constructs instance of RDMBlobInputStream, wrapping a BlobHandler.
    *
    * @param wrapped The wrapped BlobHandler.
    * @throws IOException if unable to get length of input BlobHandler.
    */
    public RDMBlobInputStream(BlobHandler wrapped) throws IOException {
        pos = 0;
        markpos = 0;
        blobhandler = wrapped;
        maxlen = wrapped.size();
    }

    /** Constructs instance of RDMBlobInputStream, wrapping a BlobHandler.
    *
    * @param wrapped The wrapped BlobHandler.
    * @param start   The 0 relative starting position.
    * @param length  The number of bytes desired.
    */
    public RDMBlobInputStream(BlobHandler wrapped, long start, long length) throws IOException {
        // The mark starts at start, so reset() without a prior mark() returns to the beginning of
        // the range.
        pos = start;
        markpos = start;
        blobhandler = wrapped;
        maxlen = start + length;
    }

    @Override
    public int available() throws IOException {
        if (blobhandler == null) {
            throw new IOException();
        }
        // Capped because available() must return an int.
        return (int)Math.max(0, Math.min(maxlen - pos, Integer.MAX_VALUE));
    }

    @Override
    public void close() throws IOException {
        // Only this stream's reference is dropped; the shared handler stays open. Later calls on
        // this stream throw IOException.
        blobhandler = null;
    }
    
    @Override
    public void mark(int readlimit) {
        // readlimit is ignored because any earlier position can be read again from the handler.
        markpos = pos;
    }

    @Override
    public boolean markSupported() {
        return true;
    }

    @Override
    public int read() throws IOException {
        if (blobhandler == null) {
            throw new IOException();
        }
        int b = (pos < maxlen) ? blobhandler.read(pos) : -1;
        // The position advances only when a byte was returned, so reading at the end leaves it
        // unchanged.
        if (b != -1) {
            pos++;
        }
        return b;
    }

    @Override
    public int read(byte[] b) throws IOException {
        // A null array becomes length 0, so the three-argument form throws NullPointerException.
        return read(b, 0, (b == null ? 0 : b.length));
    } 

    @Override
    public int read(byte[] b, int off, int len) throws IOException {
        if (blobhandler == null) {
            throw new IOException();
        }
        if (b == null) {
            throw new NullPointerException();
        }
        // The (off + len) >= 0 test catches int overflow. For example, off 1 plus len
        // Integer.MAX_VALUE wraps to a negative number.
        if ((off >= 0) && (len >= 0) && ((off + len) >= 0) &&
            ((off + len) <= b.length)) {
            if (pos >= maxlen) {
                return (len == 0) ? 0 : -1;
            }
            len = blobhandler.read(pos, b, off, (int)Math.min(len, maxlen - pos));
            if (len != -1) {
                pos += len;
            }
            return len;
        }
        throw new IndexOutOfBoundsException();
    }

    @Override
    public void reset() throws IOException {
        if (blobhandler == null) {
            throw new IOException();
        }
        pos = markpos;
    }

    @Override
    public long skip(long n) throws IOException {
        if (blobhandler == null) {
            throw new IOException();
        }
        long skipped = Math.min(n, (maxlen - pos));
        if ((skipped < 0) || (skipped > maxlen)) {
           skipped = n;   
        }
        pos += skipped;
        return skipped;
    }
}

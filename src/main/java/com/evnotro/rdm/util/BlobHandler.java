package com.evnotro.rdm.util;

import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;

/**
 * The bytes of a blob, held in memory and addressed by 0-based positions. A read at or past the
 * end gives -1; a write past the end grows the blob, and the gap reads as zero bytes. One handler
 * is shared by the blob and all of its streams.
 */
public class BlobHandler {

    private byte[] buf;
    private int count;

    /**
     * Opens an empty blob.
     */
    public BlobHandler() throws IOException {
        buf = new byte[0];
        count = 0;
    }

    /**
     * Opens a blob holding a copy of barray.
     */
    public BlobHandler(byte[] barray) throws IOException {
        buf = barray.clone();
        count = buf.length;
    }

    /**
     * Opens a blob holding the rest of istr, which is read to its end but not closed.
     */
    public BlobHandler(InputStream istr) throws IOException {
        buf = istr.readAllBytes();
        count = buf.length;
    }

    /**
     * Drops the bytes; the blob is empty afterwards.
     */
    public void close() {
        buf = new byte[0];
        count = 0;
    }

    public long size() throws IOException {
        return count;
    }

    /**
     * Returns the byte at pos as 0..255, or -1 at or past the end.
     */
    public int read(long pos) throws IOException {
        if (pos >= count) {
            return -1;
        }
        return buf[(int) pos] & 0xFF;
    }

    /**
     * Copies up to len bytes from pos into b at off, and returns their count, or -1 at or past the
     * end.
     */
    public int read(long pos, byte[] b, int off, int len) throws IOException {
        if (pos >= count) {
            return -1;
        }
        int n = (int) Math.min(len, count - pos);
        System.arraycopy(buf, (int) pos, b, off, n);
        return n;
    }

    public void write(long pos, byte b) throws IOException {
        ensureSize(pos + 1);
        buf[(int) pos] = b;
    }

    public void write(long pos, byte[] b, int off, int len) throws IOException {
        ensureSize(pos + len);
        System.arraycopy(b, off, buf, (int) pos, len);
    }

    /**
     * Shortens the blob to len bytes; a len at or past the end changes nothing.
     */
    public void truncate(long len) throws IOException {
        if (len < count) {
            count = (int) len;
        }
    }

    /**
     * Grows the blob to end bytes if it is shorter, zeroing the new part.
     */
    private void ensureSize(long end) throws IOException {
        if (end <= count) {
            return;
        }
        if (end > Integer.MAX_VALUE - 8) {
            throw new IOException("Blob too large");
        }
        if (end > buf.length) {
            buf = Arrays.copyOf(buf, (int) Math.max(end, Math.min(2L * buf.length, Integer.MAX_VALUE - 8)));
        }
        // Bytes left behind by truncate may still lie past count.
        Arrays.fill(buf, count, (int) end, (byte) 0);
        count = (int) end;
    }
}

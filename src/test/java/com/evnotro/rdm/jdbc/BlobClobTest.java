/*
 * Drives the in-memory blob and clob through their JDBC-style, 1-based API: ranged reads, writes
 * past the end, truncation, streams and pattern search. Each test runs its steps on one object in
 * order, so every assertion depends on the contents the earlier steps left behind.
 */
package com.evnotro.rdm.jdbc;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Reader;
import java.io.StringReader;
import java.io.Writer;
import java.nio.CharBuffer;
import java.sql.SQLException;

import org.junit.jupiter.api.Test;

class BlobClobTest {

    @Test
    void blobReadsWritesPastTheEndTruncatesAndFinds() throws Exception {
        RDMBlob blob = new RDMBlob(new ByteArrayInputStream(new byte[] {1, 2, 3, 4}));
        assertArrayEquals(new byte[] {2, 3}, blob.getBytes(2, 2));
        assertThrows(SQLException.class, () -> blob.getBytes(4, 2));

        // Writing past the end grows the blob; the gap reads as zeros.
        assertEquals(1, blob.setBytes(7, new byte[] {9}));
        // setBytes at 1-based position 7 on a four-byte blob leaves positions 5 and 6 as a
        // zero-filled gap, so the blob is now 7 bytes long.
        assertArrayEquals(new byte[] {1, 2, 3, 4, 0, 0, 9}, blob.getBytes(1, 7));

        // Bytes cut off by truncate do not come back when the blob grows again.
        blob.truncate(2);
        assertEquals(2, blob.length());
        try (OutputStream os = blob.setBinaryStream(4)) {
            os.write(new byte[] {3, 1});
        }
        // Truncating to 2 and writing {3, 1} at position 4 must leave position 3 as 0, not the old
        // 3.
        assertArrayEquals(new byte[] {1, 2, 0, 3, 1}, blob.getBytes(1, 5));

        InputStream is = blob.getBinaryStream();
        assertArrayEquals(new byte[] {1, 2, 0, 3, 1}, is.readAllBytes());
        assertEquals(-1, is.read());
        // a ranged stream ends after its length
        assertArrayEquals(new byte[] {2, 0}, blob.getBinaryStream(2, 2).readAllBytes());

        // {3, 1} starts at 1-based position 4 of {1, 2, 0, 3, 1}; a search starting at 5 finds
        // nothing and gives -1.
        assertEquals(4, blob.position(new byte[] {3, 1}, 1));
        assertEquals(-1, blob.position(new byte[] {3, 1}, 5));
        assertEquals(2, blob.position(new RDMBlob(new byte[] {2, 0}), 1));
        // 0x80 is negative as a signed byte, so these checks cover a search that compares high
        // bytes, given both as an array and as a blob.
        RDMBlob high = new RDMBlob(new byte[] {0, (byte) 0x80});
        assertEquals(2, high.position(new byte[] {(byte) 0x80}, 1));
        assertEquals(2, high.position(new RDMBlob(new byte[] {(byte) 0x80}), 1));

        blob.free();
        assertThrows(SQLException.class, blob::length);
    }

    @Test
    void clobReadsWritesPastTheEndTruncatesAndFinds() throws Exception {
        RDMClob clob = new RDMClob(new StringReader("hello world"));
        assertEquals("world", clob.getSubString(7, 5));

        assertEquals(2, clob.setString(14, "ab"));
        // Writing "ab" at position 14 of 11 chars fills positions 12 and 13 with '\0'.
        assertEquals("hello world\0\0ab", clob.getSubString(1, 15));

        clob.truncate(5);
        try (Writer w = clob.setCharacterStream(6)) {
            w.write(", you");
        }
        // truncate(5) keeps "hello", and ", you" written at position 6 gives 10 chars.
        assertEquals(10, clob.length());

        Reader r = clob.getCharacterStream();
        char[] buf = new char[16];
        assertEquals(10, r.read(buf));
        assertEquals("hello, you", new String(buf, 0, 10));
        assertEquals(-1, r.read());
        // a ranged reader ends after its length
        Reader part = clob.getCharacterStream(2, 3);
        assertEquals(3, part.read(buf));
        assertEquals("ell", new String(buf, 0, 3));
        assertEquals(-1, part.read());
        CharBuffer small = CharBuffer.allocate(4);
        // The 4-char buffer limits the read to 4 even though 10 chars are available.
        assertEquals(4, clob.getCharacterStream().read(small));

        // bytes 0x80 to 0xFF become chars 0x80 to 0xFF
        try (OutputStream os = clob.setAsciiStream(11)) {
            os.write(new byte[] {(byte) 0xE9});
            os.write((byte) 0xE8);
        }
        assertEquals("hello, you\u00e9\u00e8", clob.getSubString(1, 12));

        // "you" begins at position 8 of "hello, you", and there is no match from 9 onward.
        assertEquals(8, clob.position("you", 1));
        assertEquals(-1, clob.position("you", 9));
        assertEquals(3, clob.position(new RDMClob("llo"), 1));
    }
}

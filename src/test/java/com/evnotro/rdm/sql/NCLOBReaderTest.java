/*
 * Feeds NCLOBReader and CLOBInputStream from a stub row set. The test checks that UTF-8 text split
 * across engine buffers decodes whole, that reading stops after the first short buffer, and that a
 * length limit cuts the result.
 */
package com.evnotro.rdm.sql;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.Reader;
import java.lang.reflect.Proxy;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.jupiter.api.Test;

class NCLOBReaderTest {

    /** A row set whose getData hands out data like the engine: full buffers, then a short one. */
    private static RSQLRowSet rowSet(byte[] data, AtomicInteger calls) {
        int[] pos = { 0 };
        return (RSQLRowSet) Proxy.newProxyInstance(RSQLRowSet.class.getClassLoader(),
                new Class<?>[] { RSQLRowSet.class }, (proxy, method, args) -> {
                    calls.incrementAndGet();
                    byte[] buf = (byte[]) args[1];
                    int n = Math.min(buf.length, data.length - pos[0]);
                    System.arraycopy(data, pos[0], buf, 0, n);
                    pos[0] += n;
                    return n;
                });
    }

    private static String drain(Reader r) throws Exception {
        StringBuilder sb = new StringBuilder();
        for (int c; (c = r.read()) != -1; ) {
            sb.append((char) c);
        }
        return sb.toString();
    }

    @Test
    void readsUtf8AcrossBuffersAndStopsAtTheEnd() throws Exception {
        // é takes two UTF-8 bytes, so 1000 of them plus "end" make 2003 bytes.
        String text = "\u00e9".repeat(1000) + "end";   // 2003 bytes: a full buffer, then a short one
        byte[] utf8 = text.getBytes(StandardCharsets.UTF_8);
        AtomicInteger calls = new AtomicInteger();
        Reader r = new NCLOBReader(rowSet(utf8, calls), 1, 0);
        assertEquals(text, drain(r));
        assertEquals(-1, r.read());
        // Two calls show that the reader takes the short second buffer as the end and does not ask
        // again, not even for the extra read after -1.
        assertEquals(2, calls.get());

        // The third argument limits NCLOBReader to 5 characters and CLOBInputStream to 3 bytes.
        // Those 3 bytes are both bytes of one é plus the first byte of the next.
        assertEquals(text.substring(0, 5), drain(new NCLOBReader(rowSet(utf8, calls), 1, 5)));
        assertArrayEquals(new byte[] { utf8[0], utf8[1], utf8[2] },
                new CLOBInputStream(rowSet(utf8, calls), 1, 3).readAllBytes());
    }
}

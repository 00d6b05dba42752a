package com.evnotro.rdm.sql;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.evnotro.rdm.util.RDMConversionException;
import com.evnotro.rdm.util.RDMInvalidColumnTypeException;

import java.lang.reflect.Proxy;
import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Calendar;
import java.util.TimeZone;
import java.util.UUID;

import org.junit.jupiter.api.Test;

/**
 * Conversions and refusals of the column classes that hold one value of a fetched row.
 */
class ColumnConversionTest {

    /** A row set whose getData hands out data in the caller's buffer size, as the engine does. */
    private static RSQLRowSet rowSetWith(byte[] data) {
        int[] pos = {0};
        return (RSQLRowSet) Proxy.newProxyInstance(RSQLRowSet.class.getClassLoader(),
                new Class<?>[] {RSQLRowSet.class}, (proxy, method, args) -> {
                    byte[] buf = (byte[]) args[1];
                    int n = Math.min(buf.length, data.length - pos[0]);
                    System.arraycopy(data, pos[0], buf, 0, n);
                    pos[0] += n;
                    return n;
                });
    }

    @Test
    void integerNarrowingKeepsLowBitsAndSign() throws Exception {
        RSQLIntColumn i = new RSQLIntColumn(70000);
        assertEquals(4464, i.getShort());
        assertEquals(112, i.getByte());
        // A signed byte widens with its sign, unlike RSQLUByteColumn.
        assertEquals(-1, new RSQLByteColumn((byte) -1).getInt());
        assertEquals(Integer.valueOf(-1), new RSQLByteColumn((byte) -1).getObject());
    }

    @Test
    void booleanReadsAsOneOrZeroAndAsText() throws Exception {
        RSQLBoolColumn b = new RSQLBoolColumn(true);
        assertEquals(1L, b.getLong());
        assertEquals(BigDecimal.ONE, b.getBigDecimal());
        assertEquals("true", b.getString());
        assertThrows(RDMInvalidColumnTypeException.class, b::getBytes);
    }

    @Test
    void floatTruncatesAndGivesItsShortestDecimal() throws Exception {
        RSQLFloatColumn f = new RSQLFloatColumn(-2.7f);
        assertEquals(-2, f.getInt());
        assertEquals(new BigDecimal("-2.7"), f.getBigDecimal());
        assertThrows(RDMInvalidColumnTypeException.class, f::getDate);
    }

    @Test
    void nonFiniteDoubleIsNoDecimal() throws Exception {
        RSQLDoubleColumn d = new RSQLDoubleColumn(Double.POSITIVE_INFINITY);
        assertThrows(RDMConversionException.class, d::getBigDecimal);
        assertEquals(Float.POSITIVE_INFINITY, d.getFloat());
    }

    @Test
    void decimalTextIsPlainAndIntegersDropTheFraction() throws Exception {
        assertEquals("1000", new RSQLDecimalColumn(new BigDecimal("1E+3")).getString());
        RSQLDecimalColumn d = new RSQLDecimalColumn(new BigDecimal("300.9"));
        assertEquals(300, d.getInt());
        assertEquals(44, d.getByte());
        assertFalse(new RSQLDecimalColumn(new BigDecimal("0.00")).getBoolean());
        assertThrows(RDMInvalidColumnTypeException.class, d::getUUID);
    }

    @Test
    void guidBytesRoundTripThroughABinaryColumn() throws Exception {
        UUID u = UUID.fromString("00112233-4455-6677-8899-aabbccddeeff");
        RSQLGuidColumn g = new RSQLGuidColumn(u);
        assertEquals(0x00, g.getBytes()[0]);
        assertEquals((byte) 0xff, g.getBytes()[15]);
        assertEquals(u, new RSQLBinaryColumn(g.getBytes(), 0).getUUID());
        assertThrows(RDMInvalidColumnTypeException.class, g::getLong);
    }

    @Test
    void binaryIsCutToMaxAndDecodedOnlyAtTheTypesLength() throws Exception {
        RSQLBinaryColumn b = new RSQLBinaryColumn(new byte[] {0x00, 0x01, 0x02, (byte) 0xFF, 0x7F}, 4);
        assertEquals("000102FF", b.getString());
        assertEquals(0x000102FF, b.getInt());
        assertThrows(RDMConversionException.class, b::getLong);
        assertThrows(RDMInvalidColumnTypeException.class, b::getBigDecimal);
    }

    @Test
    void dateIsMidnightOfItsDayAndHasNoTime() throws Exception {
        Calendar utc = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        RSQLDateColumn d = new RSQLDateColumn(2);
        assertEquals(86400000L, d.getDate(utc).getTime());
        assertEquals(86400000L, d.getTimestamp(utc).getTime());
        assertEquals("1970-01-02", d.getString());
        assertThrows(RDMInvalidColumnTypeException.class, d::getTime);
    }

    @Test
    void largeObjectsReadEveryPieceOfGetData() throws Exception {
        byte[] data = new byte[2500];
        Arrays.fill(data, (byte) 7);
        RSQLBlobColumn blob = new RSQLBlobColumn(rowSetWith(data), 1, 0);
        assertArrayEquals(data, (byte[]) blob.getObject());
        assertThrows(RDMInvalidColumnTypeException.class, blob::getString);

        String text = "é".repeat(700);
        RSQLClobColumn clob = new RSQLClobColumn(rowSetWith(text.getBytes(StandardCharsets.UTF_8)), 1, 0);
        assertEquals(text, clob.getString());
        assertThrows(RDMInvalidColumnTypeException.class, clob::getInt);
    }
}

/*
 * Builds column objects directly from a value and checks their getters. Narrowing keeps the low
 * bits, booleans read as 1 or 0, floats truncate, decimals drop their fraction, binary converts
 * only at its exact width, and a date becomes midnight. A getter with no conversion for the type
 * throws RDMInvalidColumnTypeException, while one that fails for this particular value throws
 * RDMConversionException.
 */
package com.evnotro.rdm.sql;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.evnotro.rdm.util.RDMConversionException;
import com.evnotro.rdm.util.RDMInvalidColumnTypeException;

import java.math.BigDecimal;
import java.util.Calendar;
import java.util.TimeZone;

import org.junit.jupiter.api.Test;

/**
 * Conversions and refusals of the column classes that hold one value of a fetched row.
 */
class ColumnConversionTest {

    @Test
    void integerNarrowingKeepsLowBitsAndSign() throws Exception {
        RSQLIntColumn i = new RSQLIntColumn(70000);
        // 70000 is 0x11170. Its low 16 bits, 0x1170, are 4464, and its low 8 bits, 0x70, are 112.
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
        // The decimal of -2.7f comes out as -2.7, not the float's exact binary expansion, while
        // getInt truncates toward zero to -2.
        assertEquals(new BigDecimal("-2.7"), f.getBigDecimal());
        assertThrows(RDMInvalidColumnTypeException.class, f::getDate);
    }

    @Test
    void nonFiniteDoubleIsNoDecimal() throws Exception {
        RSQLDoubleColumn d = new RSQLDoubleColumn(Double.POSITIVE_INFINITY);
        // Infinity has no BigDecimal form, yet it narrows to float infinity without error.
        assertThrows(RDMConversionException.class, d::getBigDecimal);
        assertEquals(Float.POSITIVE_INFINITY, d.getFloat());
    }

    @Test
    void decimalTextIsPlainAndIntegersDropTheFraction() throws Exception {
        assertEquals("1000", new RSQLDecimalColumn(new BigDecimal("1E+3")).getString());
        RSQLDecimalColumn d = new RSQLDecimalColumn(new BigDecimal("300.9"));
        assertEquals(300, d.getInt());
        // 300.9 truncates to 300, and 300 modulo 256 is 44. A zero with scale 2 still reads as
        // false.
        assertEquals(44, d.getByte());
        assertFalse(new RSQLDecimalColumn(new BigDecimal("0.00")).getBoolean());
        assertThrows(RDMInvalidColumnTypeException.class, d::getUUID);
    }

    @Test
    void binaryIsCutToMaxAndDecodedOnlyAtTheTypesLength() throws Exception {
        // The second argument caps the value at 4 bytes, so 0x7F is dropped. The four bytes decode
        // as a big-endian int but not as an 8-byte long.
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
        // Counting 1970-01-01 as day 1, day 2 is 1970-01-02, which is 86400000 ms at UTC midnight.
        assertEquals(86400000L, d.getDate(utc).getTime());
        assertEquals(86400000L, d.getTimestamp(utc).getTime());
        assertEquals("1970-01-02", d.getString());
        assertThrows(RDMInvalidColumnTypeException.class, d::getTime);
    }
}

/*
 * Checks BinaryConverter, which turns Java values into big-endian byte arrays and back, writes
 * bytes as uppercase hex and parses hex text in either case. Arrays of the wrong length and
 * malformed hex text raise RDMConversionException. Each such exception turns into an SQLException
 * with state HYC00 and code eINVCONVERT, keeping itself as the cause.
 */
package com.evnotro.rdm.util;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.evnotro.rdm.jdbc.RSQLErrorCode;

import java.sql.SQLException;
import java.util.UUID;

import org.junit.jupiter.api.Test;

class BinaryConverterTest {

    @Test
    void valuesSurviveTheRoundTripInBigEndianOrder() throws Exception {
        assertTrue(BinaryConverter.convertToBoolean(BinaryConverter.convertFromBoolean(true)));
        assertFalse(BinaryConverter.convertToBoolean((byte) 0));
        // Any nonzero byte reads as true, not only 1.
        assertTrue(BinaryConverter.convertToBoolean((byte) 2));
        assertEquals((byte) -7, BinaryConverter.convertToByte(BinaryConverter.convertFromByte((byte) -7)));
        assertEquals(Short.MIN_VALUE, BinaryConverter.convertToShort(BinaryConverter.convertFromShort(Short.MIN_VALUE)));
        // The most significant byte comes first: 0x12345678 becomes 12 34 56 78.
        assertArrayEquals(new byte[] {0x12, 0x34, 0x56, 0x78}, BinaryConverter.convertFromInt(0x12345678));
        assertEquals(-123456789, BinaryConverter.convertToInt(BinaryConverter.convertFromInt(-123456789)));
        assertEquals(Long.MAX_VALUE, BinaryConverter.convertToLong(BinaryConverter.convertFromLong(Long.MAX_VALUE)));
        assertEquals(-1.5f, BinaryConverter.convertToFloat(BinaryConverter.convertFromFloat(-1.5f)));
        assertEquals(Math.PI, BinaryConverter.convertToDouble(BinaryConverter.convertFromDouble(Math.PI)));
        assertEquals(20000, BinaryConverter.convertToDate(BinaryConverter.convertFromDate(20000)));
        assertEquals(863999999, BinaryConverter.convertToTime(BinaryConverter.convertFromTime(863999999)));
        byte[] ts = BinaryConverter.convertFromTimestamp(new int[] {1, 2});
        // The pair becomes two 4-byte big-endian ints, the first element first: {1, 2} gives 0 0 0
        // 1 0 0 0 2.
        assertArrayEquals(new byte[] {0, 0, 0, 1, 0, 0, 0, 2}, ts);
        assertArrayEquals(new int[] {1, 2}, BinaryConverter.convertToTimestamp(ts));
        UUID uuid = UUID.fromString("00112233-4455-6677-8899-aabbccddeeff");
        byte[] guid = BinaryConverter.convertFromGuid(uuid);
        // The GUID's 16 bytes follow the UUID's text order, which is why the hex equals the UUID
        // text without dashes, in uppercase.
        assertEquals("00112233445566778899AABBCCDDEEFF", BinaryConverter.convertToString(guid));
        assertEquals(uuid, BinaryConverter.convertToGuid(guid));
    }

    @Test
    void hexTextRoundTrip() throws Exception {
        assertEquals("AB", BinaryConverter.convertToString((byte) 0xAB));
        assertArrayEquals(new char[] {'0', 'F'}, BinaryConverter.convertToChar((byte) 0x0F));
        byte[] b = {0, (byte) 0x9F, 0x7E, (byte) 0xFF};
        assertEquals("009F7EFF", BinaryConverter.convertToString(b));
        // Lowercase and mixed-case hex parse to the same bytes; an empty string gives an empty
        // array.
        assertArrayEquals(b, BinaryConverter.convertFromString("009f7eFF"));
        assertArrayEquals(new byte[0], BinaryConverter.convertFromString(""));
    }

    @Test
    void badInputIsAConversionErrorWithItsSqlState() {
        RDMConversionException e = assertThrows(RDMConversionException.class,
                () -> BinaryConverter.convertToInt(new byte[5]));
        assertEquals("Invalid binary array: length too long", e.getMessage());
        e = assertThrows(RDMConversionException.class, () -> BinaryConverter.convertToGuid(new byte[15]));
        assertEquals("Invalid binary array: length too short", e.getMessage());
        e = assertThrows(RDMConversionException.class, () -> BinaryConverter.convertFromString("0G"));
        assertEquals("Invalid binary array: invalid hexadecimal character 'G'", e.getMessage());
        // Three characters cannot pair into whole bytes.
        e = assertThrows(RDMConversionException.class, () -> BinaryConverter.convertFromString("ABC"));
        assertEquals("Invalid binary array: odd number of characters", e.getMessage());

        // The SQLException keeps the conversion message unchanged and holds the original exception
        // as its cause.
        SQLException sqle = e.createSQLException();
        assertEquals("Invalid binary array: odd number of characters", sqle.getMessage());
        assertEquals("HYC00", sqle.getSQLState());
        assertEquals(RSQLErrorCode.eINVCONVERT, sqle.getErrorCode());
        assertEquals(e, sqle.getCause());
    }
}

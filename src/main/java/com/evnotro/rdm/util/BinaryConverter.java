/*
 * Converts between Java values and fixed-size byte arrays in the big-endian layout of
 * DataInputStream and DataOutputStream, and between bytes and uppercase hexadecimal text. Every
 * byte-array reader goes through process, which rejects any array whose length is not exactly the
 * type's size before a stream is built. Writers build a fresh array on each call. IOExceptions on
 * either side are rethrown as RDMConversionException with the same message. Timestamps are handled
 * as two ints and UUIDs as two longs, in the same order in both directions.
 */
package com.evnotro.rdm.util;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.UUID;

public class BinaryConverter {
    /**
     * Indexed by a nibble value from 0 to 15 to get its uppercase hex digit.
     */
    final static char[] HEXES = {
            '0', '1', '2', '3', '4', '5', '6', '7',
            '8', '9', 'A', 'B', 'C', 'D', 'E', 'F'};

    //**************************************************************************
    //* C o n v e r t T o   M e t h o d s                                      *
    //**************************************************************************

    public static String convertToString(byte b) {
        // The shift sign-extends negative bytes, so the mask keeps only the high nibble; for
        // (byte) 0xAF, which is -81, -81 >> 4 is -6, -6 & 0x0F is 10 giving 'A', and the low
        // nibble 15 gives 'F', so the result is "AF".
        StringBuilder hex = new StringBuilder();
        hex.append(HEXES[(b >> 4) & 0x0F])
                .append(HEXES[b & 0x0F]);
        return hex.toString();
    }

    public static String convertToString(byte[] barr) {
        // Gives two characters per byte, and an empty array gives an empty string.
        StringBuilder hex = new StringBuilder();
        for (byte b : barr)
            hex.append(HEXES[(b >> 4) & 0x0F])
                    .append(HEXES[b & 0x0F]);
        return hex.toString();
    }

    public static boolean convertToBoolean(byte b) throws RDMConversionException {
        // Wraps the byte in a one-element array so that it takes the same length-checked path.
        byte[] barr = new byte[1];
        barr[0] = b;
        return BinaryConverter.convertToBoolean(barr);
    }

    public static boolean convertToBoolean(byte[] barr) throws RDMConversionException {
        try {
            // The array must be exactly 1 byte long; readBoolean returns true for any nonzero
            // byte.
            DataInputStream is = process(barr, 1);
            return is.readBoolean();
        } catch (IOException ex) {
            throw new RDMConversionException(ex.getMessage());
        }
    }

    public static byte convertToByte(byte[] barr) throws RDMConversionException {
        try {
            DataInputStream is = process(barr, 1);
            return is.readByte();
        } catch (IOException ex) {
            throw new RDMConversionException(ex.getMessage());
        }
    }

    public static short convertToShort(byte[] barr) throws RDMConversionException {
        try {
            // Big-endian, so the first byte is most significant: {0x01, 0x02} reads as 258.
            DataInputStream is = process(barr, 2);
            return is.readShort();
        } catch (IOException ex) {
            throw new RDMConversionException(ex.getMessage());
        }
    }

    public static int convertToInt(byte[] barr) throws RDMConversionException {
        try {
            DataInputStream is = process(barr, 4);
            // {0x00, 0x00, 0x01, 0x00} reads as 256.
            return is.readInt();
        } catch (IOException ex) {
            throw new RDMConversionException(ex.getMessage());
        }
    }

    public static long convertToLong(byte[] barr) throws RDMConversionException {
        try {
            DataInputStream is = process(barr, 8);
            return is.readLong();
        } catch (IOException ex) {
            throw new RDMConversionException(ex.getMessage());
        }
    }

    public static float convertToFloat(byte[] barr) throws RDMConversionException {
        try {
            DataInputStream is = process(barr, 4);
            return is.readFloat();
        } catch (IOException ex) {
            throw new RDMConversionException(ex.getMessage());
        }
    }

    public static double convertToDouble(byte[] barr) throws RDMConversionException {
        try {
            DataInputStream is = process(barr, 8);
            return is.readDouble();
        } catch (IOException ex) {
            throw new RDMConversionException(ex.getMessage());
        }
    }

    public static int convertToDate(byte[] barr) throws RDMConversionException {
        try {
            // Reads the same 4-byte layout as convertToInt, matching convertFromDate.
            DataInputStream is = process(barr, 4);
            return is.readInt();
        } catch (IOException ex) {
            throw new RDMConversionException(ex.getMessage());
        }
    }

    public static int convertToTime(byte[] barr) throws RDMConversionException {
        try {
            DataInputStream is = process(barr, 4);
            return is.readInt();
        } catch (IOException ex) {
            throw new RDMConversionException(ex.getMessage());
        }
    }

    public static int[] convertToTimestamp(byte[] barr) throws RDMConversionException {
        try {
            int[] ts = new int[2];
            // Needs exactly 8 bytes: the first 4 become ts[0] and the next 4 become ts[1],
            // mirroring convertFromTimestamp.
            DataInputStream is = process(barr, 8);
            ts[0] = is.readInt();
            ts[1] = is.readInt();
            return ts;
        } catch (IOException ex) {
            throw new RDMConversionException(ex.getMessage());
        }
    }

    public static UUID convertToGuid(byte[] barr) throws RDMConversionException {
        try {
            // Needs exactly 16 bytes: the first 8 are the most significant bits and the next 8 the
            // least, matching convertFromGuid.
            DataInputStream is = process(barr, 16);
            long hi = is.readLong();
            long lo = is.readLong();
            return new UUID(hi, lo);
        } catch (IOException ex) {
            throw new RDMConversionException(ex.getMessage());
        }
    }

    public static char[] convertToChar(byte b) {
        // Uses the same nibble lookup as convertToString(byte) but returns the two digits as a
        // char array.
        char[] carr = new char[2];
        carr[0] = HEXES[(b >> 4) & 0x0F];
        carr[1] = HEXES[b & 0x0F];
        return carr;
    }

    //**************************************************************************
    //* C o n v e r t   F r o m   M e t h o d s                                *
    //**************************************************************************

    public static byte[] convertFromString(String str) throws RDMConversionException {
        // Tracks whether the next character is the high nibble of a new byte; b holds that high
        // nibble until its partner arrives.
        boolean first = true;
        byte b = 0x00;
        char[] carr = str.toCharArray();
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        for (char c : carr) {
            // Character.digit accepts upper- and lowercase hex letters and returns -1 for any
            // character that is not a hex digit.
            int i = Character.digit(c, 16);
            if (i == -1)
                throw new RDMConversionException("Invalid binary array: "
                        + "invalid hexadecimal character '" + c + "'");
            // For "A5", 'A' stores 10 << 4 as (byte) -96; then '5' writes -96 | 5, whose low 8
            // bits are 0xA5, since write keeps only the low byte.
            if (first)
                b = (byte) (i << 4);
            else
                baos.write(b | (byte) i);
            first = !first;
        }

        // If first is false after the loop, a high nibble has no partner, as with "ABC", so the
        // input is rejected rather than padded.
        if (!first)
            throw new RDMConversionException("Invalid binary array: "
                    + "odd number of characters");

        // An empty string gives an empty array.
        return baos.toByteArray();
    }

    public static byte[] convertFromBoolean(boolean b) throws RDMConversionException {
        try {
            ByteArrayOutputStream os = new ByteArrayOutputStream();
            DataOutputStream dos = new DataOutputStream(os);
            // writeBoolean writes one byte, 1 for true and 0 for false.
            dos.writeBoolean(b);
            dos.flush();
            return os.toByteArray();
        } catch (IOException ex) {
            throw new RDMConversionException(ex.getMessage());
        }
    }

    public static byte[] convertFromByte(byte b) throws RDMConversionException {
        try {
            ByteArrayOutputStream os = new ByteArrayOutputStream();
            DataOutputStream dos = new DataOutputStream(os);
            dos.writeByte(b);
            dos.flush();
            return os.toByteArray();
        } catch (IOException ex) {
            throw new RDMConversionException(ex.getMessage());
        }
    }

    public static byte[] convertFromShort(short s) throws RDMConversionException {
        try {
            ByteArrayOutputStream os = new ByteArrayOutputStream();
            DataOutputStream dos = new DataOutputStream(os);
            // Written big-endian in 2 bytes, so 258 gives {0x01, 0x02}.
            dos.writeShort(s);
            dos.flush();
            return os.toByteArray();
        } catch (IOException ex) {
            throw new RDMConversionException(ex.getMessage());
        }
    }

    public static byte[] convertFromInt(int i) throws RDMConversionException {
        try {
            ByteArrayOutputStream os = new ByteArrayOutputStream();
            DataOutputStream dos = new DataOutputStream(os);
            dos.writeInt(i);
            dos.flush();
            return os.toByteArray();
        } catch (IOException ex) {
            throw new RDMConversionException(ex.getMessage());
        }
    }

    public static byte[] convertFromLong(long l) throws RDMConversionException {
        try {
            ByteArrayOutputStream os = new ByteArrayOutputStream();
            DataOutputStream dos = new DataOutputStream(os);
            dos.writeLong(l);
            dos.flush();
            return os.toByteArray();
        } catch (IOException ex) {
            throw new RDMConversionException(ex.getMessage());
        }
    }

    public static byte[] convertFromFloat(float f) throws RDMConversionException {
        try {
            ByteArrayOutputStream os = new ByteArrayOutputStream();
            DataOutputStream dos = new DataOutputStream(os);
            dos.writeFloat(f);
            dos.flush();
            return os.toByteArray();
        } catch (IOException ex) {
            throw new RDMConversionException(ex.getMessage());
        }
    }

    public static byte[] convertFromDouble(double d) throws RDMConversionException {
        try {
            ByteArrayOutputStream os = new ByteArrayOutputStream();
            DataOutputStream dos = new DataOutputStream(os);
            dos.writeDouble(d);
            dos.flush();
            return os.toByteArray();
        } catch (IOException ex) {
            throw new RDMConversionException(ex.getMessage());
        }
    }

    public static byte[] convertFromDate(int i) throws RDMConversionException {
        // Shares the int layout, so convertToDate reads the result back unchanged.
        return BinaryConverter.convertFromInt(i);
    }

    public static byte[] convertFromTime(int i) throws RDMConversionException {
        // Shares the int layout, so convertToTime reads the result back unchanged.
        return BinaryConverter.convertFromInt(i);
    }

    public static byte[] convertFromTimestamp(int[] ts) throws RDMConversionException {
        try {
            ByteArrayOutputStream os = new ByteArrayOutputStream();
            DataOutputStream dos = new DataOutputStream(os);
            // Writes ts[0] and then ts[1], 8 bytes in all; the array needs at least two elements.
            dos.writeInt(ts[0]);
            dos.writeInt(ts[1]);
            dos.flush();
            return os.toByteArray();
        } catch (IOException ex) {
            throw new RDMConversionException(ex.getMessage());
        }
    }

    public static byte[] convertFromGuid(UUID uuid) throws RDMConversionException {
        try {
            ByteArrayOutputStream os = new ByteArrayOutputStream();
            DataOutputStream dos = new DataOutputStream(os);
            // The most significant half goes first, which is the order convertToGuid expects.
            dos.writeLong(uuid.getMostSignificantBits());
            dos.writeLong(uuid.getLeastSignificantBits());
            dos.flush();
            return os.toByteArray();
        } catch (IOException ex) {
            throw new RDMConversionException(ex.getMessage());
        }
    }

    //**************************************************************************
    //* P r i v a t e   M e t h o d s                                          *
    //**************************************************************************

    private static void validate(byte[] barr, int len) throws RDMConversionException {
        // The length must equal len exactly, and each direction of mismatch gets its own message.
        if (barr.length > len)
            throw BinaryConverter.LengthTooLong();
        if (barr.length < len)
            throw BinaryConverter.LengthTooShort();
    }

    private static DataInputStream process(byte[] barr, int len)
            throws IOException, RDMConversionException {
        // Validation runs first, so with an exact length the later fixed-size reads cannot reach
        // the end of the stream early.
        BinaryConverter.validate(barr, len);
        return new DataInputStream(
                new ByteArrayInputStream(barr));
    }

    //**************************************************************************
    //* P r i v a t e   S h a r e d   M e t h o d s                            *
    //**************************************************************************

    private static RDMConversionException LengthTooLong() {
        // Builds a new exception on every call, so no instance is shared between throws.
        return new RDMConversionException("Invalid binary array: length too long");
    }

    /**
     * Builds a new exception on every call, like LengthTooLong.
     */
    private static RDMConversionException LengthTooShort() {
        return new RDMConversionException("Invalid binary array: length too short");
    }

}

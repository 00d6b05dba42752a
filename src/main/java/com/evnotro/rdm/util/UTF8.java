package com.evnotro.rdm.util;

/**
 * UTF-8 encoding of single chars.
 */
public class UTF8 {

    /**
     * Gives the 1 to 3 bytes of c. Each half of a surrogate pair is encoded on its own as 3 bytes,
     * so a pair sent one char at a time keeps both halves.
     */
    public static byte[] convertToUTF8(char c) {
        if (c < 0x80) {
            return new byte[] { (byte) c };
        }
        if (c < 0x800) {
            return new byte[] { (byte) (0xC0 | (c >> 6)), (byte) (0x80 | (c & 0x3F)) };
        }
        return new byte[] { (byte) (0xE0 | (c >> 12)), (byte) (0x80 | ((c >> 6) & 0x3F)),
                (byte) (0x80 | (c & 0x3F)) };
    }
}

package com.evnotro.rdm.util;

import java.nio.charset.StandardCharsets;

/**
 * UTF-8 encoding of single chars.
 */
public class UTF8 {

    /**
     * Gives the 1 to 3 bytes of a char, or the 4 bytes of a surrogate pair given as its two chars.
     * A lone surrogate has no encoding of its own and gives '?'.
     */
    public static byte[] convertToUTF8(char... c) {
        return new String(c).getBytes(StandardCharsets.UTF_8);
    }
}

package com.evnotro.rdm.util;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;

/**
 * An ASCII stream over a string: one byte per char, with '?' for a char outside ASCII.
 */
public class StringInputStream extends ByteArrayInputStream {

    public StringInputStream(String s) {
        super(s.getBytes(StandardCharsets.US_ASCII));
    }
}

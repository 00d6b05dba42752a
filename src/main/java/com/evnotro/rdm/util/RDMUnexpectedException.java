package com.evnotro.rdm.util;

import com.evnotro.rdm.jdbc.RSQLErrorCode;

/**
 * An unexpected failure outside the engine, such as an I/O error on the server connection. It
 * carries eSQL_RDMERROR (-15006, SQLSTATE HY000) and the caller's message.
 */
public class RDMUnexpectedException extends RDMException {

    public RDMUnexpectedException(String message) {
        super(message, "HY000", RSQLErrorCode.eSQL_RDMERROR);
    }

    public RDMUnexpectedException(String message, Throwable cause) {
        this(message);
        initCause(cause);
    }
}

package com.evnotro.rdm.util;

import java.sql.SQLException;

/**
 * The checked exception of the driver's engine layer. It carries a SQLSTATE and an engine code
 * from RSQLErrors, and createSQLException turns it into the SQLException that the JDBC layer
 * throws. Without a code the SQLSTATE is null and the vendor code 0.
 */
public class RDMException extends Exception {

    private String sqlState;
    private int errorCode;

    public RDMException() {
        super();
    }

    /**
     * For subclasses that stand for one engine code; sqlState may be null, as in RSQLErrors.
     */
    protected RDMException(String message, String sqlState, int errorCode) {
        super(message);
        this.sqlState = sqlState;
        this.errorCode = errorCode;
    }

    /**
     * Builds the SQLException with this exception's message, SQLSTATE and engine code; this
     * exception becomes its cause.
     */
    public SQLException createSQLException() {
        return new SQLException(getMessage(), sqlState, errorCode, this);
    }
}

package com.evnotro.rdm.util;

import com.evnotro.rdm.jdbc.RSQLErrorCode;

/**
 * A column number outside the row: eSQL_COLNUMBER (-15004, SQLSTATE 07009).
 */
public class RDMInvalidColumnException extends RDMException {

    public RDMInvalidColumnException() {
        super("Invalid descriptor index (column number)", "07009", RSQLErrorCode.eSQL_COLNUMBER);
    }
}

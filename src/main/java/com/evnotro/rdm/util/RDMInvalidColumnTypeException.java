package com.evnotro.rdm.util;

import com.evnotro.rdm.jdbc.RSQLErrorCode;

/**
 * A column value asked for as a type it cannot be converted to: eINVCONVERT (-10059, SQLSTATE
 * HYC00).
 */
public class RDMInvalidColumnTypeException extends RDMException {

    public RDMInvalidColumnTypeException() {
        super("Invalid data type conversion", "HYC00", RSQLErrorCode.eINVCONVERT);
    }
}

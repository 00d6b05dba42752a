package com.evnotro.rdm.util;

import com.evnotro.rdm.jdbc.RSQLErrorCode;

/**
 * A value that cannot be converted, with the reason as its message: eINVCONVERT (-10059, SQLSTATE
 * HYC00).
 */
public class RDMConversionException extends RDMException {

    public RDMConversionException(String message) {
        super(message, "HYC00", RSQLErrorCode.eINVCONVERT);
    }
}

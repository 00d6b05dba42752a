package com.evnotro.rdm.util;

import com.evnotro.rdm.jdbc.RSQLErrorCode;

/**
 * A parameter value asked for as a type it does not hold: eSQL_PARMTYPE (-15042, SQLSTATE HY105).
 */
public class RDMInvalidParameterTypeException extends RDMException {

    public RDMInvalidParameterTypeException() {
        super("Invalid parameter type", "HY105", RSQLErrorCode.eSQL_PARMTYPE);
    }
}

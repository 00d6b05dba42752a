package com.evnotro.rdm.util;

import com.evnotro.rdm.jdbc.RSQLErrorCode;

/**
 * A fetch found no more rows: sNODATA (10009, SQLSTATE 02000).
 */
public class RDMNoMoreDataException extends RDMException {

    public RDMNoMoreDataException() {
        super("No data is available", "02000", RSQLErrorCode.sNODATA);
    }
}

package com.evnotro.rdm.sql;

/**
 * Column view of a CLOB value, whose text getData delivers as UTF-8. It reads as an NCLOB does.
 */
public class RSQLClobColumn extends RSQLNClobColumn {

    public RSQLClobColumn(RSQLRowSet rowset, int col, int max) {
        super(rowset, col, max);
    }
}

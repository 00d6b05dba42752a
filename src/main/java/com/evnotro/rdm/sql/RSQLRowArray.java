/*
 * Gives indexed access to RSQLRowSet objects and a count of fetched rows.
 */
package com.evnotro.rdm.sql;

public interface RSQLRowArray {
    public RSQLRowSet getRowSet(int idx);
    public int getFetchedRows();
}

package com.evnotro.rdm.sql;

import com.evnotro.rdm.util.RDMException;

/**
 * Description of a result column. The first seven getters return values already held; the table,
 * database and catalog names may need a call to the engine and so may throw.
 */
public interface RSQLDesc {
    public short getNum();
    public int getType();
    public int getWidth();
    public short getScale();
    public short getPrecision();
    public boolean getNullable();
    public String getName();
    public String getTable() throws RDMException;
    public String getDbase() throws RDMException;
    public String getCatalog() throws RDMException;
}

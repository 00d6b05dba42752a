package com.evnotro.rdm.jdbc;

import java.io.Reader;
import java.sql.NClob;
import java.sql.SQLException;

/**
 * An implementation of the JDBC NClob interface. NClob adds nothing to Clob, and Java characters
 * are already national characters, so RDMClob does all the work.
 */
public class RDMNClob extends RDMClob implements NClob {

    /**
     * Construct an empty instance of RDMNClob.
     *
     * @throws SQLException if the clob cannot be accessed.
     */
    public RDMNClob() throws SQLException {
        super();
    }

    /**
     * Construct an instance of RDMNClob from the given reader.
     *
     * @throws SQLException if the clob cannot be accessed.
     */
    public RDMNClob(Reader reader) throws SQLException {
        super(reader);
    }
}

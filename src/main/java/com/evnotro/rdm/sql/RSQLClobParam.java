package com.evnotro.rdm.sql;

import java.io.Reader;
import java.sql.Clob;
import java.sql.SQLException;

/**
 * Parameter whose text comes from a Reader or a Clob. It is typed 4104 and sent as an NCLOB
 * parameter is.
 */
public class RSQLClobParam extends RSQLNClobParam {

    public RSQLClobParam(Reader rdr) {
        super(rdr);
    }

    public RSQLClobParam(Reader rdr, long maxlen) {
        super(rdr, maxlen);
    }

    public RSQLClobParam(Clob clob) throws SQLException {
        super(clob.getCharacterStream());
    }
}

/*
 * Checks how RDMSQLException builds an SQLException. A bare error code is looked up in the
 * driver's table for its state and message. A connection's last error carries the calling
 * function's name as a prefix and the info message as a suffix. A failed lookup on the connection
 * gives the generic runtime error. The proxy connection answers only the three error lookups, with
 * fixed engine text for codes missing from the table.
 */
package com.evnotro.rdm.sql;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.evnotro.rdm.jdbc.RSQLErrorCode;

import java.lang.reflect.Proxy;
import java.sql.SQLException;

import org.junit.jupiter.api.Test;

class RDMSQLExceptionTest {

    /** A connection whose last error is the given code and info message, or whose lookup fails. */
    private static RSQL connection(int code, String info, boolean fails) {
        // When fails is set, every call throws an RDMSQLException, which the exception under test
        // must catch and keep as its cause. Any method other than the three named throws.
        return (RSQL) Proxy.newProxyInstance(RSQL.class.getClassLoader(), new Class<?>[] { RSQL.class },
                (proxy, method, args) -> {
                    if (fails) {
                        throw new RDMSQLException();
                    }
                    switch (method.getName()) {
                        case "getLastError": return code;
                        case "getErrorInfoMsg": return info;
                        case "getErrorMsg": return new RSQLError("", "42S02", "engine text");
                        default: throw new UnsupportedOperationException(method.getName());
                    }
                });
    }

    @Test
    void codeGivesSQLStateMessageAndVendorCode() {
        SQLException e = new RDMSQLException(RSQLErrorCode.eTX_CONNECT).createSQLException();
        assertEquals("08S01", e.getSQLState());
        assertEquals("Failed to connect to server", e.getMessage());
        assertEquals(RSQLErrorCode.eTX_CONNECT, e.getErrorCode());
        // Built with no code, the exception reports the state 3D000.
        assertEquals("3D000", new RDMSQLException().createSQLException().getSQLState());
    }

    @Test
    void connectionFormNamesTheFunctionAndAddsTheInfo() {
        SQLException e = new RDMSQLException(connection(RSQLErrorCode.eSQL_NOTFSSQL, "no SQL here", false), "rdmSqlConnect()")
                .createSQLException();
        assertEquals("08001", e.getSQLState());
        // The message is built as "function: table message: info message".
        assertEquals("rdmSqlConnect(): Server doesn't have the SQL capability: no SQL here", e.getMessage());
        assertEquals(RSQLErrorCode.eSQL_NOTFSSQL, e.getErrorCode());

        // A code missing from the table is asked of the engine.
        e = new RDMSQLException(connection(-77777, null, false), "f()").createSQLException();
        assertEquals("42S02", e.getSQLState());
        assertEquals("f(): engine text", e.getMessage());
    }

    @Test
    void failedLookupFallsBackToTheGenericError() {
        // The lookup throws, so the code is eSQL_RDMERROR with state HY000, and the thrown
        // exception becomes the cause.
        RDMSQLException ex = new RDMSQLException(connection(0, null, true), "rdmAllocConn");
        SQLException e = ex.createSQLException();
        assertEquals("HY000", e.getSQLState());
        assertEquals(RSQLErrorCode.eSQL_RDMERROR, e.getErrorCode());
        assertEquals("rdmAllocConn: RDM runtime error", e.getMessage());
        assertTrue(ex.getCause() instanceof RDMSQLException);
    }
}

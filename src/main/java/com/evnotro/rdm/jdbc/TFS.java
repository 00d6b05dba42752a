/*
 * Declares one method, freeHandle, which may throw SQLException.
 */
package com.evnotro.rdm.jdbc;

import java.sql.SQLException;

public interface TFS {
	public void freeHandle() throws SQLException;
}

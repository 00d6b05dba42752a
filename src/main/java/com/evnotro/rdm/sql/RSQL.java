package com.evnotro.rdm.sql;

import com.evnotro.rdm.util.RDMException;

import java.sql.SQLWarning;

/**
 * Operations on a SQL connection handle, implemented locally by RSQLJNI and remotely by RSQLTCP.
 * The error getters report the engine's last error; RDMSQLException reads them to build its
 * message, SQLSTATE and code.
 */
public interface RSQL {
    public void free() throws RDMException;
    public RSQLStatement createStatement(boolean isCursorScrollable, boolean isCursorUpdateable) throws RDMException;

    // Options, given as "keyword=value" lists or one keyword at a time
    public void setOptions(String options) throws RDMException;
    public void setOption(String option, String value) throws RDMException;
    public void setOption(String option, boolean value) throws RDMException;
    public void setOption(String option, int value) throws RDMException;

    // Transactions and savepoints
    public boolean transStatus() throws RDMException;
    public void commit() throws RDMException;
    public void rollback() throws RDMException;
    public void createSavepoint(String savepoint_id) throws RDMException;
    public void rollbackToSavepoint(String savepoint_id) throws RDMException;
    public void releaseSavepoint(String savepoint_id) throws RDMException;

    // Errors and warnings
    public RSQLError getErrorMsg(int code) throws RDMException;
    public int getLastError() throws RDMException;
    public int getErrorCode() throws RDMException;
    public String getErrorInfoMsg() throws RDMException;
    public void clearWarnings() throws RDMException;
    public SQLWarning getWarnings() throws RDMException;
}

/*
 * Declares the operations a statement object offers to the rest of the driver. It covers reporting
 * parameter, column and row counts, and preparing or directly executing SQL text. It also covers
 * running with an array of RSQLParam values and moving a cursor with fetch calls that return
 * RSQLRowArray batches. Further methods describe columns and parameters and report errors,
 * warnings and generated keys.
 */
package com.evnotro.rdm.sql;

import com.evnotro.rdm.util.RDMException;

import java.sql.SQLWarning;

public interface RSQLStatement {
    /**
     * Interface fields are implicitly public, static and final, so these constants are shared by
     * every implementation.
     */
    static final int SQL_CLOSE = 0;
    static final int SQL_DROP = 1;

    static final short SQL_CURSOR_STATIC = 3;

    // Information methods
    public int getType();
    public int getNumParms();
    public int getNumCols();
    public long getNumRows();

    // Methods that operate on the statement object
    public void close() throws RDMException;
    public void free() throws RDMException;
    public void execDirect(String sqlstring, int flags) throws RDMException;
    /**
     * execDirect and prepare each come in three overloads that differ only in the second argument:
     * an int, an int array or a String array.
     */
    public void execDirect(String sqlstring, int [] produceColMask) throws RDMException;
    public void execDirect(String sqlstring, String [] produceColList) throws RDMException;
    public void prepare(String sqlstring, int flags) throws RDMException;
    public void prepare(String sqlstring, int [] produceColMask) throws RDMException;
    public void prepare(String sqlstring, String [] produceColList) throws RDMException;
    /**
     * The parameters arrive as RSQLParam objects, each of which can write itself to an RPC stream
     * with send.
     */
    public void execute(RSQLParam[] parms) throws RDMException;
    /**
     * Every fetch variant returns an RSQLRowArray; fetchLast takes no count, while the others take
     * a row count or position.
     */
    public RSQLRowArray fetchAbsolute(int rowNumber, int fetchSize) throws RDMException;
    public RSQLRowArray fetchFirst(int rowCount) throws RDMException;
    public RSQLRowArray fetchLast() throws RDMException;
    public RSQLRowArray fetchNext(int rowCount) throws RDMException;
    public RSQLRowArray fetchPrior(int rowCount) throws RDMException;
    public RSQLRowArray fetchRelative(int rowNumber, int rowCount) throws RDMException;
    public short getCursorStatus() throws RDMException;
    public RSQLDesc describeCol(int colNumber) throws RDMException;
    public RSQLParamDesc describeParam(int paramNumber) throws RDMException;
    public String errorInfo() throws RDMException;
    public String getCursorName() throws RDMException;
    public String getParamName(int paramNumber) throws RDMException;
    /**
     * Although it lacks the public modifier, this method is public like every interface method.
     */
    boolean getMoreResults() throws RDMException;
    public void setCursorName(String cursorName) throws RDMException;
    public void putData(int paramType, byte[] value) throws RDMException;
    /**
     * These accessors, together with clearWarnings, getWarnings, getNumGeneratedKeys and
     * getGeneratedKeyName, declare no RDMException.
     */
    public void setMaxFieldSize(int max);
    public int getMaxFieldSize();
    public void clearWarnings();
    public SQLWarning getWarnings();
    public int getErrorInfo() throws RDMException;
    public String getErrorInfoMsg() throws RDMException;
    public RSQLError getErrorMsg(int errorCode) throws RDMException;
    public int seqno() throws RDMException;
    public int getNumGeneratedKeys();
    public RSQLRowSet getGeneratedKey(int index) throws RDMException;
    public String getGeneratedKeyName();

}

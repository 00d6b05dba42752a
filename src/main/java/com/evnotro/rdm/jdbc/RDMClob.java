/*
 * Wraps a ClobHandler so the JDBC Clob calls can read, search, write and shorten its characters.
 * Each public method refuses work once free() has run and converts JDBC's 1-based positions to the
 * handler's 0-based offsets. IOExceptions from the handler become SQLExceptions that keep the
 * cause. The readers, writers and streams it returns are handed the same handler reference. Calls
 * are traced on entry, exit and throw through one named logger, and a Clob pattern is searched for
 * in 256-character chunks.
 */
package com.evnotro.rdm.jdbc;

import com.evnotro.rdm.util.ClobHandler;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Reader;
import java.io.Writer;
import java.sql.Clob;
import java.sql.SQLException;
import java.util.logging.Logger;

/**
 * An implementation of the JDBC Clob interface.
 */
public class RDMClob implements Clob {

    /**
     * Set by free() and never cleared; every other public method checks it first and throws
     * clobAlreadyFreed.
     */
    private boolean freed = false;
    /**
     * Holds the characters; free() sets it to null, and it is passed by reference to every reader,
     * writer and stream returned.
     */
    private ClobHandler clobHandler;

    // for tracing
    private Logger logger;
    private static final String className = "RDMClob";

    // error message strings
    private static final String errorAccessingClob = "error accessing Clob";
    private static final String clobAlreadyFreed = "Clob already freed";
    private static final String invalidParameter = "invalid parameter";
    /**
     * Chunk size, in characters, in which position(Clob, long) fetches the pattern.
     */
    private static final int PARTLENGTH = 256;

    /**
     * Construct an empty instance of RDMClob.
     *
     * @throws SQLException if the clob cannot be accessed.
     */
    public RDMClob() throws SQLException {

        // open empty CLOB
        try {
            clobHandler = new ClobHandler();
        } catch (IOException e) {
            // Open failures become SQLException with the IOException as cause; the logger is not
            // set yet, so nothing is traced.
            throw new SQLException(errorAccessingClob, e);
        }   

        logger = Logger.getLogger("com.evnotro.rdm.jdbc.API");
    }

    /**
     * Construct an instance of RDMClob from the given reader.
     *
     * @throws SQLException if the clob cannot be accessed.
     */
    public RDMClob(Reader reader) throws SQLException {

        try {
            clobHandler = new ClobHandler(reader);
        } catch (IOException e) {
            throw new SQLException(errorAccessingClob, e);
        }   
        logger = Logger.getLogger("com.evnotro.rdm.jdbc.API");
    }

    /**
     * Construct an instance of RDMClob from the given char array.
     *
     * @throws SQLException if the clob cannot be accessed.
     */
    public RDMClob(char[] carr) throws SQLException {

        try {
            clobHandler = new ClobHandler(carr);
        } catch (IOException e) {
            throw new SQLException(errorAccessingClob, e);
        }   
        logger = Logger.getLogger("com.evnotro.rdm.jdbc.API");
    }

    /**
     * Construct an instance of RDMClob from the given String.
     *
     * @throws SQLException if the clob cannot be accessed.
     */
    public RDMClob(String str) throws SQLException {

        try {
            // toCharArray gives the handler a new array holding the string's characters; a null
            // string throws NullPointerException here, which the IOException handler does not
            // catch.
            clobHandler = new ClobHandler(str.toCharArray());
        } catch (IOException e) {
            throw new SQLException(errorAccessingClob, e);
        }   
        logger = Logger.getLogger("com.evnotro.rdm.jdbc.API");
    }

    @Override
    public void free() throws SQLException {

        final String methodName = "free";

        logger.entering(className, methodName);

        // The handler reference is dropped without any close call; the flag makes later calls
        // throw clobAlreadyFreed, and repeated free() calls do nothing.
        if (!freed) {
            // make sure throws errors next time
            clobHandler = null;
            freed = true;
        }

        logger.exiting(className, methodName);
    }

    @Deprecated
    @Override
    public InputStream getAsciiStream() throws SQLException {

        final String methodName = "getAsciiStream";

        logger.entering(className, methodName);

        if (freed) {
            throw createSQLException(methodName, clobAlreadyFreed);
        }

        RDMClobInputStream is = null;
        try {
            is = new RDMClobInputStream(clobHandler);
        } catch (IOException e) {
            throw createSQLException(methodName, errorAccessingClob, e);
        }

        logger.exiting(className, methodName, is);

        return is;
    }

    @Override
    public Reader getCharacterStream() throws SQLException {

        final String methodName = "getCharacterStream";

        logger.entering(className, methodName);

        if (freed) {
            throw createSQLException(methodName, clobAlreadyFreed);
        }

        RDMClobReader rdr = null;
        try {
            // The reader is built over the whole shared handler; an IOException while building it
            // becomes a SQLException.
            rdr = new RDMClobReader(clobHandler);
        } catch (IOException e) {
            throw createSQLException(methodName, errorAccessingClob, e);
        }

        logger.exiting(className, methodName, rdr);

        return rdr;
    }

    @Override
    public Reader getCharacterStream(long pos, long len) throws SQLException {

        final String methodName = "getCharacterStream";

        logger.entering(className, methodName);

        if (freed) {
            throw createSQLException(methodName, clobAlreadyFreed);
        }

        RDMClobReader rdr = null;
        try {

            /*  JDBC is 1 base. RDM is 0 based
             */
            pos--;

            // Example: on a 10-character clob, pos 1 and len 10 become offset 0 and pass; pos 2
            // with len 10 reaches 11 and is rejected.
            if ((pos < 0) || (len < 0) || ((pos+len) > clobHandler.size())) {
                throw createSQLException(methodName, invalidParameter);
            }
            rdr = new RDMClobReader(clobHandler, pos, len);
        } catch (IOException e) {
            throw createSQLException(methodName, errorAccessingClob, e);
        }

        logger.exiting(className, methodName, rdr);

        return rdr;
    }

    @Override
    public String getSubString(long pos, int len) throws SQLException {

        final String methodName = "getSubString";

        logger.entering(className, methodName);

        if (freed) {
            throw createSQLException(methodName, clobAlreadyFreed);
        }

        String s = null;
        try {

            /*  JDBC is 1 base. RDM is 0 based
             */
            pos--;
            // The whole range must lie inside the clob; len 0 with a valid pos gives an empty
            // string.
            if ((pos < 0) || (len < 0) ||((pos+len) > clobHandler.size())) {
                throw createSQLException(methodName, invalidParameter);
            }

            // Reads exactly len chars into a new array, which String.valueOf turns into the
            // result.
            char[] carray = new char[len];
            clobHandler.read(pos, carray, 0, len);
            s = String.valueOf(carray);
        } catch (IOException e) {
            throw createSQLException(methodName, errorAccessingClob, e);
        }

        logger.exiting(className, methodName, s);

        return s;
    }

    @Override
    public long length() throws SQLException {

        final String methodName = "length";

        logger.entering(className, methodName);

        if (freed) {
            throw createSQLException(methodName, clobAlreadyFreed);
        }
        long len = -1;
        try {
            len = clobHandler.size();
        } catch (IOException e) {
            throw createSQLException(methodName, errorAccessingClob, e);
        }

        logger.exiting(className, methodName, Long.valueOf(len));

        return len;
    }

    @Override
    public long position(Clob pattern, long start) throws SQLException {

        final String methodName = "position";

        logger.entering(className, methodName);

        if (freed) {
            throw createSQLException(methodName, clobAlreadyFreed);
        }

        // A start below 1 or a null pattern fails with invalid parameter rather than returning -1.
        if ((start >= 1) && (pattern != null)) {
            try {
                // Last 0-based start where the pattern still fits; it is negative when the pattern
                // is longer than the clob, so the loop is skipped and -1 is returned.
                long end    = clobHandler.size() - pattern.length();
                // don't get the whole pattern until it becomes necessary
                char[] firstPatternPart = pattern.getSubString(1, (int)Math.min(PARTLENGTH,pattern.length())).toCharArray();
                // At each candidate offset the first chunk of up to 256 chars is compared before
                // any further chunk is requested.
                for(long ii = start-1; ii <= end; ii++) {
                    char[] patternPart = null;
                    long jj = 0;
                    // look for start
                    while(jj < firstPatternPart.length && clobHandler.read(ii+jj) == firstPatternPart[(int)jj]) {
                        jj++;
                    }
                    if(jj == firstPatternPart.length) {
                        // found start look for rest
                        while(jj < pattern.length()) {
                            // At each 256-char boundary the next chunk is fetched at the 1-based
                            // position jj+1; e.g. a 300-char pattern fetches 44 chars at position
                            // 257. patternPart is reset for each offset, so chunks are fetched
                            // again at every offset whose first chunk matches.
                            if(jj%PARTLENGTH == 0) {
                                patternPart = pattern.getSubString(jj+1, (int)Math.min(PARTLENGTH,pattern.length()-jj)).toCharArray();
                            }
                            if(clobHandler.read(ii+jj) != patternPart[(int)(jj%PARTLENGTH)]) {
                                break;
                            }
                            jj++;
                        }
                    }
                    // Converts the 0-based match back to 1-based; an empty pattern matches at
                    // start whenever start - 1 is at most end.
                    if(jj == pattern.length()) {
                        logger.exiting(className, methodName, Long.valueOf(ii+1));
                        return ii+1;
                    }
                }
            } catch (IOException e) {
                throw createSQLException(methodName, errorAccessingClob, e);
            }
            logger.exiting(className, methodName, Integer.valueOf(-1));
            return -1;
        } else {
            throw createSQLException(methodName, invalidParameter);
        }
    }

    @Override
    public long position(String pattern, long start) throws SQLException {

        final String methodName = "position";

        logger.entering(className, methodName);

        if (freed) {
            throw createSQLException(methodName, clobAlreadyFreed);
        }

        if ((start >= 1) && (pattern != null)) {
        // The pattern is converted to an array once and compared whole at every offset;
        // carray.length equals pattern.length(), so end agrees with the loop bound.
        char[] carray = pattern.toCharArray();
            try {
                long end    = clobHandler.size() - pattern.length();
                for(long ii = start-1; ii <= end; ii++) {
                    int jj = 0;
                    // look for start
                    while(jj < carray.length && clobHandler.read(ii+jj) == carray[jj]) {
                        jj++;
                    }
                    if(jj == carray.length) {
                        // found pattern
                        logger.exiting(className, methodName, Long.valueOf(ii+1));
                        return ii+1;
                    }
                }
            } catch (IOException e) {
                throw createSQLException(methodName, errorAccessingClob, e);
            }
            logger.exiting(className, methodName, Integer.valueOf(-1));
            return -1;
        } else {
            throw createSQLException(methodName, invalidParameter);
        }
    }

    @Override
    public OutputStream setAsciiStream(long pos) throws SQLException {

        final String methodName = "setAsciiStream";

        logger.entering(className, methodName);

        if (freed) {
            throw createSQLException(methodName, clobAlreadyFreed);
        }


        // Only a lower bound is checked here; the stream receives the 0-based offset pos - 1.
        pos--;
        if (pos < 0) {
            throw createSQLException(methodName, invalidParameter);
        }

        RDMClobOutputStream o = new RDMClobOutputStream(clobHandler, pos);
        logger.exiting(className, methodName, o);

        return o;
    }

    @Override
    public Writer setCharacterStream(long pos) throws SQLException {

        final String methodName = "setCharacterStream";

        logger.entering(className, methodName);

        if (freed) {
            throw createSQLException(methodName, clobAlreadyFreed);
        }


        pos--;
        if (pos < 0) {
            throw createSQLException(methodName, invalidParameter);
        }

        // The writer gets the same handler and the 0-based start offset.
        RDMClobWriter w = new RDMClobWriter(clobHandler, pos);
        logger.exiting(className, methodName, w);

        return w;
    }

    @Override
    public int setString(long pos, String str) throws SQLException {
        // A null string passes length 0, so the full overload reports invalid parameter instead of
        // throwing NullPointerException here.
        return setString(pos, str, 0, str == null ? 0 : str.length());
    }

    @Override
    public int setString(long pos, String str, int offset, int len) throws SQLException {

        final String methodName = "setString";

        logger.entering(className, methodName);

        if (freed) {
            throw createSQLException(methodName, clobAlreadyFreed);
        }


        pos--;
        // Example: str "hello", offset 1 and len 3 end at 4, which is within length 5, so "ell" is
        // written starting at offset pos - 1; len 5 would end at 6 and be rejected.
        if ((pos < 0) || (str == null) || (offset < 0) || (len < 0) ||
        ((offset+len) > str.length())) {
            throw createSQLException(methodName, invalidParameter);
        }

        try {
            // substring picks out exactly the len chars from offset, so the handler receives only
            // that slice.
            clobHandler.write(pos,str.substring(offset,offset+len).toCharArray());
        } catch (IOException e) {
            throw createSQLException(methodName, errorAccessingClob, e);
        }

        logger.exiting(className, methodName, Integer.valueOf(len));

        // Returns the requested len; the handler's write supplies no count.
        return len;
    }

    @Override
    public void truncate(long len) throws SQLException {

        final String methodName = "truncate";

        logger.entering(className, methodName);

        if (freed) {
            throw createSQLException(methodName, clobAlreadyFreed);
        }


        // Length 0 is allowed; only negative lengths are rejected before the handler truncates.
        if (len < 0) {
            throw createSQLException(methodName, invalidParameter);
        }

        try {
            clobHandler.truncate(len);
        } catch (IOException e) {
            throw createSQLException(methodName, errorAccessingClob, e);
        }

        logger.exiting(className, methodName);
    }

    private SQLException createSQLException(String methodName, String error) 
        throws SQLException {

        // Same as the three-argument form with no cause attached.
        return createSQLException(methodName, error, null);
    }

    private SQLException createSQLException(String methodName, String error, Throwable cause) 
        throws SQLException {

        // The exception is traced and returned rather than thrown, so each caller's throw
        // statement ends that path for the compiler.
        SQLException sqlex = new SQLException(error, cause);
        logger.throwing(className, methodName, sqlex);

        return sqlex;
    }

}

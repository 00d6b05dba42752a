/*
 * Wraps a BlobHandler so the JDBC Blob calls can read, search, write and shorten its bytes. Each
 * public method first refuses work once free() has set the freed flag. It then shifts JDBC's
 * 1-based positions to the handler's 0-based offsets before calling the handler. The streams
 * returned by getBinaryStream and setBinaryStream are given this same handler reference, not a
 * separate one. IOExceptions from the handler become SQLExceptions that keep the original cause,
 * and entry, exit and thrown exceptions are traced through one named logger.
 */
package com.evnotro.rdm.jdbc;

import com.evnotro.rdm.util.BlobHandler;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.sql.Blob;
import java.sql.SQLException;
import java.util.logging.Logger;

/**
 * An implementation of the JDBC Blob interface.
 */
public class RDMBlob implements Blob {

    /**
     * Set by free() and never cleared; every other public method checks it first and throws
     * blobAlreadyFreed once it is true.
     */
    private boolean freed = false;
    /**
     * Holds the bytes; built by whichever constructor is used and passed by reference to every
     * stream this class returns.
     */
    private BlobHandler blobHandler;

    // for tracing
    private Logger logger;
    /**
     * Class name reported with each entering, exiting and throwing trace record.
     */
    private static final String className = "RDMBlob";

    // error message strings
    private static final String blobAlreadyFreed = "Blob already freed";
    private static final String invalidParameter = "invalid parameter";
    private static final String errorAccessingBlob = "error accessing Blob";
    /**
     * Chunk size, in bytes, in which position(Blob, long) fetches the pattern, so a long pattern
     * is read beyond its first chunk only when that chunk matches.
     */
    private static final int PARTLENGTH = 256;

    /**
     * Construct an empty instance of RDMBlob.
     *
     * @throws SQLException if the blob cannot be accessed.
     */
    public RDMBlob() throws SQLException {

        // open empty BLOB
        try {
            // A failure to open the handler is rethrown as SQLException with the IOException as
            // cause; the logger is not set yet, so nothing is traced.
            blobHandler = new BlobHandler();
        } catch (IOException e) {
            throw new SQLException(errorAccessingBlob, e);
        }   

        // Logger.getLogger returns the same logger for the same name, so every class using this
        // name writes to one trace channel.
        logger = Logger.getLogger("com.evnotro.rdm.jdbc.API");
    }

    public RDMBlob(byte[] barray) throws SQLException {

        // open BLOB at byte array source
        try {
            blobHandler = new BlobHandler(barray);
        } catch (IOException e) {
            throw new SQLException(errorAccessingBlob, e);
        }   

        logger = Logger.getLogger("com.evnotro.rdm.jdbc.API");
    }

    public RDMBlob(InputStream istr) throws SQLException {

        // open BLOB at stream source
        try {
            blobHandler = new BlobHandler(istr);
        } catch (IOException e) {
            throw new SQLException(errorAccessingBlob, e);
        }   

        logger = Logger.getLogger("com.evnotro.rdm.jdbc.API");
    }

    @Override
    public void free() throws SQLException {

        final String methodName = "free";

        logger.entering(className, methodName);

        // Only the first call closes the handler; later calls skip the close and just trace, so
        // free() may be called repeatedly.
        if (!freed) {
            blobHandler.close();
            // make sure throws errors next time
            freed = true;
        }

        logger.exiting(className, methodName);
    }

    @Override
    public InputStream getBinaryStream() throws SQLException {

        final String methodName = "getBinaryStream";

        logger.entering(className, methodName);

        if (freed) {
            throw createSQLException(methodName, blobAlreadyFreed);
        }

        RDMBlobInputStream is = null;
        // The stream reads from offset 0 up to the handler size taken when the stream is built.
        try {
            is = new RDMBlobInputStream(blobHandler);
        } catch (IOException e) {
            throw createSQLException(methodName, errorAccessingBlob, e);
        }

        logger.exiting(className, methodName, is);

        return is;
    }

    @Override
    public InputStream getBinaryStream(long pos, long len) throws SQLException {

        final String methodName = "getBinaryStream";

        logger.entering(className, methodName);

        if (freed) {
            throw createSQLException(methodName, blobAlreadyFreed);
        }

        RDMBlobInputStream is = null;
        try {

            /*  JDBC is 1 base. RDM is 0 based
             */
            pos--;

            // Example: on a 6-byte blob, pos 3 and len 4 become offset 2, and 2 + 4 = 6 passes,
            // covering offsets 2 to 5; len 5 gives 7 and is rejected. The check sits inside the
            // try because size() may throw IOException.
            if ((pos < 0) || (len < 0) || ((pos+len) > blobHandler.size())) {
                throw createSQLException(methodName, invalidParameter);
            }
            is = new RDMBlobInputStream(blobHandler, pos, len);
        } catch (IOException e) {
            throw createSQLException(methodName, errorAccessingBlob, e);
        }

        logger.exiting(className, methodName, is);

        return is;
    }

    @Override
    public byte[] getBytes(long pos, int len) throws SQLException {

        final String methodName = "getBytes";

        logger.entering(className, methodName);

        if (freed) {
            throw createSQLException(methodName, blobAlreadyFreed);
        }

        byte[] b = null;
        try {
            long rsize = blobHandler.size();          

            pos--;
            // The range is checked against the size read once above; len 0 with a valid pos yields
            // an empty array.
            if ((pos < 0) || (len < 0) || ((pos+len) > rsize)) {
                throw createSQLException(methodName, invalidParameter);
            }

            if (len > (rsize-pos)) {
                len =(int)(rsize-pos);
            }
            b = new byte[len];
            // Fills the array starting at the 0-based offset; the handler's return value is not
            // used, so the caller gets the full array.
            blobHandler.read(pos, b, 0, len);
        } catch (IOException e) {
            throw createSQLException(methodName, errorAccessingBlob, e);
        }

        logger.exiting(className, methodName, b);

        return b;
    }

    @Override
    public long length() throws SQLException {

        final String methodName = "length";

        logger.entering(className, methodName);

        if (freed) {
            throw createSQLException(methodName, blobAlreadyFreed);
        }
        long len = 0;
        try {
            len = blobHandler.size();
        } catch (IOException e) {
            throw createSQLException(methodName, errorAccessingBlob, e);
        }

        logger.exiting(className, methodName, Long.valueOf(len));

        return len;
    }

    @Override
    public long position(Blob pattern, long start) throws SQLException {

        final String methodName = "position";

        logger.entering(className, methodName);

        if (freed) {
            throw createSQLException(methodName, blobAlreadyFreed);
        }

        // A start below 1 or a null pattern fails with invalid parameter rather than returning -1.
        if ((start >= 1) && (pattern != null)) {
            try {
                // Last 0-based offset where the whole pattern still fits; a pattern longer than
                // the blob makes end negative, so the loop never runs and -1 is returned. Example:
                // a 10-byte blob and a 3-byte pattern give end 7.
                long end    = blobHandler.size() - pattern.length();
                // don't get the whole pattern until it becomes neccesary
                byte[] firstPatternPart = pattern.getBytes(1, (int)Math.min(PARTLENGTH,pattern.length()));
                // At each candidate offset the first chunk is compared byte by byte; handler reads
                // are cast to byte so they compare with the signed pattern bytes.
                for(long ii = start-1; ii <= end; ii++) {
                    byte[] patternPart = null;
                    long jj = 0;
                    // look for start
                    while(jj < firstPatternPart.length && (byte) blobHandler.read(ii+jj) == firstPatternPart[(int)jj]) {
                        jj++;
                    }
                    if(jj == firstPatternPart.length) {
                        // found start look for rest
                        while(jj < pattern.length()) {
                            // The next chunk is fetched at each 256-byte boundary, using the
                            // 1-based pattern position jj+1. Example: a 600-byte pattern fetches
                            // 256 bytes at position 257, then 88 at 513. patternPart is reset for
                            // each offset, so chunks are fetched again at every offset whose first
                            // chunk matches.
                            if(jj%PARTLENGTH == 0) {
                                patternPart = pattern.getBytes(jj+1, (int)Math.min(PARTLENGTH,pattern.length()-jj));
                            }
                            if((byte) blobHandler.read(ii+jj) != patternPart[(int)(jj%PARTLENGTH)]) {
                                break;
                            }
                            jj++;
                        }
                    }
                    // A match is converted back to 1-based: a hit at offset 4 returns 5. An empty
                    // pattern leaves jj at 0, so start itself is returned when start - 1 is at
                    // most end.
                    if(jj == pattern.length()) {
                        logger.exiting(className, methodName, Long.valueOf(ii+1));
                        return ii+1;
                    }
                }
            } catch (IOException e) {
                throw createSQLException(methodName, errorAccessingBlob, e);
            }
            logger.exiting(className, methodName, Integer.valueOf(-1));
            return -1;
        } else {
            throw createSQLException(methodName, invalidParameter);
        }
    }

    @Override
    public long position(byte[] pattern, long start) throws SQLException {

        final String methodName = "position";

        logger.entering(className, methodName);

        if (freed) {
            throw createSQLException(methodName, blobAlreadyFreed);
        }

        if ((start >= 1) && (pattern != null)) {
            try {
                // Same scan as position(Blob, long), but the pattern is already in memory, so it
                // is compared whole without chunking.
                long end    = blobHandler.size() - pattern.length;
                for(long ii = start-1; ii <= end; ii++) {
                    int jj = 0;
                    // look for start
                    while(jj < pattern.length && (byte) blobHandler.read(ii+jj) == pattern[jj]) {
                        jj++;
                    }
                    if(jj == pattern.length) {
                        // found pattern
                        logger.exiting(className, methodName, Long.valueOf(ii+1));
                        return ii+1;
                    }
                }
            } catch (IOException e) {
                throw createSQLException(methodName, errorAccessingBlob, e);
            }
            logger.exiting(className, methodName, Integer.valueOf(-1));
            return -1;
        } else {
            throw createSQLException(methodName, invalidParameter);
        }
    }

    @Override
    public OutputStream setBinaryStream(long pos) throws SQLException {

        final String methodName = "setBinaryStream";

        logger.entering(className, methodName);

        if (freed) {
            throw createSQLException(methodName, blobAlreadyFreed);
       }

        // Only the lower bound is checked here; the returned stream starts writing at offset pos -
        // 1 and tracks its own position from there.
        pos--;
        if (pos < 0) {
            throw createSQLException(methodName, invalidParameter);
        }

        RDMBlobOutputStream o = new RDMBlobOutputStream(blobHandler, pos);

        logger.exiting(className, methodName, o);

        return o;
    }

    @Override
    public int setBytes(long pos, byte[] bytes) throws SQLException {
        // A null array passes length 0, so the full overload reports invalid parameter instead of
        // a NullPointerException arising here.
        return setBytes(pos, bytes, 0, bytes == null ? 0 : bytes.length);
    }

    @Override
    public int setBytes(long pos, byte[] bytes, int offset, int len) throws SQLException {

        final String methodName = "setBytes";

        logger.entering(className, methodName);

        if (freed) {
            throw createSQLException(methodName, blobAlreadyFreed);
        }

        pos--;
        // Example: with a 10-byte array, offset 4 and len 6 end at 10 and pass; len 7 ends at 11
        // and is rejected.
        if ((pos < 0) || (bytes == null) || (offset < 0) || (len < 0) ||
        ((offset+len) > bytes.length)) {
            throw createSQLException(methodName, invalidParameter);
        }

        try {
            blobHandler.write(pos, bytes, offset, len);
        } catch (IOException e) {
            throw createSQLException(methodName, errorAccessingBlob, e);
        }

        logger.exiting(className, methodName, Integer.valueOf(len));

        // Returns the requested len; the handler's write supplies no count here.
        return len;
    }

    @Override
    public void truncate(long len) throws SQLException {

        final String methodName = "truncate";

        logger.entering(className, methodName);

        if (freed) {
            throw createSQLException(methodName, blobAlreadyFreed);
        }

        // Length 0 is allowed; only negative lengths are rejected before the handler truncates.
        if (len < 0) {
            throw createSQLException(methodName, invalidParameter);
        }

        try {
            blobHandler.truncate(len);
        } catch (IOException e) {
            throw createSQLException(methodName, errorAccessingBlob, e);
        }

        logger.exiting(className, methodName);
    }

    /**
     * Same as the three-argument form with no cause attached.
     */
    private SQLException createSQLException(String methodName, String error) 
        throws SQLException {

        return createSQLException(methodName, error, null);
    }

    /**
     * Builds, traces and returns the exception instead of throwing it, so callers write throw
     * createSQLException(...) and the compiler sees that path end.
     */
    private SQLException createSQLException(String methodName, String error, Throwable cause) 
        throws SQLException {

        SQLException sqlex = new SQLException(error, cause);
        logger.throwing(className, methodName, sqlex);

        return sqlex;
    }

}

/*
 * Answers JDBC column-metadata queries for one statement's result by describing its columns on
 * demand and translating the driver's internal type codes into JDBC type constants, Java class
 * names and SQL type names. The constructor fixes the column count from the statement once. Every
 * getter that needs column details goes through _getDesc, which checks the 1-based index and
 * caches each description after its first describeCol call. Each public method logs entry and exit
 * on one shared logger. Failures become SQLException through the two createSQLException helpers,
 * which log the exception and return it for the caller to throw.
 */
package com.evnotro.rdm.jdbc;

import com.evnotro.rdm.sql.RSQLDesc;
import com.evnotro.rdm.sql.RSQLStatement;
import com.evnotro.rdm.util.BType;
import com.evnotro.rdm.util.RDMException;

import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.util.logging.Logger;

public class RDMResultSetMetaData implements ResultSetMetaData {
    /**
     * Logger name is the same one RDMSavepoint uses, so entry, exit and throwing records from both
     * classes go to one logger.
     */
    private Logger logger = Logger.getLogger("com.evnotro.rdm.jdbc.API");

    /**
     * Passed as the source class to every logger call, so log records name this class rather than
     * a caller.
     */
    private static final String className = "RDMResultSetMetaData";

    /**
     * Column count fixed at construction; it bounds every column number _getDesc accepts and sizes
     * the description cache.
     */
    int numcols;

    /**
     * Supplies the column count, the generated key name and, on request, each column's
     * description.
     */
    RSQLStatement stmt;

    /**
     * Description cache with one slot per column at index column-1; a slot stays null until that
     * column is first described.
     */
    RSQLDesc[] columns;

    protected RDMResultSetMetaData(RSQLStatement stmt) {
        this.stmt = stmt;
        this.numcols = stmt.getNumCols();
        // When the statement has no result columns but names a generated key, the metadata exposes
        // exactly one column: getColumnCount returns 1 and _getDesc accepts only column 1.
        if (numcols == 0 && stmt.getGeneratedKeyName() != null) {
            // has generated key column
            numcols = 1;
        }
        // Sized after the adjustment above so the generated-key column also gets a cache slot; all
        // slots start null and are filled lazily.
        columns = new RSQLDesc[numcols];
    }

    @Override
    @SuppressWarnings("SameReturnValue")
    public String getCatalogName(int column)
            throws SQLException {
        final String methodName = "getCatalogName";
        logger.entering(className, methodName, column);
        String catalog;
        try {
            // getCatalog may throw RDMException, which is converted here; a bad column number
            // already fails inside _getDesc with a plain SQLException.
            catalog = _getDesc(methodName, column).getCatalog();
        } catch (RDMException ex) {
            throw createSQLException(methodName, ex);
        }
        logger.exiting(className, methodName, catalog);
        return catalog;
    }

    @Override
    public String getColumnClassName(int column)
            throws SQLException {
        final String methodName = "getColumnClassName";
        logger.entering(className, methodName, column);
        // Numeric and boolean codes yield primitive type names such as "int" rather than wrapper
        // class names. Unsigned codes are widened unevenly: tUINT16 gives "int" and
        // tUINT32/tUINT64 give "long", but tUINT8 stays "byte".
        String dataTypeName = null;
        // the switches below use the driver's internal column type codes
        switch (_getDesc(methodName, column).getType()) {
            case BType.tINT8:
            case BType.tUINT8:
                dataTypeName = "byte";
                break;
            case BType.tBCD:
                dataTypeName = "java.math.BigDecimal";
                break;
            case BType.tBINARY:
            case BType.tVARBINARY:
            case BType.tBLOB:
                dataTypeName = "byte[]";
                break;
            case BType.tCHAR:
            case BType.tVARCHAR:
            case BType.tCLOB:
                dataTypeName = "java.lang.String";
                break;
            case BType.tUUID:
                dataTypeName = "java.util.UUID";
                break;
            case BType.tINT16:
                dataTypeName = "short";
                break;
            case BType.tDATE:
                dataTypeName = "java.sql.Date";
                break;
            case BType.tINT32:
            case BType.tUINT16:
                dataTypeName = "int";
                break;
            case BType.tFLOAT:
                dataTypeName = "float";
                break;
            case BType.tTIME:
                dataTypeName = "java.sql.Time";
                break;
            case BType.tROWID:
            case BType.tINT64:
            case BType.tUINT32:
            case BType.tUINT64:
                dataTypeName = "long";
                break;
            case BType.tDOUBLE:
                dataTypeName = "double";
                break;
            case BType.tTIMESTAMP:
                dataTypeName = "java.sql.Timestamp";
                break;
            case BType.tBOOL:
                dataTypeName = "boolean";
                break;
            // Any code not listed ends here with "Invalid data type".
            default:
                throw createSQLException(methodName, "Invalid data type");
        }
        logger.exiting(className, methodName, dataTypeName);
        return dataTypeName;
    }

    @Override
    public int getColumnCount()
            throws SQLException {
        final String methodName = "getColumnCount";
        // Answers from numcols alone; no statement call is made and no column descriptions are
        // fetched.
        logger.entering(className, methodName);
        logger.exiting(className, methodName, numcols);
        return numcols;
    }

    @Override
    public int getColumnDisplaySize(int column)
            throws SQLException {
        final String methodName = "getColumnDisplaySize";
        logger.entering(className, methodName, column);
        // Width is returned unchanged as the display size, read from the cached description.
        int size = _getDesc(methodName, column).getWidth();
        logger.exiting(className, methodName, size);
        return size;
    }

    @Override
    public String getColumnLabel(int column)
            throws SQLException {
        final String methodName = "getColumnLabel";
        logger.entering(className, methodName, column);
        // Label and name both come from getName, so getColumnLabel and getColumnName return the
        // same string for any column.
        String label = _getDesc(methodName, column).getName();
        logger.exiting(className, methodName, label);
        return label;
    }

    @Override
    public String getColumnName(int column)
            throws SQLException {
        final String methodName = "getColumnName";
        logger.entering(className, methodName, column);
        String name = _getDesc(methodName, column).getName();
        logger.exiting(className, methodName, name);
        return name;
    }

    /**
     * Maps a type code to a java.sql.Types constant. tBOOL and tUINT8 both map to BIT. An
     * unknown code throws and the code appears in the message.
     */
    private int _getColumnType(String methodName, int type)
            throws SQLException {
        int dataType;
        switch (type) {
            case BType.tINT8:
                dataType = java.sql.Types.TINYINT;
                break;
            case BType.tBCD:
                dataType = java.sql.Types.DECIMAL;
                break;
            case BType.tBINARY:
                dataType = java.sql.Types.BINARY;
                break;
            case BType.tROWID:
                dataType = java.sql.Types.ROWID;
                break;
            case BType.tCHAR:
                dataType = java.sql.Types.CHAR;
                break;
            // tUUID has no closer constant in this mapping and is reported as Types.OTHER.
            case BType.tUUID:
                dataType = java.sql.Types.OTHER;
                break;
            case BType.tINT16:
                dataType = java.sql.Types.SMALLINT;
                break;
            case BType.tDATE:
                dataType = java.sql.Types.DATE;
                break;
            case BType.tINT32:
                dataType = java.sql.Types.INTEGER;
                break;
            case BType.tFLOAT:
                dataType = java.sql.Types.FLOAT;
                break;
            case BType.tTIME:
                dataType = java.sql.Types.TIME;
                break;
            case BType.tINT64:
                dataType = java.sql.Types.BIGINT;
                break;
            case BType.tDOUBLE:
                dataType = java.sql.Types.DOUBLE;
                break;
            case BType.tTIMESTAMP:
                dataType = java.sql.Types.TIMESTAMP;
                break;
            case BType.tVARBINARY:
                dataType = java.sql.Types.VARBINARY;
                break;
            case BType.tVARCHAR:
                dataType = java.sql.Types.VARCHAR;
                break;
            case BType.tBLOB:
                dataType = java.sql.Types.LONGVARBINARY;
                break;
            case BType.tCLOB:
                dataType = java.sql.Types.LONGVARCHAR;
                break;
            case BType.tBOOL:
                dataType = java.sql.Types.BIT;
                break;
            case BType.tUINT8:
                dataType = java.sql.Types.BIT;
                break;
            // Unsigned codes map to the signed constant of the same name width, so a tUINT16
            // column reports SMALLINT even though getColumnClassName gives "int" for it.
            case BType.tUINT16:
                dataType = java.sql.Types.SMALLINT;
                break;
            case BType.tUINT32:
                dataType = java.sql.Types.INTEGER;
                break;
            case BType.tUINT64:
                dataType = java.sql.Types.BIGINT;
                break;
            default:
                throw createSQLException(methodName, "Unsupported type: " + type );
        }
        return dataType;
    }

    @Override
    public int getColumnType(int column)
            throws SQLException {
        final String methodName = "getColumnType";
        logger.entering(className, methodName, column);

        // The methodName is passed through so that an unsupported code is logged as thrown from
        // getColumnType. For example, a tVARCHAR column is described via _getDesc and then mapped
        // by _getColumnType to Types.VARCHAR.
        int type = _getColumnType(methodName, _getDesc(methodName, column).getType());
        logger.exiting(className, methodName, type);
        return type;
    }

    @Override
    public String getColumnTypeName(int column)
            throws SQLException {
        final String methodName = "getColumnTypeName";
        logger.entering(className, methodName, column);

        String dataTypeName = null;
        // The names match the Types constants from _getColumnType, except that tUUID is reported
        // as "GUID" (Types.OTHER) and tUINT16/tUINT32 as USMALLINT/UINTEGER. tUINT64 reports
        // "BIGINT", the same as tINT64.
        switch (_getDesc(methodName, column).getType()) {
            case BType.tINT8:
                dataTypeName = "TINYINT";
                break;
            case BType.tBCD:
                dataTypeName = "DECIMAL";
                break;
            case BType.tBINARY:
                dataTypeName = "BINARY";
                break;
            case BType.tROWID:
                dataTypeName = "ROWID";
                break;
            case BType.tCHAR:
                dataTypeName = "CHAR";
                break;
            case BType.tUUID:
                dataTypeName = "GUID";
                break;
            case BType.tINT16:
                dataTypeName = "SMALLINT";
                break;
            case BType.tDATE:
                dataTypeName = "DATE";
                break;
            case BType.tINT32:
                dataTypeName = "INTEGER";
                break;
            case BType.tFLOAT:
                dataTypeName = "FLOAT";
                break;
            case BType.tTIME:
                dataTypeName = "TIME";
                break;
            case BType.tINT64:
                dataTypeName = "BIGINT";
                break;
            case BType.tDOUBLE:
                dataTypeName = "DOUBLE";
                break;
            case BType.tTIMESTAMP:
                dataTypeName = "TIMESTAMP";
                break;
            case BType.tVARBINARY:
                dataTypeName = "VARBINARY";
                break;
            case BType.tVARCHAR:
                dataTypeName = "VARCHAR";
                break;
            case BType.tBLOB:
                // LOB codes get two-word names, "LONG VARBINARY" and "LONG VARCHAR", to match the
                // LONGVARBINARY and LONGVARCHAR constants returned by _getColumnType.
                dataTypeName = "LONG VARBINARY";
                break;
            case BType.tCLOB:
                dataTypeName = "LONG VARCHAR";
                break;
            case BType.tBOOL:
            case BType.tUINT8:
                dataTypeName = "BIT";
                break;
            case BType.tUINT16:
                dataTypeName = "USMALLINT";
                break;
            case BType.tUINT32:
                dataTypeName = "UINTEGER";
                break;
            case BType.tUINT64:
                dataTypeName = "BIGINT";
                break;
            default:
                // Unlike _getColumnType, this message does not include the offending code.
                throw createSQLException(methodName, "Unsupported type");
        }
        logger.exiting(className, methodName, dataTypeName);
        return dataTypeName;
    }

    @Override
    public int getPrecision(int column)
            throws SQLException {
        final String methodName = "getPrecision";
        logger.entering(className, methodName, column);

        // Precision is taken as-is from the cached description.
        int prec = _getDesc(methodName, column).getPrecision();
        logger.exiting(className, methodName, prec);
        return prec;
    }

    @Override
    public int getScale(int column)
            throws SQLException {
        final String methodName = "getScale";
        logger.entering(className, methodName, column);

        // Scale is taken as-is from the cached description.
        int scale = _getDesc(methodName, column).getScale();
        logger.exiting(className, methodName, scale);
        return scale;
    }

    @Override
    public String getSchemaName(int column)
            throws SQLException {
        final String methodName = "getSchemaName";
        logger.entering(className, methodName, column);

        String dbName;
        try {
            // The schema name is the description's database name; an RDMException from getDbase
            // becomes an SQLException.
            dbName = _getDesc(methodName, column).getDbase();
        } catch (RDMException ex) {
            throw createSQLException(methodName, ex);
        }
        logger.exiting(className, methodName, dbName);
        return dbName;
    }

    @Override
    public String getTableName(int column)
            throws SQLException {
        final String methodName = "getTableName";
        logger.entering(className, methodName, column);

        String tblName;
        try {
            // The table name comes from the description; an RDMException from getTable becomes an
            // SQLException.
            tblName = _getDesc(methodName, column).getTable();
        } catch (RDMException ex) {
            throw createSQLException(methodName, ex);
        }
        logger.exiting(className, methodName, tblName);
        return tblName;
    }

    @Override
    public boolean isAutoIncrement(int column)
            throws SQLException {
        final String methodName = "isAutoIncrement";
        logger.entering(className, methodName, column);

        // Only tROWID, which getColumnType reports as ROWID, counts as auto-increment.
        boolean increment = false;
        int type = _getDesc(methodName, column).getType();
        if (type == BType.tROWID) {
            increment = true;
        }
        logger.exiting(className, methodName, increment);
        return increment;
    }

    @Override
    @SuppressWarnings("SameReturnValue")
    public boolean isCaseSensitive(int column)
            throws SQLException {
        final String methodName = "isCaseSensitive";
        logger.entering(className, methodName, column);

        boolean sensitive = false;
        int type = _getDesc(methodName, column).getType();
        // Only the character codes tCHAR, tVARCHAR and tCLOB count as case-sensitive. Every other
        // valid code, including binary and tUUID, reports false.
        if (type == BType.tCHAR || type == BType.tVARCHAR || type == BType.tCLOB) {
            sensitive = true;
        }
        logger.exiting(className, methodName, sensitive);
        return sensitive;
    }

    @Override
    public boolean isCurrency(int column)
            throws SQLException {
        final String methodName = "isCurrency";

        logger.entering(className, methodName, column);

        boolean currency = false;
        int type = _getDesc(methodName, column).getType();
        // DECIMAL (tBCD) is the only type reported as currency.
        if (type == BType.tBCD) {
            currency = true;
        }
        logger.exiting(className, methodName, currency);
        return currency;
    }

    @Override
    @SuppressWarnings("SameReturnValue")
    public boolean isDefinitelyWritable(int column)
            throws SQLException {
        final String methodName = "isDefinitelyWritable";
        logger.entering(className, methodName, column);
        // Returns true for any argument. Unlike isReadOnly, it makes no _getDesc call, so no
        // description is fetched.
        boolean writable = true;
        logger.exiting(className, methodName, writable);
        return writable;
    }

    @Override
    public int isNullable(int column)
            throws SQLException {
        final String methodName = "isNullable";
        logger.entering(className, methodName, column);

        // The description's boolean maps to columnNullable or columnNoNulls; columnNullableUnknown
        // is never returned.
        int nullable = _getDesc(methodName, column).getNullable() ?
                ResultSetMetaData.columnNullable : ResultSetMetaData.columnNoNulls;
        logger.exiting(className, methodName, nullable);
        return nullable;
    }

    @Override
    @SuppressWarnings("SameReturnValue")
    public boolean isReadOnly(int column)
            throws SQLException {
        final String methodName = "isReadOnly";
        logger.entering(className, methodName, column);
        // Called only for its range check and cache fill, so an out-of-range column throws before
        // false is returned.
        _getDesc(methodName, column);
        boolean readOnly = false;
        logger.exiting(className, methodName, readOnly);
        return readOnly;
    }

    @Override
    public boolean isSearchable(int column)
            throws SQLException {
        final String methodName = "isSearchable";
        logger.entering(className, methodName, column);

        boolean searchable = true;
        int type = _getDesc(methodName, column).getType();
        // The LOB codes tCLOB and tBLOB are the only unsearchable ones; every other valid code,
        // tUUID included, reports true.
        if (type == BType.tCLOB || type == BType.tBLOB) {
            searchable = false;
        }
        logger.exiting(className, methodName, searchable);
        return searchable;
    }

    @Override
    public boolean isSigned(int column)
            throws SQLException {
        final String methodName = "isSigned";
        logger.entering(className, methodName, column);

        boolean signed = false;
        int type = _getDesc(methodName, column).getType();
        // Only these codes are signed. BIT, character, binary, date/time and the codes reported as
        // USMALLINT/UINTEGER/BIGINT (tUINT16, tUINT32, tUINT64) all report false.
        if (type == BType.tINT8 ||
                type == BType.tINT16 ||
                type == BType.tINT32 ||
                type == BType.tINT64 ||
                type == BType.tFLOAT ||
                type == BType.tDOUBLE ||
                type == BType.tBCD) {
            signed = true;
        }
        logger.exiting(className, methodName, signed);
        return signed;
    }

    @Override
    public boolean isWrapperFor(Class<?> iface)
            throws SQLException {
        final String methodName = "isWrapperFor";
        logger.entering(className, methodName, iface);
        // True for any type this object implements, such as ResultSetMetaData or Object; no other
        // object is ever wrapped.
        boolean result = iface.isInstance(this);
        logger.exiting(className, methodName, result);
        return result;
    }

    @Override
    @SuppressWarnings("SameReturnValue")
    public boolean isWritable(int column)
            throws SQLException {
        final String methodName = "isWritable";
        logger.entering(className, methodName, column);
        // Returns true for any argument without describing the column.
        boolean writable = true;
        logger.exiting(className, methodName, writable);
        return writable;
    }

    @Override
    public <T> T unwrap(Class<T> iface)
            throws SQLException {
        final String methodName = "unwrap";
        logger.entering(className, methodName, iface);

        // Only this object itself can be returned, cast to iface; an unrelated interface throws
        // "not an instance".
        if (!iface.isInstance(this)) {
            throw createSQLException(methodName, "not an instance");
        }

        T obj = iface.cast(this);
        logger.exiting(className, methodName, obj);
        return obj;
    }

    /**
     * Validates the 1-based column number and then returns its cached description, fetching it on
     * first use. Example with numcols 2: column 3 or 0 throws "Invalid column number" before the
     * array is touched. Column 1 reads slot 0, and describeCol(1) is called only while that slot
     * is still null. If describeCol throws, the slot stays null, so a later call tries again.
     */
    private RSQLDesc _getDesc(String methodName, int column) throws SQLException {
        if (column < 1 || column > numcols) {
            throw createSQLException(methodName, "Invalid column number");
        }
        try {
            if (columns[column - 1] == null) {
                columns[column - 1] = stmt.describeCol(column);
            }
        } catch (RDMException ex) {
            throw createSQLException(methodName, ex);
        }
        return columns[column - 1];
    }

    /**
     * Conversion is left to the RDMException's own createSQLException. The result is logged as
     * thrown and returned, so callers write it in a throw statement.
     */
    private SQLException createSQLException(String methodName, RDMException ex) throws SQLException {
        SQLException exception = ex.createSQLException();
        logger.throwing(className, methodName, exception);
        return exception;
    }


    /**
     * Builds an SQLException carrying only the message, with no SQLState or vendor code. It is
     * logged as thrown and returned for the caller to throw.
     */
    private SQLException createSQLException(String methodName, String msg) throws SQLException {
        SQLException exception = new SQLException(msg);
        logger.throwing(className, methodName, exception);
        return exception;
    }
}

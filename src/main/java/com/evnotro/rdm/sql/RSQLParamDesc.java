/*
 * Describes one statement parameter from a BType code, a numeric mode, a length and a nullable
 * flag, and translates them into JDBC ParameterMetaData terms. Four separate switches on the type
 * code give the Java class name, the java.sql.Types constant, the SQL type name and the precision.
 * A code none of them know falls back to Object, OTHER, UNKNOWN and 0. Modes 1, 2 and 3 become in,
 * in-out and out, and scale is always 0.
 */
package com.evnotro.rdm.sql;

import com.evnotro.rdm.util.BType;

import java.sql.ParameterMetaData;
import java.sql.Types;

public class RSQLParamDesc {
    private int type;
    /**
     * len is read only by getPrecision, for the fixed and varying char and binary types.
     */
    private int mode, len;
    private boolean nullable;
    
    public RSQLParamDesc(int parType, int mode, int len, boolean nullable) {
        this.mode = mode;
        this.type = parType;
        this.len = len;
        this.nullable = nullable;
    }

    // type holds the RDM data type code of the parameter
    public String getClassName() {
        String str;
        switch (type) {
        case BType.tINT8:
            str = "java.lang.Byte";
            break;
        case BType.tBCD:
            str = "java.math.BigDecimal";
            break;
        case BType.tBINARY:
        case BType.tVARBINARY:
        case BType.tBLOB:
            // "[B" is the JVM name of byte[], the form Class.getName returns, so Class.forName can
            // load it.
            str = "[B";
            break;
        case BType.tROWID:
        // tROWID shares Integer with tINT32 here, while getType reports it as Types.ROWID.
        case BType.tINT32:
            str = "java.lang.Integer";
            break;
        case BType.tCHAR:
        case BType.tVARCHAR:
        // tCLOB maps to String, as RSQLNClobParam exposes its text through getString.
        case BType.tCLOB:
            str = "java.lang.String";
            break;
        case BType.tINT16:
            str = "java.lang.Short";
            break;
        case BType.tDATE:
            str = "java.sql.Date";
            break;
        case BType.tFLOAT:
            str = "java.lang.Float";
            break;
        case BType.tTIME:
            str = "java.sql.Time";
            break;
        case BType.tINT64:
            str = "java.lang.Long";
            break;
        case BType.tDOUBLE:
            str = "java.lang.Double";
            break;
        case BType.tTIMESTAMP:
            str = "java.sql.Timestamp";
            break;
        case BType.tBOOL:
            str = "java.lang.Boolean";
            break;
        default:
            str = "java.lang.Object";
            break;
        }
        return str;
    }

    public int getMode() {
        // Any mode other than 1, 2 or 3 stays 0, the value of
        // ParameterMetaData.parameterModeUnknown.
        int retmode = 0;
        switch (mode) {
            case 1:
                retmode = ParameterMetaData.parameterModeIn;
                break;
            case 2:
                retmode = ParameterMetaData.parameterModeInOut;
                break;
            case 3:
                retmode = ParameterMetaData.parameterModeOut;
                break;
        }
        return retmode;
    }

    public int getType() {
        switch (type) {
        case BType.tINT8:
            return Types.TINYINT;
        case BType.tBCD:
            return Types.DECIMAL;
        case BType.tBINARY:
            return Types.BINARY;
        case BType.tROWID:
            return Types.ROWID;
        case BType.tCHAR:
            return Types.CHAR;
        case BType.tINT16:
            return Types.SMALLINT;
        case BType.tDATE:
            return Types.DATE;
        case BType.tINT32:
            return Types.INTEGER;
        case BType.tFLOAT:
            return Types.FLOAT;
        case BType.tTIME:
            return Types.TIME;
        case BType.tINT64:
            return Types.BIGINT;
        case BType.tDOUBLE:
            return Types.DOUBLE;
        case BType.tTIMESTAMP:
            return Types.TIMESTAMP;
        case BType.tVARBINARY:
            return Types.VARBINARY;
        case BType.tVARCHAR:
            return Types.VARCHAR;
        case BType.tBLOB:
            // The long types report BLOB and CLOB here, while getTypeName calls them LONG
            // VARBINARY and LONG VARCHAR.
            return Types.BLOB;
        case BType.tCLOB:
            return Types.CLOB;
        case BType.tBOOL:
            return Types.BOOLEAN;
        default:
            return Types.OTHER;
        }
    }

    public String getTypeName() {
        switch (type) {
        case BType.tINT8:
            return "TINYINT";
        case BType.tBCD:
            return "DECIMAL";
        case BType.tBINARY:
            return "BINARY";
        case BType.tROWID:
            return "ROWID";
        case BType.tCHAR:
            return "CHAR";
        case BType.tINT16:
            return "SMALLINT";
        case BType.tDATE:
            return "DATE";
        case BType.tINT32:
            return "INTEGER";
        case BType.tFLOAT:
            return "FLOAT";
        case BType.tTIME:
            return "TIME";
        case BType.tINT64:
            return "BIGINT";
        case BType.tDOUBLE:
            return "DOUBLE";
        case BType.tTIMESTAMP:
            return "TIMESTAMP";
        case BType.tVARBINARY:
            return "VARBINARY";
        case BType.tVARCHAR:
            return "VARCHAR";
        case BType.tBLOB:
            return "LONG VARBINARY";
        case BType.tCLOB:
            return "LONG VARCHAR";
        case BType.tBOOL:
            // tBOOL is named BIT here, while getType reports Types.BOOLEAN.
            return "BIT";
        default:
            return "UNKNOWN";
        }
    }

    public int getPrecision() {
        // Fixed-size types give their maximum decimal digits. For example, tINT32 gives 10 for
        // 2147483647 and tINT64 gives 19 for 9223372036854775807. DATE's 10 is the length of
        // yyyy-mm-dd.
        switch (type) {
        case BType.tINT8:
            // Three digits hold every single-byte value, whether 255 or 127.
            return 3;
        case BType.tBCD:
            return 31;
        case BType.tBINARY:
        case BType.tCHAR:
        case BType.tVARBINARY:
        case BType.tVARCHAR:
            // Gives the declared length passed to the constructor; for example a parameter built
            // with len 50 reports 50.
            return len;
        case BType.tROWID:
            return 19;
        case BType.tINT16:
            // 32767 has 5 digits.
            return 5;
        case BType.tDATE:
            return 10;
        case BType.tINT32:
            return 10;
        case BType.tFLOAT:
            // 7 and 15 are the decimal digits that single and double precision floats reliably
            // hold.
            return 7;
        case BType.tTIME:
            return 13;
        case BType.tINT64:
            return 19;
        case BType.tDOUBLE:
            return 15;
        case BType.tTIMESTAMP:
            return 24;
        case BType.tBOOL:
            return 1;
        // The long types tBLOB and tCLOB fall through to 0, as do unknown codes.
        default:
            return 0;
        }
    }

    public int getScale() {
        // Zero for every type, tBCD included, so no fractional digits are ever reported.
        return 0;
    }

    public int getNullable() {
        // Only two answers are possible; parameterNullableUnknown is never returned.
        if( nullable )
            return ParameterMetaData.parameterNullable;
        else
            return ParameterMetaData.parameterNoNulls;
    }
}

package com.evnotro.rdm.sql;

import java.sql.ParameterMetaData;
import java.sql.Types;

/**
 * Describes one parameter from its RDM type code, mode, length and nullability, and translates
 * them into JDBC ParameterMetaData terms.
 */
public class RSQLParamDesc {
    private int type;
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
        // Each type code is listed in getClassName, getType, getTypeName and getPrecision. A code
        // missing from one of them falls to that method's default: java.lang.Object, OTHER,
        // UNKNOWN or 0.
        String str;
        switch (type) {
        case 2:
            str = "java.lang.Byte";
            break;
        case 5:
            str = "java.math.BigDecimal";
            break;
        case 6:
        case 2054:
        case 4102:
            str = "[B";
            break;
        case 7:
        case 514:
            str = "java.lang.Integer";
            break;
        case 8:
        case 2056:
        case 4104:
            str = "java.lang.String";
            break;
        case 258:
            str = "java.lang.Short";
            break;
        case 260:
            str = "java.sql.Date";
            break;
        case 515:
            str = "java.lang.Float";
            break;
        case 516:
            str = "java.sql.Time";
            break;
        case 770:
            str = "java.lang.Long";
            break;
        case 771:
            str = "java.lang.Double";
            break;
        case 772:
            str = "java.sql.Timestamp";
            break;
        case 32769:
            str = "java.lang.Boolean";
            break;
        default:
            str = "java.lang.Object";
            break;
        }
        return str;
    }

    public int getMode() {
        // Unlisted modes give 0, which is JDBC's parameterModeUnknown.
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
        case 2:
            return Types.TINYINT;
        case 5:
            return Types.DECIMAL;
        case 6:
            return Types.BINARY;
        case 7:
            return Types.ROWID;
        case 8:
            return Types.CHAR;
        case 258:
            return Types.SMALLINT;
        case 260:
            return Types.DATE;
        case 514:
            return Types.INTEGER;
        case 515:
            return Types.FLOAT;
        case 516:
            return Types.TIME;
        case 770:
            return Types.BIGINT;
        case 771:
            return Types.DOUBLE;
        case 772:
            return Types.TIMESTAMP;
        case 2054:
            return Types.VARBINARY;
        case 2056:
            return Types.VARCHAR;
        case 4102:
            return Types.BLOB;
        case 4104:
            return Types.CLOB;
        case 32769:
            return Types.BOOLEAN;
        default:
            return Types.OTHER;
        }
    }

    public String getTypeName() {
        switch (type) {
        case 2:
            return "TINYINT";
        case 5:
            return "DECIMAL";
        case 6:
            return "BINARY";
        case 7:
            return "ROWID";
        case 8:
            return "CHAR";
        case 258:
            return "SMALLINT";
        case 260:
            return "DATE";
        case 514:
            return "INTEGER";
        case 515:
            return "FLOAT";
        case 516:
            return "TIME";
        case 770:
            return "BIGINT";
        case 771:
            return "DOUBLE";
        case 772:
            return "TIMESTAMP";
        case 2054:
            return "VARBINARY";
        case 2056:
            return "VARCHAR";
        case 4102:
            return "LONG VARBINARY";
        case 4104:
            return "LONG VARCHAR";
        case 32769:
            return "BIT";
        default:
            return "UNKNOWN";
        }
    }

    public int getPrecision() {
        // Fixed-size types give their maximum decimal digits. For example, 514 gives 10 for
        // 2147483647 and 770 gives 19 for 9223372036854775807. DATE's 10 is the length of
        // yyyy-mm-dd.
        switch (type) {
        case 2:
            return 3;
        case 5:
            return 31;
        case 6:
        case 8:
        case 2054:
        case 2056:
            // Character and binary types report the declared len.
            return len;
        case 7:
            return 19;
        case 258:
            return 5;
        case 260:
            return 10;
        case 514:
            return 10;
        case 515:
            return 7;
        case 516:
            return 13;
        case 770:
            return 19;
        case 771:
            return 15;
        case 772:
            return 24;
        case 32769:
            return 1;
        // The long types 4102 and 4104 fall through to 0, as do unknown codes.
        default:
            return 0;
        }
    }

    public int getScale() {
        // Always 0, DECIMAL included.
        return 0;
    }

    public int getNullable() {
        if( nullable )
            return ParameterMetaData.parameterNullable;
        else
            return ParameterMetaData.parameterNoNulls;
    }
}

package com.evnotro.rdm.jdbc;

import com.evnotro.rdm.sql.RSQLBinaryParam;
import com.evnotro.rdm.sql.RSQLBlobParam;
import com.evnotro.rdm.sql.RSQLBoolParam;
import com.evnotro.rdm.sql.RSQLByteParam;
import com.evnotro.rdm.sql.RSQLClobParam;
import com.evnotro.rdm.sql.RSQLDateParam;
import com.evnotro.rdm.sql.RSQLDecimalParam;
import com.evnotro.rdm.sql.RSQLDoubleParam;
import com.evnotro.rdm.sql.RSQLFloatParam;
import com.evnotro.rdm.sql.RSQLIntParam;
import com.evnotro.rdm.sql.RSQLLongParam;
import com.evnotro.rdm.sql.RSQLNClobParam;
import com.evnotro.rdm.sql.RSQLNStringParam;
import com.evnotro.rdm.sql.RSQLNullParam;
import com.evnotro.rdm.sql.RSQLParam;
import com.evnotro.rdm.sql.RSQLShortParam;
import com.evnotro.rdm.sql.RSQLStringParam;
import com.evnotro.rdm.sql.RSQLTimeParam;
import com.evnotro.rdm.sql.RSQLTimestampParam;
import com.evnotro.rdm.util.RDMException;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.net.URL;
import java.sql.Array;
import java.sql.Blob;
import java.sql.CallableStatement;
import java.sql.Clob;
import java.sql.Date;
import java.sql.NClob;
import java.sql.Ref;
import java.sql.RowId;
import java.sql.SQLException;
import java.sql.SQLXML;
import java.sql.Time;
import java.sql.Timestamp;
import java.util.Calendar;
import java.util.Map;

/**
 * An implementation of a JDBC Callable Statement object.  This type of object 
 * is used to execute compiled SQL statement stored procedures.
 *
 */
public class RDMCallableStatement 
extends RDMPreparedStatement 
implements CallableStatement {
	/**
	 * Cached parameter names, indexed like params. Null means they have not been loaded yet. parm
	 * fills this array and never resets it.
	 */
	private String[] paramNames;
	private static final String className = "RDMCallableStatement";
	private static final String outputParmsNotSupported = "Output parameters not supported";

	/**
	 * Constructor.
	 * 
	 * @param conn
	 *            Connection the prepared statement is to associate with
	 * @param sql
	 *            SQL text to be compiled
	 * @exception SQLException
	 *                on error
	 */
	protected RDMCallableStatement(RDMConnection conn, String sql) 
	throws SQLException {
		super(conn, sql);
		// Names stay unloaded until a by-name method first needs them.
		paramNames = null;
	}

	/**
	 * Constructor.
	 * 
	 * @param conn
	 *            Connection the prepared statement is to associate with
	 * @param sql
	 *            SQL text to be compiled
	 * @param resultSetType
	 *            The type of result set to be created
	 * @param resultSetConcurrency
	 *            The concurrency type of the result set to be created
	 * @exception SQLException
	 *                on error
	 */
	protected RDMCallableStatement(RDMConnection conn, String sql,
			int resultSetType, int resultSetConcurrency) 
	throws SQLException {
		super(conn, sql, resultSetType, resultSetConcurrency);
		// As in the other constructor, the name cache starts empty and is filled on first use.
		paramNames = null;
	}

	//
	// Interface methods defined in CallableStatement
	//
	/**
	 * Get a Java array value of an SQL ARRAY parameter.
	 * 
	 * @param param
	 *            The index of the parameter to be returned
	 * @return Parameter value
	 * @exception SQLException
	 *                on error
	 */
	public java.sql.Array getArray(int param) 
	throws SQLException {
		String methodName = "getArray";
		// Entry is logged before the throw, so traces show the attempted call, but there is no
		// matching exiting record. Every unsupported getter in this class follows this pattern.
		logger.entering(className, methodName, param);
		throw createSQLFeatureNotSupportedException(methodName, outputParmsNotSupported);
	}

	/**
	 * Get a Java array value of an SQL ARRAY parameter.
	 * 
	 * @param param
	 *            The name of the parameter to be returned
	 * @return Parameter value
	 * @exception SQLException
	 *                on error
	 */
	public java.sql.Array getArray(String param) 
	throws SQLException {
		String methodName = "getArray";
		logger.entering(className, methodName, param);
		throw createSQLFeatureNotSupportedException(methodName, outputParmsNotSupported);
	}

	/**
	 * Get a BigDecimal value of a parameter.
	 * 
	 * @param param
	 *            The index of the parameter to be returned
	 * @return Parameter value
	 * @exception SQLException
	 *                on error
	 */
	public BigDecimal getBigDecimal(int param) 
	throws SQLException {
		String methodName = "getBigDecimal";
		logger.entering(className, methodName, param);
		throw createSQLFeatureNotSupportedException(methodName, outputParmsNotSupported);
	}

	/**
	 * Get a BigDecimal value of a parameter.
	 * 
	 * @param param
	 *            The index of the parameter to be returned
	 * @param scale
	 *            The number of digits to the right of the decimal point
	 * @return Parameter value
	 * @exception SQLException
	 *                on error
	 */
	@Deprecated
	public BigDecimal getBigDecimal(int param, int scale) 
	throws SQLException {
		String methodName = "getBigDecimal";
		logger.entering(className, methodName, new Object[] { param, scale });
		// This deprecated variant gives its own message instead of the shared output-parameter
		// one.
		throw createSQLFeatureNotSupportedException(methodName, "the getBigDecimal(int, int) method is deprecated");
	}

	/**
	 * Get a BigDecimal value of a parameter.
	 * 
	 * @param param
	 *            The name of the parameter to be returned
	 * @return Parameter value
	 * @exception SQLException
	 *                on error
	 */
	public BigDecimal getBigDecimal(String param) 
	throws SQLException {
		String methodName = "getBigDecimal";
		logger.entering(className, methodName, param);
		throw createSQLFeatureNotSupportedException(methodName, outputParmsNotSupported);
	}

	/**
	 * Get an SQL BLOB value of a parameter.
	 * 
	 * @param param
	 *            The index of the parameter to be returned
	 * @return Parameter value
	 * @exception SQLException
	 *                on error
	 */
	public Blob getBlob(int param) 
	throws SQLException {
		String methodName = "getBlob";
		logger.entering(className, methodName, param);
		throw createSQLFeatureNotSupportedException(methodName, outputParmsNotSupported);
	}

	/**
	 * Get an SQL BLOB value of a parameter.
	 * 
	 * @param param
	 *            The name of the parameter to be returned
	 * @return Parameter value
	 * @exception SQLException
	 *                on error
	 */
	public Blob getBlob(String param) 
	throws SQLException {
		String methodName = "getBlob";
		logger.entering(className, methodName, param);
		throw createSQLFeatureNotSupportedException(methodName, outputParmsNotSupported);
	}

	/**
	 * <p>Get a Boolean (of SQL type BIT) parameter value.
	 * 
	 * @param param
	 *            The index of the parameter to be returned
	 * @return Parameter value
	 * @exception SQLException
	 *                on error
	 */
	public boolean getBoolean(int param) 
	throws SQLException {
		String methodName = "getBoolean";
		logger.entering(className, methodName, param);
		throw createSQLFeatureNotSupportedException(methodName, outputParmsNotSupported);
	}

	/**
	 * <p>Get a Boolean (of SQL type BIT) parameter value.
	 * 
	 * @param param
	 *            The name of the parameter to be returned
	 * @return Parameter value
	 * @exception SQLException
	 *                on error
	 */
	public boolean getBoolean(String param) 
	throws SQLException {
		String methodName = "getBoolean";
		logger.entering(className, methodName, param);
		throw createSQLFeatureNotSupportedException(methodName, outputParmsNotSupported);
	}

	/**
	 * Get a Byte (of SQL type TINYINT) parameter value.
	 * 
	 * @param param
	 *            The index of the parameter to be returned
	 * @return Parameter value
	 * @exception SQLException
	 *                on error
	 */
	public byte getByte(int param) 
	throws SQLException {
		String methodName = "getByte";
		logger.entering(className, methodName, param);
		throw createSQLFeatureNotSupportedException(methodName, outputParmsNotSupported);
	}

	/**
	 * Get a Byte (of SQL type TINYINT) parameter value.
	 * 
	 * @param param
	 *            The name of the parameter to be returned
	 * @return Parameter value
	 * @exception SQLException
	 *                on error
	 */
	public byte getByte(String param) 
	throws SQLException {
		String methodName = "getByte";
		logger.entering(className, methodName, param);
		throw createSQLFeatureNotSupportedException(methodName, outputParmsNotSupported);
	}

	/**
	 * Get a Java array of byte values of a parameter.
	 * 
	 * @param param
	 *            The index of the parameter to be returned
	 * @return Parameter value
	 * @exception SQLException
	 *                on error
	 */
	public byte[] getBytes(int param) 
	throws SQLException {
		String methodName = "getBytes";
		logger.entering(className, methodName, param);
		throw createSQLFeatureNotSupportedException(methodName, outputParmsNotSupported);
	}

	/**
	 * Get a Java array of byte values of a parameter.
	 * 
	 * @param param
	 *            The name of the parameter to be returned
	 * @return Parameter value
	 * @exception SQLException
	 *                on error
	 */
	public byte[] getBytes(String param) 
	throws SQLException {
		String methodName = "getBytes";
		logger.entering(className, methodName, param);
		throw createSQLFeatureNotSupportedException(methodName, outputParmsNotSupported);
	}

	/**
	 * Get a character input stream for a parameter.
	 * 
	 * @param param
	 *            The index of the parameter to be returned
	 * @return Character parameter input stream
	 * @exception SQLException
	 *                on error
	 */
	public Reader getCharacterStream(int param) 
	throws SQLException {
		String methodName = "getCharacterStream";
		logger.entering(className, methodName, param);
		throw createSQLFeatureNotSupportedException(methodName, outputParmsNotSupported);
	}

	/**
	 * Get a character input stream for a parameter.
	 * 
	 * @param param
	 *            The name of the parameter to be returned
	 * @return Character parameter input stream
	 * @exception SQLException
	 *                on error
	 */
	public Reader getCharacterStream(String param) 
	throws SQLException {
		String methodName = "getCharacterStream";
		logger.entering(className, methodName, param);
		throw createSQLFeatureNotSupportedException(methodName, outputParmsNotSupported);
	}

	/**
	 * Get an SQL CLOB value of a parameter.
	 * 
	 * @param param
	 *            The index of the parameter to be returned
	 * @return Parameter value
	 * @exception SQLException
	 *                on error
	 */
	public Clob getClob(int param) 
	throws SQLException {
		String methodName = "getClob";
		logger.entering(className, methodName, param);
		throw createSQLFeatureNotSupportedException(methodName, outputParmsNotSupported);
	}

	/**
	 * Get an SQL CLOB value of a parameter.
	 * 
	 * @param param
	 *            The name of the parameter to be returned
	 * @return Parameter value
	 * @exception SQLException
	 *                on error
	 */
	public Clob getClob(String param) 
	throws SQLException {
		String methodName = "getClob";
		logger.entering(className, methodName, param);
		throw createSQLFeatureNotSupportedException(methodName, outputParmsNotSupported);
	}

	/**
	 * Get an SQL DATE value of a parameter.
	 * 
	 * @param param
	 *            The index of the parameter to be returned
	 * @return Parameter value
	 * @exception SQLException
	 *                on error
	 */
	public Date getDate(int param) 
	throws SQLException {
		String methodName = "getDate";
		logger.entering(className, methodName, param);
		throw createSQLFeatureNotSupportedException(methodName, outputParmsNotSupported);
	}

	/**
	 * Get an SQL DATE value of a parameter, using the given Calendar object to
	 * construct the object.
	 * 
	 * @param param
	 *            The index of the parameter to be returned
	 * @param cal
	 *            The Calendar object to use in constructing the Date object
	 * @return Parameter value
	 * @exception SQLException
	 *                on error
	 */
	public Date getDate(int param, Calendar cal) 
	throws SQLException {
		String methodName = "getDate";
		logger.entering(className, methodName, new Object[] { param, cal });
		throw createSQLFeatureNotSupportedException(methodName, outputParmsNotSupported);
	}

	/**
	 * Get an SQL DATE value of a parameter.
	 * 
	 * @param param
	 *            The name of the parameter to be returned
	 * @return Parameter value
	 * @exception SQLException
	 *                on error
	 */
	public Date getDate(String param) 
	throws SQLException {
		String methodName = "getDate";
		logger.entering(className, methodName, param);
		throw createSQLFeatureNotSupportedException(methodName, outputParmsNotSupported);
	}

	/**
	 * Get an SQL DATE value of a parameter, using the given Calendar object to
	 * construct the object.
	 * 
	 * @param param
	 *            The name of the parameter to be returned
	 * @param cal
	 *            The Calendar object to use in constructing the Date object
	 * @return Parameter value
	 * @exception SQLException
	 *                on error
	 */
	public Date getDate(String param, Calendar cal) 
	throws SQLException {
		String methodName = "getDate";
		logger.entering(className, methodName, new Object[] { param, cal });
		throw createSQLFeatureNotSupportedException(methodName, outputParmsNotSupported);
	}

	/**
	 * Get a Double (as defined in SQL) parameter value.
	 * 
	 * @param param
	 *            The index of the parameter to be returned
	 * @return Parameter value
	 * @exception SQLException
	 *                on error
	 */
	public double getDouble(int param) 
	throws SQLException {
		String methodName = "getDouble";
		logger.entering(className, methodName, param);
		throw createSQLFeatureNotSupportedException(methodName, outputParmsNotSupported);
	}

	/**
	 * Get a Double parameter value.
	 * 
	 * @param param
	 *            The name of the parameter to be returned
	 * @return Parameter value
	 * @exception SQLException
	 *                on error
	 */
	public double getDouble(String param) 
	throws SQLException {
		String methodName = "getDouble";
		logger.entering(className, methodName, param);
		throw createSQLFeatureNotSupportedException(methodName, outputParmsNotSupported);
	}

	/**
	 * Get a Float parameter value.
	 * 
	 * @param param
	 *            The index of the parameter to be returned
	 * @return Parameter value
	 * @exception SQLException
	 *                on error
	 */
	public float getFloat(int param) 
	throws SQLException {
		String methodName = "getFloat";
		logger.entering(className, methodName, param);
		throw createSQLFeatureNotSupportedException(methodName, outputParmsNotSupported);
	}

	/**
	 * Get a Float parameter value.
	 * 
	 * @param param
	 *            The name of the parameter to be returned
	 * @return Parameter value
	 * @exception SQLException
	 *                on error
	 */
	public float getFloat(String param) 
	throws SQLException {
		String methodName = "getFloat";
		logger.entering(className, methodName, param);
		throw createSQLFeatureNotSupportedException(methodName, outputParmsNotSupported);
	}

	/**
	 * Get an Integer parameter value.
	 * 
	 * @param param
	 *            The index of the parameter to be returned
	 * @return Parameter value
	 * @exception SQLException
	 *                on error
	 */
	public int getInt(int param) 
	throws SQLException {
		// This is the only getter that returns a value. It reads the params slot for the index,
		// which registerOutParameter(int, int) fills with an integer parameter object. Every other
		// getter, including getInt(String), throws instead.
		String methodName = "getInt";
		int n = 0;
		logger.entering(className, methodName, param);
		try {
			// The index goes through the same parm mapping that registerOutParameter(int, int)
			// uses, so this reads the slot registration replaced.
			n = params[parm(methodName, param)].getInt();
		}
		catch (RDMException e) {
			// Engine errors are rethrown with only their message. The success path reaches the
			// exiting log, but a failure here does not.
			throw new SQLException(e.getMessage());
		}
		logger.exiting(className, methodName);
		return n;
	}

	/**
	 * Get an Integer parameter value.
	 * 
	 * @param param
	 *            The name of the parameter to be returned
	 * @return Parameter value
	 * @exception SQLException
	 *                on error
	 */
	public int getInt(String param) 
	throws SQLException {
		String methodName = "getInt";
		logger.entering(className, methodName, param);
		// By-name retrieval is not supported even for integers; only getInt(int) reads a value.
		throw createSQLFeatureNotSupportedException(methodName, outputParmsNotSupported);
	}

	/**
	 * Get a Long parameter value.
	 * 
	 * @param param
	 *            The index of the parameter to be returned
	 * @return Parameter value
	 * @exception SQLException
	 *                on error
	 */
	public long getLong(int param) 
	throws SQLException {
		String methodName = "getLong";
		logger.entering(className, methodName, param);
		throw createSQLFeatureNotSupportedException(methodName, outputParmsNotSupported);
	}

	/**
	 * Get a Long parameter value.
	 * 
	 * @param param
	 *            The name of the parameter to be returned
	 * @return Parameter value
	 * @exception SQLException
	 *                on error
	 */
	public long getLong(String param) 
	throws SQLException {
		String methodName = "getLong";
		logger.entering(className, methodName, param);
		throw createSQLFeatureNotSupportedException(methodName, outputParmsNotSupported);
	}

	/**
	 * Get a National Character Stream value of a parameter.
	 * 
	 * @param param
	 *            The index of the parameter to be returned
	 * @return Parameter value
	 * @exception SQLException
	 *                on error
	 */
	public Reader getNCharacterStream(int param) 
	throws SQLException {
		String methodName = "getNCharacterStream";
		logger.entering(className, methodName, param);
		throw createSQLFeatureNotSupportedException(methodName, outputParmsNotSupported);
	}

	/**
	 * Get a National Character Stream value of a parameter.
	 * 
	 * @param param
	 *            The name of the parameter to be returned
	 * @return Parameter value
	 * @exception SQLException
	 *                on error
	 */
	public Reader getNCharacterStream(String param) 
	throws SQLException {
		String methodName = "getNCharacterStream";
		logger.entering(className, methodName, param);
		throw createSQLFeatureNotSupportedException(methodName, outputParmsNotSupported);
	}

	/**
	 * Get a National Clob value of a parameter.
	 * 
	 * @param param
	 *            The index of the parameter to be returned
	 * @return Parameter value
	 * @exception SQLException
	 *                on error
	 */
	public NClob getNClob(int param) 
	throws SQLException {
		String methodName = "getNClob";
		logger.entering(className, methodName, param);
		throw createSQLFeatureNotSupportedException(methodName, outputParmsNotSupported);
	}

	/**
	 * Get an National Clob value of a parameter.
	 * 
	 * @param param
	 *            The name of the parameter to be returned
	 * @return Parameter value
	 * @exception SQLException
	 *                on error
	 */
	public NClob getNClob(String param) 
	throws SQLException {
		String methodName = "getNClob";
		logger.entering(className, methodName, param);
		throw createSQLFeatureNotSupportedException(methodName, outputParmsNotSupported);
	}

	/**
	 * Get a Nchar or Nvarchar value of a parameter.
	 * 
	 * @param param
	 *            The index of the parameter to be returned
	 * @return Parameter value
	 * @exception SQLException
	 *                on error
	 */
	public String getNString(int param) 
	throws SQLException {
		String methodName = "getNString";
		logger.entering(className, methodName, param);
		throw createSQLFeatureNotSupportedException(methodName, outputParmsNotSupported);
	}

	/**
	 * Get an Nvarchar value of a parameter.
	 * 
	 * @param param
	 *            The name of the parameter to be returned
	 * @return Parameter value
	 * @exception SQLException
	 *                on error
	 */
	public String getNString(String param) 
	throws SQLException {
		String methodName = "getNString";
		logger.entering(className, methodName, param);
		throw createSQLFeatureNotSupportedException(methodName, outputParmsNotSupported);
	}

	/**
	 * Get a Java Object of a parameter.
	 * 
	 * @param param
	 *            The index of the parameter to be returned
	 * @return Parameter value
	 * @exception SQLException
	 *                on error
	 */
	public Object getObject(int param) 
	throws SQLException {
		String methodName = "getObject";
		logger.entering(className, methodName, param);
		throw createSQLFeatureNotSupportedException(methodName, outputParmsNotSupported);
	}

	/**
	 * Get the parameter value as a Java object given by type, a Java data type
	 * mapping to an SQL data type.
	 * 
	 * @param <T>
	 *            Java data type of value object
	 * @param param
	 *            The index of the parameter to be returned
	 * @param type
	 *            Java class to create as the result value
	 * @return Parameter value
	 * @exception SQLException
	 *                on error
	 */
	public <T> T getObject(int param, Class<T> type) 
	throws SQLException {
		String methodName = "getObject";
		logger.entering(className, methodName, new Object[] { param, type });
		// This overload reports a generic message rather than the shared output-parameter one.
		throw createSQLFeatureNotSupportedException(methodName, "not supported");
	}

	/**
	 * Get a Java Object of a parameter.
	 * 
	 * @param param
	 *            The index of the parameter to be returned
	 * @param map
	 *            Map of the paramter value to a Java Object value
	 * @return Parameter value
	 * @exception SQLException
	 *                on error
	 */
	public Object getObject(int param, Map map) 
	throws SQLException {
		String methodName = "getObject";
		logger.entering(className, methodName, new Object[] { param, map });
		throw createSQLFeatureNotSupportedException(methodName, outputParmsNotSupported);
	}

	/**
	 * Get a Java Object of a parameter.
	 * 
	 * @param param
	 *            The name of the parameter to be returned
	 * @return Parameter value
	 * @exception SQLException
	 *                on error
	 */
	public Object getObject(String param) 
	throws SQLException {
		String methodName = "getObject";
		logger.entering(className, methodName, param);
		throw createSQLFeatureNotSupportedException(methodName, outputParmsNotSupported);
	}

	/**
	 * Get the parameter value as a Java object given by type, a Java data type
	 * mapping to an SQL data type.
	 * 
	 * @param <T>
	 *            Java data type of value object
	 * @param param
	 *            The name of the parameter to be returned
	 * @param type
	 *            Java class to create as the result value
	 * @return Parameter value
	 * @exception SQLException
	 *                on error
	 */
	public <T> T getObject(String param, Class<T> type) 
	throws SQLException {
		String methodName = "getObject";
		logger.entering(className, methodName, new Object[] { param, type });
		throw createSQLFeatureNotSupportedException(methodName, outputParmsNotSupported);
	}

	/**
	 * Get a Java Object of a parameter.
	 * 
	 * @param param
	 *            The name of the parameter to be returned
	 * @param map
	 *            Map of the paramter value to a Java Object value
	 * @return Parameter value
	 * @exception SQLException
	 *                on error
	 */
	public Object getObject(String param, Map map) 
	throws SQLException {
		String methodName = "getObject";
		logger.entering(className, methodName, new Object[] { param, map });
		throw createSQLFeatureNotSupportedException(methodName, outputParmsNotSupported);
	}

	/**
	 * Get an SQL REF values of a parameter.
	 * 
	 * @param param
	 *            The index of the parameter to be returned
	 * @return Parameter value
	 * @exception SQLException
	 *                on error
	 */
	public Ref getRef(int param) 
	throws SQLException {
		String methodName = "getRef";
		logger.entering(className, methodName, param);
		throw createSQLFeatureNotSupportedException(methodName, outputParmsNotSupported);
	}

	/**
	 * Get an SQL REF value of a parameter.
	 * 
	 * @param param
	 *            The name of the parameter to be returned
	 * @return Parameter value
	 * @exception SQLException
	 *                on error
	 */
	public Ref getRef(String param) 
	throws SQLException {
		String methodName = "getRef";
		logger.entering(className, methodName, param);
		throw createSQLFeatureNotSupportedException(methodName, outputParmsNotSupported);
	}

	/**
	 * Get a RowID value of a parameter.
	 * 
	 * @param param
	 *            The index of the parameter to be returned
	 * @return Parameter value
	 * @exception SQLException
	 *                on error
	 */
	public RowId getRowId(int param) 
	throws SQLException {
		String methodName = "getRowId";
		logger.entering(className, methodName, param);
		throw createSQLFeatureNotSupportedException(methodName, outputParmsNotSupported);
	}

	/**
	 * Get a RowID value of a parameter.
	 * 
	 * @param param
	 *            The name of the parameter to be returned
	 * @return Parameter value
	 * @exception SQLException
	 *                on error
	 */
	public RowId getRowId(String param) 
	throws SQLException {
		String methodName = "getRowId";
		logger.entering(className, methodName, param);
		throw createSQLFeatureNotSupportedException(methodName, outputParmsNotSupported);
	}

	/**
	 * Get a Short (as defined in SQL) parameter value.
	 * 
	 * @param param
	 *            The index of the parameter to be returned
	 * @return Parameter value
	 * @exception SQLException
	 *                on error
	 */
	public short getShort(int param) 
	throws SQLException {
		String methodName = "getShort";
		logger.entering(className, methodName, param);
		throw createSQLFeatureNotSupportedException(methodName, outputParmsNotSupported);
	}

	/**
	 * Get a Short (as defined in SQL) parameter value.
	 * 
	 * @param param
	 *            The name of the parameter to be returned
	 * @return Parameter value
	 * @exception SQLException
	 *                on error
	 */
	public short getShort(String param) 
	throws SQLException {
		String methodName = "getShort";
		logger.entering(className, methodName, param);
		throw createSQLFeatureNotSupportedException(methodName, outputParmsNotSupported);
	}

	/**
	 * Get an SQLXML value of a parameter.
	 * 
	 * @param param
	 *            The index of the parameter to be returned
	 * @return Parameter value
	 * @exception SQLException
	 *                on error
	 */
	public SQLXML getSQLXML(int param) 
	throws SQLException {
		String methodName = "getSQLXML";
		logger.entering(className, methodName, param);
		throw createSQLFeatureNotSupportedException(methodName, outputParmsNotSupported);
	}

	/**
	 * Get an SQLXML value of a parameter.
	 * 
	 * @param param
	 *            The name of the parameter to be returned
	 * @return Parameter value
	 * @exception SQLException
	 *                on error
	 */
	public SQLXML getSQLXML(String param) 
	throws SQLException {
		String methodName = "getSQLXML";
		logger.entering(className, methodName, param);
		throw createSQLFeatureNotSupportedException(methodName, outputParmsNotSupported);
	}

	/**
	 * Get a String parameter value.
	 * 
	 * @param param
	 *            The index of the parameter to be returned
	 * @return Parameter value
	 * @exception SQLException
	 *                on error
	 */
	public String getString(int param) 
	throws SQLException {
		String methodName = "getString";
		logger.entering(className, methodName, param);
		throw createSQLFeatureNotSupportedException(methodName, outputParmsNotSupported);
	}

	/**
	 * Get a String parameter value.
	 * 
	 * @param param
	 *            The name of the parameter to be returned
	 * @return Parameter value
	 * @exception SQLException
	 *                on error
	 */
	public String getString(String param) 
	throws SQLException {
		String methodName = "getString";
		logger.entering(className, methodName, param);
		throw createSQLFeatureNotSupportedException(methodName, outputParmsNotSupported);
	}

	/**
	 * Get an SQL TIME parameter value.
	 * 
	 * @param param
	 *            The index of the parameter to be returned
	 * @return Parameter value
	 * @exception SQLException
	 *                on error
	 */
	public Time getTime(int param) 
	throws SQLException {
		String methodName = "getTime";
		logger.entering(className, methodName, param);
		throw createSQLFeatureNotSupportedException(methodName, outputParmsNotSupported);
	}

	/**
	 * Get an SQL TIME parameter value.
	 * 
	 * @param param
	 *            The index of the parameter to be returned
	 * @param cal
	 *            The Calendar object used to construct the parameter value
	 * @return Parameter value
	 * @exception SQLException
	 *                on error
	 */
	public Time getTime(int param, Calendar cal) 
	throws SQLException {
		String methodName = "getTime";
		logger.entering(className, methodName, new Object[] { param, cal });
		throw createSQLFeatureNotSupportedException(methodName, outputParmsNotSupported);
	}

	/**
	 * Get an SQL TIME parameter value.
	 * 
	 * @param param
	 *            The name of the parameter to be returned
	 * @return Parameter value
	 * @exception SQLException
	 *                on error
	 */
	public Time getTime(String param) 
	throws SQLException {
		String methodName = "getTime";
		logger.entering(className, methodName, param);
		throw createSQLFeatureNotSupportedException(methodName, outputParmsNotSupported);
	}

	/**
	 * Get an SQL TIME parameter value.
	 * 
	 * @param param
	 *            The name of the parameter to be returned
	 * @param cal
	 *            The Calendar object used to construct the parameter value
	 * @return Parameter value
	 * @exception SQLException
	 *                on error
	 */
	public Time getTime(String param, Calendar cal) 
	throws SQLException {
		String methodName = "getTime";
		logger.entering(className, methodName, new Object[] { param, cal });
		throw createSQLFeatureNotSupportedException(methodName, outputParmsNotSupported);
	}

	/**
	 * Get an SQL TIMESTAMP parameter value.
	 * 
	 * @param param
	 *            The index of the parameter to be returned
	 * @return Parameter value
	 * @exception SQLException
	 *                on error
	 */
	public Timestamp getTimestamp(int param) 
	throws SQLException {
		String methodName = "getTimestamp";
		logger.entering(className, methodName, param);
		throw createSQLFeatureNotSupportedException(methodName, outputParmsNotSupported);
	}

	/**
	 * Get an SQL TIMESTAMP parameter value.
	 * 
	 * @param param
	 *            The index of the parameter to be returned
	 * @param cal
	 *            The Calendar object used to construct the parameter value
	 * @return Parameter value
	 * @exception SQLException
	 *                on error
	 */
	public Timestamp getTimestamp(int param, Calendar cal) 
	throws SQLException {
		String methodName = "getTimestamp";
		logger.entering(className, methodName, new Object[] { param, cal });
		throw createSQLFeatureNotSupportedException(methodName, outputParmsNotSupported);
	}

	/**
	 * Get an SQL TIMESTAMP parameter value.
	 * 
	 * @param param
	 *            The name of the parameter to be returned
	 * @return Parameter value
	 * @exception SQLException
	 *                on error
	 */
	public Timestamp getTimestamp(String param) 
	throws SQLException {
		String methodName = "getTimestamp";
		logger.entering(className, methodName, param);
		throw createSQLFeatureNotSupportedException(methodName, outputParmsNotSupported);
	}

	/**
	 * Get an SQL TIMESTAMP parameter value.
	 * 
	 * @param param
	 *            The name of the parameter to be returned
	 * @param cal
	 *            The Calendar object used to construct the parameter value
	 * @return Parameter value
	 * @exception SQLException
	 *                on error
	 */
	public Timestamp getTimestamp(String param, Calendar cal) 
	throws SQLException {
		String methodName = "getTimestamp";
		logger.entering(className, methodName, new Object[] { param, cal });
		throw createSQLFeatureNotSupportedException(methodName, outputParmsNotSupported);
	}

	/**
	 * Get a URL (as defined in SQL) parameter value.
	 * 
	 * @param param
	 *            The index of the parameter to be returned
	 * @return Parameter value
	 * @exception SQLException
	 *                on error
	 */
	public URL getURL(int param) 
	throws SQLException {
		String methodName = "getURL";
		logger.entering(className, methodName, param);
		throw createSQLFeatureNotSupportedException(methodName, outputParmsNotSupported);
	}

	/**
	 * Get a URL (as defined in SQL) parameter value.
	 * 
	 * @param param
	 *            The name of the parameter to be returned
	 * @return Parameter value
	 * @exception SQLException
	 *                on error
	 */
	public URL getURL(String param) 
	throws SQLException {
		String methodName = "getURL";
		logger.entering(className, methodName, param);
		throw createSQLFeatureNotSupportedException(methodName, outputParmsNotSupported);
	}

	private RSQLParam setOutParameter(String methodName, int type) 
	throws SQLException {
		RSQLParam rParam = null;
		// Only java.sql.Types.INTEGER maps to an output holder, which matches getInt(int) being
		// the only working getter.
		switch (type) {
		case (java.sql.Types.INTEGER):
			rParam = new RSQLIntParam();
			break;
		default:
			// Any other type fails with a plain SQLException rather than the feature-not-supported
			// kind that the other output methods use.
			throw createSQLException(methodName, "unsupported type");
		}
		return rParam;
	}

	/**
	 * Set an OUT parameter.
	 * 
	 * @param par
	 *            The index of the parameter value
	 * @param type
	 *            The value type to be accepted by the parameter
	 * @exception SQLException
	 *                on error
	 */
	public void registerOutParameter(int par, int type) 
	throws SQLException {
		String methodName = "registerOutParameter";
		logger.entering(className, methodName, new Object[] { par, type });
		// Registration overwrites whatever the slot held. An input value set earlier for this
		// index is discarded, and a value set afterwards replaces the output holder. The order of
		// set and register calls therefore decides which one the slot keeps.
		params[parm(methodName, par)] = setOutParameter(methodName, type);
		logger.exiting(className, methodName);
	}

	/**
	 * Set an OUT parameter.
	 * 
	 * @param param
	 *            The index of the parameter value
	 * @param type
	 *            The value type to be accepted by the parameter
	 * @param scale
	 *            The number of digits expected to the right of the decimal point
	 * @exception SQLException
	 *                on error
	 */
	public void registerOutParameter(int param, int type, int scale) 
	throws SQLException {
		String methodName = "registerOutParameter";
		logger.entering(className, methodName,
				new Object[] { param, type, scale });
		// Only the two-argument index form of registration is supported; this scale variant always
		// throws.
		throw createSQLFeatureNotSupportedException(methodName, outputParmsNotSupported);
	}

	/**
	 * Set an OUT parameter.
	 * 
	 * @param param
	 *            The index of the parameter value
	 * @param type
	 *            The value type to be accepted by the parameter
	 * @param typeName
	 *            The name of the SQL parameter value type
	 * @exception SQLException
	 *                on error
	 */
	public void registerOutParameter(int param, int type, String typeName) 
	throws SQLException {
		String methodName = "registerOutParameter";
		logger.entering(className, methodName,
				new Object[] { param, type, typeName });
		throw createSQLFeatureNotSupportedException(methodName, outputParmsNotSupported);
	}

	/**
	 * Set an OUT parameter.
	 * 
	 * @param param
	 *            The name of the parameter value
	 * @param type
	 *            The value type to be accepted by the parameter
	 * @exception SQLException
	 *                on error
	 */
	public void registerOutParameter(String param, int type) 
	throws SQLException {
		String methodName = "registerOutParameter";
		logger.entering(className, methodName, new Object[] { param, type });
		// Output registration by name is not supported, even though input setters by name are.
		throw createSQLFeatureNotSupportedException(methodName, outputParmsNotSupported);
	}

	/**
	 * Set an OUT parameter.
	 * 
	 * @param param
	 *            The name of the parameter value
	 * @param type
	 *            The value type to be accepted by the parameter
	 * @param scale
	 *            The number of digits expected to the right of the decimal point
	 * @exception SQLException
	 *                on error
	 */
	public void registerOutParameter(String param, int type, int scale) 
	throws SQLException {
		String methodName = "registerOutParameter";
		logger.entering(className, methodName,
				new Object[] { param, type, scale });
		throw createSQLFeatureNotSupportedException(methodName, outputParmsNotSupported);
	}

	/**
	 * Set an OUT parameter.
	 * 
	 * @param param
	 *            The name of the parameter value
	 * @param type
	 *            The value type to be accepted by the parameter
	 * @param typeName
	 *            The name of the SQL parameter value type
	 * @exception SQLException
	 *                on error
	 */
	public void registerOutParameter(String param, int type, String typeName) 
	throws SQLException {
		String methodName = "registerOutParameter";
		logger.entering(className, methodName,
				new Object[] { param, type, typeName });
		throw createSQLFeatureNotSupportedException(methodName, outputParmsNotSupported);
	}

	/**
	 * Set a parameter to an input stream containing a named ASCII stream of
	 * "unlimited" length.
	 * 
	 * @param param
	 *            The name of the parameter value
	 * @param x
	 *            An input stream containing the ASCII characters to be input
	 * @exception SQLException
	 *                on error
	 */
	public void setAsciiStream(String param, java.io.InputStream x) 
	throws SQLException {
		String methodName = "setAsciiStream";
		logger.entering(className, methodName, new Object[] { param, x });
		try {
			// The byte stream is decoded as US-ASCII, so each byte becomes one character. US-ASCII
			// is a charset every Java platform must provide, so the catch below is there only
			// because the constructor declares the checked exception.
			params[parm(methodName, param)] = new RSQLClobParam(
					new InputStreamReader(x, "US-ASCII"));
		}
		catch (UnsupportedEncodingException e) {
			// Only the exception message is kept in the rethrown SQLException.
			throw new SQLException(e.getMessage());
		}
		logger.exiting(className, methodName);
	}

	/**
	 * Set a parameter to an input stream containing a named ASCII stream of
	 * length as defined.
	 * 
	 * @param param
	 *            The name of the parameter value
	 * @param x
	 *            An input stream containing the ASCII characters to be input
	 * @param len
	 *            The number of bytes contained in the named stream
	 * @exception SQLException
	 *                on error
	 */
	public void setAsciiStream(String param, java.io.InputStream x, int len) 
	throws SQLException {
		String methodName = "setAsciiStream";
		logger.entering(className, methodName, new Object[] { param, x, len });
		// The length is checked before the name lookup, so a negative length fails even for an
		// unknown parameter name. Zero is accepted.
		if (len < 0) {
			throw createSQLException(methodName, "length specified is less than 0");
		}
		try {
			// With US-ASCII one byte decodes to one character, so the byte count given by the
			// caller is also the character count passed to the CLOB parameter. For example, 10
			// bytes yield 10 characters.
			params[parm(methodName, param)] = new RSQLClobParam(
					new InputStreamReader(x, "US-ASCII"), len);
		}
		catch (UnsupportedEncodingException e) {
			throw new SQLException(e.getMessage());
		}
		logger.exiting(className, methodName);
	}

	/**
	 * Set a parameter to an input stream containing a named ASCII stream of
	 * length as defined.
	 * 
	 * @param param
	 *            The name of the parameter value
	 * @param x
	 *            An input stream containing the ASCII characters to be input
	 * @param len
	 *            The number of bytes contained in the named stream
	 * @exception SQLException
	 *                on error
	 */
	public void setAsciiStream(String param, java.io.InputStream x, long len) 
	throws SQLException {
		String methodName = "setAsciiStream";
		logger.entering(className, methodName, new Object[] { param, x, len });
		// This is the same rule as the int overload: negative lengths are rejected before any
		// lookup, and zero is allowed. This overload does not delegate, so both need to change
		// together.
		if (len < 0) {
			throw createSQLException(methodName, "length specified is less than 0");
		}
		try {
			// The long length is passed through unchanged; the one-byte-per-character decoding
			// keeps it valid as a character count.
			params[parm(methodName, param)] = new RSQLClobParam(
					new InputStreamReader(x, "US-ASCII"), len);
		}
		catch (UnsupportedEncodingException e) {
			throw new SQLException(e.getMessage());
		}
		logger.exiting(className, methodName);
	}

	/**
	 * Set a parameter to a java.lang.BigDecimal value.
	 * 
	 * @param param
	 *            The name of the parameter value
	 * @param x
	 *            The value to be input
	 * @exception SQLException
	 *                on error
	 */
	public void setBigDecimal(String param, BigDecimal x) 
	throws SQLException {
		String methodName = "setBigDecimal";
		logger.entering(className, methodName, new Object[] { param, x });
		params[parm(methodName, param)] = new RSQLDecimalParam(x);
		logger.exiting(className, methodName);
	}

	/**
	 * Set a parameter to an input stream containing a named Binary stream of
	 * "unlimited" length.
	 * 
	 * @param param
	 *            The name of the parameter value
	 * @param x
	 *            An input stream containing the binary characters to be input
	 * @exception SQLException
	 *                on error
	 */
	public void setBinaryStream(String param, java.io.InputStream x) 
	throws SQLException {
		String methodName = "setBinaryStream";
		logger.entering(className, methodName, new Object[] { param, x });
		// With no length, the stream is handed over without any size check.
		params[parm(methodName, param)] = new RSQLBlobParam(x);
		logger.exiting(className, methodName);
	}

	/**
	 * Set a parameter to an input stream containing a named Binary stream of
	 * length as defined.
	 * 
	 * @param param
	 *            The name of the parameter value
	 * @param x
	 *            An input stream containing the binary characters to be input
	 * @param len
	 *            The number of bytes contained in the named stream
	 * @exception SQLException
	 *                on error
	 */
	public void setBinaryStream(String param, java.io.InputStream x, int len) 
	throws SQLException {
		// Widening to long keeps the value, so -1 becomes -1L and is rejected by the long
		// overload. Validation and logging then happen only there.
		setBinaryStream(param, x, (long) len);
	}

	/**
	 * Set a parameter to an input stream containing a named Binary stream of
	 * length as defined.
	 * 
	 * @param param
	 *            The name of the parameter value
	 * @param x
	 *            An input stream containing the binary characters to be input
	 * @param len
	 *            The number of bytes contained in the named stream
	 * @exception SQLException
	 *                on error
	 */
	public void setBinaryStream(String param, java.io.InputStream x, long len) 
	throws SQLException {
		String methodName = "setBinaryStream";
		logger.entering(className, methodName, new Object[] { param, x, len });
		// Zero-length streams are allowed; only negative lengths fail, before the name is
		// resolved.
		if (len < 0) {
			throw createSQLException(methodName, "length specified is less than 0");
		}
		// The length is passed alongside the stream unchanged.
		params[parm(methodName, param)] = new RSQLBlobParam(x, len);
		logger.exiting(className, methodName);
	}

	/**
	 * Set a parameter to a java.sql.Blob value.
	 * 
	 * @param param
	 *            The name of the parameter value
	 * @param x
	 *            The value to be input
	 * @exception SQLException
	 *                on error
	 */
	public void setBlob(String param, Blob x) 
	throws SQLException {
		String methodName = "setBlob";
		logger.entering(className, methodName, new Object[] { param, x });
		params[parm(methodName, param)] = new RSQLBlobParam(x);
		logger.exiting(className, methodName);
	}

	/**
	 * Set a parameter to an input stream.
	 * 
	 * @param param
	 *            The name of the parameter value
	 * @param x
	 *            The value to be input
	 * @exception SQLException
	 *                on error
	 */
	public void setBlob(String param, InputStream x) 
	throws SQLException {
		String methodName = "setBlob";
		logger.entering(className, methodName, new Object[] { param, x });
		params[parm(methodName, param)] = new RSQLBlobParam(x);
		logger.exiting(className, methodName);
	}

	/**
	 * Set a parameter to an input stream.
	 * 
	 * @param param
	 *            The name of the parameter value
	 * @param x
	 *            The value to be input
	 * @param len
	 *            The number of bytes contained in the named stream
	 * @exception SQLException
	 *                on error
	 */
	public void setBlob(String param, InputStream x, long len) 
	throws SQLException {
		String methodName = "setBlob";
		logger.entering(className, methodName, new Object[] { param, x, len });
		// This is the same non-negative length rule as setBinaryStream; the check comes before the
		// name lookup.
		if (len < 0) {
			throw createSQLException(methodName, "length specified is less than 0");
		}
		params[parm(methodName, param)] = new RSQLBlobParam(x, len);
		logger.exiting(className, methodName);
	}

	/**
	 * <p>Set a parameter to a boolean (of SQL type BIT) value.
	 * 
	 * @param param
	 *            The name of the parameter value
	 * @param x
	 *            The value to be input
	 * @exception SQLException
	 *                on error
	 */
	public void setBoolean(String param, boolean x) 
	throws SQLException {
		String methodName = "setBoolean";
		logger.entering(className, methodName, new Object[] { param, x });
		params[parm(methodName, param)] = new RSQLBoolParam(x);
		logger.exiting(className, methodName);
	}

	/**
	 * Set a parameter to a byte (of SQL type TINYINT) value.
	 * 
	 * @param param
	 *            The name of the parameter value
	 * @param x
	 *            The value to be input
	 * @exception SQLException
	 *                on error
	 */
	public void setByte(String param, byte x) 
	throws SQLException {
		String methodName = "setByte";
		logger.entering(className, methodName, new Object[] { param, x });
		params[parm(methodName, param)] = new RSQLByteParam(x);
		logger.exiting(className, methodName);
	}

	/**
	 * Set a parameter to array of bytes value.
	 * 
	 * @param param
	 *            The name of the parameter value
	 * @param x
	 *            The value to be input
	 * @exception SQLException
	 *                on error
	 */
	public void setBytes(String param, byte[] x) 
	throws SQLException {
		String methodName = "setBytes";
		logger.entering(className, methodName, new Object[] { param, x });
		params[parm(methodName, param)] = new RSQLBinaryParam(x);
		logger.exiting(className, methodName);
	}

	/**
	 * Set a parameter to a java.sql.Clob value.
	 * 
	 * @param param
	 *            The name of the parameter value
	 * @param x
	 *            The value to be input
	 * @exception SQLException
	 *                on error
	 */
	public void setClob(String param, Clob x) 
	throws SQLException {
		String methodName = "setClob";
		logger.entering(className, methodName, new Object[] { param, x });
		// The Clob is reduced to its character stream at bind time. The parameter holds that
		// reader, not the Clob object.
		params[parm(methodName, param)] = new RSQLClobParam(x
				.getCharacterStream());
		logger.exiting(className, methodName);
	}

	/**
	 * Set a parameter to a java.io.Reader value.
	 * 
	 * @param param
	 *            The name of the parameter value
	 * @param x
	 *            The value to be input
	 * @exception SQLException
	 *                on error
	 */
	public void setClob(String param, Reader x) 
	throws SQLException {
		String methodName = "setClob";
		logger.entering(className, methodName, new Object[] { param, x });
		params[parm(methodName, param)] = new RSQLClobParam(x);
		logger.exiting(className, methodName);
	}

	/**
	 * Set a parameter to a java.io.Reader value.
	 * 
	 * @param param
	 *            The name of the parameter value
	 * @param x
	 *            The value to be input
	 * @param len
	 *            The length of the input
	 * @exception SQLException
	 *                on error
	 */
	public void setClob(String param, Reader x, long len) 
	throws SQLException {
		String methodName = "setClob";
		logger.entering(className, methodName, new Object[] { param, x, len });
		// Negative lengths fail before the name lookup; zero is allowed.
		if (len < 0) {
			throw createSQLException(methodName, "length specified is less than 0");
		}
		params[parm(methodName, param)] = new RSQLClobParam(x, len);
		logger.exiting(className, methodName);
	}

	/**
	 * Set a parameter to an input stream containing a named Character stream of
	 * "unlimited" length.
	 * 
	 * @param param
	 *            The name of the parameter value
	 * @param x
	 *            An input stream containing the character data to be input
	 * @exception SQLException
	 *                on error
	 */
	public void setCharacterStream(String param, Reader x) 
	throws SQLException {
		String methodName = "setCharacterStream";
		logger.entering(className, methodName, new Object[] { param, x });
		// Character streams bind as CLOB parameters, the same way setClob(String, Reader) does.
		params[parm(methodName, param)] = new RSQLClobParam(x);
		logger.exiting(className, methodName);
	}

	/**
	 * Set a parameter to a java.io.Reader value.
	 * 
	 * @param param
	 *            The name of the parameter value
	 * @param x
	 *            The value to be input
	 * @param len
	 *            The number of bytes contained in reader
	 * @exception SQLException
	 *                on error
	 */
	public void setCharacterStream(String param, Reader x, int len) 
	throws SQLException {
		// This delegates to the long overload after widening, so the length check and logging run
		// once there.
		setCharacterStream(param, x, (long) len);
	}

	/**
	 * Set a parameter to a java.io.Reader value.
	 * 
	 * @param param
	 *            The name of the parameter value
	 * @param x
	 *            The value to be input
	 * @param len
	 *            The number of bytes contained in reader
	 * @exception SQLException
	 *                on error
	 */
	public void setCharacterStream(String param, Reader x, long len) 
	throws SQLException {
		String methodName = "setCharacterStream";
		logger.entering(className, methodName, new Object[] { param, x, len });
		// Only negative lengths are rejected, and this happens before the name is resolved.
		if (len < 0) {
			throw createSQLException(methodName, "length specified is less than 0");
		}
		params[parm(methodName, param)] = new RSQLClobParam(x, len);
		logger.exiting(className, methodName);
	}

	/**
	 * Set a parameter to a java.sql.Date value.
	 * 
	 * @param param
	 *            The name of the parameter value
	 * @param x
	 *            The value to be input
	 * @exception SQLException
	 *                on error
	 */
	public void setDate(String param, Date x) 
	throws SQLException {
		String methodName = "setDate";
		logger.entering(className, methodName, new Object[] { param, x });
		// The date is stored without a Calendar. The overload below passes the caller's Calendar
		// through to the parameter object.
		params[parm(methodName, param)] = new RSQLDateParam(x);
		logger.exiting(className, methodName);
	}

	/**
	 * Set a parameter to a java.sql.Date value.
	 * 
	 * @param param
	 *            The name of the parameter value
	 * @param x
	 *            The value to be input
	 * @param cal
	 *            The Calendar object the driver will use to construct the Date
	 *            value
	 * @exception SQLException
	 *                on error
	 */
	public void setDate(String param, Date x, Calendar cal) 
	throws SQLException {
		String methodName = "setDate";
		logger.entering(className, methodName, new Object[] { param, x, cal });
		// The Calendar is handed to the parameter object along with the date.
		params[parm(methodName, param)] = new RSQLDateParam(x, cal);
		logger.exiting(className, methodName);
	}

	/**
	 * Set a parameter to a double (as defined in SQL) value.
	 * 
	 * @param param
	 *            The name of the parameter value
	 * @param x
	 *            The value to be input
	 * @exception SQLException
	 *                on error
	 */
	public void setDouble(String param, double x) 
	throws SQLException {
		String methodName = "setDouble";
		logger.entering(className, methodName, new Object[] { param,
				new Double(x) });
		params[parm(methodName, param)] = new RSQLDoubleParam(x);
		logger.exiting(className, methodName);
	}

	/**
	 * Set a parameter to a float value.
	 * 
	 * @param param
	 *            The name of the parameter value
	 * @param x
	 *            The value to be input
	 * @exception SQLException
	 *                on error
	 */
	public void setFloat(String param, float x) 
	throws SQLException {
		String methodName = "setFloat";
		logger.entering(className, methodName, new Object[] { param,
				new Float(x) });
		params[parm(methodName, param)] = new RSQLFloatParam(x);
		logger.exiting(className, methodName);
	}

	/**
	 * Set a parameter to an int value.
	 * 
	 * @param param
	 *            The name of the parameter value
	 * @param x
	 *            The value to be input
	 * @exception SQLException
	 *                on error
	 */
	public void setInt(String param, int x) 
	throws SQLException {
		String methodName = "setInt";
		logger.entering(className, methodName, new Object[] { param, x });
		params[parm(methodName, param)] = new RSQLIntParam(x);
		logger.exiting(className, methodName);
	}

	/**
	 * Set a parameter to a long value.
	 * 
	 * @param param
	 *            The name of the parameter value
	 * @param x
	 *            The value to be input
	 * @exception SQLException
	 *                on error
	 */
	public void setLong(String param, long x) 
	throws SQLException {
		String methodName = "setLong";
		logger.entering(className, methodName, new Object[] { param, x });
		params[parm(methodName, param)] = new RSQLLongParam(x);
		logger.exiting(className, methodName);
	}

	/**
	 * Set a parameter to a java.sql.NClob value.
	 * 
	 * @param param
	 *            The name of the parameter value
	 * @param x
	 *            The value to be input
	 * @exception SQLException
	 *                on error
	 */
	public void setNClob(String param, NClob x) 
	throws SQLException {
		String methodName = "setNClob";
		logger.entering(className, methodName, new Object[] { param, x });
		// As with setClob, only the character stream obtained now is stored, as an NCLOB
		// parameter.
		params[parm(methodName, param)] = new RSQLNClobParam(x
				.getCharacterStream());
		logger.exiting(className, methodName);
	}

	/**
	 * Set a parameter to a java.sql.NClob value.
	 * 
	 * @param param
	 *            The name of the parameter value
	 * @param x
	 *            The value to be input
	 * @exception SQLException
	 *                on error
	 */
	public void setNClob(String param, Reader x) 
	throws SQLException {
		String methodName = "setNClob";
		logger.entering(className, methodName, new Object[] { param, x });
		params[parm(methodName, param)] = new RSQLNClobParam(x);
		logger.exiting(className, methodName);
	}

	/**
	 * Set a parameter to a java.sql.NClob value.
	 * 
	 * @param param
	 *            The name of the parameter value
	 * @param x
	 *            The value to be input
	 * @param len
	 *            The length of the input
	 * @exception SQLException
	 *                on error
	 */
	public void setNClob(String param, Reader x, long len) 
	throws SQLException {
		String methodName = "setNClob";
		logger.entering(className, methodName, new Object[] { param, x, len });
		// The length rule matches the other stream setters: negative fails, zero is accepted.
		if (len < 0) {
			throw createSQLException(methodName, "length specified is less than zero");
		}
		params[parm(methodName, param)] = new RSQLNClobParam(x, len);
		logger.exiting(className, methodName);
	}

	/**
	 * Set a parameter to a java.io.Reader value.
	 * 
	 * @param param
	 *            The name of the parameter value
	 * @param x
	 *            The value to be input
	 * @exception SQLException
	 *                on error
	 */
	public void setNCharacterStream(String param, Reader x) 
	throws SQLException {
		String methodName = "setNCharacterStream";
		logger.entering(className, methodName, new Object[] { param, x });
		// National character streams bind as NCLOB parameters, the same way setNClob(String,
		// Reader) does.
		params[parm(methodName, param)] = new RSQLNClobParam(x);
		logger.exiting(className, methodName);
	}

	/**
	 * Set a parameter to a java.io.Reader value.
	 * 
	 * @param param
	 *            The name of the parameter value
	 * @param x
	 *            The value to be input
	 * @param len
	 *            The number of bytes contained in reader
	 * @exception SQLException
	 *                on error
	 */
	public void setNCharacterStream(String param, Reader x, long len) 
	throws SQLException {
		String methodName = "setNCharacterStream";
		logger.entering(className, methodName, new Object[] { param, x, len });
		// Negative lengths are rejected before the parameter name is resolved.
		if (len < 0) {
			throw createSQLException(methodName, "length specified is less than zero");
		}
		params[parm(methodName, param)] = new RSQLNClobParam(x, len);
		logger.exiting(className, methodName);
	}

	/**
	 * Set a parameter to a national character string value.
	 * 
	 * @param param
	 *            The name of the parameter value
	 * @param x
	 *            The value to be input
	 * @exception SQLException
	 *                on error
	 */
	public void setNString(String param, String x) 
	throws SQLException {
		String methodName = "setNString";
		logger.entering(className, methodName, new Object[] { param, x });
		params[parm(methodName, param)] = new RSQLNStringParam(x);
		logger.exiting(className, methodName);
	}

	/**
	 * Set a parameter to a java NULL value.
	 * 
	 * @param param
	 *            The name of the parameter value
	 * @param type
	 *            The value type to be accepted by the parameter
	 * @exception SQLException
	 *                on error
	 */
	public void setNull(String param, int type) 
	throws SQLException {
		String methodName = "setNull";
		logger.entering(className, methodName, new Object[] { param, type });
		// The SQL type argument is only logged; every null binds the same untyped null parameter.
		params[parm(methodName, param)] = new RSQLNullParam();
		logger.exiting(className, methodName);
	}

	/**
	 * Set a parameter to a java NULL value.
	 * 
	 * @param param
	 *            The name of the parameter value
	 * @param type
	 *            The value type to be accepted by the parameter
	 * @param typeName
	 *            The value type, if parameter is a UDT
	 * @exception SQLException
	 *                on error
	 */
	public void setNull(String param, int type, String typeName) 
	throws SQLException {
		String methodName = "setNull";
		logger.entering(className, methodName, new Object[] { param, type,
				typeName });
		// Both type and typeName are only logged and play no part in the bound value.
		params[parm(methodName, param)] = new RSQLNullParam();
		logger.exiting(className, methodName);
	}

	/**
	 * Set a parameter to an object value.
	 * 
	 * @param param
	 *            The name of the parameter value
	 * @param x
	 *            The object containing the input value
	 * @exception SQLException
	 *                on error
	 */
	public void setObject(String param, Object x) 
	throws SQLException {
		String methodName = "setObject";
		logger.entering(className, methodName, new Object[] { param, x });
		// The name is resolved to an index first, then conversion is left to the shared _setObject
		// used for index-based calls.
		_setObject(methodName, parm(methodName, param), x);
		logger.exiting(className, methodName);
	}

	/**
	 * Set a parameter to an object value.
	 * 
	 * @param param
	 *            The name of the parameter value
	 * @param x
	 *            The object containing the input value
	 * @param type
	 *            The data type to convert the input value to before sending it
	 *            to the database
	 * @exception SQLException
	 *                on error
	 */
	public void setObject(String param, Object x, int type) 
	throws SQLException {
		String methodName = "setObject";
		logger.entering(className, methodName, new Object[] { param, x, type });
		// A scale of 0 is passed when the caller gives none.
		_setObject(methodName, parm(methodName, param), x, type, 0);
		logger.exiting(className, methodName);
	}

	/**
	 * Set a parameter to an object value.
	 * 
	 * @param param
	 *            The name of the parameter value
	 * @param x
	 *            The object containing the input value
	 * @param type
	 *            The data type to convert the input value to before sending it
	 *            to the database
	 * @param scale
	 *            The number of digits to the right of the decimal point. Used
	 *            only when setting a number data type.
	 * @exception SQLException
	 *                on error
	 */
	public void setObject(String param, Object x, int type, int scale) 
	throws SQLException {
		String methodName = "setObject";
		logger.entering(className, methodName, new Object[] { param, x, type,
				scale });
		// The caller's scale is passed through unchanged to the shared conversion.
		_setObject(methodName, parm(methodName, param), x, type, scale);
		logger.exiting(className, methodName);
	}

	/**
	 * Set a parameter to a java.sql.RowId.
	 * 
	 * @param param
	 *            The name of the parameter value
	 * @param x
	 *            The value to be input
	 * @exception SQLException
	 *                on error
	 */
	public void setRowId(String param, RowId x) 
	throws SQLException {
		String methodName = "setRowId";
		logger.entering(className, methodName, new Object[] { param, x });
		// RowId values cannot be bound; the call always throws after logging entry.
		throw createSQLFeatureNotSupportedException(methodName, "RowId fields are not supported");
	}

	/**
	 * Set a parameter to a short (as defined in SQL) value.
	 * 
	 * @param param
	 *            The name of the parameter value
	 * @param x
	 *            The value to be input
	 * @exception SQLException
	 *                on error
	 */
	public void setShort(String param, short x) 
	throws SQLException {
		String methodName = "setShort";
		logger.entering(className, methodName, new Object[] { param, x });
		params[parm(methodName, param)] = new RSQLShortParam(x);
		logger.exiting(className, methodName);
	}

	/**
	 * Set a parameter to a java.sql.SQLXML value.
	 * 
	 * @param param
	 *            The name of the parameter value
	 * @param x
	 *            The value to be input
	 * @exception SQLException
	 *                on error
	 */
	public void setSQLXML(String param, SQLXML x) 
	throws SQLException {
		String methodName = "setSQLXML";
		logger.entering(className, methodName, new Object[] { param, x });
		// SQLXML values cannot be bound; the call always throws after logging entry.
		throw createSQLFeatureNotSupportedException(methodName, "XML fields are not supported");
	}

	/**
	 * Set a parameter to a string value.
	 * 
	 * @param param
	 *            The name of the parameter value
	 * @param x
	 *            The value to be input
	 * @exception SQLException
	 *                on error
	 */
	public void setString(String param, String x) 
	throws SQLException {
		String methodName = "setString";
		logger.entering(className, methodName, new Object[] { param, x });
		params[parm(methodName, param)] = new RSQLStringParam(x);
		logger.exiting(className, methodName);
	}

	/**
	 * Set a parameter to an SQL TIME value.
	 * 
	 * @param param
	 *            The name of the parameter value
	 * @param x
	 *            The value to be input
	 * @exception SQLException
	 *                on error
	 */
	public void setTime(String param, Time x) 
	throws SQLException {
		String methodName = "setTime";
		logger.entering(className, methodName, new Object[] { param, x });
		// The time is stored without a Calendar; the three-argument overload passes one through.
		params[parm(methodName, param)] = new RSQLTimeParam(x);
		logger.exiting(className, methodName);
	}

	/**
	 * Set a parameter to an SQL TIME value.
	 * 
	 * @param param
	 *            The name of the parameter value
	 * @param x
	 *            The value to be input
	 * @param cal
	 *            The Calendar object the driver will use to construct the Date
	 *            value
	 * @exception SQLException
	 *                on error
	 */
	public void setTime(String param, Time x, Calendar cal) 
	throws SQLException {
		String methodName = "setTime";
		logger.entering(className, methodName, new Object[] { param, x, cal });
		params[parm(methodName, param)] = new RSQLTimeParam(x, cal);
		logger.exiting(className, methodName);
	}

	/**
	 * Set a parameter to an SQL TIMESTAMP value.
	 * 
	 * @param param
	 *            The name of the parameter value
	 * @param x
	 *            The value to be input
	 * @exception SQLException
	 *                on error
	 */
	public void setTimestamp(String param, Timestamp x) 
	throws SQLException {
		String methodName = "setTimestamp";
		logger.entering(className, methodName, new Object[] { param, x });
		// The timestamp is stored without a Calendar; the three-argument overload passes one
		// through.
		params[parm(methodName, param)] = new RSQLTimestampParam(x);
		logger.exiting(className, methodName);
	}

	/**
	 * Set a parameter to an SQL TIMESTAMP value.
	 * 
	 * @param param
	 *            The name of the parameter value
	 * @param x
	 *            The value to be input
	 * @param cal
	 *            The Calendar object the driver will use to construct the Date
	 *            value
	 * @exception SQLException
	 *                on error
	 */
	public void setTimestamp(String param, Timestamp x, Calendar cal) 
	throws SQLException {
		String methodName = "setTimestamp";
		logger.entering(className, methodName, new Object[] { param, x, cal });
		params[parm(methodName, param)] = new RSQLTimestampParam(x, cal);
		logger.exiting(className, methodName);
	}

	/**
	 * Set a parameter to a java.net.URL.
	 * 
	 * @param param
	 *            The name of the parameter value
	 * @param x
	 *            The value to be input
	 * @exception SQLException
	 *                on error
	 */
	public void setURL(String param, URL x) 
	throws SQLException {
		String methodName = "setURL";
		logger.entering(className, methodName, new Object[] { param, x });
		// URL values cannot be bound; the call always throws after logging entry.
		throw createSQLFeatureNotSupportedException(methodName, "URL fields are not supported");
	}

	/**
	 * Test if the last variable retrieved has the value SQL NULL.
	 * @return True if the last variable retrieved had value SQL NULL
	 * @exception SQLException
	 *                on error
	 */
	public boolean wasNull() 
	throws SQLException {
		String methodName = "wasNull";
		logger.entering(className, methodName);
		// Validation runs first, so a call on an unusable statement reports that error instead of
		// the not-supported one.
		_validate(methodName);
		throw createSQLFeatureNotSupportedException(methodName, outputParmsNotSupported);
	}

	/**
	 * Return this statement as an instance of the given interface.
	 * 
	 * @param <T>
	 *            Return object type
	 * @param iface
	 *            The interface to be implemented by the wrapper
	 * @return This statement cast to the given interface
	 * @throws SQLException
	 *             on error
	 */
	@SuppressWarnings("unchecked")
	public <T> T unwrap(Class<T> iface) 
	throws SQLException {
		String methodName = "unwrap";
		logger.entering(className, methodName, iface);
		
		_validate(methodName);
		
		// Only this object itself can be returned. The statement wraps nothing else, so any
		// interface it does not implement fails.
		if (!iface.isInstance(this)) {
			throw createSQLException(methodName, "not an instance");
		}

		T result = null;
		// The unchecked cast cannot fail at run time, because isInstance has just confirmed the
		// type.
		result = (T) this;
		logger.exiting(className, methodName, result);

		return result;
	}

	// Map a parameter name to its zero-based index, loading the names on first use
	private int parm(String methodName, String param) 
	throws SQLException {
		// The statement is validated before the name cache is touched, so a call on an unusable
		// statement reports that error and never reaches stmt.getParamName.
		_validate(methodName);
		try {
			// Parameter names are fetched from the engine only once per statement, on the first
			// by-name call. Every later lookup reuses this array, so a statement that is never
			// addressed by name never pays for the lookup.
			if (paramNames == null) {
				// The cache has exactly numpars entries. With zero parameters it is empty, and
				// every name lookup below falls through to the "does not exist" error.
				paramNames = new String[numpars];
				for (int par = 0; par < numpars; par++) {
					// The engine is asked with par+1, so paramNames[0] holds the name reported for
					// parameter 1. This keeps each cached name at the same position as its value
					// in params. For example, with three parameters the calls ask for 1, 2 and 3
					// and fill slots 0, 1 and 2.
					paramNames[par] = stmt.getParamName(par+1);
				}
			}
		} catch (RDMException e) {
			// Engine failures while reading names surface as SQLException through the exception's
			// own conversion, keeping the engine's error details. The names are loaded again on
			// the next by-name call.
			paramNames = null;
			throw e.createSQLException();
		}
		int par;
		// This is a linear scan with an empty body; it stops at the first match. The comparison
		// uses String.equals, so matching is exact and case-sensitive: "ID" does not find "id". If
		// two parameters share a name, the lower index always wins.
		for (par = 0; par < numpars && !param.equals(paramNames[par]); par++);
		// Reaching numpars means no name matched, because a match always stops the scan early.
		if (par == numpars) {
			throw createSQLException(methodName, "parameter name does not exist");
		}
		// The returned value is the array position, used directly as the params index by every
		// by-name setter.
		return par;
	}

}

package com.evnotro.rdm.jdbc;

import com.evnotro.rdm.util.RDMVersion;

import java.sql.Connection;
import java.sql.Date;
import java.sql.Driver;
import java.sql.DriverManager;
import java.sql.DriverPropertyInfo;
import java.sql.SQLException;
import java.sql.Time;
import java.sql.Timestamp;
import java.util.Properties;
import java.util.logging.Logger;

/**
 * The JDBC driver. It accepts URLs of the form RDMJDBCURL reads and registers itself with the
 * DriverManager when the class loads. Every public method logs its entry and exit.
 */
public class RDMDriver implements Driver {
	private static Logger logger = Logger.getLogger("com.evnotro.rdm.jdbc.API");
	private static final String className = "RDMDriver";

	static {
		try {
			DriverManager.registerDriver(new RDMDriver());
		} catch (SQLException e) {
			throw new ExceptionInInitializerError(e);
		}
	}

	public RDMDriver() {
	}

	@Override
	public boolean acceptsURL(String url) throws SQLException {
		final String methodName = "acceptsURL";
		logger.entering(className, methodName, url);
		boolean result = RDMJDBCURL.acceptsURL(url);
		logger.exiting(className, methodName, result);
		return result;
	}

	/**
	 * The info properties go over the values the URL gives: a key in info wins, and a setting in
	 * neither takes its default.
	 */
	@Override
	public Connection connect(String url, Properties info) throws SQLException {
		final String methodName = "connect";
		// info is not logged, since it may carry a password
		logger.entering(className, methodName, url);
		if (!RDMJDBCURL.acceptsURL(url)) {
			// another driver's URL
			logger.exiting(className, methodName, null);
			return null;
		}
		// makeURL logs its own errors
		RDMJDBCURL rdmurl = makeURL(methodName, url, info);
		RDMConnection conn;
		try {
			conn = new RDMConnection(rdmurl);
		} catch (SQLException e) {
			logger.throwing(className, methodName, e);
			throw e;
		}
		logger.exiting(className, methodName, conn);
		return conn;
	}

	@Override
	public int getMajorVersion() {
		final String methodName = "getMajorVersion";
		logger.entering(className, methodName);
		int version = RDMVersion.getMajorVersion();
		logger.exiting(className, methodName, version);
		return version;
	}

	@Override
	public int getMinorVersion() {
		final String methodName = "getMinorVersion";
		logger.entering(className, methodName);
		int version = RDMVersion.getMinorVersion();
		logger.exiting(className, methodName, version);
		return version;
	}

	/**
	 * All the driver's loggers are this one.
	 */
	@Override
	public Logger getParentLogger() {
		final String methodName = "getParentLogger";
		logger.entering(className, methodName);
		logger.exiting(className, methodName, logger);
		return logger;
	}

	/**
	 * Document root and tfs type are listed only for a local URL.
	 */
	@Override
	public DriverPropertyInfo[] getPropertyInfo(String url, Properties info) throws SQLException {
		final String methodName = "getPropertyInfo";
		logger.entering(className, methodName, url);
		RDMJDBCURL rdmurl = makeURL(methodName, url, info);
		DriverPropertyInfo[] result = rdmurl.getPropertyInfo(rdmurl.getHostList().isEmpty());
		logger.exiting(className, methodName, result);
		return result;
	}

	/**
	 * Not compliant: output parameters other than INTEGER, updatable result sets, Array, Ref,
	 * SQLXML, RowId and the catalogue queries are missing.
	 */
	@Override
	public boolean jdbcCompliant() {
		final String methodName = "jdbcCompliant";
		logger.entering(className, methodName);
		logger.exiting(className, methodName, false);
		return false;
	}

	/**
	 * Parses url and merges info over its settings. RDMSettings.override replaces every setting, so
	 * the URL's values are copied under info first.
	 */
	private RDMJDBCURL makeURL(String methodName, String url, Properties info) throws SQLException {
		RDMJDBCURL rdmurl;
		try {
			rdmurl = new RDMJDBCURL(url);
		} catch (SQLException e) {
			logger.throwing(className, methodName, e);
			throw e;
		}
		if (info != null) {
			Properties props = rdmurl.getProperties();
			// stringPropertyNames also reaches info's defaults
			for (String key : info.stringPropertyNames()) {
				props.setProperty(key, info.getProperty(key));
			}
			try {
				rdmurl.override(props);
			} catch (NumberFormatException e) {
				throw createSQLException(methodName, "invalid property value: " + e.getMessage());
			}
		}
		return rdmurl;
	}

	/**
	 * Translates the JDBC escapes into the engine's SQL: {d 'date'}, {t 'time'} and {ts
	 * 'timestamp'} become DATE, TIME and TIMESTAMP literals, {fn f(...)} and {oj ...} their
	 * contents, {escape 'c'} an ESCAPE clause, and {call p(...)} and {? = call p(...)} CALL
	 * statements. Escapes may nest; text in quotes and comments is copied unchanged.
	 * 
	 * @param sql
	 *            the SQL text
	 * @return the translated text, or null if an escape cannot be parsed (an unknown keyword, a
	 *         malformed literal, or an unbalanced brace)
	 */
	public static String nativeSQL(String sql) {
		final String methodName = "nativeSQL";
		logger.entering(className, methodName, sql);
		String result = null;
		if (sql != null) {
			StringBuilder out = new StringBuilder(sql.length());
			if (translate(sql, 0, out, false) == sql.length()) {
				result = out.toString();
			}
		}
		logger.exiting(className, methodName, result);
		return result;
	}

	/**
	 * Copies sql from pos into out, translating escapes. Inside an escape it stops at the escape's
	 * closing brace and returns that brace's position; outside it returns the text's length. A bad
	 * escape returns -1.
	 */
	private static int translate(String sql, int pos, StringBuilder out, boolean inEscape) {
		int len = sql.length();
		while (pos < len) {
			char c = sql.charAt(pos);
			int end;
			if (c == '\'' || c == '"') {
				// An unterminated quote runs to the end of the text.
				end = sql.indexOf(c, pos + 1);
				while (end >= 0 && end + 1 < len && sql.charAt(end + 1) == c) {
					end = sql.indexOf(c, end + 2);
				}
				end = (end < 0) ? len : end + 1;
			} else if (sql.startsWith("--", pos)) {
				end = sql.indexOf('\n', pos);
				end = (end < 0) ? len : end + 1;
			} else if (sql.startsWith("/*", pos)) {
				end = sql.indexOf("*/", pos + 2);
				end = (end < 0) ? len : end + 2;
			} else if (c == '{') {
				pos = escape(sql, pos + 1, out);
				if (pos < 0) {
					return -1;
				}
				continue;
			} else if (c == '}') {
				return inEscape ? pos : -1;
			} else {
				end = pos + 1;
			}
			out.append(sql, pos, end);
			pos = end;
		}
		// The text ended inside an escape.
		return inEscape ? -1 : len;
	}

	/**
	 * Translates one escape whose opening brace is just before pos. Returns the position after its
	 * closing brace, or -1 if it is bad.
	 */
	private static int escape(String sql, int pos, StringBuilder out) {
		pos = skipSpace(sql, pos);
		if (pos < sql.length() && sql.charAt(pos) == '?') {
			pos = skipSpace(sql, pos + 1);
			if (pos >= sql.length() || sql.charAt(pos) != '=') {
				return -1;
			}
			pos = skipSpace(sql, pos + 1);
			int end = word(sql, pos);
			if (!sql.substring(pos, end).equalsIgnoreCase("call")) {
				return -1;
			}
			out.append("? = CALL ");
			return body(sql, end, out);
		}
		int end = word(sql, pos);
		String keyword = sql.substring(pos, end).toLowerCase();
		switch (keyword) {
		case "d":
			return literal(sql, end, out, "DATE ");
		case "t":
			return literal(sql, end, out, "TIME ");
		case "ts":
			return literal(sql, end, out, "TIMESTAMP ");
		case "fn":
		case "oj":
			return body(sql, end, out);
		case "escape":
			out.append("ESCAPE ");
			return body(sql, end, out);
		case "call":
			out.append("CALL ");
			return body(sql, end, out);
		default:
			return -1;
		}
	}

	/**
	 * Translates the rest of an escape, which may hold further escapes, up to its closing brace.
	 */
	private static int body(String sql, int pos, StringBuilder out) {
		int end = translate(sql, skipSpace(sql, pos), out, true);
		return (end < 0) ? -1 : end + 1;
	}

	/**
	 * Reads a {d}, {t} or {ts} escape: one quoted value in the JDBC format, then the closing brace.
	 */
	private static int literal(String sql, int pos, StringBuilder out, String type) {
		pos = skipSpace(sql, pos);
		if (pos >= sql.length() || sql.charAt(pos) != '\'') {
			return -1;
		}
		int end = sql.indexOf('\'', pos + 1);
		if (end < 0) {
			return -1;
		}
		String value = sql.substring(pos + 1, end);
		try {
			if (type.equals("DATE ")) {
				Date.valueOf(value);
			} else if (type.equals("TIME ")) {
				Time.valueOf(value);
			} else {
				Timestamp.valueOf(value);
			}
		} catch (IllegalArgumentException e) {
			return -1;
		}
		int close = skipSpace(sql, end + 1);
		if (close >= sql.length() || sql.charAt(close) != '}') {
			return -1;
		}
		out.append(type).append(sql, pos, end + 1);
		return close + 1;
	}

	private static int skipSpace(String sql, int pos) {
		while (pos < sql.length() && Character.isWhitespace(sql.charAt(pos))) {
			pos++;
		}
		return pos;
	}

	/**
	 * @return the position after the run of letters starting at pos.
	 */
	private static int word(String sql, int pos) {
		while (pos < sql.length() && Character.isLetter(sql.charAt(pos))) {
			pos++;
		}
		return pos;
	}

	/**
	 * Logs and returns the exception, so callers write "throw createSQLException(...)".
	 */
	private SQLException createSQLException(String methodName, String msg) {
		SQLException ex = new SQLException(msg);
		logger.throwing(className, methodName, ex);
		return ex;
	}
}

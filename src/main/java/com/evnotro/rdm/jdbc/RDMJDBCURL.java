package com.evnotro.rdm.jdbc;

import com.evnotro.rdm.util.JDBCURL;
import com.evnotro.rdm.util.RDMHostInfo;

import java.sql.SQLException;
import java.util.LinkedList;
import java.util.Properties;
import java.util.logging.Logger;

/**
 * A parsed connection URL: the host list, the database list and the settings.
 * <p>
 * The text form is {@code jdbc:rdm://local/<db>[;<db>...][?<key>=<value>&...]} for a local
 * connection (an empty host list) and {@code jdbc:rdm://<host>[:<port>][,<host>[:<port>]...]/<db>
 * [;<db>...][?...]} for a server. The query part is the one RDMSettings.addToURL writes: the keys
 * are the RDMSettings.PROP_* texts, spaces included, and the values are not encoded.
 */
public class RDMJDBCURL extends RDMSettings implements JDBCURL {
	private Logger logger = Logger.getLogger("com.evnotro.rdm.jdbc.API");
	private static final String className = "RDMJDBCURL";

	public static final String PREFIX = "jdbc:rdm://";
	/**
	 * The host section that stands for a local connection.
	 */
	public static final String LOCAL = "local";

	private LinkedList<RDMHostInfo> hostList = new LinkedList<RDMHostInfo>();
	private LinkedList<String> dbList = new LinkedList<String>();

	/**
	 * A local URL with no database and the default settings.
	 */
	public RDMJDBCURL() {
		super(null);
	}

	/**
	 * Parses a URL. Keys of the query part that RDMSettings does not know are ignored, and a known
	 * key that is absent takes its default.
	 * 
	 * @param url
	 *            the URL text
	 * @throws SQLException
	 *             if the text is not an RDM URL or a part of it cannot be read
	 */
	public RDMJDBCURL(String url) throws SQLException {
		super(null);
		final String methodName = "RDMJDBCURL";
		if (!acceptsURL(url)) {
			throw createSQLException(methodName, "invalid URL: " + url);
		}
		String rest = url.substring(PREFIX.length());
		String query = null;
		int pos = rest.indexOf('?');
		if (pos >= 0) {
			query = rest.substring(pos + 1);
			rest = rest.substring(0, pos);
		}
		String hosts = rest;
		String dbs = "";
		pos = rest.indexOf('/');
		if (pos >= 0) {
			hosts = rest.substring(0, pos);
			dbs = rest.substring(pos + 1);
		}

		if (!hosts.equalsIgnoreCase(LOCAL)) {
			for (String host : hosts.split(",", -1)) {
				hostList.add(parseHost(methodName, host));
			}
		}

		// An empty database part gives an empty list; an empty name between separators is an
		// error.
		if (dbs.length() > 0) {
			for (String db : dbs.split(";", -1)) {
				if (db.length() == 0) {
					throw createSQLException(methodName, "invalid database name in URL: " + url);
				}
				dbList.add(db);
			}
		}

		if (query != null) {
			Properties props = new Properties();
			// Split at the first "=" only, so a value may hold "=" but never "&".
			for (String pair : query.split("&", -1)) {
				int eq = pair.indexOf('=');
				if (eq <= 0) {
					throw createSQLException(methodName, "invalid URL parameter: " + pair);
				}
				props.setProperty(pair.substring(0, eq), pair.substring(eq + 1));
			}
			try {
				override(props);
			} catch (NumberFormatException e) {
				throw createSQLException(methodName, "invalid URL parameter value: " + e.getMessage());
			}
		}
	}

	/**
	 * A host is "name" or "name:port"; without a port it keeps RDMHostInfo's default port.
	 */
	private RDMHostInfo parseHost(String methodName, String text) throws SQLException {
		String name = text;
		RDMHostInfo hostinfo = new RDMHostInfo();
		int pos = text.lastIndexOf(':');
		if (pos >= 0) {
			name = text.substring(0, pos);
			try {
				hostinfo.port = Integer.parseInt(text.substring(pos + 1));
			} catch (NumberFormatException e) {
				throw createSQLException(methodName, "invalid port in URL: " + text);
			}
		}
		if (name.length() == 0) {
			throw createSQLException(methodName, "invalid host in URL: " + text);
		}
		hostinfo.host = name;
		return hostinfo;
	}

	/**
	 * @return whether the text starts with the RDM prefix; the rest is checked by parsing.
	 */
	public static boolean acceptsURL(String url) {
		return url != null && url.startsWith(PREFIX);
	}

	/**
	 * @return the live host list; empty means a local connection.
	 */
	public LinkedList<RDMHostInfo> getHostList() {
		final String methodName = "getHostList";
		logger.entering(className, methodName);
		logger.exiting(className, methodName, hostList);
		return hostList;
	}

	/**
	 * @return the live database list, in connect order.
	 */
	public LinkedList<String> getDbList() {
		final String methodName = "getDbList";
		logger.entering(className, methodName);
		logger.exiting(className, methodName, dbList);
		return dbList;
	}

	/**
	 * Writes the URL in the form the constructor reads, with every setting in the query part.
	 */
	@Override
	public String toString() {
		final String methodName = "toString";
		logger.entering(className, methodName);
		StringBuilder url = new StringBuilder(PREFIX);
		boolean local = hostList.isEmpty();
		if (local) {
			url.append(LOCAL);
		} else {
			String sep = "";
			for (RDMHostInfo hostinfo : hostList) {
				url.append(sep).append(hostinfo.host).append(':').append(hostinfo.port);
				sep = ",";
			}
		}
		url.append('/');
		url.append(String.join(";", dbList));
		addToURL(url, local);
		String str = url.toString();
		logger.exiting(className, methodName, str);
		return str;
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

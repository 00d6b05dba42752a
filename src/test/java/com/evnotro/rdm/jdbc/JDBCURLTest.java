/*
 * Parses driver URLs into hosts, databases and settings and checks each one through the RDMJDBCURL
 * getters and toString. It also checks that malformed forms are refused, and that
 * RDMDriver.getPropertyInfo lays a Properties object over the settings in a URL's query. QUERY
 * gives every setting a value other than its default, so each getter is shown to read its own key.
 * That same string must come back unchanged at the end of toString.
 */
package com.evnotro.rdm.jdbc;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.evnotro.rdm.util.RDMHostInfo;

import java.sql.Connection;
import java.sql.DriverPropertyInfo;
import java.sql.SQLException;
import java.util.Arrays;
import java.util.Properties;

import org.junit.jupiter.api.Test;

class JDBCURLTest {

	private static final String QUERY = "?auto commit=off&snapshot=on&storage=inmemory_keep"
			+ "&transaction isolation=read_committed&open mode=READONLY&date format=dd/mm/yyyy"
			+ "&lock timeout=7&defaultFetchSize=5&cache size=300&optimize parameters=off";

	@Test
	void readsHostsDatabasesAndSettingsAndWritesThemBack() throws SQLException {
		// The first host has an explicit port and the second has none, so one URL covers both a
		// given port and the RDMHostInfo.DEFAULT_PORT fallback. The semicolon splits the database
		// list.
		RDMJDBCURL url = new RDMJDBCURL("jdbc:rdm://alpha:1234,beta/db1;db2" + QUERY);

		assertEquals(2, url.getHostList().size());
		assertEquals("alpha", url.getHostList().get(0).host);
		assertEquals(1234, url.getHostList().get(0).port);
		assertEquals("beta", url.getHostList().get(1).host);
		assertEquals(RDMHostInfo.DEFAULT_PORT, url.getHostList().get(1).port);
		assertEquals(Arrays.asList("db1", "db2"), url.getDbList());

		assertFalse(url.getAutoCommit());
		assertTrue(url.getROTMode());
		assertEquals("inmemory_keep", url.getStorage());
		assertEquals(Connection.TRANSACTION_READ_COMMITTED, url.getTransIsolation());
		assertTrue(url.getReadOnlyMode());
		assertEquals("dd/mm/yyyy", url.getDateFormat());
		assertEquals(7, url.getLockTimeout());
		assertEquals(5, url.getPrefetchSize());
		assertEquals(300, url.getCacheSize());
		assertFalse(url.getOptimizeParameters());

		// toString writes out the default port that was filled in for beta, so the output differs
		// from the input only by ":" plus DEFAULT_PORT. The settings come back in the order QUERY
		// gives them.
		assertEquals("jdbc:rdm://alpha:1234,beta:" + RDMHostInfo.DEFAULT_PORT + "/db1;db2" + QUERY,
				url.toString());
	}

	@Test
	void localURLHasNoHosts() throws SQLException {
		// The host name "local" gives an empty host list, and with no query auto commit stays on.
		RDMJDBCURL url = new RDMJDBCURL("jdbc:rdm://local/db1");
		assertTrue(url.getHostList().isEmpty());
		assertEquals(Arrays.asList("db1"), url.getDbList());
		assertTrue(url.getAutoCommit());
		// an unset document root is left out rather than written as "null"
		assertFalse(url.toString().contains("null"), url.toString());
	}

	@Test
	void refusesMalformedURLs() {
		// Each line breaks one rule: a wrong subprotocol, a port that is not a number, an empty
		// host after a comma, an empty database name between semicolons, a setting without "=",
		// and a numeric setting given a word.
		assertThrows(SQLException.class, () -> new RDMJDBCURL("jdbc:other://local/db"));
		assertThrows(SQLException.class, () -> new RDMJDBCURL("jdbc:rdm://host:port/db"));
		assertThrows(SQLException.class, () -> new RDMJDBCURL("jdbc:rdm://a,/db"));
		assertThrows(SQLException.class, () -> new RDMJDBCURL("jdbc:rdm://local/db1;;db2"));
		assertThrows(SQLException.class, () -> new RDMJDBCURL("jdbc:rdm://local/db?lock timeout"));
		assertThrows(SQLException.class, () -> new RDMJDBCURL("jdbc:rdm://local/db?cache size=many"));
	}

	@Test
	void driverPropertiesGoOverTheURLsValues() throws SQLException {
		Properties info = new Properties();
		info.setProperty(RDMSettings.PROP_CACHESIZE, "300");
		// The URL sets cache size to 1 and the Properties object sets it to 300, and the property
		// wins. Lock timeout is given only in the URL, so it keeps 7.
		DriverPropertyInfo[] props = new RDMDriver().getPropertyInfo(
				"jdbc:rdm://local/db?lock timeout=7&cache size=1", info);

		// a local URL also lists document root and tfs type
		assertEquals(12, props.length);
		assertEquals("7", find(props, RDMSettings.PROP_LOCKTIMEOUT));
		assertEquals("300", find(props, RDMSettings.PROP_CACHESIZE));
	}

	/**
	 * Returns the value of the first entry with the given name, or null when none matches, so a
	 * missing property fails in assertEquals instead of throwing.
	 */
	private static String find(DriverPropertyInfo[] props, String name) {
		for (DriverPropertyInfo prop : props) {
			if (prop.name.equals(name)) {
				return prop.value;
			}
		}
		return null;
	}
}

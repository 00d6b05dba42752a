package com.evnotro.rdm.jdbc;

import java.nio.file.Files;
import java.sql.SQLException;

import org.junit.jupiter.api.BeforeAll;

/**
 * The jobs through the native library stand-in. The data source has no document root setting and
 * uses the working folder, which Surefire sets to target/.
 */
class LocalJobsTest extends JobsTestBase {
	static String docroot;

	@BeforeAll
	static void folder() throws Exception {
		docroot = Files.createTempDirectory("rdm-local").toString();
	}

	@Override
	String url(String dbs) {
		return "jdbc:rdm://local/" + dbs + "?" + RDMSettings.PROP_DOCROOT + "=" + docroot;
	}

	@Override
	RDMDataSource dataSource() throws SQLException {
		return new RDMDataSource();
	}
}

/*
 * Runs the JobsTestBase tests against an EngineServer. The server is started in-process before all
 * of them and closed after, and both the URL and the data source point at the port it bound.
 */
package com.evnotro.rdm.jdbc;

import java.nio.file.Files;
import java.nio.file.Path;
import java.sql.SQLException;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;

import com.evnotro.rdm.stub.EngineServer;

/** The jobs through the server stand-in, started in-process on a free loopback port. */
class RemoteJobsTest extends JobsTestBase {
	static EngineServer server;

	@BeforeAll
	static void start() throws Exception {
		Path dir = Files.createTempDirectory("rdm-remote");
		// Port 0 lets the server choose its port, so url and dataSource read the real one back
		// through getPort.
		server = EngineServer.start(0, dir.toString());
	}

	@AfterAll
	static void stop() throws Exception {
		server.close();
	}

	@Override
	String url(String dbs) {
		return "jdbc:rdm://localhost:" + server.getPort() + "/" + dbs;
	}

	@Override
	RDMDataSource dataSource() throws SQLException {
		RDMDataSource ds = new RDMDataSource();
		ds.setLocal(false);
		ds.setServerName("localhost");
		ds.setPortNumber(server.getPort());
		return ds;
	}
}

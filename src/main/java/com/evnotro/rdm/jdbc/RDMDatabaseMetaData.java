/*
 * Answers DatabaseMetaData questions, mostly with fixed values; only getConnection, getURL and
 * isReadOnly read the connection, and the versions come from RDMVersion. Most fixed answers go
 * through answer, which logs entry and result and returns the value unchanged. The answers on
 * result set type, concurrency, holdability and isolation agree with what RDMConnection accepts.
 * Every catalogue query logs its entry and throws SQLFeatureNotSupportedException, so
 * getClientInfoProperties is the only method here that gives back a ResultSet.
 */
package com.evnotro.rdm.jdbc;

import com.evnotro.rdm.util.RDMVersion;

import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.ResultSet;
import java.sql.RowIdLifetime;
import java.sql.SQLException;
import java.sql.SQLFeatureNotSupportedException;
import java.util.logging.Logger;

/**
 * What Connection.getMetaData() returns: the driver's and the engine's names and versions, the
 * connection's URL, its client info properties, and answers on what the driver supports. The
 * catalogue queries (tables, columns, keys, procedures and the like) are not supported.
 */
public class RDMDatabaseMetaData implements DatabaseMetaData {
	/**
	 * Same logger name as RDMConnection, so one setting traces the whole API layer.
	 */
	private Logger logger = Logger.getLogger("com.evnotro.rdm.jdbc.API");
	/**
	 * Source class in every log record of this class.
	 */
	private static final String className = "RDMDatabaseMetaData";

	/**
	 * Returned by getDatabaseProductName.
	 */
	private static final String productName = "RDM";
	/**
	 * Returned by getDriverName.
	 */
	private static final String driverName = "RDM JDBC Driver";
	/**
	 * Message of the SQLFeatureNotSupportedException every catalogue query throws.
	 */
	private static final String notSupported = "not supported";

	/**
	 * The only state; read by getConnection, getURL and isReadOnly.
	 */
	private RDMConnection conn;

	/**
	 * Built by RDMConnection.getMetaData, a new one on each call.
	 */
	protected RDMDatabaseMetaData(RDMConnection conn) {
		this.conn = conn;
	}

	@Override
	public Connection getConnection() throws SQLException {
		final String methodName = "getConnection";
		logger.entering(className, methodName);
		// No closed check: the same connection object comes back even after it was closed.
		logger.exiting(className, methodName, conn);
		return conn;
	}

	@Override
	public ResultSet getClientInfoProperties() throws SQLException {
		final String methodName = "getClientInfoProperties";
		logger.entering(className, methodName);
		// A static RDMSettings call, so the answer does not touch this connection.
		ResultSet rs = RDMSettings.getClientInfo();
		logger.exiting(className, methodName, rs);
		return rs;
	}

	@Override
	public int getDriverMajorVersion() {
		// Driver and database versions come from the same RDMVersion calls, so the two always
		// match.
		return answer("getDriverMajorVersion", RDMVersion.getMajorVersion());
	}

	@Override
	public int getDriverMinorVersion() {
		return answer("getDriverMinorVersion", RDMVersion.getMinorVersion());
	}

	@Override
	public RowIdLifetime getRowIdLifetime() throws SQLException {
		final String methodName = "getRowIdLifetime";
		logger.entering(className, methodName);
		RowIdLifetime lifetime = RowIdLifetime.ROWID_UNSUPPORTED;
		logger.exiting(className, methodName, lifetime);
		return lifetime;
	}

	/**
	 * The URL in the form RDMJDBCURL writes, with every setting the connection was opened with.
	 */
	@Override
	public String getURL() throws SQLException {
		// conn.getURL does no closed check, so the URL is still given after close.
		return answer("getURL", conn.getURL());
	}

	@Override
	public boolean isReadOnly() throws SQLException {
		// Delegates to conn.isReadOnly, which validates, so unlike getURL this throws on a closed
		// connection.
		return answer("isReadOnly", conn.isReadOnly());
	}

	@Override
	public boolean supportsConvert(int fromType, int toType) throws SQLException {
		final String methodName = "supportsConvert";
		logger.entering(className, methodName, new Object[] { fromType, toType });
		// False for every pair; the arguments only reach the log.
		logger.exiting(className, methodName, false);
		return false;
	}

	/**
	 * Result sets are forward only and read only, as RDMResultSet reports.
	 */
	@Override
	public boolean supportsResultSetConcurrency(int type, int concurrency) throws SQLException {
		final String methodName = "supportsResultSetConcurrency";
		logger.entering(className, methodName, new Object[] { type, concurrency });
		// Example: (TYPE_FORWARD_ONLY, CONCUR_READ_ONLY) is true; (TYPE_SCROLL_INSENSITIVE,
		// CONCUR_READ_ONLY) and (TYPE_FORWARD_ONLY, CONCUR_UPDATABLE) are false.
		boolean result = type == ResultSet.TYPE_FORWARD_ONLY && concurrency == ResultSet.CONCUR_READ_ONLY;
		logger.exiting(className, methodName, result);
		return result;
	}

	@Override
	public boolean supportsResultSetHoldability(int holdability) throws SQLException {
		final String methodName = "supportsResultSetHoldability";
		logger.entering(className, methodName, holdability);
		// Agrees with RDMConnection._checkHoldability, which accepts only this value.
		boolean result = holdability == ResultSet.CLOSE_CURSORS_AT_COMMIT;
		logger.exiting(className, methodName, result);
		return result;
	}

	@Override
	public boolean supportsResultSetType(int type) throws SQLException {
		final String methodName = "supportsResultSetType";
		logger.entering(className, methodName, type);
		// Both scrollable types answer false.
		boolean result = type == ResultSet.TYPE_FORWARD_ONLY;
		logger.exiting(className, methodName, result);
		return result;
	}

	/**
	 * The four levels of the transaction isolation setting.
	 */
	@Override
	public boolean supportsTransactionIsolationLevel(int level) throws SQLException {
		final String methodName = "supportsTransactionIsolationLevel";
		logger.entering(className, methodName, level);
		// The same four levels RDMConnection.setTransactionIsolation accepts, so TRANSACTION_NONE
		// answers false.
		boolean result = level == Connection.TRANSACTION_READ_UNCOMMITTED
				|| level == Connection.TRANSACTION_READ_COMMITTED
				|| level == Connection.TRANSACTION_REPEATABLE_READ
				|| level == Connection.TRANSACTION_SERIALIZABLE;
		logger.exiting(className, methodName, result);
		return result;
	}

	@Override
	public boolean isWrapperFor(Class<?> iface) throws SQLException {
		final String methodName = "isWrapperFor";
		logger.entering(className, methodName, iface);
		// True for DatabaseMetaData, java.sql.Wrapper and this class; nothing else is wrapped.
		boolean result = iface.isInstance(this);
		logger.exiting(className, methodName, result);
		return result;
	}

	@Override
	public <T> T unwrap(Class<T> iface) throws SQLException {
		final String methodName = "unwrap";
		logger.entering(className, methodName, iface);
		// A wrong interface gives a SQLException rather than a ClassCastException.
		if (!iface.isInstance(this)) {
			throw createSQLException(methodName, "not an instance");
		}
		T result = iface.cast(this);
		logger.exiting(className, methodName, result);
		return result;
	}

	@Override
	public boolean allProceduresAreCallable() throws SQLException {
		return answer("allProceduresAreCallable", false);
	}

	@Override
	public boolean allTablesAreSelectable() throws SQLException {
		return answer("allTablesAreSelectable", false);
	}

	@Override
	public boolean autoCommitFailureClosesAllResultSets() throws SQLException {
		// False: a failed auto commit is not said to close every result set.
		return answer("autoCommitFailureClosesAllResultSets", false);
	}

	@Override
	public boolean dataDefinitionCausesTransactionCommit() throws SQLException {
		// Both data definition answers are false, so DDL is neither said to commit an open
		// transaction nor to be ignored in one.
		return answer("dataDefinitionCausesTransactionCommit", false);
	}

	@Override
	public boolean dataDefinitionIgnoredInTransactions() throws SQLException {
		return answer("dataDefinitionIgnoredInTransactions", false);
	}

	@Override
	public boolean doesMaxRowSizeIncludeBlobs() throws SQLException {
		// False, while getMaxRowSize reports no limit for it to qualify.
		return answer("doesMaxRowSizeIncludeBlobs", false);
	}

	@Override
	public boolean generatedKeyAlwaysReturned() throws SQLException {
		// Answers false while supportsGetGeneratedKeys answers true.
		return answer("generatedKeyAlwaysReturned", false);
	}

	/**
	 * Catalogs are not supported.
	 */
	@Override
	public String getCatalogSeparator() throws SQLException {
		// Empty, matching RDMConnection.getCatalog, which always gives null.
		return answer("getCatalogSeparator", "");
	}

	@Override
	public String getCatalogTerm() throws SQLException {
		// Empty for the same reason as the separator.
		return answer("getCatalogTerm", "");
	}

	@Override
	public int getDatabaseMajorVersion() throws SQLException {
		// Same RDMVersion source as getDriverMajorVersion.
		return answer("getDatabaseMajorVersion", RDMVersion.getMajorVersion());
	}

	@Override
	public int getDatabaseMinorVersion() throws SQLException {
		return answer("getDatabaseMinorVersion", RDMVersion.getMinorVersion());
	}

	@Override
	public String getDatabaseProductName() throws SQLException {
		return answer("getDatabaseProductName", productName);
	}

	/**
	 * The engine's native library carries the driver's major version, rdmjdbcjni-<major>.
	 */
	@Override
	public String getDatabaseProductVersion() throws SQLException {
		return answer("getDatabaseProductVersion", RDMVersion.getVersion());
	}

	/**
	 * The default of the transaction isolation setting.
	 */
	@Override
	public int getDefaultTransactionIsolation() throws SQLException {
		return answer("getDefaultTransactionIsolation", Connection.TRANSACTION_SERIALIZABLE);
	}

	@Override
	public String getDriverName() throws SQLException {
		return answer("getDriverName", driverName);
	}

	@Override
	public String getDriverVersion() throws SQLException {
		// The same version text getDatabaseProductVersion gives.
		return answer("getDriverVersion", RDMVersion.getVersion());
	}

	@Override
	public String getExtraNameCharacters() throws SQLException {
		// Empty: no characters beyond letters, digits and underscore are claimed for unquoted
		// names.
		return answer("getExtraNameCharacters", "");
	}

	@Override
	public String getIdentifierQuoteString() throws SQLException {
		// A double quote delimits identifiers, as in standard SQL.
		return answer("getIdentifierQuoteString", "\"");
	}

	@Override
	public int getJDBCMajorVersion() throws SQLException {
		// With getJDBCMinorVersion, reports JDBC 4.3.
		return answer("getJDBCMajorVersion", 4);
	}

	@Override
	public int getJDBCMinorVersion() throws SQLException {
		return answer("getJDBCMinorVersion", 3);
	}

	/**
	 * No limit is known.
	 */
	@Override
	public int getMaxBinaryLiteralLength() throws SQLException {
		return answer("getMaxBinaryLiteralLength", 0);
	}

	@Override
	public int getMaxCatalogNameLength() throws SQLException {
		// 0 here and in every getMax method below, the same no-limit-known answer.
		return answer("getMaxCatalogNameLength", 0);
	}

	@Override
	public int getMaxCharLiteralLength() throws SQLException {
		return answer("getMaxCharLiteralLength", 0);
	}

	@Override
	public int getMaxColumnNameLength() throws SQLException {
		return answer("getMaxColumnNameLength", 0);
	}

	@Override
	public int getMaxColumnsInGroupBy() throws SQLException {
		return answer("getMaxColumnsInGroupBy", 0);
	}

	@Override
	public int getMaxColumnsInIndex() throws SQLException {
		return answer("getMaxColumnsInIndex", 0);
	}

	@Override
	public int getMaxColumnsInOrderBy() throws SQLException {
		return answer("getMaxColumnsInOrderBy", 0);
	}

	@Override
	public int getMaxColumnsInSelect() throws SQLException {
		return answer("getMaxColumnsInSelect", 0);
	}

	@Override
	public int getMaxColumnsInTable() throws SQLException {
		return answer("getMaxColumnsInTable", 0);
	}

	@Override
	public int getMaxConnections() throws SQLException {
		// Also 0, so no cap on open connections is reported.
		return answer("getMaxConnections", 0);
	}

	@Override
	public int getMaxCursorNameLength() throws SQLException {
		return answer("getMaxCursorNameLength", 0);
	}

	@Override
	public int getMaxIndexLength() throws SQLException {
		return answer("getMaxIndexLength", 0);
	}

	@Override
	public int getMaxProcedureNameLength() throws SQLException {
		return answer("getMaxProcedureNameLength", 0);
	}

	@Override
	public int getMaxRowSize() throws SQLException {
		return answer("getMaxRowSize", 0);
	}

	@Override
	public int getMaxSchemaNameLength() throws SQLException {
		return answer("getMaxSchemaNameLength", 0);
	}

	@Override
	public int getMaxStatementLength() throws SQLException {
		return answer("getMaxStatementLength", 0);
	}

	/**
	 * 0, so no cap on open statements per connection is reported either.
	 */
	@Override
	public int getMaxStatements() throws SQLException {
		return answer("getMaxStatements", 0);
	}

	@Override
	public int getMaxTableNameLength() throws SQLException {
		return answer("getMaxTableNameLength", 0);
	}

	@Override
	public int getMaxTablesInSelect() throws SQLException {
		return answer("getMaxTablesInSelect", 0);
	}

	@Override
	public int getMaxUserNameLength() throws SQLException {
		return answer("getMaxUserNameLength", 0);
	}

	/**
	 * The {fn} escape passes functions to the engine unchanged, so the driver lists none.
	 */
	@Override
	public String getNumericFunctions() throws SQLException {
		return answer("getNumericFunctions", "");
	}

	@Override
	public String getProcedureTerm() throws SQLException {
		// The word tools show for a stored procedure.
		return answer("getProcedureTerm", "procedure");
	}

	@Override
	public int getResultSetHoldability() throws SQLException {
		// Same value RDMConnection.getHoldability gives.
		return answer("getResultSetHoldability", ResultSet.CLOSE_CURSORS_AT_COMMIT);
	}

	@Override
	public String getSQLKeywords() throws SQLException {
		// Empty: no keywords beyond the standard's are listed.
		return answer("getSQLKeywords", "");
	}

	@Override
	public int getSQLStateType() throws SQLException {
		// sqlStateSQL is a constant DatabaseMetaData defines, marking SQLSTATE values as the SQL
		// standard's; this class sees it through the interface.
		return answer("getSQLStateType", sqlStateSQL);
	}

	/**
	 * ResultSetMetaData.getSchemaName gives the database name.
	 */
	@Override
	public String getSchemaTerm() throws SQLException {
		return answer("getSchemaTerm", "database");
	}

	@Override
	public String getSearchStringEscape() throws SQLException {
		// A backslash escapes _ and % in pattern arguments; the pattern-taking catalogue queries
		// here all throw.
		return answer("getSearchStringEscape", "\\");
	}

	@Override
	public String getStringFunctions() throws SQLException {
		// Empty like getNumericFunctions, as are the system and time and date lists below.
		return answer("getStringFunctions", "");
	}

	@Override
	public String getSystemFunctions() throws SQLException {
		return answer("getSystemFunctions", "");
	}

	@Override
	public String getTimeDateFunctions() throws SQLException {
		return answer("getTimeDateFunctions", "");
	}

	/**
	 * Connections take no user name.
	 */
	@Override
	public String getUserName() throws SQLException {
		// T is inferred as String, so answer passes the null through as the result.
		return answer("getUserName", null);
	}

	@Override
	public boolean isCatalogAtStart() throws SQLException {
		return answer("isCatalogAtStart", false);
	}

	/**
	 * Blobs and Clobs are copies: changing one does not change the database.
	 */
	@Override
	public boolean locatorsUpdateCopy() throws SQLException {
		return answer("locatorsUpdateCopy", true);
	}

	@Override
	public boolean nullPlusNonNullIsNull() throws SQLException {
		// States that an expression with a NULL operand evaluates to NULL.
		return answer("nullPlusNonNullIsNull", true);
	}

	@Override
	public boolean nullsAreSortedAtEnd() throws SQLException {
		return answer("nullsAreSortedAtEnd", false);
	}

	@Override
	public boolean nullsAreSortedAtStart() throws SQLException {
		return answer("nullsAreSortedAtStart", false);
	}

	@Override
	public boolean nullsAreSortedHigh() throws SQLException {
		return answer("nullsAreSortedHigh", false);
	}

	@Override
	public boolean nullsAreSortedLow() throws SQLException {
		// The only true one of the four null ordering answers: NULL sorts below every value, so
		// first ascending and last descending.
		return answer("nullsAreSortedLow", true);
	}

	@Override
	public boolean storesLowerCaseIdentifiers() throws SQLException {
		// All six stores answers are false, so nothing is said about how the case of identifiers
		// is stored.
		return answer("storesLowerCaseIdentifiers", false);
	}

	@Override
	public boolean storesLowerCaseQuotedIdentifiers() throws SQLException {
		return answer("storesLowerCaseQuotedIdentifiers", false);
	}

	@Override
	public boolean storesMixedCaseIdentifiers() throws SQLException {
		return answer("storesMixedCaseIdentifiers", false);
	}

	@Override
	public boolean storesMixedCaseQuotedIdentifiers() throws SQLException {
		return answer("storesMixedCaseQuotedIdentifiers", false);
	}

	@Override
	public boolean storesUpperCaseIdentifiers() throws SQLException {
		return answer("storesUpperCaseIdentifiers", false);
	}

	@Override
	public boolean storesUpperCaseQuotedIdentifiers() throws SQLException {
		return answer("storesUpperCaseQuotedIdentifiers", false);
	}

	@Override
	public boolean supportsANSI92EntryLevelSQL() throws SQLException {
		// Not even entry level ANSI-92 is claimed, though supportsMinimumSQLGrammar is true.
		return answer("supportsANSI92EntryLevelSQL", false);
	}

	@Override
	public boolean supportsANSI92FullSQL() throws SQLException {
		return answer("supportsANSI92FullSQL", false);
	}

	@Override
	public boolean supportsANSI92IntermediateSQL() throws SQLException {
		return answer("supportsANSI92IntermediateSQL", false);
	}

	@Override
	public boolean supportsAlterTableWithAddColumn() throws SQLException {
		// ALTER TABLE column changes are not claimed; the drop column answer is false too.
		return answer("supportsAlterTableWithAddColumn", false);
	}

	@Override
	public boolean supportsAlterTableWithDropColumn() throws SQLException {
		return answer("supportsAlterTableWithDropColumn", false);
	}

	@Override
	public boolean supportsBatchUpdates() throws SQLException {
		// Batch updates are reported as available.
		return answer("supportsBatchUpdates", true);
	}

	@Override
	public boolean supportsCatalogsInDataManipulation() throws SQLException {
		// All five catalog placements are false, matching the empty catalog term.
		return answer("supportsCatalogsInDataManipulation", false);
	}

	@Override
	public boolean supportsCatalogsInIndexDefinitions() throws SQLException {
		return answer("supportsCatalogsInIndexDefinitions", false);
	}

	@Override
	public boolean supportsCatalogsInPrivilegeDefinitions() throws SQLException {
		return answer("supportsCatalogsInPrivilegeDefinitions", false);
	}

	@Override
	public boolean supportsCatalogsInProcedureCalls() throws SQLException {
		return answer("supportsCatalogsInProcedureCalls", false);
	}

	@Override
	public boolean supportsCatalogsInTableDefinitions() throws SQLException {
		return answer("supportsCatalogsInTableDefinitions", false);
	}

	@Override
	public boolean supportsColumnAliasing() throws SQLException {
		return answer("supportsColumnAliasing", true);
	}

	/**
	 * The {fn} escape passes functions through; CONVERT is not translated.
	 */
	@Override
	public boolean supportsConvert() throws SQLException {
		return answer("supportsConvert", false);
	}

	@Override
	public boolean supportsCoreSQLGrammar() throws SQLException {
		return answer("supportsCoreSQLGrammar", false);
	}

	@Override
	public boolean supportsCorrelatedSubqueries() throws SQLException {
		return answer("supportsCorrelatedSubqueries", false);
	}

	@Override
	public boolean supportsDataDefinitionAndDataManipulationTransactions() throws SQLException {
		// With supportsDataManipulationTransactionsOnly true, this says data definition statements
		// are not part of transactions.
		return answer("supportsDataDefinitionAndDataManipulationTransactions", false);
	}

	@Override
	public boolean supportsDataManipulationTransactionsOnly() throws SQLException {
		return answer("supportsDataManipulationTransactionsOnly", true);
	}

	@Override
	public boolean supportsDifferentTableCorrelationNames() throws SQLException {
		// False: correlation names are not required to differ from the table names.
		return answer("supportsDifferentTableCorrelationNames", false);
	}

	@Override
	public boolean supportsExpressionsInOrderBy() throws SQLException {
		// ORDER BY is not said to take expressions.
		return answer("supportsExpressionsInOrderBy", false);
	}

	@Override
	public boolean supportsExtendedSQLGrammar() throws SQLException {
		return answer("supportsExtendedSQLGrammar", false);
	}

	@Override
	public boolean supportsFullOuterJoins() throws SQLException {
		// Full outer joins no, limited outer joins yes.
		return answer("supportsFullOuterJoins", false);
	}

	@Override
	public boolean supportsGetGeneratedKeys() throws SQLException {
		return answer("supportsGetGeneratedKeys", true);
	}

	@Override
	public boolean supportsGroupBy() throws SQLException {
		// GROUP BY is claimed, but only over columns of the select list, as the next two answers
		// are false.
		return answer("supportsGroupBy", true);
	}

	@Override
	public boolean supportsGroupByBeyondSelect() throws SQLException {
		return answer("supportsGroupByBeyondSelect", false);
	}

	@Override
	public boolean supportsGroupByUnrelated() throws SQLException {
		return answer("supportsGroupByUnrelated", false);
	}

	@Override
	public boolean supportsIntegrityEnhancementFacility() throws SQLException {
		return answer("supportsIntegrityEnhancementFacility", false);
	}

	/**
	 * RDMDriver.nativeSQL translates {escape}.
	 */
	@Override
	public boolean supportsLikeEscapeClause() throws SQLException {
		return answer("supportsLikeEscapeClause", true);
	}

	@Override
	public boolean supportsLimitedOuterJoins() throws SQLException {
		return answer("supportsLimitedOuterJoins", true);
	}

	@Override
	public boolean supportsMinimumSQLGrammar() throws SQLException {
		// Only the minimum grammar is claimed; core and extended are false.
		return answer("supportsMinimumSQLGrammar", true);
	}

	@Override
	public boolean supportsMixedCaseIdentifiers() throws SQLException {
		// Both mixed case answers are false, like the stores answers.
		return answer("supportsMixedCaseIdentifiers", false);
	}

	@Override
	public boolean supportsMixedCaseQuotedIdentifiers() throws SQLException {
		return answer("supportsMixedCaseQuotedIdentifiers", false);
	}

	@Override
	public boolean supportsMultipleOpenResults() throws SQLException {
		// One open result per statement: multiple results and multiple open results are both
		// false.
		return answer("supportsMultipleOpenResults", false);
	}

	@Override
	public boolean supportsMultipleResultSets() throws SQLException {
		return answer("supportsMultipleResultSets", false);
	}

	@Override
	public boolean supportsMultipleTransactions() throws SQLException {
		// Several connections may each hold a transaction at once.
		return answer("supportsMultipleTransactions", true);
	}

	/**
	 * CallableStatement setters take parameter names.
	 */
	@Override
	public boolean supportsNamedParameters() throws SQLException {
		return answer("supportsNamedParameters", true);
	}

	@Override
	public boolean supportsNonNullableColumns() throws SQLException {
		// NOT NULL columns are claimed.
		return answer("supportsNonNullableColumns", true);
	}

	/**
	 * Result sets close at commit (CLOSE_CURSORS_AT_COMMIT); statements stay open.
	 */
	@Override
	public boolean supportsOpenCursorsAcrossCommit() throws SQLException {
		return answer("supportsOpenCursorsAcrossCommit", false);
	}

	@Override
	public boolean supportsOpenCursorsAcrossRollback() throws SQLException {
		return answer("supportsOpenCursorsAcrossRollback", false);
	}

	/**
	 * True because commit and rollback close only result sets, through
	 * RDMConnection.closeResultSets.
	 */
	@Override
	public boolean supportsOpenStatementsAcrossCommit() throws SQLException {
		return answer("supportsOpenStatementsAcrossCommit", true);
	}

	@Override
	public boolean supportsOpenStatementsAcrossRollback() throws SQLException {
		return answer("supportsOpenStatementsAcrossRollback", true);
	}

	@Override
	public boolean supportsOrderByUnrelated() throws SQLException {
		// ORDER BY is not said to take columns outside the select list.
		return answer("supportsOrderByUnrelated", false);
	}

	/**
	 * RDMDriver.nativeSQL translates {oj}.
	 */
	@Override
	public boolean supportsOuterJoins() throws SQLException {
		return answer("supportsOuterJoins", true);
	}

	@Override
	public boolean supportsPositionedDelete() throws SQLException {
		// Positioned update and delete are both false, matching read only result sets.
		return answer("supportsPositionedDelete", false);
	}

	@Override
	public boolean supportsPositionedUpdate() throws SQLException {
		return answer("supportsPositionedUpdate", false);
	}

	@Override
	public boolean supportsSavepoints() throws SQLException {
		// True, though RDMConnection refuses savepoints while auto commit is on.
		return answer("supportsSavepoints", true);
	}

	@Override
	public boolean supportsSchemasInDataManipulation() throws SQLException {
		// All five schema placements are false, even though getSchemaTerm names a term.
		return answer("supportsSchemasInDataManipulation", false);
	}

	@Override
	public boolean supportsSchemasInIndexDefinitions() throws SQLException {
		return answer("supportsSchemasInIndexDefinitions", false);
	}

	@Override
	public boolean supportsSchemasInPrivilegeDefinitions() throws SQLException {
		return answer("supportsSchemasInPrivilegeDefinitions", false);
	}

	@Override
	public boolean supportsSchemasInProcedureCalls() throws SQLException {
		return answer("supportsSchemasInProcedureCalls", false);
	}

	@Override
	public boolean supportsSchemasInTableDefinitions() throws SQLException {
		return answer("supportsSchemasInTableDefinitions", false);
	}

	@Override
	public boolean supportsSelectForUpdate() throws SQLException {
		// SELECT FOR UPDATE is not claimed.
		return answer("supportsSelectForUpdate", false);
	}

	@Override
	public boolean supportsStatementPooling() throws SQLException {
		// False: each prepareStatement call on RDMConnection builds a new statement object.
		return answer("supportsStatementPooling", false);
	}

	/**
	 * RDMDriver.nativeSQL translates {? = call}.
	 */
	@Override
	public boolean supportsStoredFunctionsUsingCallSyntax() throws SQLException {
		return answer("supportsStoredFunctionsUsingCallSyntax", true);
	}

	@Override
	public boolean supportsStoredProcedures() throws SQLException {
		// Reached through RDMConnection.prepareCall.
		return answer("supportsStoredProcedures", true);
	}

	@Override
	public boolean supportsSubqueriesInComparisons() throws SQLException {
		// All four subquery answers are false, as is supportsCorrelatedSubqueries.
		return answer("supportsSubqueriesInComparisons", false);
	}

	@Override
	public boolean supportsSubqueriesInExists() throws SQLException {
		return answer("supportsSubqueriesInExists", false);
	}

	@Override
	public boolean supportsSubqueriesInIns() throws SQLException {
		return answer("supportsSubqueriesInIns", false);
	}

	@Override
	public boolean supportsSubqueriesInQuantifieds() throws SQLException {
		return answer("supportsSubqueriesInQuantifieds", false);
	}

	@Override
	public boolean supportsTableCorrelationNames() throws SQLException {
		// Table correlation names are claimed.
		return answer("supportsTableCorrelationNames", true);
	}

	@Override
	public boolean supportsTransactions() throws SQLException {
		// True: RDMConnection.setTransactionIsolation accepts only the four transaction levels.
		return answer("supportsTransactions", true);
	}

	@Override
	public boolean supportsUnion() throws SQLException {
		// UNION and UNION ALL are both claimed.
		return answer("supportsUnion", true);
	}

	@Override
	public boolean supportsUnionAll() throws SQLException {
		return answer("supportsUnionAll", true);
	}

	@Override
	public boolean usesLocalFilePerTable() throws SQLException {
		// Both local file answers are false.
		return answer("usesLocalFilePerTable", false);
	}

	@Override
	public boolean usesLocalFiles() throws SQLException {
		return answer("usesLocalFiles", false);
	}

	/**
	 * Result sets are read only, so no change is seen or detected.
	 */
	@Override
	public boolean deletesAreDetected(int type) throws SQLException {
		// The type argument is ignored here and in the eight answers below.
		return answer("deletesAreDetected", false);
	}

	@Override
	public boolean insertsAreDetected(int type) throws SQLException {
		return answer("insertsAreDetected", false);
	}

	@Override
	public boolean othersDeletesAreVisible(int type) throws SQLException {
		// Changes made by other transactions are not said to be visible in an open result set.
		return answer("othersDeletesAreVisible", false);
	}

	@Override
	public boolean othersInsertsAreVisible(int type) throws SQLException {
		return answer("othersInsertsAreVisible", false);
	}

	@Override
	public boolean othersUpdatesAreVisible(int type) throws SQLException {
		return answer("othersUpdatesAreVisible", false);
	}

	@Override
	public boolean ownDeletesAreVisible(int type) throws SQLException {
		// Nor are the result set's own changes, since it cannot make any.
		return answer("ownDeletesAreVisible", false);
	}

	@Override
	public boolean ownInsertsAreVisible(int type) throws SQLException {
		return answer("ownInsertsAreVisible", false);
	}

	@Override
	public boolean ownUpdatesAreVisible(int type) throws SQLException {
		return answer("ownUpdatesAreVisible", false);
	}

	@Override
	public boolean updatesAreDetected(int type) throws SQLException {
		return answer("updatesAreDetected", false);
	}

	/**
	 * The catalogue queries are not supported.
	 */
	@Override
	public ResultSet getAttributes(String catalog, String schemaPattern, String typeNamePattern, String attributeNamePattern) throws SQLException {
		// Each catalogue query logs its entry without the arguments and throws; none checks
		// whether the connection is closed.
		logger.entering(className, "getAttributes");
		throw createSQLFeatureNotSupportedException("getAttributes", notSupported);
	}

	@Override
	public ResultSet getBestRowIdentifier(String catalog, String schema, String table, int scope, boolean nullable) throws SQLException {
		logger.entering(className, "getBestRowIdentifier");
		throw createSQLFeatureNotSupportedException("getBestRowIdentifier", notSupported);
	}

	@Override
	public ResultSet getCatalogs() throws SQLException {
		logger.entering(className, "getCatalogs");
		// getCatalogs throws as well, matching the empty catalog term.
		throw createSQLFeatureNotSupportedException("getCatalogs", notSupported);
	}

	@Override
	public ResultSet getColumnPrivileges(String catalog, String schema, String table, String columnNamePattern) throws SQLException {
		logger.entering(className, "getColumnPrivileges");
		throw createSQLFeatureNotSupportedException("getColumnPrivileges", notSupported);
	}

	@Override
	public ResultSet getColumns(String catalog, String schemaPattern, String tableNamePattern, String columnNamePattern) throws SQLException {
		logger.entering(className, "getColumns");
		// getColumns and getTables throw too, so column and table lists are not available through
		// this class.
		throw createSQLFeatureNotSupportedException("getColumns", notSupported);
	}

	@Override
	public ResultSet getCrossReference(String parentCatalog, String parentSchema, String parentTable, String foreignCatalog, String foreignSchema, String foreignTable) throws SQLException {
		logger.entering(className, "getCrossReference");
		throw createSQLFeatureNotSupportedException("getCrossReference", notSupported);
	}

	@Override
	public ResultSet getExportedKeys(String catalog, String schema, String table) throws SQLException {
		logger.entering(className, "getExportedKeys");
		throw createSQLFeatureNotSupportedException("getExportedKeys", notSupported);
	}

	@Override
	public ResultSet getFunctionColumns(String catalog, String schemaPattern, String functionNamePattern, String columnNamePattern) throws SQLException {
		logger.entering(className, "getFunctionColumns");
		throw createSQLFeatureNotSupportedException("getFunctionColumns", notSupported);
	}

	@Override
	public ResultSet getFunctions(String catalog, String schemaPattern, String functionNamePattern) throws SQLException {
		logger.entering(className, "getFunctions");
		throw createSQLFeatureNotSupportedException("getFunctions", notSupported);
	}

	@Override
	public ResultSet getImportedKeys(String catalog, String schema, String table) throws SQLException {
		logger.entering(className, "getImportedKeys");
		throw createSQLFeatureNotSupportedException("getImportedKeys", notSupported);
	}

	@Override
	public ResultSet getIndexInfo(String catalog, String schema, String table, boolean unique, boolean approximate) throws SQLException {
		logger.entering(className, "getIndexInfo");
		throw createSQLFeatureNotSupportedException("getIndexInfo", notSupported);
	}

	@Override
	public ResultSet getPrimaryKeys(String catalog, String schema, String table) throws SQLException {
		logger.entering(className, "getPrimaryKeys");
		// Key and index queries throw the same way as the table queries.
		throw createSQLFeatureNotSupportedException("getPrimaryKeys", notSupported);
	}

	@Override
	public ResultSet getProcedureColumns(String catalog, String schemaPattern, String procedureNamePattern, String columnNamePattern) throws SQLException {
		logger.entering(className, "getProcedureColumns");
		throw createSQLFeatureNotSupportedException("getProcedureColumns", notSupported);
	}

	@Override
	public ResultSet getProcedures(String catalog, String schemaPattern, String procedureNamePattern) throws SQLException {
		logger.entering(className, "getProcedures");
		// Procedures are supported, yet their listing throws like the other catalogue queries.
		throw createSQLFeatureNotSupportedException("getProcedures", notSupported);
	}

	@Override
	public ResultSet getPseudoColumns(String catalog, String schemaPattern, String tableNamePattern, String columnNamePattern) throws SQLException {
		logger.entering(className, "getPseudoColumns");
		throw createSQLFeatureNotSupportedException("getPseudoColumns", notSupported);
	}

	@Override
	public ResultSet getSchemas() throws SQLException {
		logger.entering(className, "getSchemas");
		// Both getSchemas overloads throw, whichever arguments are given.
		throw createSQLFeatureNotSupportedException("getSchemas", notSupported);
	}

	@Override
	public ResultSet getSchemas(String catalog, String schemaPattern) throws SQLException {
		logger.entering(className, "getSchemas");
		throw createSQLFeatureNotSupportedException("getSchemas", notSupported);
	}

	@Override
	public ResultSet getSuperTables(String catalog, String schemaPattern, String tableNamePattern) throws SQLException {
		logger.entering(className, "getSuperTables");
		throw createSQLFeatureNotSupportedException("getSuperTables", notSupported);
	}

	@Override
	public ResultSet getSuperTypes(String catalog, String schemaPattern, String typeNamePattern) throws SQLException {
		logger.entering(className, "getSuperTypes");
		throw createSQLFeatureNotSupportedException("getSuperTypes", notSupported);
	}

	@Override
	public ResultSet getTablePrivileges(String catalog, String schemaPattern, String tableNamePattern) throws SQLException {
		logger.entering(className, "getTablePrivileges");
		throw createSQLFeatureNotSupportedException("getTablePrivileges", notSupported);
	}

	@Override
	public ResultSet getTableTypes() throws SQLException {
		logger.entering(className, "getTableTypes");
		// getTableTypes throws too, so the types argument of getTables cannot be filled from it.
		throw createSQLFeatureNotSupportedException("getTableTypes", notSupported);
	}

	@Override
	public ResultSet getTables(String catalog, String schemaPattern, String tableNamePattern, String[] types) throws SQLException {
		logger.entering(className, "getTables");
		throw createSQLFeatureNotSupportedException("getTables", notSupported);
	}

	@Override
	public ResultSet getTypeInfo() throws SQLException {
		logger.entering(className, "getTypeInfo");
		// getTypeInfo throws too, so no type table is given.
		throw createSQLFeatureNotSupportedException("getTypeInfo", notSupported);
	}

	@Override
	public ResultSet getUDTs(String catalog, String schemaPattern, String typeNamePattern, int[] types) throws SQLException {
		logger.entering(className, "getUDTs");
		throw createSQLFeatureNotSupportedException("getUDTs", notSupported);
	}

	@Override
	public ResultSet getVersionColumns(String catalog, String schema, String table) throws SQLException {
		logger.entering(className, "getVersionColumns");
		throw createSQLFeatureNotSupportedException("getVersionColumns", notSupported);
	}

	/**
	 * Logs the entry and the answer of a method that only reports it.
	 */
	private <T> T answer(String methodName, T result) {
		// entering is logged without the caller's arguments; primitives arrive boxed, and that
		// same box is returned for the caller to unbox.
		logger.entering(className, methodName);
		logger.exiting(className, methodName, result);
		return result;
	}

	/**
	 * Logs and returns the exception, so callers write "throw createSQLException(...)".
	 */
	private SQLException createSQLException(String methodName, String msg) {
		// Used only by unwrap.
		SQLException ex = new SQLException(msg);
		logger.throwing(className, methodName, ex);
		return ex;
	}

	private SQLException createSQLFeatureNotSupportedException(String methodName, String msg) {
		// Used by every catalogue query.
		SQLException ex = new SQLFeatureNotSupportedException(msg);
		logger.throwing(className, methodName, ex);
		return ex;
	}
}

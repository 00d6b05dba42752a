/*
 * Wraps a physical JDBC connection as a logical handle tied to a pooled connection, so application
 * code can use the handle and close it without closing the physical connection. Most calls log
 * entry, check through _validate that the handle is still open, forward to the physical
 * connection, log the result and return it unchanged. When the physical connection throws,
 * _handleError or _handleErrorCI reports the exception to the pooled connection through connNotify
 * before it is rethrown. Closing sends HANDLE_CLOSED to the pool and clears both references, after
 * which validated calls fail with an "invalid connection" SQLException. A few optional JDBC
 * features are rejected with SQLFeatureNotSupportedException, and the handle keeps no transaction
 * or statement state of its own.
 */
package com.evnotro.rdm.jdbc;

import java.sql.Array;
import java.sql.Blob;
import java.sql.CallableStatement;
import java.sql.Clob;
import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.NClob;
import java.sql.PreparedStatement;
import java.sql.SQLClientInfoException;
import java.sql.SQLException;
import java.sql.SQLFeatureNotSupportedException;
import java.sql.SQLWarning;
import java.sql.SQLXML;
import java.sql.Savepoint;
import java.sql.Statement;
import java.sql.Struct;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.Executor;
import java.util.logging.Logger;

/**
 * Its only state is the pair of references set by the constructor, and a null con is the single
 * marker of a released handle that the validated methods, isClosed and isValid test.
 */
public class RDMLogicalConnection implements Connection
{
   /**
    * Entry, exit and throwing records all go to the shared "com.evnotro.rdm.jdbc.API" logger, not
    * a logger named after this class. Logger.entering, exiting and throwing log at FINER, so these
    * records appear only when that logger is set to FINER or finer.
    */
   private Logger logger = Logger.getLogger("com.evnotro.rdm.jdbc.API");
   /**
    * Physical connection that receives every delegated call. It is package-private, and close sets
    * it to null, which is how this handle is marked as released.
    */
   Connection con;
   /**
    * Passed as the source class on every logger call; each method passes its own name as the
    * source method, so overloads share one name in the log.
    */
   private static final String className = "RDMLogicalConnection";
   /**
    * Owning pooled connection, told when this handle is closed and when a delegated call fails;
    * close clears it together with con.
    */
   RDMPooledConnection pool;

   /**
    * Stores both references without checking them. A null physical connection yields a handle that
    * already acts closed, because _validate and isClosed test con for null.
    */
   public RDMLogicalConnection(RDMPooledConnection pooledConnection, Connection physicalConnection) throws SQLException
   {
      this.pool = pooledConnection;
      this.con = physicalConnection;
   }

   /**
    * Clears all warnings reported for this Connection object.
    */
   @Override
   public void clearWarnings() throws SQLException
   {	
      // The name is kept in a local so the entry, throwing and exit records, and any "invalid
      // connection" error, all name the same method.
      String methodName = "clearWarnings";
      logger.entering(className, methodName);
      // _validate runs before the delegated call so a released handle fails with its own "invalid
      // connection" SQLException instead of a NullPointerException on con.
      _validate(methodName);
      try {
         con.clearWarnings();
      } catch (SQLException e) {
         // _handleError reports the failure to pool and returns the same exception object, which
         // is rethrown here so the caller sees the physical connection's original SQLException.
         throw _handleError(methodName, e);
     }
     logger.exiting(className, methodName);
   }

   /**
    * Releases this logical connection and hands the physical connection back to the pool.
    */
   @Override
   public void close() throws SQLException
   {
      String methodName = "close";
      logger.entering(className, methodName);

      // Testing con makes close idempotent: a second call finds it null, sends no second
      // notification and only logs entry and exit.
      if (this.con != null) {
         // let the pooled connection know this handle is closed
         this.pool.connNotify(RDMPooledConnection.HANDLE_CLOSED, null);
         // Clearing con after the notification turns later validated calls into "invalid
         // connection" errors. This method never calls close on the physical connection; it only
         // gives up its reference.
         this.con = null;
         // pool is cleared with con, so no later call can reach it. _handleError still finds it
         // set, because every caller of _handleError first passes the con check.
         this.pool = null;
      }
      logger.exiting(className, methodName);
   }

   /**
    * Makes all changes made since the previous commit/rollback permanent and releases any database locks currently held by this Connection object. 
    * This method should be used only when auto-commit mode has been disabled.
    */
   @Override
   public void commit() throws SQLException
   {
      String methodName = "commit";
      logger.entering(className, methodName);
      _validate(methodName);
      try {
         con.commit();
      } catch (SQLException e) {
         throw _handleError(methodName, e);
      }
      logger.exiting(className, methodName);
   }

   @Override
   public void abort(Executor exec) throws SQLException
   {
      String methodName = "abort";

      logger.entering(className, methodName);
      // Nothing is validated here, so abort reports the unsupported feature even on a released
      // handle. The helper logs the exception as thrown and returns it, and it is thrown at this
      // point.
      throw createSQLFeatureNotSupportedException(methodName, "not supported");
   }

   @Override
   public Array createArrayOf(String typeName, Object[] elements) throws SQLException
   {
      String methodName = "createArrayOf";
      // Several arguments are packed into an Object array because Logger.entering takes more than
      // one parameter only in that form.
      logger.entering(className, methodName, new Object[] {typeName, elements});
      _validate(methodName);
      Array x;
      try {
         x = con.createArrayOf(typeName, elements);
      } catch (SQLException e) {
         throw _handleError(methodName, e);
      }
      // The returned object comes straight from the physical connection and is not wrapped by this
      // handle.
      logger.exiting(className, methodName, x);
      return x;
   }

   @Override
   public Blob createBlob() throws SQLException
   {
      String methodName = "createBlob";
      logger.entering(className, methodName);
      _validate(methodName);
      Blob x;
      try {
         x = con.createBlob();
      } catch (SQLException e) {
         throw _handleError(methodName, e);
      }
      logger.exiting(className, methodName, x);
      return x;
   }

   @Override
   public Clob createClob() throws SQLException
   {
      String methodName = "createClob";
      logger.entering(className, methodName);
      _validate(methodName);
      Clob x;
      try {
         x = con.createClob();
      } catch (SQLException e) {
         throw _handleError(methodName, e);
      }
      logger.exiting(className, methodName, x);
      return x;
   }

   @Override
   public NClob createNClob() throws SQLException
   {
      String methodName = "createNClob";
      logger.entering(className, methodName);
      _validate(methodName);
      NClob x;
      try {
         x = con.createNClob();
      } catch (SQLException e) {
         throw _handleError(methodName, e);
      }
      logger.exiting(className, methodName, x);
      return x;
   }

   @Override
   public SQLXML createSQLXML() throws SQLException
   {
      String methodName = "createSQLXML";
      logger.entering(className, methodName);
      _validate(methodName);
      SQLXML x;
      try {
         x = con.createSQLXML();
      } catch (SQLException e) {
         throw _handleError(methodName, e);
      }
      logger.exiting(className, methodName, x);
      return x;
   }

   @Override
   public Statement createStatement() throws SQLException
   {
      String methodName = "createStatement";
      logger.entering(className, methodName);
      _validate(methodName);
      Statement stmt;
      try {
         stmt = con.createStatement();
      } catch (SQLException e) {
         throw _handleError(methodName, e);
      }
      // The statement belongs to the physical connection and this handle keeps no list of it, so
      // close here does nothing with statements obtained through it.
      logger.exiting(className, methodName, stmt);
      return stmt;
   }

   @Override
   public Statement createStatement(int resultSetType, int resultSetConcurrency) throws SQLException
   {
      String methodName = "createStatement";
      // The int arguments are autoboxed into the Object array for the entry log record.
      logger.entering(className, methodName, new Object[] { resultSetType, resultSetConcurrency});
      _validate(methodName);
      Statement stmt;
      try {
         stmt = con.createStatement(resultSetType, resultSetConcurrency);
      } catch (SQLException e) {
         throw _handleError(methodName, e);
      }
      logger.exiting(className, methodName, stmt);
      return stmt;
   }

   @Override
   public Statement createStatement(int resultSetType, int resultSetConcurrency, int resultSetHoldability) throws SQLException
   {
      String methodName = "createStatement";
      logger.entering(className, methodName, new Object[] { resultSetType, resultSetConcurrency, resultSetHoldability});
      _validate(methodName);
      Statement stmt;
      try {
         stmt = con.createStatement(resultSetType, resultSetConcurrency, resultSetHoldability);
      } catch (SQLException e) {
         throw _handleError(methodName, e);
      }
      logger.exiting(className, methodName, stmt);
      return stmt;
   }

   @Override
   public Struct createStruct(String typeName, Object[] attributes) throws SQLException
   {
      String methodName = "createStruct";
      logger.entering(className, methodName, new Object[] { typeName, attributes});
      _validate(methodName);
      Struct x;
      try {
         x = con.createStruct(typeName, attributes);
      } catch (SQLException e) {
         throw _handleError(methodName, e);
      }
      logger.exiting(className, methodName, x);
      return x;
   }

   /**
    * Retrieves the current auto-commit mode for this Connection object.
    */
   @Override
   public boolean getAutoCommit() throws SQLException
   {
      String methodName = "getAutoCommit";

      logger.entering(className, methodName);
      _validate(methodName);
      boolean flag;
      try {
         flag =  con.getAutoCommit();
      } catch (SQLException e) {
         throw _handleError(methodName, e);
      }
      logger.exiting(className, methodName, flag);
      return flag;
   }   

   @Override
   public String getCatalog() throws SQLException
   {
      String methodName = "getCatalog";
      logger.entering(className, methodName);
      _validate(methodName);
      String catalog;
      try {
         catalog = con.getCatalog();
      } catch (SQLException e) {
         throw _handleError(methodName, e);
      }
      logger.exiting(className, methodName, catalog);
      return catalog;
   }

   @Override
   public String getClientInfo(String name) throws SQLException
   {
      String methodName = "getClientInfo";
      // A single argument uses the one-parameter form of Logger.entering, so no array is needed.
      logger.entering(className, methodName, name);
      _validate(methodName);
      String str;
      try {
         str = con.getClientInfo(name);
      } catch (SQLException e) {
         throw _handleError(methodName, e);
      }
      logger.exiting(className, methodName, str);
      return str;
   }

   @Override
   public Properties getClientInfo() throws SQLException
   {
      String methodName = "getClientInfo";
      logger.entering(className, methodName);
      _validate(methodName);
      Properties properties;
      try {
         properties = con.getClientInfo();
      } catch (SQLException e) {
         throw _handleError(methodName, e);
      }
      logger.exiting(className, methodName, properties);
      return properties;
   }

   @Override
   public int getHoldability() throws SQLException
   {
      String methodName = "getHoldability";
      logger.entering(className, methodName);
      _validate(methodName);
      int ret;
      try {
         ret = con.getHoldability();
      } catch (SQLException e) {
         throw _handleError(methodName, e);
      }
      logger.exiting(className, methodName, ret);
      return ret;
   }

   @Override
   public DatabaseMetaData getMetaData() throws SQLException
   {
      String methodName = "getMetaData";
      logger.entering(className, methodName);
      _validate(methodName);
      DatabaseMetaData meta;
      try {
         meta = con.getMetaData();
      } catch (SQLException e) {
         throw _handleError(methodName, e);
      }
      logger.exiting(className, methodName, meta);
      return meta;
   }

   /**
    * Network timeouts are not supported; always throws SQLFeatureNotSupportedException.
    */
   @Override
   public int getNetworkTimeout() throws SQLException
   {
      // Fails before any validation, so the same exception is raised whether or not the handle has
      // been released.
      String methodName = "getNetworkTimeout";
      logger.entering(className, "getNetworkTimeout");
      throw createSQLFeatureNotSupportedException(methodName, "not supported");
   }

   /**
    * Schemas are not supported; always throws SQLFeatureNotSupportedException.
    */
   @Override
   public String getSchema() throws SQLException
   {
      String methodName = "getSchema";
      logger.entering(className, "getSchema");
      throw createSQLFeatureNotSupportedException(methodName, "not supported");
   }

   @Override
   public int getTransactionIsolation() throws SQLException
   {
      String methodName = "getTransactionIsolation";
      logger.entering(className, methodName);
      _validate(methodName);
      int ret;
      try {
         ret = con.getTransactionIsolation();
      } catch (SQLException e) {
         throw _handleError(methodName, e);
      }
      logger.exiting(className, methodName, ret);
      return ret;
   }

   @Override
   public Map<String, Class<?>> getTypeMap() throws SQLException
   {
      String methodName = "getTypeMap";
      logger.entering(className, methodName);
      _validate(methodName);
      Map<String, Class<?>> map;
      try {
         map = con.getTypeMap();
      } catch (SQLException e) {
         throw _handleError(methodName, e);
      }
      logger.exiting(className, methodName, map);
      return map;
   }

   @Override
   public SQLWarning getWarnings() throws SQLException
   {
      String methodName = "getWarnings";
      logger.entering(className, methodName);
      _validate(methodName);
      SQLWarning warning;
      try {
         warning = con.getWarnings();
      } catch (SQLException e) {
         throw _handleError(methodName, e);
      }
      logger.exiting(className, methodName, warning);
      return warning;
   }

   @Override
   public boolean isClosed() throws SQLException
   {
      String methodName = "isClosed";

      logger.entering(className, methodName);
      // Reports closed when this handle was released (con is null) or when the physical connection
      // says it is closed. There is no _validate here, because a released handle must answer true
      // rather than throw.
      boolean flag = (con == null || con.isClosed());
      logger.exiting(className, methodName, flag);
      return flag;
   }   

   @Override
   public boolean isReadOnly() throws SQLException
   {
      String methodName = "isReadOnly";
      logger.entering(className, methodName);
      _validate(methodName);
      boolean flag;
      try {
         flag = con.isReadOnly();
      } catch (SQLException e) {
         throw _handleError(methodName, e);
      }
      logger.exiting(className, methodName, flag);
      return flag;
   }

   @Override
   public boolean isValid(int timeout) throws SQLException
   {
      String methodName = "isValid";
      logger.entering(className, methodName);
      // Answers from local state alone: true exactly when this handle still holds a physical
      // connection that reports itself open.
      boolean flag = (con != null && !con.isClosed());
      logger.exiting(className, methodName, flag);
      return flag;
   }

   @Override
   public boolean isWrapperFor(Class<?> iface) throws SQLException
   {
      String methodName = "isWrapperFor";
      logger.entering(className, methodName, iface);
      // Tests the handle itself, not the physical connection. For example, Connection.class gives
      // true, while a driver class that only the physical connection implements gives false.
      boolean result = iface.isInstance(this);
      logger.exiting(className, methodName, result);
      return result;
   }

   @Override
   public String nativeSQL(String sql) throws SQLException
   {
      String methodName = "nativeSQL";
      logger.entering(className, methodName, sql);
      _validate(methodName);
      String str;
      try {
         str = con.nativeSQL(sql);
      } catch (SQLException e) {
         throw _handleError(methodName, e);
      }
      logger.exiting(className, methodName, str);
      return str;
   }

   @Override
   public CallableStatement prepareCall(String sql) throws SQLException
   {
      String methodName = "prepareCall";
      logger.entering(className, methodName, sql);
      _validate(methodName);
      CallableStatement stmt;
      try {
         stmt = con.prepareCall(sql);
      } catch (SQLException e) {
         throw _handleError(methodName, e);
      }
      logger.exiting(className, methodName, stmt);
      return stmt;
   }

   @Override
   public CallableStatement prepareCall(String sql, int resultSetType, int resultSetConcurrency) throws SQLException
   {
      String methodName = "prepareCall";
      logger.entering(className, methodName, new Object[] {sql, resultSetType, resultSetConcurrency});
      _validate(methodName);
      CallableStatement stmt;
      try {
         stmt = con.prepareCall(sql, resultSetType, resultSetConcurrency);
      } catch (SQLException e) {
         throw _handleError(methodName, e);
      }
      logger.exiting(className, methodName, stmt);
      return stmt;
   }

   @Override
   public CallableStatement prepareCall(String sql, int resultSetType, int resultSetConcurrency, int resultSetHoldability) throws SQLException
   {
      String methodName = "prepareCall";
      logger.entering(className, methodName, new Object[] {sql, resultSetType, resultSetConcurrency, resultSetHoldability});
      _validate(methodName);
      CallableStatement stmt;
      try {
         stmt = con.prepareCall(sql, resultSetType, resultSetConcurrency, resultSetHoldability);
      } catch (SQLException e) {
         throw _handleError(methodName, e);
      }
      logger.exiting(className, methodName, stmt);
      return stmt;
   }

   @Override
   public PreparedStatement prepareStatement(String sql) throws SQLException
   {
      String methodName = "prepareStatement";
      logger.entering(className, methodName, sql);
      _validate(methodName);
      PreparedStatement stmt;
      try {
         stmt = con.prepareStatement(sql);
      } catch (SQLException e) {
         throw _handleError(methodName, e);
      }
      logger.exiting(className, methodName, stmt);
      return stmt;
   }

   @Override
   public PreparedStatement prepareStatement(String sql, int autoGeneratedKeys) throws SQLException
   {
      String methodName = "prepareStatement";

      logger.entering(className, methodName, new Object[] {sql, autoGeneratedKeys});
      _validate(methodName);
      throw createSQLFeatureNotSupportedException(methodName, "returning generated keys not supported");
   }

   @Override
   public PreparedStatement prepareStatement(String sql, int[] columnIndexes) throws SQLException
   {
      String methodName = "prepareStatement";
      logger.entering(className, methodName, new Object[] {sql, columnIndexes});
      _validate(methodName);
      PreparedStatement stmt;
      try {
         stmt = con.prepareStatement(sql, columnIndexes);
      } catch (SQLException e) {
         throw _handleError(methodName, e);
      }
      logger.exiting(className, methodName, stmt);
      return stmt;
   }

   @Override
   public PreparedStatement prepareStatement(String sql, int resultSetType, int resultSetConcurrency) throws SQLException
   {
      String methodName = "prepareStatement";
      logger.entering(className, methodName, new Object[] {sql, resultSetType, resultSetConcurrency});
      _validate(methodName);
      PreparedStatement stmt;
      try {
         stmt = con.prepareStatement(sql, resultSetType, resultSetConcurrency);
      } catch (SQLException e) {
         throw _handleError(methodName, e);
      }
      logger.exiting(className, methodName, stmt);
      return stmt;
   }

   @Override
   public PreparedStatement prepareStatement(String sql, int resultSetType, int resultSetConcurrency, int resultSetHoldability) throws SQLException
   {
      String methodName = "prepareStatement";
      logger.entering(className, methodName, new Object[] {sql, resultSetType, resultSetConcurrency, resultSetHoldability});
      _validate(methodName);
      PreparedStatement stmt;
      try {
         stmt = con.prepareStatement(sql, resultSetType, resultSetConcurrency, resultSetHoldability);
      } catch (SQLException e) {
         throw _handleError(methodName, e);
      }
      logger.exiting(className, methodName, stmt);
      return stmt;
   }

   @Override
   public PreparedStatement prepareStatement(String sql, String[] columnNames) throws SQLException
   {
      String methodName = "prepareStatement";
      logger.entering(className, methodName, new Object[] {sql, columnNames});
      _validate(methodName);
      PreparedStatement stmt;
      try {
         stmt = con.prepareStatement(sql, columnNames);
      } catch (SQLException e) {
         throw _handleError(methodName, e);
      }
      logger.exiting(className, methodName, stmt);
      return stmt;
   }

   @Override
   public void releaseSavepoint(Savepoint savepoint) throws SQLException
   {
      String methodName = "releaseSavepoint";
      logger.entering(className, methodName, savepoint);
      _validate(methodName);
      try {
         // Savepoints come from the physical connection through setSavepoint, so the one passed
         // here is handed back to that same connection unchanged.
         con.releaseSavepoint(savepoint);
      } catch (SQLException e) {
         throw _handleError(methodName, e);
      }
      logger.exiting(className, methodName);
   }

   @Override
   public void rollback() throws SQLException
   {
      String methodName = "rollback";
      logger.entering(className, methodName);
      _validate(methodName);
      try {
         con.rollback();
      } catch (SQLException e) {
         throw _handleError(methodName, e);
      }
      logger.exiting(className, methodName);
   }

   @Override
   public void rollback(Savepoint savepoint) throws SQLException
   {
      String methodName = "rollback";
      logger.entering(className, methodName, savepoint);
      _validate(methodName);
      try {
         con.rollback(savepoint);
      } catch (SQLException e) {
         throw _handleError(methodName, e);
      }
      logger.exiting(className, methodName);
   }

   @Override
   public void setAutoCommit(boolean autoCommit) throws SQLException
   {
      String methodName = "setAutoCommit";
      logger.entering(className, methodName, autoCommit);
      _validate(methodName);
      try {
         // The mode is set on the physical connection, and close in this class does not reset it.
         con.setAutoCommit(autoCommit);
      } catch (SQLException e) {
         throw _handleError(methodName, e);
      }
      logger.exiting(className, methodName);
   }

   /**
    * Network timeouts are not supported; always throws SQLFeatureNotSupportedException.
    */
   @Override
   public void setNetworkTimeout(Executor exec, int milisecs) throws SQLException
   {
      String methodName = "setNetworkTimeout";
      logger.entering(className, "setNetworkTimeout");
      // Neither the executor nor the timeout is checked or logged before the exception is thrown.
      throw createSQLFeatureNotSupportedException(methodName, "not supported");
   }

   @Override
   public void setCatalog(String catalog) throws SQLException
   {
      String methodName = "setCatalog";
      logger.entering(className, methodName, catalog);
      _validate(methodName);
      try {
         con.setCatalog(catalog);
      } catch (SQLException e) {
         throw _handleError(methodName, e);
      }
      logger.exiting(className, methodName);
   }

   @Override
   public void setClientInfo(String name, String value) throws SQLClientInfoException
   {
      String methodName = "setClientInfo";
      logger.entering(className, methodName, new Object[] {name, value});
      // _validateCI is used instead of _validate because setClientInfo may only throw
      // SQLClientInfoException, and the plain SQLException from _validate would not fit that
      // throws clause.
      _validateCI(methodName);
      try {
         con.setClientInfo(name, value);
      } catch (SQLClientInfoException e) {
         // Only SQLClientInfoException is caught, since that is the only checked exception the
         // physical setClientInfo declares. It is reported to the pool in the same way as other
         // errors.
         throw _handleErrorCI(methodName, e);
      }
      logger.exiting(className, methodName);
   }

   @Override
   public void setClientInfo(Properties properties) throws SQLClientInfoException
   {
      String methodName = "setClientInfo";
      logger.entering(className, methodName, properties);
      _validateCI(methodName);
      try {
         con.setClientInfo(properties);
      } catch (SQLClientInfoException e) {
         throw _handleErrorCI(methodName, e);
      }
      logger.exiting(className, methodName);
   }

   @Override
   public void setHoldability(int holdability) throws SQLException
   {
      String methodName = "setHoldability";
      logger.entering(className, methodName, holdability);
      _validate(methodName);
      try {
         con.setHoldability(holdability);
      } catch (SQLException e) {
         throw _handleError(methodName, e);
      }
      logger.exiting(className, methodName);
   }

   @Override
   public void setReadOnly(boolean readOnly) throws SQLException
   {
      String methodName = "setReadOnly";
      logger.entering(className, methodName, readOnly);
      _validate(methodName);
      try {
         con.setReadOnly(readOnly);
      } catch (SQLException e) {
         throw _handleError(methodName, e);
      }
      logger.exiting(className, methodName);
   }

   @Override
   public Savepoint setSavepoint() throws SQLException
   {
      String methodName = "setSavepoint";
      logger.entering(className, methodName);
      _validate(methodName);
      Savepoint sp;
      try {
         sp = con.setSavepoint();
      } catch (SQLException e) {
         throw _handleError(methodName, e);
      }
      logger.exiting(className, methodName, sp);
      return sp;
   }

   @Override
   public Savepoint setSavepoint(String name) throws SQLException
   {
      String methodName = "setSavepoint";
      logger.entering(className, methodName, name);
      _validate(methodName);
      Savepoint sp;
      try {
         sp = con.setSavepoint(name);
      } catch (SQLException e) {
         throw _handleError(methodName, e);
      }
      logger.exiting(className, methodName, sp);
      return sp;
   }

   /**
    * Schemas are not supported; always throws SQLFeatureNotSupportedException.
    */
   @Override
   public void setSchema(String schema) throws SQLException
   {
      String methodName = "setSchema";
      logger.entering(className, "setSchema", schema);
      throw createSQLFeatureNotSupportedException(methodName, "not supported");
   }

   @Override
   public void setTransactionIsolation(int level) throws SQLException
   {
      String methodName = "setTransactionIsolation";
      logger.entering(className, methodName, level);
      _validate(methodName);
      try {
         // Like auto-commit, the level stays on the physical connection, and close in this class
         // does not restore it.
         con.setTransactionIsolation(level);
      } catch (SQLException e) {
         throw _handleError(methodName, e);
      }
      logger.exiting(className, methodName);
   }

   @Override
   public void setTypeMap(Map<String, Class<?>> map) throws SQLException
   {
      String methodName = "setTypeMap";
      logger.entering(className, methodName, map);
      _validate(methodName);
      try {
         con.setTypeMap(map);
      } catch (SQLException e) {
         throw _handleError(methodName, e);
      }
      logger.exiting(className, methodName);
   }

   @Override
   public <T> T unwrap(Class<T> iface) throws SQLException
   {
      String methodName = "unwrap";
      logger.entering(className, methodName, iface);
      // Unwraps only to this handle. An interface that the physical connection implements but this
      // class does not fails with a plain SQLException, so con cannot be reached through unwrap.
      if (!iface.isInstance(this)) {
         throw createSQLException(methodName, "not an instance");
      }
      // The cast cannot fail, because the isInstance check above has already passed.
      final T result = iface.cast(this);
      logger.exiting(className, methodName, result);
      return result;
   }

   /**
    * Builds the exception and logs it as thrown, but returns it rather than throwing it. Callers
    * then write throw createSQLException(...), so the compiler sees that the method ends there.
    */
   private SQLException createSQLException(String methodName, String error) throws SQLException 
   { 
      SQLException sqlex = new SQLException(error);
      logger.throwing(className, methodName, sqlex);
      return sqlex;
   }

   /**
    * Same pattern as createSQLException, but with the JDBC subtype that marks an optional feature.
    * The declared return type is SQLException, which every throw site accepts because each
    * declares SQLException.
    */
   private SQLException createSQLFeatureNotSupportedException(String methodName, String error) throws SQLException 
   { 
      SQLException sqlex = new SQLFeatureNotSupportedException(error);
      logger.throwing(className, methodName, sqlex);
      return sqlex;
   }

   /**
    * Treats only a null con as closed and does not ask the physical connection. A handle whose
    * physical connection was closed elsewhere therefore passes, and the delegated call itself
    * fails and goes through _handleError.
    */
   private void _validate(String methodName) throws SQLException
   {
      if (con == null) {
         throw createSQLException(methodName, "invalid connection");
      }
   }

   private void _validateCI(String methodName) throws SQLClientInfoException
   {
      if (con == null) {
         // The failed-properties map is passed as null. Unlike _validate, this helper builds and
         // throws the exception directly instead of going through createSQLException, since that
         // helper returns the wrong type.
         SQLClientInfoException sqlex = new SQLClientInfoException("Invalid connection", null);
         logger.throwing(className, methodName, sqlex);
         throw sqlex;
      }
   }

   /**
    * Reports each delegated failure to the pool with the code 1 and the exception, logs it, and
    * returns the exception unchanged for the caller to throw. The pool therefore learns of the
    * error before the application does.
    */
   private SQLException _handleError(String methodName, SQLException sqlex) throws SQLException
   {
      // report the error to the pooled connection
      pool.connNotify(1, sqlex);
      logger.throwing(className, methodName, sqlex);
      return sqlex;
   }

   /**
    * Same steps as _handleError, but it keeps the SQLClientInfoException type so the setClientInfo
    * methods can rethrow it within their narrower throws clause.
    */
   private SQLClientInfoException _handleErrorCI(String methodName, SQLClientInfoException sqlex) throws SQLClientInfoException
   {
      pool.connNotify(1, sqlex);
      logger.throwing(className, methodName, sqlex);
      return sqlex;
   }
}

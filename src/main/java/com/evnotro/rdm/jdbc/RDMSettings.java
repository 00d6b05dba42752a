/*
 * Keeps a connection's settings as text in one Properties object, checking or normalizing some
 * values as they are stored. The constructor hands its input to override, which reads each known
 * key with a fallback default and passes it through the matching setter, so afterwards every key
 * except document root, tfs type and app name has a value. Getters turn the text back into
 * booleans (compared with "on"), ints (Integer.parseInt) or JDBC isolation constants. Stored
 * values leave through getPropertyInfo and addToURL, while the static getClientInfo describes
 * defaults only; on Android each path also carries the app name.
 */
package com.evnotro.rdm.jdbc;

import java.sql.Connection;
import java.sql.DriverPropertyInfo;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.Properties;

/**
 *
 * Manages settings
 */
public class RDMSettings {
	/**
	 * Setting keys, used unchanged as names in the caller's Properties, in the stored props, in
	 * DriverPropertyInfo entries and as parameter names in addToURL, so changing one string
	 * changes all four.
	 */
	public static final String PROP_AUTOCOMMIT = "auto commit";
	public static final String PROP_TRANS_ISOLATION = "transaction isolation";
	public static final String PROP_OPENMODE = "open mode";
	public static final String PROP_ROTMODE = "snapshot";
	public static final String PROP_DOCROOT = "document root";
	public static final String PROP_DATEFORMAT = "date format";
	public static final String PROP_LOCKTIMEOUT = "lock timeout";
	public static final String PROP_TFSTYPE = "tfs type";
	public static final String PROP_STORAGE = "storage";
	public static final String PROP_PREFETCHSIZE = "defaultFetchSize";
	public static final String PROP_CACHESIZE = "cache size";
	public static final String PROP_OPTIMIZEPARAMS = "optimize parameters";

	public static final String PROP_APPNAME = "appname";

	/**
	 * Each setting has its own constant group: accepted values, a default that override and the
	 * create*PropertyInfo methods fall back to, a description, and a required flag; the last two
	 * are copied into DriverPropertyInfo.
	 */
	private static final String AUTOCOMMIT_ON = "on";
	private static final String AUTOCOMMIT_OFF = "off";
	private static final String AUTOCOMMIT_DEFAULT = "on";
	private static final String AUTOCOMMIT_DESC = "Sets the autocommit mode for the connection";
	private static final boolean AUTOCOMMIT_REQUIRED = false;

	private static final String OPTIMIZEPARAMS_ON = "on";
	private static final String OPTIMIZEPARAMS_OFF = "off";
	private static final String OPTIMIZEPARAMS_DEFAULT = "on";
	private static final String OPTIMIZEPARAMS_DESC = "Sets the optimize parameters mode for the connection";
	private static final boolean OPTIMIZEPARAMS_REQUIRED = false;

	private static final String ROTMODE_ON = "on";
	private static final String ROTMODE_OFF = "off";
	private static final String ROTMODE_DEFAULT = "off";
	private static final String ROTMODE_DESC = "Sets Snapshot mode on or off";
	private static final boolean ROTMODE_REQUIRED = false;

	/**
	 * Storage values are only offered as choices; setStorage stores whatever string it receives
	 * without checking it.
	 */
	private static final String STORAGE_ONDISK = "ondisk";
	private static final String STORAGE_INMEM_VOLATILE = "inmemory_volatile";
	private static final String STORAGE_INMEM_KEEP = "inmemory_keep";
	private static final String STORAGE_INMEM_LOAD = "inmemory_load";
	private static final String STORAGE_INMEM_PERSIST = "inmemory_persist";
	private static final String STORAGE_DEFAULT = "";
	private static final String STORAGE_DESC = "Sets the database storage type";
	private static final boolean STORAGE_REQUIRED = false;

	/**
	 * Matched case-insensitively by interpretTransIsolation and written back in this lower-case
	 * form by setTransIsolation.
	 */
	private static final String TRANS_ISOLATION_READ_UNCOMMITTED = "read_uncommitted";
	private static final String TRANS_ISOLATION_READ_COMMITTED = "read_committed";
	private static final String TRANS_ISOLATION_REPEATABLE_READ = "repeatable_read";
	private static final String TRANS_ISOLATION_SERIALIZABLE = "serializable";
	private static final String TRANS_ISOLATION_DEFAULT = TRANS_ISOLATION_SERIALIZABLE;
	private static final String TRANS_ISOLATION_DESC = "Sets the transaction isolation level for the connection";
	private static final boolean TRANS_ISOLATION_REQUIRED = false;

	/**
	 * setOpenMode accepts all six modes case-insensitively, but createOpenmodePropertyInfo offers
	 * only SHARED, EXCLUSIVE, EXCLUSIVETRANSOFF and READONLY as choices.
	 */
	private static final String OPENMODE_SHARED = "SHARED";
	private static final String OPENMODE_EXCLUSIVE = "EXCLUSIVE";
	private static final String OPENMODE_READONLY = "READONLY";
	private static final String OPENMODE_SHARED_CREAT = "SHARED_CREAT";
	private static final String OPENMODE_EXCLUSIVE_CREAT = "EXCLUSIVE_CREAT";
	private static final String OPENMODE_EX_NOTRANS = "EXCLUSIVETRANSOFF";
	private static final String OPENMODE_DEFAULT = OPENMODE_SHARED;
	private static final String OPENMODE_DESC = "Sets the open mode for databases - 'SHARED', 'EXCLUSIVE' or 'READONLY'";
	private static final boolean OPENMODE_REQUIRED = false;

	/**
	 * setDateFormat compares these case-insensitively and keeps the caller's text, so "YYYY-MM-DD"
	 * is stored upper-case.
	 */
	private static final String DATEFORMAT_YYYYMMDD_D = "yyyy-mm-dd";
	private static final String DATEFORMAT_YYYYMMDD_S = "yyyy/mm/dd";
	private static final String DATEFORMAT_MMDDYYYY_D = "mm-dd-yyyy";
	private static final String DATEFORMAT_MMDDYYYY_S = "mm/dd/yyyy";
	private static final String DATEFORMAT_DDMMYYYY_D = "dd-mm-yyyy";
	private static final String DATEFORMAT_DDMMYYYY_S = "dd/mm/yyyy";
	private static final String DATEFORMAT_DEFAULT = DATEFORMAT_YYYYMMDD_D;
	private static final String DATEFORMAT_DESC = "Sets the date format";
	private static final boolean DATEFORMAT_REQUIRED = false;

	/**
	 * Numeric defaults are strings because they go straight into Properties; override parses them
	 * with Integer.parseInt before the int setters turn them back into text.
	 */
	private static final String LOCKTIMEOUT_DEFAULT = "10";
	private static final String LOCKTIMEOUT_DESC = "Sets the lock timeout (in seconds) for the database";
	private static final boolean LOCKTIMEOUT_REQUIRED = false;

	private static final String DOCROOT_DEFAULT = "";
	private static final String DOCROOT_DESC = "Sets the document root for TFSS and TFST systems when using local connections";
	private static final boolean DOCROOT_REQUIRED = false;

	/**
	 * TFS type values are only offered as choices; setTfsType does not check its argument against
	 * them.
	 */
	private static final String TFSTYPE_UNSPECIFIED = "default";
	private static final String TFSTYPE_TFST = "embed";
	private static final String TFSTYPE_TFSH = "hybrid";
	private static final String TFSTYPE_TFSR = "remote";
	private static final String TFSTYPE_DEFAULT = TFSTYPE_UNSPECIFIED;
	private static final String TFSTYPE_DESC = "Specifies the TFS type to use when using local connections";
	private static final boolean TFSTYPE_REQUIRED = false;

	private static final String PREFETCHSIZE_DEFAULT = "1";
	private static final String PREFETCHSIZE_DESC = "Sets the prefetch size (in number of rows) for the database";
	private static final boolean PREFETCHSIZE_REQUIRED = false;

	private static final String CACHESIZE_DEFAULT = "20000";
	private static final String CACHESIZE_DESC = "Sets the cache size (in number of objects) for the database";
	private static final boolean CACHESIZE_REQUIRED = false;

	private static final String APPNAME_DEFAULT = "";
	private static final String APPNAME_DESC = "Sets the Android application name (Android only)";
	private static final boolean APPNAME_REQUIRED = false;

	/**
	 * Read once when the class loads and shared by all instances; when true, getClientInfo,
	 * override, getPropertyInfo and addToURL each include the app name setting.
	 */
	private static boolean on_android = System
			.getProperty("java.runtime.name").equals("Android Runtime");

	/**
	 * The only state of an instance: every setting is held as text under its PROP_ key, and
	 * getProperties hands out a clone rather than this object.
	 */
	private Properties props = new Properties();

	/**
	 * A null argument is allowed, and override then applies every default.
	 */
	public RDMSettings(Properties newprops) {
		override(newprops);
	}

	/**
	 * Built from constants alone, with no instance involved. The array size must equal the rows
	 * filled below, 12 plus one on Android, so adding a setting means raising the count and using
	 * the next index.
	 */
	public static ResultSet getClientInfo() {
		SettingsRow rows[] = new SettingsRow[12 + (on_android ? 1 : 0)];

		// For settings with fixed values the length equals the longest accepted value: 3 is "off",
		// 16 is "read_uncommitted", 17 is "EXCLUSIVETRANSOFF", and 10 is both "yyyy-mm-dd" and the
		// digit count of Integer.MAX_VALUE.
		rows[0] = new SettingsRow(PROP_AUTOCOMMIT, 3,
				AUTOCOMMIT_DEFAULT, AUTOCOMMIT_DESC);

		rows[1] = new SettingsRow(PROP_TRANS_ISOLATION, 16,
				TRANS_ISOLATION_DEFAULT, TRANS_ISOLATION_DESC);

		rows[2] = new SettingsRow(PROP_OPENMODE, 17,
				OPENMODE_DEFAULT, OPENMODE_DESC);

		rows[3] = new SettingsRow(PROP_ROTMODE, 3, ROTMODE_DEFAULT,
				ROTMODE_DESC);

		rows[4] = new SettingsRow(PROP_DOCROOT, 512, DOCROOT_DEFAULT,
				DOCROOT_DESC);

		rows[5] = new SettingsRow(PROP_DATEFORMAT, 10,
				DATEFORMAT_DEFAULT, DATEFORMAT_DESC);

		rows[6] = new SettingsRow(PROP_LOCKTIMEOUT, 10,
				LOCKTIMEOUT_DEFAULT, LOCKTIMEOUT_DESC);

		rows[7] = new SettingsRow(PROP_TFSTYPE, 7, TFSTYPE_DEFAULT,
				TFSTYPE_DESC);

		rows[8] = new SettingsRow(PROP_STORAGE, 17, STORAGE_DEFAULT,
				STORAGE_DESC);

		rows[9] = new SettingsRow(PROP_PREFETCHSIZE, 10,
				PREFETCHSIZE_DEFAULT, PREFETCHSIZE_DESC);

		rows[10] = new SettingsRow(PROP_CACHESIZE, 10,
				CACHESIZE_DEFAULT, CACHESIZE_DESC);
		
		rows[11] = new SettingsRow(PROP_OPTIMIZEPARAMS, 3,
				OPTIMIZEPARAMS_DEFAULT, OPTIMIZEPARAMS_DESC);

		// Index 12 exists only because the array got its extra Android slot above.
		if (on_android) {
			rows[12] = new SettingsRow(PROP_APPNAME, 512,
					APPNAME_DEFAULT, APPNAME_DESC);
		}

		return new SettingsResultSet(rows);
	}

	/**
	 * Sets every known key from newprops, so a key that newprops lacks is reset to its default
	 * rather than kept; document root, tfs type and app name are the exceptions and keep their
	 * previous value when absent. Other keys are ignored. Setters run in the order below, so if a
	 * numeric value makes Integer.parseInt throw NumberFormatException, the settings before it
	 * have already changed.
	 */
	public void override(Properties newprops) {
		if (newprops == null) {
			newprops = new Properties();
		}

		/*
		 * Only process the settings we know.
		 */
		setAutoCommit(newprops.getProperty(PROP_AUTOCOMMIT,
				AUTOCOMMIT_DEFAULT).equalsIgnoreCase(AUTOCOMMIT_ON));

		// Unknown isolation text maps to TRANSACTION_NONE, which setTransIsolation then stores as
		// serializable; e.g. "none" ends up as "serializable".
		setTransIsolation(interpretTransIsolation(newprops.getProperty(
				PROP_TRANS_ISOLATION, TRANS_ISOLATION_DEFAULT)));

		setOpenMode(newprops.getProperty(PROP_OPENMODE, OPENMODE_DEFAULT));

		setDateFormat(newprops.getProperty(PROP_DATEFORMAT, DATEFORMAT_DEFAULT));

		// Text such as "10s" makes Integer.parseInt throw NumberFormatException here.
		setLockTimeout(Integer.parseInt(newprops.getProperty(PROP_LOCKTIMEOUT,
				LOCKTIMEOUT_DEFAULT)));

		// Any value other than "on" in some letter case, e.g. "yes" or "true", turns snapshot mode
		// off; auto commit and optimize parameters follow the same rule.
		setROTMode(newprops.getProperty(PROP_ROTMODE, ROTMODE_DEFAULT)
				.equalsIgnoreCase(ROTMODE_ON));

		setStorage(newprops.getProperty(PROP_STORAGE, STORAGE_DEFAULT));

		setPrefetchSize(Integer.parseInt(newprops.getProperty(PROP_PREFETCHSIZE,
				PREFETCHSIZE_DEFAULT)));

		setCacheSize(Integer.parseInt(newprops.getProperty(PROP_CACHESIZE,
				CACHESIZE_DEFAULT)));
		
		setOptimizeParameters(newprops.getProperty(PROP_OPTIMIZEPARAMS,
				OPTIMIZEPARAMS_DEFAULT).equalsIgnoreCase(OPTIMIZEPARAMS_ON));
		
		// Read without a default, so a missing document root leaves any earlier value in place.
		String docroot = newprops.getProperty(PROP_DOCROOT);
		if (docroot != null) {
			setDocroot(docroot);
		}

		String tfstype = newprops.getProperty(PROP_TFSTYPE);
		if (tfstype != null) {
			setTfsType(tfstype);
		}

		if (on_android) {
			String appname = newprops.getProperty(PROP_APPNAME);
			if (appname != null) {
				setAppName(appname);
			}
		}
	}

	/**
	 * Get the AutoCommit setting.
	 * 
	 * @return The value
	 */
	public boolean getAutoCommit() {
		// getProperty never returns null here because override always stores this key, and
		// setAutoCommit only ever writes "on" or "off".
		return props.getProperty(PROP_AUTOCOMMIT).equalsIgnoreCase(AUTOCOMMIT_ON);
	}

	/**
	 * Set the AutoCommit setting.
	 * 
	 * @param autocommit
	 *            The value
	 */
	public void setAutoCommit(boolean autocommit) {
		props.setProperty(PROP_AUTOCOMMIT, autocommit ? AUTOCOMMIT_ON
				: AUTOCOMMIT_OFF);
	}

	/**
	 * Get the Optimize Parameters setting.
	 * 
	 * @return The value
	 */
	public boolean getOptimizeParameters() {
		return props.getProperty(PROP_OPTIMIZEPARAMS).equalsIgnoreCase(OPTIMIZEPARAMS_ON);
	}

	/**
	 * Set the Optimize Parameters setting.
	 * 
	 * @param optParams
	 *            The value
	 */
	public void setOptimizeParameters(boolean optParams) {
		props.setProperty(PROP_OPTIMIZEPARAMS, optParams ? OPTIMIZEPARAMS_ON
				: OPTIMIZEPARAMS_OFF);
	}

	/**
	 * Get the Snapshot setting.
	 * 
	 * @return The value
	 */
	public boolean getROTMode() {
		return props.getProperty(PROP_ROTMODE).equalsIgnoreCase(ROTMODE_ON);
	}

	/**
	 * Set the Snapshot setting.
	 * 
	 * @param rotmode
	 *            The value
	 */
	public void setROTMode(boolean rotmode) {
		props.setProperty(PROP_ROTMODE, rotmode ? ROTMODE_ON : ROTMODE_OFF);
	}

	/**
	 * Get the Storage setting.
	 * 
	 * @return The value
	 */
	public String getStorage() {
		return props.getProperty(PROP_STORAGE);
	}

	/**
	 * Set the Storage setting.
	 * 
	 * @param storage
	 *            The value
	 */
	public void setStorage(String storage) {
		props.setProperty(PROP_STORAGE, storage);
	}

	/**
	 * Case-insensitive match against the four names; anything else gives
	 * Connection.TRANSACTION_NONE. A null argument throws NullPointerException at the first
	 * comparison.
	 */
	public int interpretTransIsolation(String transIsolation) {
		if (transIsolation.equalsIgnoreCase(TRANS_ISOLATION_READ_UNCOMMITTED)) {
			return Connection.TRANSACTION_READ_UNCOMMITTED;
		} else if (transIsolation
				.equalsIgnoreCase(TRANS_ISOLATION_READ_COMMITTED)) {
			return Connection.TRANSACTION_READ_COMMITTED;
		} else if (transIsolation
				.equalsIgnoreCase(TRANS_ISOLATION_REPEATABLE_READ)) {
			return Connection.TRANSACTION_REPEATABLE_READ;
		} else if (transIsolation
				.equalsIgnoreCase(TRANS_ISOLATION_SERIALIZABLE)) {
			return Connection.TRANSACTION_SERIALIZABLE;
		} else {
			return Connection.TRANSACTION_NONE;
		}
	}

	/**
	 * Get the Transaction Isolation setting.
	 * 
	 * @return The value
	 */
	public int getTransIsolation() {
		// The stored text is always one of the four names, because setTransIsolation writes
		// nothing else, so this never returns TRANSACTION_NONE.
		return interpretTransIsolation(props
				.getProperty(PROP_TRANS_ISOLATION));
	}

	/**
	 * Set the Transaction Isolation setting.
	 * 
	 * @param transIsolation
	 *            The value
	 */
	public void setTransIsolation(int transIsolation) {
		// The inverse of interpretTransIsolation for the four standard levels; any other int,
		// TRANSACTION_NONE included, is stored as serializable, so
		// setTransIsolation(Connection.TRANSACTION_NONE) followed by getTransIsolation() gives
		// TRANSACTION_SERIALIZABLE.
		switch (transIsolation) {
		case Connection.TRANSACTION_READ_UNCOMMITTED:
			props.setProperty(PROP_TRANS_ISOLATION,
					TRANS_ISOLATION_READ_UNCOMMITTED);
			break;
		case Connection.TRANSACTION_READ_COMMITTED:
			props.setProperty(PROP_TRANS_ISOLATION,
					TRANS_ISOLATION_READ_COMMITTED);
			break;
		case Connection.TRANSACTION_REPEATABLE_READ:
			props.setProperty(PROP_TRANS_ISOLATION,
					TRANS_ISOLATION_REPEATABLE_READ);
			break;
		case Connection.TRANSACTION_SERIALIZABLE:
			props.setProperty(PROP_TRANS_ISOLATION,
					TRANS_ISOLATION_SERIALIZABLE);
			break;
		default:
			props.setProperty(PROP_TRANS_ISOLATION,
					TRANS_ISOLATION_SERIALIZABLE);
		}
	}

	/**
	 * Get the Open Mode setting.
	 * 
	 * @return The value
	 */
	public String getOpenMode() {
		return props.getProperty(PROP_OPENMODE);
	}

	/**
	 * Set the Open Mode setting.
	 * 
	 * @param openmode
	 *            The value
	 */
	public void setOpenMode(String openmode) {
		// Known modes are stored in the caller's case, e.g. "readonly" stays lower-case; anything
		// else becomes SHARED. A null argument throws NullPointerException.
		if (!openmode.equalsIgnoreCase(OPENMODE_SHARED)
				&& !openmode.equalsIgnoreCase(OPENMODE_EXCLUSIVE)
				&& !openmode.equalsIgnoreCase(OPENMODE_READONLY)
				&& !openmode.equalsIgnoreCase(OPENMODE_SHARED_CREAT)
				&& !openmode.equalsIgnoreCase(OPENMODE_EXCLUSIVE_CREAT)
				&& !openmode.equalsIgnoreCase(OPENMODE_EX_NOTRANS)) {
			openmode = OPENMODE_SHARED;
		}

		props.setProperty(PROP_OPENMODE, openmode);
	}

	/**
	 * Get whether in read only mode.
	 * 
	 * @return The value
	 */
	public boolean getReadOnlyMode() {
		// Case-insensitive, so a lower-case "readonly" accepted by setOpenMode still counts as
		// read only.
		return props
				.getProperty(PROP_OPENMODE)
				.equalsIgnoreCase(OPENMODE_READONLY);
	}

	/**
	 * Get the Date Format setting.
	 * 
	 * @return The value
	 */
	public String getDateFormat() {
		return props.getProperty(PROP_DATEFORMAT);
	}

	/**
	 * Set the Date Format setting.
	 * 
	 * @param dateFormat
	 *            The value
	 */
	public void setDateFormat(String dateFormat) {
		// Same pattern as setOpenMode: a known format keeps the caller's case, and anything else
		// is stored as yyyy-mm-dd.
		if (!dateFormat.equalsIgnoreCase(DATEFORMAT_YYYYMMDD_D)
				&& !dateFormat.equalsIgnoreCase(DATEFORMAT_YYYYMMDD_S)
				&& !dateFormat.equalsIgnoreCase(DATEFORMAT_MMDDYYYY_D)
				&& !dateFormat.equalsIgnoreCase(DATEFORMAT_MMDDYYYY_S)
				&& !dateFormat.equalsIgnoreCase(DATEFORMAT_DDMMYYYY_D)
				&& !dateFormat.equalsIgnoreCase(DATEFORMAT_DDMMYYYY_S)) {
			props.setProperty(PROP_DATEFORMAT, DATEFORMAT_DEFAULT);
		} else {
			props.setProperty(PROP_DATEFORMAT, dateFormat);
		}
	}

	/**
	 * Get the Lock Timeout setting.
	 * 
	 * @return The value, in seconds.
	 */
	public int getLockTimeout() {
		// The stored text is always a decimal int, since override always calls setLockTimeout,
		// which writes Integer.toString; no range is checked, so 0 or negative values pass
		// through.
		return Integer.parseInt(props.getProperty(PROP_LOCKTIMEOUT));
	}

	/**
	 * Set the Lock Timeout setting.
	 * 
	 * @param timeout
	 *            The value
	 */
	public void setLockTimeout(int timeout) {
		props.setProperty(PROP_LOCKTIMEOUT,
				Integer.toString(timeout));
	}

	/**
	 * Get the Prefetch Size setting.
	 * 
	 * @return The value
	 */
	public int getPrefetchSize() {
		return Integer.parseInt(props.getProperty(PROP_PREFETCHSIZE));
	}

	/**
	 * Get the Cache Size setting.
	 * 
	 * @return The value
	 */
	public int getCacheSize() {
		return Integer.parseInt(props.getProperty(PROP_CACHESIZE));
	}

	/**
	 * Set the Prefetch Size setting.
	 * 
	 * @param fetchSize
	 *            The value
	 */
	public void setPrefetchSize(int fetchSize) {
		props.setProperty(PROP_PREFETCHSIZE, Integer.toString(fetchSize));
	}

	/**
	 * Set the Cache Size setting.
	 * 
	 * @param cacheSize
	 *            The value
	 */
	public void setCacheSize(int cacheSize) {
		props.setProperty(PROP_CACHESIZE, Integer.toString(cacheSize));
	}

	/**
	 * Get the Docroot setting.
	 * 
	 * @return The value
	 */
	public String getDocroot() {
		return props.getProperty(PROP_DOCROOT);
	}

	/**
	 * Set the Docroot setting.
	 * 
	 * @param docroot
	 *            The value
	 */
	public void setDocroot(String docroot) {
		props.setProperty(PROP_DOCROOT, docroot);
	}

	/**
	 * Get the TFS Type setting.
	 * 
	 * @return The value
	 */
	public String getTfsType() {
		return props.getProperty(PROP_TFSTYPE);
	}

	/**
	 * Set the TFS Type setting.
	 * 
	 * @param tfstype
	 *            The value
	 */
	public void setTfsType(String tfstype) {
		props.setProperty(PROP_TFSTYPE, tfstype);
	}

	/**
	 * Get the Android Application Name setting.
	 * 
	 * @return The value
	 */
	public String getAppName() {
		return props.getProperty(PROP_APPNAME);
	}

	/**
	 * Set the Android Application Name setting.
	 * 
	 * @param appname
	 *            The value
	 */
	public void setAppName(String appname) {
		props.setProperty(PROP_APPNAME, appname);
	}

	/**
	 * @return the properties representing the setting values.
	 */
	public Properties getProperties() {
		// A clone, so changes the caller makes to the result do not reach this object's settings.
		return (Properties) props.clone();
	}

	/**
	 * Each create*PropertyInfo method reports the current stored value, falling back to the
	 * default if the key is absent, together with its fixed choices, description and required
	 * flag; getPropertyInfo is their only caller.
	 */
	private DriverPropertyInfo createAutoCommitPropertyInfo() {
		DriverPropertyInfo propinfo;
		propinfo = new DriverPropertyInfo(PROP_AUTOCOMMIT, props.getProperty(
				PROP_AUTOCOMMIT, AUTOCOMMIT_DEFAULT));

		propinfo.choices = new String[2];
		propinfo.choices[0] = AUTOCOMMIT_ON;
		propinfo.choices[1] = AUTOCOMMIT_OFF;

		propinfo.description = AUTOCOMMIT_DESC;
		propinfo.required = AUTOCOMMIT_REQUIRED;
		return propinfo;
	}

	private DriverPropertyInfo createOptimizeParametersPropertyInfo() {
		DriverPropertyInfo propinfo;
		propinfo = new DriverPropertyInfo(PROP_OPTIMIZEPARAMS, props.getProperty(
				PROP_OPTIMIZEPARAMS, OPTIMIZEPARAMS_DEFAULT));

		propinfo.choices = new String[2];
		propinfo.choices[0] = OPTIMIZEPARAMS_ON;
		propinfo.choices[1] = OPTIMIZEPARAMS_OFF;

		propinfo.description = OPTIMIZEPARAMS_DESC;
		propinfo.required = OPTIMIZEPARAMS_REQUIRED;
		return propinfo;
	}
	
	private DriverPropertyInfo createROTModePropertyInfo() {
		DriverPropertyInfo propinfo;
		propinfo = new DriverPropertyInfo(PROP_ROTMODE, props.getProperty(
				PROP_ROTMODE, ROTMODE_DEFAULT));

		propinfo.choices = new String[2];
		propinfo.choices[0] = ROTMODE_ON;
		propinfo.choices[1] = ROTMODE_OFF;

		propinfo.description = ROTMODE_DESC;
		propinfo.required = ROTMODE_REQUIRED;
		return propinfo;
	}

	private DriverPropertyInfo createStoragePropertyInfo() {
		DriverPropertyInfo propinfo;
		propinfo = new DriverPropertyInfo(PROP_STORAGE, props.getProperty(
				PROP_STORAGE, STORAGE_DEFAULT));

		propinfo.choices = new String[5];
		propinfo.choices[0] = STORAGE_ONDISK;
		propinfo.choices[1] = STORAGE_INMEM_VOLATILE;
		propinfo.choices[2] = STORAGE_INMEM_KEEP;
		propinfo.choices[3] = STORAGE_INMEM_LOAD;
		propinfo.choices[4] = STORAGE_INMEM_PERSIST;

		propinfo.description = STORAGE_DESC;
		propinfo.required = STORAGE_REQUIRED;
		return propinfo;
	}

	private DriverPropertyInfo createTransIsolationPropertyInfo() {
		DriverPropertyInfo propinfo;
		propinfo = new DriverPropertyInfo(PROP_TRANS_ISOLATION,
				props.getProperty(PROP_TRANS_ISOLATION,
						TRANS_ISOLATION_DEFAULT));

		// The choices are the same lower-case names setTransIsolation writes, so the current value
		// is always one of them.
		propinfo.choices = new String[4];
		propinfo.choices[0] = TRANS_ISOLATION_READ_UNCOMMITTED;
		propinfo.choices[1] = TRANS_ISOLATION_READ_COMMITTED;
		propinfo.choices[2] = TRANS_ISOLATION_REPEATABLE_READ;
		propinfo.choices[3] = TRANS_ISOLATION_SERIALIZABLE;

		propinfo.description = TRANS_ISOLATION_DESC;
		propinfo.required = TRANS_ISOLATION_REQUIRED;
		return propinfo;
	}

	private DriverPropertyInfo createOpenmodePropertyInfo() {
		DriverPropertyInfo propinfo;
		propinfo = new DriverPropertyInfo(PROP_OPENMODE, props.getProperty(
				PROP_OPENMODE, OPENMODE_DEFAULT));

		// Omits SHARED_CREAT and EXCLUSIVE_CREAT even though setOpenMode accepts them.
		propinfo.choices = new String[4];
		propinfo.choices[0] = OPENMODE_SHARED;
		propinfo.choices[1] = OPENMODE_EXCLUSIVE;
		propinfo.choices[2] = OPENMODE_EX_NOTRANS;
		propinfo.choices[3] = OPENMODE_READONLY;

		propinfo.description = OPENMODE_DESC;
		propinfo.required = OPENMODE_REQUIRED;
		return propinfo;
	}

	private DriverPropertyInfo createDateFormatPropertyInfo() {
		DriverPropertyInfo propinfo;
		propinfo = new DriverPropertyInfo(PROP_DATEFORMAT,
				props.getProperty(PROP_DATEFORMAT, DATEFORMAT_DEFAULT));

		propinfo.choices = new String[6];
		propinfo.choices[0] = DATEFORMAT_YYYYMMDD_D;
		propinfo.choices[1] = DATEFORMAT_YYYYMMDD_S;
		propinfo.choices[2] = DATEFORMAT_DDMMYYYY_D;
		propinfo.choices[3] = DATEFORMAT_DDMMYYYY_S;
		propinfo.choices[4] = DATEFORMAT_MMDDYYYY_D;
		propinfo.choices[5] = DATEFORMAT_MMDDYYYY_S;

		propinfo.description = DATEFORMAT_DESC;
		propinfo.required = DATEFORMAT_REQUIRED;
		return propinfo;
	}

	private DriverPropertyInfo createLockTimeoutPropertyInfo() {
		DriverPropertyInfo propinfo;
		// No default is given here; the key is always present because override always calls
		// setLockTimeout.
		propinfo = new DriverPropertyInfo(PROP_LOCKTIMEOUT,
				props.getProperty(PROP_LOCKTIMEOUT));

		// Null choices mark a free-form value rather than a fixed list.
		propinfo.choices = null;

		propinfo.description = LOCKTIMEOUT_DESC;
		propinfo.required = LOCKTIMEOUT_REQUIRED;
		return propinfo;
	}

	private DriverPropertyInfo createPrefetchSizePropertyInfo() {
		DriverPropertyInfo propinfo;
		propinfo = new DriverPropertyInfo(PROP_PREFETCHSIZE,
				props.getProperty(PROP_PREFETCHSIZE));

		propinfo.choices = null;

		propinfo.description = PREFETCHSIZE_DESC;
		propinfo.required = PREFETCHSIZE_REQUIRED;
		return propinfo;
	}

	private DriverPropertyInfo createCacheSizePropertyInfo() {
		DriverPropertyInfo propinfo;
		propinfo = new DriverPropertyInfo(PROP_CACHESIZE,
				props.getProperty(PROP_CACHESIZE));

		propinfo.choices = null;

		propinfo.description = CACHESIZE_DESC;
		propinfo.required = CACHESIZE_REQUIRED;
		return propinfo;
	}

	private DriverPropertyInfo createDocrootPropertyInfo() {
		DriverPropertyInfo propinfo;
		// The value is null when no document root was ever set, since override stores it only when
		// given.
		propinfo = new DriverPropertyInfo(PROP_DOCROOT,
				props.getProperty(PROP_DOCROOT));

		propinfo.choices = null;

		propinfo.description = DOCROOT_DESC;
		propinfo.required = DOCROOT_REQUIRED;
		return propinfo;
	}

	private DriverPropertyInfo createTfsTypePropertyInfo() {
		DriverPropertyInfo propinfo;
		propinfo = new DriverPropertyInfo(PROP_TFSTYPE,
				props.getProperty(PROP_TFSTYPE));

		propinfo.choices = new String[4];
		propinfo.choices[0] = TFSTYPE_UNSPECIFIED;
		propinfo.choices[1] = TFSTYPE_TFST;
		propinfo.choices[2] = TFSTYPE_TFSH;
		propinfo.choices[3] = TFSTYPE_TFSR;

		propinfo.description = TFSTYPE_DESC;
		propinfo.required = TFSTYPE_REQUIRED;
		return propinfo;
	}

	private DriverPropertyInfo createAppNamePropertyInfo() {
		DriverPropertyInfo propinfo;
		// On Android the value stays null until an app name is supplied.
		propinfo = new DriverPropertyInfo(PROP_APPNAME,
				props.getProperty(PROP_APPNAME));

		propinfo.choices = null;

		propinfo.description = APPNAME_DESC;
		propinfo.required = APPNAME_REQUIRED;
		return propinfo;
	}

	/**
	 * @return the property info describing the attributes
	 */
	public DriverPropertyInfo[] getPropertyInfo(boolean local) {

		// Entries come in a fixed order: ten shared settings, then document root and tfs type only
		// when local is true, then app name on Android; e.g. a local connection off Android yields
		// 12 entries, a non-local one 10.
		ArrayList<DriverPropertyInfo> alist = new ArrayList<DriverPropertyInfo>();

		alist.add(createAutoCommitPropertyInfo());
		alist.add(createROTModePropertyInfo());
		alist.add(createTransIsolationPropertyInfo());
		alist.add(createOpenmodePropertyInfo());
		alist.add(createDateFormatPropertyInfo());
		alist.add(createLockTimeoutPropertyInfo());
		alist.add(createPrefetchSizePropertyInfo());
		alist.add(createCacheSizePropertyInfo());
		alist.add(createStoragePropertyInfo());
		alist.add(createOptimizeParametersPropertyInfo());
		if (local) {
			alist.add(createDocrootPropertyInfo());
			alist.add(createTfsTypePropertyInfo());
		}

		if (on_android) {
			alist.add(createAppNamePropertyInfo());
		}
		
		return alist.toArray(new DriverPropertyInfo[alist
				.size()]);
	}

	/**
	 * Writes every setting as key=value pairs, starting with "?", so url must not already carry a
	 * query part; with defaults the text begins "?auto commit=on&snapshot=off&". The order differs
	 * from getPropertyInfo.
	 */
	public void addToURL(StringBuilder url, boolean local) {
		url.append("?");
		url.append(PROP_AUTOCOMMIT + "=" + props.getProperty(PROP_AUTOCOMMIT));

		url.append("&");
		url.append(PROP_ROTMODE + "=" + props.getProperty(PROP_ROTMODE));

		url.append("&");
		url.append(PROP_STORAGE + "=" + props.getProperty(PROP_STORAGE));

		url.append("&");
		url.append(PROP_TRANS_ISOLATION + "="
				+ props.getProperty(PROP_TRANS_ISOLATION));

		url.append("&");
		url.append(PROP_OPENMODE + "=" + props.getProperty(PROP_OPENMODE));

		url.append("&");
		url.append(PROP_DATEFORMAT + "=" + props.getProperty(PROP_DATEFORMAT));

		url.append("&");
		url.append(PROP_LOCKTIMEOUT + "="
				+ props.getProperty(PROP_LOCKTIMEOUT));

		url.append("&");
		url.append(PROP_PREFETCHSIZE + "="
				+ props.getProperty(PROP_PREFETCHSIZE));

		url.append("&");
		url.append(PROP_CACHESIZE + "="
				+ props.getProperty(PROP_CACHESIZE));
		
		url.append("&");
		url.append(PROP_OPTIMIZEPARAMS + "="
				+ props.getProperty(PROP_OPTIMIZEPARAMS));


		// Document root and tfs type appear only for local connections, matching getPropertyInfo,
		// and only when set, so that an unset one is not read back as the text "null".
		if (local) {
			if (props.getProperty(PROP_DOCROOT) != null) {
				url.append("&");
				url.append(PROP_DOCROOT + "=" + props.getProperty(PROP_DOCROOT));
			}

			if (props.getProperty(PROP_TFSTYPE) != null) {
				url.append("&");
				url.append(PROP_TFSTYPE + "=" + props.getProperty(PROP_TFSTYPE));
			}
		}

		if (on_android) {
			url.append("&");
			url.append(PROP_APPNAME + "=" + props.getProperty(PROP_APPNAME));
		}
	}
}

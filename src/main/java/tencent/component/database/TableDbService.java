/*
 * Stores a version number for each user id and table name pair in a cache table named
 * TABLE_VERSION, which is obtained from DatabaseManager2. The service is a singleton, created on
 * first request with a Context. Reads and writes run under one lock. The methods return -1 when
 * the cache is missing or no row is found, and -100 when the key is invalid. An update deletes the
 * existing row and then saves a new one, so each pair keeps at most one row.
 */
package tencent.component.database;

import android.content.Context;
import android.database.DatabaseUtils;

/**
 * 管理表格的版本信息
 */
class TableDbService {

	private static TableDbService instance = null;
	private final Object lock = new Object();
	private DataCache<TableVersionCacheData> tableVersionCache;

	protected String cacheKey = "1";
	protected volatile DatabaseManager2 dbManager;


	private TableDbService(Context context) {
		dbManager = DatabaseManager2.getInstance(context);
		DbEnvironment.getInstance().init(context);
		initTableVersionCache();
	}
	
	/**
	 * The context is used only on the first call; later calls return the existing instance and
	 * ignore their argument.
	 */
	public static TableDbService getInstance(Context context) {
		if (instance == null) {
			instance = new TableDbService(context);
		}
		return instance;
	}
	
	/**
	 * Returns null until getInstance has been called.
	 */
	public static TableDbService getExistingInstance() {
		return instance;
	}

	/**
	 * Also reopens the cache when the previous one has been closed.
	 */
	public void initTableVersionCache() {
		synchronized (lock) {
			if (tableVersionCache == null || tableVersionCache.isClosed()) {
				tableVersionCache = dbManager.getCacheManager(TableVersionCacheData.class, cacheKey, "TABLE_VERSION");
			}
		}
	}

	public int getTableVersion(long userId, String tableName){
		DatabaseManager2.log("TableDbService", "getTableVersion");
		
		if (tableVersionCache == null) {
			DatabaseManager2.log("TableDbService", "error: mTableVersionManager is null");
			return -1;
		}
		if (!isValidKey(userId, tableName)) {
			return -100;
		}

		TableVersionCacheData item;
		synchronized (lock) {
			item = tableVersionCache.queryFirst(buildWhereClause(userId, tableName), null, 0);
		}
		if (item == null) {
			DatabaseManager2.log("TableDbService", "item not found, uid: " + userId + ", talbeName: " + tableName
					+ ", return DEFAULT_VERSION");
			return -1;
		}

		// A stored version can itself be -1 or -100, which callers cannot tell apart from the
		// error returns.
		return item.Version;
	}
	
	public int insertOrUpdateTableVersion(long userId, String tableName, int version) {
		DatabaseManager2.log("TableDbService", "insertOrUpdateTableVersion");
		
		if (tableVersionCache == null) {
			DatabaseManager2.log("TableDbService", "error: mTableVersionManager is null");
			return -1;
		}
		if (!isValidKey(userId, tableName)) {
			return -100;
		}
		synchronized (lock) {
			// 先删后插
			tableVersionCache.delete(buildWhereClause(userId, tableName));
			TableVersionCacheData data = new TableVersionCacheData(userId, tableName, version);
			return tableVersionCache.save(1, data);
		}
	}
	
	/**
	 * Example: uid 7, table t gives "user_id = '7' AND name = 't'"; sqlEscapeString quotes the
	 * name and doubles any embedded single quote.
	 */
	private String buildWhereClause(long uid, String tableName) {
		return "user_id" + " = " + "'" + uid + "'" + " AND "
			+ "name" + " = " + DatabaseUtils.sqlEscapeString(tableName);
	}

	private boolean isValidKey(long userId, String tableName) {
		// A userId of 0 is accepted; only negative ids, a null name or an empty name are rejected.
		if (userId < 0 || tableName == null || tableName.length() == 0) {
			DatabaseManager2.log("TableDbService",
					"查询version时参数错误, uid: " + userId + ", tableName: " + tableName);

			return false;
		}
		return true;
	}

}

/*
 * Builds a single INSERT statement for a table from column definitions, skipping any column with a
 * null or empty name, and runs it with values taken from a ContentValues by column name. The SQL
 * text is built lazily once, and then compiled once per conflict-algorithm index. Each compiled
 * statement is cached and reused for later inserts with the same index. Inserts are serialized on
 * the helper instance, and they return the new row id, or -1 when an SQLException is caught.
 */
package tencent.component.database;

import android.content.ContentValues;
import android.database.DatabaseUtils;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;
import android.util.Log;
import android.util.SparseArray;

import tencent.component.database.DbCacheable.ColumnDef;

class InsertHelper {

	/**
	 * these constants are the possible conflict algorithm to be used for an INSERT or UPDATE
	 * operation.
	 */
	private final static String[] CONFLICT_CLAUSES = { ""/*0:none*/, " OR ROLLBACK "/*1*/,
		" OR ABORT "/*2*/, " OR FAIL "/*3*/, " OR IGNORE "/*4*/, " OR REPLACE "/*5*/ };
	/**
	 * Built on first use and shared by every conflict variant, so columns must be final by the
	 * time of the first insert.
	 */
	private String sql = null;

	/**
	 * Keyed by conflict index; holds one compiled statement per index that has been used so far.
	 */
	private SparseArray<SQLiteStatement> statementCache = null;
	private SQLiteStatement statement = null;

	private final SQLiteDatabase database;
	private ColumnDef[] columns;
	private final String tableName;

	public InsertHelper(SQLiteDatabase db, String tableName, ColumnDef[] columns){
		this.database = db;
		this.tableName = tableName;
		this.columns = columns;
	}

	/**
	 * Example: table t with columns named a, empty and b gives nullcount 1, size 3 and "INSERT
	 * INTO t(a,b) VALUES (?,?)"; a null or empty columns array gives "INSERT INTO t(null) VALUES
	 * (NULL)".
	 */
	private void buildSql() {
		StringBuilder sb = new StringBuilder();
		sb.append("INSERT INTO ");
		sb.append(tableName);
		sb.append('(');
		final ColumnDef[] cs = columns;
		int size = 0;
		if(cs != null && cs.length > 0){
			size = cs.length;
		}
		int insertcount = 0;
		if(size > 0){
			int nullcount = 0;
			for (final ColumnDef d : cs) {
				final String name = d.getName();
				if(name == null || name.length() == 0){
					nullcount+=1;
					continue;
				}
				sb.append(insertcount > 0 ? "," : "");
				sb.append(name);
				insertcount+=1;
			}
			sb.append(')');
			sb.append(" VALUES (");
			// The placeholder count equals the number of named columns, which matches the bind
			// loop in doInsert.
			for (int i = 0; i < size - nullcount; i++) {
				sb.append((i > 0) ? ",?" : "?");
			}
		}else sb.append("null) VALUES (NULL");
		sb.append(')');
		sql = sb.toString();
	}

	private SQLiteStatement getStatement(int cf) {
		if(statementCache == null)
			statementCache = new SparseArray<SQLiteStatement>();
		SQLiteStatement stmt = statementCache.get(cf);
		if(stmt != null)
			return stmt;
		if(sql == null)
			buildSql();
		String s = sql;
		// cf must be between 0 and 5; any other index throws ArrayIndexOutOfBoundsException here,
		// before anything is compiled.
		String c = CONFLICT_CLAUSES[cf];
		if(c != null && c.length() != 0)
			s = "INSERT" + c + sql.substring(6);
		SQLiteStatement program = database.compileStatement(s);
		statementCache.put(cf, program);
		return program;
	}

	/**
	 * Synchronized because a cached statement is shared, so binding and execution of one insert
	 * must not interleave with another.
	 */
	private synchronized long doInsert(ContentValues values, int cf) {
		try {
			SQLiteStatement stmt = getStatement(cf);
			// Clears the values left bound by the previous insert on this reused statement.
			stmt.clearBindings();
			// placeholders exist only for columns with a name
			int bindIndex = 1;
			for (int i = 0; i < columns.length; i++) {
				final String name = columns[i].getName();
				if(name == null || name.length() == 0)
					continue;
				// A key absent from values yields null, so that column is bound as SQL NULL.
				final Object t = values.get(name);
				DatabaseUtils.bindObjectToProgram(stmt, bindIndex++, t);
			}
			long result = stmt.executeInsert();
			return result;
		} catch (SQLException e) {
			Log.e("InsertHelper", "Error inserting " + values + " into table  " + tableName, e);
			return -1;
		}
	}

	/**
	 * insert the values into the columns indicated by the keys of
	 * the ContentValues
	 * @return return id of new inserted row 
	 */
	public long insert(ContentValues values, int conflictAlgorithm) {
		// conflictAlgorithm selects the entry in CONFLICT_CLAUSES; 0 adds no conflict clause.
		return doInsert(values, conflictAlgorithm);
	}

}

/*
 * Abstract base for cacheable rows that adds SQL column type names for column definitions and
 * declares no methods of its own.
 */
package tencent.component.database;

public abstract class DbCacheData
        implements DbCacheable
{
    public static final String TYPE_INTEGER = "INTEGER";
    public static final String TYPE_FLOAT = "FLOAT";
    public static final String TYPE_BLOB = "BLOB";
    public static final String TYPE_TEXT = "TEXT";
    public static final String TYPE_LONG = "LONG";
}

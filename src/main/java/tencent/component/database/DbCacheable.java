package tencent.component.database;

import android.content.ContentValues;
import android.database.Cursor;

/**
 * A row type kept by a DataCache. Each implementing class holds a public static DB_CREATOR that
 * describes its table and reads rows back.
 */
public interface DbCacheable {

    void writeTo(ContentValues contentValues);

    class ColumnDef {
        private final String name;
        private final String type;

        public ColumnDef(String name, String type) {
            this.name = name;
            this.type = type;
        }

        public String getName() {
            return name;
        }

        public String getType() {
            return type;
        }
    }

    interface DBCreator<T extends DbCacheable> {

        T create(Cursor cursor);

        ColumnDef[] getStructure();

        String getOrderBy();

        /**
         * A change of this number drops the table and builds it anew.
         */
        int getVersion();
    }
}

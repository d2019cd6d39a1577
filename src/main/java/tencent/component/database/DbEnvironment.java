package tencent.component.database;

import android.content.Context;

/**
 * Where database failures go: into the database log.
 */
public class DbEnvironment {

    private static final DbEnvironment sInstance = new DbEnvironment();

    public static DbEnvironment getInstance() {
        return sInstance;
    }

    /**
     * Nothing to set up: failures are written to the log that DatabaseManager2 keeps.
     */
    public void init(Context context) {
    }

    public void reportException(Throwable e) {
        DatabaseManager2.log("DbEnvironment", "database failure", e);
    }
}

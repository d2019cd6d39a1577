/*
 * Gives the storage layer a logging hook whose log method ignores its arguments.
 */
package privinix.storage;

public class StorageLogger {

    public static void log(String tag, String msg) {
    }
}

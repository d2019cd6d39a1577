/*
 * Callback that receives one key and value pair of strings.
 */
package tencent.component.database;

public interface KeyValueListener {

		void onPair(String key, String value);
}

/*
 * Broadcast receiver that hands each received intent to the listener stored for its action.
 */
package quavolix.common.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.util.HashMap;
import java.util.Map;

public class LocalBroadcastReceiver extends BroadcastReceiver {
	public static interface ActionListener {
		void onAction(String action, LocalBroadcastReceiver receiver,
				Intent intent);
	}

	private Map<String, ActionListener> listeners = new HashMap<String, ActionListener>();
	private boolean enabled = false;

	@Override
	public final void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		ActionListener listener = listeners.get(action);
		if (listener != null) {
			listener.onAction(action, this, intent);
		}
	}
}

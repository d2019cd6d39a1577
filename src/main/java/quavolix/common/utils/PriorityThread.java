/*
 * A handler thread that starts itself on construction, sets its Java priority to 10 and binds a
 * handler to its looper, which start has made available.
 */
package quavolix.common.utils;

import android.os.Handler;
import android.os.HandlerThread;

public class PriorityThread extends HandlerThread {
	private Handler handler;

	public PriorityThread(String name) {
		super(name);
		start();
		setPriority(+10);
		handler = new Handler(getLooper());
	}
}

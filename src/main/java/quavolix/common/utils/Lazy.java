/*
 * Creates the value on the first get and returns the same one afterwards, using double-checked
 * locking on a volatile field. If create returns null, it runs again on the next get.
 */
package quavolix.common.utils;

import android.content.Context;

import quavolix.common.app.AppRuntime;

public abstract class Lazy<T> {
	private volatile T value;

	protected Lazy() {
	}

	public final T get() {
		if (value == null) {
			synchronized (this) {
				if (value == null) {
					value = create();
				}
			}
		}
		return value;
	}

	protected Context getContext() {
		return AppRuntime.getInstance().getApplication();
	}

	protected abstract T create();
}

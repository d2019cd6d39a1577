/*
 * Tag-based logging in which tag() creates a TagLogger whose lines pass through one shared Logger.
 * That Logger forwards to a listener when one is set and otherwise to the verbose Android log. A
 * TagLogger can also log stack frames of the current thread.
 */
package quavolix.common.utils;

import android.util.Log;

import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

public class Logger {
	public static interface LogListener {
		void onLog(String tag, String logContent);
	}

	private static LogListener listener = null;
	private static final Logger instance = new Logger();

	public static TagLogger tag(String tag) {
		return new TagLogger(tag);
	}

	void log(String tag, String logContent) {
		if (listener != null) {
			listener.onLog(tag, logContent);
		} else
			Log.v(tag, logContent);
	}

	public static class TagLogger {
		private String tag = null;
		private boolean enabled = true;

		private boolean needsRebuild = true;
		private String cachedTag = null;

		private Set<String> subTags = new LinkedHashSet<String>();

		private Map<String, Object> attributes = new HashMap<String, Object>();

		public TagLogger(String tag) {
			this.tag = tag;
		}

		/**
		 * Joins the base tag and each sub-tag with underscores, so "Net" and "io" give "Net_io".
		 * The result is cached until needsRebuild is set again.
		 */
		private String buildTag() {
			if (needsRebuild) {
				StringBuilder sb = new StringBuilder(tag);
				for (String subTag : subTags) {
					sb.append("_").append(subTag);
				}
				cachedTag = sb.toString();
				needsRebuild = false;
			}
			return cachedTag;
		}

		public void log(String content) {
			if (!enabled)
				return;
			instance.log(buildTag(), content);
		}

		public TagLogger disable() {
			this.enabled = false;
			return this;
		}

		public void logCaller() {
			logStack(0);
		}

		public void logStack(int levels) {
			StackTraceElement[] stes = Thread.currentThread().getStackTrace();
			logStackElements(stes, levels);
		}

		/**
		 * Zero or fewer levels means no limit, so logCaller logs the whole stack. After one empty
		 * line, this logs one line per frame, skips frames of this logger's own class and stops
		 * when the count runs out.
		 */
		public void logStackElements(StackTraceElement[] stes,
				int levels) {
			int levelCount = levels;
			if (levelCount <= 0) {
				levelCount = Integer.MAX_VALUE;
			}
			log("");
			for (StackTraceElement ste : stes) {
				if (ste.getClassName().equals(
						this.getClass().getName())) {
					continue;
				}
				log(ste.getClassName() + "." + ste.getMethodName() + "() : "
						+ ste.getLineNumber());
				levelCount--;
				if (levelCount <= 0) {
					break;
				}
			}
		}
	}
}

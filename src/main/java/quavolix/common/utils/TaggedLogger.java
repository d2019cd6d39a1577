/*
 * Debug logger that writes each message once per registered tag, prefixed by the first tag added.
 */
package quavolix.common.utils;

import android.util.Log;

import java.util.HashSet;
import java.util.Set;

import quavolix.common.debugs.DebugFlags;

public final class TaggedLogger {
    private static final boolean DEBUG = DebugFlags.isEnabled();
    private Set<String> tags = new HashSet<String>();
    private boolean showPrefix = true;
    private String tagPrefix;
    private boolean enabled = true;
    private long lastTime = -1;

    private TaggedLogger() {
    }

    /**
     * Tags are the simple class names. With no classes there are no tags, and log writes nothing.
     */
    public TaggedLogger(Class<?>... clazzes) {
        for (Class<?> clazz : clazzes) {
            addTag(clazz.getSimpleName());
        }
    }

    public TaggedLogger addTag(String tag) {
        if (tagPrefix == null) {
            tagPrefix = tag;
        }
        tags.add(tag);
        return this;
    }

    public TaggedLogger setEnabled(boolean enabled) {
        this.enabled = enabled;
        return this;
    }

    private boolean isEnabled() {
        return enabled;
    }

    public TaggedLogger log(String content) {
        if (!isEnabled())
            return this;
        // For classes A and B, message x is logged as "[A]: A->x" under A and as "[B]: A->x" under
        // B; the HashSet gives no fixed order.
        for (String tag : tags) {
            Log.d(
                    tag,
                    "[" + tag + "]: " + (showPrefix ? (tagPrefix + "->") : "")
                            + content);
        }
        return this;
    }
}

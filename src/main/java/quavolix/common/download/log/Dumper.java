package quavolix.common.download.log;

import android.util.Log;

/**
 * Collects a task's detailed log lines and writes them out together on flush; NONE keeps nothing.
 */
public class Dumper {
    public static final Dumper NONE = new Dumper(true);

    private final boolean muted;
    private final StringBuilder lines = new StringBuilder();

    public Dumper() {
        this(false);
    }

    private Dumper(boolean muted) {
        this.muted = muted;
    }

    public boolean isMuted() {
        return muted;
    }

    public synchronized void dump(String msg) {
        if (!muted) {
            lines.append(msg).append('\n');
        }
    }

    public synchronized void flush() {
        if (lines.length() > 0) {
            Log.d("Download", lines.toString());
            lines.setLength(0);
        }
    }
}

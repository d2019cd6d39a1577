/*
 * Loads and parses one lyric on a worker thread and reports progress to the subclass hook
 * onStateChanged using its own state codes. loadLyric starts a thread that gets a LyricSource for
 * the key from LyricSourceCache and registers this loader as its listener. Source state changes
 * come back through onSourceChanged, which maps them to loader states. Once the source has a
 * usable path, onSourceChanged builds the lyric with LyricManager. After the state becomes
 * STATE_RELEASED, applyState ignores every later change, so cancel2 stops further callbacks.
 */
package com.lordaren.karaoketv.lyric;

import android.text.TextUtils;
import android.util.Log;

import com.lordaren.karaoketv.lyric.line.LyricManager;
import com.lordaren.karaoketv.lyric.line.LyricResult;
import com.lordaren.karaoketv.lyric.source.LyricSource;
import com.lordaren.karaoketv.lyric.source.LyricSourceCache;
import com.lordaren.karaoketv.lyric.source.SourceListener;

public abstract class LyricLoader implements SourceListener {
    public static final int STATE_ERROR_LOAD_FILE2 = 30;
    public static final int STATE_IDLE = 0;
    public static final int STATE_LOADING = 20;
    public static final int STATE_LOAD_FINISHED = 40;
    public static final int STATE_PARSE_FINISHED_EMPTY = 60;
    public static final int STATE_PARSE_FINISHED_SUCCESS = 70;
    public static final int STATE_PARSING = 50;
    public static final int STATE_RELEASED = 80;
    private final boolean useCache;
    /**
     * Reset to 0 each time a lyric is built successfully.
     */
    public int index = 0;
    private LyricResult lyric;
    public String key;
    private LyricResult uiLyric;
    private int state;
    private LyricSource source;
    /**
     * Delay passed with the last applied state; reapply replays it.
     */
    private int delay;
    /**
     * Static, so parsing is serialized across every loader instance, not only within one.
     */
    private static final Object lock = new Object();

    public LyricLoader(String key, boolean useCache) {
        this.delay = 0;
        this.state = STATE_IDLE;
        this.key = key;
        this.useCache = useCache;
    }

    public LyricLoader(String key) {
        this(key, true);
    }

    private void prepare() {
    }

    /**
     * Detaches from the source and writes the released state directly instead of going through
     * applyState, so the release itself triggers no onStateChanged call.
     */
    public void cancel2() {
        prepare();
        if (this.source != null) {
            this.source.removeListener(this);
        }
        this.state = STATE_RELEASED;
    }

    public int getState() {
        return this.state;
    }

    public void loadLyric(final String candidatePath, final String cachedPath, final String backupPath) {
        // A load starts only from idle or after a load error; calls in any other state, including
        // released, are ignored.
        if (this.state == STATE_IDLE || this.state == STATE_ERROR_LOAD_FILE2) {
            changeState(STATE_LOADING);
            new Thread(new Runnable() {
                @Override
                public void run() {
                    Log.d("LyricLoader", "lyric begin parse");
                    LyricLoader.this.parseLyric(candidatePath, cachedPath, backupPath);
                }
            }).start();
        }
    }

    private void parseLyric(String candidatePath, String cachedPath, String backupPath) {
        int state;
        synchronized (lock) {
            if (TextUtils.isEmpty(this.key)) {
                // An empty key is replaced with the current time in milliseconds, so the source
                // still has a key to match in the cache.
                this.key = System.currentTimeMillis() + "";
            }
            // acquire stores the loader's first path as the source's secondary path, the second as
            // its ui path and the third as its primary path.
            this.source = LyricSourceCache.acquire(this.key, this, this.useCache, candidatePath, cachedPath, backupPath);
            state = this.source.getState();
            // States 0 and 3 mean the source is unloaded or failed, so a load is requested. That
            // load reports back through onSourceChanged on this same thread while the static lock
            // is still held.
            if (state == 0 || state == 3) {
                this.source.requestLoad(this.useCache);
            } else if (state == 2 || state == 4 || state == 5) {
                // In these states the source already has a result, so it is handled directly
                // rather than waiting for a notification.
                handleSourceState();
            }
        }
    }

    public boolean isReady() {
        return this.source != null && (this.source.getState() == 0 || this.source.getState() == 3);
    }

    public LyricResult getLyric() {
        return this.lyric;
    }

    private void changeState(int newState) {
        applyState(newState, 0);
    }

    /**
     * Exceptions and errors thrown by the subclass hook are logged and swallowed so that parsing
     * continues.
     */
    private synchronized void applyState(int newState, int newDelay) {
        if (this.state == STATE_RELEASED) {
            return;
        }
        this.state = newState;
        this.delay = newDelay;
        try {
            onStateChanged(newDelay);
        } catch (Error e) {
            Log.e("LyricLoader", e.toString());
        } catch (Exception e2) {
            Log.e("LyricLoader", e2.toString());
        }
    }

    private void handleSourceState() {
        if (this.source != null) {
            int state = this.source.getState();
            // Source state 2 becomes LOAD_FINISHED, 3 and 4 become ERROR_LOAD_FILE2 with delays of
            // 1000 and 2000, and 5 starts parsing; any other state is ignored.
            if (state == 2) {
                changeState(STATE_LOAD_FINISHED);
            } else if (state == 3) {
                applyState(STATE_ERROR_LOAD_FILE2, 1000);
            } else if (state == 4) {
                applyState(STATE_ERROR_LOAD_FILE2, 2000);
            } else if (state != 5) {
            } else {
                changeState(STATE_PARSING);
                // cancel2 may run during the onStateChanged call above, so the release is checked
                // again before the build.
                if (this.state == STATE_RELEASED) {
                    return;
                }
                buildLyric();
            }
        }
    }

    private void buildLyric() {
        LyricManager manager = LyricManager.getInstance();
        LyricSource lyricSource = this.source;
        boolean hasPrimary = true;
        // Builds the main lyric; the third flag is true only when the source found its secondary
        // file.
        this.lyric = manager.createLyric(lyricSource, false, lyricSource != null && lyricSource.isLocal(), false);
        Log.d("LyricLoader", "lyric :" + this.lyric);
        // A null result ends in STATE_PARSE_FINISHED_EMPTY and leaves uiLyric as it was.
        if (this.lyric == null) {
            changeState(STATE_PARSE_FINISHED_EMPTY);
            return;
        }
        Log.d("LyricLoader", "lyric.getUILineSize :" + this.lyric.getUILineSize());
        if (this.state == STATE_RELEASED) {
            return;
        }
        // Cleared first so that a lyric from an earlier build is not kept when the primary file is
        // absent.
        this.uiLyric = null;
        LyricSource lyricSource2 = this.source;
        if (lyricSource2 == null || !lyricSource2.isPrimaryExists()) {
            hasPrimary = false;
        }
        if (hasPrimary) {
            LyricManager uiManager = LyricManager.getInstance();
            LyricSource lyricSource3 = this.source;
            // A second lyric is built from the same source with both trailing flags true, but only
            // when the source confirmed a primary file.
            this.uiLyric = uiManager.createLyric(lyricSource3, false, true, true);
        }
        if (this.state == STATE_RELEASED) {
            return;
        }
        this.index = 0;
        Log.d("LyricLoader", "lyric parse success:" + this.lyric.getUILineSize());
        changeState(STATE_PARSE_FINISHED_SUCCESS);
    }

    @Override
    public void onSourceChanged() {
        handleSourceState();
    }

    protected abstract void onStateChanged(int delay);

    /**
     * Calls the hook again with the stored delay without changing state; unlike applyState, it
     * also runs after release and does not catch exceptions.
     */
    public void reapply() {
        onStateChanged(this.delay);
    }
}

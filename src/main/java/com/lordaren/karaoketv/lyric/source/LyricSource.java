/*
 * Holds one lyric's candidate file paths under a key and checks which of them exist on disk. It
 * moves through integer states and notifies registered listeners on every setState. requestLoad
 * runs the file check only from the none or failed state. A found secondary path sets state 5 with
 * local true; otherwise an existing ui path sets state 5 with local false; if neither exists,
 * state 3 is set. Listeners are called synchronously, on the thread that changed the state.
 */
package com.lordaren.karaoketv.lyric.source;

import android.util.Log;

import com.lordaren.karaoketv.lyric.LyricTextUtils;

import java.io.File;
import java.util.ArrayList;

public class LyricSource {
    public static final int HAS_CANDIDAET_PATH_STATE = 5;
    public static final int LOAD_FAILED_STATE = 3;
    public static final int LOAD_WAIT_STATE = 1;
    public static final int NONE_STATE = 0;
    private String primary;
    private String ui;
    private String secondary;
    private String key;
    private String candidatePath;
    /**
     * Guarded by lock, not by the instance monitor that requestLoad uses.
     */
    private final ArrayList<SourceListener> listeners;
    private final Object lock = new Object();
    private int state = 0;
    private boolean loaded = false;
    private boolean local;
    private boolean primaryExists;
    private long loadTime = 0;
    private String cachedPath;
    private String backupPath;

    public LyricSource(String key) {
        this.key = key;
        listeners = new ArrayList<>();
    }

    public int getState() {
        return this.state;
    }

    /**
     * Each call notifies every listener before returning, even when the value is unchanged.
     */
    public void setState(int state) {
        this.state = state;
        notifyListeners();
    }

    public boolean isLocal() {
        return local;
    }

    public boolean isPrimaryExists() {
        return primaryExists;
    }

    /**
     * Only drops listeners; paths and state are kept.
     */
    public void release() {
        clearListeners();
    }

    public String getPrimary() {
        if (this.primary != null) {
            return primary;
        }
        return null;
    }

    public String getSecondary() {
        if (this.secondary != null) {
            return secondary;
        }
        return null;
    }

    public void setSecondary(String secondary) {
        this.secondary = secondary;
    }

    public void setPrimary(String primary) {
        this.primary = primary;
    }

    public void setUi(String ui) {
        this.ui = ui;
    }

    public String getCandidatePath() {
        return candidatePath;
    }

    public String getCachedPath() {
        return cachedPath;
    }

    public String getUi() {
        if (this.ui != null) {
            return ui;
        }
        return null;
    }

    public String getBackupPath() {
        return backupPath;
    }

    /**
     * Sources match by key alone; a null key matches nothing.
     */
    public boolean matches(LyricSource lyricSource) {
        return lyricSource != null && this.key != null && this.key.equals(lyricSource.key);
    }

    /**
     * Loading starts only from NONE_STATE or LOAD_FAILED_STATE; in any other state the call does
     * nothing, so repeated requests do not reload.
     */
    public synchronized void requestLoad(boolean useCache) {
        if (this.state == NONE_STATE) {
            this.state = LOAD_WAIT_STATE;
            // The wait state is set without notifying listeners; the file check then sets the
            // final state and notifies.
            loadFromFile();
        } else if (this.state == LOAD_FAILED_STATE) {
            this.state = LOAD_WAIT_STATE;
            loadFromFile();
        }
    }

    private boolean loadFromFile() {
        Log.d("LyricLoadObject", "lyric begin loadFromFile");
        boolean primaryFound = false;
        String primaryPath = getPrimary();
        // The primary path only decides primaryExists and never selects the state by itself.
        if (!LyricTextUtils.isNullOrEmpty(primaryPath) && new File(primaryPath).exists()) {
            this.primary = primaryPath;
            primaryFound = true;
        }
        String secondaryPath = getSecondary();
        boolean secondaryFound = secondaryPath != null && new File(secondaryPath).exists();
        if (secondaryFound) {
            this.secondary = secondaryPath;
        }
        // The secondary file takes precedence: its presence marks the source local, records
        // whether the primary exists, and reports state 5 even if the ui file is absent.
        if (secondaryFound) {
            this.local = true;
            this.primaryExists = primaryFound;
            setState(HAS_CANDIDAET_PATH_STATE);
            return true;
        }
        // fall back to the ui path when the secondary path is missing
        String uiPath = getUi();
        if (uiPath != null && new File(uiPath).exists()) {
            this.ui = uiPath;
            // primaryExists keeps its earlier value on this branch.
            this.local = false;
            setState(HAS_CANDIDAET_PATH_STATE);
            return true;
        }
        setState(LOAD_FAILED_STATE);
        return false;
    }

    public boolean addListener(SourceListener sourceListener) {
        synchronized (this.lock) {
            // Null and duplicate listeners are rejected and reported with false.
            if (sourceListener == null || this.listeners.contains(sourceListener)) {
                return false;
            }
            this.listeners.add(sourceListener);
            return true;
        }
    }

    public boolean removeListener(SourceListener sourceListener) {
        synchronized (this.lock) {
            if (sourceListener == null || !this.listeners.contains(sourceListener)) {
                return false;
            }
            this.listeners.remove(sourceListener);
            return true;
        }
    }

    private void notifyListeners() {
        synchronized (this.lock) {
            // Listeners run while lock is held, so another thread adding or removing listeners
            // blocks until this loop ends.
            for (int i = 0; i < this.listeners.size(); i++) {
                this.listeners.get(i).onSourceChanged();
            }
        }
    }

    public void clearListeners() {
        synchronized (this.lock) {
            this.listeners.clear();
        }
    }

    public boolean isLoaded() {
        return this.loaded;
    }
}

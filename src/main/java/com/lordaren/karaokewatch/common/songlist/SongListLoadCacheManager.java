/*
 * Pages are requested through loadFirstPage or loadNextPage. A subclass delivers the outcome to
 * every registered listener through notifyDataLoadSuccess or notifyDataLoadError, on whatever
 * thread it calls them from. This base never changes loading or songs itself. Because the listener
 * list is copy-on-write, a listener may remove itself during a notification.
 */
package com.lordaren.karaokewatch.common.songlist;

import com.lordaren.lib_log.LogManager;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Holds the loaded items and the listeners. Subclasses load the data and decide through loadPage
 * what the loading flag becomes.
 */
public abstract class SongListLoadCacheManager<T> {

    protected final List<T> songs = new CopyOnWriteArrayList<>();
    protected final List<DataLoadListener> listeners = new CopyOnWriteArrayList<>();
    /**
     * isLoading returns this flag unchanged; subclasses are the only writers.
     */
    protected boolean loading = false;

    public interface DataLoadListener<T> {
        void onLoadSuccess(List<T> songList, boolean hasMore);

        void onLoadError(String errMsg, boolean isSilent);
    }

    public void addListener(DataLoadListener listener) {
        // contains compares with equals, so a listener equal to one already registered is not
        // added again.
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeListener(DataLoadListener listener) {
        if (listener != null) {
            listeners.remove(listener);
        }
    }

    public boolean isLoading(){
        return loading;
    }

    public void loadFirstPage() {
        loadPage(true);
    }

    public void loadNextPage() {
        loadPage(false);
    }

    /**
     * loadFirstPage and loadNextPage only forward here.
     */
    protected abstract void loadPage(boolean isFirstPage);

    protected void notifyDataLoadSuccess(List<T> songList, boolean hasMore) {
        // Iterates over a snapshot of the list, so listeners added or removed during the loop do
        // not change this round.
        for (DataLoadListener listener : listeners) {
            LogManager.error("SongListLoadCacheManager", "notifyDataLoadSuccess Listener: " + listener);
            if (listener != null) {
                listener.onLoadSuccess(songList, hasMore);
            }
        }
    }

    protected void notifyDataLoadError(String errMsg, boolean isSilent) {
        LogManager.error("SongListLoadCacheManager", "notifyDataLoadError msg: " + errMsg);
        for (DataLoadListener listener : listeners) {
            LogManager.error("SongListLoadCacheManager", "notifyDataLoadError Listener: " + listener);
            if (listener != null) {
                listener.onLoadError(errMsg, isSilent);
            }
        }
    }

}

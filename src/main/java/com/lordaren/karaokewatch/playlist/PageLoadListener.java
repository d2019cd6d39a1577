package com.lordaren.karaokewatch.playlist;

public interface PageLoadListener {

    /**
     * call when loaded [index:index + count)
     * @param index - first appended index
     * @param count - total appended length
     */
    void onItemsAppended(int index, int count);

    void onLoadFailed(Throwable th);

    /**
     * Sent once all items are loaded, or on registration after that.
     */
    void onLoadFinished();
}

// Stand-in for the maker's log SDK internals (not served): the tag the app's logs are filed under.
package com.tencent.mtt.log.internal.request;

public class LogTagStore {
    private static volatile String logTag;

    public static void setLogTag(String tag) {
        logTag = tag;
    }
}

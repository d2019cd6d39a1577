// Stand-in for the maker's log SDK internals (not served): what one log upload takes along.
package com.tencent.mtt.log.internal.request;

import java.util.List;
import java.util.Map;

public class UploadRequest {
    /** how many of the newest log files go along */
    public int logCount;
    public Map params;
    public int mode = 7;
    public boolean encrypt;
    public List tagList;
    public boolean forceUpload;
    private String name;
    private List tags;

    public UploadRequest(int logCount) {
        this.logCount = logCount;
    }

    public static String getParam(Map params, String key) {
        Object value = params.get(key);
        return value == null ? "" : value.toString();
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void setTags(List tags) {
        this.tags = tags;
    }
}

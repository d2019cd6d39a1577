/*
 * Builds the search.search request for one page of song results and keeps the key and page index
 * for callers; generateSearchId makes a numeric id for a new search.
 */
package com.lordaren.karaokewatch.module.search;

import com.tencent.wns.request.Request;
import com.lordaren.base.common.a.UserManager;

import java.math.BigDecimal;
import java.util.Calendar;

import search.SearchReq;

public class SearchRequest extends Request {
    private static final String CMD_ID = "search.search";

    private String searchKey = "";
    private int mIndex = 0;

    public SearchRequest(String key, int index, int count, String searchId, boolean _simplified_chinese) {
        super(CMD_ID, UserManager.getInstance().getUid(), null);
        this.searchKey = key;
        this.mIndex = index;

        // The last argument is 1 when _simplified_chinese is false and 0 when it is true.
        req = new SearchReq(key, index, count, searchId, !_simplified_chinese ? 1 : 0);
    }

    public int getIndex() {
        return mIndex;
    }

    public String getSearchKey() {
        return searchKey;
    }

    public static String generateSearchId() {
        String searchId = "3";
        Calendar end = Calendar.getInstance();
        Calendar start = Calendar.getInstance();
        int yearNum = Calendar.getInstance().get(Calendar.YEAR);
        start.set(yearNum, 0, 1, 0, 0, 0);
        // Whole seconds since midnight on January 1 of the current year, by the local calendar.
        long intervalSec = (end.getTimeInMillis() - start.getTimeInMillis()) / 1000;
        long uid = UserManager.getInstance().getCurrentUid();
        int omgid_flag = 3;
        if (uid == 0) {
            omgid_flag = 2;
        }

        BigDecimal bdSeconds = BigDecimal.valueOf(intervalSec);
        BigDecimal bdBase = BigDecimal.valueOf(4294967296L);
        BigDecimal bdUid = BigDecimal.valueOf(uid);
        BigDecimal bdAnd = BigDecimal.valueOf(10);
        BigDecimal bdOther = BigDecimal.valueOf(omgid_flag);
        try {
            // The id is (seconds * 4294967296 + uid) * 10 + flag, so its last digit is the flag;
            // for example 100 seconds with uid 0 give 4294967296002. If this throws, the default
            // "3" is returned.
            searchId = "" + bdSeconds.multiply(bdBase).add(bdUid).multiply(bdAnd).add(bdOther);
        } catch (Exception e) {
            //ignore
        }
        return searchId;
    }
}

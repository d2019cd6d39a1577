/*
 * Builds image URLs: album covers from a configurable prefix, and user avatars from a fixed
 * pattern.
 */
package com.lordaren.karaokewatch.module.quiz;

import android.text.TextUtils;

import com.lordaren.base.common.ServiceLocator;
import com.lordaren.lib_log.LogManager;

public class ImageUrls {
    public static String getAlbumUrlPrefix() {
        return ServiceLocator.getConfig().getStringOrDefault("Url", "AlbumUrlPrefixNew", "http://y.gtimg.cn/music/photo_new/T002");
    }

    /**
     * With size 300 and albumMid "abc", the result is prefix + strId + "R300x300M000abc.jpg"; a
     * null strId adds nothing, and an empty albumMid gives null.
     */
    public static String getAlbumCoverUrl(String albumMid, String strId, int size) {
        if (TextUtils.isEmpty(albumMid)) {
            return null;
        }

        if (strId == null) {
            strId = "";
        }
        return getAlbumUrlPrefix() + strId + "R" + size + "x" + size + "M000" + albumMid + ".jpg";
    }

    public static String getUserHeaderUrl(String uid, long versionName) {
        // The uid fills both path segments, and versionName becomes the t query value.
        String url = String.format("http://shp.qlogo.cn/ttsing/%1$s/%2$s/0?t=%3$d", uid, uid, versionName);
        LogManager.debug("UserHeaderURL", "getUserHeaderURL:" + url);
        return url;
    }
}

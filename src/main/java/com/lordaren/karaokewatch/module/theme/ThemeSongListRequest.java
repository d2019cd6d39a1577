/*
 * Builds a "diange.get_songs_by_theme" request sent as the current user. Its GetSongsByThemeReq
 * body carries the theme, start index, page size and timestamp.
 */
package com.lordaren.karaokewatch.module.theme;

import com.tencent.wns.request.Request;
import com.lordaren.base.common.a.UserManager;

import braneno.GetSongsByThemeReq;

public class ThemeSongListRequest extends Request {

    public ThemeSongListRequest(int theme, int index, int limit, long timeStamp) {
        super("diange.get_songs_by_theme", UserManager.getInstance().getUid(), null);

        GetSongsByThemeReq req = new GetSongsByThemeReq();
        req.iIndex = index;
        req.iLimit = limit;
        req.lTimeStamp = timeStamp;
        req.iTheme = theme;

        this.req = req;
    }
}

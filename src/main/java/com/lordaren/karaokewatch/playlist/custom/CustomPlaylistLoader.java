/*
 * Specializes the page loader for customized playlists: it turns a page number into an
 * offset-based request carrying the playlist id and the last server timestamp, and turns each
 * response into CustomPlaylistItem wrappers while recording the server's timestamp and total.
 */
package com.lordaren.karaokewatch.playlist.custom;

import quavolix.common.utils.Logger;

import com.lordaren.karaokewatch.playlist.PageLoader;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

import norvozo.GetCustomizePlaylistReq;
import norvozo.GetCustomizePlaylistRsp;
import norvozo.SongInfo;

public class CustomPlaylistLoader extends PageLoader<
        GetCustomizePlaylistReq,
        GetCustomizePlaylistRsp,
        CustomPlaylistItem
        > {

    private static final Logger.TagLogger LOG = Logger.tag("CustomPlayListLoader");

    @Override
    protected GetCustomizePlaylistReq onItemsAppended(int page, int size) {
        return buildRequest(page, size);
    }

    public CustomPlaylistLoader(int playlistId) {
        super(playlistId);
    }

    protected GetCustomizePlaylistReq buildRequest(int page, int size) {
        GetCustomizePlaylistReq req = new GetCustomizePlaylistReq();
        // The offset is page times size, so page 2 with size 10 asks for items from index 20.
        req.uIndex = page * size;
        req.uNum = size;
        req.uPlaylistId = getPlaylistId();
        req.uTimestamp = getTimeStamp();
        return req;
    }

    @Override
    protected Collection<CustomPlaylistItem> parseResponse(GetCustomizePlaylistRsp rsp) {
        // Stored before parsing so the next request carries the newest stamp.
        setTimeStamp(rsp.uTimestamp);
        // This empty list is returned when the response has no song list or no songs, which tells
        // the page loader to finish.
        List<CustomPlaylistItem> items = Collections.emptyList();
        if (rsp.stSongList != null) {
            setTotal(rsp.stSongList.uTotal);
            if (rsp.stSongList.vctSongInfo != null && rsp.stSongList.vctSongInfo.size() > 0) {
                LOG.log("onInflateResponse rsp.stSongList.vctSongInfo。size = " + rsp.stSongList.vctSongInfo.size());
                items = new ArrayList<CustomPlaylistItem>();
                for (SongInfo songInfo: rsp.stSongList.vctSongInfo) {
                    LOG.log("inflate jce name " + songInfo.strSongName);
                    items.add(new CustomPlaylistItem(songInfo));
                }

            }
        }
        return items;
    }

    @Override
    protected String getCommand() {
        // Command name sent with every request from this loader.
        return "tv.customize_playlist";
    }
}

/*
 * Copies song fields from accompaniment, playlist, library and search records into new
 * SongInfoModel objects. Each converter sets the song type, mid, album mid, song name and singer
 * name. A null input gives null, and the inputs are only read. The converters differ in two ways:
 * the song type they write (0 or 8) and which source field supplies the mid.
 */
package com.lordaren.karaokewatch.module.quiz;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import privinix.support.model.song.SongInfoModel;

import braneno.SongInfo;

import caltaria.AccompanyItem;

import com.lordaren.karaokewatch.playlist.PlaylistItem2;

public class SongInfoConverter {
    /**
     * Sets song type 0 and takes the mid from strMid.
     */
    public static SongInfoModel toSongInfoModel(AccompanyItem accompanyItem) {
        if (accompanyItem == null) {
            return null;
        }

        SongInfoModel model = new SongInfoModel();
        model.setSongType(0);
        model.setMid(accompanyItem.strMid);
        model.setAlbumMid(accompanyItem.strAlbumMid);
        model.setName(accompanyItem.strSongName);
        model.setSingerName(accompanyItem.strSingerName);

        return model;
    }

    /**
     * The result keeps the list order. A null element throws NullPointerException when its fields
     * are read, and the same holds for every list converter here.
     */
    public static ArrayList<SongInfoModel> toSongInfoModelList(List<AccompanyItem> accompanyItemList) {
        if (accompanyItemList == null) {
            return null;
        }

        ArrayList<SongInfoModel> listModels = new ArrayList<>();
        for (AccompanyItem accompanyItem : accompanyItemList) {
            SongInfoModel model = new SongInfoModel();
            model.setSongType(0);
            model.setMid(accompanyItem.strMid);
            model.setAlbumMid(accompanyItem.strAlbumMid);
            model.setName(accompanyItem.strSongName);
            model.setSingerName(accompanyItem.strSingerName);
            listModels.add(model);
        }
        return listModels;
    }

    /**
     * This does the same as toSongInfoModelList, but for a CopyOnWriteArrayList; its for-each
     * walks a snapshot, so writes made during the loop do not show up in this result.
     */
    public static ArrayList<SongInfoModel> toSongInfoModelCopyList(CopyOnWriteArrayList<AccompanyItem> accompanyItemList) {
        if (accompanyItemList == null) {
            return null;
        }

        ArrayList<SongInfoModel> listModels = new ArrayList<>();
        for (AccompanyItem accompanyItem : accompanyItemList) {
            SongInfoModel model = new SongInfoModel();
            model.setSongType(0);
            model.setMid(accompanyItem.strMid);
            model.setAlbumMid(accompanyItem.strAlbumMid);
            model.setName(accompanyItem.strSongName);
            model.setSingerName(accompanyItem.strSingerName);
            listModels.add(model);
        }
        return listModels;
    }

    /**
     * The mid comes from strPriviNixMid here, whereas AccompanyItem supplies strMid.
     */
    public static SongInfoModel fromKtvSongInfo(SongInfo songInfo) {
        // Sets song type 0.
        if (songInfo == null) {
            return null;
        }

        SongInfoModel songItemModel = new SongInfoModel();
        songItemModel.setSongType(0);
        songItemModel.setMid(songInfo.strPriviNixMid);
        songItemModel.setAlbumMid(songInfo.strAlbumMid);
        songItemModel.setName(songInfo.strSongName);
        songItemModel.setSingerName(songInfo.strSingerName);
        return songItemModel;
    }

    /**
     * Writes song type 8, and the mid comes from getPriviNixMid.
     */
    public static ArrayList<SongInfoModel> toSongItemModels(ArrayList<PlaylistItem2> playlistItemList) {
        if (playlistItemList == null) {
            return null;
        }

        ArrayList<SongInfoModel> listModels = new ArrayList<>();
        for (PlaylistItem2 playlistItem : playlistItemList) {
            SongInfoModel model = new SongInfoModel();
            model.setSongType(8);
            model.setMid(playlistItem.getPriviNixMid());
            model.setAlbumMid(playlistItem.getAlbumMid());
            model.setSingerName(playlistItem.getSingerName());
            model.setName(playlistItem.getSongName());
            listModels.add(model);
        }
        return listModels;
    }

    /**
     * This matches toSongItemModels except that it writes song type 0.
     */
    public static ArrayList<SongInfoModel> toSongModels(ArrayList<PlaylistItem2> playlistItemList) {
        if (playlistItemList == null) {
            return null;
        }

        ArrayList<SongInfoModel> listModels = new ArrayList<>();
        for (PlaylistItem2 playlistItem : playlistItemList) {
            SongInfoModel model = new SongInfoModel();
            model.setSongType(0);
            model.setMid(playlistItem.getPriviNixMid());
            model.setAlbumMid(playlistItem.getAlbumMid());
            model.setSingerName(playlistItem.getSingerName());
            model.setName(playlistItem.getSongName());
            listModels.add(model);
        }
        return listModels;
    }

    /**
     * This matches toSongInfoModelCopyList except that it writes song type 8.
     */
    public static ArrayList<SongInfoModel> toSongItemModelList(CopyOnWriteArrayList<AccompanyItem> accompanyItemList) {
        if (accompanyItemList == null) {
            return null;
        }

        ArrayList<SongInfoModel> listModels = new ArrayList<>();
        for (AccompanyItem accompanyItem : accompanyItemList) {
            SongInfoModel model = new SongInfoModel();
            model.setSongType(8);
            model.setMid(accompanyItem.strMid);
            model.setAlbumMid(accompanyItem.strAlbumMid);
            model.setSingerName(accompanyItem.strSingerName);
            model.setName(accompanyItem.strSongName);
            listModels.add(model);
        }
        return listModels;
    }

    /**
     * Reads strPriviNixMid, as fromKtvSongInfo does, and sets song type 0.
     */
    public static SongInfoModel fromSearchSongInfo(search.SongInfo searchSongInfo) {
        if (searchSongInfo == null) {
            return null;
        }

        SongInfoModel songItemModel = new SongInfoModel();
        songItemModel.setSongType(0);
        songItemModel.setMid(searchSongInfo.strPriviNixMid);
        songItemModel.setAlbumMid(searchSongInfo.strAlbumMid);
        songItemModel.setName(searchSongInfo.strSongName);
        songItemModel.setSingerName(searchSongInfo.strSingerName);
        return songItemModel;
    }
}

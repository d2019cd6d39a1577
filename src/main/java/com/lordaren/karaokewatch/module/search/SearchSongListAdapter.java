/*
 * Feeds song rows into a RecyclerView from its own list of SongInfo. setData replaces that list
 * and addData appends to it, while the caller issues the matching notify call. Each row is a
 * SongItemView showing the song and singer names. Tapping a row opens playback for that song and
 * reports the click.
 */
package com.lordaren.karaokewatch.module.search;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.lordaren.karaokewatch.common.reporter.Reporter;
import com.lordaren.karaokewatch.module.play.PlayEnterUtil;
import com.lordaren.karaokewatch.module.quiz.SongInfoConverter;
import com.lordaren.karaokewatch.view.SongItemView;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import search.SongInfo;

public class SearchSongListAdapter extends RecyclerView.Adapter<SearchSongListAdapter.MyHolder> {
    /**
     * The adapter owns this list; the caller's songs are copied in with addAll, so later changes
     * to the caller's list are not seen here.
     */
    private final CopyOnWriteArrayList<SongInfo> songInfos = new CopyOnWriteArrayList<>();

    public static class MyHolder extends RecyclerView.ViewHolder {
        public MyHolder(View itemView) {
            super(itemView);
        }
    }

    public void setData(List<SongInfo> data) {
        songInfos.clear();
        if (data != null) {
            songInfos.addAll(data);
        }
    }

    public void addData(List<SongInfo> data) {
        if (data != null) {
            songInfos.addAll(data);
        }
    }

    @Override
    public MyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyHolder(new SongItemView(parent.getContext()));
    }


    @Override
    public void onBindViewHolder(MyHolder holder, int position) {
        // Positions outside the list leave the holder untouched rather than throwing.
        if (songInfos.size() > position && position >= 0) {
            SongInfo songInfo = songInfos.get(position);
            if (holder.itemView instanceof SongItemView) {
                ((SongItemView) holder.itemView).setTitle(songInfo.strSongName);
                ((SongItemView) holder.itemView).setSubTitle(songInfo.strSingerName);
            }
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The bound SongInfo is converted to the play module's form and passed with
                    // the fixed arguments 5 and false.
                    PlayEnterUtil.enterPlayAndFinish(v.getContext(), SongInfoConverter.fromSearchSongInfo(songInfo), 5, false);
                    Reporter.getInstance().loginReporter.reportSearchSongClick();
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return songInfos.size();
    }
}

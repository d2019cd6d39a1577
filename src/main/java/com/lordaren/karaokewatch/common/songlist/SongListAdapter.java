/*
 * Shows SongInfo items as SongItemView rows, with an optional header view at position 0. View type
 * 0 is the header and 1 is a song. With a header set, each adapter position is one past its song
 * index, so getItemCount adds one and onBindViewHolder subtracts one. Tapping a row opens playback
 * of that song on the top activity. Neither setSongs nor appendSongs notifies the adapter, so
 * callers must do so after changing the list.
 */
package com.lordaren.karaokewatch.common.songlist;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.lordaren.karaokewatch.module.play.PlayEnterUtil;
import com.lordaren.karaokewatch.module.quiz.SongInfoConverter;
import com.lordaren.karaokewatch.view.SongItemView;

import quavolix.common.app.AppRuntime;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import braneno.SongInfo;

public class SongListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Copy-on-write list: each setSongs or appendSongs call copies the backing array.
     */
    private final CopyOnWriteArrayList<SongInfo> songs = new CopyOnWriteArrayList<>();
    private View headerView;

    /**
     * The header changes the item count and every position, so set it before attaching the adapter
     * or follow it with a full refresh.
     */
    public void setHeaderView(View view) {
        headerView = view;
    }

    public void setSongs(List<SongInfo> songs) {
        // Passing null leaves the list empty.
        this.songs.clear();
        if (songs != null) {
            this.songs.addAll(songs);
        }
    }

    public void appendSongs(List<SongInfo> songs) {
        if (songs != null) {
            this.songs.addAll(songs);
        }
    }

    public static class HeaderViewHolder extends RecyclerView.ViewHolder {
        public HeaderViewHolder(View itemView) {
            super(itemView);
        }
    }

    public static class SongViewHolder extends RecyclerView.ViewHolder {
        public SongViewHolder(View itemView) {
            super(itemView);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 0) {
            // Type 0 only occurs while headerView is non-null, because getItemViewType returns 0
            // only in that case.
            return new HeaderViewHolder(headerView);
        }
        return new SongViewHolder(new SongItemView(parent.getContext()));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (getItemViewType(position) == 0) {
            return;
        }
        if (headerView != null) {
            // For example, with a header, adapter position 3 binds songs.get(2).
            position--;
        }
        // A position outside the current list skips binding, and the view keeps whatever it showed
        // before.
        if (songs.size() > position && position >= 0) {
            SongInfo song = songs.get(position);
            if (holder.itemView instanceof SongItemView) {
                ((SongItemView) holder.itemView).setTitle(song.strSongName);
                ((SongItemView) holder.itemView).setSubTitle(song.strSingerName);
            }
            // The listener is replaced on every bind, so a recycled view opens the song it now
            // shows.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    PlayEnterUtil.enterPlay(AppRuntime.getInstance().getTopActivity(), SongInfoConverter.fromKtvSongInfo(song));
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        if (headerView != null) {
            return songs.size() + 1;
        }
        return songs.size();
    }

    @Override
    public int getItemViewType(int position) {
        if (headerView != null && position == 0) {
            return 0;
        }
        return 1;
    }
}

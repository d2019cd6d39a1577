/*
 * Shows one favourites list in a RecyclerView: songs or listen-books, depending on mode, with an
 * optional header row at position 0. The adapter keeps its own copy of the items, filled by
 * setItems and addItems, and each bound row wires delete, open and sing actions. A delete sends a
 * control request. When the reply comes, the item is dropped from items, a redraw is posted to the
 * main handler, OnEmptyListener fires if the list is now empty, and the song is removed from the
 * matching shared data manager. Opening a row plays the whole list from the tapped row.
 */
package com.lordaren.karaokewatch.module.favourite;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.tencent.wns.request.Request;
import com.tencent.wns.request.RequestListener;
import com.tencent.wns.request.Response;
import com.lordaren.base.common.ServiceLocator;
import com.lordaren.karaokewatch.common.reporter.Reporter;
import com.lordaren.karaokewatch.common.songlist.SongListAdapter;
import com.lordaren.karaokewatch.module.favourite.request.BookCtrlRequest;
import com.lordaren.karaokewatch.module.favourite.request.FavCtrlRequest;
import com.lordaren.karaokewatch.module.play.PlayEnterUtil;
import com.lordaren.karaokewatch.module.play.monitor.AntiAddictionCounter;
import com.lordaren.karaokewatch.module.play.player.output.PlayExecutor;
import com.lordaren.karaokewatch.module.quiz.SongInfoConverter;
import com.lordaren.karaokewatch.view.SongItemView;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import quavolix.common.app.AppRuntime;
import privinix.support.utils.MusicToast;

import caltaria.AccompanyItem;

class FavSongAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private View headerView;
    /**
     * Copy-on-write list: the delete callbacks remove from it, and any loop over it reads a
     * snapshot, so a removal never throws ConcurrentModificationException during iteration.
     */
    private final CopyOnWriteArrayList<AccompanyItem> items = new CopyOnWriteArrayList<>();
    /**
     * Song-favourites mode by default; the bind and click code treat any other value as
     * listen-book mode.
     */
    private int mode = FavSongListActivity.TYPE_COLLECT;

    public void setHeaderView(View headerView) {
        this.headerView = headerView;
    }

    /**
     * Replaces the content, and a null list leaves the adapter empty; neither this method nor
     * addItems notifies the RecyclerView, so the caller has to do that afterwards.
     */
    public void setItems(List<AccompanyItem> song) {
        items.clear();
        if (song != null) {
            items.addAll(song);
        }
    }

    public void addItems(List<AccompanyItem> song) {
        if (song != null) {
            items.addAll(song);
        }
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    private OnEmptyListener emptyListener;

    public void setEmptyListener(OnEmptyListener emptyListener) {
        this.emptyListener = emptyListener;
    }

    // view type 0 is the header, 1 is a song item
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // getItemViewType returns 0 only when headerView is set, so the header holder always wraps
        // a non-null view.
        if (viewType == 0) {
            return new SongListAdapter.HeaderViewHolder(headerView);
        } else {
            return new SongListAdapter.SongViewHolder(new SongItemView(parent.getContext()));
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (getItemViewType(position) == 0) {
            return;
        }
        // Shifts past the header, so adapter position 1 maps to items index 0 when a header is
        // shown.
        if (headerView != null) position--;

        // Positions outside items are skipped, and the recycled view keeps whatever it showed
        // before.
        if (items.size() > position && position >= 0) {
            AccompanyItem item = items.get(position);
            if (holder.itemView instanceof SongItemView) {
                ((SongItemView) holder.itemView).setTitle(item.strSongName);
                ((SongItemView) holder.itemView).setSubTitle(item.strSingerName);
                // Song mode shows the sing button and the subtitle under a one-line title;
                // listen-book mode hides both and lets the title wrap.
                if (mode == FavSongListActivity.TYPE_COLLECT) {
                    ((SongItemView) holder.itemView).setKaraokeVisibility(View.VISIBLE);
                    ((SongItemView) holder.itemView).setSubTitleVisibility(View.VISIBLE);
                    ((SongItemView) holder.itemView).setTittleMultiline(false);
                } else {
                    ((SongItemView) holder.itemView).setKaraokeVisibility(View.GONE);
                    ((SongItemView) holder.itemView).setSubTitleVisibility(View.GONE);
                    ((SongItemView) holder.itemView).setTittleMultiline(true);
                }
                ((SongItemView) holder.itemView).setDeleteListener(v -> {
                    if (mode == FavSongListActivity.TYPE_COLLECT) {
                        Reporter.getInstance().loginReporter.reportFavDelete(1);
                        // Sends the item's mid with operation 2; the row is removed only once a
                        // reply arrives, while an error only shows a toast and leaves the row in
                        // place.
                        ServiceLocator.getNetwork().sendRequest(new FavCtrlRequest(item.strMid, 2), new RequestListener() {
                            @Override
                            public boolean onReply(Request request, Response response) {
                                // The captured item object is removed, not the position, so the
                                // right entry goes even if rows have moved since binding.
                                items.remove(item);
                                // notifyDataSetChanged is posted to the main handler instead of
                                // being called here, so the RecyclerView is updated on the UI
                                // thread.
                                AppRuntime.getInstance().getMainHandler().post(() -> notifyDataSetChanged());
                                MusicToast.show("删除成功～");
                                // The size is read right after the removal, so the empty listener
                                // fires once the last row is gone, before the posted redraw runs.
                                if (items.size() == 0) {
                                    if (emptyListener != null) {
                                        emptyListener.onEmpty();
                                    }
                                }
                                // Keeps the shared song cache in step and makes it notify its
                                // listeners with operation 2.
                                FavSongDataManager.instance.delFavSong(item.strMid);
                                return false;
                            }

                            @Override
                            public boolean onError(Request request, int i, String s) {
                                MusicToast.show("操作失败，请检查网络重试～");
                                return false;
                            }
                        });
                    } else {
                        Reporter.getInstance().loginReporter.reportFavDelete(2);
                        // Listen-book deletes follow the same steps with BookCtrlRequest and then
                        // update FavBookDataManager, which notifies no change listeners on delete.
                        ServiceLocator.getNetwork().sendRequest(new BookCtrlRequest(item.strMid, 2), new RequestListener() {
                            @Override
                            public boolean onReply(Request request, Response response) {
                                items.remove(item);
                                AppRuntime.getInstance().getMainHandler().post(() -> notifyDataSetChanged());
                                MusicToast.show("删除成功～");
                                if (items.size() == 0) {
                                    if (emptyListener != null) {
                                        emptyListener.onEmpty();
                                    }
                                }
                                FavBookDataManager.instance.delFavSong(item.strMid);
                                return false;
                            }

                            @Override
                            public boolean onError(Request request, int i, String s) {
                                MusicToast.show("操作失败，请检查网络重试～");
                                return false;
                            }
                        });
                    }
                });
                // Index into items after the header shift, used as the start position in the copy
                // of items made at click time.
                int clickPosition = position;
                ((SongItemView) holder.itemView).setInfoClickListener(v -> {
                    if (mode == FavSongListActivity.TYPE_COLLECT) {
                        Reporter.getInstance().loginReporter.reportFavClick(1);
                        AntiAddictionCounter.restartCount();
                        // 防沉迷检测
                        if (AntiAddictionCounter.isInAntiAddiction()) {
                            AntiAddictionCounter.showAntiAddictionDialog();
                        } else {
                            // Plays the whole current list from the tapped song; the list is
                            // converted when the click happens, not when the row was bound.
                            PlayExecutor.INSTANCE.playList(SongInfoConverter.toSongInfoModelCopyList(items), clickPosition);
                        }
                    } else {
                        Reporter.getInstance().loginReporter.reportFavClick(2);
                        // Listen-books open the play screen for the whole converted list, starting
                        // at the tapped index.
                        PlayEnterUtil.enterPlayList(AppRuntime.getInstance().getTopActivity(), SongInfoConverter.toSongItemModelList(items), clickPosition, 1);
                    }
                });
                ((SongItemView) holder.itemView).setKaraokeListener(v -> {
                    // Singing is offered only in song mode; in listen-book mode a toast is shown
                    // instead.
                    if (mode == FavSongListActivity.TYPE_COLLECT) {
                        Reporter.getInstance().loginReporter.reportFavClick(1);
                        PlayEnterUtil.enterPlay(v.getContext(), SongInfoConverter.toSongInfoModel(item));
                    } else {
                        MusicToast.show("抱歉，这是听书作品，不支持演唱");
                    }
                });
            }
        }
    }

    @Override
    public int getItemCount() {
        // Adds one row for the header when one is set.
        if (headerView != null) {
            return items.size() + 1;
        } else {
            return items.size();
        }
    }

    @Override
    public int getItemViewType(int position) {
        if (headerView != null && position == 0) {
            return 0;
        }
        return 1;
    }

    /**
     * Called from a delete reply once the last item has been removed.
     */
    public interface OnEmptyListener {
        void onEmpty();
    }
}

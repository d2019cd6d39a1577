/*
 * Base screen for song lists. onCreate inflates the shared layout, finds the container, list and
 * empty-text views, and attaches the adapter from createAdapter with a vertical
 * LinearLayoutManager. When the list asks for more through its load-more listener, loadMoreSongs
 * runs. Subclasses supply both hooks and show or hide the empty text with setEmptyVisibility.
 */
package com.lordaren.karaokewatch.common.songlist;

import android.os.Bundle;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lordaren.base.common.d.ViewInflaterFactory;
import com.lordaren.base.view.widget.WRecyclerView;
import com.lordaren.karaokewatch.common.BaseActivity;
import com.tmektv.karaokewatch.R;

public abstract class BaseSongListActivity extends BaseActivity {

    protected FrameLayout containerView;
    private TextView emptyView;
    protected WRecyclerView recyclerView;
    protected RecyclerView.Adapter adapter;
    private LinearLayoutManager layoutManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(ViewInflaterFactory.getInstance().createInflater(this).inflate(R.layout.activity_song_list, null));

        containerView = findViewById(R.id.container);
        recyclerView = findViewById(R.id.recycler_view);
        emptyView = findViewById(R.id.empty_text);
        // createAdapter runs inside super.onCreate, so it cannot use fields that a subclass sets
        // after calling super.onCreate.
        adapter = createAdapter();
        recyclerView.setAdapter(adapter);

        layoutManager = new LinearLayoutManager(getBaseContext(), RecyclerView.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setLoadMoreInterface(new WRecyclerView.LoadMoreListener() {
            @Override
            public void loadMoreData() {
                loadMoreSongs();
            }
        });

        // getEmptyText is read only once here; setEmptyVisibility changes visibility and never the
        // text.
        emptyView.setText(getEmptyText());
    }

    protected void setEmptyVisibility(int visibility) {
        emptyView.setVisibility(visibility);
    }

    protected abstract RecyclerView.Adapter createAdapter();

    protected abstract void loadMoreSongs();

    protected String getEmptyText() {
        return "暂无数据";
    }

}

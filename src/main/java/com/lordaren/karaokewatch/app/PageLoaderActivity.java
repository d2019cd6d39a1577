/*
 * Hosts a PageLoaderAdapter in a full-screen vertical list, handing it over through the launch
 * intent because an adapter object cannot be put into an Intent directly. launch() registers the
 * adapter and starts the activity; onCreate takes it back out, shows it, and passes player state
 * to the adapter's header; onDestroy detaches it from its data source.
 */
package com.lordaren.karaokewatch.app;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lordaren.karaokewatch.common.BaseActivity;
import com.lordaren.karaokewatch.module.play.player.model.PlayerStateViewModel;

public class PageLoaderActivity extends BaseActivity {
    private RecyclerView recyclerView;
    private PageLoaderAdapter pageAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        pageAdapter = PageLoaderAdapter.fromIntent(getIntent());
        // fromIntent removes the adapter from the registry as it returns it, so a second lookup
        // with the same intent yields null and the activity closes instead of showing an empty
        // list.
        if (pageAdapter == null) {
            finish();
            return;
        }
        recyclerView = new RecyclerView(this);
        recyclerView.setBackgroundColor(Color.BLACK);
        recyclerView.setLayoutManager(new LinearLayoutManager(getBaseContext(), RecyclerView.VERTICAL, false));
        setContentView(recyclerView);
        recyclerView.setAdapter(pageAdapter);
        // The observer is tied to this activity's lifecycle, so LiveData stops calling it once the
        // activity is destroyed.
        PlayerStateViewModel.INSTANCE.getStateLiveData().observe(this, playerStateObserver);
    }

    private final Observer playerStateObserver = new Observer() {
        @Override
        public void onChanged(Object state) {
            onPlayStateChanged((PlayerStateViewModel.PLAY_STATE)state);
        }

        // The header animation runs while the state is PLAY_STATE_PLAYING or PLAY_STATE_START and
        // is paused for every other state.
        public void onPlayStateChanged(PlayerStateViewModel.PLAY_STATE state) {
            pageAdapter.setPlaying(state == PlayerStateViewModel.PLAY_STATE.PLAY_STATE_PLAYING || state == PlayerStateViewModel.PLAY_STATE.PLAY_STATE_START);
        }

    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // onDestroy still runs when onCreate finished early without an adapter, hence the null
        // check.
        if (pageAdapter != null) {
            pageAdapter.release();
        }
    }

    public static void launch(String headerText, PageLoaderAdapter adapter, Context context) {
        Intent launchIntent = new Intent(context, PageLoaderActivity.class);

        // The header text has to be set before the header row is created, because HeaderViewHolder
        // reads it only in its constructor.
        adapter.setHeaderText(headerText).putInIntent(launchIntent);
        context.startActivity(launchIntent);
    }
}

/*
 * Shows paged song search results for a key passed in the Intent. onCreate decodes an optional
 * already-fetched SearchRsp from Intent bytes and starts a spinner, then loadFirstView either
 * renders that response or requests page one. Each page, from the Intent or from a SearchRequest
 * sent by loadPage, goes through handleSongList. On the UI thread it updates total, the search id
 * and nextPage, appends to songInfos and hands the songs to the adapter. The recycler's load-more
 * callback asks for further pages while no request is pending and canLoadNext allows it.
 */
package com.lordaren.karaokewatch.module.search;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.qq.taf.jce.JceInputStream;
import com.tencent.wns.request.Request;
import com.tencent.wns.request.Response;
import com.tencent.wns.request.RequestListener;
import com.lordaren.base.common.ServiceLocator;
import com.lordaren.base.view.widget.WRecyclerView;
import com.lordaren.karaokewatch.common.BaseActivity;
import com.lordaren.karaokewatch.common.reporter.Reporter;
import com.lordaren.lib_log.LogManager;
import com.tmektv.karaokewatch.R;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import privinix.support.app.KtvContext;

import search.SearchRsp;
import search.SongInfo;

public class SearchResultActivity extends BaseActivity {
    private static final String TAG = "SearchResultActivity";
    public static final String BUNDLE_SEARCH_KEY = "search_key";
    public static final String BUNDLE_SEARCH_RSP = "search_rsp";
    public static final int PAGE_COUNT = 10;

    private String mSearchKey = null;
    private String mSearchId = null;
    private WRecyclerView mRecyclerView;
    protected SearchSongListAdapter mAdapter;
    /**
     * 1-based index of the page to request next; it advances only when a response is handled, so a
     * failed load retries the same page.
     */
    private int nextPage = 1;
    /**
     * totalnum from the latest response; canLoadNext uses it to bound paging.
     */
    private int total = 0;

    /**
     * Every song received so far, in arrival order; the first page's notify hands this whole list
     * to the adapter.
     */
    protected final List<SongInfo> songInfos = new CopyOnWriteArrayList<>();

    private int mCurrentSize = 0;
    /**
     * True while a loadPage request awaits its reply, so the load-more callback does not send a
     * second one.
     */
    protected boolean isLoading = false;
    private View mAnimCenterView;
    private View mCircleLoadingView;
    private View mAnimContainer;
    private AnimatorSet mAnimSet;
    private LinearLayoutManager mLayoutManager;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_result);
        SearchRsp searchRsp = null;
        Intent intent = getIntent();
        if (intent != null) {
            mSearchKey = intent.getStringExtra(BUNDLE_SEARCH_KEY);
            // When the caller supplies no response bytes, searchRsp stays null and loadFirstView
            // fetches page one instead.
            byte[] body = intent.getByteArrayExtra(BUNDLE_SEARCH_RSP);
            if (body != null) {
                searchRsp = new SearchRsp();
                JceInputStream is = new JceInputStream(body);
                searchRsp.readFrom(is);
            } else {
                LogManager.error(TAG, "onCreate error searchRsp is null");
            }
        }

        LogManager.info(TAG, "onCreate mSearchKey is " + mSearchKey);
        mAnimCenterView = findViewById(R.id.bg_searching);
        mCircleLoadingView = findViewById(R.id.image_circle_anim);
        mAnimContainer = findViewById(R.id.container_searching);
        ((TextView) findViewById(R.id.label_search_key)).setText("\"" + mSearchKey + "\"");
        mRecyclerView = findViewById(R.id.recycler_view);
        mAdapter = new SearchSongListAdapter();
        mRecyclerView.setAdapter(mAdapter);

        //RecyclerView options
        mLayoutManager = new LinearLayoutManager(getBaseContext(), LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.setLoadMoreInterface(new WRecyclerView.LoadMoreListener() {
            @Override
            public void loadMoreData() {
                if (!isLoading && canLoadNext()) {
                    loadPage(false);
                }
            }
        });
        // The spinner runs until the first handled response calls stopLoading.
        showLoading();
        loadFirstView(searchRsp);
    }

    @Override
    protected void onResume() {
        super.onResume();
        Reporter.getInstance().loginReporter.reportSearchResultShow();
    }


    private void showLoading() {
        LogManager.debug(TAG, "showLoading");
        mAnimSet = new AnimatorSet();

        ObjectAnimator valueAnimatorCenter = ObjectAnimator.ofFloat(mAnimCenterView, "rotation", 0f, 360f);
        // The two views turn at different speeds, one turn per 5 and per 3 seconds, repeating
        // until stopLoading ends the set.
        valueAnimatorCenter.setDuration(5000).setRepeatCount(ValueAnimator.INFINITE);
        valueAnimatorCenter.setInterpolator(new LinearInterpolator());

        ObjectAnimator valueAnimatorCircle = ObjectAnimator.ofFloat(mCircleLoadingView, "rotation", 0f, 360f);
        valueAnimatorCircle.setDuration(3000).setRepeatCount(ValueAnimator.INFINITE);
        valueAnimatorCircle.setInterpolator(new LinearInterpolator());

        mAnimSet.play(valueAnimatorCenter).with(valueAnimatorCircle);
        mAnimSet.start();
    }

    private void stopLoading() {
        LogManager.debug(TAG, "stopLoading");
        if (mAnimSet != null) {
            mAnimSet.end();
        }
        // Hiding the container removes the spinner views; showContent then reveals the list.
        mAnimContainer.setVisibility(View.GONE);
    }

    private void showContent() {
        LogManager.debug(TAG, "showContent");
        mRecyclerView.setVisibility(View.VISIBLE);
    }

    private boolean canLoadNext() {
        // True while the pages already fetched cover fewer than total items. With total 25, after
        // page 1 nextPage is 2 and 10 < 25 allows more; after page 3 nextPage is 4, and 30 < 25 is
        // false, so paging stops.
        return (nextPage - 1) * PAGE_COUNT < total;
    }

    protected void loadFirstView(SearchRsp rsp) {
        if (rsp != null) {
            LogManager.info(TAG, "loadFirstView use rsp ");
            handleSongList(rsp, true);
        } else {
            LogManager.info(TAG, "loadFirstView loadPage ");
            loadPage(true);
        }
    }

    protected void loadPage(final boolean isFirst) {
        LogManager.info(TAG, "loadPage isFirst: " + isFirst);
        isLoading = true;
        // Captured so the request asks for the page that was next when it was sent.
        final int index = nextPage;

        // The first request uses a locally generated id; after that, handleSongList replaces it
        // with the server's searchid, so later pages send that.
        if (TextUtils.isEmpty(mSearchId)) {
            mSearchId = SearchRequest.generateSearchId();
        }
        // The final true makes SearchRequest send 0 for its language flag.
        ServiceLocator.getNetwork().sendRequest(new SearchRequest(mSearchKey, index, PAGE_COUNT, mSearchId, true), new RequestListener() {

            @Override
            public boolean onReply(Request request, Response response) {
                if (response != null && response.getJceStruct() != null
                        && (response.getJceStruct() instanceof SearchRsp)) {
                    handleSongList((SearchRsp) response.getJceStruct(), isFirst);
                } else {
                    notifyDataLoadError("loadPage onReply but response is invalid", isFirst);
                }
                // Cleared in both callbacks so a failed or invalid reply does not block later
                // loads.
                isLoading = false;
                return false;
            }

            @Override
            public boolean onError(Request request, int errCode, String errMsg) {
                LogManager.info(TAG, "loadPage onError code: " + errCode + "  msg: " + errMsg);
                notifyDataLoadError("loadPage onError code: " + errCode + "  " + errMsg, isFirst);
                isLoading = false;
                return false;
            }
        });
    }

    private void handleSongList(SearchRsp searchRsp, boolean isFirst) {
        LogManager.info(TAG, "handleSongList searchRsp " + searchRsp + "  isFirst: " + isFirst);
        // A null response is only reported; nextPage, total and the views stay unchanged.
        if (searchRsp == null) {
            notifyDataLoadError("loadPage onReply but searchRsp is null", isFirst);
            return;
        }
        KtvContext.runUiThread(new Runnable() {
            @Override
            public void run() {
                // The spinner and list switch only for the first page; later pages land in an
                // already visible list.
                if (isFirst) {
                    stopLoading();
                    showContent();
                }

                List<SongInfo> songInfoList = searchRsp.v_song;

                int curnum = (int) searchRsp.curnum;
                int curpage = (int) searchRsp.curpage;
                total = (int) searchRsp.totalnum;

                mSearchId = searchRsp.searchid;
                // Incremented for any non-null response, even when v_song is null.
                nextPage++;

                LogManager.info(TAG, "loadPage onReply size: " + (null != songInfoList ? songInfoList.size() : null) + "  curnum: " + curnum + "  curpage:" + curpage + "  total: " + total + "  mSearchId:" + mSearchId);
                if (songInfoList != null) {
                    songInfos.addAll(songInfoList);
                    // The first page passes the whole accumulated list, so setData replaces the
                    // adapter contents; later pages pass only the new songs, so they are appended
                    // and inserted after the existing rows.
                    if (isFirst) {
                        notifyDataLoadSuccess(songInfos, isFirst);
                    } else {
                        notifyDataLoadSuccess(songInfoList, isFirst);
                    }
                } else {
                    notifyDataLoadError("loadPage onReply but songInfoList.vctSongInfo is null", isFirst);
                }
            }
        });
    }

    protected void notifyDataLoadSuccess(List<SongInfo> data, boolean isFirst) {
        LogManager.info(TAG, "onLoadSuccess isFirstPage: " + isFirst);
        if (null != data) {
            if (isFirst) {
                mAdapter.setData(data);
                mAdapter.notifyDataSetChanged();
            } else {
                // The count before appending is the start position of the inserted range; for
                // example, 10 rows plus a 10-song page inserts positions 10 to 19.
                int length = mAdapter.getItemCount();
                mAdapter.addData(data);
                mAdapter.notifyItemRangeInserted(length, data.size());
            }
            mCurrentSize = mAdapter.getItemCount();
        }
    }

    /**
     * Failures are only logged here; subclasses can override this and notifyDataLoadSuccess.
     */
    protected void notifyDataLoadError(String errorMsg, boolean isFirst) {
        LogManager.error(TAG, "notifyDataLoadError msg: " + errorMsg);
    }
}

/*
 * Base activity that inflates layouts through ViewInflaterFactory, marks the start and end of
 * inflation with TimeTracer, logs each lifecycle step, and cancels this owner's requests on
 * destroy. When ActivityUtils.isCutScreen is true, onCreate adds an activity_base layout holding a
 * toolbar to the decor view. On those screens, both setContentView overloads give the content a
 * fixed 40-pixel top padding, and setHideToolBar can hide the toolbar.
 */
package com.lordaren.karaokewatch.common;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.fragment.app.FragmentActivity;

import com.lordaren.base.common.d.TimeTracer;
import com.lordaren.base.common.d.ViewInflaterFactory;
import com.lordaren.karaokewatch.module.play.request.JceOwner;
import com.lordaren.karaokewatch.module.play.request.JceRequestManager;
import com.lordaren.karaokewatch.startup.AppInitializer;
import com.lordaren.lib_log.LogManager;
import com.tmektv.karaokewatch.R;

import privinix.support.utils.ActivityUtils;
import privinix.support.utils.MusicToast;

/**
 * Activity基类
 */

public abstract class BaseActivity extends FragmentActivity implements JceOwner {
    private static final String TAG = "BaseActivity";

    // 顶部工具栏
    private LinearLayout topLayout;
    // 该activity的主布局
    private LinearLayout parentLinearLayout;


    @Override
    public void setContentView(int id) {
        // Activities implementing NoBackgroundMarker keep the window background; all others have
        // the decor view background removed before inflation.
        if (!(this instanceof NoBackgroundMarker)) {
            // 去掉窗口背景
            getWindow().getDecorView().setBackground(null);
        }
        TimeTracer.forCategory(this.getClass().getSimpleName()).mark("inflate");
        View target;
        // The layout is inflated against android.R.id.content with attachToRoot false, so its root
        // layout params come from that parent. super.setContentView then attaches it.
        if (ActivityUtils.isCutScreen()) {
            ViewGroup decorView = (ViewGroup) getWindow().getDecorView();
            ViewGroup container = decorView.findViewById(android.R.id.content);
            target = ViewInflaterFactory.getInstance().createInflater(this).inflate(id, container, false);
            target.setPadding(0, 40, 0, 0);
        } else {
            // With a null parent the root element's XML layout params are not applied.
            target = ViewInflaterFactory.getInstance().createInflater(this).inflate(id, null);
        }
        super.setContentView(target);
        TimeTracer.forCategory(this.getClass().getSimpleName()).mark("inflate end");
    }

    @Override
    public void setContentView(View view) {
        // Applies the same 40-pixel top padding as the layout-id overload; a null view skips the
        // padding but is still passed to super.
        if (ActivityUtils.isCutScreen()) {
            if (view != null)
                view.setPadding(0, 40, 0, 0);
        }
        super.setContentView(view);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Records that an activity has been created; AppInitializer.isActivityCreated reads this
        // back.
        AppInitializer.setActivityCreated(true);
        LogManager.info(TAG, "onCreate: " + this);
        if (ActivityUtils.isCutScreen()) {
            initContentView();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        LogManager.info(TAG, "onStart: " + this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        LogManager.info(TAG, "onResume: " + this);

        // When canUseMobileData returns true, a toast is shown and mobileDataDenied is set. That
        // makes canUseMobileData return false, so later resumes show no toast while the flag stays
        // set.
        if (MobileDataConsent.getInstance().canUseMobileData()) {
            MusicToast.show("当前处于非WIFI环境下哦");
            MobileDataConsent.getInstance().mobileDataDenied = true;
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        LogManager.info(TAG, "onNewIntent: " + this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        LogManager.info(TAG, "onPause: " + this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        LogManager.info(TAG, "onStop: " + this);
    }

    @Override
    protected void onDestroy() {
        // Requests registered with this activity as JceOwner are cancelled before the superclass
        // onDestroy runs.
        JceRequestManager.getInstance().cancelAll(this);
        super.onDestroy();
        LogManager.info(TAG, "onDestroy: " + this);
    }


    private void initContentView() {
        ViewGroup decorView = (ViewGroup) getWindow().getDecorView();
        // activity_base takes its layout params from the decor view and is then added to it
        // explicitly; topLayout stays null unless this ran on a cut screen.
        parentLinearLayout = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.activity_base, decorView, false);
        topLayout = parentLinearLayout.findViewById(R.id.app_toolbar);
        decorView.addView(parentLinearLayout);
    }

    /**
     * @brief 隐藏Toolbar
     */
    protected void setHideToolBar() {
        // Does nothing off cut screens; INVISIBLE keeps the toolbar's space in the layout, unlike
        // GONE.
        if (ActivityUtils.isCutScreen()) {
            if (topLayout != null) {
                topLayout.setVisibility(View.INVISIBLE);
            } else {
                Log.d("ToolBarDebug", "ToolBar is null");
            }
        }
    }

}

/*
 * Hosts the pinyin keyboard presenter as a text-entry screen: it reads the src and mode extras,
 * hands them to the presenter, and when the presenter sends text returns it to the caller with
 * result code 1 and finishes. The typed text is kept as a draft in default shared preferences
 * under a key equal to src, written on send and again on destroy from the presenter's current
 * input.
 */
package com.lordaren.karaokewatch.ime.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.lordaren.base.common.d.TimeTracer;
import com.lordaren.base.common.d.ViewInflaterFactory;
import com.lordaren.karaokewatch.ime.pinyinime.KeyboardPresenter;
import com.tmektv.karaokewatch.R;
import com.lordaren.lib_log.LogManager;

import privinix.support.utils.ActivityUtils;

public class InputMethodActivity extends Activity implements KeyboardPresenter.OnSendTextListener {

    private final String TAG = "InputMethodActivity";

    KeyboardPresenter mPresenter;
    String mSrc;

    String mDraftKey;
    /**
     * Clears the window background unless the activity implements IRemainWindowBgPage, then
     * inflates through the shared inflater factory; on cut screens the layout is inflated against
     * the content view for its layout params and padded 40 px at the top, and the start and end of
     * inflation are marked for timing.
     */
    @Override
    public void setContentView(int layoutResID) {
        // 除非页面要求保留背景，否则清除窗口默认背景
        if (!(this instanceof IRemainWindowBgPage)) {
            Window window = getWindow();
            View decorView = window.getDecorView();
            decorView.setBackground(null);
        }
        TimeTracer.forCategory(getClass().getSimpleName()).mark("inflate");

        View contentView;
        if (ActivityUtils.isCutScreen()) {
            Window window = getWindow();
            View decorView = window.getDecorView();
            View androidContent = ((ViewGroup) decorView).findViewById(android.R.id.content);

            contentView = ViewInflaterFactory.getInstance().createInflater(this).inflate(
                    layoutResID, (ViewGroup) androidContent, false);
            // 避免裁剪的凹槽盖住真正的窗口内容
            contentView.setPadding(0, 40, 0, 0);
        } else {
            contentView = ViewInflaterFactory.getInstance().createInflater(this).inflate(layoutResID, null);
        }

        super.setContentView(contentView);
        TimeTracer.forCategory(getClass().getSimpleName()).mark("inflate end");
    }

    /**
     * Views passed in directly get the same 40 px top padding on cut screens; a null view skips
     * the padding.
     */
    @Override
    public void setContentView(View view) {
        if (ActivityUtils.isCutScreen() && view != null) {
            view.setPadding(0, 40, 0, 0);
        }
        super.setContentView(view);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_src_input_method);
        Intent intent = getIntent();
        mSrc = intent.getStringExtra("src");
        if (mSrc == null) {
            mSrc = "";
        }
        initImeDraftKey(getIntent(), mSrc);
        // Defaults to mode 1 when the caller sends none.
        int mode = intent.getIntExtra("mode", 1);
        mPresenter = new KeyboardPresenter(this, this, mSrc, mSrc, mode);

        LogManager.debug(TAG, "InputMethodActivity onCreate");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Runs after the save in onSendText as well, so the key ends up holding the presenter's
        // current input.
        save();
    }

    private void initImeDraftKey(Intent intent, String src) {
        mDraftKey = src;
    }

    @Override
    public void onSendText(String text) {
        save(text);
        Intent it = new Intent();
        if (text != null) {
            it.putExtra("text", text);
        }
        setResult(1, it);
        finish();
    }

    /**
     * 保存草稿
     */
    private void save() {
        String text = mPresenter.getInputText();
        save(text);
    }

    /**
     * commit writes synchronously, so the draft is stored before the call returns.
     */
    private void save(String text) {
        SharedPreferences sp = PreferenceManager
                .getDefaultSharedPreferences(this);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString(mDraftKey, text);
        editor.commit();
    }

    /**
     * 读取草稿
     */
    private String loadDraft() {
        SharedPreferences sp = PreferenceManager
                .getDefaultSharedPreferences(this);
        return sp.getString(mDraftKey, "");
    }

    /**
     * 用来标识当前Activity是否需要保留背景
    */
    public interface IRemainWindowBgPage {}
}

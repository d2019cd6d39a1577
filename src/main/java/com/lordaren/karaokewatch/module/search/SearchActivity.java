/*
 * Runs a song-search screen with two ways in: hold-to-talk voice search and text from a system
 * input method. Pressing the record button starts a blocking AudioRecord loop on a background
 * HandlerThread. The loop streams PCM to WXVoiceManager, whose voiceRecognizerListener hands
 * packets back; each packet is sent over the network, and voiceSearchListener and handVoiceResult
 * turn the final transcript into a text search. Typed text reaches the same sendSearch through
 * sendSearchFromSystemInput, and a non-empty reply opens SearchResultActivity. The shared state
 * field is written from the UI, recording and network threads; it ends the record loop and decides
 * whether a recognition timeout is scheduled, while the view helpers post their work through
 * runOnUiThread.
 */
package com.lordaren.karaokewatch.module.search;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.SystemClock;
import android.os.Vibrator;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.qq.wx.voice.recognizer.VoiceRecognizerListener;
import com.qq.wx.voice.recognizer.VoiceRecognizerResult;
import com.qq.wx.voice.recognizer.VoiceRecordState;
import com.tencent.wns.request.Request;
import com.tencent.wns.request.Response;
import com.tencent.wns.request.RequestListener;
import com.lordaren.base.common.ServiceLocator;
import com.lordaren.karaokewatch.common.BaseActivity;
import com.lordaren.karaokewatch.common.reporter.Reporter;
import com.lordaren.karaokewatch.module.play.player.output.PlayExecutor;
import com.lordaren.lib_base_ui.view.AutoScrollController;
import com.lordaren.lib_base_ui.view.AutoVerticalScrollTextView;
import com.lordaren.lib_log.LogManager;
import com.tmektv.karaokewatch.R;

import java.util.ArrayList;

import quavolix.common.app.AppRuntime;
import privinix.support.app.KtvContext;
import privinix.support.compats.KCompatManager;
import privinix.support.compats.ime.IImeService;
import privinix.support.utils.ActivityUtils;
import privinix.support.utils.MusicToast;

import caltaria.GetRecommSearchSongRsp;

import teltenex.RecommSongItem;

import search.SearchRsp;
import search.SongInfo;
import search.VoiceSearchRsp;

public class SearchActivity extends BaseActivity implements View.OnClickListener {

    private static final String TAG = "SearchActivity";

    /**
     * Package-private so SearchKeyListener and SearchEditorActionListener can read its text; it is
     * cleared before each input method launch and each search.
     */
    EditText mShadowEdit;

    //输入法面板相关
    private View mInputPanel;
    private ImageView mInputAudio;// 语音
    private ImageView mInputWriting;// 手写
    private ImageView mInputKeyboard;// 键盘
    private ImageView mInputChar;// 符号

    //底部输入按钮相关
    private View mRecordingBtn;
    private View mRecordingRoll1;
    private View mRecordingRoll2;
    private View mRecordingMic;
    private TextView mRecordingTipsView;
    private View mRecordingContainer;
    private AnimatorSet mRecordingAnimSet;

    //底部状态转换Label
    private View mSearchingAnimContainer;
    private View mSearchingCircleLoadingView;
    private View mSearchingAnimCenterView;
    private TextView mSearchKeyLabel;
    private TextView mSearchingStateLabel;

    //底部输入引导语
    private AutoVerticalScrollTextView mSearchSuggestionView;
    /**
     * Rebuilt from scratch by searchSuggestionListener, always starting with two fixed prompts,
     * and handed to a new AutoScrollController on each refresh.
     */
    private ArrayList<CharSequence> mSearchSuggestions = new ArrayList<CharSequence>();
    private AutoScrollController mSearchSuggestionWrapper;

    private InputMethodManager mInputMethodManager;
    private AnimatorSet mSearchingAnimSet;

    /**
     * Read by onRecordingFinish to decide whether the player paused for recording should be
     * resumed.
     */
    private boolean isPlayingSong =false;
    private IImeService mImeService;

    /**
     * Runs on mHandlerThread and carries the blocking record loop and the mRecognizingCountDown
     * timeout, so neither runs on the UI thread.
     */
    private Handler mHandler;// 需要放到子线程的工作
    private HandlerThread mHandlerThread = new HandlerThread("search_thread");// 子线程

    /**
     * Only RECORD_STOP does more than log in switchState. The record loop ends on RECORD_STOP or
     * SEARCHING, and suggestions become visible only in NONE or SEARCHING_STOP. A full voice
     * search moves RECORDING, RECORD_STOP, RECOGNIZING, RECOGNIZING_STOP, SEARCHING,
     * SEARCHING_STOP.
     */
    enum STATE {
        NONE, // 没有处理
        RECORDING, // 录音中
        RECORD_STOP, // 录音停止
        RECOGNIZING, // 语音识别中
        RECOGNIZING_STOP, // 语音识别停止
        SEARCHING, // 搜索中
        SEARCHING_STOP // 搜索停止
    }

    /**
     * Written and read from the UI thread, the mHandler thread and network callback threads; the
     * record loop polls it once per audio chunk.
     */
    private STATE state = STATE.NONE;

    /**
     * Treats recognition as having found nothing. The record loop posts it on mHandler, at once
     * for presses of one second or less and after three seconds otherwise, and voiceSearchListener
     * removes it when any voice-search reply or error arrives.
     */
    private Runnable mRecognizingCountDown = new Runnable() {

        @Override
        public void run() {
            LogManager.error(TAG, "mRecognizingCountDown");
            switchState(STATE.RECOGNIZING_STOP);
            // onSearchError posts its view changes to the UI thread, so calling it from the
            // handler thread works.
            onSearchError();
            MusicToast.show(AppRuntime.getInstance().getApplication(),
                    SearchActivity.this.getResources().getString(R.string.search_voice_no_result));
            Reporter.getInstance().loginReporter.reportVoiceFail();
        }
    };

    @Override
    public void onClick(View view) {
        LogManager.debug(TAG,"SearchActivity input method onClick");
        mShadowEdit.setText("");
        mShadowEdit.requestFocus();
        Intent intent = new Intent();
        intent.putExtra("src","");
        // The mode extra depends only on which view was tapped: 1 for mInputWriting, 5 for
        // mInputKeyboard, none for any other view; the entered text comes back through
        // onActivityResult.
        if (view == mInputWriting) {
            intent.putExtra("mode", 1);
        } else if (view == mInputKeyboard) {
            intent.putExtra("mode", 5);
        }
        // With no IImeService only a toast is shown, and onActivityResult then ignores results as
        // well.
        if (mImeService != null) {
            mImeService.startInput(SearchActivity.this, intent);
        } else {
            LogManager.debug(TAG, "ImeService startInput fail");
            MusicToast.show("启动输入法失败");
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        mInputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // start() has to come before getLooper(), which returns null for a thread that is not yet
        // alive, and the Handler needs that looper.
        mHandlerThread.start();
        mHandler = new Handler(mHandlerThread.getLooper());
        //输入法面板
        mInputPanel = findViewById(R.id.input_methods_panel);
        mShadowEdit = (EditText) findViewById(R.id.accept_input_shadow);
        mInputAudio = (ImageView) findViewById(R.id.inputSystemAudio);
        mInputWriting = (ImageView) findViewById(R.id.inputWriting);
        mInputKeyboard = (ImageView) findViewById(R.id.inputKeyboard);
        mInputChar = (ImageView) findViewById(R.id.inputChar);
        mInputAudio.setOnClickListener(this);
        mInputWriting.setOnClickListener(this);
        mInputKeyboard.setOnClickListener(this);
        mInputChar.setOnClickListener(this);

        //底部输入按钮
        mRecordingBtn = findViewById(R.id.btn_search);
        mRecordingRoll1 = findViewById(R.id.image_roll_1);
        mRecordingRoll2 = findViewById(R.id.image_roll_2);
        mRecordingMic = findViewById(R.id.icon_search_mic);
        mRecordingContainer = findViewById(R.id.container_recording);
        mRecordingTipsView = (TextView) findViewById(R.id.label_recording_tips);

        //底部状态转换Label
        mSearchingAnimCenterView = findViewById(R.id.bg_searching);
        mSearchingCircleLoadingView = findViewById(R.id.image_searching_circle_anim);
        mSearchingAnimContainer = findViewById(R.id.container_searching);
        mSearchKeyLabel = (TextView) findViewById(R.id.label_search_key);
        mSearchingStateLabel = (TextView) findViewById(R.id.label_search_state);

        //底部输入引导语
        mSearchSuggestionView = (AutoVerticalScrollTextView) findViewById(R.id.search_suggestion);

        //精简输入法
         mInputAudio.setVisibility(View.GONE);
        // Only the writing and keyboard entries stay visible.
        mInputChar.setVisibility(View.GONE);

        // mInputWriting now shows the keyboard icon and mInputKeyboard the character icon; onClick
        // still chooses the mode by view, so mInputWriting keeps sending mode 1.
        mInputWriting.setImageResource(R.drawable.icon_input_method_keyboard);
        mInputKeyboard.setImageResource(R.drawable.icon_input_method_char);

        // May be null; onClick and onActivityResult both check for that.
        mImeService = KCompatManager.INSTANCE.service(IImeService.class);


        mRecordingBtn.setOnTouchListener(new View.OnTouchListener() {
            // Stops a repeated ACTION_DOWN from starting a second record loop while the first one
            // is still marked as down.
            boolean isDowning = false;
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                int action = event.getAction();
                LogManager.info(TAG, "onTouch action: " + action);
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    // Recording starts only if no press is active and the audio permission is
                    // granted; otherwise control falls to the bottom, which clears isDowning and
                    // still consumes the event.
                    if (!isDowning && ActivityUtils.grantedAudioRecordPermission(SearchActivity.this)) {
                        startRecord();
                        isDowning = true;
                        Vibrator vibrator = (Vibrator) SearchActivity.this.getSystemService("vibrator");
                        LogManager.info(TAG, "vibrator " + vibrator);
                        if (vibrator != null) {
                            vibrator.vibrate(100);
                        }
                        Reporter.getInstance().loginReporter.reportRecordClick();
                        return true;
                    }
                } else if (action == MotionEvent.ACTION_UP) {
                    // stopRecord acts only in RECORDING, so releasing after a refused press just
                    // vibrates.
                    stopRecord();
                    isDowning = false;
                    Vibrator vibrator = (Vibrator) SearchActivity.this.getSystemService("vibrator");
                    LogManager.info(TAG, "vibrator " + vibrator);
                    if (vibrator != null) {
                        vibrator.vibrate(100);
                    }
                    return true;
                } else if (action == MotionEvent.ACTION_CANCEL || action == MotionEvent.ACTION_OUTSIDE) {
                    stopRecord();
                    isDowning = false;
                    return true;
                }
                // Any other action, such as ACTION_MOVE, also clears isDowning; returning true
                // keeps the rest of the gesture coming to this listener.
                isDowning = false;
                return true;
            }
        });

        // The listener is registered before any recording can start and is unregistered in
        // onDestroy.
        WXVoiceManager.getInstance().init(voiceRecognizerListener);
        // Fetches the recommended songs for the scrolling hints as soon as the screen is built.
        sendVoiceSearch();
    }

    @Override
    protected void onResume() {
        super.onResume();
        Reporter.getInstance().loginReporter.reportExpose();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        stopRecordAnim();
        hideLoading();
        WXVoiceManager.getInstance().destroyVoiceRecognizer(voiceRecognizerListener);
        // quit() drops messages still queued on the handler thread, such as a pending
        // mRecognizingCountDown.
        mHandlerThread.quit();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (mImeService != null) {
            // The service turns the input method's activity result into text; null means nothing
            // was entered, so no search is started.
            String str = mImeService.getResult(requestCode, resultCode, data);
            if (null == str) {
                return;
            } else {
                sendSearchFromSystemInput(str);
            }
        } else {
            LogManager.debug(TAG, "ImeService getResult fail");
        }
    }

    /**
     * Assigns state before the switch; of all the cases only RECORD_STOP has a side effect, ending
     * the record animation. Callers run on the UI thread, the record thread and network callback
     * threads.
     */
    private void switchState(STATE s) {
        LogManager.debug(TAG, "switchState newState:" + s);
        state = s;
        switch (state) {
            case NONE:
                LogManager.debug(TAG, "switchState NONE");
                break;
            case RECORDING:
                LogManager.debug(TAG, "switchState RECORDING");
                break;
            case RECORD_STOP:
                LogManager.debug(TAG, "switchState RECORD_STOP");
                stopRecordAnim();
                break;
            case RECOGNIZING:
                LogManager.debug(TAG, "switchState RECOGNIZING");
                break;
            case RECOGNIZING_STOP:
                LogManager.debug(TAG, "switchState RECOGNIZING_STOP");
                break;
            case SEARCHING:
                LogManager.debug(TAG, "switchState SEARCHING");
                break;
            case SEARCHING_STOP:
                LogManager.debug(TAG, "switchState SEARCHING_STOP");
                break;
            default:
                break;
        }
    }

    private void startRecordAnim() {
        LogManager.debug(TAG, "startRecordAnim");
        // Hides the input panel while the record animation runs; onSearchFinish, onSearchError and
        // onRecordingError bring it back.
        setInputMethodsPanelInternal(false);
        // Three endless linear spins played together: the button turns once per 5 s, roll1 once
        // per 3 s, and roll2 at the same speed but reversed, from 360 to 0.
        AnimatorSet recordingAnimSet = new AnimatorSet();
        ObjectAnimator bgRotate = ObjectAnimator.ofFloat(mRecordingBtn, "rotation", 0.0f, 360.0f)
                .setDuration(5000);
        bgRotate.setRepeatCount(ValueAnimator.INFINITE);
        bgRotate.setInterpolator(new LinearInterpolator());
        ObjectAnimator roll1Rotate = ObjectAnimator.ofFloat(mRecordingRoll1, "rotation", 0.0f,
                360.0f)
                .setDuration(3000);
        roll1Rotate.setRepeatCount(ValueAnimator.INFINITE);
        roll1Rotate.setInterpolator(new LinearInterpolator());
        ObjectAnimator roll2Rotate = ObjectAnimator.ofFloat(mRecordingRoll2, "rotation", 360.0f,
                0.0f)
                .setDuration(3000);
        roll2Rotate.setRepeatCount(ValueAnimator.INFINITE);
        roll2Rotate.setInterpolator(new LinearInterpolator());
        // Kept so stopRecordAnim can end it; each call replaces the reference with a fresh set.
        mRecordingAnimSet = recordingAnimSet;
        recordingAnimSet.play(bgRotate).with(roll1Rotate).with(roll2Rotate);
        recordingAnimSet.start();
    }

    private void stopRecordAnim() {
        LogManager.debug(TAG, "stopRecordAnim");
        if (null != mRecordingAnimSet) {
            // end() rather than cancel() leaves every view at its final rotation, 360 or 0
            // degrees, which both look like the starting pose.
            mRecordingAnimSet.end();
        }
    }

    private void startSearchAnim() {
        LogManager.debug(TAG, "startSearchAnim");
        AnimatorSet bgAnimSet = new AnimatorSet();
        // Same pattern as the record animation: the centre view turns once per 5 s and the loading
        // circle once per 3 s.
        ObjectAnimator bgRotate = ObjectAnimator.ofFloat(mSearchingAnimCenterView, "rotation",
                0.0f,
                360.0f)
                .setDuration(5000);
        bgRotate.setRepeatCount(ValueAnimator.INFINITE);
        bgRotate.setInterpolator(new LinearInterpolator());
        ObjectAnimator loadingRotate = ObjectAnimator.ofFloat(mSearchingCircleLoadingView,
                "rotation",
                0.0f, 360.0f)
                .setDuration(3000);
        loadingRotate.setRepeatCount(ValueAnimator.INFINITE);
        loadingRotate.setInterpolator(new LinearInterpolator());
        mSearchingAnimSet = bgAnimSet;
        bgAnimSet.play(bgRotate).with(loadingRotate);
        bgAnimSet.start();
    }

    private void stopSearchAnim() {
        LogManager.debug(TAG, "stopSearchAnim");
        if (null != mSearchingAnimSet) {
            mSearchingAnimSet.end();
        }
    }

    private void startRecord() {
        // State and views are set on the caller's thread first; the capture itself is posted to
        // mHandler because read() blocks.
        switchState(STATE.RECORDING);
        onRecording();
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                LogManager.info(TAG, "voiceRecognizerListener=" + voiceRecognizerListener);
                WXVoiceManager.getInstance().startRecognize();
                // 16 kHz mono 16-bit PCM is 32,000 bytes per second; if getMinBufferSize returned
                // 1280, each read would cover 40 ms of audio.
                long sampleRate = 16000L;
                int minBufSize = AudioRecord.getMinBufferSize((int) sampleRate,
                        AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT);
                LogManager.info(TAG, "startRecord getMinBufferSize=" + minBufSize);
                AudioRecord recorder = new AudioRecord(MediaRecorder.AudioSource.DEFAULT,
                        (int) sampleRate, AudioFormat.CHANNEL_IN_MONO,
                        AudioFormat.ENCODING_PCM_16BIT, minBufSize);
                try {
                    // A recorder that failed to initialise, or is not in RECORDSTATE_STOPPED,
                    // resets the UI and nothing is sent to the recognizer.
                    if (recorder.getState() != AudioRecord.STATE_INITIALIZED
                            || recorder.getRecordingState() != AudioRecord.RECORDSTATE_STOPPED) {
                        LogManager.error(TAG, "startRecord 111  not support record");
                        switchState(STATE.RECORD_STOP);
                        onRecordingError();
                        return;
                    }
                    recorder.startRecording();
                    // If the recorder is still not RECORDING after startRecording, it is stopped
                    // and the UI is reset the same way as the check above.
                    if (recorder.getRecordingState() != AudioRecord.RECORDSTATE_RECORDING) {
                        recorder.stop();
                        LogManager.error(TAG, "startRecord 222  not support record");
                        switchState(STATE.RECORD_STOP);
                        onRecordingError();
                        return;
                    }
                    // Marks the start of capture so the press length can be measured when the loop
                    // ends.
                    long startTime = SystemClock.uptimeMillis();
                    byte[] buffer = new byte[minBufSize];
                    while (true) {
                        boolean isLast = false;
                        // state is checked once per chunk, so a release is noticed within about
                        // one buffer's read time, and the chunk read in that same pass goes out
                        // flagged as the last.
                        if (state == STATE.RECORD_STOP || state == STATE.SEARCHING) {
                            isLast = true;
                        }
                        LogManager.info(TAG, "startRecord isLast " + isLast);
                        int bufferReadSize = recorder.read(buffer, 0, minBufSize);
                        // Every byte equal to 1 in the part actually read is set to 0 before
                        // sending; bytes past bufferReadSize are left untouched.
                        for (int i = 0; i < bufferReadSize; i++) {
                            if (buffer[i] == 1) {
                                buffer[i] = 0;
                            }
                        }

                        WXVoiceManager.getInstance().appendVoiceData(buffer, 0, minBufSize,
                                isLast);
                        if (isLast) {
                            LogManager.info(TAG, "startRecord finish");
                            // Only RECORD_STOP moves on to RECOGNIZING; if a search had already
                            // set SEARCHING, state stays put and no countdown is scheduled.
                            if (state == STATE.RECORD_STOP) {
                                switchState(STATE.RECOGNIZING);
                            }
                            if (state == STATE.RECORDING || state == STATE.RECOGNIZING) {
                                // Example: a 2,500 ms press exceeds 1,000, so the timeout fires 3
                                // s later unless a voice reply removes it first; a 600 ms press
                                // shows the too-short toast and posts the timeout at once, which
                                // runs the no-result error path.
                                if (SystemClock.uptimeMillis() - startTime > 1000) {
                                    mHandler.postDelayed(mRecognizingCountDown, 3000);
                                } else {
                                    MusicToast.show(AppRuntime.getInstance().getApplication(),
                                            "太短了，按住录音");
                                    mHandler.post(mRecognizingCountDown);
                                }
                            }
                            break;
                        }
                    }
                    // Reached only when the loop ends normally; the finally block releases the
                    // recorder on every path, including the early returns.
                    recorder.stop();
                    WXVoiceManager.getInstance().stopRecognize();
                } catch (Throwable throwable) {
                    LogManager.info(TAG, "startRecord " + throwable.getMessage());
                    switchState(STATE.NONE);
                    onRecordingError();
                    hideLoading();
                } finally {
                    recorder.release();
                    recorder = null;
                }
            }
        });
    }

    /**
     * Acts only while RECORDING, so repeated up or cancel events and releases after a failed start
     * do nothing. Setting RECORD_STOP here is what makes the record loop send its last chunk.
     */
    private void stopRecord() {
        if (state == STATE.RECORDING) {
            switchState(STATE.RECORD_STOP);
            onRecordingFinish();
            showLoading("语音识别中");
        }
    }

    /**
     * The state label always reads 识别中 here; a null or empty s blanks the key label, which is what
     * sendSearchFromSystemInput passes.
     */
    private void showLoading(final String s) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mRecordingContainer.setVisibility(View.GONE);
                mSearchingAnimContainer.setVisibility(View.VISIBLE);
                mSearchingStateLabel.setText("识别中\n...");
                if (!TextUtils.isEmpty(s)) {
                    mSearchKeyLabel.setText(s);
                } else {
                    mSearchKeyLabel.setText("");
                }
                startSearchAnim();
            }
        });
    }

    /**
     * Only stops the searching animation; hiding its container is left to toDefaultView or
     * onSearchError.
     */
    private void hideLoading() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                stopSearchAnim();
            }
        });
    }

    /**
     * Resting layout: mic shown, spinning rolls and the searching container hidden, and
     * suggestions shown in place of the tips text.
     */
    private void toDefaultView() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mRecordingContainer.setVisibility(View.VISIBLE);
                mRecordingRoll1.setVisibility(View.GONE);
                mRecordingRoll2.setVisibility(View.GONE);
                mRecordingMic.setVisibility(View.VISIBLE);
                mSearchingAnimContainer.setVisibility(View.GONE);
                mRecordingTipsView.setVisibility(View.GONE);
                mSearchSuggestionView.setVisibility(View.VISIBLE);
            }
        });
    }

    private void onRecording() {
        // isPlayingSong is set here and never cleared in this class, so every later
        // onRecordingFinish calls resume().
        if(PlayExecutor.INSTANCE.isActive()){
            isPlayingSong=true;
            PlayExecutor.INSTANCE.pause();
        }
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mRecordingContainer.setVisibility(View.VISIBLE);
                mRecordingRoll1.setVisibility(View.VISIBLE);
                mRecordingRoll2.setVisibility(View.VISIBLE);
                mRecordingMic.setVisibility(View.GONE);
                mRecordingTipsView.setVisibility(View.VISIBLE);
                mSearchSuggestionView.setVisibility(View.GONE);
                mRecordingTipsView.setText("正在聆听，松手搜索");
                mSearchingAnimContainer.setVisibility(View.GONE);
                startRecordAnim();
            }
        });
    }

    private void onRecordingFinish() {
        if(isPlayingSong){
            PlayExecutor.INSTANCE.resume();
        }
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                stopRecordAnim();
                mRecordingRoll1.setVisibility(View.GONE);
                mRecordingRoll2.setVisibility(View.GONE);
                mRecordingMic.setVisibility(View.VISIBLE);
            }
        });
    }

    private void onRecordingError() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                stopRecordAnim();
                setInputMethodsPanelInternal(true);
                toDefaultView();
            }
        });
    }

    private void onRecognizing() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mRecordingContainer.setVisibility(View.GONE);
                mSearchingAnimContainer.setVisibility(View.VISIBLE);
                mSearchingStateLabel.setText("识别中\n...");
                mSearchKeyLabel.setText("语音识别中");
                startSearchAnim();
            }
        });
    }

    private void onSearching(final String key) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mRecordingTipsView.setVisibility(View.GONE);
                mSearchSuggestionView.setVisibility(View.GONE);
                mSearchingStateLabel.setText("搜索中\n...");
                // The key is wrapped in quotes, so 晴天 shows as "晴天"; the container and animation
                // are left as showLoading set them.
                mSearchKeyLabel.setText("\"" + key + "\"");
            }
        });
    }

    private void onSearchFinish() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                setInputMethodsPanelInternal(true);
                hideLoading();
                toDefaultView();
            }
        });
    }

    /**
     * Unlike toDefaultView, this leaves the tips view visible with a hint to try text input and
     * keeps suggestions hidden.
     */
    private void onSearchError() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                setInputMethodsPanelInternal(true);
                hideLoading();
                mRecordingContainer.setVisibility(View.VISIBLE);
                mRecordingRoll1.setVisibility(View.GONE);
                mRecordingRoll2.setVisibility(View.GONE);
                mRecordingMic.setVisibility(View.VISIBLE);
                mSearchingAnimContainer.setVisibility(View.GONE);
                mRecordingTipsView.setVisibility(View.VISIBLE);
                mSearchSuggestionView.setVisibility(View.GONE);
                mRecordingTipsView.setText("没有结果？换底部文字输入试试");
            }
        });
    }

    private void setInputMethodsPanelInternal(boolean show) {
        // Cancelling first stops an unfinished show or hide, so the new animation starts from the
        // panel's current alpha and offset.
        mInputPanel.animate().cancel();
        if (!show) {
            // Slides the panel down by its own height while fading it; before layout the height is
            // 0, so the panel only fades.
            mInputPanel.animate().alpha(0).translationY(mInputPanel.getHeight()).start();
        } else {
            mInputPanel.animate().alpha(1).translationY(0).start();
        }
    }

    /**
     * 发起语音搜索请求
     */
    private void sendVoiceSearch(byte[] voiceData, String appId) {
        // appId is the string that arrived with the packet in onGetVoicePackage.
        SearchVoiceRequest voiceRequest = new SearchVoiceRequest(voiceData, appId);
        voiceRequest.getRetryInfoPkgId();

        // The reply or error is handled by voiceSearchListener.
        ServiceLocator.getNetwork().sendRequest(voiceRequest, voiceSearchListener);
    }

    /**
     * Only onGetError and onGetVoicePackage act; the volume, record-state and result callbacks
     * just log or do nothing. Each packet the recognizer produces becomes one network request.
     */
    private VoiceRecognizerListener voiceRecognizerListener = new VoiceRecognizerListener() {
        @Override
        public void onVolumeChanged(int volume) {
        }

        @Override
        public void onGetVoiceRecordState(VoiceRecordState voiceRecordState) {
            LogManager.debug(TAG, "onGetVoiceRecordState: " + voiceRecordState);
        }

        @Override
        public void onGetResult(VoiceRecognizerResult voiceRecognizerResult) {
            LogManager.debug(TAG, "result.text : " + voiceRecognizerResult.text);
        }

        @Override
        public void onGetError(int i) {
            MusicToast.show(AppRuntime.getInstance().getApplication(),
                    SearchActivity.this.getResources().getString(R.string.search_voice_error));
            LogManager.error(TAG, "errorCode : " + i);
            onSearchError();
            Reporter.getInstance().loginReporter.reportVoiceFail();
        }

        @Override
        public void onGetVoicePackage(final byte[] voiceData, final String s) {
            LogManager.debug(TAG, "onGetVoicePackage url : " + s);
            // A new thread for each packet keeps the network send off the recognizer's callback
            // thread.
            new Thread() {
                @Override
                public void run() {
                    sendVoiceSearch(voiceData, s);
                }
            }.start();

        }
    };

    /**
     * 语音搜索回调
     */
    private RequestListener voiceSearchListener = new RequestListener() {
        @Override
        public boolean onReply(Request req, Response response) {
            // Anything other than a VoiceSearchRsp takes the error path and reports a voice
            // failure.
            if (response != null && response.getJceStruct() != null
                    && response.getJceStruct() instanceof VoiceSearchRsp) {
                VoiceSearchRsp rsp = (VoiceSearchRsp) response.getJceStruct();
                handVoiceResult(rsp.voiceRspData, 0);
            } else {
                LogManager.error(TAG, "voiceSearchListener  onReply but rsp is invalid");
                onSearchError();
                Reporter.getInstance().loginReporter.reportVoiceFail();
            }
            // Any reply, including an intermediate one with is_end 0, removes the pending timeout.
            mHandler.removeCallbacks(mRecognizingCountDown);
            return false;
        }

        @Override
        public boolean onError(Request req, int code, String msg) {
            switchState(STATE.RECOGNIZING_STOP);
            LogManager.error(TAG, "voiceSearchListener  onError code: " + code + "  msg: " + msg);
            onSearchError();
            Reporter.getInstance().loginReporter.reportVoiceFail();
            mHandler.removeCallbacks(mRecognizingCountDown);
            return false;
        }
    };

    /**
     * Decodes the reply bytes as JSON into SearchVoiceResult. With is_end 0 the bytes go back to
     * WXVoiceManager.handleResponse; with is_end 1 the first sentence's text is searched. Any
     * other is_end value, and null, empty or unparsable data, do nothing and show no error. id is
     * only logged.
     */
    private void handVoiceResult(byte[] voiceRspData, long id) {

        String rs = null;
        if (voiceRspData == null) {
            rs = null;
        } else {
            // new String(byte[]) decodes with the platform default charset, which is UTF-8 on
            // Android.
            rs = new String(voiceRspData);
        }
        LogManager.debug(TAG, "voiceRspData : " + rs);
        LogManager.debug(TAG, " id : " + id);

        if (!TextUtils.isEmpty(rs)) {
            SearchVoiceResult result = null;

            try {
                result = new Gson().fromJson(rs, SearchVoiceResult.class);
            } catch (Exception e1) {
                LogManager.error(TAG, "Exception", e1);
            }

            try {
                if (result != null) {
                    LogManager.debug(TAG, "result : " + result.toString());
                    LogManager.debug(TAG, "result.getIs_end() : " + result.getIs_end());
                    if (result.getIs_end() == 0) {
                        LogManager.debug(TAG, "getSearchVoiceResult sendSearch0 : ");
                        WXVoiceManager.getInstance().handleResponse(voiceRspData);
                    } else if (result.getIs_end() == 1) {
                        switchState(STATE.RECOGNIZING_STOP);
                        String strInfo = null;
                        try {
                            // A missing res or sentences list, or an empty list, throws here and
                            // is caught, leaving strInfo null so the no-result branch runs.
                            strInfo = result.getRes().getSentences().get(0).getText();
                        } catch (Exception e) {
                            LogManager.error(TAG, "getSearchVoiceResult sendSearch1 error", e);
                        }
                        LogManager.debug(TAG, "getSearchVoiceResult sendSearch1 : " + strInfo);
                        if (TextUtils.isEmpty(strInfo)) {
                            onSearchError();
                            MusicToast.show(AppRuntime.getInstance().getApplication(),
                                    SearchActivity.this.getResources().getString(R
                                            .string.search_voice_no_result));

                            Reporter.getInstance().loginReporter.reportVoiceFail();
                            return;
                        }
                        // sendSearch trims the text again and switches to SEARCHING before
                        // sending.
                        sendSearch(strInfo);
                        Reporter.getInstance().loginReporter.reportSearchSuccess();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 请求搜索建议
     */
    private void sendVoiceSearch() {
        // Requests the recommended songs for the scrolling hint list; the reply goes to
        // searchSuggestionListener.
        SearchSuggestRequest searchSuggestionRequest = new SearchSuggestRequest();
        ServiceLocator.getNetwork().sendRequest(searchSuggestionRequest, searchSuggestionListener);
    }

    /**
     * Package-private entry used by onActivityResult and the two key listeners. Null or blank text
     * only clears the shadow edit; other text hides the input panel and shows the loading view
     * with an empty key before searching.
     */
    final void sendSearchFromSystemInput(final String key) {
        // The clear is posted to the UI thread, so this method can be called from any thread.
        runOnUiThread(() -> mShadowEdit.setText(""));
        String s = key == null ? "" : key;
        s = s.trim();
        if (TextUtils.isEmpty(s)) return;

        setInputMethodsPanelInternal(false);
        showLoading(null);
        // 发起搜索
        sendSearch(s);
    }

    /**
     * Trims again because voice transcripts arrive here directly; blank text sends nothing and
     * leaves state unchanged.
     */
    private void sendSearch(String key) {
        Log.d("cdw", "sendSearch = " + key);
        runOnUiThread(() -> mShadowEdit.setText(""));
        String s = key == null ? "" : key;
        s = s.trim();
        if (TextUtils.isEmpty(s)) return;
        LogManager.debug(TAG, "sendSearch key : " + s);

        // Setting SEARCHING also tells a still-running record loop to send its last chunk and end.
        switchState(STATE.SEARCHING);
        onSearching(s);
        // The key is read back from the request in searchListener, since the listener is shared
        // across searches.
        final String seachId = SearchRequest.generateSearchId();
        SearchRequest searchRequest = new SearchRequest(s,
                1,
                10,
                seachId,
                true);
        ServiceLocator.getNetwork().sendRequest(searchRequest, searchListener);
    }


    /**
     * 搜索建议回调
     */
    private RequestListener searchSuggestionListener = new RequestListener() {

        @Override
        public boolean onReply(Request req, Response response) {
            if (response != null && response.getJceStruct() != null
                    && response.getJceStruct() instanceof GetRecommSearchSongRsp) {
                GetRecommSearchSongRsp suggestionRsp = (GetRecommSearchSongRsp) response
                        .getJceStruct();
                if (suggestionRsp.vecRecomm != null && suggestionRsp.vecRecomm.size() > 0) {
                    // The suggestion view is revealed only when idle or after a search, so an
                    // active recording or search layout is not overwritten; the list itself is
                    // refreshed in every state.
                    if (state == STATE.NONE || state == STATE.SEARCHING_STOP) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                mRecordingTipsView.setVisibility(View.GONE);
                                mSearchSuggestionView.setVisibility(View.VISIBLE);
                            }
                        });
                    }
                    mSearchSuggestions.clear();
                    mSearchSuggestions.add("底部的文字搜索更精确哦");
                    mSearchSuggestions.add("按住话筒说出歌名吧");
                    // Example: recommended names [A, 试试B] give three entries, the two prompts and
                    // 试试 A; names already holding 试试 are skipped so no entry repeats the prefix.
                    for (RecommSongItem recommSongItem : suggestionRsp.vecRecomm) {
                        if (!recommSongItem.strSongName.contains("试试")) {
                            mSearchSuggestions.add("试试 " + recommSongItem.strSongName);
                        }
                    }
                    refreshSearchSuggestion();
                }
            } else {
                // On an invalid reply or an error the list falls back to the two fixed prompts and
                // the tips view is shown.
                LogManager.error(TAG, "searchListener  onReply but rsp is invalid");
                mSearchSuggestions.clear();
                runOnUiThread(() -> mRecordingTipsView.setVisibility(View.VISIBLE));
                mSearchSuggestions.add("底部的文字搜索更精确哦");
                mSearchSuggestions.add("按住话筒说出歌名吧");
                refreshSearchSuggestion();
            }
            return false;
        }

        @Override
        public boolean onError(Request req, int code, String msg) {
            LogManager.error(TAG, "searchListener  onError code: " + code + "  msg: " + msg);
            mSearchSuggestions.clear();
            runOnUiThread(() -> mRecordingTipsView.setVisibility(View.VISIBLE));
            mSearchSuggestions.add("底部的文字搜索更精确哦");
            mSearchSuggestions.add("按住话筒说出歌名吧");
            refreshSearchSuggestion();
            return false;
        }
    };

    /**
     * 刷新搜索建议
     */
    private void refreshSearchSuggestion() {
        // Stops the previous controller before building a new one, so only one controller drives
        // the view.
        KtvContext.runUiThread(new Runnable() {

            @Override
            public void run() {
                if (mSearchSuggestionWrapper != null) {
                    mSearchSuggestionWrapper.stop();
                }
                mSearchSuggestionWrapper = new AutoScrollController(mSearchSuggestionView,
                        mSearchSuggestions);
                mSearchSuggestionWrapper.setTextColor(getResources().getColor(R.color.white));
                mSearchSuggestionWrapper.setTextSize(getResources().getDimension(R.dimen
                        .search_suggest_size));
                mSearchSuggestionWrapper.start();
            }
        });
    }

    /**
     * 搜索回调
     */
    private RequestListener searchListener = new RequestListener() {
        @Override
        public boolean onReply(Request req, Response response) {
            // Set before the reply is checked, so every reply, valid or not, ends the searching
            // state.
            switchState(STATE.SEARCHING_STOP);
            if (response != null && response.getJceStruct() != null
                    && response.getJceStruct() instanceof SearchRsp) {
                // Only a SearchRequest carries the key needed for the results screen; any other
                // request type takes the error path.
                if (req instanceof SearchRequest) {
                    SearchRequest searchRequest = (SearchRequest) req;
                    SearchRsp searchSongRsp = (SearchRsp) response.getJceStruct();
                    handSearchResult(searchRequest.getSearchKey(), searchSongRsp);
                } else {
                    LogManager.error(TAG, "voiceSearchListener  onReply but request is invalid");
                    onSearchError();
                    Reporter.getInstance().loginReporter.reportSearchFail();
                }
            } else {
                LogManager.error(TAG, "voiceSearchListener  onReply but rsp is invalid");
                onSearchError();
                Reporter.getInstance().loginReporter.reportSearchFail();
            }
            return false;
        }

        @Override
        public boolean onError(Request req, int code, String msg) {
            switchState(STATE.SEARCHING_STOP);
            onSearchError();
            Reporter.getInstance().loginReporter.reportSearchFail();
            return false;
        }
    };

    /**
     * 处理搜索结果
     */
    private void handSearchResult(String key, SearchRsp searchSongRsp) {
        // A null reply or an empty v_song both take the error path and report a failed search.
        if (searchSongRsp == null) {
            LogManager.error(TAG, "handSearchResult rsp == null");
            onSearchError();
            Reporter.getInstance().loginReporter.reportSearchFail();
            return;
        }
        ArrayList<SongInfo> songInfos = searchSongRsp.v_song;
        if (songInfos == null || songInfos.size() == 0) {
            LogManager.error(TAG, "handSearchResult songInfos is empty");
            onSearchError();
            Reporter.getInstance().loginReporter.reportSearchFail();
            return;
        }
        // The search layout is reset first, so returning from the results screen shows the default
        // view.
        onSearchFinish();
        Intent intent = new Intent();
        intent.setClass(SearchActivity.this, SearchResultActivity.class);
        intent.putExtra("search_key", key);
        // The whole reply is serialized to bytes and passed with the key as intent extras.
        intent.putExtra("search_rsp", searchSongRsp.toByteArray());
        startActivity(intent);
        Reporter.getInstance().loginReporter.reportSearchSuccess();
    }

}

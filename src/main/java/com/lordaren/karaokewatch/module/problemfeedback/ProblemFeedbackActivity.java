/*
 * Lets the user write a problem description and submit it. Text entry goes through an IImeService
 * taken from KCompatManager: clicking the key icon, focusing the field or clicking the field calls
 * startIme, which passes the current text as "src". The entered text comes back in
 * onActivityResult and replaces the field. Submitting trims the text, rejects empty input with a
 * toast, shows a progress bar and calls FeedbackSender.send on the business thread. The callbacks
 * post a toast to the UI thread, and the screen finishes on success.
 */
package com.lordaren.karaokewatch.module.problemfeedback;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.MessageQueue;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lordaren.karaokewatch.common.BaseActivity;
import com.lordaren.karaokewatch.module.feedback.FeedbackSender;
import com.lordaren.lib_log.LogManager;
import com.tmektv.karaokewatch.R;

import privinix.support.app.KtvContext;
import privinix.support.compats.KCompatManager;
import privinix.support.compats.ime.IImeService;
import privinix.support.utils.MusicToast;

public class ProblemFeedbackActivity extends BaseActivity {

    private TextView submitButton;
    private EditText inputEditText;
    private ImageView imeButton;
    private IImeService imeService;

    private ProgressBar progressBar;

    private Handler handler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_problem_feedback);

        inputEditText = findViewById(R.id.et_problem_content);
        submitButton = findViewById(R.id.tv_problem_feedback);
        imeButton = findViewById(R.id.start_key);
        progressBar = findViewById(R.id.progress_bar);
        // May be null, and every use checks for that first.
        imeService = KCompatManager.INSTANCE.service(IImeService.class);
        bindListeners();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Leaves early if the views have not been bound yet.
        if (inputEditText == null) {
            return;
        }
        if (imeService != null) {
            String result = imeService.getResult(requestCode, resultCode, data);
            // A null result leaves the field as it was.
            if (null == result) {
                return;
            }
            inputEditText.setText(result);
            try {
                // Puts the caret after the last character; an out-of-range index is printed
                // instead of crashing the screen.
                inputEditText.setSelection(result.length());
            } catch (IndexOutOfBoundsException e) {
                e.printStackTrace();
            }
        } else {
            LogManager.debug("ProblemFeedbackActivity","ImeService getResult fail");
        }
    }

    private void showProgress() {
        progressBar.setVisibility(View.VISIBLE);
    }

    private void hideProgress() {
        progressBar.setVisibility(View.GONE);
    }

    private void bindListeners() {
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimming makes input of only spaces count as empty.
                final String inputText = inputEditText.getText().toString().trim();
                if (TextUtils.isEmpty(inputText)) {
                    MusicToast.show("你还没有填写内容呢");
                    return;
                }
                // The progress bar is shown on the UI thread before the work moves to the business
                // thread.
                showProgress();
                KtvContext.runBusiness(new Runnable() {
                    @Override
                    public void run() {
                        FeedbackSender.send("From Problem_feedback", inputText, new FeedbackSender.FeedbackCallback() {
                            @Override
                            public void onSuccess(final String aiseeId) {
                                // The callback's thread is not fixed here, so the toast and finish
                                // are posted to the UI thread.
                                KtvContext.runUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        MusicToast.show("提交成功");
                                        LogManager.info("ProblemFeedbackActivity", "submit success aiseeId:" + aiseeId);
                                        // Only the success path closes the screen; on failure the
                                        // text stays in the field so it can be sent again.
                                        finish();
                                    }
                                });
                            }

                            @Override
                            public void onFailure(final Throwable e) {
                                KtvContext.runUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        MusicToast.show("提交失败");
                                        LogManager.info("ProblemFeedbackActivity", "submit error getMessage:" + e.getMessage());
                                    }
                                });
                            }
                        });
                        // Runs in the same business task once send returns, whichever callback
                        // fires and whenever it fires.
                        runOnUiThread(() -> hideProgress());
                    }
                });
            }
        });

        imeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startIme();
            }
        });

        inputEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    startIme();
                }
            }
        });

        inputEditText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startIme();
            }
        });

        // Once the message queue first goes idle, the field takes focus, and the focus listener
        // then opens the input method on entry.
        Looper.myQueue().addIdleHandler(new MessageQueue.IdleHandler() {
            @Override
            public boolean queueIdle() {
                inputEditText.requestFocus();
                // Returning false removes this idle handler, so it runs only once.
                return false;
            }
        });
    }

    /**
     * 启动输入法
     */
    public void startIme() {
        Intent intent = new Intent();
        // The current text goes to the input method under "src" so editing continues from what is
        // already typed.
        intent.putExtra("src", inputEditText.getText().toString());
        if (imeService != null) {
            imeService.startInput(this, intent);
        } else {
            LogManager.debug("ProblemFeedbackActivity", "ImeService startInput fail");
            MusicToast.show("启动输入法失败");
        }
    }

    private Runnable finishRunnable = new Runnable() {
        @Override
        public void run() {
            finish();
        }
    };
}

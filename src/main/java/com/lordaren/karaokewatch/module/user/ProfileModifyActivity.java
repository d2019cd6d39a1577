/*
 * Edits the user's nickname. Text comes from an IImeService obtained from KCompatManager: tapping
 * or focusing the field starts that input, and its result returns in onActivityResult, cut to
 * maxNickLength. On submit the trimmed text is checked against the length limits, then a
 * business-thread task sends a PersonInfoUpdateRequest carrying only the new nick. A reply with
 * return code 0 writes the nick into the cached profile, notifies UserInfoManager listeners,
 * closes this screen and opens PersonalCenterActivity. The progress bar stays visible from submit
 * until the reply or error is handled.
 */
package com.lordaren.karaokewatch.module.user;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.os.MessageQueue;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.tencent.wns.request.Request;
import com.tencent.wns.request.RequestListener;
import com.tencent.wns.request.Response;
import com.lordaren.base.common.ServiceLocator;
import com.lordaren.karaokewatch.common.BaseActivity;
import com.lordaren.karaokewatch.common.reporter.Reporter;
import com.lordaren.lib_log.LogManager;
import com.tmektv.karaokewatch.R;

import privinix.support.app.KtvContext;
import privinix.support.compats.KCompatManager;
import privinix.support.compats.ime.IImeService;
import privinix.support.utils.MusicToast;

import quavolix.common.app.AppRuntime;
import renvolin.PersonInfo;
import renvolin.PersonInfoUpdateRsp;
import renvolin.ProfileGetRsp;

public class ProfileModifyActivity extends BaseActivity {

    private EditText contentInput;
    private TextView submitButton;
    private ImageView imeButton;
    private ProgressBar progressBar;
    private IImeService imeService;

    /**
     * Limit for nicknames that contain any character other than ASCII letters, digits and spaces.
     */
    private final int maxNickLengthCn = 7;
    /**
     * Limit for nicknames made only of letters, digits and spaces: 7 * 2 = 14.
     */
    private final int maxNickLength = maxNickLengthCn * 2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile_modify);
        contentInput = findViewById(R.id.et_problem_content);
        submitButton = findViewById(R.id.tv_problem_feedback);
        imeButton = findViewById(R.id.start_key);
        progressBar = findViewById(R.id.progress_bar);
        imeService = KCompatManager.INSTANCE.service(IImeService.class);
        setupListeners();
    }

    @Override
    protected void onActivityResult(int i, int i1, Intent intent) {
        super.onActivityResult(i, i1, intent);

        if (imeService != null) {
            String text = imeService.getResult(i, i1, intent);
            // A null text leaves the field unchanged.
            if (text == null) {
                return;
            }
            // The cut ignores the kind of characters: a 20-character result keeps its first 14,
            // even if the submit check later rejects them for being more than 7 characters that
            // are not alphanumeric.
            if (text.length() > maxNickLength) {
                text = text.substring(0, maxNickLength);
            }
            contentInput.setText(text);
            // Moves the cursor after the last character.
            contentInput.setSelection(text.length());
        }
    }

    private void showProgress() {
        progressBar.setVisibility(View.VISIBLE);
    }

    private void hideProgress() {
        progressBar.setVisibility(View.GONE);
    }

    private void setupListeners() {
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final String content = contentInput.getText().toString().trim();
                // Spaces are removed before the check, so "Tom Lee" counts as alphanumeric, while
                // a name with any Chinese character does not.
                boolean isNumber = isAlphanumeric(content.replace(" ", ""));
                if (TextUtils.isEmpty(content)) {
                    MusicToast.show("你还没有填写内容呢");
                } else if (!isNumber && content.trim().length() > maxNickLengthCn) {
                    MusicToast.show("抱歉，昵称不能超过" + maxNickLengthCn + "个汉字～");
                } else if (isNumber && content.trim().length() > maxNickLength) {
                    MusicToast.show("抱歉，昵称不能超过" + maxNickLength + "个字符～");
                } else {
                    showProgress();
                    Reporter.getInstance().loginReporter.reportNickModifyClick();
                    // The profile lookup and the request run on the business thread, outside the
                    // click handler.
                    KtvContext.runBusiness(new Runnable() {
                        @Override
                        public void run() {
                            final ProfileGetRsp rsp = UserInfoManager.getInstance().getProfile();
                            // Without a cached profile the task returns without sending anything,
                            // and the progress bar stays visible.
                            if (rsp == null || rsp.stPersonInfo == null) {
                                return;
                            }

                            PersonInfo personInfo = new PersonInfo();
                            personInfo.sNick = content;
                            // Only sNick is filled in the PersonInfo that is sent.
                            ServiceLocator.getNetwork().sendRequest(new PersonInfoUpdateRequest(personInfo), new RequestListener() {
                                @Override
                                public boolean onReply(Request request, Response response) {
                                    // The reply is handled on the UI thread because it updates
                                    // views, shows toasts and starts an activity.
                                    runOnUiThread(() -> {
                                        if (response == null || response.getJceStruct() == null || !(response.getJceStruct() instanceof PersonInfoUpdateRsp)) {
                                            LogManager.info("ProfileModifyActivity", "response null ");
                                            MusicToast.show("修改昵称失败");
                                        } else if (((PersonInfoUpdateRsp) response.getJceStruct()).iRetCode != 0) {
                                            LogManager.info("ProfileModifyActivity", "response： " + ((PersonInfoUpdateRsp) response.getJceStruct()).iRetCode);
                                            MusicToast.show("修改昵称失败");
                                        } else {
                                            PersonInfoUpdateRsp piRsp = (PersonInfoUpdateRsp) response.getJceStruct();
                                            // The cached profile is updated in place, so listeners
                                            // such as the personal center see the new nick without
                                            // a reload.
                                            rsp.stPersonInfo.sNick = content;
                                            UserInfoManager.getInstance().notifyListeners();
                                            LogManager.info("ProfileModifyActivity", "response： " + piRsp.iRetCode);
                                            MusicToast.show("修改昵称成功");
                                            finish();

                                            Intent intent = new Intent();
                                            intent.setClass(AppRuntime.getInstance().getApplication(), PersonalCenterActivity.class);
                                            startActivity(intent);
                                        }
                                        hideProgress();
                                    });

                                    return false;
                                }

                                @Override
                                public boolean onError(Request request, int code, String msg) {
                                    MusicToast.show("修改昵称失败");
                                    LogManager.info("ProfileModifyActivity", "loadPage onError code: " + code + "  msg: " + msg);
                                    // Only hiding the progress bar is posted to the UI thread.
                                    runOnUiThread(() -> hideProgress());
                                    return false;
                                }
                            });
                        }
                    });
                }
            }
        });

        imeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startImeInput();
            }
        });

        // Any focus on the field, including the focus requested by the idle handler below, opens
        // the input at once.
        contentInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    startImeInput();
                }
            }
        });

        contentInput.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startImeInput();
            }
        });

        // Runs once when the main queue first goes idle after setup, and returning false removes
        // the handler. The focus it requests triggers the focus listener, so the input opens as
        // the screen appears.
        Looper.myQueue().addIdleHandler(new MessageQueue.IdleHandler() {
            @Override
            public boolean queueIdle() {
                contentInput.requestFocus();
                return false;
            }
        });
    }

    public void startImeInput() {
        Intent param = new Intent();
        // Passes the current text as "src" so the input starts from it.
        param.putExtra("src", contentInput.getText().toString());

        if (imeService != null) {
            imeService.startInput(this, param);
        } else {
            LogManager.debug("ProfileModifyActivity", "ImeService startInput fail");
            MusicToast.show("启动输入法失败");
        }
    }

    public boolean isAlphanumeric(String str) {
        // matches() needs the whole string to fit the pattern, so the empty string also returns
        // true.
        if (str.matches("^[a-zA-Z0-9 ]*")) {         //是数字字母组合或单独数字或单独字母时进入
            return true;
        } else {                                    //含有字母数字以外的字符时
            return false;
        }
    }
}

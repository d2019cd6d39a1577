/*
 * Runs a one-tap login screen. A tap asks the compat login service for a token, and the service's
 * success callback passes the returned id and type to UserManager.auth. The auth result then opens
 * HomeActivity or closes the screen with a toast. The state field moves from NONE to AUTHING on
 * the tap, to LOGINING while UserManager authenticates, and to FINISHED on success, and failures
 * set it back to NONE. Launch extras decide where a successful login leads and whether back exits
 * the whole app.
 */
package com.lordaren.karaokewatch.module.login;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.lordaren.base.common.a.UserManager;
import com.lordaren.base.common.c.MmkvManager;
import com.lordaren.karaokewatch.MusicApplication;
import com.lordaren.karaokewatch.common.BaseActivity;
import com.lordaren.karaokewatch.common.reporter.Reporter;
import com.lordaren.karaokewatch.module.feedback.FeedbackSender;
import com.lordaren.karaokewatch.module.main.HomeActivity;
import com.lordaren.karaokewatch.module.push.PushBusiness;
import com.lordaren.karaokewatch.module.third.RouterData;
import com.lordaren.lib_log.LogManager;
import com.tmektv.karaokewatch.R;

import quavolix.common.app.AppRuntime;

import privinix.support.app.KtvContext;
import privinix.support.compats.KCompatManager;
import privinix.support.compats.service.CompatCallback;
import privinix.support.compats.service.CompatService;
import privinix.support.utils.MusicToast;

import calnoto.device.BeaconEventReporter;
import calnoto.constant.EventCodes;

import tencent.component.account.login.LoginBasic;

public class LoginActivity extends BaseActivity {
    private TextView loginButton;
    private TextView sloganView;
    private View loadingView;
    private CompatService loginService;

    /**
     * Read from the launch intent; when false, a successful login only closes this screen and does
     * not open HomeActivity.
     */
    private boolean loginToHome = true;
    /**
     * When true, pressing back also exits the whole app through MusicApplication.exitApp.
     */
    private boolean fromAppStart = false;
    /**
     * Forwarded to HomeActivity as open_index; it is -1 when the extra is absent, and 0 when there
     * was no launch intent at all.
     */
    private int openIndex;
    /**
     * Guards the login button: only NONE lets a tap send a new request, so taps during AUTHING,
     * LOGINING or after FINISHED are only logged.
     */
    private STATE state = STATE.NONE;
    private LoginBasic.AuthArgs authArgs;
    /**
     * Only onLoginFailed increments this, and its post-increment check allows a single re-request
     * per activity instance.
     */
    private int authRetryCount;
    /**
     * Routes UserManager's auth outcome into handleAuthResult.
     */
    private LoginBasic.AuthCallback authCallback = new LoginBasic.AuthCallback() {
        @Override
        public void onAuthFinished(int result, Bundle data) {
            handleAuthResult(result, data);
        }
    };

    enum STATE {
        NONE, AUTHING, LOGINING, FINISHED;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        Intent intent = getIntent();
        if (intent != null) {
            this.loginToHome = intent.getBooleanExtra("login_to_home", true);
            this.openIndex = intent.getIntExtra("open_index", -1);
            this.fromAppStart = intent.getBooleanExtra("from_app_start", false);
        }
        loginButton = findViewById(R.id.btn_login);
        sloganView = findViewById(R.id.slogan);
        loadingView = findViewById(R.id.loading_view);
        // The service can be null; every use in this class checks for that, and without it the
        // button does nothing but report the click.
        loginService = KCompatManager.INSTANCE.service(CompatService.class);
        if (loginService != null) {
            loginService.init(this);
            loginService.setCallback(new CompatCallback() {
                @Override
                public void onSuccess(String id, String type) {
                    // A token was obtained, and its id and type go straight into startAuth, which
                    // moves the state to LOGINING.
                    BeaconEventReporter.create(EventCodes.get_token).putParam("token_type", type).putParam("description", "成功").report2();
                    startAuth(id, type);
                }

                @Override
                public void onFailure(String msg, String type) {
                    BeaconEventReporter.create(EventCodes.get_token).putParam("token_type", type).putParam("description", msg).report2();
                    LogManager.debug("LoginActivity", msg);
                    if (AppRuntime.getInstance().isDebuggable()) {
                        MusicToast.show(getApplicationContext(), "一键登录失败，请稍后重试 errorMsg : " + msg);
                    } else {
                        MusicToast.show(getApplicationContext(), "一键登录失败，请稍后重试");
                    }

                    LoginActivity.this.finish();

                    LoginActivity.this.state = STATE.NONE;

                    // The failure count persists in MMKV across launches, and nothing in this
                    // class resets it, not even a successful login. It is read before the
                    // increment, so the first failure only toasts; from the second on, the service
                    // is released and restarted after 2000 ms and a scan-to-login hint is shown.
                    int tryCount = MmkvManager.getInstance().getDefault().getInt("LoginTryCount", 0);
                    MmkvManager.getInstance().getDefault().putInt("LoginTryCount", tryCount + 1);
                    if (tryCount > 0) {
                        KtvContext.getRuntime().getMainHandler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (loginService != null) {
                                    loginService.release(LoginActivity.this);
                                    loginService.start();
                                }
                                LoginActivity.this.finish();
                            }
                        }, 2000);
                        MusicToast.show(getApplicationContext(), "检测到多次失败，请尝试扫码登录~");
                    }
                }

                @Override
                public void notifyComplete() {
                    LoginActivity.this.finish();
                }
            });
        }
        loginButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (state == STATE.NONE) {
                    if (loginService != null) {
                        LogManager.info("LoginActivity", "click to auth");
                        loginService.requestAuth(view.getContext());
                        // The state becomes AUTHING only when a request was actually sent; with no
                        // service it stays NONE.
                        state = STATE.AUTHING;
                    }
                } else {
                    LogManager.info("LoginActivity", "click but is now authing");
                }
                // The click is reported even when the tap was ignored.
                Reporter.getInstance().loginReporter.reportLoginClick();
            }
        });
        loginButton.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // The feedback upload runs through runBusiness, and the success toast is posted
                // back with runUiThread; a failed upload shows nothing.
                KtvContext.runBusiness(new Runnable() {
                    @Override
                    public void run() {
                        FeedbackSender.send("From LoginActivity", "登录长按反馈", new FeedbackSender.FeedbackCallback() {
                            @Override
                            public void onSuccess(String logId) {
                                KtvContext.runUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        MusicToast.show("反馈成功");
                                    }
                                });
                            }

                            @Override
                            public void onFailure(Throwable throwable) {

                            }
                        });
                    }
                });
                // Returning true consumes the long press, so the click listener does not also
                // start authorization.
                return true;
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        Reporter.getInstance().loginReporter.reportLoginExposure();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Storing the new intent makes onLoginSuccess forward the newest third_start_data extra;
        // the service also receives the intent.
        setIntent(intent);
        if (loginService != null) {
            loginService.handleIntent(intent);
        }
    }

    private void showLoading() {
        loadingView.setVisibility(View.VISIBLE);
    }

    private void hideLoading() {
        loadingView.setVisibility(View.GONE);
    }

    /**
     * Shows the loading view, which stays up until handleAuthResult hides it.
     */
    private void startAuth(String id, String type) {
        state = STATE.LOGINING;
        showLoading();
        LoginBasic.AuthArgs args = new LoginBasic.AuthArgs();
        args.id = id;
        args.type = type;
        UserManager.getInstance().auth(args, authCallback, AppRuntime.getInstance().getMainHandler());
    }

    private void handleAuthResult(int result, Bundle bundle) {
        LogManager.debug("LoginActivity", "onAuthFinishedImpl result:" + result);
        hideLoading();
        // The report reads fail_code with a default of -1, so the bundle must be non-null here;
        // the same holds for the default branch below.
        BeaconEventReporter.create(EventCodes.watch_wns_login).putParam("result", String.valueOf(result)).putParam("code", String.valueOf(bundle.getInt("fail_code", -1))).putParam("login_type", String.valueOf(UserManager.getInstance().getLoginType())).report2();
        switch (result) {
            // Result 0 is success; results 1 and -10030 just go back to NONE without a toast, so
            // the user can tap again.
            case 0:
                state = STATE.FINISHED;
                onLoginSuccess();//登录成功
                break;
            case 1:
                state = STATE.NONE;
                break;
            case -10030:
                state = STATE.NONE;
                break;
            default://登录异常，fail_code:失败返回码Bundle.fail_code, fail_msg:失败原因Bundle.fail_msg
                int fail_code = bundle.getInt("fail_code", -1);
                String fail_msg = bundle.getString("fail_msg");
                // A fail_code of -10030 in the bundle is reset silently, like the top-level -10030
                // result; any other code goes to onLoginFailed, which finishes the screen unless
                // it retries.
                if (fail_code == -10030) {
                    state = STATE.NONE;
                } else {
                    state = STATE.NONE;
                    LoginActivity.this.onLoginFailed(fail_code, fail_msg);// 统一处理登录错误
                }
                break;
        }
    }

    private void onLoginSuccess() {
        LogManager.error("LoginActivity", "onLoginSuccess");
        MusicToast.show(this, getResources().getString(R.string.toast_login_success));
        Intent intent = new Intent();
        // 将启动本页时带入的第三方跳转数据转交给首页
        Intent startIntent = getIntent();
        RouterData routerData = startIntent == null ? null : (RouterData) startIntent.getSerializableExtra("third_start_data");
        if (routerData != null) {
            intent.putExtra("third_start_data", routerData);
        }
        // The push service and the compat service start only here, after a successful login.
        PushBusiness.getInstance().startPushService();

        if (loginService != null) {
            loginService.start();
        }

        // finish() runs either way, so with loginToHome false the screen just closes.
        if (loginToHome) {
            intent.setClass(this, HomeActivity.class);
            intent.putExtra("open_index", openIndex);
            startActivity(intent);
        }
        finish();
    }

    private void onLoginFailed(int errorCode, String errorMsg) {
        LogManager.error("LoginActivity", "onLoginFailed errorCode:" + errorCode);
        // Error 600 re-requests authorization, but only when authArgs is set and authRetryCount++
        // < 1 holds, which is true only on its first evaluation.
        if (errorCode == 600 && authArgs != null && authRetryCount++ < 1) {
            if (loginService != null) {
                loginService.requestAuth(this);
            }
        } else {
            ApplicationInfo info = getApplicationInfo();
            // The full error code and message appear in the toast only for debuggable builds, and
            // code 1964 swaps in the too-often message.
            boolean isDebug = info != null && (info.flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
            String toast = getResources().getString(R.string.toast_login_failed);
            if (errorCode == 1964) {
                toast = getResources().getString(R.string.toast_login_often);
            }
            if (isDebug) {
                MusicToast.show(this, toast + "  errorCode : " + errorCode + " errorMsg : " + errorMsg);
            } else {
                MusicToast.show(this, toast);
            }
            this.finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        LogManager.info("LoginActivity", "onDestroy");
        boolean fromAppStart = this.fromAppStart;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        LogManager.info("LoginActivity", "onBackPressed");
        // super.onBackPressed has already finished this screen; when the login came from app
        // start, the whole app exits as well.
        if (fromAppStart) {
            MusicApplication.exitApp();
        }
    }
}

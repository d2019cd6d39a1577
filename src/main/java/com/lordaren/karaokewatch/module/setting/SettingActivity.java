/*
 * Runs the account settings screen: nickname and avatar changes, cache cleanup, logout, links to
 * the protocol and problem-feedback pages, and hidden tools for switching server environment and
 * uploading logs. onCreate binds the views, reads the persisted environment-switch flag, fills in
 * the cache size and avatar, and wires the click listeners; all later work starts from those
 * listeners. An avatar change runs through checkCameraPermission, showPhotoDialog, openCamera or
 * openGallery, onActivityResult and uploadAvatar, which then reloads the avatar through
 * loadUserInfo. State shared across methods is the MMKV default store (keys "new_change_env",
 * "env", "LoginTryCount") and photoService, which onCreate must attach before any photo step runs.
 */
package com.lordaren.karaokewatch.module.setting;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.tencent.karaoketv.ui.image.TvImageView;
import com.tencent.mtt.log.api.LogCallback;
import com.tencent.mtt.log.api.LogRequest;
import com.tencent.mtt.log.api.Logs;
import com.tencent.upload.api.UploadReporter;
import com.tencent.upload.api.UploadTask;
import com.lordaren.base.common.ServiceLocator;
import com.lordaren.base.common.a.UserManager;
import com.lordaren.base.common.c.MmkvManager;
import com.lordaren.base.common.network.WnsSwitchEnvironmentAgent;
import com.lordaren.karaokewatch.common.BaseActivity;
import com.lordaren.karaokewatch.common.DeviceChecker;
import com.lordaren.karaokewatch.common.reporter.Reporter;
import com.lordaren.karaokewatch.common.reporter.click.ClickReportManager;
import com.lordaren.karaokewatch.common.storage.StoragePaths;
import com.lordaren.karaokewatch.module.feedback.FeedbackSender;
import com.lordaren.karaokewatch.module.startup.LoginStartup;
import com.lordaren.karaokewatch.module.main.HomeActivity;
import com.lordaren.karaokewatch.module.problemfeedback.ProblemFeedbackActivity;
import com.lordaren.karaokewatch.module.protocol.ProtocolActivity;
import com.lordaren.karaokewatch.module.publish.upload.UploadManager2;
import com.lordaren.karaokewatch.module.quiz.ImageUrls;
import com.lordaren.karaokewatch.module.user.ProfileModifyActivity;
import com.lordaren.karaokewatch.module.user.UserInfoManager;
import com.lordaren.lib_log.LogManager;
import com.lordaren.startup_plus.StartupManager;
import com.tmektv.karaokewatch.R;

import java.text.NumberFormat;

import privinix.support.app.KtvContext;
import privinix.support.compats.KCompatManager;
import privinix.support.compats.photo.IPhotoService;
import privinix.support.utils.MusicToast;

import renvolin.PersonInfo;
import renvolin.ProfileGetRsp;

import tencent.component.account.login.LoginBasic;

public class SettingActivity extends BaseActivity {

    private static final String TAG = "SettingActivity";

    private View changeNickButton;

    private TextView cacheSizeText;

    private View changeEnvButton;

    private TextView changeEnvText;

    /**
     * Counts title taps toward a forced log upload. It lives only as long as this activity
     * instance, so a new screen starts again from zero.
     */
    private int logClickCount = 0;

    /**
     * Counts title taps toward revealing the environment button. It is kept apart from
     * logClickCount so that each threshold resets on its own.
     */
    private int envClickCount = 0;

    private TvImageView avatarView;

    private View changePicButton;

    /**
     * May be null when the compat manager has no photo service. Every photo step checks for null
     * first, so without it the camera and gallery choices silently do nothing.
     */
    private IPhotoService photoService;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);

        changeNickButton = findViewById(R.id.btn_change_nick);
        cacheSizeText = findViewById(R.id.text_cache_size);
        changeEnvButton = findViewById(R.id.btn_change_env);
        changeEnvText = findViewById(R.id.change_env_text);
        avatarView = findViewById(R.id.image_avatar_change);
        changePicButton = findViewById(R.id.btn_change_pic);
        // The service is attached to this activity before any listener can call useCamera,
        // usePicture or getPhotoPath.
        photoService = KCompatManager.INSTANCE.service(IPhotoService.class);
        if (photoService != null) {
            photoService.attach(this);
        }

        // Once the title taps have unlocked it, the environment button stays visible on later
        // launches because the flag is persisted.
        boolean change = MmkvManager.getInstance().getDefault().getBoolean("new_change_env", false);
        if (!change) {
            changeEnvButton.setVisibility(View.GONE);
        } else {
            changeEnvButton.setVisibility(View.VISIBLE);
            updateEnvLabel();
        }

        updateCacheSize();
        // Passes true here so the first display asks for fresh data. refreshAvatar later passes
        // false.
        loadUserInfo(true);
        // Hides only the avatar-change entry on devices without a camera. Nickname editing stays
        // available.
        if (!DeviceChecker.INSTANCE.isCameraSupported()) {
            changePicButton.setVisibility(View.GONE);
        }

        changeNickButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(SettingActivity.this, ProfileModifyActivity.class);
                startActivity(intent);
            }
        });

        findViewById(R.id.btn_logout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                logout2();
                Reporter.getInstance().loginReporter.reportLogoutClick();
            }
        });

        findViewById(R.id.btn_show_protocol).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(SettingActivity.this, ProtocolActivity.class);
                startActivity(intent);
            }
        });

        findViewById(R.id.btn_problem_feedback).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(SettingActivity.this, ProblemFeedbackActivity.class);
                startActivity(intent);
            }
        });

        findViewById(R.id.btn_change_env).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleEnv();
            }
        });

        changePicButton.setOnClickListener(this::onAvatarClick);

        // Returning true consumes the long press, so Android does not also deliver the click below
        // and the cache is left alone. Sending feedback runs on the business thread, and only the
        // success toast is posted back to the UI thread.
        findViewById(R.id.btn_clean_cache).setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                KtvContext.runBusiness(new Runnable() {
                    @Override
                    public void run() {
                        FeedbackSender.send("From Setting", "设置页长按反馈", new FeedbackSender.FeedbackCallback() {
                            @Override
                            public void onSuccess(final String s) {
                                KtvContext.runUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        LogManager.info(TAG, " submit success aiseeId : " + s);
                                        MusicToast.show("反馈成功");
                                    }
                                });
                            }

                            @Override
                            public void onFailure(Throwable t) {

                            }
                        });
                    }
                });
                return true;
            }
        });

        findViewById(R.id.btn_clean_cache).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StoragePaths.clearCache();
                updateCacheSize();
                MusicToast.show("清理完成");
                Reporter.getInstance().loginReporter.reportCleanCacheClick();
            }
        });

        // Hidden taps on the title: 3 reveal the environment switch, 5 upload the logs.
        findViewById(R.id.text_title).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Both counters advance on every tap. Each one resets only when it reaches its own
                // threshold. For example, on taps 1 to 5 the env counter fires at tap 3 and drops
                // to 0, then the log counter fires at tap 5. Taps 6 to 8 reveal the env button
                // again at tap 8.
                logClickCount++;
                envClickCount++;

                // Re-shows the button and re-saves the flag each time the threshold is reached,
                // even if the button is already visible.
                if (envClickCount >= 3) {
                    changeEnvButton.setVisibility(View.VISIBLE);
                    MusicToast.show("已开启切换环境按钮");
                    MmkvManager.getInstance().getDefault().putBoolean("new_change_env", true);
                    updateEnvLabel();
                    envClickCount = 0;
                }

                if (logClickCount >= 5) {
                    LogRequest request = new LogRequest();
                    // Forces the upload rather than leaving it to the log library's own
                    // scheduling.
                    request.setForceUpload(true);
                    Log.i(TAG, "Logs.upload start");
                    Logs.upload(request, new LogCallback() {
                        @Override
                        public void onLog(int resultCode, String resultMessage) {
                            Log.i(TAG, "Logs.upload resultCode: " + resultCode + "  resultMessage: " + resultMessage);
                            // A toast appears only when the result code is 2. Other codes are
                            // logged and nothing more.
                            if (resultCode == 2) {
                                MusicToast.show("上传日志成功");
                            }
                        }
                    });
                    logClickCount = 0;
                }
            }
        });
    }

    private void onAvatarClick(View v) {
        checkCameraPermission();
    }

    /**
     * The avatar URL is built from the user id and the profile's uTimeStamp, so a newer timestamp
     * gives a new URL. After an upload this is what makes the image load again.
     */
    private void loadUserInfo(boolean isForceRequest) {
        UserInfoManager.getInstance().fetchUserInfoCached(new UserInfoManager.UserInfoCallback() {
            @Override
            public void onSuccess(ProfileGetRsp profileGetRsp) {
                LogManager.info(TAG, "getUserInfo onGetUserInfoData data " + profileGetRsp);
                if (profileGetRsp != null && profileGetRsp.stPersonInfo != null) {
                    PersonInfo personInfo = profileGetRsp.stPersonInfo;
                    String url = ImageUrls.getUserHeaderUrl(UserManager.getInstance().getUid(), personInfo.uTimeStamp);
                    LogManager.debug(TAG, "url:" + url);
                    // The callback can arrive after the screen has closed. This guard skips the
                    // image load on a finishing or destroyed activity, and the load itself is
                    // posted to the UI thread.
                    if (!isFinishing() && !isDestroyed()) {
                        runOnUiThread(() -> loadAvatar(url));
                    }
                }
            }

            private void loadAvatar(String avatarUrl) {
                // Uses a circular crop with a placeholder drawable that shows until the image
                // arrives or when it fails to load.
                avatarView.getRequestOptions().circleCrop().placeholder(R.drawable.default_avater).load(avatarUrl);
            }

            @Override
            public void onError2(int errorCode, String errorMsg) {
                LogManager.info(TAG, "getUserInfo onError  errorCode " + errorCode + " errorMsg " + errorMsg);
            }
        }, isForceRequest);
    }

    /**
     * Shows the title of the stored environment. When nothing is stored, it falls back to
     * WORK_ENVIROMENT. If the stored value matches no enum constant, the label keeps its previous
     * text.
     */
    private void updateEnvLabel() {
        int index = MmkvManager.getInstance().getDefault().getInt("env", WnsSwitchEnvironmentAgent.EnvironmentType.WORK_ENVIROMENT.getValue());
        for (WnsSwitchEnvironmentAgent.EnvironmentType environmentType : WnsSwitchEnvironmentAgent.EnvironmentType.values()) {
            if (environmentType == null) {
                continue;
            }
            if (index == environmentType.getValue()) {
                changeEnvText.setText(environmentType.getTitle());
            }
        }
    }

    /**
     * Alternates between only two states. WORK_ENVIROMENT switches to EXPE, and any other stored
     * value, including EXPE, switches back to WORK_ENVIROMENT. Only the persisted value and the
     * label change here; the running connection is not touched.
     */
    private void toggleEnv() {
        WnsSwitchEnvironmentAgent.EnvironmentType nextEnv;
        int currentEnv = MmkvManager.getInstance().getDefault().getInt("env", WnsSwitchEnvironmentAgent.EnvironmentType.WORK_ENVIROMENT.getValue());
        if (currentEnv == WnsSwitchEnvironmentAgent.EnvironmentType.WORK_ENVIROMENT.getValue()) {
            nextEnv = WnsSwitchEnvironmentAgent.EnvironmentType.EXPE;
        } else {
            nextEnv = WnsSwitchEnvironmentAgent.EnvironmentType.WORK_ENVIROMENT;
        }
        MmkvManager.getInstance().getDefault().putInt("env", nextEnv.getValue());
        MusicToast.show("已切换为" + nextEnv.getTitle() + ", " + "重启后生效");
        updateEnvLabel();
    }

    @Override
    protected void onResume() {
        super.onResume();
        Reporter.getInstance().loginReporter.reportSettingPageShow();
    }

    /**
     * Converts bytes to megabytes with at most one decimal in the default locale. For example,
     * 5,452,595 bytes divided by 1,048,576 is about 5.19999, which is shown as "5.2 m".
     */
    private void updateCacheSize() {
        long cacheSize = StoragePaths.getStorageSize();
        float cacheDataMB = cacheSize / (1024f * 1024);
        LogManager.info(TAG, "cacheDataMB " + cacheDataMB);
        NumberFormat nf = NumberFormat.getNumberInstance();
        nf.setMaximumFractionDigits(1);
        String cacheDataTip = nf.format(cacheDataMB);
        cacheSizeText.setText(cacheDataTip + " m");
    }

    /**
     * Asks for a fast logout that neither logs in again automatically nor remembers the token.
     * When it finishes, it logs in anonymously and then returns to HomeActivity.
     */
    public void logout2() {
        LogManager.info(TAG, "performLogout");

        LoginBasic.LogoutArgs args = new LoginBasic.LogoutArgs();
        args.id = ServiceLocator.getAccountManager().getActiveAccountId();
        args.getExtras().putBoolean("fast_logout", true);
        args.getExtras().putBoolean("auto_re_login", false); // 退出登录后不自动登录
        args.getExtras().putBoolean("remember_token", false);

        UserManager.getInstance().logout(args, new LoginBasic.LogoutCallback() {
            @Override
            public void onLogoutFinished() {
                ClickReportManager.getInstance().loginReporter.reportLogout();

                // Anonymous login depends on LoginStartup being registered with StartupManager. If
                // it is missing, the error is logged and the user stays on this screen.
                LoginStartup startup = (LoginStartup) StartupManager.getInstance().findStartup(LoginStartup.class);
                if (null != startup) {
                    startup.anonymousLogin(b -> returnToHome(b));
                } else {
                    LogManager.error(TAG, "onLogoutFinished get LoginStartup error");
                }

            }

            // Starts HomeActivity with the "logout_finish" extra and then tells user-info
            // listeners to refresh so they drop the old account's data.
            private void returnToHome(boolean bSucc) {
                Intent intent = new Intent();
                intent.putExtra("logout_finish", true);
                intent.setClass(SettingActivity.this, HomeActivity.class);
                startActivity(intent);
                UserInfoManager.getInstance().notifyListeners();
            }
        }, null);


        // Runs right after UserManager.logout returns, without waiting for onLogoutFinished.
        MmkvManager.getInstance().getDefault().putInt("LoginTryCount", 0);
    }

    /**
     * Only reached once the CAMERA permission is granted, so the gallery choice is also gated by
     * that permission. A failure thrown while opening either source shows a toast instead of
     * crashing.
     */
    public void showPhotoDialog() {
        PhotoSourceDialog dialog = new PhotoSourceDialog(this, R.style.dialog_fullscreen);
        dialog.setListener(new PhotoSourceDialog.PhotoSourceListener() {
            @Override
            public void onCameraSelected() {
                try {
                    openCamera();
                } catch (Exception e) {
                    MusicToast.show("没有找到相机，暂无法使用该功能");
                    e.printStackTrace();
                }

            }

            @Override
            public void onPictureSelected() {
                try {
                    openGallery();
                } catch (Exception e) {
                    MusicToast.show("没有找到相机，暂无法使用该功能");
                    e.printStackTrace();
                }
            }
        });
        dialog.show();
    }

    private void checkCameraPermission() {
        if (ContextCompat.checkSelfPermission(getApplication(), "android.permission.CAMERA") != PackageManager.PERMISSION_GRANTED) {
            // Request code 18 must match the check in onRequestPermissionsResult, which is the
            // only place that opens the dialog after the user answers the prompt.
            ActivityCompat.requestPermissions(this, new String[]{"android.permission.CAMERA"}, 18);
        } else {
            showPhotoDialog();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // A denial or an empty result, such as a cancelled prompt, does nothing, so the user has
        // to tap again to be asked again.
        if (requestCode == 18 && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            showPhotoDialog();
        }
    }

    private void openCamera() {
        // Source 1 is reported for the camera and 2 for the gallery. Both report before the null
        // check on photoService, so the click counts even when no service exists.
        Reporter.getInstance().loginReporter.reportAvatarSourceClick(1);
        Intent intent = new Intent();
        intent.setAction(MediaStore.ACTION_IMAGE_CAPTURE);
        if (photoService != null) {
            photoService.useCamera(this, intent);
        }
    }

    private void openGallery() {
        Reporter.getInstance().loginReporter.reportAvatarSourceClick(2);
        Intent intent = new Intent();
        if (photoService != null) {
            photoService.usePicture(this, intent);
        }
    }

    /**
     * Every activity result passes through here. photoService decides from the request and result
     * codes whether a photo path exists, and a null path stops uploadAvatar right away.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        String photoPath = null;
        if (photoService != null) {
            photoPath = photoService.getPhotoPath(requestCode, resultCode, data);
        }
        LogManager.debug(TAG, "photoPath:" + photoPath);
        uploadAvatar(photoPath);
    }

    /**
     * Null or empty paths return early, so a cancelled capture or an unrelated activity result
     * never starts an upload.
     */
    public void uploadAvatar(String avatarPath) {
        if (avatarPath == null || avatarPath.length() == 0) {
            return;
        }
        UploadManager2.getInstance().uploadAvatar(avatarPath, new UploadReporter() {
            @Override
            public void reportStatus(UploadTask uploadTask, int i) {
            }

            @Override
            public void reportProgressBytes(UploadTask uploadTask, long totalSize, long recvDataSize) {
                LogManager.debug(TAG, "recvDataSize:" + recvDataSize + " totalSize:" + totalSize);
            }

            @Override
            public void reportProgress(UploadTask uploadTask, long progress) {
            }

            @Override
            public void reportResult(UploadTask uploadTask, Object object) {
                LogManager.debug(TAG, "onUploadSucceed");
                // Glide's clearDiskCache must run off the main thread, so it is called here on the
                // upload callback's thread. clearMemory must run on the main thread, so it happens
                // in refreshAvatar after the post. Clearing both keeps the cached old image from
                // hiding the new one.
                Glide.get((Context) SettingActivity.this).clearDiskCache();
                runOnUiThread(() -> refreshAvatar());
                Reporter.getInstance().loginReporter.reportAvatarUploadSuccess();
            }

            private void refreshAvatar() {
                Glide.get((Context) SettingActivity.this).clearMemory();
                MusicToast.show("更换头像成功");
                // Fetching the profile again picks up its new timestamp, which changes the avatar
                // URL. Listeners are notified so that other screens reload the avatar as well.
                loadUserInfo(false);
                UserInfoManager.getInstance().notifyListeners();
            }

            @Override
            public void reportError(UploadTask uploadTask, int errorCode, String errorMsg, Bundle data) {
                // The failure toast is posted to the UI thread because this callback may arrive on
                // another thread.
                LogManager.debug(TAG, "onUploadError errorCode" + errorCode + " errorMsg:" + errorMsg);
                runOnUiThread(() -> showUploadFailed());
            }

            private static void showUploadFailed() {
                MusicToast.show("更换头像失败");
            }
        });

    }

}

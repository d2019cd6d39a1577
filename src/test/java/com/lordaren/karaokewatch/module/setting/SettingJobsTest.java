package com.lordaren.karaokewatch.module.setting;

import static com.lordaren.karaokewatch.TestMusicApplication.await;
import static com.lordaren.karaokewatch.TestMusicApplication.backend;
import static com.lordaren.karaokewatch.TestMusicApplication.find;
import static com.lordaren.karaokewatch.TestMusicApplication.readQrCode;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;
import static com.lordaren.karaokewatch.TestMusicApplication.texts;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertArrayEquals;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;
import android.graphics.Bitmap;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.lordaren.base.common.a.UserManager;
import com.lordaren.base.common.c.MmkvManager;
import com.lordaren.karaokewatch.common.songlist.SongListJobsTest;
import com.lordaren.karaokewatch.common.storage.StoragePaths;
import com.lordaren.karaokewatch.module.main.HomeActivity;
import com.lordaren.karaokewatch.module.protocol.ProtocolActivity;
import com.lordaren.karaokewatch.module.user.PersonalCenterActivity;
import com.lordaren.karaokewatch.module.user.UserInfoManager;

import com.lordaren.karaokewatch.TestMusicApplication;
import com.tmektv.karaokewatch.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowBitmapFactory;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.URL;
import java.time.Duration;
import java.util.List;

import privinix.support.utils.BaseToast;
import quavolix.common.app.AppRuntime;
import tencent.component.account.wns.WnsAccountManager;

@RunWith(RobolectricTestRunner.class)
public class SettingJobsTest {

    /** The in-window toast queue is process-wide, and its timers die with the last test's looper queue: a new process starts with none showing. */
    @Before
    public void noToastShowing() {
        Object manager = ReflectionHelpers.getStaticField(BaseToast.class, "MANAGER");
        ReflectionHelpers.setField(manager, "currentToast", null);
        ReflectionHelpers.<List<?>>getField(manager, "waitingToShowToasts").clear();
        ReflectionHelpers.setStaticField(BaseToast.class, "sIsHasToastShowing", false);
    }

    /** Builds the activity that from started last, from the intent it sent. */
    @SuppressWarnings("unchecked")
    static <T extends Activity> T follow(Activity from) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing started", next);
        try {
            return (T) Robolectric.buildActivity((Class<Activity>) Class.forName(next.getComponent().getClassName()), next).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    static SettingActivity settings() {
        TestMusicApplication.network(true);
        await(() -> com.lordaren.base.common.a.UserManager.getInstance().getCurrentUid() != 0);
        return Robolectric.buildActivity(SettingActivity.class).setup().get();
    }

    /** The view showing this text, after the toasts due in the next half second (one shows at a time) had their turn. */
    static View shown(Activity activity, String text) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        return find(activity.getWindow().getDecorView(), text);
    }

    @Test
    public void feedbackReachesTheBackendAndAnEmptyOneIsRefused() {
        SettingActivity settings = settings();
        settings.findViewById(R.id.btn_problem_feedback).performClick();
        Activity feedback = follow(settings);

        feedback.findViewById(R.id.tv_problem_feedback).performClick();
        assertNotNull(shown(feedback, "你还没有填写内容呢"));

        feedback.findViewById(R.id.start_key).performClick();
        Intent ime = shadowOf(feedback).getNextStartedActivityForResult().intent;
        shadowOf(feedback).receiveResult(ime, Activity.RESULT_OK, new Intent().putExtra("text", "唱歌时没有声音"));
        feedback.findViewById(R.id.tv_problem_feedback).performClick();
        await(() -> shown(feedback, "提交成功") != null);
        assertEquals("唱歌时没有声音", backend().lists().feedbacks().get(backend().lists().feedbacks().size() - 1).content);
    }

    @Test
    public void fiveTapsOnTheTitleUploadTheLogs() {
        SettingActivity settings = settings();
        int before = backend().reports().logs().size();
        for (int i = 0; i < 4; i++) {
            settings.findViewById(R.id.text_title).performClick();
        }
        assertNull(shown(settings, "上传日志成功"));
        settings.findViewById(R.id.text_title).performClick();
        await(() -> shown(settings, "上传日志成功") != null);
        assertEquals(before + 1, backend().reports().logs().size());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w200dp-h200dp") // a watch's screen: ten works fill it
    public void aNickChangedThroughTheKeyboardShowsInThePersonalCentreWithTheWorksPagedAndTheQrCode() throws Exception {
        TestMusicApplication.startToHome();
        SongListJobsTest.signIn("code-nick");
        long uid = UserManager.getInstance().getCurrentUid();
        for (int i = 0; i < 12; i++) {
            backend().ugc().publish(String.valueOf(uid), "", i < 11 ? "s012" : "s005", null, 0, 0);
        }
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        settings.findViewById(R.id.btn_change_nick).performClick();
        Activity modify = follow(settings);
        modify.findViewById(R.id.start_key).performClick();
        Intent ime = shadowOf(modify).getNextStartedActivityForResult().intent;
        shadowOf(modify).receiveResult(ime, Activity.RESULT_OK, new Intent().putExtra("text", "小百灵"));
        modify.findViewById(R.id.tv_problem_feedback).performClick();
        await(modify::isFinishing);

        PersonalCenterActivity centre = follow(modify);
        await(() -> texts(centre.getWindow().getDecorView()).contains("小百灵"));
        centre.findViewById(R.id.qrcode_scan).performClick();
        assertEquals("https://karaoke.example/node/personal?uid=" + Long.toString(uid, 36),
                // 290 px: ten a module of a 29-module code
                readQrCode(centre.findViewById(R.id.qrcode_detail_qrcode), 290));
        RecyclerView rows = centre.findViewById(R.id.recycler_view);
        await(() -> rows.getAdapter().getItemCount() == 11);
        assertFalse(texts(rows).contains("数鸭子"));
        rows.smoothScrollBy(0, 100_000);
        await(() -> rows.getAdapter().getItemCount() == 13);
        rows.smoothScrollBy(0, 100_000);
        await(() -> texts(rows).contains("数鸭子"));
    }

    @Test
    public void cacheCleanEnvironmentSwitchAndProtocolPage() throws IOException {
        SettingActivity settings = settings();
        TextView size = settings.findViewById(R.id.text_cache_size);
        assertEquals("0 m", size.getText().toString());
        try (FileOutputStream out = new FileOutputStream(new File(StoragePaths.getCacheSongDir(), "a.m4a"))) {
            out.write(new byte[3 << 20]);
        }
        settings = settings();
        TextView filled = settings.findViewById(R.id.text_cache_size);
        assertEquals("3 m", filled.getText().toString());
        settings.findViewById(R.id.btn_clean_cache).performClick();
        assertEquals("0 m", filled.getText().toString());
        SettingActivity cleaned = settings;
        await(() -> shown(cleaned, "清理完成") != null);

        assertEquals(View.GONE, settings.findViewById(R.id.btn_change_env).getVisibility());
        for (int i = 0; i < 3; i++) {
            settings.findViewById(R.id.text_title).performClick();
        }
        settings.findViewById(R.id.btn_change_env).performClick();
        assertEquals(503, MmkvManager.getInstance().getDefault().getInt("env", 0));
        SettingActivity again = settings();
        assertEquals("基准环境", ((TextView) again.findViewById(R.id.change_env_text)).getText().toString());

        again.findViewById(R.id.btn_show_protocol).performClick();
        ProtocolActivity protocol = follow(again);
        TextView content = protocol.findViewById(R.id.protocol_content);
        await(() -> content.getText().toString().startsWith("K歌手表隐私保护指引"));
    }

    @Test
    public void logoutAfterOneClickSignInReturnsToTheAnonymousHomeAndHoldsForTheNextStart() {
        TestMusicApplication.signedInHome();
        String phone = UserManager.getInstance().getUid();
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        settings.findViewById(R.id.btn_logout).performClick();
        assertEquals(HomeActivity.class.getName(), SongListJobsTest.started().getComponent().getClassName());
        assertTrue(UserManager.getInstance().isWns());
        String anonymous = UserManager.getInstance().getUid();
        assertNotEquals(phone, anonymous);
        assertNull(WnsAccountManager.get().getAccount(phone));

        TestMusicApplication.restart();
        assertEquals(anonymous, UserManager.getInstance().getUid());
        assertTrue(UserManager.getInstance().isWns());
    }

    @Test
    public void anAvatarFromTheGalleryIsUploaded() throws Exception {
        TestMusicApplication.startToHome();
        SongListJobsTest.signIn("code-avatar");
        File photo = new File(AppRuntime.getAppContext().getCacheDir(), "photo.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        shadowOf(settings).callOnActivityResult(2002, Activity.RESULT_OK, new Intent().putExtra("select_photo", photo.getPath()));
        await(() -> shown(settings, "更换头像成功") != null);

        String[] avatar = {null};
        UserInfoManager.getInstance().requestUserInfo(new UserInfoManager.UserInfoCallback() {
            @Override
            public void onSuccess(renvolin.ProfileGetRsp rsp) {
                avatar[0] = rsp.stPersonInfo.avatarUrl;
            }

            @Override
            public void onError2(int errorCode, String errorMsg) {
            }
        });
        await(() -> avatar[0] != null);
        try (java.io.InputStream in = new URL(avatar[0]).openStream()) {
            assertArrayEquals(java.nio.file.Files.readAllBytes(photo.toPath()), in.readAllBytes());
        }
    }

    @Test
    public void anUndecodableWebpAvatarIsRefusedWithoutACrash() throws Exception {
        ShadowBitmapFactory.setAllowInvalidImageData(false); // junk bytes decode to no bitmap, as on the watch
        TestMusicApplication.startToHome();
        SongListJobsTest.signIn("code-webp");
        File photo = new File(AppRuntime.getAppContext().getCacheDir(), "photo.webp");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            out.write(new byte[] {1, 2, 3, 4});
        }
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        shadowOf(settings).callOnActivityResult(2002, Activity.RESULT_OK, new Intent().putExtra("select_photo", photo.getPath()));
        // the upload service refuses the empty png copy, so no outcome is reported
        assertNull(shown(settings, "更换头像成功"));
    }
}

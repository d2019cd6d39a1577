package com.lordaren.karaokewatch.module.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import com.lordaren.base.common.a.UserManager;
import com.lordaren.karaokewatch.TestMusicApplication;
import com.lordaren.karaokewatch.code_login.LoginQrCodeActivity;
import com.lordaren.karaokewatch.module.main.HomeActivity;
import com.lordaren.karaokewatch.shanyan_login.ProtocolShowActivity;
import com.lordaren.karaokewatch.shanyan_login.ShanYanLoginActivity;
import com.tmektv.karaokewatch.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URL;
import java.nio.file.Files;
import java.time.Duration;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

import privinix.component.login.services.scancode.ScanConfig;
import quavolix.common.app.AppRuntime;

@RunWith(RobolectricTestRunner.class)
public class LoginJobsTest {
    /** The login server setting the scan-code login reads. */
    private static final File SETTING = new File("/sdcard/.ktv_config.properties");

    @After
    public void removeSetting() {
        SETTING.delete();
    }

    /** Lets the clock run in quarter seconds (toasts queue, the poll waits a second) until the condition holds. */
    private static void runUntil(BooleanSupplier condition) throws InterruptedException {
        boolean holds = condition.getAsBoolean();
        for (int i = 0; i < 200 && !holds; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
            Thread.sleep(20);
            holds = condition.getAsBoolean();
        }
        assertTrue("timed out", holds);
    }

    /** True after the given number of calls: with runUntil, lets the clock run a quarter second each. */
    private static final class CountDown implements BooleanSupplier {
        private int left;

        CountDown(int steps) {
            left = steps;
        }

        @Override
        public boolean getAsBoolean() {
            return left-- <= 0;
        }
    }

    /** The next screen of the app that was started (the system's permission prompt aside), or null. */
    private static Intent startedScreen() {
        Application app = (Application) AppRuntime.getAppContext();
        Intent intent;
        do {
            intent = shadowOf(app).getNextStartedActivity();
        } while (intent != null && intent.getComponent() == null);
        return intent;
    }

    /** The screen the app starts next, created and resumed as the system does. */
    private static <T extends Activity> T next(Class<T> screen) throws InterruptedException {
        Intent[] started = {null};
        runUntil(() -> (started[0] = startedScreen()) != null);
        assertEquals(screen.getName(), started[0].getComponent().getClassName());
        return Robolectric.buildActivity(screen, started[0]).setup().get();
    }

    private static void awaitText(Activity screen, String text) throws InterruptedException {
        runUntil(() -> TestMusicApplication.find(screen.getWindow().getDecorView(), text) != null);
    }

    /** An anonymous user taps the home's header: the sign-in screen opens the carrier's one-click login. */
    private static ShanYanLoginActivity openOneClickLogin(HomeActivity home) throws InterruptedException {
        home.findViewById(R.id.container_header).performClick();
        next(LoginActivity.class);
        ShanYanLoginActivity oneClick = next(ShanYanLoginActivity.class);
        TextView number = oneClick.findViewById(R.id.phone_number);
        runUntil(() -> number.getText().length() > 0);
        return oneClick;
    }

    @Test
    public void oneClickLoginSignsInOnlyWithTheAgreementTicked() throws Exception {
        HomeActivity home = TestMusicApplication.startToHome();
        TestMusicApplication.network(false);
        String anonymous = UserManager.getInstance().getUid();
        ShanYanLoginActivity oneClick = openOneClickLogin(home);
        assertEquals("138****8000", ((TextView) oneClick.findViewById(R.id.phone_number)).getText().toString());

        oneClick.findViewById(R.id.login_button).performClick();
        awaitText(oneClick, "请勾选用户隐私协议");
        assertNull(startedScreen());
        assertEquals(anonymous, UserManager.getInstance().getUid());

        oneClick.findViewById(R.id.agreement_layout).performClick();
        oneClick.findViewById(R.id.login_button).performClick();
        runUntil(() -> !anonymous.equals(UserManager.getInstance().getUid()));
        String nick = "K歌用户" + UserManager.getInstance().getUid();
        awaitText(home, nick);
        awaitText(next(HomeActivity.class), nick);
        assertTrue(oneClick.isFinishing());
    }

    @Test
    public void aRestartKeepsTheOneClickUserSignedIn() throws Exception {
        TestMusicApplication.signedInHome();
        String phone = UserManager.getInstance().getUid();

        HomeActivity home = TestMusicApplication.restart();
        assertEquals(phone, UserManager.getInstance().getUid());
        awaitText(home, "K歌用户" + phone);
    }

    @Test
    public void aCarrierAgreementLinkShowsTheTextAtTheConfiguredUrl() throws Exception {
        HomeActivity home = TestMusicApplication.startToHome();
        TestMusicApplication.network(false);
        ShanYanLoginActivity oneClick = openOneClickLogin(home);
        TextView links = oneClick.findViewById(R.id.protocol_text);
        String carrier = oneClick.getString(R.string.cmcc_protocol_name);
        int at = links.getText().toString().indexOf(carrier);
        ((Spanned) links.getText()).getSpans(at, at + carrier.length(), ClickableSpan.class)[0].onClick(links);

        ProtocolShowActivity page = next(ProtocolShowActivity.class);
        TextView content = page.findViewById(R.id.agreement_content);
        runUntil(() -> content.getText().toString().contains("本机号码一键登录由中国移动提供认证服务"));
        assertEquals(carrier, ((TextView) page.findViewById(R.id.agreement_title)).getText().toString());
    }

    /** Reads the QR code the screen draws, as the phone's camera does. */
    private static String readQrCode(Activity screen) {
        return TestMusicApplication.readQrCode(screen.findViewById(R.id.qr_code_login), 300);
    }

    /** The phone's scan of the QR text: a POST to it naming the app that scanned. */
    private static void scan(String qrText, String app) throws Exception {
        HttpURLConnection conn = (HttpURLConnection) new URL(qrText + "&type=" + app).openConnection();
        conn.setRequestMethod("POST");
        conn.setDoOutput(true);
        conn.getOutputStream().close();
        assertEquals(200, conn.getResponseCode());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void qrCodeLoginSignsInAfterThePhonesScanAndStartsOverOnTimeout() throws Exception {
        HomeActivity home = TestMusicApplication.startToHome();
        String port = TestMusicApplication.backend().address().split(":")[1];
        SETTING.getParentFile().mkdirs();
        Files.writeString(SETTING.toPath(), "login.schema=http\nlogin.host=127.0.0.1\nlogin.port=" + port + "\n");
        String anonymous = UserManager.getInstance().getUid();

        LoginQrCodeActivity.Companion.start(home);
        LoginQrCodeActivity screen = next(LoginQrCodeActivity.class);
        runUntil(() -> readQrCode(screen) != null);
        String first = readQrCode(screen);
        runUntil(new CountDown(20));
        assertEquals(first, readQrCode(screen));
        assertEquals(anonymous, UserManager.getInstance().getUid());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(3));
        runUntil(() -> readQrCode(screen) != null && !first.equals(readQrCode(screen)));
        String second = readQrCode(screen);

        scan(second, "wechat");
        runUntil(screen::isFinishing);
        assertNotEquals(anonymous, UserManager.getInstance().getUid());
        assertEquals(2, UserManager.getInstance().getLoginType());
    }

    @Test
    public void qrCodeLoginTriesAnUnreachableServiceAgainAfterAPause() throws Exception {
        HomeActivity home = TestMusicApplication.startToHome();
        AtomicInteger requests = new AtomicInteger();
        try (ServerSocket down = new ServerSocket(0)) { // hangs up on every request
            new Thread(() -> {
                while (true) {
                    try (Socket request = down.accept()) {
                        requests.incrementAndGet();
                    } catch (IOException e) {
                        return;
                    }
                }
            }).start();
            Object[] held = pointScanLoginAt(true, "http", "127.0.0.1", down.getLocalPort());
            try {
                LoginQrCodeActivity.Companion.start(home);
                LoginQrCodeActivity screen = next(LoginQrCodeActivity.class);
                runUntil(() -> Boolean.FALSE.equals(screen.getMViewModel().getLoginFailed().getValue()));
                int failed = requests.get();
                assertTrue(failed > 0);
                runUntil(new CountDown(16));
                assertEquals(failed, requests.get()); // nothing is sent during the pause
                runUntil(() -> requests.get() > failed);
            } finally {
                pointScanLoginAt(held);
            }
        }
    }

    /** Sets the scan-code login's server (ScanConfig reads its file once a run); returns what it held. */
    private static Object[] pointScanLoginAt(Object... values) throws ReflectiveOperationException {
        String[] names = {"enabled", "scheme", "host", "port"};
        Object[] held = new Object[names.length];
        for (int i = 0; i < names.length; i++) {
            Field field = ScanConfig.class.getDeclaredField(names[i]);
            field.setAccessible(true);
            held[i] = field.get(ScanConfig.getInstance());
            field.set(ScanConfig.getInstance(), values[i]);
        }
        return held;
    }

    @Test
    public void afterTwoOneClickFailuresTheAppSteersToQrCodeLogin() throws Exception {
        HomeActivity home = TestMusicApplication.startToHome();
        ShanYanLoginActivity first = openOneClickLogin(home);
        first.onBackPressed();
        runUntil(new CountDown(12));
        assertNull(startedScreen());

        openOneClickLogin(home);
        next(LoginQrCodeActivity.class);
    }
}

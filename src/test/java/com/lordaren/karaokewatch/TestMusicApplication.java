package com.lordaren.karaokewatch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.lordaren.base.common.ServiceLocator;
import com.lordaren.base.common.a.UserManager;
import com.lordaren.base.common.c.MmkvManager;
import com.lordaren.karaokewatch.common.MobileDataConsent;
import com.lordaren.karaokewatch.common.MusicNotificationManager;
import com.lordaren.karaokewatch.common.audio.AudioMngHelper;
import com.lordaren.karaokewatch.common.storage.MediaType;
import com.lordaren.karaokewatch.module.login.LoginActivity;
import com.lordaren.karaokewatch.module.main.HomeActivity;
import com.lordaren.karaokewatch.module.permission.PermissionService;
import com.lordaren.karaokewatch.module.startup.LoginStartup;
import com.lordaren.karaokewatch.shanyan_login.ShanYanLoginActivity;
import com.lordaren.karaokewatch.startup.AppInitializer;
import com.lordaren.startup_plus.StartupManager;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAudioTrack;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.util.ReflectionHelpers;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.locks.LockSupport;
import java.util.function.BooleanSupplier;

import quavolix.common.app.ActivityLifecycleTracker;
import quavolix.common.app.AppRuntime;
import quavolix.common.storage.StorageManager;
import privinix.common.wns.client.WnsManager;
import privinix.support.utils.BaseToast;
import server.BackendServer;
import tencent.component.account.wns.LoginManager;
import tencent.component.account.wns.WnsAccountManager;

/**
 * The app as it starts on the watch (MusicApplication with its staged startup), with the backend
 * stand-in started on a free loopback port and named by the karaoke.backend setting first. The
 * default application of every test (robolectric.properties). Robolectric keeps one class loader
 * for many tests, so the process-wide state a new process would not have is dropped first.
 */
public class TestMusicApplication extends MusicApplication {
    private static BackendServer server;
    /** The launcher activity's controller from the last launch(), to pause, resume or destroy it as the system does. */
    public static ActivityController<Activity> launched;

    @Override
    public void onCreate() {
        freshProcess(this);
        backend();
        // The watch's speaker takes PCM (44.1 kHz, 16-bit stereo) as fast as it plays: each track's
        // writes are paced against its own clock, so the player's work between writes does not slow
        // the song down; a gap (a pause) starts the clock again.
        Map<Object, long[]> clocks = new java.util.WeakHashMap<>();
        ShadowAudioTrack.addAudioDataListener((track, data, format) -> {
            long[] clock;
            synchronized (clocks) {
                clock = clocks.computeIfAbsent(track, t -> new long[2]);
            }
            long now = System.nanoTime();
            if (now - clock[0] - clock[1] * 1_000_000_000L / 176_400 > 100_000_000L) {
                clock[0] = now;
                clock[1] = 0;
            }
            clock[1] += data.length;
            LockSupport.parkNanos(clock[0] + clock[1] * 1_000_000_000L / 176_400 - now);
        });
        super.onCreate();
        // Its helper is made once from the first application.
        ReflectionHelpers.setStaticField(AudioMngHelper.class, "instance",
                ReflectionHelpers.callConstructor(AudioMngHelper.class, ReflectionHelpers.ClassParameter.from(Context.class, this)));
    }

    /** Drops what a new process would not hold: the runtime and its activity tracker, the signed-in user and the login start's flags, the network client's hooks into the application, the startup stages, the permission service's activity hooks, the settings store's context, the mobile-data answer, the once-only exit flags, the toast queue, the notification and audio helpers, the storage folders. */
    public static void freshProcess(Application app) {
        ReflectionHelpers.setStaticField(AppRuntime.class, "sInstance", null);
        ReflectionHelpers.setStaticField(ActivityLifecycleTracker.class, "sInstance", null);
        ReflectionHelpers.setStaticField(UserManager.class, "instance", null);
        ReflectionHelpers.<AtomicBoolean>getStaticField(LoginStartup.class, "loginInProgress").set(false);
        ReflectionHelpers.setStaticField(LoginStartup.class, "sFirstLogin", true);
        ReflectionHelpers.setStaticField(WnsAccountManager.class, "sInstance", null);
        ReflectionHelpers.setField(ReflectionHelpers.getStaticField(ServiceLocator.class, "accountManagerHolder"), "value", null);
        WnsManager wns = WnsManager.getInstance();
        ReflectionHelpers.setField(wns, "builder", new WnsManager.Builder());
        ReflectionHelpers.<AtomicBoolean>getField(wns, "started").set(false);
        ReflectionHelpers.<List<?>>getField(wns, "interceptors").clear();
        ReflectionHelpers.<List<?>>getField(wns, "observers").clear();
        ReflectionHelpers.setStaticField(StartupManager.class, "instance", null);
        PermissionService permissions = PermissionService.getInstance();
        ReflectionHelpers.setField(permissions, "application", null);
        ReflectionHelpers.setField(permissions, "focusFragment", null);
        ReflectionHelpers.setField(permissions, "resumedActivity", null);
        ReflectionHelpers.<Map<?, ?>>getField(permissions, "pendingRequests").clear();
        ReflectionHelpers.setStaticField(MmkvManager.class, "defaultInit", false);
        ReflectionHelpers.setStaticField(MobileDataConsent.class, "instance", null);
        ReflectionHelpers.setStaticField(MobileDataConsent.class, "mobileDataAllowed", false);
        ReflectionHelpers.setStaticField(MobileDataConsent.class, "lastPromptTime", 0L);
        ReflectionHelpers.setStaticField(AppInitializer.class, "exitHandled", false);
        ReflectionHelpers.setStaticField(AppInitializer.class, "cacheCleared", false);
        ReflectionHelpers.setStaticField(MusicNotificationManager.class, "instance", null);
        Object toasts = ReflectionHelpers.getStaticField(BaseToast.class, "MANAGER");
        ReflectionHelpers.<List<?>>getField(toasts, "waitingToShowToasts").clear();
        ReflectionHelpers.setField(toasts, "currentToast", null);
        StorageManager.getInstance().registerEnum(app, MediaType.class);
    }

    public static synchronized BackendServer backend() {
        if (server == null) {
            try {
                server = BackendServer.start();
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
            System.setProperty("karaoke.backend", server.address());
        }
        return server;
    }

    /** Lets the main looper run what is due now. */
    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets the clock run in real time on the main looper (50 ms steps) until the condition holds, the given seconds at most. */
    public static void runUntil(BooleanSupplier condition, int seconds) {
        for (int i = 0; i < seconds * 20 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        assertTrue("timed out", condition.getAsBoolean());
    }

    /** Runs the main looper (and the backend's replies, which come on other threads) until the condition holds, 10 s at most. */
    public static void await(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        boolean held;
        while (!(held = condition.getAsBoolean()) && System.currentTimeMillis() < end) {
            idle();
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
        assertTrue("timed out", held);
    }

    /** The watch on Wi-Fi (wifi = true) or on mobile data, as its connectivity reports. */
    public static void network(boolean wifi) {
        ConnectivityManager cm = (ConnectivityManager) AppRuntime.getAppContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                wifi ? ConnectivityManager.TYPE_WIFI : ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED);
        shadowOf(cm).setActiveNetworkInfo(info);
    }

    /** The launcher activity as the manifest names it, created and resumed. */
    public static ActivityController<Activity> launch() {
        Context app = AppRuntime.getAppContext();
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertNotNull("no launcher in the manifest", intent);
        @SuppressWarnings("unchecked")
        Class<Activity> launcher = (Class<Activity>) ReflectionHelpers.loadClass(
                TestMusicApplication.class.getClassLoader(), intent.getComponent().getClassName());
        return launched = Robolectric.buildActivity(launcher, intent).setup();
    }

    /** First start on Wi-Fi with free storage: launches the app, agrees to the privacy consent, grants the permissions, waits for the home screen's tabs. */
    public static HomeActivity startToHome() {
        network(true);
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 1 << 20, 1 << 19, 1 << 19);
        HomeActivity home = (HomeActivity) launch().get();
        clickInDialog("同意");
        answerPermissions(true);
        return awaitHome(home);
    }

    /** The app started again in a new process, its storage kept and the backend stand-in running on: a new application created as the system creates one, then the launcher to the home screen, once the start's login has succeeded and its result has reached the app (on the main looper, within a second). */
    public static HomeActivity restart() {
        TestMusicApplication app = new TestMusicApplication();
        ReflectionHelpers.callInstanceMethod(Application.class, app, "attach",
                ReflectionHelpers.ClassParameter.from(Context.class, RuntimeEnvironment.getApplication().getBaseContext()));
        RuntimeEnvironment.application = app;
        app.onCreate();
        HomeActivity home = awaitHome((HomeActivity) launch().get());
        await(() -> UserManager.getInstance().getLoginStatus() == LoginManager.LoginStatus.LOGIN_SUCCEED);
        long settled = System.currentTimeMillis() + 1000;
        runUntil(() -> System.currentTimeMillis() >= settled, 2);
        return home;
    }

    private static HomeActivity awaitHome(HomeActivity home) {
        await(() -> home.findViewById(com.tmektv.karaokewatch.R.id.splash_bg).getVisibility() == View.GONE
                && !texts(home.getWindow().getDecorView()).isEmpty()
                && home.findViewById(com.tmektv.karaokewatch.R.id.pager).getVisibility() == View.VISIBLE);
        idle();
        return home;
    }

    /** The screen the app started next (the start's permission prompt passed over), created and resumed as the system does. */
    public static <T extends Activity> T next(Class<T> screen) {
        Intent[] sent = {null};
        await(() -> (sent[0] = shadowOf((Application) AppRuntime.getAppContext()).getNextStartedActivity()) != null
                && sent[0].getComponent() != null);
        assertEquals(screen.getName(), sent[0].getComponent().getClassName());
        return Robolectric.buildActivity(screen, sent[0]).setup().get();
    }

    /** The carrier's one-click login (on mobile data) from the login screen the app has just started, until that screen closes. */
    public static void oneClickLogin() {
        LoginActivity login = next(LoginActivity.class);
        ShanYanLoginActivity oneClick = next(ShanYanLoginActivity.class);
        TextView number = oneClick.findViewById(com.tmektv.karaokewatch.R.id.phone_number);
        await(() -> number.getText().length() > 0);
        oneClick.findViewById(com.tmektv.karaokewatch.R.id.agreement_layout).performClick();
        oneClick.findViewById(com.tmektv.karaokewatch.R.id.login_button).performClick();
        await(login::isFinishing);
    }

    /** First start, then the carrier's one-click login from the home header (it needs mobile data), back on Wi-Fi at the home screen with its songs. */
    public static HomeActivity signedInHome() {
        HomeActivity home = startToHome();
        network(false);
        home.findViewById(com.tmektv.karaokewatch.R.id.container_header).performClick();
        oneClickLogin();
        HomeActivity signedIn = next(HomeActivity.class);
        network(true);
        await(() -> find(signedIn.getWindow().getDecorView(), "两只老虎") != null);
        return signedIn;
    }

    /** Reads the QR code the view draws at size px square, as a phone's camera does; null when it shows none. */
    public static String readQrCode(View code, int size) {
        code.measure(View.MeasureSpec.makeMeasureSpec(size, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(size, View.MeasureSpec.EXACTLY));
        code.layout(0, 0, size, size);
        Bitmap shot = Bitmap.createBitmap(340, 340, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(shot);
        canvas.drawColor(Color.WHITE);
        canvas.translate(20, 20);
        code.draw(canvas);
        int[] pixels = new int[340 * 340];
        shot.getPixels(pixels, 0, 340, 0, 0, 340, 340);
        try {
            return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(340, 340, pixels)))).getText();
        } catch (ReaderException e) {
            return null;
        }
    }

    /** Waits for a dialog showing the text on a button and clicks it, as a person taps it. */
    public static void clickInDialog(String text) {
        await(() -> dialogWith(text) != null);
        assertTrue(text, click(dialogWith(text).getWindow().getDecorView(), text));
        idle();
    }

    /** The showing dialog that holds a view with this text, or null. */
    public static Dialog dialogWith(String text) {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && find(dialog.getWindow().getDecorView(), text) != null) {
                return dialog;
            }
        }
        return null;
    }

    /** Answers the app's pending permission request as a person does in the system's prompt. */
    public static void answerPermissions(boolean grant) {
        Activity[] asking = {null};
        await(() -> (asking[0] = askingActivity()) != null);
        ShadowActivity shadow = shadowOf(asking[0]);
        ShadowActivity.PermissionsRequest request = shadow.getLastRequestedPermission();
        int[] results = new int[request.requestedPermissions.length];
        for (int i = 0; i < results.length; i++) {
            results[i] = grant ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED;
        }
        if (grant) {
            shadowOf((Application) AppRuntime.getAppContext()).grantPermissions(request.requestedPermissions);
        }
        answered = request;
        asking[0].onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
        idle();
    }

    private static Object answered;

    private static Activity askingActivity() {
        Activity top = AppRuntime.getInstance().getTopActivity();
        return top != null && shadowOf(top).getLastRequestedPermission() != null
                && shadowOf(top).getLastRequestedPermission() != answered ? top : null;
    }

    /** Clicks the view showing this text (or its clickable parent); false when there is none. */
    public static boolean click(View root, String text) {
        View view = find(root, text);
        while (view != null && !view.isClickable() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        return view != null && view.performClick();
    }

    /** The first shown view whose text is this text. */
    public static View find(View root, String text) {
        if (root.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = find(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The texts of the shown text views under root, in layout order. */
    public static List<String> texts(View root) {
        List<String> out = new ArrayList<>();
        collect(root, out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}

package privinix.support.app;

import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;

import com.lordaren.base.common.a.UserManager;
import com.lordaren.base.common.c.MmkvManager;
import com.lordaren.karaokewatch.TestMusicApplication;

import java.time.Duration;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicReference;

import privinix.common.wns.exceptions.NetworkReturnException;
import tencent.component.account.login.LoginBasic;
import tencent.component.account.wns.WnsAccount;

/**
 * The project's BaseApplication alone, for the tests of parts that need only its set-up, with the
 * backend stand-in started before it. The network layer is process-wide, so the server is too.
 */
public class TestApplication extends BaseApplication {
    public static final List<Integer> loginExceptions = new CopyOnWriteArrayList<>();

    @Override
    public void onCreate() {
        // As MusicApplication's first startup stage (SdkInitStartup) does before BaseApplication's set-up.
        MmkvManager.getInstance().init(this);
        TestMusicApplication.backend();
        super.onCreate();
    }

    @Override
    protected void onLoginAccountException(NetworkReturnException exception) {
        loginExceptions.add(exception.getErrorCode());
        super.onLoginAccountException(exception);
    }

    /** Anonymous sign-in as the app makes it at first start; returns the signed-in account. */
    public static WnsAccount loginAnonymously() {
        LoginBasic.AuthArgs args = new LoginBasic.AuthArgs();
        args.id = "";
        args.type = "anonymous";
        AtomicReference<Bundle> result = new AtomicReference<>();
        UserManager.getInstance().auth(args, (rc, data) -> result.set(data), null);
        TestMusicApplication.await(() -> result.get() != null);
        return result.get().getParcelable("account");
    }

    /** Signs the current user out, as the app's logout does, and lets the toasts shown meanwhile run out. */
    public static void logout() {
        String uid = UserManager.getInstance().getUid();
        if (uid != null) {
            LoginBasic.LogoutArgs args = new LoginBasic.LogoutArgs();
            args.id = uid;
            boolean[] done = {false};
            UserManager.getInstance().logout(args, () -> done[0] = true, null);
            TestMusicApplication.await(() -> done[0]);
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
    }
}

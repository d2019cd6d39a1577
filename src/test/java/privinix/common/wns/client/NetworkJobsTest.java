package privinix.common.wns.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lordaren.base.common.ServiceLocator;
import com.lordaren.base.common.a.ProfileRequest;
import com.lordaren.base.common.a.UserManager;
import com.lordaren.base.common.b.ConfigCache;
import com.lordaren.base.common.c.MmkvManager;
import com.lordaren.karaokewatch.TestMusicApplication;
import com.lordaren.karaokewatch.module.config.GlobalConfigManager;
import com.lordaren.karaokewatch.module.push.PushBusiness;
import com.qq.a.a.d;
import com.tencent.wns.data.PushMessage;
import com.tencent.wns.request.Request;
import com.tencent.wns.request.RequestListener;
import com.tencent.wns.request.Response;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicReference;

import privinix.support.app.TestApplication;
import privinix.support.utils.BaseToast;
import quavolix.common.app.AppRuntime;
import renvolin.ProfileGetRsp;
import tencent.component.account.login.LoginBasic;
import tencent.component.account.wns.WnsAccount;

@RunWith(RobolectricTestRunner.class)
@Config(application = TestApplication.class)
public class NetworkJobsTest {

    /** What a listener got: the reply, or the error code and message. */
    private static class Reply implements RequestListener {
        final AtomicReference<Object> result = new AtomicReference<>();
        int code;

        @Override
        public boolean onReply(Request request, Response response) {
            result.set(response);
            return false;
        }

        @Override
        public boolean onError(Request request, int errorCode, String errorMessage) {
            code = errorCode;
            result.set(String.valueOf(errorMessage));
            return false;
        }

        Object await() {
            TestMusicApplication.await(() -> result.get() != null);
            return result.get();
        }
    }

    private static Object profileOf(long uid) {
        Reply reply = new Reply();
        ServiceLocator.getNetwork().sendRequest(new ProfileRequest(uid, 268435455), reply);
        return reply.await();
    }

    @After
    public void signOut() {
        TestApplication.logout();
    }

    @Test
    public void globalConfigFillsTheConfigStoreWithTheServersValues() {
        TestApplication.loginAnonymously();

        GlobalConfigManager.getInstance().requestGlobalConfig();

        String expected = "http://" + TestMusicApplication.backend().address() + "/agreement/privacy.txt";
        TestMusicApplication.await(() -> expected.equals(ConfigCache.get("watch_private_agreement_url")));
    }

    @Test
    public void anAddedListenerIsToldOnceTheGlobalConfigIsStored() {
        TestApplication.loginAnonymously();
        AtomicReference<String> protocol = new AtomicReference<>();
        GlobalConfigManager.getInstance().addListener(new GlobalConfigManager.GlobalConfigListener() {
            @Override
            public void onConfigReady() {
                protocol.set(String.valueOf(MmkvManager.getInstance().getDefault().getString("watch_protocol", null)));
            }

            @Override
            public void onErrorText(String errorText) {
            }
        });

        GlobalConfigManager.getInstance().requestGlobalConfig();

        TestMusicApplication.await(() -> protocol.get() != null);
        assertEquals("http://" + TestMusicApplication.backend().address() + "/agreement/user.txt", protocol.get());
    }

    @Test
    public void anonymousLoginAssignsAUidThatLaterRequestsCarry() {
        Object before = profileOf(10001);
        assertTrue(String.valueOf(before), String.valueOf(before).contains("user not login"));

        WnsAccount account = TestApplication.loginAnonymously();

        String uid = account.getId();
        assertEquals(uid, UserManager.getInstance().getUid());
        assertEquals(uid, AppRuntime.getAppContext().getSharedPreferences("anonymous_uid_sp_file", Context.MODE_PRIVATE)
                .getString("anonymous_uid", null));
        Response after = (Response) profileOf(Long.parseLong(uid));
        assertEquals(Long.parseLong(uid), ((ProfileGetRsp) after.getJceStruct()).uUid);
    }

    @Test
    public void aStoredAccountLogsInAgainAndLogoutClearsIt() {
        WnsAccount stored = TestApplication.loginAnonymously();
        TestMusicApplication.backend().accounts().expire(stored.getId());

        LoginBasic.LoginArgs args = new LoginBasic.LoginArgs();
        args.id = stored.getId();
        args.type = stored.getType();
        AtomicReference<Integer> rc = new AtomicReference<>();
        assertTrue(stored.getExtras().getBoolean("auto_login", false));
        UserManager.getInstance().login(args, (code, data) -> rc.set(code), null);
        TestMusicApplication.await(() -> rc.get() != null);
        assertEquals(0, (int) rc.get());
        assertTrue(profileOf(Long.parseLong(stored.getId())) instanceof Response);

        TestApplication.logout();

        assertNull(UserManager.getInstance().getUid());
        assertTrue(String.valueOf(profileOf(Long.parseLong(stored.getId()))).contains("user not login"));
    }

    @Test
    public void withoutNetworkARequestFailsAtOnceWithTheTimeoutError() {
        WnsAccount account = TestApplication.loginAnonymously();
        ConnectivityManager cm = (ConnectivityManager) AppRuntime.getAppContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        android.net.NetworkInfo network = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(null);
        try {
            Object reply = profileOf(Long.parseLong(account.getId()));
            assertTrue(String.valueOf(reply), String.valueOf(reply).contains("SupportTimeoutException"));
        } finally {
            shadowOf(cm).setActiveNetworkInfo(network);
        }
    }

    @Test
    public void anExpiredSignInReachesOnLoginAccountException() {
        WnsAccount account = TestApplication.loginAnonymously();
        TestMusicApplication.backend().accounts().expire(account.getId());
        TestApplication.loginExceptions.clear();

        profileOf(Long.parseLong(account.getId()));

        TestMusicApplication.await(() -> TestApplication.loginExceptions.contains(1950));
    }

    @Test
    public void aPushForTheAppReachesPushBusiness() {
        TestApplication.loginAnonymously();
        BaseToast.init(RuntimeEnvironment.getApplication());
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        PushBusiness.getInstance().startPushService();

        d push = new d();
        push.a("utf-8");
        push.a("type", "1");
        push.a("date", "1700000000");
        Bundle message = new Bundle();
        message.putLong("id", 7);
        message.putByteArray("data", push.c());
        ArrayList<Bundle> messages = new ArrayList<>();
        messages.add(message);
        Intent intent = new Intent("wns.push.to." + RuntimeEnvironment.getApplication().getPackageName());
        intent.putExtra("push.type", 1);
        intent.putParcelableArrayListExtra(PushMessage.EXTRA_MESSAGES, messages);
        RuntimeEnvironment.getApplication().sendBroadcast(intent);

        ViewGroup content = activity.findViewById(android.R.id.content);
        TestMusicApplication.await(() -> content.getChildAt(content.getChildCount() - 1) instanceof TextView
                && "收到push啦！！！！！".equals(((TextView) content.getChildAt(content.getChildCount() - 1)).getText().toString()));
    }
}

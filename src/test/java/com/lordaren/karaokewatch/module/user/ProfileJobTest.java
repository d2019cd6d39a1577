package com.lordaren.karaokewatch.module.user;

import static org.junit.Assert.assertEquals;

import com.lordaren.base.common.ServiceLocator;
import com.lordaren.karaokewatch.TestMusicApplication;
import com.tencent.wns.request.Request;
import com.tencent.wns.request.RequestListener;
import com.tencent.wns.request.Response;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.concurrent.atomic.AtomicReference;

import privinix.support.app.TestApplication;
import renvolin.PersonInfo;
import renvolin.ProfileGetRsp;

@RunWith(RobolectricTestRunner.class)
@Config(application = TestApplication.class)
public class ProfileJobTest {

    @After
    public void signOut() {
        TestApplication.logout();
    }

    private static ProfileGetRsp fetch() {
        AtomicReference<ProfileGetRsp> profile = new AtomicReference<>();
        UserInfoManager.getInstance().requestUserInfo(new UserInfoManager.UserInfoCallback() {
            @Override
            public void onSuccess(ProfileGetRsp rsp) {
                profile.set(rsp);
            }

            @Override
            public void onError2(int errorCode, String errorMsg) {
            }
        });
        TestMusicApplication.await(() -> profile.get() != null);
        return profile.get();
    }

    @Test
    public void anUpdatedNickShowsInTheNextFetch() {
        String uid = TestApplication.loginAnonymously().getId();
        assertEquals("K歌用户" + uid, fetch().stPersonInfo.sNick);

        PersonInfo info = new PersonInfo();
        info.sNick = "小星星";
        AtomicReference<Response> updated = new AtomicReference<>();
        ServiceLocator.getNetwork().sendRequest(new PersonInfoUpdateRequest(info), new RequestListener() {
            @Override
            public boolean onReply(Request request, Response response) {
                updated.set(response);
                return false;
            }

            @Override
            public boolean onError(Request request, int errorCode, String errorMessage) {
                return false;
            }
        });
        TestMusicApplication.await(() -> updated.get() != null);

        assertEquals("小星星", fetch().stPersonInfo.sNick);
    }
}

package com.lordaren.karaokewatch.common.songlist;

import static com.lordaren.karaokewatch.TestMusicApplication.await;
import static com.lordaren.karaokewatch.TestMusicApplication.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;

import com.lordaren.base.common.ServiceLocator;
import com.lordaren.base.common.a.UserManager;
import com.lordaren.base.common.c.MmkvManager;
import com.lordaren.karaokewatch.TestMusicApplication;
import com.lordaren.karaokewatch.common.JumpUrlHelper;
import com.lordaren.karaokewatch.module.favourite.request.BookCtrlRequest;
import com.lordaren.karaokewatch.module.favourite.request.FavCtrlRequest;
import com.lordaren.karaokewatch.module.login.LoginActivity;
import com.lordaren.karaokewatch.module.main.HomeActivity;
import com.lordaren.karaokewatch.module.play.ui.PlayActivity;
import com.tencent.wns.request.Request;
import com.tencent.wns.request.RequestListener;
import com.tencent.wns.request.Response;
import com.tmektv.karaokewatch.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import quavolix.common.app.AppRuntime;
import tencent.component.account.login.LoginBasic;

@RunWith(RobolectricTestRunner.class)
public class SongListJobsTest {

    /** Signs in as the app does after a WeChat scan: auth with the scan's code. */
    public static void signIn(String code) {
        long anonymous = UserManager.getInstance().getCurrentUid();
        LoginBasic.AuthArgs args = new LoginBasic.AuthArgs();
        args.type = "wechat";
        args.id = code;
        UserManager.getInstance().auth(args, (rc, data) -> { }, null);
        await(() -> UserManager.getInstance().getCurrentUid() != anonymous && !UserManager.getInstance().isWns());
    }

    /** The next screen the app started, skipping the system's prompts. */
    public static Intent started() {
        Intent[] next = {null};
        await(() -> {
            do {
                next[0] = shadowOf((Application) AppRuntime.getAppContext()).getNextStartedActivity();
            } while (next[0] != null && next[0].getComponent() == null);
            return next[0] != null;
        });
        return next[0];
    }

    @SuppressWarnings("unchecked")
    static <T extends Activity> T open(String action) {
        JumpUrlHelper.handleJumpUrlClick(0, AppRuntime.getInstance().getTopActivity(), "qmkegetv://karaoke?action=" + action, "", "", 0);
        Intent intent = started();
        try {
            return (T) Robolectric.buildActivity((Class<Activity>) Class.forName(intent.getComponent().getClassName()), intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Waits for the list to show the song, taps it, and checks the play page starts with it. */
    static void playsFromList(Activity list, String song, String mid) {
        await(() -> texts(list.getWindow().getDecorView()).contains(song));
        assertTrue(TestMusicApplication.click(list.getWindow().getDecorView(), song));
        assertEquals(PlayActivity.class.getName(), started().getComponent().getClassName());
        assertTrue(MmkvManager.getInstance().getDefault().getString("play_song_info", "").contains(mid));
    }

    @Test
    public void newRecommendedAndThemeListsShowTheBackendsSongsAndPlayOne() {
        HomeActivity home = TestMusicApplication.startToHome();
        JumpUrlHelper.handleJumpUrlClick(0, home, "qmkegetv://karaoke?action=recommend_song", "", "", 0);
        assertEquals(LoginActivity.class.getName(), started().getComponent().getClassName());

        signIn("code-1");
        Activity newSongs = open("new_song");
        playsFromList(newSongs, "种太阳", "s012");
        assertTrue(texts(newSongs.getWindow().getDecorView()).contains("世上只有妈妈好"));

        playsFromList(open("recommend_song"), "数鸭子", "s005");
        Activity theme = open("theme_detail&theme_id=2&name=动物朋友");
        assertTrue(texts(theme.getWindow().getDecorView()).contains("动物朋友"));
        playsFromList(theme, "数鸭子", "s005");
    }

    private static void favourite(Request add) {
        AtomicInteger done = new AtomicInteger();
        ServiceLocator.getNetwork().sendRequest(add, new RequestListener() {
            @Override
            public boolean onReply(Request request, Response response) {
                done.incrementAndGet();
                return false;
            }

            @Override
            public boolean onError(Request request, int errorCode, String errorMessage) {
                return false;
            }
        });
        await(() -> done.get() == 1);
    }

    /** Taps the delete key of the row that shows the title, and waits until the row is gone. */
    private static void delete(Activity list, String title) {
        View row = (View) TestMusicApplication.find(list.getWindow().getDecorView(), title).getParent();
        while (row.findViewById(R.id.delete_btn) == null) {
            row = (View) row.getParent();
        }
        row.findViewById(R.id.delete_btn).performClick();
        await(() -> !texts(list.getWindow().getDecorView()).contains(title));
    }

    @Test
    public void favouritesShowTheUsersSongsAndARemovalReachesTheBackend() {
        TestMusicApplication.startToHome();
        signIn("code-2");
        favourite(new FavCtrlRequest("s003", 1));
        favourite(new FavCtrlRequest("s011", 1));
        Activity favs = open("favorite_new");
        await(() -> texts(favs.getWindow().getDecorView()).containsAll(List.of("世上只有妈妈好", "春天在哪里")));

        delete(favs, "世上只有妈妈好");

        Activity again = open("favorite_new");
        await(() -> texts(again.getWindow().getDecorView()).contains("春天在哪里"));
        assertFalse(texts(again.getWindow().getDecorView()).contains("世上只有妈妈好"));
    }

    @Test
    public void removingTheLastListenedBookShowsTheEmptyListAndItStaysGone() {
        TestMusicApplication.startToHome();
        signIn("code-3");
        favourite(new BookCtrlRequest("b001", 1));
        Activity books = open("favorite_book");
        await(() -> texts(books.getWindow().getDecorView()).contains("小熊过河"));

        delete(books, "小熊过河");
        await(() -> texts(books.getWindow().getDecorView()).contains("暂无收藏作品，快去收藏吧～"));

        Activity again = open("favorite_book");
        await(() -> texts(again.getWindow().getDecorView()).contains("暂无收藏作品，快去收藏吧～"));
        assertFalse(texts(again.getWindow().getDecorView()).contains("小熊过河"));
    }
}

/*
 * Parses and dispatches jump links whose scheme is qmkegetv. parseJumpUrl only checks a link and
 * wraps it in UrlParams. handleJumpUrlClick URL-decodes the link, reads its action value and maps
 * each known action to an activity launch; some launches go through LoginGuardedStarter and some
 * report clicks through Reporter. Unknown actions reach handleUnsupported, which only logs; links
 * with another scheme or no action return without any message.
 */
package com.lordaren.karaokewatch.common;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.lordaren.karaokewatch.app.PageLoaderActivity;
import com.lordaren.karaokewatch.app.PageLoaderFactory;
import com.lordaren.karaokewatch.common.reporter.Reporter;
import com.lordaren.karaokewatch.module.favourite.FavSongListActivity;
import com.lordaren.karaokewatch.module.game.GuessGameLauncher;
import com.lordaren.karaokewatch.module.main.SubTabActivity;
import com.lordaren.karaokewatch.module.newsong.NewSongListActivity;
import com.lordaren.karaokewatch.module.pk.OnlinePKLauncher;
import com.lordaren.karaokewatch.module.quiz.UrlParams;
import com.lordaren.karaokewatch.module.rank.ui.RankActivity;
import com.lordaren.karaokewatch.module.rank.ui.RankFriendActivity;
import com.lordaren.karaokewatch.module.recommend.RecomSongListActivity;
import com.lordaren.karaokewatch.module.speedgame.SpeedGameLauncher;
import com.lordaren.karaokewatch.module.theme.ThemeSongListActivity;
import com.lordaren.lib_log.LogManager;

import privinix.support.utils.MusicToast;

public class JumpUrlHelper  {
    /**
     * Returns null for an empty string, a link with no scheme or a different scheme, or when
     * parsing throws; otherwise it returns a UrlParams built with true.
     */
    public static UrlParams parseJumpUrl(String url) {
        try {
            if (TextUtils.isEmpty(url)) {
                return null;
            }

            String scheme = Uri.parse(url).getScheme();
            // The scheme compare ignores case, so QMKEGETV passes while an http scheme returns
            // null.
            if (scheme == null || !scheme.equalsIgnoreCase("qmkegetv")) {
                return null;
            }
            return new UrlParams(url, true);
        } catch (Exception e) {
            LogManager.warn("JumpUrlHelper", "parseJumpUrl error: " + url);
            return null;
        }
    }

    /**
     * 此方法有UI操作，因此不能在非UI线程调用
     *
     * @param url 点击的url
     */
    public static void handleJumpUrlClick(int from, Context context, String url, String from2, String from3, int clickFrom) {
        // A clickFrom of 101 adds extra reports for the theme_detail and play_game actions.
        LogManager.info("JumpUrlHelper", "jumpUrl -> " + url);
        if (url == null) {
            return;
        }
        // The link is decoded before parsing, so an encoded link, for example one with %3A in
        // place of ':', still yields its scheme and host.
        url = Uri.decode(url);
        LogManager.info("JumpUrlHelper", "jumpUrl decode -> " + url);
        Uri uri = Uri.parse(url);
        if (uri == null) {
            LogManager.error("JumpUrlHelper", "uri is null " + url);
            return;
        }
        String scheme = uri.getScheme();
        String host = uri.getHost();
        LogManager.info("JumpUrlHelper", "parseJumpUrlClick  scheme -> " + scheme + "  host-> " + host);
        // Any other scheme, including none, ends the method silently.
        if (scheme != null && scheme.equalsIgnoreCase("qmkegetv")) {
            UrlParams params = new UrlParams(url, true);
            String action = params.getString("action");
            LogManager.info("JumpUrlHelper", "parseJumpUrlClick action-> " + action);
            if (action == null) {
                return;
            }
            // Action names are matched case-sensitively, unlike the scheme.
            switch (action) {

                case "ksonglist":
                    String privinixTitle = params.getString("name");
                    int privinixId = params.getInt("id", 0);
                    int privinixCustomType = params.getInt("custom_type", 0);

                    // With the default of 0 for a missing id, the link shows an error toast
                    // instead of opening a page.
                    if (privinixId != 0) {
                        // ksonglist passes 1 as the second PageLoaderFactory argument, while
                        // listen_book passes 0.
                        PageLoaderActivity.launch(privinixTitle, PageLoaderFactory.create(privinixId, 1), context);
                    } else {
                        MusicToast.show("歌单ID出错，请重试～");
                    }

                    break;

                case "listen_book":
                    String name = params.getString("name");
                    int id = params.getInt("id", 0);
                    if (id != 0) {
                        PageLoaderActivity.launch(name, PageLoaderFactory.create(id, 0), context);
                    } else {
                        MusicToast.show("歌单ID出错，请重试～");
                    }

                    break;
                case "new_song":
                    // new_song and favorite_new start their screens directly, without the login,
                    // mobile-data or anti-addiction checks.
                    Intent intent = new Intent();
                    intent.setClass(context, NewSongListActivity.class);
                    context.startActivity(intent);
                    break;

                case "favorite_new":
                    Intent favoriteNow = new Intent();
                    favoriteNow.setClass(context, FavSongListActivity.class);
                    context.startActivity(favoriteNow);
                    break;

                case "favorite_book":
                    Intent favoriteBook = new Intent();
                    // Opens the favourites list on the audiobook type with open_index 2, through
                    // LoginGuardedStarter, so guests are sent to LoginActivity instead.
                    favoriteBook.putExtra("fav_type", FavSongListActivity.TYPE_AUDIOBOOK);
                    favoriteBook.setClass(context, FavSongListActivity.class);
                    favoriteBook.putExtra("open_index", 2);
                    LoginGuardedStarter.startWithLoginCheck(context, favoriteBook);
                    Reporter.getInstance().loginReporter.reportFavoriteBookClick();
                    break;

                // rank_total and rank_friend both pass open_index 3; they report entry clicks 4
                // and 5.
                case "rank_total":
                    Intent rankIntent = new Intent(context, RankActivity.class);
                    rankIntent.putExtra("open_index", 3);
                    LoginGuardedStarter.startWithLoginCheck(context, rankIntent);
                    Reporter.getInstance().reportHelper.reportEntryClick(4);
                    break;

                case "rank_friend":
                    Intent rankIntent2 = new Intent(context, RankFriendActivity.class);
                    rankIntent2.putExtra("open_index", 3);
                    LoginGuardedStarter.startWithLoginCheck(context, rankIntent2);
                    Reporter.getInstance().reportHelper.reportEntryClick(5);
                    break;

                case "recommend_song":
                    // Guests get a toast here and are then still passed to startWithLoginCheck,
                    // which sends them to LoginActivity.
                    if (LoginGuardedStarter.isGuest()) {
                        MusicToast.show("查看推荐需要先登录");
                    }
                    Intent recomIntent = new Intent();
                    recomIntent.setClass(context, RecomSongListActivity.class);
                    LoginGuardedStarter.startWithLoginCheck(context, recomIntent);
                    break;

                case "sub_tab":
                    // The tab id defaults to 0 and is forwarded unchanged, with no zero check
                    // unlike the song list actions.
                    int tabId = params.getInt("id", 0);
                    Intent subTabIntent = new Intent();
                    subTabIntent.putExtra("id", tabId);
                    subTabIntent.setClass(context, SubTabActivity.class);
                    context.startActivity(subTabIntent);
                    Reporter.getInstance().loginReporter.reportSubTabClick();
                    break;

                case "theme_detail":
                    handleThemeDetail(from, context, params, from2, from3, clickFrom);
                    // reportJumpClick uses 2 here and 1 for play_game.
                    if (clickFrom == 101) {
                        Reporter.getInstance().loginReporter.reportJumpClick(2, scheme);
                    }
                    break;
                case "custom_game":
                    // Only a type of exactly "PK" opens online PK with entry report 3; any other
                    // or missing type launches the speed game with entry report 2.
                    if ("PK".equals(params.getString("type"))) {
                        OnlinePKLauncher.openOnlinePK(context);
                        Reporter.getInstance().reportHelper.reportEntryClick(3);
                    } else {
                        SpeedGameLauncher.INSTANCE.launch(context);
                        Reporter.getInstance().reportHelper.reportEntryClick(2);
                    }
                    break;
                case "play_game":
                    startGameModule(context);
                    // Unlike custom_game, play_game reports its entry click only when clickFrom is
                    // 101.
                    if (clickFrom == 101) {
                        Reporter.getInstance().loginReporter.reportJumpClick(1, scheme);
                        Reporter.getInstance().reportHelper.reportEntryClick(1);
                    }
                    break;

                default:
                    handleUnsupported(from, context, url, clickFrom);
            }

        }
    }

    /**
     * Does nothing when context or params is null. theme_id defaults to 1, and any Throwable from
     * building or starting the intent is logged at info level rather than thrown.
     */
    private static void handleThemeDetail(int from, Context context, UrlParams params, String from2, String from3, int clickFrom) {
        if (context != null && params != null) {
            try {
                int theme_type = params.getInt("theme_id", 1);
                String theme_name = params.getString("name");
                Intent intent = new Intent();
                intent.setClass(context, ThemeSongListActivity.class);
                intent.putExtra("theme_id", theme_type);
                intent.putExtra("theme_name", theme_name);
                context.startActivity(intent);
            } catch (Throwable throwable) {
                LogManager.info("JumpUrlHelper", "handleRankDetail throwable " + throwable.getMessage());
            }
        }

    }

    private static void startGameModule(Context context) {
            GuessGameLauncher.Launcher.open(context);
    }

    /**
     * Only logs the decoded link as an error; no screen is opened.
     */
    private static void handleUnsupported(int from, Context context, String url, int clickFrom) {
        LogManager.error("JumpUrlHelper", "handleUnSupport url -> " + url);
    }
}

// Stand-in for the app's backend: an HTTP server on 127.0.0.1 that answers the WNS client stand-in's transfers (one handler per
// command, requests decoded with the app's own structs) and login calls, from its data folder and the state requests leave.
package server;

import com.qq.a.a.d;
import com.qq.taf.jce.JceStruct;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

import dravitia.DataReportReq;
import dravitia.DcReportReq;
import caltaria.GetRecommSearchSongReq;
import caltaria.WatchPageReq;
import norvozo.GetCustomizePlaylistReq;
import norvozo.GetGlobalConfigReq;
import renvolin.PersonInfoUpdateReq;
import renvolin.ProfileGetReq;
import search.SearchReq;
import search.VoiceSearchReq;

public final class BackendServer {
    /** Commands arrive as prefix + service name, for example "kg.tv.get_global_config". */
    static final String COMMAND_PREFIX = "kg.";
    /** WNS codes the app's error policy knows: not signed in, sign-in expired. */
    static final int WNS_NOT_LOGIN = -603;
    static final int WNS_LOGIN_EXPIRED = 1950;

    /** A command's work: the request struct of the user in, the reply struct out. */
    public interface Handler<Q extends JceStruct> {
        JceStruct handle(String uid, Q request) throws BizError;
    }

    /** A refusal computed by a handler, sent back as the reply's business code. */
    public static class BizError extends Exception {
        final int code;

        public BizError(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    private static final class Command<Q extends JceStruct> {
        final Class<Q> type;
        final Handler<Q> handler;

        Command(Class<Q> type, Handler<Q> handler) {
            this.type = type;
            this.handler = handler;
        }
    }

    private final HttpServer http;
    private final Map<String, Command<?>> commands = new HashMap<>();
    final File dataDir;
    final Accounts accounts;
    final Profiles profiles;
    final Reports reports = new Reports();
    final Voice voice = new Voice();
    final LoginCodes loginCodes;
    final Ugc ugc;
    final Lists lists;
    final Uploads uploads;

    private BackendServer(int port, File dataDir) throws IOException {
        this.dataDir = dataDir;
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        profiles = new Profiles(load("profiles.properties"));
        accounts = new Accounts(profiles);
        Properties config = load("global_config.properties");
        loginCodes = new LoginCodes(accounts, load("carrier.properties"));

        register("tv.get_global_config", GetGlobalConfigReq.class, (uid, req) -> GlobalConfig.reply(config, address()));
        register("profile.getProfile", ProfileGetReq.class, profiles::get);
        register("profile.updatePersonInfo", PersonInfoUpdateReq.class, profiles::update);
        register("extra.dcreport", DcReportReq.class, reports::click);
        register("extra.data_report", DataReportReq.class, reports::data);
        Catalogue catalogue = new Catalogue(load("catalogue.properties"));
        register("watch.home_page.get", WatchPageReq.class, (uid, req) -> catalogue.homePage(req));
        register("watch.recomm_search_song", GetRecommSearchSongReq.class, (uid, req) -> catalogue.searchSuggestions(req));
        register("tv.customize_playlist", GetCustomizePlaylistReq.class, (uid, req) -> catalogue.playlist(req));
        register("search.search", SearchReq.class, (uid, req) -> catalogue.search(req));
        register("search.voice", VoiceSearchReq.class, voice::recognise);
        lists = new Lists(load("catalogue.properties"), load("lists.properties"));
        register("diange.get_new_ktv_hot_songs", braneno.GetNewKTVHotSongsReq.class, (uid, req) -> lists.newSongs(req));
        register("diange.get_rec_privinix", braneno.GetRecPriviNixReq.class, (uid, req) -> lists.recommend(req));
        register("diange.get_songs_by_theme", braneno.GetSongsByThemeReq.class, (uid, req) -> lists.theme(req));
        register("watch.share_desc", caltaria.GetShareDescReq.class, (uid, req) -> lists.shareDescriptions(req));
        register("watch.feedback", caltaria.WatchFeedbackReq.class, lists::feedback);
        Play play = new Play(load("catalogue.properties"), load("play.properties"), this::address);
        ugc = new Ugc(play, load("play.properties"));
        uploads = new Uploads(accounts, profiles, ugc);
        Favourites favourites = new Favourites(play);
        register("ksonginfo.get", bratarel.GetPriviNixInfoReq.class, (uid, req) -> play.info(req));
        register("ksonginfo.geturl", bratarel.PriviNixGetUrlReq.class, (uid, req) -> play.urls(req));
        register("ugc.get_detail", BRIVERO.GetUgcDetailReq.class, ugc::detail);
        register("ugc.get_list", BRIVERO.GetUgcListReq.class, ugc::list);
        register("upload.playback", ralbetra.UgcSongPlaybackReq.class, ugc::playback);
        register("ugc.del_topic", BRIVERO.DelUgcTopicReq.class, ugc::delete);
        register("collect_ugc.add", obretix.AddCollectReq.class, ugc::collect);
        register("collect_ugc.del", obretix.DelCollectReq.class, ugc::uncollect);
        register("watch.fav.get", caltaria.WatchFavGetReq.class, favourites::get);
        register("watch.fav.listen_book_get", caltaria.WatchFavBookGetReq.class, favourites::bookGet);
        register("watch.fav.ctrl", caltaria.WatchFavCtrlReq.class, favourites::ctrl);
        register("watch.fav.exist", caltaria.WatchFavExistReq.class, favourites::exist);
        register("watch.fav.listen_book_ctrl", caltaria.WatchFavBookCtrlReq.class, favourites::bookCtrl);
        register("watch.fav.listen_book_exist", caltaria.WatchFavBookExistReq.class, favourites::bookExist);
        Games games = new Games(load("catalogue.properties"), load("games.properties"), profiles);
        register("watch.game.get_activity", pelvoro.GetWatchGameActivityReq.class, (uid, req) -> games.activity(uid));
        register("watch.game.get_chapter", pelvoro.GetSinglePlayChapterReq.class, games::getChapter);
        register("watch.game.random_chapter", pelvoro.GetRandomChapterReq.class, (uid, req) -> games.randomChapter(req));
        register("watch.game.get_backup", pelvoro.GetBackupQuestionReq.class, (uid, req) -> games.backup(req));
        register("watch.game.answer", pelvoro.SinglePlayAnswerReq.class, games::answer);
        register("watch.game.retry", pelvoro.ReTrySinglePlayReq.class, games::retry);
        register("watch.game.share", pelvoro.ShareSinglePlayReq.class, games::share);
        register("watch.game.friend_rank_update", pelvoro.SinglePlayFriendRankUpdateReq.class, (uid, req) -> new pelvoro.SinglePlayFriendRankUpdateRsp());
        register("watch.game.total_rank", pelvoro.SinglePlayTotalRankReq.class, (uid, req) -> games.guessTotal(req));
        register("watch.game.friend_rank", pelvoro.SinglePlayFriendRankReq.class, (uid, req) -> games.guessFriends(req));
        register("ksonginfo.relaygame_segments", bratarel.GetRelayGameSegmentReq.class, (uid, req) -> games.segmentInfo(req));
        register("watch.limit_time_game.chapter", pelvoro.LimitTimePlayGetChapterReq.class, (uid, req) -> games.speedChapter(req));
        register("watch.limit_time_game.answer", pelvoro.LimitTimeAnswerReq.class, games::speedAnswer);
        register("watch.limit_time_game.total_rank", pelvoro.LimitTimeTotalRankReq.class, (uid, req) -> games.speedTotal(req));
        register("watch.limit_time_game.friend_rank", pelvoro.LimitTimeFriendRankReq.class, (uid, req) -> games.speedFriends(req));
        register("watch.pk.match", norriro.WatchPkMatchReq.class, (uid, req) -> games.match(uid));
        register("watch.pk.poll_state", norriro.WatchPkSyncReq.class, games::poll);
        register("watch.pk.submit_answer", norriro.WatchPkSubmitAnswerReq.class, games::submit);
        register("watch.pk.exit", norriro.WatchPkExitReq.class, games::exit);
        register("watch.pk.get_match_record", norriro.WatchPkGetMatchRecordReq.class, games::matchRecord);
        register("watch.pk.total_rank", pelvoro.DualPkTotalRankReq.class, (uid, req) -> games.pkTotal(req));
        register("watch.pk.friend_rank", pelvoro.DualPkFriendRankReq.class, (uid, req) -> games.pkFriends(req));
        http.createContext("/audio/", play::serve);
        http.createContext("/audio/ugc/", ugc::serve);

        http.createContext("/wns/", this::transfer);
        http.createContext("/auth/", ex -> login(ex, accounts::auth));
        http.createContext("/login", ex -> login(ex, accounts::login));
        http.createContext("/logout", ex -> login(ex, accounts::logout));
        http.createContext("/push", ex -> login(ex, accounts::push));
        http.createContext("/log", ex -> {
            Properties reply = reports.log(query(ex), readAll(ex.getRequestBody()));
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            reply.store(out, null);
            send(ex, out.toByteArray());
        });
        http.createContext("/admin/utterance", ex -> {
            voice.say(query(ex).get("text"));
            send(ex, new byte[0]);
        });
        // HTTP DNS (ip|client ip): this server stands in for every host the app asks about.
        http.createContext("/d", ex -> send(ex, (http.getAddress().getHostString() + "|" + ex.getRemoteAddress().getHostString())
                .getBytes(StandardCharsets.UTF_8)));
        http.createContext("/tvlogin/get_login_code", ex -> loginCodes.getCode(ex, address()));
        http.createContext("/fcgi-bin/fcg_scan_login", loginCodes::poll);
        http.createContext("/admin/scan", ex -> login(ex, (path, p) -> loginCodes.scan(ex.getRequestMethod(), query(ex))));
        http.createContext("/carrier/prelogin", ex -> login(ex, (path, p) -> loginCodes.preLogin()));
        http.createContext("/carrier/token", ex -> login(ex, (path, p) -> loginCodes.token()));
        http.createContext("/agreement/", new Agreements(load("agreements.properties"))::page);
        http.createContext("/upload/control", uploads::control);
        http.createContext("/upload/data", uploads::data);
        http.createContext("/upload/image/", uploads::image);
        http.createContext("/admin/expire", ex -> login(ex, (path, p) -> accounts.expire(query(ex).get("uid"))));
        http.setExecutor(null);
        http.start();
    }

    /** Starts on 127.0.0.1 at the port given (0: a free one) with the data folder given. */
    public static BackendServer start(int port, File dataDir) throws IOException {
        return new BackendServer(port, dataDir);
    }

    /** Starts on a free loopback port with stubs/server/data. */
    public static BackendServer start() throws IOException {
        return start(0, new File("stubs/server/data"));
    }

    public <Q extends JceStruct> void register(String serviceName, Class<Q> type, Handler<Q> handler) {
        commands.put(serviceName, new Command<>(type, handler));
    }

    public String address() {
        return "127.0.0.1:" + http.getAddress().getPort();
    }

    public Accounts accounts() {
        return accounts;
    }

    public Lists lists() {
        return lists;
    }

    public Ugc ugc() {
        return ugc;
    }

    public Reports reports() {
        return reports;
    }

    public void stop() {
        http.stop(0);
    }

    /** Runs the server alone: args [port] [data folder]; prints the address for -Dkaraoke.backend. */
    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 0;
        File data = new File(args.length > 1 ? args[1] : "stubs/server/data");
        BackendServer server = start(port, data);
        System.out.println("karaoke.backend=" + server.address());
    }

    private Properties load(String name) throws IOException {
        Properties p = new Properties();
        try (InputStream in = new java.io.FileInputStream(new File(dataDir, name))) {
            p.load(new java.io.InputStreamReader(in, StandardCharsets.UTF_8));
        }
        return p;
    }

    private void transfer(HttpExchange ex) throws IOException {
        String command = ex.getRequestURI().getPath().substring("/wns/".length());
        String serviceName = command.startsWith(COMMAND_PREFIX) ? command.substring(COMMAND_PREFIX.length()) : command;
        String uid = ex.getRequestHeaders().getFirst("Wns-Uid");
        byte[] body = readAll(ex.getRequestBody());
        int wnsCode = accounts.sessionCode(uid);
        int bizCode = 0;
        String bizMsg = null;
        byte[] reply = new byte[0];
        Command<?> cmd = commands.get(serviceName);
        if (wnsCode == 0) {
            d out = new d();
            out.a("utf8");
            try {
                if (cmd == null) {
                    throw new BizError(-1, "no such command: " + serviceName);
                }
                d in = new d();
                in.a("utf8");
                in.a(body);
                JceStruct rsp = run(cmd, uid, in.c(serviceName));
                out.a(serviceName, rsp);
            } catch (BizError e) {
                bizCode = e.code;
                bizMsg = e.getMessage();
                out.a("msg", bizMsg);
            }
            reply = out.c();
        }
        ex.getResponseHeaders().add("Wns-Code", String.valueOf(wnsCode));
        ex.getResponseHeaders().add("Biz-Code", String.valueOf(bizCode));
        if (bizMsg != null) {
            ex.getResponseHeaders().add("Biz-Msg", bizMsg);
        }
        send(ex, reply);
    }

    @SuppressWarnings("unchecked")
    private static <Q extends JceStruct> JceStruct run(Command<Q> cmd, String uid, Object request) throws BizError {
        if (!cmd.type.isInstance(request)) {
            throw new BizError(-2, "bad request body");
        }
        return cmd.handler.handle(uid, (Q) request);
    }

    interface LoginCall {
        Properties handle(String path, Properties request);
    }

    private void login(HttpExchange ex, LoginCall call) throws IOException {
        Properties request = new Properties();
        request.load(new ByteArrayInputStream(readAll(ex.getRequestBody())));
        Properties reply = call.handle(ex.getRequestURI().getPath(), request);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        reply.store(out, null);
        send(ex, out.toByteArray());
    }

    static Map<String, String> query(HttpExchange ex) {
        Map<String, String> map = new HashMap<>();
        String q = ex.getRequestURI().getRawQuery();
        if (q != null) {
            for (String pair : q.split("&")) {
                String[] kv = pair.split("=", 2);
                map.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8), kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
            }
        }
        return map;
    }

    static void send(HttpExchange ex, byte[] body) throws IOException {
        ex.sendResponseHeaders(200, body.length == 0 ? -1 : body.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(body);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        return in.readAllBytes();
    }
}

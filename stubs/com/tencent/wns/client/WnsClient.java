// Stand-in for the WNS SDK's client: sends each transfer and login call over HTTP to the backend stand-in (address from the
// karaoke.backend system property, host:port, or the environment the app switches to) and answers through the app's callbacks.
// Its sign-in (the accounts and their tickets) is kept in the app's own storage, so that it outlives the process.
package com.tencent.wns.client;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;

import com.tencent.base.Global;
import com.tencent.wns.data.A2Ticket;
import com.tencent.wns.data.AccountInfo;
import com.tencent.wns.data.AppInfo;
import com.tencent.wns.data.B2Ticket;
import com.tencent.wns.ipc.Callbacks;
import com.tencent.wns.ipc.IpcBundle;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.StringReader;
import java.io.StringWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class WnsClient {
    public static final String BACKEND_PROPERTY = "karaoke.backend";
    /** WNS code for a request that found no server to go to. */
    public static final int CODE_NETWORK_ERROR = 519;

    private final AppInfo appInfo;
    private final List<c> observers = new CopyOnWriteArrayList<>();
    private final Map<String, AccountInfo> accounts = Collections.synchronizedMap(new java.util.LinkedHashMap<>());
    private final Map<String, Properties> tickets = new ConcurrentHashMap<>();
    private final ExecutorService worker = Executors.newSingleThreadExecutor(r -> new Thread(r, "wns_client"));
    private volatile String environmentAddress;

    public WnsClient(AppInfo appInfo) {
        this.appInfo = appInfo;
        SharedPreferences store = store();
        for (String uid : store.getString("accounts", "").split(" ")) {
            if (!uid.isEmpty()) {
                accounts.put(uid, account(properties(store.getString("account." + uid, ""))));
            }
        }
        for (String key : store.getAll().keySet()) {
            if (key.startsWith("ticket.")) {
                tickets.put(key.substring("ticket.".length()), properties(store.getString(key, "")));
            }
        }
    }

    /** The sign-in store: "accounts" (the uids, the latest saved last), and per uid "account.<uid>" and "ticket.<uid>". */
    private static SharedPreferences store() {
        return Global.getContext().getSharedPreferences("wns_client", Context.MODE_PRIVATE);
    }

    public void addObserver(c observer) {
        observers.add(observer);
    }

    protected void start(WnsServiceHost.b callback) {
        callback.a(WnsServiceHost.ServiceStartResult.Success);
    }

    public void stop() {
    }

    /** The app's environment switch: {"default":"host:port",...}, or null for the setting. */
    protected void setEnvironment(String json) {
        String address = null;
        if (json != null) {
            Matcher m = Pattern.compile("\"default\"\\s*:\\s*\"([^\"]+)\"").matcher(json);
            address = m.find() ? m.group(1) : null;
        }
        environmentAddress = address;
    }

    private String address() {
        return environmentAddress != null ? environmentAddress : System.getProperty(BACKEND_PROPERTY);
    }

    protected void transfer(IpcBundle.TransferArgs args, Callbacks.TransferCallback callback) {
        worker.execute(() -> {
            IpcBundle.TransferResult result = new IpcBundle.TransferResult();
            try {
                HttpURLConnection conn = open("/wns/" + args.getCommand());
                conn.setRequestProperty("Wns-Uid", args.getUid());
                write(conn, args.getBusiData());
                result.setWnsCode(conn.getHeaderFieldInt("Wns-Code", 0));
                result.setBizCode(conn.getHeaderFieldInt("Biz-Code", 0));
                result.setBizMsg(conn.getHeaderField("Biz-Msg"));
                result.setBizBuffer(read(conn));
            } catch (IOException e) {
                result.setWnsCode(CODE_NETWORK_ERROR);
                result.setBizMsg(String.valueOf(e));
            }
            callback.onRemoteCallback(args, result.getBundle());
        });
    }

    protected void setPushState(long uid, boolean enable) {
        Properties p = new Properties();
        p.setProperty("uid", String.valueOf(uid));
        p.setProperty("enable", String.valueOf(enable));
        worker.execute(() -> call("push", p));
    }

    public void prepareAuth(String id, boolean flag, Object extra) {
    }

    public void authWithWechat(String code, Callbacks.AuthFinishCallback callback, int scene) {
        auth("wechat", callback, "id", code);
    }

    public void authWithQq(String openId, String token, long expire, Callbacks.AuthFinishCallback callback) {
        auth("qq", callback, "id", openId, "token", token, "expire", String.valueOf(expire));
    }

    public void authWithLittleGenius(String id, Callbacks.AuthFinishCallback callback) {
        auth("little_genius", callback, "id", id);
    }

    public void authWithPhone(String token, Callbacks.AuthFinishCallback callback) {
        auth("phone", callback, "id", token);
    }

    private void auth(String kind, Callbacks.AuthFinishCallback callback, String... pairs) {
        IpcBundle.AuthArgs args = new IpcBundle.AuthArgs();
        worker.execute(() -> {
            Properties reply = call("auth/" + kind, props(pairs));
            IpcBundle.AuthResult result = new IpcBundle.AuthResult();
            result.setResultCode(code(reply));
            result.setErrorMessage(reply.getProperty("msg"));
            if (code(reply) == 0) {
                AccountInfo info = keep(reply);
                result.setAccountInfo(info);
                result.setTicket(getA2Ticket(info.getUidInfo().value));
            }
            callback.onRemoteCallback(args, result.getBundle());
        });
    }

    /** Anonymous auth (login type 2): the server assigns a uid, or keeps the one named. */
    public void authWithArgs(IpcBundle.AuthArgs args, Callbacks.TicketCallback callback) {
        worker.execute(() -> {
            Properties reply = call("auth/anonymous", props("id", args.getNameAccount(), "type", String.valueOf(args.getLoginType())));
            Bundle result = new Bundle();
            result.putInt("resultCode", code(reply));
            result.putString("errorMessage", reply.getProperty("msg"));
            if (code(reply) == 0) {
                AccountInfo info = keep(reply);
                result.putParcelable("accountInfo", info);
                result.putParcelable("ticket", getA2Ticket(info.getUidInfo().value));
            }
            callback.onRemoteCallback(args, result);
        });
    }

    public void loginAnonymous(String uid, boolean push, Callbacks.LoginCallback callback) {
        login(uid, uid, true, push, callback, 2);
    }

    public void login(String name, String uid, boolean anonymous, boolean push, Callbacks.LoginCallback callback, int type) {
        IpcBundle.AccountSession session = new IpcBundle.AccountSession();
        session.setUid(uid);
        session.setNameAccount(name);
        session.setLoginType(type);
        session.setAppPushEnable(push);
        worker.execute(() -> {
            Properties t = tickets.get(String.valueOf(uid));
            Properties reply = call("login", props("uid", uid, "a2", t == null ? "" : t.getProperty("a2", "")));
            IpcBundle.LoginResult result = new IpcBundle.LoginResult();
            result.setResultCode(code(reply));
            result.setErrMsg(reply.getProperty("msg"));
            if (code(reply) == 0) {
                result.setAccountInfo(keep(reply));
            }
            callback.onRemoteCallback(session, result.getBundle());
        });
    }

    public void logout(String uid, boolean tellServer, Callbacks.LogoutCallback callback) {
        IpcBundle.LogoutArgs args = new IpcBundle.LogoutArgs();
        args.setNameAccount(uid);
        args.setTellServer(tellServer);
        worker.execute(() -> {
            if (tellServer) {
                call("logout", props("uid", uid));
            }
            accounts.remove(uid);
            tickets.remove(String.valueOf(uid));
            store().edit().remove("account." + uid).remove("ticket." + uid).putString("accounts", savedUids()).commit();
            IpcBundle.LogoutResult result = new IpcBundle.LogoutResult();
            result.setResultCode(0);
            callback.onRemoteCallback(args, result.getBundle());
        });
    }

    public A2Ticket getA2Ticket(String uid) {
        Properties t = uid == null ? null : tickets.get(uid);
        return t == null ? null : new A2Ticket(t.getProperty("a2", "").getBytes(StandardCharsets.UTF_8));
    }

    public B2Ticket getB2Ticket(String uid, int type) {
        Properties t = uid == null ? null : tickets.get(uid);
        return t == null ? null : new B2Ticket(t.getProperty("b2", "").getBytes(StandardCharsets.UTF_8),
                t.getProperty("b2key", "").getBytes(StandardCharsets.UTF_8));
    }

    public AccountInfo getAccountInfo(String uid) {
        return uid == null ? null : accounts.get(uid);
    }

    /** Saved accounts, the latest saved first. */
    public List<AccountInfo> getAllAccounts() {
        List<AccountInfo> list;
        synchronized (accounts) {
            list = new ArrayList<>(accounts.values());
        }
        Collections.reverse(list);
        return list;
    }

    public void saveAccountInfo(String uid, AccountInfo info) {
        accounts.remove(uid);
        accounts.put(uid, info);
        Properties p = props("uid", info.getUidInfo().value, "openid", info.getOpenId(), "name", info.getName(),
                "type", String.valueOf(info.getLoginType()), "registered", String.valueOf(info.isRegistered()),
                "nickname", info.getNickname(), "gender", String.valueOf(info.getGender()), "logintime", String.valueOf(info.getLoginTime()));
        p.values().removeAll(Collections.singleton(""));
        store().edit().putString("account." + uid, text(p)).putString("accounts", savedUids()).commit();
    }

    private String savedUids() {
        synchronized (accounts) {
            return String.join(" ", accounts.keySet());
        }
    }

    public void reportLog(String uid, String title, String content, String filePath, String category, long start, long duration,
                          String extra, Callbacks.ReportLogCallback callback) {
        IpcBundle.ReportLogArgs args = new IpcBundle.ReportLogArgs();
        args.setUid(uid);
        args.setTitle(title);
        worker.execute(() -> {
            // The archive is the body; the header values go in the query.
            Properties reply = new Properties();
            try {
                HttpURLConnection conn = open("/log?uid=" + enc(uid) + "&title=" + enc(title) + "&category=" + enc(category)
                        + "&content=" + enc(content));
                write(conn, Files.readAllBytes(new File(filePath).toPath()));
                reply.load(new ByteArrayInputStream(read(conn)));
            } catch (IOException e) {
                reply.setProperty("code", String.valueOf(CODE_NETWORK_ERROR));
            }
            IpcBundle.TransferResult result = new IpcBundle.TransferResult();
            result.setWnsCode(code(reply));
            if (callback != null) {
                callback.onRemoteCallback(args, result.getBundle());
            }
        });
    }

    private AccountInfo keep(Properties reply) {
        String uid = reply.getProperty("uid");
        tickets.put(uid, reply);
        store().edit().putString("ticket." + uid, text(reply)).commit();
        return account(reply);
    }

    /** An account from the backend's reply or from the store. */
    private static AccountInfo account(Properties p) {
        AccountInfo info = new AccountInfo(p.getProperty("uid"), p.getProperty("openid"), p.getProperty("name"),
                Integer.parseInt(p.getProperty("type", "2")), Boolean.parseBoolean(p.getProperty("registered", "true")));
        info.setNickname(p.getProperty("nickname"));
        info.setGender(Integer.parseInt(p.getProperty("gender", "0")));
        info.setLoginTime(Long.parseLong(p.getProperty("logintime", "0")));
        return info;
    }

    private static String text(Properties p) {
        StringWriter out = new StringWriter();
        try {
            p.store(out, null);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return out.toString();
    }

    private static Properties properties(String text) {
        Properties p = new Properties();
        try {
            p.load(new StringReader(text));
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return p;
    }

    private static String enc(String value) {
        return URLEncoder.encode(value == null ? "" : value, StandardCharsets.UTF_8);
    }

    private static Properties props(String... pairs) {
        Properties p = new Properties();
        for (int i = 0; i + 1 < pairs.length; i += 2) {
            p.setProperty(pairs[i], pairs[i + 1] == null ? "" : pairs[i + 1]);
        }
        return p;
    }

    private static int code(Properties reply) {
        return Integer.parseInt(reply.getProperty("code", String.valueOf(CODE_NETWORK_ERROR)));
    }

    /** A login call: a Properties text each way. A failed connection gives the network error code. */
    private Properties call(String path, Properties request) {
        Properties reply = new Properties();
        try {
            HttpURLConnection conn = open("/" + path);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            request.store(out, null);
            write(conn, out.toByteArray());
            reply.load(new ByteArrayInputStream(read(conn)));
        } catch (IOException e) {
            reply.setProperty("code", String.valueOf(CODE_NETWORK_ERROR));
            reply.setProperty("msg", String.valueOf(e));
        }
        return reply;
    }

    private HttpURLConnection open(String path) throws IOException {
        String address = address();
        if (address == null) {
            throw new IOException("no backend address: set -D" + BACKEND_PROPERTY + "=host:port");
        }
        HttpURLConnection conn = (HttpURLConnection) new URL("http://" + address + path).openConnection();
        conn.setConnectTimeout(5000);
        conn.setReadTimeout(30000);
        conn.setRequestMethod("POST");
        conn.setDoOutput(true);
        return conn;
    }

    private static void write(HttpURLConnection conn, byte[] body) throws IOException {
        try (OutputStream out = conn.getOutputStream()) {
            out.write(body == null ? new byte[0] : body);
        }
    }

    private static byte[] read(HttpURLConnection conn) throws IOException {
        try (InputStream in = conn.getInputStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) > 0; ) {
                out.write(buf, 0, n);
            }
            return out.toByteArray();
        }
    }
}

// Part of the backend stand-in: accounts (anonymous and signed in by an outside id), their tickets and sessions.
package server;

import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

public final class Accounts {
    static final int ANONYMOUS = 2;
    /** Login types by the kind of outside id, as the app reads them (UserManager.getLoginType). */
    private static final Map<String, Integer> TYPES = Map.of("qq", 1, "wechat", 15, "phone", 3, "little_genius", 3);
    static final int CODE_NO_ACCOUNT = 1;
    static final int CODE_BAD_ARGS = 600;

    static final class Account {
        final String uid;
        final String openId;
        final int type;
        String a2;
        String b2;
        String b2Key;
        boolean online;
        boolean expired;
        boolean push;

        Account(String uid, String openId, int type) {
            this.uid = uid;
            this.openId = openId;
            this.type = type;
        }
    }

    private final Profiles profiles;
    private final SecureRandom random = new SecureRandom();
    private final Map<String, Account> byUid = new HashMap<>();
    private final Map<String, Account> byOpenId = new HashMap<>();
    private final Map<String, String> issued = new HashMap<>();
    private long nextUid = 10001;

    Accounts(Profiles profiles) {
        this.profiles = profiles;
    }

    /** auth/anonymous keeps the anonymous account named by id, else makes one; the others map the outside id to its account. */
    synchronized Properties auth(String path, Properties request) {
        String kind = path.substring("/auth/".length());
        String id = request.getProperty("id", "");
        Account account;
        if ("anonymous".equals(kind)) {
            account = byUid.get(id);
            if (account == null || account.type != ANONYMOUS) {
                account = create("anonymous", ANONYMOUS);
            }
        } else {
            Integer type = TYPES.get(kind);
            if (type == null || id.isEmpty() || ("qq".equals(kind) && request.getProperty("token", "").isEmpty())) {
                return reply(CODE_BAD_ARGS, "bad auth arguments");
            }
            String known = issued.remove(kind + ":" + id);
            if ("phone".equals(kind) && known == null) {
                return reply(CODE_BAD_ARGS, "unknown carrier token");
            }
            id = known != null ? known : id;
            account = byOpenId.get(kind + ":" + id);
            if (account == null) {
                account = create(kind + ":" + id, type);
            }
        }
        account.a2 = token();
        account.b2 = token();
        account.b2Key = token();
        account.expired = false;
        return describe(account);
    }

    /** A one-time code for an outside id, as a sign-in service (the carrier, a WeChat scan) hands it to the app. */
    synchronized String issue(String kind, String id) {
        String code = token();
        issued.put(kind + ":" + code, id);
        return code;
    }

    /** Opens a session for a known uid holding its current A2 ticket. */
    synchronized Properties login(String path, Properties request) {
        Account account = byUid.get(request.getProperty("uid", ""));
        if (account == null || !request.getProperty("a2", "").equals(account.a2)) {
            return reply(CODE_NO_ACCOUNT, "no such account or ticket");
        }
        account.online = true;
        account.expired = false;
        return describe(account);
    }

    synchronized Properties logout(String path, Properties request) {
        Account account = byUid.get(request.getProperty("uid", ""));
        if (account != null) {
            account.online = false;
        }
        return reply(0, null);
    }

    synchronized Properties push(String path, Properties request) {
        Account account = byUid.get(request.getProperty("uid", ""));
        if (account == null) {
            return reply(CODE_NO_ACCOUNT, "no such account");
        }
        account.push = Boolean.parseBoolean(request.getProperty("enable"));
        return reply(0, null);
    }

    /** The explicit end of a user's sign-in (as its expiry would): later requests get the expired code. */
    public synchronized Properties expire(String uid) {
        Account account = byUid.get(uid);
        if (account == null) {
            return reply(CODE_NO_ACCOUNT, "no such account");
        }
        account.expired = true;
        return reply(0, null);
    }

    /** The WNS code a transfer from this uid gets: 0 with an open session. */
    synchronized int sessionCode(String uid) {
        Account account = uid == null ? null : byUid.get(uid);
        if (account == null || !account.online) {
            return BackendServer.WNS_NOT_LOGIN;
        }
        return account.expired ? BackendServer.WNS_LOGIN_EXPIRED : 0;
    }

    private Account create(String openId, int type) {
        String uid = String.valueOf(nextUid++);
        Account account = new Account(uid, type == ANONYMOUS ? "anonymous:" + uid : openId, type);
        byUid.put(uid, account);
        byOpenId.put(account.openId, account);
        profiles.create(Long.parseLong(uid));
        return account;
    }

    private Properties describe(Account a) {
        Properties p = reply(0, null);
        p.setProperty("uid", a.uid);
        p.setProperty("openid", a.openId);
        p.setProperty("name", a.openId);
        p.setProperty("type", String.valueOf(a.type));
        p.setProperty("registered", "true");
        p.setProperty("nickname", profiles.nick(Long.parseLong(a.uid)));
        p.setProperty("a2", a.a2);
        p.setProperty("b2", a.b2);
        p.setProperty("b2key", a.b2Key);
        return p;
    }

    private String token() {
        return Long.toHexString(random.nextLong()) + Long.toHexString(random.nextLong());
    }

    static Properties reply(int code, String msg) {
        Properties p = new Properties();
        p.setProperty("code", String.valueOf(code));
        if (msg != null) {
            p.setProperty("msg", msg);
        }
        return p;
    }
}

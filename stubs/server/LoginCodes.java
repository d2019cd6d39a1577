// Part of the backend stand-in: the codes sign-in services hand the app. QR login: a login code, its poll (not yet until the
// phone's scan is confirmed by an explicit POST /admin/scan, then the sign-in cookies); the carrier: the SIM's number and its token.
package server;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

final class LoginCodes {
    /** Poll replies as the app reads them (PollLoginRsp): waiting, done, unknown or used code. */
    static final int POLL_WAITING = 1000;
    static final int POLL_DONE = 0;
    static final int POLL_DEPRECATED = -17108;
    static final int SCANNED = 2;

    private static final class Code {
        final String sig;
        List<String> cookies;

        Code(String sig) {
            this.sig = sig;
        }
    }

    private final Accounts accounts;
    private final Properties carrier;
    private final SecureRandom random = new SecureRandom();
    private final Map<String, Code> codes = new HashMap<>();

    LoginCodes(Accounts accounts, Properties carrier) {
        this.accounts = accounts;
        this.carrier = carrier;
    }

    /** tvlogin/get_login_code: a new code; Short-Url is what the QR shows, the URL the phone confirms the scan at. */
    void getCode(HttpExchange ex, String address) throws IOException {
        String code = hex();
        String sig = hex();
        synchronized (this) {
            codes.put(code, new Code(sig));
        }
        ex.getResponseHeaders().add("Short-Url", "http://" + address + "/admin/scan?code=" + code);
        json(ex, "{\"code\":0,\"message\":\"ok\",\"data\":{\"sig\":\"" + sig + "\",\"code\":\"" + code
                + "\",\"sigCode\":\"" + sig + code + "\"}}");
    }

    /** fcgi-bin/fcg_scan_login: waiting until the scan is confirmed, then once the cookies the app signs in with. */
    void poll(HttpExchange ex) throws IOException {
        Map<String, String> q = BackendServer.query(ex);
        int state;
        synchronized (this) {
            Code c = codes.get(q.get("code"));
            if (c == null || !c.sig.equals(q.get("sig"))) {
                state = POLL_DEPRECATED;
            } else if (c.cookies == null) {
                state = POLL_WAITING;
            } else {
                codes.remove(q.get("code"));
                ex.getResponseHeaders().put("Set-Cookie", c.cookies);
                state = POLL_DONE;
            }
        }
        json(ex, "{\"code\":" + state + ",\"data\":{\"status\":" + (state == POLL_DONE ? SCANNED : 0) + "}}");
    }

    /** The phone's scan of a code (POST only), by WeChat or QQ, as the user named (default "owner"). */
    synchronized Properties scan(String method, Map<String, String> q) {
        Code c = codes.get(q.get("code"));
        String type = q.get("type");
        String user = q.getOrDefault("user", "owner");
        if (!"POST".equals(method) || c == null || !("wechat".equals(type) || "qq".equals(type))) {
            return Accounts.reply(Accounts.CODE_BAD_ARGS, "POST with a live code and type=wechat|qq");
        }
        c.cookies = "wechat".equals(type)
                ? List.of("opentype=1", "scan_type=wechat", "scan_code=" + accounts.issue("wechat", user))
                : List.of("opentype=0", "scan_type=qq", "openid=" + user, "openkey=" + hex());
        return Accounts.reply(0, null);
    }

    /** The carrier's pre-login: this SIM's number, masked, and its operator. */
    Properties preLogin() {
        String number = carrier.getProperty("number");
        Properties p = Accounts.reply(0, null);
        p.setProperty("number", number.substring(0, 3) + "****" + number.substring(number.length() - 4));
        p.setProperty("telecom", carrier.getProperty("telecom"));
        return p;
    }

    /** The carrier's authorisation: a one-time token for this SIM's number, which auth/phone takes. */
    Properties token() {
        Properties p = Accounts.reply(0, null);
        p.setProperty("token", accounts.issue("phone", carrier.getProperty("number")));
        return p;
    }

    private String hex() {
        return Long.toHexString(random.nextLong() & Long.MAX_VALUE);
    }

    private static void json(HttpExchange ex, String body) throws IOException {
        ex.getResponseHeaders().add("Content-Type", "application/json; charset=utf-8");
        BackendServer.send(ex, body.getBytes(StandardCharsets.UTF_8));
    }
}

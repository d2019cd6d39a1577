// Stand-in for the carrier one-click login SDK (a sign-in service, not rebuilt): the carrier is the backend stand-in
// (karaoke.backend), which gives this SIM's masked number and a token its phone auth takes, over the mobile network only;
// answers come on the main looper, a failure with a plain carrier message.
package com.chuanglan.shanyan_sdk;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;

import com.chuanglan.shanyan_sdk.e.d;
import com.chuanglan.shanyan_sdk.e.f;
import com.chuanglan.shanyan_sdk.e.h;
import com.tencent.wns.client.WnsClient;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Properties;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class a_2 {
    public static final int CODE_READY = 1022;
    public static final int CODE_TOKEN = 1000;
    public static final int CODE_FAILED = 1023;

    private interface Listener {
        void a(int code, String json);
    }

    private static final a_2 INSTANCE = new a_2();
    private final Handler main = new Handler(Looper.getMainLooper());
    private Context context;
    private final ExecutorService worker = Executors.newSingleThreadExecutor(r -> new Thread(r, "shanyan"));

    public static a_2 a() {
        return INSTANCE;
    }

    public void a(Context context, String appId, f listener) {
        this.context = context.getApplicationContext();
        main.post(() -> listener.a(CODE_READY, "{\"innerCode\":\"0\",\"innerDesc\":\"init ok\"}"));
    }

    public void a(d listener) {
        carrier("prelogin", CODE_READY, listener::a, "number", "telecom");
    }

    public void a(h listener) {
        carrier("token", CODE_TOKEN, listener::a, "token");
    }

    /** Asks the carrier (the backend stand-in) and hands the keys given to the listener as JSON. */
    private void carrier(String call, int okCode, Listener listener, String... keys) {
        boolean mobile = onMobileNetwork();
        worker.execute(() -> {
            int code = CODE_FAILED;
            JSONObject json = new JSONObject();
            try {
                if (!mobile) {
                    throw new IOException("the carrier is reached over the mobile network only");
                }
                Properties reply = post(call);
                if ("0".equals(reply.getProperty("code"))) {
                    code = okCode;
                    for (String key : keys) {
                        json.put(key, reply.getProperty(key));
                    }
                } else {
                    json.put("innerCode", reply.getProperty("code")).put("innerDesc", reply.getProperty("msg"));
                }
            } catch (IOException | JSONException e) {
                try {
                    json.put("innerCode", "-1").put("innerDesc", mobile ? "运营商网络请求失败" : "数据网络未开启");
                } catch (JSONException ignored) {
                }
            }
            int result = code;
            main.post(() -> listener.a(result, json.toString()));
        });
    }

    private boolean onMobileNetwork() {
        NetworkInfo info = context == null ? null
                : ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_MOBILE;
    }

    private static Properties post(String call) throws IOException {
        String address = System.getProperty(WnsClient.BACKEND_PROPERTY);
        if (address == null) {
            throw new IOException("no carrier: set -D" + WnsClient.BACKEND_PROPERTY + "=host:port");
        }
        HttpURLConnection conn = (HttpURLConnection) new URL("http://" + address + "/carrier/" + call).openConnection();
        conn.setRequestMethod("POST");
        conn.setDoOutput(true);
        conn.getOutputStream().close();
        Properties p = new Properties();
        try (InputStream in = conn.getInputStream()) {
            p.load(in);
        }
        return p;
    }
}

package com.lordaren.karaokewatch.module.config;

import android.os.SystemClock;

import com.tencent.base.os.state.AppStateUtil;
import com.tencent.wns.request.Request;
import com.tencent.wns.request.RequestListener;
import com.tencent.wns.request.Response;
import com.lordaren.base.common.ServiceLocator;
import com.lordaren.base.common.b.ConfigCache;
import com.lordaren.base.common.c.MmkvManager;
import com.lordaren.karaokewatch.module.config.request.GlobalConfigRequest;
import com.lordaren.karaokewatch.module.play.request.CollectRequest;
import com.lordaren.lib_log.LogManager;

import java.util.ArrayList;
import java.util.ConcurrentModificationException;
import java.util.List;
import java.util.Map;

import norvozo.GetGlobalConfigRsp;

/**
 * Singleton that fetches the global config at most once per hour. Every request attempt ends by
 * notifying listeners, whether it got fresh data, skipped the fetch or failed.
 */
public class GlobalConfigManager {

    private static final GlobalConfigManager INSTANCE = new GlobalConfigManager();

    private long lastRequestTime;
    private List<GlobalConfigListener> listeners;

    public static GlobalConfigManager getInstance() {
        return INSTANCE;
    }

    private GlobalConfigManager() {
        // Starting one hour in the past makes the first request go to the network, since
        // elapsedRealtime - (-3600000) is at least 3600000.
        lastRequestTime = -3600000L;
        listeners = new ArrayList<>(1);
    }

    public void addListener(GlobalConfigListener listener) {
        listeners.add(listener);
    }

    private void notifyListeners() {
        LogManager.info("KaraokeStatusAndResourceBusiness", "notifyGlobalConfigResponse listener size: " + listeners.size());
        try {
            // Null entries are skipped. Listeners run on whichever thread calls this.
            for (int i = 0; i < listeners.size(); i++) {
                GlobalConfigListener listener = listeners.get(i);
                if (listener != null) {
                    listener.onConfigReady();
                }
            }
        } catch (ConcurrentModificationException ex) {
            LogManager.error("KaraokeStatusAndResourceBusiness", "notifyGlobalConfigResponse", ex);
        }
    }

    public void requestGlobalConfig() {
        LogManager.info("KaraokeStatusAndResourceBusiness", "getGlobalConfig elapsedRealtime: " + SystemClock.elapsedRealtime());
        // Within an hour of the last successful reply, listeners are told at once and rely on the
        // config already stored.
        if (SystemClock.elapsedRealtime() - lastRequestTime < 60 * 60 * 1000) {
            LogManager.info("KaraokeStatusAndResourceBusiness", "getGlobalConfig but need to wait one hour");
            notifyListeners();
            return;
        } else {
            LogManager.info("KaraokeStatusAndResourceBusiness", "getGlobalConfig");
        }
        if (AppStateUtil.isNetworkAvailable()) {
            GlobalConfigRequest req = new GlobalConfigRequest(null);
            ServiceLocator.getNetwork().sendRequest(req, replyListener);
        } else {
            // When offline, listeners are still notified so waiters don't stall. lastRequestTime
            // is unchanged, so the next call tries again.
            notifyListeners();
        }
    }

    private RequestListener replyListener = new RequestListener() {

        @Override
        public boolean onReply(Request request, Response response) {
            if (request instanceof GlobalConfigRequest) {
                if (response == null) {
                    notifyListeners();
                    return false;
                }
                GetGlobalConfigRsp rsp = (GetGlobalConfigRsp) response.getJceStruct();
                if (rsp == null) {
                    notifyListeners();
                    return false;
                }
                if (rsp.mapParams != null) {
                    for (Map.Entry<String, String> entry : rsp.mapParams.entrySet()) {
                        LogManager.error("KaraokeStatusAndResourceBusiness", "Key = " + entry.getKey() + ", Value = " + entry.getValue());
                    }
                    // Params go to ConfigStore first, then "watch_agreement_url" is persisted
                    // under "watch_protocol". A missing key stores null.
                    ConfigCache.set(rsp.mapParams);
                    MmkvManager.getInstance().getDefault().putString("watch_protocol",
                            rsp.mapParams.get("watch_agreement_url"));
                }
                notifyListeners();
                // Only a reply that carries a response moves the one-hour window, and it moves
                // after the listeners run. Null replies and errors leave it, so the next call
                // retries.
                lastRequestTime = SystemClock.elapsedRealtime();
            }
            // Every path returns false.
            return false;
        }

        @Override
        public boolean onError(Request request, int errCode, String errMsg) {
            if (request != null && request instanceof GlobalConfigRequest) {
                notifyListeners();
            }
            return false;
        }
    };

    /**
     * Because it is also a CollectRequest.CollectListener, it can be handed to
     * CollectRequest-based requests.
     */
    public interface GlobalConfigListener extends CollectRequest.CollectListener {
        void onConfigReady();
    }
}

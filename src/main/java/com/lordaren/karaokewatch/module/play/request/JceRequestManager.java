/*
 * Tracks pending JceRequests by owner tag so that their replies can be checked and cancelled.
 * JceRequest adds itself when registered, and its reply handlers call contains and then remove.
 * cancelAll replaces the owner's list with an empty one and clears the old one, so later contains
 * checks fail and the callbacks are skipped.
 */
package com.lordaren.karaokewatch.module.play.request;

import android.text.TextUtils;

import com.lordaren.lib_log.LogManager;

import java.util.ArrayList;
import java.util.concurrent.ConcurrentHashMap;

public class JceRequestManager {

    private final ConcurrentHashMap<String, ArrayList<JceRequest<?, ?>>>
            requestsByOwner = new ConcurrentHashMap<>();

    private static final JceRequestManager INSTANCE = new JceRequestManager();

    public static JceRequestManager getInstance() {
        return INSTANCE;
    }

    public void cancelAll(Object owner) {
        if (owner == null) {
            return;
        }
        ArrayList<JceRequest<?, ?>> requests = requestsByOwner.get(owner.toString());
        // Cancelling an owner that has no list still creates an empty one.
        requestsByOwner.put(owner.toString(), new ArrayList<>());
        if (requests != null) {
            requests.clear();
        }
    }

    public JceRequest<?, ?> add(final JceRequest<?, ?> request) {
        ArrayList<JceRequest<?, ?>> requests;
        // A null request or an empty owner tag is not tracked; the request is returned unchanged,
        // so its replies will never be delivered.
        final String tag = request != null ? request.getOwnerTag() : null;
        if (TextUtils.isEmpty(tag)) {
            LogManager.warn("JceRequestManager", "request is NULL");
            return request;
        }
        synchronized (requestsByOwner) {
            requests = requestsByOwner.get(tag);
            if (requests == null) {
                requests = new ArrayList<JceRequest<?, ?>>();
                requestsByOwner.put(tag, requests);
            }
            requests.add(request);
        }
        return request;
    }

    public boolean contains(final JceRequest<?, ?> request) {
        final String tag = request != null ? request.getOwnerTag() : null;
        if (tag == null) {
            return false;
        }
        synchronized (requestsByOwner) {
            ArrayList<JceRequest<?, ?>> requests = requestsByOwner.get(tag);
            // Matching uses List.contains, so it compares requests with their equals method.
            return requests != null && requests.contains(request);
        }
    }

    public void remove(final JceRequest<?, ?> request) {
        final String tag = request != null ? request.getOwnerTag() : null;
        if (tag == null) {
            return;
        }
        synchronized (requestsByOwner) {
            ArrayList<JceRequest<?, ?>> requests = requestsByOwner.get(tag);
            if (requests != null) {
                requests.remove(request);
            }
        }
    }
}

/*
 * Base for typed network requests whose reply goes to the request's own onSuccess or onFailure. A
 * subclass is built with its command, and then register(owner) sends it and adds it to
 * JceRequestManager under the owner's tag. Replies and errors are posted to the UI thread, where a
 * request is delivered only if the manager still holds it, so JceRequestManager.cancelAll for that
 * owner silences its pending requests. Delivery unregisters the request first, so each
 * registration is delivered at most once.
 */
package com.lordaren.karaokewatch.module.play.request;

import android.text.TextUtils;

import com.lordaren.base.common.ServiceLocator;
import com.lordaren.base.common.a.UserManager;
import com.lordaren.lib_log.LogManager;

import privinix.support.app.KtvContext;

public abstract class JceRequest<P, Q> extends com.tencent.wns.request.Request implements JceCallback<Q> {

    private String ownerTag;

    public JceRequest(String cmd) {
        super(cmd, UserManager.getInstance().getUid(), null);
    }

    public String getOwnerTag() {
        return ownerTag;
    }

    public void unregister() {
        JceRequestManager.getInstance().remove(this);
        LogManager.debug(getClass().getSimpleName(), "removed");
    }

    public void register(Object owner) {
        if (owner != null && !(owner instanceof JceOwner)) {
            LogManager.debug("JceRequest", "invalid JceOwner: " + owner);
        }
        // Owners are grouped by toString, so two owners with equal strings share one list; a null
        // owner goes under "jce".
        ownerTag = owner != null ? owner.toString() : "jce";
        Class clazz = this.getClass();
        // Anonymous subclasses have an empty simple name, so the loop climbs to the first named
        // superclass to get a name for log messages.
        while (TextUtils.isEmpty(clazz.getSimpleName()) && clazz.getSuperclass() != null) {
            clazz = clazz.getSuperclass();
        }
        // 用于打印报错信息
        final String className = clazz.getSimpleName();

        ServiceLocator.getNetwork().sendRequest(this, new com.tencent.wns.request.RequestListener() {
            @Override
            public boolean onReply(com.tencent.wns.request.Request request, com.tencent.wns.request.Response response) {
                KtvContext.runUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (!JceRequestManager.getInstance().contains(JceRequest.this)) {
                            LogManager.error("JceRequest", className + " not found");
                        } else {
                            unregister();
                            // A zero result code with a null body still counts as a failure.
                            if (response.getResultCode() == 0 && response.getJceStruct() != null) {
                                JceRequest.this.onSuccess((Q) response.getJceStruct());
                            } else {
                                LogManager.error("JceRequest", className + " " + getRequestCmd()
                                        + " Response onFailure errCode: " + response.getResultCode()
                                        + ", errMsg: " + response.getMessage());
                                JceRequest.this.onFailure(response.getResultCode(), response.getMessage());
                            }
                        }
                    }
                });
                return true;
            }

            @Override
            public boolean onError(com.tencent.wns.request.Request request, int errCode, String errMsg) {
                KtvContext.runUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (!JceRequestManager.getInstance().contains(JceRequest.this)) {
                            LogManager.error("JceRequest", className + " not found");
                        } else {
                            unregister();
                            LogManager.error("JceRequest", className + " " + getRequestCmd() + " onFailure errCode: " + errCode + ", errMsg: " + errMsg);
                            JceRequest.this.onFailure(errCode, errMsg);
                        }
                    }
                });
                return false;
            }
        });
        // The request is added after sendRequest, so a reply runnable that runs before this add
        // finds no entry and is dropped.
        JceRequestManager.getInstance().add(this);
    }
}

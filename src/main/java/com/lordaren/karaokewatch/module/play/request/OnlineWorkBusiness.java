/*
 * Sends add-collection, delete-collection and delete-topic requests through one shared instance
 * that is also their network listener. Each send tags its request with a type code (13, 14 or 17),
 * which onReply switches on to cast the request back and call the matching listener method with
 * the stored collect id. A non-zero result code is passed to onError, which hands the message to
 * the listener's onErrorText. Listeners are held only through weak references, so a listener that
 * has been garbage-collected gets no success call and no error text.
 */
package com.lordaren.karaokewatch.module.play.request;

import BRIVERO.UgcTopic;

import com.lordaren.base.common.ServiceLocator;
import com.lordaren.lib_log.LogManager;

import java.lang.ref.WeakReference;

/**
 *
 * 在线作品操作相关类。
 *
 */
public class OnlineWorkBusiness implements com.tencent.wns.request.RequestListener {

    private static OnlineWorkBusiness INSTANCE = new OnlineWorkBusiness();

    public static OnlineWorkBusiness getInstance() {
        return INSTANCE;
    }

    /**
     * 收藏作品
     * @param collectId 作品Id
     */
    public void addCollectionUgc(final AddCollectListener listener, String collectId, String userId) {
        LogManager.info("OnlineWorkBusiness", "addCollectionUgc");
        // Both public collection entry points send type 0; other types can only be sent through
        // delCollection, because addCollection is private.
        addCollection(listener, collectId, 0, userId);
    }

    private void addCollection(final AddCollectListener listener, String collectId, int type, String userId) {
        AddCollectRequest addCollectRequest = new AddCollectRequest(new WeakReference<>(listener), collectId, type, userId);
        // The type code must match a case in onReply; for any other code onReply returns false and
        // no listener is called.
        addCollectRequest.setRequestType(13);
        ServiceLocator.getNetwork().sendRequest(addCollectRequest, this);
    }

    /** 取消收藏 */
    public void delCollectionUgc(final DelCollectListener listener, String collectId, String userId) {
        LogManager.info("OnlineWorkBusiness", "delCollectionUgc");
        delCollection(listener, collectId, 0, userId);
    }

    public void delCollection(final DelCollectListener listener, String collectId, int type, String userId) {
        DelCollectRequest delCollectRequest = new DelCollectRequest(new WeakReference<>(listener), collectId, type, userId);
        delCollectRequest.setRequestType(14);
        ServiceLocator.getNetwork().sendRequest(delCollectRequest, this);
    }

    /** 删除 ugc topic */
    public void delUgcTopic(final DelTopicListener listener, UgcTopic ugcTopic) {
        DelUgcTopicRequest delUgcTopicReq = new DelUgcTopicRequest(new WeakReference<>(listener), ugcTopic);
        delUgcTopicReq.setRequestType(17);
        ServiceLocator.getNetwork().sendRequest(delUgcTopicReq, this);
    }

    @Override
    public boolean onReply(com.tencent.wns.request.Request request, com.tencent.wns.request.Response response) {
        switch (request.getRequestType()) {
            case 13:
                AddCollectRequest addCollectRequest = (AddCollectRequest) request;
                // The listener was stored as a weak reference to a CollectListener, so it is cast
                // to the narrower interface that matches this request type.
                AddCollectListener addListener = (AddCollectListener) addCollectRequest.listener.get();
                if (response.getResultCode() == 0) {
                    if (addListener != null) {
                        addListener.onAdded(addCollectRequest.collectId);
                    }
                } else {
                    // Failures follow onError's path, which logs the error and then calls
                    // onErrorText if the listener is still reachable.
                    onError(request, response.getResultCode(), response.getMessage());
                }
                // Each known type returns true whether it succeeded or not; only unknown types
                // return false.
                return true;
            case 14:
                DelCollectRequest delCollectRequest = (DelCollectRequest) request;
                DelCollectListener listener = (DelCollectListener) delCollectRequest.listener.get();
                if (response.getResultCode() == 0) {
                    if (listener != null) {
                        listener.onDeleted(delCollectRequest.collectId);
                    }
                } else {
                    onError(request, response.getResultCode(), response.getMessage());
                }

                return true;
            case 17:
                DelUgcTopicRequest delUctTopicRequest = (DelUgcTopicRequest) request;
                DelTopicListener delUtcListener = (DelTopicListener) delUctTopicRequest.listener.get();
                if (response.getResultCode() == 0) {
                    if (delUtcListener != null) {
                        delUtcListener.onTopicDeleted();
                    }
                } else {
                    onError(request, response.getResultCode(), response.getMessage());
                }
                return true;
            default:
                return false;
        }
    }

    @Override
    public boolean onError(com.tencent.wns.request.Request request, int errCode, String errMsg) {
        LogManager.error("OnlineWorkBusiness", "request error, the error code is:" + errCode + "and error message is:" + errMsg);
        if (request != null) {
            // The cast holds for all three request types sent here, because each one extends
            // CollectRequest.
            CollectRequest cRequest = (CollectRequest) request;
            if (cRequest.listener != null) {
                CollectRequest.CollectListener listener = cRequest.listener.get();
                if (listener != null) {
                    listener.onErrorText(errMsg);
                    // Returns true only when a live listener received the error text; a null
                    // request, a null reference or a collected listener all lead to false.
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Each listener interface inherits the error callback from CollectRequest.CollectListener, so
     * one object receives both outcomes.
     */
    public interface AddCollectListener extends CollectRequest.CollectListener {
        void onAdded(String collectId);
    }

    public interface DelCollectListener extends CollectRequest.CollectListener {
        void onDeleted(String collectId);
    }

    public interface DelTopicListener extends CollectRequest.CollectListener {
        void onTopicDeleted();
    }
}

/*
 * Runs a dedicated handler thread that owns a Sender and serializes traffic through it. The Sender
 * reports replies and errors through the SenderListener callbacks, which wrap them in a ReplyPair
 * or ErrorInfo and post them to the handler. The handler stamps the response time and calls the
 * request's RequestListener on this thread. Request messages take the opposite path: the send time
 * is stamped and the request is passed to the Sender.
 */
package com.tencent.wns.request;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import com.tencent.media.log.MediaLogger;

/**
 * 用以管理收发模块(Sender)
 */
public class SenderManager extends HandlerThread implements Sender.SenderListener {
    /**
     * Message codes in msg.what; each code carries its own obj type: Request, ReplyPair or
     * ErrorInfo.
     */
    private final static int cmd_request = 1;
    private final static int cmd_reply = 2;
    private final static int cmd_error = 3;
    private Sender sender = null;
    private com.tencent.wns.client.WnsClient client;
    /**
     * Static, so each new SenderManager replaces the handler used by the callbacks of every
     * instance.
     */
    private static SenderHandler mHandler;

    public SenderManager(com.tencent.wns.client.WnsClient client) {
        super("SenderManager");
        this.client = client;
        sender = new Sender(client, this);
        // start must come before getLooper, which waits for the thread's looper and returns null
        // if the thread was never started.
        start();
        mHandler = new SenderHandler(getLooper());
    }

    /**
     * Called by the Sender; posts the pair to the handler thread so the listener runs there, and
     * returns false if the message could not be queued.
     */
    @Override
    public boolean receiveData(Request request, Response response) {
        if (mHandler == null) MediaLogger.d("SenderManager", "recvData mHandler == null");
        ReplyPair pair = new ReplyPair(request, response);
        Message msg = mHandler.obtainMessage(cmd_reply, pair);
        return mHandler.sendMessage(msg);
    }

    /**
     * Same path as receiveData, but for a failure, carrying the code and message in an ErrorInfo.
     */
    @Override
    public boolean reportError(Request request, int errorCode, String errorMessage) {
        if (mHandler == null) MediaLogger.d("SenderManager", "onError mHandler == null");
        ErrorInfo err = new ErrorInfo(request, errorCode, errorMessage);
        Message msg = mHandler.obtainMessage(cmd_error, err);
        return mHandler.sendMessage(msg);
    }

    @Override
    public void onIdle() {
    }

    private class SenderHandler extends Handler {
        SenderHandler(Looper looper) {
            super(looper);
        }

        @Override
        public final void handleMessage(Message msg) {
            switch (msg.what) {
                case cmd_request: {
                    Request request = (Request) msg.obj;
                    // Stamped just before the hand-off, so the round-trip time covers the Sender's
                    // work.
                    request.setRequestTime();

                    String cmd = request.getRequestCmd();
                    // proxy.cgi requests go through sendWithCompress with compression off; all
                    // other commands use send.
                    if (cmd.equals("proxy.cgi")) {
                        MediaLogger.d("eddy", "compressed = false");
                        sender.sendWithCompress(request, false);
                    } else {
                        sender.send(request);
                    }
                    break;
                }
                case cmd_reply: {
                    ReplyPair pair = (ReplyPair) msg.obj;
                    Request request = pair.getRequest();
                    request.setResponseTime();

                    Response response = pair.getResponse();

                    RequestListener listener = request.getListener();
                    if (listener != null) {
                        // The boolean the listener returns is ignored, and without a listener the
                        // reply is dropped.
                        listener.onReply(request, response);
                    }
                    break;
                }
                case cmd_error: {
                    ErrorInfo err = (ErrorInfo) msg.obj;
                    Request request = err.getRequest();
                    request.setResponseTime();

                    int errorCode = err.getErrorCode();
                    String errorMessage = err.getErrorMessage();

                    RequestListener listener = request.getListener();
                    if (listener != null) {
                        listener.onError(request, errorCode, errorMessage);
                    }
                    break;
                }
            }
        }
    }
}

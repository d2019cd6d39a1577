/*
 * Keeps one app-wide sharer that turns mission, recording and game events into messages for the
 * watch share SDK. Each public share call hands its work to the business thread pool. There a
 * builder loads a circle-cropped thumbnail, picks or composes a card image, packs a RouterData as
 * JSON and calls sendShare. Share texts live in a map keyed by the source code `from`: the
 * constructor seeds defaults and sends a ShareDescRequest whose reply can overwrite them.
 * sendShare records the last source, type, song mid and ugc id, which the getters expose
 * afterwards.
 */
package com.lordaren.karaokewatch.module.share;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.tencent.base.AppGlobals;
import com.tencent.karaoketv.glide.GlideAccess;
import com.tencent.wns.request.Request;
import com.tencent.wns.request.Response;
import com.tencent.wns.request.RequestListener;
import com.lordaren.base.common.ServiceLocator;
import com.lordaren.base.common.a.UserManager;
import com.lordaren.karaokewatch.MusicApplication;
import com.lordaren.karaokewatch.module.share2.ShareDescRequest;
import com.lordaren.karaokewatch.module.quiz.ImageUrls;
import com.lordaren.karaokewatch.module.third.RouterData;
import com.lordaren.karaokewatch.module.third.ThirdStartActivity;
import com.lordaren.lib_log.LogManager;
import com.tmektv.karaokewatch.R;
import com.xtc.shareapi.share.communication.SendMessageToXTC;
import com.xtc.shareapi.share.manager.ShareMessageManager;
import com.xtc.shareapi.share.shareobject.XTCAppExtendObject;
import com.xtc.shareapi.share.shareobject.XTCShareMessage;
import com.xtc.shareapi.share.sharescene.Chat;
import com.xtc.shareapi.share.sharescene.Moment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import privinix.support.app.KtvContext;
import privinix.support.utils.MusicToast;

import caltaria.GetShareDescRsp;

import teltenex.ShareDescItem;

public class ShareManager {

    /**
     * Created eagerly when the class loads, so the seed texts are put in place and the description
     * request is sent on first use of the class.
     */
    private static ShareManager instance = new ShareManager();
    private final String appId = "YOUR_XTC_APP_ID";
    private final String logTag = "ShareManager";

    /**
     * Source code of the latest sendShare call; it can also be set from outside.
     */
    private int shareFrom = 0;

    /**
     * Scene of the latest sendShare call: 1 means chat, and any other value means the moment feed.
     */
    private int shareType = 0;

    /**
     * Share text for each source code. It is read by the builders and sendShare, and written by
     * the constructor, the reply listener and setGameFinishShareText.
     */
    private HashMap<Integer, String> descriptions = new HashMap<>();

    private RequestListener replyListener;

    private String songMid;
    private String ugcId;

    public static ShareManager getInstance() {
        return instance;
    }

    ShareManager() {
        // On a valid GetShareDescRsp, every non-null item in every list is stored as uFrom to
        // strDesc. Server texts therefore replace the seeded ones, and a later item with the same
        // uFrom wins. Replies that are invalid or have no map leave the texts untouched, and both
        // callbacks return false.
        replyListener = new RequestListener() {
            @Override
            public boolean onReply(Request req, Response rsp) {
                if (rsp == null || rsp.getJceStruct() == null
                        || !(rsp.getJceStruct() instanceof GetShareDescRsp)) {// 返回错误
                    LogManager.error(logTag, "searchListener  onReply but rsp is invalid");

                } else {
                    GetShareDescRsp getUgcRsp = (GetShareDescRsp) rsp.getJceStruct();
                    if (getUgcRsp == null || getUgcRsp.mapMask2vecShareDesc == null) {
                        return false;
                    }
                    for (Map.Entry<Integer, ArrayList<ShareDescItem>> entry : getUgcRsp.mapMask2vecShareDesc
                            .entrySet()) {
                        if (entry == null || entry.getValue() == null) {
                            continue;
                        }
                        for (ShareDescItem shareDescItem : entry.getValue()) {
                            if (shareDescItem == null) {
                                continue;
                            }
                            // uFrom is cast to int to match the map's key type.
                            descriptions.put((int) shareDescItem.uFrom, shareDescItem.strDesc);
                            LogManager.info(logTag, "uFrom " + shareDescItem.uFrom + ", srDesc: " + shareDescItem.strDesc);
                        }
                    }
                }
                return false;
            }

            @Override
            public boolean onError(Request req, int errCode, String msg) {
                LogManager.error(logTag, "searchListener  onError code: " + errCode + "  msg: " + msg);
                return false;
            }
        };

        // Defaults used until the server reply arrives; keys 4 and 6 carry the same text.
        descriptions.put(3, "我唱了一首歌，快来听听唱的怎么样");
        descriptions.put(1, "这首歌我唱的怎么样，可以打几分");
        descriptions.put(2, "ta唱的好好听啊，快来一起听听吧");
        descriptions.put(4, "求助，来帮我听听这首歌是什么");
        descriptions.put(5, "成为第233位闯关成功的歌神，快来PK吧");
        descriptions.put(6, "求助，来帮我听听这首歌是什么");
        descriptions.put(7, "我想听你唱");
        descriptions.put(8, "听我所听");
        descriptions.put(9, "一起来竞速猜歌吧");
        descriptions.put(10, "来和我一起玩PK猜歌吧");

        // Runs after the listener is assigned, because the request is sent with it.
        registerReplyListener();
    }

    /**
     * Sends one share request. The recorded fields are updated before the scene support checks, so
     * they change even when the share is refused with a toast. Type 1 goes to chat with bp as the
     * thumbnail. Any other type goes to the moment feed with the user's own avatar as the
     * thumbnail, falling back to share_icon.
     */
    private void sendShare(Bitmap bp, int from, String extra, String ugcId, String info, int type, Activity activity, boolean firendSharable) {
        LogManager.debug(logTag, "start share, from: " + from + ", info: " + info + ", type: " + type);

        shareFrom = from;
        shareType = type;

        this.songMid = extra;
        this.ugcId = ugcId;

        // checkBaseVersion(1) gates the chat scene and checkBaseVersion(2) gates the moment scene.
        boolean chatSharable = new ShareMessageManager(MusicApplication.getBaseApplication()).checkBaseVersion(1);
        boolean endCircleSharable = new ShareMessageManager(MusicApplication.getBaseApplication())
                .checkBaseVersion(2);


        SendMessageToXTC.Request request;
        XTCAppExtendObject soAppObject = new XTCAppExtendObject();
        // The receiving side opens ThirdStartActivity, with info (the JSON RouterData) as its
        // extra data.
        soAppObject.setStartActivity(ThirdStartActivity.class.getName());
        soAppObject.setExtInfo(info);

        XTCShareMessage mMsg = new XTCShareMessage();
        mMsg.setShareObject(soAppObject);
        // This is null when no text exists for the source.
        mMsg.setDescription(descriptions.get(from));

        if (type == 1) {
            if (!chatSharable) {
                MusicToast.show("很抱歉，目前不支持分享到微聊");
                return;
            }
            mMsg.setThumbImage(bp);
            Chat Chat = new Chat();
            Chat.setFriendType(17);
            Chat.setFilterTip(MusicApplication.getBaseApplication().getString(R.string.share_error_limit));
            request = new SendMessageToXTC.Request();
            request.setMessage(mMsg);
            request.setScene(Chat);
        } else {
            if (!endCircleSharable) {
                MusicToast.show("很抱歉，目前不支持分享到好友圈");
                return;
            }
            try {
                RequestOptions options = RequestOptions.circleCropTransform();

                // get() blocks until Glide finishes, which is why the public share methods run
                // this work on the business pool.
                Bitmap bitmap = Glide.with(AppGlobals.getContext())
                        .asBitmap()
                        .apply(options)
                        .load(ImageUrls.getUserHeaderUrl(UserManager.getInstance().getUid(), 0L))
                        .submit
                                (80, 80)
                        .get();

                if (bitmap == null) {
                    mMsg.setThumbImage(BitmapFactory.decodeResource(AppGlobals.getResources(),
                            R.drawable.share_icon));
                } else {
                    mMsg.setThumbImage(bitmap);
                }
            } catch (Exception e) {
                mMsg.setThumbImage(BitmapFactory.decodeResource(AppGlobals.getResources(),
                        R.drawable.share_icon));
                e.printStackTrace();
            }

            Moment mFriendCircleScene = new Moment();
            request = new SendMessageToXTC.Request();
            request.setMessage(mMsg);
            request.setScene(mFriendCircleScene);
        }

        // Every caller here passes true, which gives flag 0.
        request.setFlag(firendSharable ? 0 : 1);

        ShareMessageManager  mShareMessageManager = new ShareMessageManager(activity);
        mShareMessageManager.sendRequestToXTC(request, appId);
        LogManager.debug(logTag, "end share, from: " + from + ", ugcId: " + info + ", type: " + type);
    }

    /**
     * 任务分享  图片 + 文案
     */
    public void shareMission(String imageUrl, String info, String missionId, int from, String songMid, int type, Activity activity) {
        // Runs on the business pool because thumbnail loading waits on Glide.
        KtvContext.getBusinessThreadPool().execute(() -> buildMissionShare(from, missionId, type, songMid, imageUrl,
                activity, info));
    }

    /**
     * RouterData kind 3 carries the mission id, the image URL and info. The card shows the
     * source's text over share_bg with the thumbnail as its icon, and the ugc id is recorded as
     * null.
     */
    private void buildMissionShare (int from, String missionId, int type, String songMid, String imageUrl,
                                    Activity activity, String info) {
        LogManager.debug(logTag, "start share step1, from: " + from + ", missionId: " + missionId + ", type: " + type + "," +
                " songMid: " + songMid + ", ugcId: " + null);

        Bitmap bitmap = loadThumbnail(imageUrl, activity);

        RouterData data = new RouterData(3, missionId, imageUrl, info);

        try {
            Bitmap src = BitmapFactory.decodeResource(AppGlobals.getResources(), R.drawable.share_bg);

            // Errors while decoding, composing or sending are only logged, and in that case
            // nothing is shared.
            Bitmap shareImage = ShareImageComposer.composeShareImage(src, bitmap, descriptions.get(from));
            sendShare(shareImage, from, songMid, null,
                    new Gson().toJson(data), type
                    , activity, true);
        } catch (Exception e) {
            LogManager.error(logTag, "share error: " + e);
        }

    }

    public void setGameFinishShareText(String starMeetName, int index) {
        // Replaces key 5 with the formatted resource text; a server reply that arrives later can
        // overwrite it again.
        descriptions.put(5, AppGlobals.getResources().getString(R.string.game_finish_share_text, starMeetName, index));
    }

    public int getShareFrom() {
        return shareFrom;
    }

    public void setShareFrom(int shareFrom) {
        this.shareFrom = shareFrom;
    }

    public int getShareType() {
        return shareType;
    }

    public void shareUgc(String imageUrl, int from, String songMid, String ugcId, int type, Activity activity) {
        KtvContext.getBusinessThreadPool().execute(() -> buildUgcShare(from, songMid, ugcId, type, imageUrl,
                activity));
    }

    /**
     * Source 7 sends share_pic with RouterData kind 2 keyed by the song mid, and source 8 sends
     * share_book with kind 4. Every other source sends a composed card with kind 1 keyed by the
     * ugc id (result). courseName carries the image URL passed to shareUgc.
     */
    private void buildUgcShare (int from, String mid, String result, int type, String courseName, Activity activity) {
        LogManager.debug(logTag, "start share step1, from: " + from + ", songMid: " + mid + "， ugcId: " +
                result + ", type: " + type);

        Bitmap bitmap = loadThumbnail(courseName, activity);
        if (from == 7 || from == 8) {
            RouterData data ;
            if (from == 7) {
                data = new RouterData(2, mid, courseName, "");
                try {
                    sendShare(BitmapFactory.decodeResource(AppGlobals.getResources(), R.drawable.share_pic), from, mid, result,
                            new Gson().toJson(data), type
                            , activity, true);
                } catch (Exception e) {
                    LogManager.error(logTag, "share error: " + e);
                }
            } else {
                data = new RouterData(4, mid, courseName, "");
                try {
                    sendShare(BitmapFactory.decodeResource(AppGlobals.getResources(), R.drawable.share_book), from, mid, result,
                            new Gson().toJson(data), type
                            , activity, true);
                } catch (Exception e) {
                    LogManager.error(logTag, "share  error: " + e);
                }
            }
        } else {
            RouterData data = new RouterData(1, result, courseName, "");
            try {
                Bitmap src = BitmapFactory.decodeResource(AppGlobals.getResources(), R.drawable.share_bg);

                Bitmap shareImage = ShareImageComposer.composeShareImage(src, bitmap, descriptions.get(from));
                sendShare(shareImage, from, mid, result,
                        new Gson().toJson(data), type
                        , activity, true);
            } catch (Exception e) {
                LogManager.error(logTag, "share error: " + e);
            }
        }
    }

    public void shareGame(String imageUrl, String extra, Activity activity, int type, String gameInfo, int from) {
        KtvContext.getBusinessThreadPool().execute(() -> buildGameShare(gameInfo, from, imageUrl,
                extra, activity, type));
    }

    private void buildGameShare (String gameInfo, int from, String imageUrl, String extra, Activity activity, int type) {
        LogManager.debug(logTag, "game info:" + gameInfo);
        RouterData data;
        // Source 9 maps to RouterData kind 5 and every other source maps to kind 6; the song mid
        // and ugc id are recorded as empty strings.
        if (from == 9) {
            data = new RouterData(5, gameInfo, imageUrl, extra);
        } else {
            data = new RouterData(6, gameInfo, imageUrl, extra);
        }
        Bitmap bitmap = loadThumbnail(imageUrl, activity);
        try {
            Bitmap src = BitmapFactory.decodeResource(AppGlobals.getResources(), R.drawable.share_bg);

            Bitmap shareImage = ShareImageComposer.composeShareImage(src, bitmap, descriptions.get(from));
            sendShare(shareImage, from, "", "",
                    new Gson().toJson(data), type
                    , activity, true);
        } catch (Exception e) {
            LogManager.error(logTag, "share error: " + e);
        }
    }

    /**
     * Builds an avatar URL from avatarName and loads it through GlideAccess as an 80x80 circle
     * crop, blocking until the load is done. A null result or any exception falls back to the
     * share_icon drawable.
     */
    public Bitmap loadThumbnail(String avatarName, Activity activity) {
        String url = ImageUrls.getUserHeaderUrl(avatarName, 0L);
        Bitmap bitmap;

        try {

            RequestOptions options = RequestOptions.circleCropTransform();

            bitmap = GlideAccess
                    .with(activity)
                    .asBitmap()
                    .apply(options)
                    .load(url)
                    .submit
                            (80, 80)
                    .get();
            if (bitmap == null) {
                bitmap =
                        BitmapFactory.decodeResource(AppGlobals.getResources(),
                                R.drawable.share_icon);
            }
        } catch (Exception e) {
            bitmap = BitmapFactory.decodeResource(AppGlobals.getResources(),
                    R.drawable.share_icon);
        }
        return bitmap;
    }

    private void registerReplyListener() {
        // Requests share texts with arguments 7 and 10; the reply fills descriptions
        // asynchronously through replyListener.
        ShareDescRequest nReq = new ShareDescRequest(7, 10);
        ServiceLocator.getNetwork().sendRequest(nReq, replyListener);
    }

    /**
     * Song mid from the latest sendShare call, or null before any share has been made.
     */
    public String getSongMid() {
        return songMid;
    }

    /**
     * Ugc id from the latest sendShare call; mission shares set it to null and game shares to an
     * empty string.
     */
    public String getUgcId() {
        return ugcId;
    }
}

/*
 * Loads one user recording by its ugc id and fills the shared songInfo over three network steps.
 * execute sends the detail request, and its reply copies the recording's topic fields into
 * songInfo. That same reply then sends two more requests: a content request keyed by privinix_mid
 * and a playback URL request. The content reply works out which of qrc, lrc and note came back,
 * writes qrc and lrc to files and hands a ContentInfo to onResult; the playback reply stores the
 * first URL and calls onSongReady. Each failure path reports through onFailed with the response or
 * error code, or with a fixed local code of 0, 1, 2 or 10.
 */
package com.lordaren.karaokewatch.module.play.query.task;

import BRIVERO.GetUgcDetailRsp;
import BRIVERO.UgcTopic;

import android.text.TextUtils;

import com.tencent.a.a.a_2;
import com.lordaren.base.common.ServiceLocator;
import com.lordaren.karaokewatch.module.play.query.SongQueryListener;
import com.lordaren.karaokewatch.module.play.query.content.model.ContentInfo;
import com.lordaren.karaokewatch.module.play.request.GetPriviNixInfoAltRequest;
import com.lordaren.karaokewatch.module.play.request.GetUgcDetailRequest;
import com.lordaren.karaokewatch.module.play.request.UploadPlaybackRequest;
import com.lordaren.karaokewatch.module.play.query.SongQueryHelper;
import com.lordaren.karaokewatch.module.quiz.PcmUtils;
import com.lordaren.lib_log.LogManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import privinix.support.app.KtvContext;

import bratarel.Content;
import bratarel.GetPriviNixInfoRsp;

import ralbetra.UgcSongPlaybackRsp;

/**
 * Works on songInfo, callback, running and prepared from SongQueryTaskBase, so songInfo must
 * already hold the ugc id before execute is called.
 */
public class UgcQueryDetailTask extends SongQueryTaskBase {

    private final String TAG = "UgcQueryDetailTask";

    public UgcQueryDetailTask(SongQueryListener listener) {
        super(listener);
    }

    @Override
    public void execute() {
        // running is cleared as soon as sendRequest returns, so it covers only the send and not
        // the wait for the reply; onStart is likewise called after sending, not after any reply.
        running = true;
        GetUgcDetailRequest request = new GetUgcDetailRequest(songInfo.getUgcId());
        ServiceLocator.getNetwork().sendRequest(request, ugcDetailListener);

        running = false;
        if (callback != null) {
            callback.onStart();
        }

    }

    /**
     * Handles the detail reply and returns true only when the topic was applied and both follow-up
     * requests were sent.
     */
    private com.tencent.wns.request.RequestListener ugcDetailListener = new com.tencent.wns.request.RequestListener() {

        @Override
        public boolean onReply(com.tencent.wns.request.Request request, com.tencent.wns.request.Response listener) {
            // A null Response is reported with local failure code 0.
            if (listener == null) {
                LogManager.error(TAG, "listener == null");
                if (callback != null) {
                    callback.onFailed(0, "无返回信息");
                }
                return false;
            }

            // 服务端删除了该作品
            if (listener.getResultCode() == -12002) {
                if (callback != null) {
                    callback.onFailed(listener.getResultCode(), "作品已删除");
                }
                return false;
            }

            // The reply body is cast to GetUgcDetailRsp; a null body reports the response's own
            // code and message.
            GetUgcDetailRsp content = (GetUgcDetailRsp) listener.getJceStruct();
            if (content == null) {
                LogManager.error(TAG, "content == null");
                if (callback != null) {
                    callback.onFailed(listener.getResultCode(), listener.getMessage());
                }
                return false;
            }

            UgcTopic topic = content.topic;
            //单独处理是否收藏和是否点赞
            songInfo.setCollectionFlag(content.collect_flag);
            // is_tv_like counts as liked only when it equals 1, and both flags are stored even if
            // topic turns out to be null just below.
            songInfo.setLiked(content.is_tv_like == 1);
            if (topic == null) {
                LogManager.error(TAG, "topic == null");
                if (callback != null) {
                    callback.onFailed(listener.getResultCode(), listener.getMessage());
                }
                return false;
            }

            songInfo.setMid(topic.privinix_mid);
            songInfo.setUgcMask(topic.ugc_mask);
            // An empty cover leaves the cover songInfo already had, rather than blanking it.
            if (!TextUtils.isEmpty(topic.cover)) {
                songInfo.setUgcCover(topic.cover);
            }
            songInfo.setUgcPhotos(topic.photos);
            songInfo.setUgcTime(topic.time);
            songInfo.setUgcScore(topic.score);
            songInfo.setUgcShareId(topic.share_id);
            songInfo.setKgMvFileId(topic.vid);

            // Without a user, the uid and nick in songInfo stay untouched and the playback request
            // below is given uid 0.
            if (topic.user != null) {
                songInfo.setUgcUserUid(topic.user.uid);
                songInfo.setUgcUserNick(topic.user.nick);
            }

            LogManager.debug(TAG, "vid: " + topic.vid);
            LogManager.debug(TAG, "name: " + (topic.song_info != null ? topic.song_info.name : null));
            LogManager.debug(TAG, "cover: " + topic.cover);
            if (topic.user != null) {
                LogManager.debug(TAG, "uid: " + topic.user.uid);
                LogManager.debug(TAG, "timestamp: " + topic.user.timestamp);
                LogManager.debug(TAG, "nick: " + topic.user.nick);
            }
            LogManager.debug(TAG, "ugc_id: " + topic.ugc_id);
            LogManager.debug(TAG, "privinix_mid: " + topic.privinix_mid);
            LogManager.debug(TAG, "get_url_key: " + topic.get_url_key);
            LogManager.debug(TAG, "mapRight: " + topic.mapRight);
            LogManager.debug(TAG, "score: " + topic.score);
            LogManager.debug(TAG, "time: " + topic.time);
            LogManager.debug(TAG, "share_id: " + topic.share_id);

            // Name, singer and segment fields are overwritten only when song_info is present;
            // segment_end is logged but never stored.
            if (topic.song_info != null) {
                songInfo.setName(topic.song_info.name);
                songInfo.setSingerName(topic.song_info.strSingerName);
                songInfo.setSongMask(topic.song_info.lSongMask);
                songInfo.setAlbumMid(topic.song_info.album_mid);
                songInfo.setCoverVersion(topic.song_info.strAlbumCoverVersion);

                songInfo.setUgcIsSegment(topic.song_info.is_segment);
                songInfo.setUgcSegmentStart(topic.song_info.segment_start);

                LogManager.debug(TAG, topic.song_info.is_segment + "  segment_start: " + topic.song_info.segment_start + "   " + topic.song_info.segment_end);
            }

            //增补歌曲信息
            requestContent(topic.privinix_mid, topic.mapHcContentVersion);

            // The playback request goes out right after the content request, from the same reply;
            // their replies are handled by separate listeners and report through onResult and
            // onSongReady respectively.
            UploadPlaybackRequest playbackRequest =
                    new UploadPlaybackRequest(topic.vid, topic.ugc_id, false, 0, topic.user != null ? topic.user.uid : 0, topic.privinix_mid, topic.get_url_key);
            ServiceLocator.getNetwork().sendRequest(playbackRequest, playbackListener);


            return true;
        }

        @Override
        public boolean onError(com.tencent.wns.request.Request request, int i, String s) {
            LogManager.error(TAG, "mSongQueryListener -> onError -> code:" + i + " message:" + s);
            running = false;
            if (callback != null) {
                callback.onFailed(i, s);
            }
            return false;
        }
    };


    /**
     * Builds a content request for lrc under key 0, qrc under key 1 and note under key 4, each
     * Content carrying only the version string stored under the same key in the topic's map. With
     * a null map every version is the empty string; with a map that lacks a key, Map.get yields
     * null for that version.
     */
    private void requestContent(String songId, Map<Integer, String> mapContentVer) {
        // 取歌词、qrc与打分note内容
        Map<Integer, Content> map = new HashMap<Integer, Content>();

        Content contentLrc = new Content(null, 0, 0, 0, mapContentVer != null ? mapContentVer.get(0) : "");
        map.put(0, contentLrc);

        Content contentQrc = new Content(null, 0, 0, 0, mapContentVer != null ? mapContentVer.get(1) : "");
        map.put(1, contentQrc);

        Content contentNote = new Content(null, 0, 0, 0, mapContentVer != null ? mapContentVer.get(4) : "");
        map.put(4, contentNote);

        GetPriviNixInfoAltRequest request = new GetPriviNixInfoAltRequest(songId, map);
        ServiceLocator.getNetwork().sendRequest(request, songContentListener);

    }

    /**
     * Handles the content reply. The checks run in order: cancellation via prepared, then null
     * response (code 0), then nonzero result (code 1), then null body (code 2). Flags and files
     * are built only after all of them pass.
     */
    private com.tencent.wns.request.RequestListener songContentListener = new com.tencent.wns.request.RequestListener() {

        @Override
        public boolean onReply(com.tencent.wns.request.Request request, com.tencent.wns.request.Response response) {

            LogManager.debug(TAG, "onReply begin");


            // The callback is read once here and may be null, so every later use of it in this
            // method is guarded.
            SongQueryListener listener = getCallback();

            if (listener == null) {
                LogManager.error(TAG, "listener == null");
            }


            // When prepared is set, the reply is dropped and onStart is called instead of
            // onFailed.
            if (prepared) {
                LogManager.error(TAG, "Task canceled when song query");
                if (listener != null) {
                    listener.onStart();
                }
                return false;
            }


            if (response == null) {
                LogManager.error(TAG, "onReply -> response is null");
                if (listener != null) {
                    listener.onFailed(0, "无信息");
                }
                return false;
            }

            if (response.getResultCode() != 0) {
                String message;
                // An empty message falls back to the value of response.getResultCode() as text, so 5 becomes
                // "5". This path always reports failure code 1.
                if (TextUtils.isEmpty(response.getMessage())) {
                    message = Integer.toString(response.getResultCode());
                } else {
                    message = response.getMessage();
                }

                LogManager.error(TAG, "onReply -> ResultCode() != 0, 后台返回的ResultCode为" + message);

                if (listener != null) {
                    listener.onFailed(1, message);
                }
                return false;
            }

            GetPriviNixInfoRsp data = (GetPriviNixInfoRsp) response.getJceStruct();
            LogManager.debug(TAG, "onReply -> ResultCode:" + response.getResultCode());


            // A null body reports code 2 with the server message if there is one, otherwise with a
            // fixed text.
            if (data == null) {
                String message;
                if (TextUtils.isEmpty(response.getMessage())) {
                    message = "后台返回数据为空";
                } else {
                    message = response.getMessage();
                }
                LogManager.debug(TAG, "onReply -> response data is null, " + message);
                if (listener != null) {
                    listener.onFailed(2, message);
                }
                return false;
            }
            LogManager.debug(TAG, "onReply -> receive jce response");

            final ContentInfo contentInfo = new ContentInfo();


            // Climax bounds are copied only when the server flags a segment; otherwise songInfo
            // keeps whatever climax values it had.
            if (data.iHasSegment) {
                a_2.b(TAG, "片段配置：使用动听时刻");
                songInfo.setHasClimax(true);
                songInfo.setClimaxStart(data.iSegmentStartMs);
                songInfo.setClimaxEnd(data.iSegmentEndMs);
            }


            // The singer mid is stored whether or not any content entry succeeds.
            songInfo.setSingerMid(data.strSingerMid);

            // qrc
            Content befCut = data.mapContent.get(1);
            // A flag is set only when the entry exists, its iCode is 0 and
            // SongQueryHelper.isEmptyBytes says its bytes are not empty; a zero iTime only
            // produces a warning. For example, iCode 0 with empty content leaves hasQrc false, so
            // no qrc file is written later.
            if (befCut != null) {  // 可能NullPoint
                if (befCut.iCode == 0) {
                    if (befCut.iTime == 0) {
                        LogManager.warn(TAG, "onReply -> qrc时间戳为0");
                    }
                    if (!SongQueryHelper.isEmptyBytes(befCut.strContent)) {
                        contentInfo.hasQrc = true;
                    }
                } else {
                    LogManager.warn(TAG, "onReply -> qrc failed");
                }
            } else {
                LogManager.error(TAG, "onReply -> qrc is null");
            }

            // Lrc
            Content befCutLrc = data.mapContent.get(0);
            // Same rule as for qrc, applied to the lrc entry under key 0.
            if (befCutLrc != null) {
                if (befCutLrc.iCode == 0) {
                    if (befCutLrc.iTime == 0) {
                        LogManager.warn(TAG, "onReply -> lrc");
                    }
                    if (!SongQueryHelper.isEmptyBytes(befCutLrc.strContent)) {
                        contentInfo.hasLrc = true;
                    }
                } else {
                    LogManager.warn(TAG, "onReply -> lrc failed");
                }
            } else {
                LogManager.error(TAG, "onReply -> lrc is null");
            }


            // note
            Content note = data.mapContent.get(4);
            // A note with content sets both hasNote and songInfo's midi flag to 1, but the note
            // bytes are not saved to a file below.
            if (note == null) {
                LogManager.warn(TAG, "SenderListener -> note is null");
            } else {
                if (note.iCode == 0) {
                    if (!SongQueryHelper.isEmptyBytes(note.strContent)) {
                        contentInfo.hasNote = true;
                        songInfo.setIsHaveMidi(1);
                    }
                } else {
                    LogManager.warn(TAG, "SenderListener -> note failed");
                }
            }

            // 保存歌词文件

            final Content finalBefCut = befCut;
            final Content finalBefCutLrc = befCutLrc;
            // The mid from this reply goes into contentInfo.songMid, which can differ from the
            // songInfo mid used for file names.
            final String strPriviNixMid = data.strPriviNixMid;

            // File saving and onResult happen inside the Runnable given to KtvContext.run, and
            // onReply returns true once that call returns.
            KtvContext.run(new Runnable() {
                @Override
                public void run() {
                    // File paths are keyed by songInfo.getMid(), which the detail reply set from
                    // privinix_mid before requestContent was called. Both files are saved and their
                    // paths filled in before onResult, so a listener never sees a flag without its
                    // path.
                    contentInfo.songMid = strPriviNixMid;
                    if (contentInfo.hasQrc) {
                        contentInfo.qrcPath = SongQueryHelper.getQrcPath(songInfo.getMid());
                        PcmUtils.saveContentToFile(finalBefCut, contentInfo.qrcPath);
                    }


                    if (contentInfo.hasLrc) {
                        contentInfo.lrcPath = SongQueryHelper.getLrcPath(songInfo.getMid());
                        PcmUtils.saveContentToFile(finalBefCutLrc, contentInfo.lrcPath);
                    }

                    // The callback is read again inside the Runnable; if it is gone, the files
                    // stay saved but no result is delivered.
                    SongQueryListener listener = getCallback();

                    if (listener == null) {
                        LogManager.error(TAG, "listener == null");
                        return;
                    }
                    listener.onResult(contentInfo);
                }
            });

            return true;
        }

        @Override
        public boolean onError(com.tencent.wns.request.Request request, int i, String s) {
            LogManager.debug(TAG, "onError -> jce request failed :errCode:" + i + "ErrMsg:" + s);
            SongQueryListener listener = getCallback();

            if (listener == null) {
                LogManager.error(TAG, "listener == null");
                return false;
            }

            listener.onFailed(i, s);
            return false;
        }
    };


    /**
     * Handles the playback reply and finishes the task through onSongReady.
     */
    private com.tencent.wns.request.RequestListener playbackListener = new com.tencent.wns.request.RequestListener() {

        @Override
        public boolean onReply(com.tencent.wns.request.Request request, com.tencent.wns.request.Response response) {
            UgcSongPlaybackRsp data = (UgcSongPlaybackRsp) response.getJceStruct();
            // A missing body or an empty URL list reports local code 10 with an empty message.
            if (data == null || data.vUrl == null || data.vUrl.size() <= 0) {
                LogManager.error(TAG, "playbackUrls is null or size is zero");
                if (callback != null) {
                    callback.onFailed(10, "");
                }
                return false;
            }

            ArrayList<String> mVideoUrlList = new ArrayList<>();
            // When a server_check token is present, each non-empty URL gets it appended as a query
            // parameter, so u with token abc becomes u&server_check=abc, and empty entries are
            // dropped, which can shrink the list to zero. Without a token, the server list is used
            // as is, empty entries included.
            if (!TextUtils.isEmpty(data.strServerCheck)) {
                String urlParamStr = "&server_check=" + data.strServerCheck;
                for (int i = 0; i < data.vUrl.size(); i++) {
                    if (!TextUtils.isEmpty(data.vUrl.get(i))) {
                        mVideoUrlList.add(data.vUrl.get(i) + urlParamStr);
                    }
                }
            } else {
                mVideoUrlList = data.vUrl;
            }

            ArrayList<String> playbackUrls = mVideoUrlList;

            // This second check catches the case where every URL was empty and was filtered out
            // above.
            if (playbackUrls == null || playbackUrls.size() == 0) {
                LogManager.error(TAG, "playbackUrls is null or size is zero");
                callback.onFailed(10, "");

                return false;
            }

            for (String url : playbackUrls) {
                LogManager.debug(TAG, "PlayUrl---" + url);
            }
            // Bit 0 of the reply's ugc_mask is only logged as the video flag and does not affect
            // which URL is chosen.
            LogManager.debug(TAG, "getPlaybackList  isVideo -> " + ((data.ugc_mask & 0x1) > 0));
            // Only the first URL is used, and it is stored as the accompaniment URL before
            // songInfo is handed to onSongReady.
            songInfo.setAccompanyAudioUrl(playbackUrls.get(0));

            callback.onSongReady(songInfo);
            return true;
        }

        @Override
        public boolean onError(com.tencent.wns.request.Request request, int i, String s) {
            LogManager.debug(TAG, "getPlaybackList  onError -> " + i + "  message:" + s);
            if (callback != null) {
                callback.onFailed(i, s);
            }
            return false;
        }
    };


}

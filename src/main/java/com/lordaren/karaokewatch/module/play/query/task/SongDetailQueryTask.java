/*
 * Fetches the details for one song in two network round trips and reports the outcome through a
 * SongQueryListener. execute sends an info request for the song's mid. songQueryListener checks
 * the reply and marks which lyric and note contents came back non-empty. It hands file writing and
 * the onResult callback to KtvContext.run, copies metadata into the shared songInfo, then sends a
 * URL request. songUrlListener stores the audio URLs, clears running, calls onSongLoaded and
 * starts the chained next task. setSongInfo must be called before execute, because execute and
 * both listeners read songInfo.
 */
package com.lordaren.karaokewatch.module.play.query.task;

import android.text.TextUtils;

import com.tencent.a.a.a_2;
import com.tencent.wns.request.Request;
import com.tencent.wns.request.Response;
import com.tencent.wns.request.RequestListener;
import com.lordaren.base.common.ServiceLocator;
import com.lordaren.karaokewatch.module.play.query.SongQueryHelper;
import com.lordaren.karaokewatch.module.play.query.SongQueryListener;
import com.lordaren.karaokewatch.module.play.query.content.model.ContentInfo;
import com.lordaren.karaokewatch.module.play.request.GetPriviNixInfoRequest;
import com.lordaren.karaokewatch.module.play.request.GetPriviNixUrlRequest;
import com.lordaren.karaokewatch.module.quiz.PcmUtils;
import com.lordaren.lib_log.LogManager;

import java.util.HashMap;
import java.util.Map;

import privinix.support.app.KtvContext;

import bratarel.Content;
import bratarel.GetPriviNixInfoRsp;
import bratarel.PriviNixGetUrlReq;
import bratarel.PriviNixGetUrlRsp;

public class SongDetailQueryTask extends SongQueryTaskBase {
    private static final String TAG = "KaraokeQueryDetailTask";
    /**
     * Set from pack.iFileTotalSize once the info reply has passed every check.
     */
    private long totalFileSize;

    public SongDetailQueryTask(SongQueryListener callback) {
        super(callback);
    }

    @Override
    public void execute() {
        // running stays true until songUrlListener finishes or one of the two onError handlers
        // runs.
        running = true;
        // content keys: 0 = lrc, 1 = qrc, 4 = note
        final Map<Integer, Content> contentMap = new HashMap<>();
        // Each requested key gets a Content built from null, zeros and an empty string.
        contentMap.put(0, new Content(null, 0, 0, 0, ""));
        contentMap.put(1, new Content(null, 0, 0, 0, ""));
        contentMap.put(4, new Content(null, 0, 0, 0, ""));
        GetPriviNixInfoRequest request = new GetPriviNixInfoRequest(songInfo.getMid(), contentMap);
        // The reply arrives at songQueryListener, which in turn sends the follow-up URL request.
        ServiceLocator.getNetwork().sendRequest(request, songQueryListener);
    }
    /**
     * Handles the info reply. The checks run in order: null response, non-zero result code,
     * missing body, mid mismatch, then status 0. Each failure reports through callback when it is
     * set and returns false before any file is written or further request sent.
     */
    private RequestListener songQueryListener = new RequestListener() {
        @Override
        public boolean onReply(final Request req, final Response rsp) {
            if (rsp == null) {
                LogManager.error(TAG, "onReply -> response is null");
                if (callback != null) {
                    callback.onFailed(-1, "no response");
                }
                return false;
            }

            if (rsp.getResultCode() != 0) {
                LogManager
                    .error(TAG, "onReply -> ResultCode() != 0, 后台返回的ResultCode为" + (TextUtils.isEmpty(rsp.getMessage()) ? Integer.toString(rsp.getResultCode()) : rsp.getMessage()));
                if (callback != null) {
                    callback.onFailed(rsp.getResultCode(), rsp.getMessage());
                }
                return false;
            }

            // A null body is still reported with the result code, which is 0 at this point because
            // of the check above.
            final GetPriviNixInfoRsp pack = (GetPriviNixInfoRsp)rsp.getJceStruct();
            if (pack == null) {
                LogManager.debug(TAG, "onReply -> response data is null, " + (TextUtils.isEmpty(rsp.getMessage()) ? "后台返回数据为空" : rsp.getMessage()));
                if (callback != null) {
                    callback.onFailed(rsp.getResultCode(), rsp.getMessage());
                }
                return false;
            }
            LogManager.debug(TAG, "onReply -> receive jce response");
            // Rejects a reply for a different song; this compares against the cached songInfo, so
            // it must still be set when the reply arrives.
            if (!songInfo.getMid().equals(pack.strPriviNixMid)) {
                LogManager.error(TAG, "onReply -> accompany id of response is incorrect :" + pack.strPriviNixMid);
                if (callback != null) {
                    callback.onFailed(-1, "wrong song mid");
                }
                return false;
            }

            // A status of 0 is reported as a failure and no URL request is sent.
            if (pack.iStatus == 0) {
                LogManager.error(TAG, TextUtils.isEmpty(rsp.getMessage()) ? "歌曲已下架" : rsp.getMessage());
                if (callback != null) {
                    callback.onFailed(-1, rsp.getMessage());
                }
                return false;
            }
            // Each has* flag becomes true only when that content's iCode is 0 and its bytes are
            // not empty per SongQueryHelper.isEmptyBytes; a zero iTime is only logged and does not
            // block the flag.
            final ContentInfo contentInfo = new ContentInfo();
            final Content qrcContent = pack.mapContent.get(1);
            if (qrcContent != null) {
                if (qrcContent.iCode == 0) {
                    if (qrcContent.iTime == 0) {
                        LogManager.warn(TAG, "onReply -> qrc时间戳为0");
                    }
                    LogManager.debug(TAG, "mLocalMusic.TimestampQrc:" + "\n pack.qrc.iTime:" + qrcContent.iTime);
                    if (!SongQueryHelper.isEmptyBytes(qrcContent.strContent)) {
                        contentInfo.hasQrc = true;
                    }
                } else {
                    LogManager.warn(TAG, "onReply -> qrc failed");
                }
            } else {
                LogManager.error(TAG, "onReply -> qrc is null");
            }

            final Content lrcContent = pack.mapContent.get(0);
            if (lrcContent != null) {
                if (lrcContent.iCode == 0) {
                    if (lrcContent.iTime == 0) {
                        LogManager.warn(TAG, "onReply -> lrc");
                    }
                    LogManager.debug(TAG, "mLocalMusic.TimestampLrc:" + "\n pack.lrc.iTime:" + lrcContent.iTime);
                    if (!SongQueryHelper.isEmptyBytes(lrcContent.strContent)) {
                        contentInfo.hasLrc = true;
                    }
                } else {
                    LogManager.warn(TAG, "onReply -> lrc failed");
                }
            } else {
                LogManager.error(TAG, "onReply -> lrc is null");
            }

            final Content noteContent = pack.mapContent.get(4);
            if (noteContent != null) {
                if (noteContent.iCode == 0) {
                    LogManager.debug(TAG, "mLocalMusic.TimestampNote:" + "\n pack.note.iTime:" + noteContent.iTime);
                    if (!SongQueryHelper.isEmptyBytes(noteContent.strContent)) {
                        contentInfo.hasNote = true;
                    }
                } else {
                    LogManager.warn(TAG, "SenderListener -> note failed");
                }
            } else {
                LogManager.warn(TAG, "SenderListener -> note is null");
            }

            // Key 3 was not put into the request map, but the reply is still checked for it and
            // handled like the other contents.
            final Content romaContent = pack.mapContent.get(3);
            if (romaContent != null) {
                if (romaContent.iCode == 0) {
                    LogManager.debug(TAG, "mLocalMusic.TimestampQrcPronounce:" + "\n pack.roma.iTime:" + romaContent.iTime);
                    if (!SongQueryHelper.isEmptyBytes(romaContent.strContent)) {
                        contentInfo.hasRoma = true;
                    }
                } else {
                    LogManager.warn(TAG, "SenderListener -> roma failed");
                }
            } else {
                LogManager.warn(TAG, "SenderListener -> roma is null");
            }

            // Paths are assigned and files written inside this Runnable before onResult, so the
            // listener sees filled paths. getCallback() is read when the Runnable runs, so a
            // cancel before then skips onResult and only logs.
            KtvContext.run(new Runnable() {
                @Override
                public void run() {
                    contentInfo.songMid = pack.strPriviNixMid;
                    if (contentInfo.hasQrc){
                        contentInfo.qrcPath = SongQueryHelper.getQrcPath(songInfo.getMid());
                        PcmUtils.saveContentToFile(qrcContent, contentInfo.qrcPath);
                    }
                    if (contentInfo.hasLrc){
                        contentInfo.lrcPath =  SongQueryHelper.getLrcPath(songInfo.getMid());
                        PcmUtils.saveContentToFile(lrcContent, contentInfo.lrcPath);
                    }
                    if (contentInfo.hasNote){
                        contentInfo.okePath = SongQueryHelper.getOkePath(songInfo.getMid());
                        PcmUtils.saveContentToFile(noteContent, contentInfo.okePath);
                    }
                    if (contentInfo.hasRoma){
                        contentInfo.romaPath = SongQueryHelper.getRomaPath(songInfo.getMid());
                        PcmUtils.saveContentToFile(romaContent, contentInfo.romaPath);
                    }

                    if (getCallback() == null){
                        LogManager.error(TAG, "listener == null");
                        return;
                    }
                    getCallback().onResult(contentInfo);
                }
            });

            //启用片段动听时刻
            if(pack.iHasSegment) {
                a_2.b(TAG, "片段配置：使用动听时刻Climax");

                // Climax bounds are copied only when the reply reports a segment; otherwise the
                // values already on songInfo are left as they were.
                songInfo.setHasClimax(true);
                songInfo.setClimaxStart(pack.iSegmentStartMs);
                songInfo.setClimaxEnd(pack.iSegmentEndMs);
            }

            // Metadata is copied onto songInfo right after the Runnable is handed to
            // KtvContext.run, without waiting for it to complete.
            songInfo.setAccomFileMid(pack.strAccompanyFileMid);
            songInfo.setOrigFileMid(pack.strSongFileMid);
            songInfo.setSingerMid(pack.strSingerMid);
            totalFileSize = pack.iFileTotalSize;
            LogManager.debug(TAG, "server file total size: " + pack.iFileTotalSize + ", " + pack.iHqFileTotalSize);

            songInfo.setIsMvHasLyric(pack.iMvHasLyric);
            LogManager.debug(TAG, "iMvHasLyric:" + pack.iMvHasLyric);
            songInfo.setSongMask(pack.lSongMask);
            songInfo.setSingerMid(pack.strSingerMid);
            LogManager.debug(TAG, "SongMask:" + pack.lSongMask);

            songInfo.setName(pack.strPriviNixName);
            // An empty singer name keeps the name already on songInfo, while the song name above
            // is overwritten even when empty.
            if(!TextUtils.isEmpty(pack.strSingerName)) {
                songInfo.setSingerName(pack.strSingerName);
            }
            songInfo.setSingerMid(pack.strSingerMid);
            songInfo.setChorusPassBack(pack.stHcContentPassBack);

            // Only an iTvNeedVip of exactly 1 marks the song as VIP; 0 or 2 both give false.
            songInfo.setVipSong(pack.iTvNeedVip == 1);
            songInfo.setTvLimit(pack.iTvLimit);

            // The file mids from this reply go into the URL request, and songUrlListener reads
            // them back from that request to decide which returned URLs to keep.
            final GetPriviNixUrlRequest getUrlRequest = new GetPriviNixUrlRequest(songInfo.getMid(),
                    pack.strAccompanyFileMid, pack.strSongFileMid, 0,
                    "", songInfo.getVideoQuality());
            ServiceLocator.getNetwork().sendRequest(getUrlRequest, songUrlListener);
            return true;
        }

        // Transport errors clear running and pass the error code and text to callback.
        @Override
        public boolean onError(Request request, int errId, String description) {
            LogManager.error(TAG, "mSongQueryListener -> onError -> code:" + errId + " message:" + description);
            running = false;
            if (callback != null) {
                callback.onFailed(errId, description);
            }
            return false;
        }
    };

    /**
     * Handles the URL reply; this is the only place the next chained task is started.
     */
    private RequestListener songUrlListener = new RequestListener() {
        @Override
        public boolean onReply(Request req, Response rsp) {
            // songUrlListener is only passed with GetPriviNixUrlRequest, so this cast holds for the
            // send above.
            final PriviNixGetUrlReq urlReq = (PriviNixGetUrlReq)((GetPriviNixUrlRequest)req).req;

            if (rsp == null) {
                LogManager.error(TAG, "mSongGetUrlListener -> onReply -> response is null");
                if (callback != null) {
                    callback.onFailed(-1, "no response");
                }
                return false;
            }

            final int code = rsp.getResultCode();
            if (code != 0) {
                LogManager.error(TAG, "mSongGetUrlListener -> onReply -> ResultCode:" + code);
                LogManager.error(TAG, TextUtils.isEmpty(rsp.getMessage()) ? "请求下载链接失败：" + rsp.getResultCode() : rsp.getMessage());
                if (callback != null) {
                    callback.onFailed(rsp.getResultCode(), rsp.getMessage());
                }
                return false;
            }

            PriviNixGetUrlRsp song_rsp = (PriviNixGetUrlRsp)rsp.getJceStruct();
            if (song_rsp == null) {
                LogManager.debug(TAG, "mSongGetUrlListener -> onReply -> response data is null");
                if (callback != null) {
                    callback.onFailed(rsp.getResultCode(), rsp.getMessage());
                }
                return false;
            }

            // The original URL is stored only inside the branch where the accompaniment URL was
            // stored. For example, a null accompany_url with a non-null song_url leaves both
            // songInfo URLs unset.
            if (urlReq.accompany_filemid == null || song_rsp.accompany_url == null) {
                LogManager.debug(TAG, "mSongGetUrlListener -> onReply -> accompany_filemid or accompany_url is null");
            } else {
                LogManager.debug(TAG, "mSongGetUrlListener -> onReply -> accompany url:" + song_rsp.accompany_url);
                songInfo.setAccompanyAudioUrl(song_rsp.accompany_url);
                if (urlReq.song_filemid == null || song_rsp.song_url == null) {
                    LogManager.debug(TAG, "mSongGetUrlListener -> onReply -> song_filemid or song_url is null");
                } else {
                    LogManager.debug(TAG, "mSongGetUrlListener -> onReply -> song url:" + song_rsp.song_url);
                    songInfo.setOriginalAudioUrl(song_rsp.song_url);
                }
            }

            // Success is reported with onSongLoaded before the chained task runs, so the URLs are
            // already on songInfo by the time it executes.
            running = false;
            if (callback != null) {
                callback.onSongLoaded(songInfo);
            }

            // The task supplied through setNext; when none was set, the chain ends here.
            if (listener != null) {
                listener.execute();
            }
            return true;
        }

        @Override
        public boolean onError(Request request, int errId, String description) {
            LogManager.error(TAG, "mSongGetUrlListener -> onError -> code:" + errId + " message:" + description);
            running = false;
            if (callback != null) {
                callback.onFailed(errId, description);
            }
            return false;
        }
    };
}

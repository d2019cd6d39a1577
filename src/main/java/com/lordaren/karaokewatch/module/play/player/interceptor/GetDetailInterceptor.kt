/*
 * Fetches a song's detail record from the server and copies it onto the SongInfoModel given to
 * fetch. fetch stores the model and the callback in fields and sends a GetPriviNixInfoRequest that
 * asks for three content types. DetailReplyListener checks the result code and the song mid, and
 * marks which of the qrc, lrc, note and roma contents came back non-empty. It hands file writing
 * to a DetailReplyRunnable through KtvContext.run, copies the name, singer, file mids, climax
 * range, mask and limits onto the model, and then calls onSuccess. The runnable writes each
 * available content to a per-song path and reports the resulting ContentInfo through onData.
 */
package com.lordaren.karaokewatch.module.play.player.interceptor

import com.tencent.media.log.MediaLogger
import com.tencent.wns.request.Request
import com.tencent.wns.request.RequestListener
import com.tencent.wns.request.Response
import com.lordaren.base.common.ServiceLocator
import com.lordaren.karaokewatch.module.play.query.content.model.ContentInfo
import com.lordaren.karaokewatch.module.play.query.SongQueryHelper
import com.lordaren.karaokewatch.module.play.request.GetPriviNixInfoRequest
import com.lordaren.karaokewatch.module.quiz.PcmUtils
import com.lordaren.lib_log.LogManager
import privinix.support.app.KtvContext
import privinix.support.model.song.SongInfoModel
import bratarel.Content
import bratarel.GetPriviNixInfoRsp

/**
 * 获取歌曲详情
 */
class GetDetailInterceptor : SongInfoInterceptor() {
    private val tag = "GetDetailInterceptor"
    /**
     * Replaced on each fetch. The listener and DetailReplyRunnable read this field when they run,
     * not when the request was sent.
     */
    private var chain: Callback? = null
    /**
     * Read by onReply when the reply arrives, so a newer fetch replaces it; a reply still pending
     * for the earlier song then fails the mid check below.
     */
    private var song: SongInfoModel? = null
    private var fileTotalSize: Int = 0

    override fun fetch(song: SongInfoModel, chain: Callback) {
        this.chain = chain
        this.song = song
        // Keys 0, 1 and 4 select the content types that are requested. onReply reads the same keys
        // back from rsp.mapContent, and it also reads key 3.
        val map: MutableMap<Int, Content> = HashMap()
        // content types: 0 lrc, 1 qrc, 4 note
        map[0] = Content(null, 0, 0, 0, "")
        map[1] = Content(null, 0, 0, 0, "")
        map[4] = Content(null, 0, 0, 0, "")
        val request = GetPriviNixInfoRequest(song.getMid(), map)
        ServiceLocator.getNetwork().sendRequest(request, listener)
    }

    /**
     * One listener instance serves every fetch made by this interceptor.
     */
    private val listener = DetailReplyListener()

    inner class DetailReplyListener : RequestListener {
        override fun onReply(request: Request, response: Response): Boolean {
            val song = this@GetDetailInterceptor.song
            // song is null only if fetch was never called; in that case the reply fails with code
            // -1.
            if (song != null) {
                // A non-zero result code is passed straight to onFailure with the server's
                // message, and nothing is copied onto the model.
                if (response.resultCode != 0) {
                    chain?.onFailure(response.resultCode, response.message)
                    return false
                }
                val rsp = response.jceStruct as GetPriviNixInfoRsp
                LogManager.debug(tag, "onReply -> receive jce response")
                if (song.getMid() != rsp.strPriviNixMid) {
                    LogManager.error(
                        tag,
                        "onReply -> accompany id of response is incorrect :" + rsp.strPriviNixMid
                    )
                    chain?.onFailure(-1, "wrong song mid")
                    return false
                }
                // Each content sets its flag only when iCode is 0 and its bytes are non-empty. A
                // null entry or a non-zero iCode is only logged, and the flag keeps its
                // ContentInfo default.
                val contentInfo = ContentInfo()
                val qrcContent = rsp.mapContent!![1]
                if (qrcContent != null) {
                    if (qrcContent.iCode == 0) {
                        // A zero timestamp is only logged; it does not stop hasQrc from being set.
                        if (qrcContent.iTime == 0) {
                            LogManager.warn(tag, "onReply -> qrc时间戳为0")
                        }
                        if (!SongQueryHelper.isEmptyBytes(qrcContent.strContent)) {
                            contentInfo.hasQrc = true // service返回内容有效，此时qrc文件可用
                        }
                    } else {
                        LogManager.warn(tag, "onReply -> qrc failed")
                    }
                } else {
                    LogManager.error(tag, "onReply -> qrc is null")
                }
                val lrcContent = rsp.mapContent!![0]
                if (lrcContent != null) {
                    if (lrcContent.iCode == 0) {
                        if (lrcContent.iTime == 0) {
                            LogManager.warn(tag, "onReply -> lrc")
                        }
                        if (!SongQueryHelper.isEmptyBytes(lrcContent.strContent)) {
                            contentInfo.hasLrc = true // service返回内容有效，此时lrc文件可用
                        }
                    } else {
                        LogManager.warn(tag, "onReply -> lrc failed")
                    }
                } else {
                    LogManager.error(tag, "onReply -> lrc is null")
                }
                val noteContent = rsp.mapContent!![4]
                if (noteContent != null) {
                    // Unlike qrc and lrc, note has no iTime check.
                    if (noteContent.iCode == 0) {

                        if (!SongQueryHelper.isEmptyBytes(noteContent.strContent)) {
                            contentInfo.hasNote = true
                        }
                    } else {
                        LogManager.warn(tag, "SenderListener -> note failed")
                    }
                } else {
                    LogManager.warn(tag, "SenderListener -> note is null")
                }
                // Key 3 is read here although fetch asks only for 0, 1 and 4. If the reply has no
                // entry for it, a warning is logged and hasRoma is left unset.
                val romaContent = rsp.mapContent!![3]
                if (romaContent != null) {
                    if (romaContent.iCode == 0) {
                        if (!SongQueryHelper.isEmptyBytes(romaContent.strContent)) {
                            contentInfo.hasRoma = true // service返回内容有效，此时roma文件可用
                        }
                    } else {
                        LogManager.warn(tag, "SenderListener -> roma failed")
                    }
                } else {
                    LogManager.warn(tag, "SenderListener -> roma is null")
                }
                // File writing is handed to KtvContext.run, while onSuccess is called later in
                // this method. When the callback sees onData relative to onSuccess therefore
                // depends on when KtvContext runs the runnable.
                KtvContext.run(
                    DetailReplyRunnable(contentInfo, song, qrcContent, lrcContent, noteContent, romaContent, response)
                )


                // The climax fields are set only when the reply has a segment; otherwise any
                // values already on the model stay as they are.
                if (rsp.iHasSegment) {
                    MediaLogger.info(tag, "片段配置：使用动听时刻Climax")
                    song.setHasClimax(true)
                    song.setClimaxStart(rsp.iSegmentStartMs)
                    song.setClimaxEnd(rsp.iSegmentEndMs)
                }

                song.setName(rsp.strPriviNixName)
                song.setSingerName(rsp.strSingerName)
                song.setAccomFileMid(rsp.strAccompanyFileMid)
                song.setOrigFileMid(rsp.strSongFileMid)
                song.setSingerMid(rsp.strSingerMid)
                // Only iFileTotalSize is kept; iHqFileTotalSize is just logged.
                fileTotalSize = rsp.iFileTotalSize
                LogManager.debug(
                    tag, "server file total size: "
                            + rsp.iFileTotalSize + ", "
                            + rsp.iHqFileTotalSize
                )
                song.setIsMvHasLyric(rsp.iMvHasLyric)
                LogManager.debug(tag, "iMvHasLyric:" + rsp.iMvHasLyric)
                song.setSongMask(rsp.lSongMask)
                song.setSingerMid(rsp.strSingerMid)
                LogManager.debug(tag, "SongMask:" + rsp.lSongMask)

                song.setName(rsp.strPriviNixName)
                song.setSingerName(rsp.strSingerName)
                song.setSingerMid(rsp.strSingerMid)
                song.setChorusPassBack(rsp.stHcContentPassBack)
                // Only an iTvNeedVip of exactly 1 marks the song as VIP, so 0 or 2 both give
                // false.
                song.setVipSong(rsp.iTvNeedVip == 1)
                song.setTvLimit(rsp.iTvLimit)
                // Reached only after every field has been copied, and it is the only path that
                // returns true.
                chain?.onSuccess()
                return true
            } else {
                chain?.onFailure(-1, "歌曲信息异常")
                return false
            }
        }

        // Transport errors are forwarded to onFailure with their code and message unchanged.
        override fun onError(request: Request, code: Int, message: String): Boolean {
            LogManager.error(tag, "mSongQueryListener -> onError -> code:$code message:$message")
            chain?.onFailure(code, message)
            return false
        }

        // Carries the contents from one reply. The chain it reports to is read from the outer
        // field when run executes.
        private inner class DetailReplyRunnable(
            private val contentInfo: ContentInfo,
            private val model: SongInfoModel,
            private val qrcContent: Content?,
            private val lrcContent: Content?,
            private val noteContent: Content?,
            private val romaContent: Content?,
            private val response: Response
        ) : Runnable {
            /**
             * Each available content is written to a path built from the song mid, and that path
             * is stored on contentInfo. Paths for contents that are not available stay unset.
             */
            override fun run() {
                val songMid = model.getMid()
                if (contentInfo.hasQrc) {
                    contentInfo.qrcPath =
                        SongQueryHelper.getQrcPath(songMid)
                    PcmUtils.saveContentToFile(
                        qrcContent,
                        contentInfo.qrcPath
                    )
                }
                if (contentInfo.hasLrc) {
                    contentInfo.lrcPath =
                        SongQueryHelper.getLrcPath(songMid)
                    PcmUtils.saveContentToFile(
                        lrcContent,
                        contentInfo.lrcPath
                    )
                }
                if (contentInfo.hasNote) {
                    contentInfo.okePath =
                        SongQueryHelper.getOkePath(songMid)
                    PcmUtils.saveContentToFile(
                        noteContent,
                        contentInfo.okePath
                    )
                }
                if (contentInfo.hasRoma) {
                    contentInfo.romaPath =
                        SongQueryHelper.getRomaPath(songMid)
                    PcmUtils.saveContentToFile(
                        romaContent,
                        contentInfo.romaPath
                    )
                }
                // Passes on the same ContentInfo object that was built in onReply, now with its
                // paths filled in.
                chain?.onData(contentInfo)
            }
        }

    }
}

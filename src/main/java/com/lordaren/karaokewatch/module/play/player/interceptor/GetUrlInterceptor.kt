/*
 * Requests download URLs for a song's accompaniment and original audio and stores them on the
 * SongInfoModel. fetch keeps the model and the callback in fields and sends a
 * GetPriviNixUrlRequest built from the model's mids and video quality. The listener reports a
 * non-zero result code as a failure. Otherwise it sets the accompaniment URL and, when present,
 * the original URL, then calls onSuccess. A null model, or a missing accompaniment mid or URL,
 * ends in onFailure.
 */
package com.lordaren.karaokewatch.module.play.player.interceptor

import android.text.TextUtils
import com.tencent.wns.request.Request
import com.tencent.wns.request.RequestListener
import com.tencent.wns.request.Response
import com.lordaren.base.common.ServiceLocator
import com.lordaren.karaokewatch.module.play.request.GetPriviNixUrlRequest
import com.lordaren.lib_log.LogManager
import privinix.support.model.song.SongInfoModel
import bratarel.PriviNixGetUrlReq
import bratarel.PriviNixGetUrlRsp

class GetUrlInterceptor : SongInfoInterceptor() {
    private val tag = "GetUrlInterceptor"
    /**
     * Both fields are replaced by each fetch and read by the listener when the reply arrives.
     */
    private var chain: Callback? = null
    private var song: SongInfoModel? = null

    override fun fetch(song: SongInfoModel, chain: Callback) {
        this.chain = chain
        this.song = song
        val request =
            GetPriviNixUrlRequest(
                song.getMid(),
                song.getAccomFileMid(),
                song.getOrigFileMid(),
                0,
                "",
                song.getVideoQuality()
            )
        ServiceLocator.getNetwork().sendRequest(request, listener)
    }

    private val listener: RequestListener = object : RequestListener {
        override fun onReply(request: Request, response: Response): Boolean {
            // The cast holds because fetch is the only sender that uses this listener, and it
            // always sends a GetPriviNixUrlRequest.
            val req = (request as GetPriviNixUrlRequest).req as PriviNixGetUrlReq
            val resultCode = response.resultCode
            if (resultCode != 0) {
                LogManager.error(
                    tag,
                    "mSongGetUrlListener -> onReply -> ResultCode:$resultCode"
                )
                // Uses the server's message when there is one. When it is empty, the text is a
                // fixed prefix followed by the code; for example, code 5 gives the prefix followed
                // by 5.
                val errMsg: String = if (TextUtils.isEmpty(response.message)) {
                    "请求下载链接失败：" + response.resultCode
                } else {
                    response.message
                }
                LogManager.error(tag, errMsg)
                chain?.onFailure(resultCode, errMsg)
                return false
            }
            // song is read when the reply arrives, so this is the model from the most recent
            // fetch.
            val model = song
            if (model != null) {
                val rsp = response.jceStruct as PriviNixGetUrlRsp
                // The accompaniment URL is required: both the requested accompany_filemid and the
                // returned accompany_url must be non-null, or the reply ends in failure.
                if (req.accompany_filemid != null && rsp.accompany_url != null) {
                    LogManager.debug(
                        tag,
                        "mSongGetUrlListener -> onReply -> accompany url:" + rsp.accompany_url
                    )
                    model.setAccompanyAudioUrl(rsp.accompany_url)

                    // The original URL is optional: if either side is null, this is only logged
                    // and success is still reported.
                    if (req.song_filemid != null && rsp.song_url != null) {
                        LogManager.debug(
                            tag,
                            "mSongGetUrlListener -> onReply -> song url:" + rsp.song_url
                        )
                        model.setOriginalAudioUrl(rsp.song_url)
                    } else {
                        LogManager.debug(
                            tag,
                            "mSongGetUrlListener -> onReply -> song_filemid or song_url is null"
                        )
                    }
                    chain?.onSuccess()
                    return true
                } else {
                    LogManager.debug(
                        tag,
                        "mSongGetUrlListener -> onReply -> accompany_filemid or accompany_url is null"
                    )
                }
            }
            // Reached for a null model or a missing accompaniment. resultCode is always 0 here,
            // because non-zero codes returned earlier, so onFailure receives 0.
            chain?.onFailure(resultCode, "请求失败")
            return false
        }

        // Network errors are passed to onFailure with their code and message unchanged.
        override fun onError(request: Request, code: Int, message: String): Boolean {
            LogManager.error(
                tag,
                "mSongGetUrlListener -> onError -> code:$code message:$message"
            )
            chain?.onFailure(code, message)
            return false
        }
    }
}

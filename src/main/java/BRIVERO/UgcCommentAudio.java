/*
 * Holds a comment's audio clip as a JceStruct: audio id, start time, duration, per-item scores and
 * loudness, written and read under tags 0 to 4 in matching order. Only the id and the score list
 * can be skipped, when null.
 */
package BRIVERO;

import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

/**
 * UgcCommentAudio
 * 评论音频
 */
public final class UgcCommentAudio extends JceStruct{
    //音频VID
    public String strAudioVid = "";
    //音频播放开始时间
    public long uStartTime = 0l;
    //播放时长
    public long uDuration = 0l;
    //音频得分列表
    public ArrayList<Integer> vecScoreDetail = null;
    //音频响度，默认值1
    public double fLoudness = 1.0;

    public UgcCommentAudio() {
    }

    public void writeTo(com.qq.taf.jce.e _os) {
        if (null != this.strAudioVid) {
            _os.a(this.strAudioVid, 0);
        }
        _os.a(this.uStartTime, 1);
        _os.a(this.uDuration, 2);
        if (null != this.vecScoreDetail) {
            _os.a(this.vecScoreDetail, 3);
        }
        // fLoudness defaults to 1.0 and is always written, so an instance that never set it still
        // sends 1.0 under tag 4.
        _os.a(this.fLoudness, 4);
    }

    public void readFrom(com.qq.taf.jce.d _is) {
        this.strAudioVid = _is.a(0, false);
        this.uStartTime = _is.a(this.uStartTime, 1, false);
        this.uDuration = _is.a(this.uDuration, 2, false);
        this.vecScoreDetail = ((ArrayList<Integer> )_is.a((Object) cache_vecScoreDetail, 3, false));
        this.fLoudness = _is.a(this.fLoudness, 4, false);
    }

    /**
     * Shared across instances and built once with a single Integer element; it stands in for the
     * score list in readFrom only.
     */
    static ArrayList<Integer> cache_vecScoreDetail;
    static {
        cache_vecScoreDetail = new ArrayList<Integer>();
        int ele = 0;
        cache_vecScoreDetail.add(ele);
    }
}

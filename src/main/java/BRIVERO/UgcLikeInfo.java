/*
 * Carries a like count and like status as a JceStruct under tags 0 and 1. Status starts at 1, so a
 * fresh instance writes 1, not 0, under tag 1.
 */
package BRIVERO;

import com.qq.taf.jce.JceStruct;

/**
 * UgcLikeInfo
 * 点赞信息
 */
public final class UgcLikeInfo extends JceStruct{
    //点赞次数
    public long num = 0L;
    //点赞状态
    public long status = 1l;

    public UgcLikeInfo() {
    }

    public void writeTo(com.qq.taf.jce.e _os) {
        _os.a(this.num, 0);
        _os.a(this.status, 1);
    }

    public void readFrom(com.qq.taf.jce.d _is) {
        this.num = _is.a(this.num, 0, false);
        this.status = _is.a(this.status, 1, false);
    }

}

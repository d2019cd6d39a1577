/*
 * Carries 34 fields and serializes each under its own JCE tag, numbered 0 to 33 in declaration
 * order. writeTo and readFrom walk the same tag sequence, so adding or reordering a field means
 * changing both methods with matching tag numbers. The twelve String fields are written only when
 * non-null, while the numeric and boolean fields are always written. The constructor gives every
 * string an empty value and every number or flag zero or false.
 */
package BRIVERO;

import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.d;
import com.qq.taf.jce.e;

public final class SongInfo extends JceStruct
{
    public String name;
    public String file_mid;
    public long sentence_count;
    /**
     * is_segment, segment_start and segment_end are written independently at tags 3 to 5; nothing
     * here checks that start precedes end or that the bounds are used only when is_segment is
     * true.
     */
    public boolean is_segment;
    public long segment_start;
    public long segment_end;
    public String strSingerName;
    public long mid_size;
    public long lSongMask;
    public String album_mid;
    public String strAlbumCoverVersion;
    public String strCoverUrl;
    public String strMvVid;
    public int i480MvSize;
    public int i720MvSize;
    public int i1080MvSize;
    public int iMvType;
    public int iMvHasLyric;
    public int iSingerCount;
    public byte flag;
    public String strSingerMid;
    public long uFansNum;
    public long uSingerUid;
    public String strSingerConverVersion;
    public boolean bAuthSinger;
    public int iAccStaus;
    public int iListenCount;
    public String strRefSongName;
    /**
     * unRefrainStartMs and unRefrainEndMs are plain longs at tags 28 and 29; no check ties them to
     * each other or to segment_start and segment_end.
     */
    public long unRefrainStartMs;
    public long unRefrainEndMs;
    public String strMvImageMid;
    public boolean bSupportChorus;
    public boolean bHasPick;
    public String strPrivinixPureName;
    
    /**
     * Every string is set to an empty value rather than null, so a fresh instance writes all 34
     * tags; leaving one null would drop its tag.
     */
    public SongInfo() {
        this.name = "";
        this.file_mid = "";
        this.sentence_count = 0L;
        this.is_segment = false;
        this.segment_start = 0L;
        this.segment_end = 0L;
        this.strSingerName = "";
        this.mid_size = 0L;
        this.lSongMask = 0L;
        this.album_mid = "";
        this.strAlbumCoverVersion = "";
        this.strCoverUrl = "";
        this.strMvVid = "";
        this.i480MvSize = 0;
        this.i720MvSize = 0;
        this.i1080MvSize = 0;
        this.iMvType = 0;
        this.iMvHasLyric = 0;
        this.iSingerCount = 0;
        this.flag = 0;
        this.strSingerMid = "";
        this.uFansNum = 0L;
        this.uSingerUid = 0L;
        this.strSingerConverVersion = "";
        this.bAuthSinger = false;
        this.iAccStaus = 0;
        this.iListenCount = 0;
        this.strRefSongName = "";
        this.unRefrainStartMs = 0L;
        this.unRefrainEndMs = 0L;
        this.strMvImageMid = "";
        this.bSupportChorus = false;
        this.bHasPick = false;
        this.strPrivinixPureName = "";
    }
    
    @Override
    public void writeTo(final e out) {
        // Each string tag has its own null check, so for example a SongInfo whose strCoverUrl is
        // null writes tags 10 and 12 with no tag 11 between them.
        if (this.name != null) {
            out.a(this.name, 0);
        }
        if (this.file_mid != null) {
            out.a(this.file_mid, 1);
        }
        // Numeric and boolean fields have no guard and are written even at their zero or false
        // defaults.
        out.a(this.sentence_count, 2);
        out.a(this.is_segment, 3);
        out.a(this.segment_start, 4);
        out.a(this.segment_end, 5);
        if (this.strSingerName != null) {
            out.a(this.strSingerName, 6);
        }
        out.a(this.mid_size, 7);
        out.a(this.lSongMask, 8);
        if (this.album_mid != null) {
            out.a(this.album_mid, 9);
        }
        if (this.strAlbumCoverVersion != null) {
            out.a(this.strAlbumCoverVersion, 10);
        }
        if (this.strCoverUrl != null) {
            out.a(this.strCoverUrl, 11);
        }
        if (this.strMvVid != null) {
            out.a(this.strMvVid, 12);
        }
        out.a(this.i480MvSize, 13);
        out.a(this.i720MvSize, 14);
        out.a(this.i1080MvSize, 15);
        out.a(this.iMvType, 16);
        out.a(this.iMvHasLyric, 17);
        out.a(this.iSingerCount, 18);
        // flag is written through b rather than the a overloads used for every other field, while
        // readFrom reads tag 19 back through a like the rest.
        out.b(this.flag, 19);
        if (this.strSingerMid != null) {
            out.a(this.strSingerMid, 20);
        }
        out.a(this.uFansNum, 21);
        out.a(this.uSingerUid, 22);
        if (this.strSingerConverVersion != null) {
            out.a(this.strSingerConverVersion, 23);
        }
        out.a(this.bAuthSinger, 24);
        out.a(this.iAccStaus, 25);
        out.a(this.iListenCount, 26);
        if (this.strRefSongName != null) {
            out.a(this.strRefSongName, 27);
        }
        out.a(this.unRefrainStartMs, 28);
        out.a(this.unRefrainEndMs, 29);
        if (this.strMvImageMid != null) {
            out.a(this.strMvImageMid, 30);
        }
        out.a(this.bSupportChorus, 31);
        out.a(this.bHasPick, 32);
        if (this.strPrivinixPureName != null) {
            out.a(this.strPrivinixPureName, 33);
        }
    }
    
    @Override
    public void readFrom(final d in) {
        // Reads follow the same tag numbers as writeTo in the same order; each numeric or boolean
        // read passes the field's current value, which after construction is 0 or false, while
        // string reads pass only the tag.
        this.name = in.a(0, false);
        this.file_mid = in.a(1, false);
        this.sentence_count = in.a(this.sentence_count, 2, false);
        this.is_segment = in.a(this.is_segment, 3, false);
        this.segment_start = in.a(this.segment_start, 4, false);
        this.segment_end = in.a(this.segment_end, 5, false);
        this.strSingerName = in.a(6, false);
        this.mid_size = in.a(this.mid_size, 7, false);
        this.lSongMask = in.a(this.lSongMask, 8, false);
        this.album_mid = in.a(9, false);
        this.strAlbumCoverVersion = in.a(10, false);
        this.strCoverUrl = in.a(11, false);
        this.strMvVid = in.a(12, false);
        this.i480MvSize = in.a(this.i480MvSize, 13, false);
        this.i720MvSize = in.a(this.i720MvSize, 14, false);
        this.i1080MvSize = in.a(this.i1080MvSize, 15, false);
        this.iMvType = in.a(this.iMvType, 16, false);
        this.iMvHasLyric = in.a(this.iMvHasLyric, 17, false);
        this.iSingerCount = in.a(this.iSingerCount, 18, false);
        this.flag = in.a(this.flag, 19, false);
        this.strSingerMid = in.a(20, false);
        this.uFansNum = in.a(this.uFansNum, 21, false);
        this.uSingerUid = in.a(this.uSingerUid, 22, false);
        this.strSingerConverVersion = in.a(23, false);
        this.bAuthSinger = in.a(this.bAuthSinger, 24, false);
        this.iAccStaus = in.a(this.iAccStaus, 25, false);
        this.iListenCount = in.a(this.iListenCount, 26, false);
        this.strRefSongName = in.a(27, false);
        this.unRefrainStartMs = in.a(this.unRefrainStartMs, 28, false);
        this.unRefrainEndMs = in.a(this.unRefrainEndMs, 29, false);
        this.strMvImageMid = in.a(30, false);
        this.bSupportChorus = in.a(this.bSupportChorus, 31, false);
        this.bHasPick = in.a(this.bHasPick, 32, false);
        // Tag 33 is the last tag written or read; a field added after strPrivinixPureName would
        // take the next free tag in both methods.
        this.strPrivinixPureName = in.a(33, false);
    }
}

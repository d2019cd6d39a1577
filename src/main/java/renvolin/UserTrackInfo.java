/*
 * Describes one track with seven leading string fields, two int counters and a trailing
 * upload-time string, and serializes them over tags 0 to 9 through writeTo and readFrom. The
 * strings are written only when non-null and the two ints always. readFrom reads the same ten tags
 * in the same order, so the two methods must change together.
 */
package renvolin;

import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.d;
import com.qq.taf.jce.e;

public final class UserTrackInfo extends JceStruct {
    public String strSongMid;
    public String strAlbumMid;
    public String strCoverUrl;
    public String strAlbumCoverVersion;
    public String strSongName;
    public String strSingerName;
    public String strTagList;
    /**
     * This size is an int, so a value of 2,147,483,648 or more cannot be held; it is written with
     * the int overload at tag 7.
     */
    public int iMusicFileSize;
    public int iSingCount;
    public String strUploadTime;

    public UserTrackInfo() {
        this.strSongMid = "";
        this.strAlbumMid = "";
        this.strCoverUrl = "";
        this.strAlbumCoverVersion = "";
        this.strSongName = "";
        this.strSingerName = "";
        this.strTagList = "";
        this.iMusicFileSize = 0;
        this.iSingCount = 0;
        this.strUploadTime = "";
    }

    @Override
    public void writeTo(final e os) {
        String strSongMid = this.strSongMid;
        if (strSongMid != null) {
            os.a(strSongMid, 0);
        }
        String strAlbumMid = this.strAlbumMid;
        if (strAlbumMid != null) {
            os.a(strAlbumMid, 1);
        }
        String strCoverUrl = this.strCoverUrl;
        if (strCoverUrl != null) {
            os.a(strCoverUrl, 2);
        }
        String strAlbumCoverVersion = this.strAlbumCoverVersion;
        if (strAlbumCoverVersion != null) {
            os.a(strAlbumCoverVersion, 3);
        }
        String strSongName = this.strSongName;
        if (strSongName != null) {
            os.a(strSongName, 4);
        }
        String strSingerName = this.strSingerName;
        if (strSingerName != null) {
            os.a(strSingerName, 5);
        }
        String strTagList = this.strTagList;
        if (strTagList != null) {
            os.a(strTagList, 6);
        }
        // Tags 7 and 8 sit between string tags 6 and 9, which keeps the write order strictly
        // ascending by tag.
        os.a(this.iMusicFileSize, 7);
        os.a(this.iSingCount, 8);
        String strUploadTime = this.strUploadTime;
        if (strUploadTime != null) {
            os.a(strUploadTime, 9);
        }
    }

    @Override
    public void readFrom(final d is) {
        this.strSongMid = is.a(0, false);
        this.strAlbumMid = is.a(1, false);
        this.strCoverUrl = is.a(2, false);
        this.strAlbumCoverVersion = is.a(3, false);
        this.strSongName = is.a(4, false);
        this.strSingerName = is.a(5, false);
        this.strTagList = is.a(6, false);
        // The two int counters hand their current value to is.a, while every string field passes
        // only its tag.
        this.iMusicFileSize = is.a(this.iMusicFileSize, 7, false);
        this.iSingCount = is.a(this.iSingCount, 8, false);
        this.strUploadTime = is.a(9, false);
    }
}

/*
 * Holds one song entry: five String fields and two numeric fields, each paired with a fixed tag
 * from 0 to 6. writeTo passes the fields to the output stream in tag order and skips any String
 * that is null. readFrom refills every field from the input stream using the same tags, so the two
 * methods must keep the same numbering.
 */
package caltaria;

import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.d;
import com.qq.taf.jce.e;

public final class AccompanyItem extends JceStruct {
    public String strSongName = "";
    public String strSingerName = "";
    public String strPicUrl = "";
    public String strMid = "";
    public String strAlbumMid = "";
    public long uSongMask = 0L;
    public int iSource = 0;

    public AccompanyItem() {
    }

    public void writeTo(e jceOutputStream) {
        if (this.strSongName != null) {
            jceOutputStream.a(this.strSongName, 0);
        }

        if (this.strSingerName != null) {
            jceOutputStream.a(this.strSingerName, 1);
        }

        if (this.strPicUrl != null) {
            jceOutputStream.a(this.strPicUrl, 2);
        }

        if (this.strMid != null) {
            jceOutputStream.a(this.strMid, 3);
        }

        if (this.strAlbumMid != null) {
            jceOutputStream.a(this.strAlbumMid, 4);
        }

        // The long and int fields have no null case, so they are passed on every call.
        jceOutputStream.a(this.uSongMask, 5);
        jceOutputStream.a(this.iSource, 6);
    }

    public void readFrom(d jceInputStream) {
        this.strSongName = jceInputStream.a(0, false);
        this.strSingerName = jceInputStream.a(1, false);
        this.strPicUrl = jceInputStream.a(2, false);
        this.strMid = jceInputStream.a(3, false);
        this.strAlbumMid = jceInputStream.a(4, false);
        this.uSongMask = jceInputStream.a(this.uSongMask, 5, false);
        this.iSource = jceInputStream.a(this.iSource, 6, false);
    }
}

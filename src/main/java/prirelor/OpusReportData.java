/*
 * Carries work, room and show event fields as a JceStruct at indices 0 to 20. writeTo passes every
 * long field unconditionally and each string field only when it is non-null, always in ascending
 * index order. readFrom fills each field from the call made with the same index and false, passing
 * the current value only for the longs.
 */
package prirelor;

import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.d;
import com.qq.taf.jce.e;

public final class OpusReportData extends JceStruct {
    /**
     * operTime takes index 0, so it is the first value writeTo passes and the first readFrom
     * assigns.
     */
    public long operTime = 0;
    public String ugcId = "";
    /**
     * ugcMask1 is the only numeric field that starts at −1 instead of 0. A fresh object therefore
     * passes −1 both in writeTo and as the current value in its read.
     */
    public long ugcMask1 = -1;
    public long ugcMask2 = 0;
    public long prdType = 0;
    public long scoreNum = 0;
    public String scoreLevel = "";
    public String payAlbum = "";
    public String album = "";
    public String roomId = "";
    public String showId = "";
    public String mid = "";
    public long matchId = 0;
    public long token = 0;
    public long relationType = 0;
    public long actTimes = 0;
    public long prdTimes = 0;
    public long roomOwner = 0;
    public String roomType = "";
    public String showType = "";
    public long roleType = 0;

    public OpusReportData() {
    }

    /**
     * Indices 0–5 mix one string (ugcId at 1) with five longs, 6–11 are strings, 12–17 are longs,
     * 18–19 are strings and 20 is the long roleType.
     */
    @Override
    public void writeTo(e jceOutputStream) {
        jceOutputStream.a(this.operTime, 0);
        String ugcId = this.ugcId;
        if (ugcId != null) {
            jceOutputStream.a(ugcId, 1);
        }
        // The two mask fields at indices 2 and 3 are passed unconditionally; with defaults they
        // are −1 and 0.
        jceOutputStream.a(this.ugcMask1, 2);
        jceOutputStream.a(this.ugcMask2, 3);
        jceOutputStream.a(this.prdType, 4);
        jceOutputStream.a(this.scoreNum, 5);
        String scoreLevel = this.scoreLevel;
        if (scoreLevel != null) {
            jceOutputStream.a(scoreLevel, 6);
        }
        String payAlbum = this.payAlbum;
        if (payAlbum != null) {
            jceOutputStream.a(payAlbum, 7);
        }
        String album = this.album;
        if (album != null) {
            jceOutputStream.a(album, 8);
        }
        String roomId = this.roomId;
        if (roomId != null) {
            jceOutputStream.a(roomId, 9);
        }
        String showId = this.showId;
        if (showId != null) {
            jceOutputStream.a(showId, 10);
        }
        String mid = this.mid;
        if (mid != null) {
            jceOutputStream.a(mid, 11);
        }
        // The run of six longs at indices 12–17 is passed without checks, zero values included.
        jceOutputStream.a(this.matchId, 12);
        jceOutputStream.a(this.token, 13);
        jceOutputStream.a(this.relationType, 14);
        jceOutputStream.a(this.actTimes, 15);
        jceOutputStream.a(this.prdTimes, 16);
        jceOutputStream.a(this.roomOwner, 17);
        String roomType = this.roomType;
        if (roomType != null) {
            jceOutputStream.a(roomType, 18);
        }
        String showType = this.showType;
        if (showType != null) {
            jceOutputStream.a(showType, 19);
        }
        jceOutputStream.a(this.roleType, 20);
    }

    /**
     * Every assignment uses the same index as writeTo, and the longs pass their present value in.
     * With a fresh object, the ugcMask1 read receives −1 while the other long reads receive 0.
     */
    @Override
    public void readFrom(d jceInputStream) {
        this.operTime = jceInputStream.a(this.operTime, 0, false);
        this.ugcId = jceInputStream.a(1, false);
        // This read is handed −1 on a fresh object because of ugcMask1's initializer.
        this.ugcMask1 = jceInputStream.a(this.ugcMask1, 2, false);
        this.ugcMask2 = jceInputStream.a(this.ugcMask2, 3, false);
        this.prdType = jceInputStream.a(this.prdType, 4, false);
        this.scoreNum = jceInputStream.a(this.scoreNum, 5, false);
        this.scoreLevel = jceInputStream.a(6, false);
        this.payAlbum = jceInputStream.a(7, false);
        this.album = jceInputStream.a(8, false);
        this.roomId = jceInputStream.a(9, false);
        this.showId = jceInputStream.a(10, false);
        this.mid = jceInputStream.a(11, false);
        this.matchId = jceInputStream.a(this.matchId, 12, false);
        this.token = jceInputStream.a(this.token, 13, false);
        this.relationType = jceInputStream.a(this.relationType, 14, false);
        this.actTimes = jceInputStream.a(this.actTimes, 15, false);
        this.prdTimes = jceInputStream.a(this.prdTimes, 16, false);
        this.roomOwner = jceInputStream.a(this.roomOwner, 17, false);
        this.roomType = jceInputStream.a(18, false);
        this.showType = jceInputStream.a(19, false);
        this.roleType = jceInputStream.a(this.roleType, 20, false);
    }
}

/*
 * Wraps each watch reporting event in a fresh ReportBuilder and hands it to the Reporter
 * singleton. Every method builds with the same two constructor arguments, so one call's payload
 * differs from another's only in which setters run and with what values. Some methods set nothing;
 * others fill Int1 or Int4 with a code, Mid and UgcId with identifiers, ScoreNum and ScoreLevel
 * with a score pair, ActTimes with a long, or String1 with a number turned into text. The class
 * holds no state, so its methods can be called in any order, and each call makes one report call.
 */
package com.lordaren.karaokewatch.common.reporter.newreport.events;

import com.lordaren.karaokewatch.common.reporter.Reporter;
import com.lordaren.karaokewatch.common.reporter.newreport.model.ReportBuilder;

/**
 * 手表上报帮助类
 */

public class ReportHelper {
    
    /**
     * Sets no fields, so the builder is passed on exactly as constructed; reportEventB through
     * reportFriendRankShow build this same unfilled payload.
     */
    public void reportEmpty() {
        ReportBuilder builder = new ReportBuilder("", null);
        Reporter.getInstance().report(builder);
    }
    
    /**
     * The code goes into Int1, the same slot reportLoadFail and reportUploadFailed fill, so the
     * builders from these three methods differ only in the Int1 value.
     */
    public void reportWithCode(int code) {
        ReportBuilder builder = new ReportBuilder("", null);
        builder.setInt1(code);
        Reporter.getInstance().report(builder);
    }
    
    /**
     * recommendId goes to Mid and count to Int4; Int1 is left untouched, unlike
     * reportWithTypeAndDetails, which fills both integer slots.
     */
    public void reportWithNameAndCount(String recommendId, int count) {
        ReportBuilder builder = new ReportBuilder("", null);
        builder.setMid(recommendId);
        builder.setInt4(count);
        Reporter.getInstance().report(builder);
    }
    
    /**
     * Fills the same four fields in the same order as reportUploadSuccess: recommendId to Mid,
     * strategyId to UgcId, itemIndex to ScoreNum and ext to ScoreLevel.
     */
    public void reportWithDetails(String recommendId, String strategyId, int itemIndex, String ext) {
        ReportBuilder builder = new ReportBuilder("", null);
        builder.setMid(recommendId);
        builder.setUgcId(strategyId);
        builder.setScoreNum(itemIndex);
        builder.setScoreLevel(ext);
        Reporter.getInstance().report(builder);
    }
    
    /**
     * String concatenation turns the int into its decimal text before it is stored in String1, so
     * 42 becomes "42" and -7 becomes "-7"; no numeric field is set.
     */
    public void reportWithValue(int value) {
        ReportBuilder builder = new ReportBuilder("", null);
        builder.setString1(value + "");
        Reporter.getInstance().report(builder);
    }
    
    /**
     * Same field layout as reportPlayTime: identifiers go to Mid and UgcId, and the long goes to
     * ActTimes as given, with no unit conversion here.
     */
    public void reportWithTimestamp(String recommendId, String strategyId, long timestamp) {
        ReportBuilder builder = new ReportBuilder("", null);
        builder.setMid(recommendId);
        builder.setUgcId(strategyId);
        builder.setActTimes(timestamp);
        Reporter.getInstance().report(builder);
    }
    
    /**
     * Parameter order differs from slot order: sourceType goes to Int1 and code to Int4, so a call
     * with code 3 and sourceType 1 yields Int1 = 1 and Int4 = 3; param1 and param2 go to Mid and
     * UgcId.
     */
    public void reportWithTypeAndDetails(int code, int sourceType, String param1, String param2) {
        ReportBuilder builder = new ReportBuilder("", null);
        builder.setInt1(sourceType);
        builder.setInt4(code);
        builder.setMid(param1);
        builder.setUgcId(param2);
        Reporter.getInstance().report(builder);
    }
    
    /**
     * musicId goes to UgcId rather than Mid, and the duration is stored as text in String1, so
     * 1500 becomes "1500".
     */
    public void reportWithNameAndValue(String musicId, int durationMs) {
        ReportBuilder builder = new ReportBuilder("", null);
        builder.setUgcId(musicId);
        builder.setString1(durationMs + "");
        Reporter.getInstance().report(builder);
    }
    
    /**
     * The identifier goes to Mid and nothing else is set; reportSongDetailShow builds the same
     * shape.
     */
    public void reportWithName(String singerId) {
        ReportBuilder builder = new ReportBuilder("", null);
        builder.setMid(singerId);
        Reporter.getInstance().report(builder);
    }

    public void reportEventB() {
        ReportBuilder builder = new ReportBuilder("", null);
        Reporter.getInstance().report(builder);
    }
    
    /**
     * recommendId is stored in UgcId here, not in Mid as in reportWithNameAndCount;
     * reportListenShow builds the same shape.
     */
    public void reportWithStringValue(String recommendId) {
        ReportBuilder builder = new ReportBuilder("", null);
        builder.setUgcId(recommendId);
        Reporter.getInstance().report(builder);
    }

    public void reportEventC() {
        ReportBuilder builder = new ReportBuilder("", null);
        Reporter.getInstance().report(builder);
    }
    
    public void reportEventD() {
        ReportBuilder builder = new ReportBuilder("", null);
        Reporter.getInstance().report(builder);
    }
    
    public void reportEventE() {
        ReportBuilder builder = new ReportBuilder("", null);
        Reporter.getInstance().report(builder);
    }
    
    public void reportEventF() {
        ReportBuilder builder = new ReportBuilder("", null);
        Reporter.getInstance().report(builder);
    }
    
    public void reportEventG() {
        ReportBuilder builder = new ReportBuilder("", null);
        Reporter.getInstance().report(builder);
    }
    
    public void reportEventH() {
        ReportBuilder builder = new ReportBuilder("", null);
        Reporter.getInstance().report(builder);
    }
    
    public void reportEventI() {
        ReportBuilder builder = new ReportBuilder("", null);
        Reporter.getInstance().report(builder);
    }
    
    public void reportEventJ() {
        ReportBuilder builder = new ReportBuilder("", null);
        Reporter.getInstance().report(builder);
    }
    
    public void reportEventK() {
        ReportBuilder builder = new ReportBuilder("", null);
        Reporter.getInstance().report(builder);
    }
    
    public void reportEventL() {
        ReportBuilder builder = new ReportBuilder("", null);
        Reporter.getInstance().report(builder);
    }
    
    public void reportEventM() {
        ReportBuilder builder = new ReportBuilder("", null);
        Reporter.getInstance().report(builder);
    }
    
    public void reportEventN() {
        ReportBuilder builder = new ReportBuilder("", null);
        Reporter.getInstance().report(builder);
    }
    
    public void reportEventO() {
        ReportBuilder builder = new ReportBuilder("", null);
        Reporter.getInstance().report(builder);
    }
    
    public void reportEventP() {
        ReportBuilder builder = new ReportBuilder("", null);
        Reporter.getInstance().report(builder);
    }
    
    public void reportEventQ() {
        ReportBuilder builder = new ReportBuilder("", null);
        Reporter.getInstance().report(builder);
    }
    
    public void reportEventR() {
        ReportBuilder builder = new ReportBuilder("", null);
        Reporter.getInstance().report(builder);
    }

    public void reportDeleteClick() {
        ReportBuilder builder = new ReportBuilder("", null);
        Reporter.getInstance().report(builder);
    }

    public void reportDetailVolumeClick() {
        ReportBuilder builder = new ReportBuilder("", null);
        Reporter.getInstance().report(builder);
    }

    public void reportFinishPageShow() {
        ReportBuilder builder = new ReportBuilder("", null);
        Reporter.getInstance().report(builder);
    }

    public void reportGuestRecordClick() {
        ReportBuilder builder = new ReportBuilder("", null);
        Reporter.getInstance().report(builder);
    }

    public void reportListenVolumeClick() {
        ReportBuilder builder = new ReportBuilder("", null);
        Reporter.getInstance().report(builder);
    }

    public void reportLoadSuccess() {
        ReportBuilder builder = new ReportBuilder("", null);
        Reporter.getInstance().report(builder);
    }

    public void reportOriginalToggle() {
        ReportBuilder builder = new ReportBuilder("", null);
        Reporter.getInstance().report(builder);
    }

    public void reportPauseClick() {
        ReportBuilder builder = new ReportBuilder("", null);
        Reporter.getInstance().report(builder);
    }

    public void reportPlayClick() {
        ReportBuilder builder = new ReportBuilder("", null);
        Reporter.getInstance().report(builder);
    }

    public void reportPublishClick() {
        ReportBuilder builder = new ReportBuilder("", null);
        Reporter.getInstance().report(builder);
    }

    public void reportPublishPlayClick() {
        ReportBuilder builder = new ReportBuilder("", null);
        Reporter.getInstance().report(builder);
    }

    public void reportRecordingBtnClick() {
        ReportBuilder builder = new ReportBuilder("", null);
        Reporter.getInstance().report(builder);
    }

    public void reportRecordingShow() {
        ReportBuilder builder = new ReportBuilder("", null);
        Reporter.getInstance().report(builder);
    }

    public void reportRecordingVolumeClick() {
        ReportBuilder builder = new ReportBuilder("", null);
        Reporter.getInstance().report(builder);
    }

    public void reportResumeClick() {
        ReportBuilder builder = new ReportBuilder("", null);
        Reporter.getInstance().report(builder);
    }

    public void reportScorePlayClick() {
        ReportBuilder builder = new ReportBuilder("", null);
        Reporter.getInstance().report(builder);
    }

    public void reportStartRecordClick() {
        ReportBuilder builder = new ReportBuilder("", null);
        Reporter.getInstance().report(builder);
    }

    public void reportUploadShow() {
        ReportBuilder builder = new ReportBuilder("", null);
        Reporter.getInstance().report(builder);
    }

    public void reportFriendRankShow() {
        ReportBuilder builder = new ReportBuilder("", null);
        Reporter.getInstance().report(builder);
    }

    public void reportListenShow(String ugcId) {
        ReportBuilder builder = new ReportBuilder("", null);
        builder.setUgcId(ugcId);
        Reporter.getInstance().report(builder);
    }

    public void reportSongDetailShow(String mid) {
        ReportBuilder builder = new ReportBuilder("", null);
        builder.setMid(mid);
        Reporter.getInstance().report(builder);
    }

    /**
     * The code goes into Int1, giving the same shape as reportWithCode and reportUploadFailed.
     */
    public void reportLoadFail(int code) {
        ReportBuilder builder = new ReportBuilder("", null);
        builder.setInt1(code);
        Reporter.getInstance().report(builder);
    }

    public void reportUploadFailed(int code) {
        ReportBuilder builder = new ReportBuilder("", null);
        builder.setInt1(code);
        Reporter.getInstance().report(builder);
    }

    /**
     * mid goes to Mid and from to Int1, so ("m1", 2) yields Mid "m1" and Int1 2.
     */
    public void reportPlayFrom(String mid, int from) {
        ReportBuilder builder = new ReportBuilder("", null);
        builder.setMid(mid);
        builder.setInt1(from);
        Reporter.getInstance().report(builder);
    }

    /**
     * playTime is passed to setActTimes unchanged, so the caller decides its unit.
     */
    public void reportPlayTime(String mid, String ugcId, long playTime) {
        ReportBuilder builder = new ReportBuilder("", null);
        builder.setMid(mid);
        builder.setUgcId(ugcId);
        builder.setActTimes(playTime);
        Reporter.getInstance().report(builder);
    }

    /**
     * score fills ScoreNum as an int and rank fills ScoreLevel as a string; the layout matches
     * reportWithDetails.
     */
    public void reportUploadSuccess(String mid, String ugcId, int score, String rank) {
        ReportBuilder builder = new ReportBuilder("", null);
        builder.setMid(mid);
        builder.setUgcId(ugcId);
        builder.setScoreNum(score);
        builder.setScoreLevel(rank);
        Reporter.getInstance().report(builder);
    }
}

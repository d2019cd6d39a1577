/*
 * Submits generic report records through the object returned by Reporter.getInstance(); each
 * method fills a fresh ReportBuilder from its arguments and sends it at once. Most methods put an
 * action string in string1 and a number in int1, set just one of these, or set nothing. Two
 * methods also write mid and toUid, and they log their inputs through LogManager.debug before
 * building. There are no fields, so nothing is kept between calls.
 */
package com.lordaren.karaokewatch.common.reporter.newreport.events;

import com.lordaren.karaokewatch.common.reporter.Reporter;
import com.lordaren.karaokewatch.common.reporter.newreport.model.ReportBuilder;
import com.lordaren.lib_log.LogManager;

public class GeneralReporter {

    /**
     * The action string goes into string1 and the number into int1; reportTextValue, sendTextPing,
     * reportClick and reportExpose(String, int) have this same body.
     */
    public void reportTextCount(String action, int value) {
        ReportBuilder builder = new ReportBuilder("", null);
        builder.setString1(action);
        builder.setInt1(value);
        Reporter.getInstance().report(builder);
    }

    public void reportTextValue(String action, int value) {
        ReportBuilder builder = new ReportBuilder("", null);
        builder.setString1(action);
        builder.setInt1(value);
        Reporter.getInstance().report(builder);
    }

    /**
     * Nothing is set before submission; sendDefault, sendPing, sendTick and the other methods
     * without parameters share this body.
     */
    public void sendEmpty() {
        ReportBuilder builder = new ReportBuilder("", null);
        Reporter.getInstance().report(builder);
    }

    /**
     * Only int1 is set, which is the pattern for every single-int method in this class.
     */
    public void sendCount(int value) {
        ReportBuilder builder = new ReportBuilder("", null);
        builder.setInt1(value);
        Reporter.getInstance().report(builder);
    }

    public void sendDefault() {
        ReportBuilder builder = new ReportBuilder("", null);
        Reporter.getInstance().report(builder);
    }

    public void sendValue(int value) {
        ReportBuilder builder = new ReportBuilder("", null);
        builder.setInt1(value);
        Reporter.getInstance().report(builder);
    }

    public void sendPing() {
        ReportBuilder builder = new ReportBuilder("", null);
        Reporter.getInstance().report(builder);
    }

    public void sendTextPing(String action, int value) {
        ReportBuilder builder = new ReportBuilder("", null);
        builder.setString1(action);
        builder.setInt1(value);
        Reporter.getInstance().report(builder);
    }

    public void sendPingValue(int value) {
        ReportBuilder builder = new ReportBuilder("", null);
        builder.setInt1(value);
        Reporter.getInstance().report(builder);
    }

    public void sendTick() {
        ReportBuilder builder = new ReportBuilder("", null);
        Reporter.getInstance().report(builder);
    }

    public void sendTickValue(int value) {
        ReportBuilder builder = new ReportBuilder("", null);
        builder.setInt1(value);
        Reporter.getInstance().report(builder);
    }

    public void sendClick() {
        ReportBuilder builder = new ReportBuilder("", null);
        Reporter.getInstance().report(builder);
    }

    public void sendClickValue(int value) {
        ReportBuilder builder = new ReportBuilder("", null);
        builder.setInt1(value);
        Reporter.getInstance().report(builder);
    }

    /**
     * The three parameters are spread over string1, mid and toUid, and ugcId is set to null by an
     * explicit call instead of being left to the constructor.
     */
    public void reportTextAndDuration(String value, String key, long duration) {
        // The log text is the plain concatenation of the three arguments; Java's string conversion
        // shows a null String as "null", so building the message does not throw on null.
        LogManager.debug("", value + "" + key + "" + duration);
        ReportBuilder builder = new ReportBuilder("", null);
        builder.setString1(value);
        builder.setMid(key);
        builder.setUgcId(null);
        // The duration is a long and goes to toUid, so the time value travels in the slot with
        // that name.
        builder.setToUid(duration);

        Reporter.getInstance().report(builder);
    }

    /**
     * The key goes to string1, count to int1, singer to mid and duration to toUid; ugcId is not
     * touched here.
     */
    public void reportCountTextDuration(String key, int count, String singer, long duration) {
        // The count is left out of the log line, which shows only key, singer and duration.
        LogManager.debug("", key + "" + singer + "" + duration);
        ReportBuilder builder = new ReportBuilder("", null);
        builder.setString1(key);
        builder.setInt1(count);
        builder.setMid(singer);
        builder.setToUid(duration);

        Reporter.getInstance().report(builder);
    }

    public void sendView() {
        ReportBuilder builder = new ReportBuilder("", null);
        Reporter.getInstance().report(builder);
    }

    public void sendExpose() {
        ReportBuilder builder = new ReportBuilder("", null);
        Reporter.getInstance().report(builder);
    }

    public void sendViewValue(int value) {
        ReportBuilder builder = new ReportBuilder("", null);
        builder.setInt1(value);
        Reporter.getInstance().report(builder);
    }

    public void sendShow() {
        ReportBuilder builder = new ReportBuilder("", null);
        Reporter.getInstance().report(builder);
    }

    public void sendClose() {
        ReportBuilder builder = new ReportBuilder("", null);
        Reporter.getInstance().report(builder);
    }

    public void sendExit() {
        ReportBuilder builder = new ReportBuilder("", null);
        Reporter.getInstance().report(builder);
    }

    public void sendExposeValue(int value) {
        ReportBuilder builder = new ReportBuilder("", null);
        builder.setInt1(value);
        Reporter.getInstance().report(builder);
    }

    public void sendStart() {
        ReportBuilder builder = new ReportBuilder("", null);
        Reporter.getInstance().report(builder);
    }

    public void sendStop() {
        ReportBuilder builder = new ReportBuilder("", null);
        Reporter.getInstance().report(builder);
    }

    public void sendFinish() {
        ReportBuilder builder = new ReportBuilder("", null);
        Reporter.getInstance().report(builder);
    }

    public void sendShowValue(int value) {
        ReportBuilder builder = new ReportBuilder("", null);
        builder.setInt1(value);
        Reporter.getInstance().report(builder);
    }

    public void reportFinishExposure() {
        ReportBuilder builder = new ReportBuilder("", null);
        Reporter.getInstance().report(builder);
    }

    public void reportStartClick() {
        ReportBuilder builder = new ReportBuilder("", null);
        Reporter.getInstance().report(builder);
    }

    public void reportStartMatchClick() {
        ReportBuilder builder = new ReportBuilder("", null);
        Reporter.getInstance().report(builder);
    }

    public void reportWelcomeExposure() {
        ReportBuilder builder = new ReportBuilder("", null);
        Reporter.getInstance().report(builder);
    }

    /**
     * Like the other single-int methods, the caller's value becomes int1 without any range check.
     */
    public void reportFinishClick(int value) {
        ReportBuilder builder = new ReportBuilder("", null);
        builder.setInt1(value);
        Reporter.getInstance().report(builder);
    }

    public void reportResultButtonClick(int value) {
        ReportBuilder builder = new ReportBuilder("", null);
        builder.setInt1(value);
        Reporter.getInstance().report(builder);
    }

    public void reportEntryClick(int value) {
        ReportBuilder builder = new ReportBuilder("", null);
        builder.setInt1(value);
        Reporter.getInstance().report(builder);
    }

    public void reportClick(String action, int value) {
        ReportBuilder builder = new ReportBuilder("", null);
        builder.setString1(action);
        builder.setInt1(value);
        Reporter.getInstance().report(builder);
    }

    /**
     * It shares its name with FavouriteReporter.reportExpose(), which sends a bare builder, but
     * this method is in a different class and writes both string1 and int1.
     */
    public void reportExpose(String action, int value) {
        ReportBuilder builder = new ReportBuilder("", null);
        builder.setString1(action);
        builder.setInt1(value);
        Reporter.getInstance().report(builder);
    }
}

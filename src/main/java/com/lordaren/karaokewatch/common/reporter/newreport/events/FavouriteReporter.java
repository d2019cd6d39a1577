/*
 * Builds and submits report records: every method creates a new ReportBuilder with the same
 * constructor arguments, copies its parameters (if any) into generic slots such as int1, string1,
 * string2 or ugcId, and hands the builder to the object returned by Reporter.getInstance(). The
 * class has no fields, so calls share no state here and can be made in any order from any
 * instance. The constructor call is identical everywhere, so the setter calls are the only thing
 * that differ between methods. Many of the methods that take no parameters have exactly the same
 * body.
 */
package com.lordaren.karaokewatch.common.reporter.newreport.events;

import com.lordaren.karaokewatch.common.reporter.Reporter;
import com.lordaren.karaokewatch.common.reporter.newreport.model.ReportBuilder;
import com.lordaren.karaokewatch.module.favourite.FavSongListActivity;

public class FavouriteReporter {

    /**
     * No setter runs, so the submitted builder holds only what the constructor gave it; the later
     * methods without parameters repeat this body unless they set a slot.
     */
    public void reportFavouriteOpen() {
        ReportBuilder report = new ReportBuilder("", null);
        Reporter.getInstance().report(report);
    }

    public void reportFavouriteClose() {
        ReportBuilder report = new ReportBuilder("", null);
        Reporter.getInstance().report(report);
    }

    /**
     * The count goes into int1 unchanged; there is no range check, so zero or negative values are
     * sent as they are.
     */
    public void reportFavouriteCount(int count) {
        ReportBuilder report = new ReportBuilder("", null);
        report.setInt1(count);
        Reporter.getInstance().report(report);
    }

    /**
     * The key is stored as the builder's ugcId rather than in a string slot, and a null key is
     * handed to setUgcId without a check.
     */
    public void reportFavouriteText(String key) {
        ReportBuilder report = new ReportBuilder("", null);
        report.setUgcId(key);
        Reporter.getInstance().report(report);
    }

    public void reportFavouriteRemove() {
        ReportBuilder report = new ReportBuilder("", null);
        Reporter.getInstance().report(report);
    }

    public void reportFavouritePlay() {
        ReportBuilder report = new ReportBuilder("", null);
        Reporter.getInstance().report(report);
    }

    public void reportFavouriteShare() {
        ReportBuilder report = new ReportBuilder("", null);
        Reporter.getInstance().report(report);
    }

    public void reportFavouriteSort() {
        ReportBuilder report = new ReportBuilder("", null);
        Reporter.getInstance().report(report);
    }

    public void reportFavouriteEdit() {
        ReportBuilder report = new ReportBuilder("", null);
        Reporter.getInstance().report(report);
    }

    public void reportFavouriteDelete() {
        ReportBuilder report = new ReportBuilder("", null);
        Reporter.getInstance().report(report);
    }

    public void reportFavouriteSelect() {
        ReportBuilder report = new ReportBuilder("", null);
        Reporter.getInstance().report(report);
    }

    public void reportFavouriteClear() {
        ReportBuilder report = new ReportBuilder("", null);
        Reporter.getInstance().report(report);
    }

    public void reportFavouriteRefresh() {
        ReportBuilder report = new ReportBuilder("", null);
        Reporter.getInstance().report(report);
    }

    public void reportFavouriteScroll() {
        ReportBuilder report = new ReportBuilder("", null);
        Reporter.getInstance().report(report);
    }

    public void reportFavouriteTop() {
        ReportBuilder report = new ReportBuilder("", null);
        Reporter.getInstance().report(report);
    }

    public void reportFavouriteBottom() {
        ReportBuilder report = new ReportBuilder("", null);
        Reporter.getInstance().report(report);
    }

    public void reportFavouritePage() {
        ReportBuilder report = new ReportBuilder("", null);
        Reporter.getInstance().report(report);
    }

    public void reportFavouriteMore() {
        ReportBuilder report = new ReportBuilder("", null);
        Reporter.getInstance().report(report);
    }

    /**
     * Same shape as reportFavouriteCount: the single int parameter is the only content, always in
     * int1.
     */
    public void reportFavouriteValue(int value) {
        ReportBuilder report = new ReportBuilder("", null);
        report.setInt1(value);
        Reporter.getInstance().report(report);
    }

    /**
     * The index, total, limit and status methods below share this body and differ only in name, so
     * a caller's choice of method does not change which slot is filled.
     */
    public void reportFavouriteIndex(int index) {
        ReportBuilder report = new ReportBuilder("", null);
        report.setInt1(index);
        Reporter.getInstance().report(report);
    }

    /**
     * Example: ugcId 42 with a type equal to TYPE_COLLECT gives string1 "42" and int1 1; any other
     * type value gives string2 "42" and int1 2, and string1 is not set in that branch.
     */
    public void reportFavouriteSource(int ugcId, int type) {
        ReportBuilder report = new ReportBuilder("", null);
        // The id goes to a different field and the source flag is 1 or 2 depending on the list type
        if (type == FavSongListActivity.TYPE_COLLECT) {
            // Concatenating with a string turns the int into its decimal text, so -5 becomes "-5";
            // the branch test above is plain int equality against the constant.
            report.setString1(ugcId+"");
            // The literal 1L is a long, so int1 accepts a long argument here.
            report.setInt1(1L);
        } else {
            report.setString2(ugcId+"");
            report.setInt1(2L);
        }
        Reporter.getInstance().report(report);
    }

    public void reportFavouriteTotal(int total) {
        ReportBuilder report = new ReportBuilder("", null);
        report.setInt1(total);
        Reporter.getInstance().report(report);
    }

    public void reportFavouriteLimit(int limit) {
        ReportBuilder report = new ReportBuilder("", null);
        report.setInt1(limit);
        Reporter.getInstance().report(report);
    }

    public void reportFavouriteBack() {
        ReportBuilder report = new ReportBuilder("", null);
        Reporter.getInstance().report(report);
    }

    public void reportFavouriteHome() {
        ReportBuilder report = new ReportBuilder("", null);
        Reporter.getInstance().report(report);
    }

    /**
     * Both slots are filled from separate parameters, so int1 and string1 travel together in one
     * record; text may be null or empty and reaches setString1 without a check.
     */
    public void reportFavouriteIdText(int value, String text) {
        ReportBuilder report = new ReportBuilder("", null);
        report.setInt1(value);
        report.setString1(text);
        Reporter.getInstance().report(report);

    }

    public void reportFavouriteFilter() {
        ReportBuilder report = new ReportBuilder("", null);
        Reporter.getInstance().report(report);
    }

    public void reportFavouriteSearch() {
        ReportBuilder report = new ReportBuilder("", null);
        Reporter.getInstance().report(report);
    }

    public void reportFavouriteHint() {
        ReportBuilder report = new ReportBuilder("", null);
        Reporter.getInstance().report(report);
    }

    public void reportFavouriteHelp() {
        ReportBuilder report = new ReportBuilder("", null);
        Reporter.getInstance().report(report);
    }

    public void reportFavouriteStatus(int status) {
        ReportBuilder report = new ReportBuilder("", null);
        report.setInt1(status);
        Reporter.getInstance().report(report);
    }

    public void reportFavouriteError() {
        ReportBuilder report = new ReportBuilder("", null);
        Reporter.getInstance().report(report);
    }

    public void reportFavouriteWarn() {
        ReportBuilder report = new ReportBuilder("", null);
        Reporter.getInstance().report(report);
    }

    public void reportFavouriteAdd() {
        ReportBuilder report = new ReportBuilder("", null);
        Reporter.getInstance().report(report);
    }

    /**
     * Generic entry point where the caller's value is the only content, in int1, as in the action,
     * click, delete and start methods that follow.
     */
    public void report(int value) {
        ReportBuilder report = new ReportBuilder("", null);
        report.setInt1(value);
        Reporter.getInstance().report(report);
    }

    public void reportAction(int value) {
        ReportBuilder report = new ReportBuilder("", null);
        report.setInt1(value);
        Reporter.getInstance().report(report);
    }

    public void reportAvatarSourceClick(int value) {
        ReportBuilder report = new ReportBuilder("", null);
        report.setInt1(value);
        Reporter.getInstance().report(report);
    }

    public void reportFavClick(int value) {
        ReportBuilder report = new ReportBuilder("", null);
        report.setInt1(value);
        Reporter.getInstance().report(report);
    }

    public void reportFavDelete(int value) {
        ReportBuilder report = new ReportBuilder("", null);
        report.setInt1(value);
        Reporter.getInstance().report(report);
    }

    public void reportSongStart(int value) {
        ReportBuilder report = new ReportBuilder("", null);
        report.setInt1(value);
        Reporter.getInstance().report(report);
    }

    /**
     * From here on, the methods without parameters again set nothing before submitting.
     */
    public void reportAvatarUploadSuccess() {
        ReportBuilder report = new ReportBuilder("", null);
        Reporter.getInstance().report(report);
    }

    public void reportCleanCacheClick() {
        ReportBuilder report = new ReportBuilder("", null);
        Reporter.getInstance().report(report);
    }

    public void reportCollectPageShow() {
        ReportBuilder report = new ReportBuilder("", null);
        Reporter.getInstance().report(report);
    }

    public void reportExpose() {
        ReportBuilder report = new ReportBuilder("", null);
        Reporter.getInstance().report(report);
    }

    public void reportFavoriteBookClick() {
        ReportBuilder report = new ReportBuilder("", null);
        Reporter.getInstance().report(report);
    }

    public void reportFavouritePageShow() {
        ReportBuilder report = new ReportBuilder("", null);
        Reporter.getInstance().report(report);
    }

    public void reportLoginClick() {
        ReportBuilder report = new ReportBuilder("", null);
        Reporter.getInstance().report(report);
    }

    public void reportLoginExposure() {
        ReportBuilder report = new ReportBuilder("", null);
        Reporter.getInstance().report(report);
    }

    public void reportLoginPageShow() {
        ReportBuilder report = new ReportBuilder("", null);
        Reporter.getInstance().report(report);
    }

    public void reportLogoutClick() {
        ReportBuilder report = new ReportBuilder("", null);
        Reporter.getInstance().report(report);
    }

    public void reportNickModifyClick() {
        ReportBuilder report = new ReportBuilder("", null);
        Reporter.getInstance().report(report);
    }

    public void reportPersonalCenterExposure() {
        ReportBuilder report = new ReportBuilder("", null);
        Reporter.getInstance().report(report);
    }

    public void reportPlaying() {
        ReportBuilder report = new ReportBuilder("", null);
        Reporter.getInstance().report(report);
    }

    public void reportRankShow() {
        ReportBuilder report = new ReportBuilder("", null);
        Reporter.getInstance().report(report);
    }

    public void reportRecordClick() {
        ReportBuilder report = new ReportBuilder("", null);
        Reporter.getInstance().report(report);
    }

    public void reportResume() {
        ReportBuilder report = new ReportBuilder("", null);
        Reporter.getInstance().report(report);
    }

    public void reportSearchFail() {
        ReportBuilder report = new ReportBuilder("", null);
        Reporter.getInstance().report(report);
    }

    public void reportSearchResultShow() {
        ReportBuilder report = new ReportBuilder("", null);
        Reporter.getInstance().report(report);
    }

    public void reportSearchSongClick() {
        ReportBuilder report = new ReportBuilder("", null);
        Reporter.getInstance().report(report);
    }

    public void reportSearchSuccess() {
        ReportBuilder report = new ReportBuilder("", null);
        Reporter.getInstance().report(report);
    }

    public void reportSettingClick() {
        ReportBuilder report = new ReportBuilder("", null);
        Reporter.getInstance().report(report);
    }

    public void reportSettingPageShow() {
        ReportBuilder report = new ReportBuilder("", null);
        Reporter.getInstance().report(report);
    }

    public void reportSubTabClick() {
        ReportBuilder report = new ReportBuilder("", null);
        Reporter.getInstance().report(report);
    }

    public void reportVoiceFail() {
        ReportBuilder report = new ReportBuilder("", null);
        Reporter.getInstance().report(report);
    }

    /**
     * The scheme string goes into string1 alongside int1, with no parsing or validation before
     * submission.
     */
    public void reportJumpClick(int value, String scheme) {
        ReportBuilder report = new ReportBuilder("", null);
        report.setInt1(value);
        report.setString1(scheme);
        Reporter.getInstance().report(report);
    }

    /**
     * Unlike reportFavouriteSource, which writes an int id into string1 or string2, this takes the
     * id as a String and stores it through setUgcId.
     */
    public void reportUgcClick(String ugcId) {
        ReportBuilder report = new ReportBuilder("", null);
        report.setUgcId(ugcId);
        Reporter.getInstance().report(report);
    }
}

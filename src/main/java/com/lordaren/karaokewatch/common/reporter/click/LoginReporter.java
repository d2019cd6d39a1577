/*
 * Builds login-lifecycle click reports (login, logout, exitapp, startapp and loginexpired). Each
 * one goes both to ClickReportManager and, as a ReportBuilder login report with the same cmd and
 * str1, to Reporter. The login time is stored in MMKV under "login_time" so that reportLogout can
 * compute a session length. A static day-of-year marker lets checkToReportLogin skip the login
 * report when one was already sent on the same day of the year.
 */
package com.lordaren.karaokewatch.common.reporter.click;

import com.lordaren.base.common.c.MmkvManager;
import com.lordaren.karaokewatch.common.reporter.Reporter;
import com.lordaren.karaokewatch.common.reporter.click.report.LoginReport;
import com.lordaren.karaokewatch.common.reporter.newreport.model.ReportBuilder;
import com.lordaren.lib_log.LogManager;

import quavolix.common.utils.DeviceInfo;

import java.util.Calendar;

public class LoginReporter {
    public static Calendar calendar = Calendar.getInstance();
    /**
     * Starts at 0, which no DAY_OF_YEAR value equals (they run from 1), so the first check in a
     * process always reports.
     */
    public static long lastReportDay = 0;

    private ClickReportManager manager;
    public LoginReporter(ClickReportManager manager) {
        this.manager = manager;
    }

    /**
     * Each report is sent twice: as a click report to the manager and as a ReportBuilder to
     * Reporter.
     */
    protected void report(LoginReport report) {
        manager.report(report);
        ReportBuilder reportBuilder = ReportBuilder.createLoginReport()
                .setCmd(report.getCmd())
                .setString1(report.getStr1());
        Reporter.getInstance().report(reportBuilder);
    }

    public void reportLogin() {
        LogManager.info("LoginReporter", "report login-->");
        LoginReport loginReport = new LoginReport("login");
        loginReport.setFieldsStr1(DeviceInfo.getUniqueId());
        // Marked to report now, so ClickReportManager flushes its buffer together with it when its
        // app check passes.
        loginReport.setShouldReportNow(true);
        this.report(loginReport);
        // reportLogout measures the session length from this stored time.
        MmkvManager.getInstance().getDefault().putLong("login_time", System.currentTimeMillis());
        calendar.setTimeInMillis(System.currentTimeMillis());
        lastReportDay = calendar.get(Calendar.DAY_OF_YEAR);
    }

    public void checkToReportLogin() {
        long start = System.currentTimeMillis();
        LogManager.info("LoginReporter", "checkToReportLogin");
        calendar.setTimeInMillis(System.currentTimeMillis());
        if (calendar.get(Calendar.DAY_OF_YEAR) != lastReportDay) {
            reportLogin();
        }
        LogManager.debug("LoginReporter", "finish check cost: " + (System.currentTimeMillis() - start));
    }

    public void reportLogout() {
        LogManager.info("LoginReporter", "report logout-->");
        // A missing key reads as 0, and then no logout report is sent. The duration is in whole
        // seconds: 125500 ms after login gives 125.
        long loginTime = MmkvManager.getInstance().getDefault().getLong("login_time", 0);
        if (loginTime != 0) {
            LoginReport loginReport = new LoginReport("logout");
            loginReport.setDuration((System.currentTimeMillis() - loginTime) / 1000);
            this.report(loginReport);
        }
    }

    /**
     * duration is taken in milliseconds and reported in whole seconds, truncated, so 59999 becomes
     * 59.
     */
    public void reportExit(long duration) {
        LogManager.info("LoginReporter", "report app exit or run in background-->" + duration);
        LoginReport loginReport = new LoginReport("exitapp");
        loginReport.setDuration(duration / 1000);
        loginReport.setShouldReportNow(true);
        this.report(loginReport);
    }

    /**
     * Not marked to report now, so it waits in the buffer until minPendingCount is reached or
     * another flush carries it.
     */
    public void reportStartApp() {
        LogManager.info("LoginReporter", "report run in foreground-->");
        LoginReport loginReport = new LoginReport("startapp");
        this.report(loginReport);
    }

    public void reportLoginExpired() {
        LogManager.info("LoginReporter", "report LoginExpired-->");
        LoginReport loginReport = new LoginReport("loginexpired");
        this.report(loginReport);
    }
}

/*
 * Describes one login-related click event of type 100 as a command string plus a duration. The
 * constructor fixes the type, stores the command and passes false to setShouldReportNow; toMap
 * then adds "duration" and "cmd" to whatever map the base class produces.
 */
package com.lordaren.karaokewatch.common.reporter.click.report;

import java.util.Map;

import privinix.report.AbstractClickReport;

/**
 * type id: 100
 */

public class LoginReport extends AbstractClickReport {

    /**
     * Values meant for the cmd field; the constructor accepts any string, so these are not
     * enforced.
     */
    public static final String PARAMS_CMD_TYPE_LOG_IN = "login";
    public static final String PARAMS_CMD_TYPE_LOG_OUT = "logout";
    public static final String PARAMS_CMD_TYPE_EXIT_APP = "exitapp";
    public static final String PARAMS_CMD_TYPE_START_APP = "startapp";
    public static final String PARAMS_CMD_TYPE_LOGIN_EXPIRED = "loginexpired";

    private static final String PARAMS_DURATION = "duration";
    private long mDuration = 0;
    private static final String PARAMS_CMD = "cmd";
    //登录类型
    private String mCmd;

    public LoginReport(String cmd){
        setType(100);
        setCmd(cmd);
        setShouldReportNow(false);
    }

    public long getDuration() {
        return mDuration;
    }

    public void setDuration(long duration) {
        mDuration = duration;
    }

    public String getCmd() {
        return mCmd;
    }

    public void setCmd(String cmd) {
        mCmd = cmd;
    }

    @Override
    public Map<String, String> toMap(){
        Map<String, String> params = super.toMap();
        params.put(PARAMS_DURATION, valueOf(mDuration));
        params.put(PARAMS_CMD, mCmd);
        return params;
    }
}

/*
 * Supplies the settings that LogManager and the backends read: backend type, log directory, file
 * naming, level and the retention rule the cleaner applies. File names take the form
 * <process>.<yyyyMMdd>.clog, and shouldDelete reads that date back through parseDateFromName, so
 * the two must agree on the format.
 */
package com.lordaren.lib_log;

import android.os.Process;

import com.lordaren.lib_log.wnsLogReport.LOG_TYPE;

import quavolix.common.app.AppRuntime;
import quavolix.common.utils.FileUtils;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class LogConfig {
    /**
     * This is the only place the field is set, so LogManager.init always chooses EasyLogBackend.
     */
    private LOG_TYPE logType = LOG_TYPE.EASY_LOG;
    public String getLogFilePath(){
        return getLogDir().toString();
    }

    public File getLogDir() {
        return FileUtils.getDirectory("log");
    }

    public LOG_TYPE getLogType(){
        return logType;
    }

    public boolean isLogFile(File f) {
        if (f.getName().endsWith(".clog")) {
            return true;
        }
        return false;
    }

    public boolean isDebugMode() {
        return FileUtils.existsPath("/sdcard/.soutdebug");
    }

    public String createLogFileName() {
        String processName = AppRuntime.getInstance().getProcessName();
        // Without a process name, the package and the pid are joined by '_'. For example, process
        // 'com.example:push' becomes 'com.example_push.<yyyyMMdd>.clog'.
        String name = processName == null ? AppRuntime.getInstance().getPackageName() + "_" + Process.myPid() : processName;
        name=name.toLowerCase();
        name= name.replaceAll(":","_");
        name=name.replaceAll(" ","-");
        return  (new StringBuilder(name)).append(".").append(new SimpleDateFormat("yyyyMMdd").format(Long.valueOf(System.currentTimeMillis()))).append(".clog").toString();
    }

    public String getLogPrefix() {
        String processName = AppRuntime.getInstance().getProcessName();
        String name = processName == null ? AppRuntime.getInstance().getPackageName() + "_" + Process.myPid() : processName;
        name = name.toLowerCase();
        name= name.replaceAll(":","_");
        name=name.replaceAll(" ","-");
        return  name;
    }

    /**
     * Strips '.clog', keeps the text after the last '.', and parses it as yyyyMMdd, giving local
     * midnight of that day. A name without such a date throws ParseException.
     */
    private long parseDateFromName(String clogname) throws ParseException {
        clogname = clogname.substring(0,clogname.length() - ".clog".length());
        clogname = clogname.substring(clogname.lastIndexOf('.') + 1, clogname.length());
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
        Date date = sdf.parse(clogname);
        long mills = date.getTime();
        return mills;
    }

    /**
     * Deletes when lastModified is at least the retention period from now, or, for .clog files,
     * when the date in the name is. Otherwise .map and .info files are kept and every other file
     * is deleted. Any exception also means delete. Math.abs makes future timestamps count as well.
     */
    public boolean shouldDelete(File file) {
        try {
            long retentionMillis = getRetentionMillis();
            if (Math.abs(System.currentTimeMillis() - file.lastModified()) >= retentionMillis) {
                return true;
            }
            String name = file.getName();
            if (isLogFile(file)) {
                if (name.endsWith(".clog")) {
                    long mills = parseDateFromName(name);
                    return Math.abs(System.currentTimeMillis() - mills) >= retentionMillis;
                } else {
                    return true;
                }
            }else if( name.endsWith(".map") || name.endsWith(".info")) {
                return false;
            }
        } catch (Throwable throwable){
            return true;
        }
        return true;
    }
    public long getRetentionMillis() {
        // 172,800,000 ms, that is 48 hours.
        return 172800000L;
    }
    public int getLogLevel(){
        return 0;
    }

}

/*
 * Packages log files into diagnosis/log.zip under the cache directory and asks the WNS client to
 * upload it with a title, a header text and a time window. Both public entry points build
 * ReportParams and pass them to send: reportRecentLogs zips the .clog files of the log directory,
 * and reportLogs zips a given source path. A zip younger than 60 seconds is reused instead of
 * rebuilt. When no zip path results, send uploads nothing and the callback is never called.
 */
package com.lordaren.lib_log.wnsLogReport;

import android.os.Bundle;
import android.text.TextUtils;

import com.tencent.base.c.f;
import com.tencent.wns.ipc.Callbacks;
import com.tencent.wns.ipc.IpcBundle;
import com.lordaren.lib_log.LogConfig;
import com.lordaren.lib_log.LogManager;

import quavolix.common.app.AppRuntime;
import quavolix.common.utils.FileUtils;
import quavolix.common.utils.StreamUtils;

import privinix.common.wns.client.WnsManager;

import java.io.File;
import java.util.LinkedList;
import java.util.List;

public class WnsLogReporter {

    public void reportRecentLogs(String uid,String desc, ReportCallback callback) {
        // This value is subtracted from the current time in milliseconds: endTime 1,000,000 gives
        // startTime 913,600, and reportLog receives 86400 as the span.
        long reportTimeWindowInMills = 86400L;
        String extra = null;
        send(buildParams(uid, reportTimeWindowInMills, extra, desc), callback);
    }

    public void reportLogs(String uid, long durationInMills, String extra,String desc,String source, ReportCallback callback) {
        send(buildParams(uid, durationInMills, extra,desc,source), callback);
    }

    /**
     *
     * @param uid 用户id
     * @param durationInMills 回溯时间
     * @param source 附件文件存放的文件夹
     */
    private ReportParams buildParams(String uid, long durationInMills, String extra,String desc,String source) {
        // The title is '<version>-<uid>', plus '-<desc>' when desc is non-empty; uid '42' with
        // desc 'crash' gives '<version>-42-crash'. An empty uid keeps the default '10000' in
        // params.uid, while the title and header still use the given value.
        String title = AppRuntime.getInstance().getVersionName() +"-"+ uid;
        if(!TextUtils.isEmpty(desc)){
            title +="-"+desc;
        }
        StringBuilder sb = new StringBuilder();
        appendHeader(uid, sb);
        long endTime = System.currentTimeMillis();
        long startTime = endTime - durationInMills;

        ReportParams params = new ReportParams();
        if (!TextUtils.isEmpty(uid)) {
            params.uid = uid;
        }
        params.title = title;
        params.startTime = startTime;
        params.endTime = endTime;
        params.content = sb.toString();
        params.extra = extra;
        params.category = "log.zip";
        // An empty string here means zipping failed, and send then skips the upload.
        params.filePath = zipPathFor(source);
        return params;
    }

    /**
     *
     * @param uid 用户id
     * @param durationInMills 回溯时间
     */
    private ReportParams buildParams(String uid, long durationInMills, String extra,String desc) {
        String title = AppRuntime.getInstance().getVersionName() +"-"+ uid;
        if(!TextUtils.isEmpty(desc)){
            title +="-"+desc;
        }
        StringBuilder sb = new StringBuilder();
        appendHeader(uid, sb);
        long endTime = System.currentTimeMillis();
        long startTime = endTime - durationInMills;

        ReportParams params = new ReportParams();
        if (!TextUtils.isEmpty(uid)) {
            params.uid = uid;
        }
        params.title = title;
        params.startTime = startTime;
        params.endTime = endTime;
        params.content = sb.toString();
        params.extra = extra;
        params.category = "log.zip";
        // Unlike the other overload, this archive is built from the log directory, not from a path
        // the caller supplies.
        params.filePath = getDiagnosisZip();
        return params;
    }

    private boolean isRecentFile(File tmpFile) {
        // True only for an existing, non-empty file modified less than 60 seconds ago. A zip 30 s
        // old is reused; one 90 s old is rebuilt.
        if (tmpFile != null && tmpFile.exists() && tmpFile.length() > 0) {
            long lastModify = tmpFile.lastModified();
            long now = System.currentTimeMillis();
            long deltaTime = now - lastModify;
            if (deltaTime < 60 * 1000) {
                return true;
            }
        }
        return false;
    }

    /**
     * getDiagnosisZip and zipPathFor write the same diagnosis/log.zip, and each is synchronized on
     * the reporter instance it runs on.
     */
    private synchronized String getDiagnosisZip() {
        File dir = new File(FileUtils.getCacheDir2(), "diagnosis");
        dir.mkdirs();
        String fileName = "log.zip";
        File targetFile = new File(dir, fileName);
        if (isRecentFile(targetFile)) {
            return targetFile.getAbsolutePath();
        }
        return  zipLogDir(dir, fileName, targetFile);
    }

    private synchronized String zipPathFor(String source) {
        File dir = new File(FileUtils.getCacheDir2(), "diagnosis");
        dir.mkdirs();
        String fileName = "log.zip";
        File targetFile = new File(dir, fileName);
        if (isRecentFile(targetFile)) {
            return targetFile.getAbsolutePath();
        }
        return  zipFilesTo(source, dir, fileName, targetFile);
    }


    private String zipFilesTo(String source,File dir,String fileName,File targetFile){
        List<File> logFiles = new LinkedList<>();
        logFiles.add(new File(source));
        // Zipping goes to a .tmp file first, and the old target is deleted and replaced only when
        // zipFiles succeeds, so a failed zip leaves any earlier log.zip untouched. A renamed
        // result of zero length still returns ''.
        File tmpFile = new File(dir, fileName + ".tmp");
        tmpFile.delete();
        if (StreamUtils.zipFiles(logFiles, tmpFile, new byte[1048576])) {
            targetFile.delete();
            tmpFile.renameTo(targetFile);
            if (targetFile.length() > 0) {
                return targetFile.getAbsolutePath();
            }
        }
        return "";
    }

    private String zipLogDir(File dir,String fileName,File targetFile){
        // Flushes the active backend first so that buffered entries reach the files before they
        // are read. Only names ending in .clog are zipped.
        LogManager.flush();
        LogConfig logConfig = new LogConfig();
        File[] srcFiles = logConfig.getLogDir().listFiles();
        //打包文件夹里面的日志文件
        List<File> logFiles = new LinkedList<>();
        for (File file : srcFiles) {
            if (logConfig.isLogFile(file)) {
                logFiles.add(file);
            }
        }
        File tmpFile = new File(dir, fileName + ".tmp");
        tmpFile.delete();
        if (StreamUtils.zipFiles(logFiles, tmpFile, new byte[1048576])) {
            targetFile.delete();
            tmpFile.renameTo(targetFile);
            if (targetFile.length() > 0) {
                return targetFile.getAbsolutePath();
            }
        }
        return "";
    }

    private void appendHeader(String uid, StringBuilder sb){
        // The header has four lines, Uid, QUA, DeviceInfo and ReportTime, each ending in a
        // newline.
        sb.append("Uid:").append(uid).append("\n");
        sb.append("QUA:").append(AppRuntime.getInstance().getQua2()).append("\n");
        sb.append("DeviceInfo:").append(com.tencent.wns.f.a.g()).append("\n");
        sb.append("ReportTime:").append(f.b.a()).append("\n");
    }

    /**
     * getValue gives 0 for success and -1 for failure; EasyLogBackend passes it to
     * LogCallback.onLog.
     */
    public enum ReportResult {
        RESULT_FAILED(-1),
        RESULT_SUCCEED(0);

        int value;

        public int getValue() {
            return value;
        }

        ReportResult(int v) {
            value = v;
        }
    }

    public interface ReportCallback {
        void onReportFinished(ReportResult reportResult, Bundle bundle);
    }


    class ReportParams {
        @Override
        public String toString() {
            // The output includes the full header content, and send writes it to the debug log.
            return "WnsLogParams{" +
                    "uid='" + uid + '\'' +
                    ", startTime=" + startTime +
                    ", endTime=" + endTime +
                    ", filePath='" + filePath + '\'' +
                    ", title='" + title + '\'' +
                    ", content='" + content + '\'' +
                    ", category='" + category + '\'' +
                    ", extra='" + extra + '\'' +
                    '}';
        }

        /**
         * Stays '10000' when buildParams receives an empty or null uid.
         */
        String uid = "10000";
        String title;
        String content;
        String extra;
        String category;
        long startTime;
        long endTime;
        String filePath;

        boolean hasFilePath(){
            return !TextUtils.isEmpty(filePath);
        }
    }

    /**
     * A null reportParams returns at once. A null callback leaves the WNS callback null, so the
     * upload runs without any notification.
     */
    public void send(ReportParams reportParams, final ReportCallback callback) {
        if (reportParams == null) {
            return;
        }

        Callbacks.ReportLogCallback reportLogCallback = null;

        if (callback != null) {
            reportLogCallback = new Callbacks.ReportLogCallback() {
                @Override
                public void onReportLogFinished(IpcBundle.ReportLogArgs args, IpcBundle.TransferResult result) {
                    // Success only when the WNS code is 0. The bundle passed on is always null.
                    boolean successed = (result.getWnsCode() == 0);
                    callback.onReportFinished(successed ? ReportResult.RESULT_SUCCEED : ReportResult.RESULT_FAILED, null);
                }
            };
        }


        if(reportParams.hasFilePath()){
            // The debug line goes through LogManager, so it lands in the active backend's log.
            LogManager.debug("WnsLogReporter","report params : "+reportParams.toString());
            // The span passed is endTime minus startTime, which is the original duration, and the
            // argument after it is an empty string.
            WnsManager.getInstance().getClient().reportLog(reportParams.uid, reportParams.title,
                    reportParams.content, reportParams.filePath, reportParams.category,reportParams.startTime,
                    reportParams.endTime - reportParams.startTime, "", reportLogCallback);
        }

    }
}

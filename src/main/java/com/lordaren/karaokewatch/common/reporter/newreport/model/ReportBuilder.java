/*
 * Assembles one report record as a JceReportData with eight sub-records: login, user, device,
 * position, profit, opus, recommend and extra. buildJceData fills device, user and timing fields
 * from app runtime state and gives each record a fresh act id, and setters then fill
 * event-specific fields. The finished record leaves either as a flat string map through
 * ReportMapper.toMap or as JCE bytes in Base64 through toEncodedString.
 */
package com.lordaren.karaokewatch.common.reporter.newreport.model;

import android.os.Build;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;

import com.tencent.base.os.net.AppStateUtil;
import com.lordaren.base.common.ServiceLocator;
import com.lordaren.base.common.a.UserManager;
import com.lordaren.karaokewatch.common.reporter.newreport.util.ReportIdGenerator;
import com.lordaren.karaokewatch.dns.JceEncoder;

import quavolix.common.app.AppRuntime;
import quavolix.common.utils.Base64Util;
import quavolix.common.utils.DeviceInfo;

import java.util.Map;

import privinix.report.AbstractClickReport;

import prirelor.DeviceReportData;
import prirelor.ExtraReportData;
import prirelor.JceReportData;
import prirelor.LoginReportData;
import prirelor.OpusReportData;
import prirelor.PositionReportData;
import prirelor.ProfitReportData;
import prirelor.RecommendReportData;
import prirelor.UserReportData;

public class ReportBuilder {

    /**
     * Both constructors replace this initial empty object.
     */
    private JceReportData data = new JceReportData();
    /**
     * 是否立即上报
     */
    private boolean reportNow = false;
    /**
     * 是否已经被上报过
     */
    private boolean sent = false;

    /**
     * Stores this builder on the view under REPORT_BUILDER_TAG when a view is given, then builds
     * fresh data for mainKey; both arguments may be null.
     */
    public ReportBuilder(String mainKey, View view){
        if(view != null) {
            view.setTag(REPORT_BUILDER_TAG, this);
        }
        data = buildJceData(mainKey);
    }

    /**
     * Wraps an existing record without refilling device or user fields and only replaces its act
     * id; positionData must already be non-null or this throws NullPointerException, and toMap
     * later needs all eight sub-records.
     */
    public ReportBuilder(JceReportData jceData){
        this.data = jceData;
        data.positionData.actId = ReportIdGenerator.generateReportId();
    }

    /**
     * Login reports use a null key and no view, so keyMain stays null and the "key" parameter is
     * omitted from the map; tableid "login" and action type 100 are set, and reportNow is true.
     */
    public static ReportBuilder createLoginReport(){
        ReportBuilder reportBuilder = new ReportBuilder(null, null);
        reportBuilder.data.loginData.tableId = "login";
        reportBuilder.data.loginData.actionType = 100;
        reportBuilder.data.deviceData.loginSource = ServiceLocator.getUserId();
        reportBuilder.setReportNow(true);
        return reportBuilder;
    }

    public static JceReportData buildJceData(String mainKey) {
        JceReportData data = new JceReportData();
        data.loginData = new LoginReportData();
        data.userData = new UserReportData();
        data.deviceData = new DeviceReportData();
        data.positionData = new PositionReportData();
        data.profitData = new ProfitReportData();
        data.opusData = new OpusReportData();
        data.recommendData = new RecommendReportData();
        data.extraData = new ExtraReportData();


        //用户信息
        if(!TextUtils.isEmpty(UserManager.getInstance().getUid())){
            UserManager.getInstance().getLoginType();
        }
        // Set to "200" unconditionally, whatever the uid or login type.
        data.userData.accountSource = String.valueOf(200);


        //设备信息
        data.deviceData.imei = DeviceInfo.getDeviceId();
        data.deviceData.mnc = AbstractClickReport.covertFromNetworkProvider(AppStateUtil.getNetworkProvider());
        data.deviceData.networkType = AbstractClickReport.covertFromNetworkType(AppStateUtil.getNetworkType());
        data.deviceData.appVersion = AppRuntime.getInstance().getVersionName();
        data.deviceData.osVersion = android.os.Build.VERSION.RELEASE;
        data.deviceData.platform = ReportBuilder.getPlatform();
        data.deviceData.channelId = AppRuntime.getInstance().getChannelId2();

        //额外信息
        data.extraData.string1 = DeviceInfo.getUniqueId();

        //用户实际运行的位置信息
        data.positionData.keyMain = mainKey;
        data.positionData.actId = ReportIdGenerator.generateReportId();

        //作品信息
        data.opusData.operTime = System.currentTimeMillis() / 1000;
        return data;
    }

    /**
     * Returns "111" when the runtime app id is 1000650 and "113" for any other id.
     */
    private static String getPlatform() {
        if(AppRuntime.getInstance().getAppId2() == 1000650){
            return "111";
        }

        return "113";
    }

    public Map<String, String> toMap(){
        return ReportMapper.toMap(this.data);
    }

    public boolean isReportNow() {
        return reportNow;
    }

    public void setReportNow(boolean reportNow) {
        this.reportNow = reportNow;
    }

    public boolean isSent() {
        return sent;
    }

    /**
     * Encodes the whole JceReportData, including fields the map form would drop, and uses
     * Base64.DEFAULT, which inserts line breaks into long output.
     */
    public String toEncodedString(){
        return Base64Util.encode(JceEncoder.encode(this.data), Base64.DEFAULT);
    }

    /**
     * Also sets relationType: -1 for a positive uid, 0 for zero or negative; in map form a 0
     * relation type and a 0 touid are both omitted, while -1 is kept.
     */
    public void setToUid(long toUid){
        this.data.userData.toUid = toUid;
        if(toUid > 0) {
            setRelationType(-1);
        }else{
            setRelationType(0);
        }
    }

    public String getKeyMain(){
        return this.data.positionData.keyMain;
    }

    public String getActId(){
        return this.data.positionData.actId;
    }

    public void setUgcId(String ugcId){
        this.data.opusData.ugcId = ugcId;
    }

    public void setScoreNum(long scoreNum){
        this.data.opusData.scoreNum = scoreNum;
    }

    public void setScoreLevel(String scoreLevel){
        this.data.opusData.scoreLevel = scoreLevel;
    }

    public void setMid(String mid){
        this.data.opusData.mid = mid;
    }

    private void setRelationType(long relationType){
        this.data.opusData.relationType = relationType;
    }

    public void setActTimes(long actTimes){
        this.data.opusData.actTimes = actTimes;
    }

    public long getOperTime(){
        return this.data.opusData.operTime;
    }

    private static final int REPORT_BUILDER_TAG = -16777115;

    public ReportBuilder setCmd(String cmd) {
        this.data.loginData.cmd = cmd;
        return this;
    }

    /**
     * Extra-field setters return this so calls can be chained.
     */
    public ReportBuilder setInt1(long int1){
        this.data.extraData.int1 = int1;
        return this;
    }

    public ReportBuilder setInt4(long int4){
        this.data.extraData.int4 = int4;
        return this;
    }

    /**
     * Overwrites the unique device id that buildJceData put in string1.
     */
    public ReportBuilder setString1(String string1){
        this.data.extraData.string1 = string1;
        return this;
    }

    public ReportBuilder setString2(String string2){
        this.data.extraData.string2 = string2;
        return this;
    }
}

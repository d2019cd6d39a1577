/*
 * Flattens a JceReportData into one string map for reporting. toMap runs a private mapper per
 * sub-record, each writing its fields under fixed parameter names into a ParamMap so null, empty,
 * "0" and "0.0" values are dropped, then merges all eight maps in order into a plain HashMap.
 * Numeric fields are turned into text with + "" before filtering, so zero numbers never appear as
 * parameters.
 */
package com.lordaren.karaokewatch.common.reporter.newreport.model;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

import prirelor.DeviceReportData;
import prirelor.ExtraReportData;
import prirelor.JceReportData;
import prirelor.LoginReportData;
import prirelor.OpusReportData;
import prirelor.PositionReportData;
import prirelor.ProfitReportData;
import prirelor.RecommendReportData;
import prirelor.UserReportData;

class ReportMapper {
    /**
     * Every sub-record must be non-null, since each mapper reads its fields directly and a null
     * one throws NullPointerException. If two mappers used the same key the later putAll would
     * win, but the keys written here are all distinct.
     */
    static Map<String, String> toMap(JceReportData data) {
        // Values copied from the ParamMaps are never null or empty, so result holds only filled
        // parameters.
        HashMap<String, String> result = new HashMap<>();
        result.putAll(LoginMapper.toMap(data.loginData));
        result.putAll(UserMapper.toMap(data.userData));
        result.putAll(DeviceMapper.toMap(data.deviceData));
        result.putAll(PositionMapper.toMap(data.positionData));
        result.putAll(ProfitMapper.toMap(data.profitData));
        result.putAll(OpusMapper.toMap(data.opusData));
        result.putAll(RecommendMapper.toMap(data.recommendData));
        result.putAll(ExtraMapper.toMap(data.extraData));
        return result;
    }

    private static class LoginMapper {
        static Map<String, String> toMap(LoginReportData data) {
            ParamMap result = new ParamMap();
            // Login fields use putIfValid directly; the other mappers call put, which routes to
            // the same check.
            result.putIfValid("tableid", data.tableId);
            result.putIfValid("touin", data.toUin);
            // For example actionType 100 becomes "100" and is kept, while a subActionType of 0
            // becomes "0" and is dropped.
            result.putIfValid("actiontype", data.actionType + "");
            result.putIfValid("subactiontype", data.subActionType + "");
            result.putIfValid("login_times", data.loginTimes + "");
            result.putIfValid("cmd", data.cmd);
            result.putIfValid("result", data.result + "");
            result.putIfValid("app_analysis", data.appAnalysis);
            result.putIfValid("from_tag", data.fromTag);
            result.putIfValid("launch_source", data.launchSource);
            return result;
        }
    }

    private static class UserMapper {
        static Map<String, String> toMap(UserReportData data) {
            ParamMap result = new ParamMap();
            result.put("account_source", data.accountSource);
            result.put("userlevel", data.userLevel);
            result.put("viplevel", data.vipLevel);
            result.put("moneylevel", data.moneyLevel);
            // A toUid of 0 produces "0" and is left out; setToUid with a positive uid makes it
            // appear.
            result.put("touid", data.toUid + "");
            result.put("status", data.status + "");
            result.put("exptime", data.expTime);
            result.put("family", data.family);
            return result;
        }
    }

    private static class DeviceMapper {
        static Map<String, String> toMap(DeviceReportData data) {
            ParamMap result = new ParamMap();
            result.put("imei", data.imei);
            result.put("mnc", data.mnc);
            result.put("network_type", data.networkType);
            result.put("app_version", data.appVersion);
            result.put("os_version", data.osVersion);
            result.put("platform", data.platform);
            result.put("channelid", data.channelId);
            result.put("login_source", data.loginSource);
            result.put("qimei", data.qimei);
            return result;
        }
    }

    private static class PositionMapper {
        static Map<String, String> toMap(PositionReportData data) {
            ParamMap result = new ParamMap();
            // Null or empty keys pass through unchanged and ParamMap then drops them; otherwise
            // every "#" becomes ".", so "home#list#item" is sent as "home.list.item".
            result.put("key", TextUtils.isEmpty(data.keyMain) ? data.keyMain : data.keyMain.replace("#", "."));
            result.put("act_id", data.actId);
            result.put("key_initial", data.keyInitial);
            result.put("from_page", data.fromPage);
            return result;
        }
    }

    private static class ProfitMapper {
        static Map<String, String> toMap(ProfitReportData data) {
            ParamMap result = new ParamMap();
            result.put("balance", data.balance);
            result.put("flower", data.flower);
            result.put("aid", data.aid);
            result.put("expoid", data.expoId);
            result.put("posid", data.posId);
            result.put("rightid", data.rightId);
            result.put("act_source", data.actSource);
            result.put("top_source_ECO", data.topSourceEco);
            result.put("top_source_KB", data.topSourceKb);
            result.put("top_source_VIP", data.topSourceVip);
            //商品
            result.put("giftid", data.giftId);
            // Prices and totals are converted with + "", so a zero in any of them is dropped, and
            // a field that prints as "0.0" is dropped too.
            result.put("kb_price", data.kbPrice + "");
            result.put("rmb_price", data.rmbPrice + "");
            result.put("quantity", data.quantity + "");
            result.put("kb_total", data.kbTotal + "");
            result.put("rmb_total", data.rmbTotal + "");

            return result;
        }
    }

    private static class OpusMapper {
        static Map<String, String> toMap(OpusReportData data) {
            ParamMap result = new ParamMap();
            // Records made by buildJceData always carry this, since it holds the current time in
            // seconds.
            result.put("opertime", data.operTime + "");
            result.put("ugcid", data.ugcId);
            result.put("ugcmask1", data.ugcMask1 + "");
            result.put("ugcmask2", data.ugcMask2 + "");
            result.put("prd_type", data.prdType + "");
            // The map key is "score" although the field is scoreNum.
            result.put("score", data.scoreNum + "");
            result.put("score_level", data.scoreLevel);
            result.put("payalbum", data.payAlbum);
            result.put("album", data.album);
            result.put("roomid", data.roomId);
            result.put("showid", data.showId);
            result.put("mid", data.mid + "");
            result.put("match_id", data.matchId + "");
            result.put("token", data.token + "");
            // ReportBuilder.setToUid sets -1 for a positive target uid, which survives as "-1";
            // its 0 otherwise is dropped.
            result.put("relationtype", data.relationType + "");
            result.put("act_times", data.actTimes + "");
            result.put("prd_times", data.prdTimes + "");

            return result;
        }
    }

    private static class RecommendMapper {
        static Map<String, String> toMap(RecommendReportData data) {
            ParamMap result = new ParamMap();
            result.put("item_type", data.itemType);
            result.put("trace_id", data.traceId);
            result.put("algorithm_type", data.algorithmType);
            result.put("algorithm_id", data.algorithmId);

            return result;
        }
    }

    private static class ExtraMapper {
        static Map<String, String> toMap(ExtraReportData data) {
            ParamMap result = new ParamMap();
            // The int fields are sent as int1 to int10 and the string fields under the shortened
            // names str1 to str10; zero ints and empty strings are omitted.
            result.put("int1", data.int1 + "");
            result.put("int2", data.int2 + "");
            result.put("int3", data.int3 + "");
            result.put("int4", data.int4 + "");
            result.put("int5", data.int5 + "");
            result.put("int6", data.int6 + "");
            result.put("int7", data.int7 + "");
            result.put("int8", data.int8 + "");
            result.put("int9", data.int9 + "");
            result.put("int10", data.int10 + "");
            result.put("str1", data.string1);
            result.put("str2", data.string2);
            result.put("str3", data.string3);
            result.put("str4", data.string4);
            result.put("str5", data.string5);
            result.put("str6", data.string6);
            result.put("str7", data.string7);
            result.put("str8", data.string8);
            result.put("str9", data.string9);
            result.put("str10", data.string10);

            // type is written last but has its own key, so its position within this map does not
            // change the result.
            result.put("type", data.type + "");
            return result;
        }
    }
}

/*
 * Receives in-band push payloads and turns them into PushInfo records. startPushService registers
 * the single shared instance with PushDispatcher once, guarded by the static pushStarted flag, and
 * then enables push for the current user through WnsManager.openPush; updatePushFlags does nothing
 * until that has happened. Incoming bytes reach onPush, which calls dispatchPush with origin 1 and
 * the tip flag set. dispatchPush parses the payload, drops it when parsing yields null, and
 * otherwise builds a push Intent tagged with its origin and passes it to applyPushDisplay, only
 * when a tip is wanted, and then to sendPushInfo.
 */
package com.lordaren.karaokewatch.module.push;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.qq.a.a.c;
import com.qq.a.a.d;
import com.lordaren.base.common.a.UserManager;
import com.lordaren.lib_log.LogManager;

import privinix.common.wns.client.WnsManager;
import privinix.common.wns.push.PushDispatcher;
import privinix.common.wns.push.PushListener;
import privinix.support.utils.MusicToast;

public class PushBusiness implements PushListener {
    private int retryCount = 0;
    /**
     * pushStarted is never reset in this class, so registration with PushDispatcher happens at
     * most once per process.
     */
    private static boolean pushStarted = false;
    private static int lastCode = 0;
    private static int lastError = 0;
    private static PushBusiness instance = new PushBusiness();

    public static PushBusiness getInstance() {
        return instance;
    }

    @Override
    public void onPush(long direction, byte[] data) {
        LogManager.info("PushBusiness", "onPushReceived");

        dispatchPush(direction, data, 1, true);
    }

    /**
     * from is stored in the Intent's from extra and passed on to sendPushInfo; isHaveTip only
     * decides whether applyPushDisplay runs first.
     */
    public void dispatchPush(long direction, byte[] data, int from, boolean isHaveTip) {
        LogManager.error("PushBusiness", "[onPushReceived] from: " + from + ", hasDisplay: " + isHaveTip);
        MusicToast.show("收到push啦！！！！！");
        PushInfo pushInfo = parsePushInfo(data);
        LogManager.info("PushBusiness", "[onPushReceived], pushInfo: " + pushInfo);
        if (pushInfo == null) {
            LogManager.info("PushBusiness", "push info is null");
            return;
        }

        Intent intent = new Intent("com.tencent.karaoketv.action.PUSH");
        intent.setData(Uri.parse("qmkegetv://"));
        intent.putExtra("from", from);

        if (isHaveTip) {
            applyPushDisplay(pushInfo, intent);
        }
        sendPushInfo(pushInfo, from, intent);
    }

    private void applyPushDisplay(PushInfo pushInfo, Intent intent) {
        int type = pushInfo.a;
    }

    /**
     * 带内PUSH初始化
     */
    public synchronized void startPushService() {
        LogManager.info("PushBusiness", "has start Push Service : " + pushStarted);
        if (!pushStarted) {
            pushStarted = true;
            retryCount = 0;
            PushDispatcher.getInstance().addListener(this);
            // Calling this after addListener means push is first opened only once the listener is
            // in place.
            updatePushFlags(true);
        }
    }

    public synchronized void updatePushFlags(boolean enable) {
        LogManager.info("PushBusiness", "setPushFlags:" + UserManager.getInstance().getCurrentUid());
        if (pushStarted) {
            WnsManager.getInstance().openPush(UserManager.getInstance().getCurrentUid(), enable);
        }
    }

    /**
     * Returns null when the type key is empty or when type or date does not parse as a number,
     * e.g. type "3" with date "abc"; Integer.parseInt and Long.parseLong also reject null. An
     * unparseable ctrl_type leaves b at 0, and a bad actid is logged and leaves A at 0. Every
     * other key is copied as a raw string.
     */
    private PushInfo parsePushInfo(byte[] data) {
        d jce = new d();
        ((c) jce).a("utf-8");
        jce.a(data);

        String typeStr = (String) jce.c("type");
        if (TextUtils.isEmpty(typeStr)) {
            return null;
        }

        // PushInfo is an inner class, so each record is created with a reference to this
        // singleton.
        PushInfo pushInfo = new PushInfo();
        try {
            pushInfo.a = Integer.parseInt(typeStr);
            pushInfo.d = Long.parseLong((String) jce.c("date"));
        } catch (NumberFormatException e) {
            return null;
        }
        try {
            pushInfo.b = Integer.parseInt((String) jce.c("ctrl_type"));
        } catch (NumberFormatException e) {
            // ctrl_type is optional
        }
        pushInfo.e = (String) jce.c("uid");
        pushInfo.f = (String) jce.c("nickname");
        pushInfo.c = (String) jce.c("roommid");
        pushInfo.g = (String) jce.c("content");
        pushInfo.h = (String) jce.c("openid");
        pushInfo.i = (String) jce.c("openkey");
        pushInfo.j = (String) jce.c("authtype");
        pushInfo.k = (String) jce.c("worksid");
        pushInfo.l = (String) jce.c("private");
        pushInfo.m = (String) jce.c("showtail");
        pushInfo.n = (String) jce.c("cover");
        pushInfo.o = (String) jce.c("albummid");
        pushInfo.p = (String) jce.c("waitid");
        pushInfo.q = (String) jce.c("ksongmid");
        pushInfo.r = (String) jce.c("ksongname");
        pushInfo.s = (String) jce.c("singername");
        pushInfo.t = (String) jce.c("songmask");
        pushInfo.u = (String) jce.c("ishavemidi");
        pushInfo.v = (String) jce.c("filesize");
        pushInfo.w = (String) jce.c("playcount");
        pushInfo.x = (String) jce.c("coverurl");
        pushInfo.y = (String) jce.c("singermid");

        pushInfo.z = (String) jce.c("pos");

        pushInfo.B = (String) jce.c("amount");
        pushInfo.C = (String) jce.c("days");
        try {
            String id = (String) jce.c("actid");
            LogManager.info("PushBusiness", "  actid  -> " + id);
            pushInfo.A = Long.parseLong(id);
        } catch (NumberFormatException e) {
            LogManager.info("PushBusiness", "actid decode error  -> " + e.getMessage());
        }

        return pushInfo;
    }

    private void sendPushInfo(PushInfo pushinfo, int from, Intent intent) {
    }

    /**
     * 推送消息实体Bean
     *
     */
    public class PushInfo {

        /**
         * 推送类型
         */
        public long A;

        /**
         * parsePushInfo fills B and C from the amount and days keys as text and leaves D and E at
         * 0.
         */
        public String B;
        public String C;
        public int D;
        public int E;

        /**
         * 推送类型
         */
        public int a;

        public int b;

        /**
         * 房间号
         */
        public String c;

        /**
         * 系统时间
         */
        public long d;

        public String e;
        public String f;
        public String g;
        public String h;
        public String i;
        public String j;
        public String k;
        public String l;
        public String m;
        public String n;
        public String o;
        public String p;
        public String q;
        public String r;
        public String s;
        public String t;
        public String u;
        public String v;
        public String w;
        public String x;
        public String y;
        public String z;

        /**
         * dispatchPush writes this string to the log, where OpenId and OpenKey appear only as
         * <hidden> or null.
         */
        @Override
        public String toString() {
            return "PushInfo [Type=" + a + ", CtrlType=" + b + ", RoomMid=" + c +
                    ", Time=" + d + ", Uid=" + e +
                    ", Nickname=" + f + ", Content=" + g
                    + ", OpenId=" + (h != null ? "<hidden>" : null) + ", OpenKey=" + (i != null ? "<hidden>" : null)
                    + ", AuthType=" + j + ", WorksId=" + k
                    + ", Private=" + l + ", ShowTail=" + m
                    + ", Cover=" + n
                    + ", WaitId=" + p + ", PrivinixMid=" + q
                    + ", PrivinixName=" + r + ", SingerName=" + s + ", SongMask=" + t
                    + ", IshaveMidi=" + u + ", FileSize=" + v
                    + ", PlayCount=" + w + ", CoverUrl=" + x
                    + ", AlbumId=" + o
                    + ", SingerMid=" + y + ", Pos=" + z + ", ActivityId=" + A
                    + ", payMoneyAmount=" + B + ", payDays=" + C
                    + ", needvip=" + D + ", limit=" + E + "]";
        }
    }
}

/*
 * Builds report ids of the form prefix_millis_counter_random, where the prefix is the device
 * unique id or, when that is empty, the current uid.
 */
package com.lordaren.karaokewatch.common.reporter.newreport.util;

import android.text.TextUtils;

import com.lordaren.base.common.a.UserManager;

import quavolix.common.utils.DeviceInfo;

import java.util.Random;

/**
 * @Description: 普通上报id
 */
public class ReportIdGenerator {

    /**
     * Index 0 holds the last millisecond seen, and index 1 counts the ids made within it.
     */
    private static volatile long[] lastState = new long[2];//第一位是缓存日志时间，第二位是标记时间下上报日志数

    public static String generateReportId() {
        StringBuilder builder = new StringBuilder();
        String uniqueId = DeviceInfo.getUniqueId();
        if (TextUtils.isEmpty(uniqueId)) {
            builder.append(UserManager.getInstance().getCurrentUid()).append("_");
        } else {
            builder.append(uniqueId).append("_");
        }
        long time = System.currentTimeMillis();
        // A new millisecond resets the counter to 0; two calls within millisecond 1712 give
        // ..._1712_0 and then ..._1712_1.
        if (time != lastState[0]) {
            lastState[0] = time;
            lastState[1] = 0;
            builder.append(time).append("_").append(0);
        } else {
            lastState[1]++;
            builder.append(time).append("_").append(lastState[1]);
        }
        // Appends a random long, which may be negative, so the id ends in a minus sign and digits.
        builder.append("_").append(new Random().nextLong());
        return builder.toString();
    }

}

/*
 * Collects the intent extra keys and source identifiers that record where an input session was
 * opened from, plus a callback for setting up a draft from the launching Intent.
 */
package com.lordaren.karaokewatch.ime.pinyinime;

import android.content.Intent;

/**
 * 常量
 */
public class InputMethodConstants {

    public static final String KEY_SESSIONINFO = "sessioninfo";
    public static final String KEY_SRC = "src"; // 来源
    public static final String KEY_MODE = "mode"; // 打开模式

    public static final String FROM_FEEDBACK = "feedback"; // 写意见反馈
    public static final String FROM_MODIFY_NICKNAME = "modify_nickname"; // 修改昵称
    public static final String FROM_QZONE_POST = "qzone_text"; // 发表说说(文字)


    public static final String FROM_QZONE_COMMENT = "qzone_comment";
    public static final String FROM_SET_REMARK = "set_remark"; // 设置备注
    public static final String FROM_AIO = "aio";
    public static final String FROM_SEARCH = "search"; // 搜索

    /**
     * 用启动意图初始化草稿
     */
    public interface InitImeDraft {
        /**
         * Receives the launching Intent so the implementer can fill its draft from that Intent's
         * extras.
         */
        void init(Intent intent);
    }
}

/*
 * Sends AccountManager's log output to LogManager.info through a method reference.
 */
package com.lordaren.karaokewatch.startup;

import com.lordaren.lib_log.LogManager;

import tencent.component.account.AccountManager;

/**
 * 账号日志配置
 */
public class AccountLogSetup {

    public static void setAccountLogPrinter() {
        AccountManager.setLogPrinter(LogManager::info);
    }
}

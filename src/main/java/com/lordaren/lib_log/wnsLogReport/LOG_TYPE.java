/*
 * Selects which backend LogManager.init creates: EASY_LOG or MTT.
 */
package com.lordaren.lib_log.wnsLogReport;

public enum LOG_TYPE {
    MTT,EASY_LOG
}

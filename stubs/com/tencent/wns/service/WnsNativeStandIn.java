// Stand-in for the WNS service's native library (wnscloudsdk, not loadable here): the class WnsNative, which
// stands in for src/main/java/com/tencent/wns/service/WnsNative.java (that one stays out with the binder
// service it calls; this file has another name so that the exclude list keeps only that one out).
package com.tencent.wns.service;

class WnsNative {
    public static void nativeSetAppInfo(int appid, int appType, String appKey, String appVersion, String appChl,
                                        String appIMEI, String appOS, String appModel, String appDeviceInfo,
                                        String appSDKInfo, String appLogName, String wnsLogName, boolean isDebugMode,
                                        int infoFlag) {
    }

    public static void nativeUpdateAppInfo(int appid, int appType, String appKey, String appVersion, String appChl,
                                           String appIMEI, String appOS, String appModel, String appDeviceInfo,
                                           boolean isDebugMode) {
    }
}

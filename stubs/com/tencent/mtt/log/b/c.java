// Stand-in for the log SDK's obfuscated facade com.tencent.mtt.log.b.c: hands on to LogFacade.
package com.tencent.mtt.log.b;

import com.tencent.mtt.log.api.LogFacade;

public class c {
    public static void a(boolean debugMode) {
        LogFacade.setDebugMode(debugMode);
    }
}

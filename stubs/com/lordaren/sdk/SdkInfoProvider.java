// Stand-in for the network SDK's own version description, handed to its native side.
package com.lordaren.sdk;

public class SdkInfoProvider {
    private static final SdkInfoProvider INSTANCE = new SdkInfoProvider();

    public static SdkInfoProvider getInstance() {
        return INSTANCE;
    }

    public String getSdkInfo() {
        return "wns-client-stand-in";
    }
}

/*
 * Supplies the network client's user, app and version fields by delegating each getter to the
 * AppRuntime singleton, plus a fixed request timeout.
 */
package privinix.support.configs;

import quavolix.common.app.AppRuntime;

import privinix.common.wns.client.NetworkConfig;

public final class KtvNetworkConfig implements NetworkConfig {
    /**
     * 60,000 ms, that is one minute; getTimeOut returns it unchanged.
     */
    private static final int DEFAULT_TIMEOUT = 60 * 1000;

    /**
     * Fetched once when the config is created; every getter except getTimeOut delegates to this
     * instance.
     */
    private AppRuntime mRuntime = AppRuntime.getInstance();

    @Override
    public String getUid() {
        return mRuntime.getUid2();
    }

    @Override
    public int getAppId() {
        return mRuntime.getAppId2();
    }

    @Override
    public final String getBuildNumber() {
        return mRuntime.getVersionPatch();
    }

    @Override
    public final String getQUA() {
        return mRuntime.getQua2();
    }

    @Override
    public final int getVersionCode() {
        return mRuntime.getVersionCode();
    }

    @Override
    public final String getReleaseVersion() {
        return mRuntime.getReleaseVersion2();
    }

    /**
     * 超时时间
     */
    @Override
    public final long getTimeOut() {
        return DEFAULT_TIMEOUT;
    }
}

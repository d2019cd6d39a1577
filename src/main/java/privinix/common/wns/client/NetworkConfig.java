package privinix.common.wns.client;

/**
 * What the network layer needs to know about the app and the signed-in user.
 */
public interface NetworkConfig {

    String getUid();

    int getAppId();

    String getBuildNumber();

    String getQUA();

    int getVersionCode();

    String getReleaseVersion();

    long getTimeOut();
}

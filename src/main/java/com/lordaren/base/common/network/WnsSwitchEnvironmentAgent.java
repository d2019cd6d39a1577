/*
 * Chooses a WNS server environment from an int kept in ServerConfig.EnvConfig and hands the
 * matching server addresses to WnsManager as a JSON string. A static list of EnvironmentConfig
 * entries pairs each EnvironmentType with its ServerInfo objects, and findEnvironment maps the
 * stored int onto that list by type value. switchToCurrentEnvironment looks up the stored value
 * and, for a found environment other than WORK_ENVIROMENT, builds JSON from that entry's servers
 * and passes it to WnsManager.updateUid. The singleton is created eagerly when the class
 * initialises, so its constructor's WnsManager lookup runs on first use of the class.
 */
package com.lordaren.base.common.network;

import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;

import com.lordaren.base.common.ServerConfig;
import com.lordaren.lib_log.LogManager;

import java.util.ArrayList;

import privinix.common.wns.client.WnsManager;

public class WnsSwitchEnvironmentAgent {


    private com.tencent.wns.client.a wnsClient;

    /**
     * Searched in insertion order by findEnvironment, so the first entry with a given type value
     * wins; SELF_DEFINE and CONFIG_TEST have no entry, so their values find nothing here.
     */
    private static ArrayList<EnvironmentConfig> environments = new ArrayList<>();

    static {
        //正式环境
        environments.add(new EnvironmentConfig(EnvironmentType.WORK_ENVIROMENT));
        //EXPE环境（基准）
        environments.add(new EnvironmentConfig(EnvironmentType.EXPE, new ServerInfo(0, "203.0.113.1", "18083")));
        //EXPE环境体验环境1
        environments.add(new EnvironmentConfig(EnvironmentType.EXPE1, new ServerInfo(0, "server.example", "80")));
        //EXPE环境体验环境2
        environments.add(new EnvironmentConfig(EnvironmentType.EXPE2, new ServerInfo(0, "server.example", "8080")));
        //测试环境
        environments.add(new EnvironmentConfig(EnvironmentType.TEST, new ServerInfo(0, "203.0.113.2")));
        //测试环境1
        environments.add(new EnvironmentConfig(EnvironmentType.TEST1, new ServerInfo(0, "203.0.113.3", "443")));
        //测试环境2
        environments.add(new EnvironmentConfig(EnvironmentType.TEST2, new ServerInfo(0, "203.0.113.3", "14000")));
        // Like every entry after the first, these register a single server under key 0, so
        // buildEnvironmentJson takes its default-server branch for them.
        environments.add(new EnvironmentConfig(EnvironmentType.MISTY, new ServerInfo(0, "203.0.113.4", "8080")));
        environments.add(new EnvironmentConfig(EnvironmentType.WISH, new ServerInfo(0, "203.0.113.5", "8214")));
    }

    /**
     * value is the int compared with ServerConfig.EnvConfig.getEnv() in findEnvironment; title is
     * the text getCurrentEnvironmentTitle returns.
     */
    public enum EnvironmentType {
        WORK_ENVIROMENT(0, "正式环境"),
        SELF_DEFINE(1001, "自定义"),
        EXPE(503, "基准环境"),
        EXPE1(504, "体验环境1"),
        EXPE2(505, "体验环境2"),
        TEST(353, "测试环境"),
        TEST1(354, "测试环境1"),
        TEST2(355, "测试环境2"),
        MISTY(1002, "ALEX的环境"),
        WISH(1003, "SAM的虚拟环境"),
        CONFIG_TEST(1004, "配置的测试环境");


        private int value;
        private String title;

        EnvironmentType(int i, String title) {
            this.value = i;
            this.title = title;
        }

        public int getValue() {
            return value;
        }

        public String getTitle() {
            return title;
        }

    }


    private static WnsSwitchEnvironmentAgent sInstance = new WnsSwitchEnvironmentAgent();

    public static WnsSwitchEnvironmentAgent getInstance() {
        return sInstance;
    }

    private WnsSwitchEnvironmentAgent() {
        wnsClient = WnsManager.getInstance().getClient();
    }

    public void switchToCurrentEnvironment() {
        int currentEnvironmentValue = ServerConfig.EnvConfig.getEnv();
        EnvironmentConfig currentEnvironment = findEnvironment(currentEnvironmentValue);
        Log.d("WnsEnvironmentAgent", "currentEnvironmentValue:" + currentEnvironmentValue + ",currentEnvironment:" + currentEnvironment);
        if (currentEnvironment != null && currentEnvironment.getEnvironmentType() != EnvironmentType.WORK_ENVIROMENT) {
            switchEnvironment(currentEnvironment, false);
        }
    }

    /**
     * Returns null when the stored value matches no listed environment, for example 1001, which
     * has an enum constant (SELF_DEFINE) but no list entry.
     */
    public static String getCurrentEnvironmentTitle() {
        int currentEnvironmentValue = ServerConfig.EnvConfig.getEnv();
        EnvironmentConfig currentEnvironment = findEnvironment(currentEnvironmentValue);
        if (currentEnvironment != null) {
            return currentEnvironment.environmentType.title;
        }
        return null;
    }

    /**
     * Linear scan over the static list; entries with a null type are skipped, and null is returned
     * when nothing matches.
     */
    private static EnvironmentConfig findEnvironment(int value) {
        EnvironmentConfig environment;
        for (int i = 0, environmentsLength = environments.size(); i < environmentsLength; i++) {
            environment = environments.get(i);
            EnvironmentType type = environment.getEnvironmentType();
            if (type != null && value == type.getValue()) {
                return environment;
            }
        }

        return null;
    }

    private void switchEnvironment(EnvironmentConfig environmentConfig, boolean isCustomm) {
        if (environmentConfig == null) return;
        LogManager.info("WnsSwitchEnvironment", "切换环境至" + environmentConfig.getEnvironmentType());
        if (environmentConfig.getEnvironmentType() == EnvironmentType.WORK_ENVIROMENT) {
            WnsManager.getInstance().updateUid(null);
        } else {
            WnsManager.getInstance().updateUid(buildEnvironmentJson(environmentConfig));
        }
    }


    /**
     * Picks servers by key: 0 is the default, 1 a backup for the mobile entries and 2 a wifi
     * server. unicomHost and telecomHost are never assigned in ServerInfo, so both always fall
     * back to the main host. Example: a key-0 server with host h and port "443" gives cmcc,
     * unicom, telecom, wifi and default all as h:443.
     */
    private String buildEnvironmentJson(EnvironmentConfig environmentConfig) {
        ServerInfo defaultServerInfo = environmentConfig.getServer(0);
        ServerInfo wifiServerInfo = environmentConfig.getServer(2);
        ServerInfo backupServerInfo = environmentConfig.getServer(1);

        String cmccHost = null;
        String unicomHost = null;
        String telecomHost = null;
        String port = "8080";
        String wifiHost = null;
        if (defaultServerInfo != null) {
            cmccHost = defaultServerInfo.getHost();
            unicomHost = TextUtils.isEmpty(defaultServerInfo.getUnicomHost()) ? cmccHost : defaultServerInfo.getUnicomHost();
            telecomHost = TextUtils.isEmpty(defaultServerInfo.getTelecomHost()) ? cmccHost : defaultServerInfo.getTelecomHost();
            port = defaultServerInfo.getPort();
            wifiHost = cmccHost;
        } else {
            if (backupServerInfo != null) {
                cmccHost = backupServerInfo.getHost();
                unicomHost = TextUtils.isEmpty(backupServerInfo.getUnicomHost()) ? cmccHost : backupServerInfo.getUnicomHost();
                telecomHost = TextUtils.isEmpty(backupServerInfo.getTelecomHost()) ? cmccHost : backupServerInfo.getTelecomHost();
                port = backupServerInfo.getPort();
            }

            // the wifi server only applies when there is no default server
            if (wifiServerInfo != null) {
                wifiHost = wifiServerInfo.getHost();
                port = wifiServerInfo.getPort();
            }
        }

        // Hosts and ports are concatenated without escaping, and the default entry repeats the
        // wifi address.
        return "{\"mobile\":" +
                "{\"cmcc\":\"" + cmccHost + ":" + port + "\"," +
                "\"unicom\":\"" + unicomHost + ":" + port + "\"," +
                "\"telecom\":\"" + telecomHost + ":" + port + "\"},"
                + "\"wifi\":\"" + wifiHost + ":" + port + "\","
                + "\"default\":\"" + wifiHost + ":" + port + "\"}";
    }


    /**
     * 环境信息对象
     */
    public static class EnvironmentConfig {
        private EnvironmentType environmentType;
        /**
         * Keyed by ServerInfo.key; a later server with the same key replaces an earlier one, and
         * getServer returns null for a key never added.
         */
        private SparseArray<ServerInfo> servers;

        public EnvironmentConfig(EnvironmentType environmentType, ServerInfo... servers) {
            this.environmentType = environmentType;
            this.servers = new SparseArray<>(3);
            // A null varargs array and null elements are skipped; WORK_ENVIROMENT is built with no
            // servers at all.
            if (servers != null) {
                ServerInfo server;
                for (int i = 0; i < servers.length; i++) {
                    server = servers[i];
                    if (server != null) {
                        this.servers.put(server.key, server);
                    }
                }
            }
        }

        public EnvironmentType getEnvironmentType() {
            return environmentType;
        }

        public ServerInfo getServer(int key) {
            return servers.get(key);
        }
    }

    /**
     * 环境对应的服务器信息
     */
    public static class ServerInfo {
        private int key;
        private String host;
        private String unicomHost;
        private String telecomHost;
        private String port;

        /**
         * Defaults the port to "8080", the same value buildEnvironmentJson starts from when it
         * finds no server.
         */
        public ServerInfo(int key, String host) {
            this.key = key;
            this.host = host;
            this.port = "8080";
        }

        public ServerInfo(int key, String host, String port) {
            this.key = key;
            this.host = host;
            this.port = port;
        }

        public String getHost() {
            return host;
        }

        public String getUnicomHost() {
            return unicomHost;
        }

        public String getTelecomHost() {
            return telecomHost;
        }

        public String getPort() {
            return port;
        }

    }
}

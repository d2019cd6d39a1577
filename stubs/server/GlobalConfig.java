// Part of the backend stand-in: tv.get_global_config, the config values of the data folder ({server} is this server's address).
package server;

import java.util.HashMap;
import java.util.Properties;

import norvozo.GetGlobalConfigRsp;

final class GlobalConfig {
    static GetGlobalConfigRsp reply(Properties config, String address) {
        GetGlobalConfigRsp rsp = new GetGlobalConfigRsp();
        rsp.mapParams = new HashMap<>();
        for (String key : config.stringPropertyNames()) {
            rsp.mapParams.put(key, config.getProperty(key).replace("{server}", address));
        }
        return rsp;
    }
}

// Stand-in for the beacon analytics SDK's config (the maker's SDK, not served): keeps the device fields it is given.
package com.tencent.beacon.event.open;

import java.util.HashMap;
import java.util.Map;

public class BeaconConfig {
    public final Map<String, String> fields = new HashMap<>();

    public static Builder builder() {
        return new Builder();
    }

    public static class Builder {
        private final BeaconConfig config = new BeaconConfig();

        private Builder set(String key, String value) {
            config.fields.put(key, value);
            return this;
        }

        public Builder setAndroidID(String v) { return set("androidId", v); }
        public Builder setImei(String v) { return set("imei", v); }
        public Builder setMac(String v) { return set("mac", v); }
        public Builder setModel(String v) { return set("model", v); }
        public Builder setWifiMacAddress(String v) { return set("bssid", v); }
        public Builder setWifiSSID(String v) { return set("ssid", v); }
        public Builder setOaid(String v) { return set("oaid", v); }

        public BeaconConfig build() {
            return config;
        }
    }
}

// Stand-in for the beacon analytics SDK's event (the maker's SDK, not served).
package com.tencent.beacon.event.open;

import java.util.Map;

public class BeaconEvent {
    public String code;
    public boolean succeed;
    public Map<String, String> params;

    public static Builder builder() {
        return new Builder();
    }

    public static class Builder {
        private final BeaconEvent event = new BeaconEvent();

        public Builder withCode(String code) { event.code = code; return this; }
        public Builder withIsSucceed(boolean succeed) { event.succeed = succeed; return this; }
        public Builder withParams(Map<String, String> params) { event.params = params; return this; }

        public BeaconEvent build() {
            return event;
        }
    }
}

/*
 * Builds one Beacon SDK event for a single code. The constructor seeds a parameter map with the
 * user ID, API level and a device ID, putParam adds or overwrites entries, and report2 sends the
 * whole map.
 */
package calnoto.device;

import android.os.Build;

import com.tencent.beacon.event.open.BeaconEvent;
import com.tencent.beacon.event.open.BeaconReport;

import quavolix.common.app.AppRuntime;
import quavolix.common.utils.DeviceInfo;

import calnoto.event.EventReporter;

import java.util.HashMap;
import java.util.Map;

public class BeaconEventReporter extends EventReporter {
    private String code;
    private Map<String, String> params;
    public BeaconEventReporter ( String code) {
        this.code = code;
        params = new HashMap<>();
        // The common params go in first, so a later putParam with key uid, sdk_int or uuid
        // replaces them.
        fillCommonParams();
    }

    private void fillCommonParams() {
        params.put("uid", AppRuntime.getInstance().getUid2());
        params.put("sdk_int", Build.VERSION.SDK_INT + "");
        // This DeviceInfo is quavolix.common.utils.DeviceInfo, not calnoto.device.DeviceInfo.
        params.put("uuid", DeviceInfo.getUniqueId());
    }

    @Override
    public EventReporter putParam(String key, String value) {
        params.put(key, value);
        return this;
    }

    @Override
    public void report2() {
        // Every event is marked as succeeded, whatever its code.
        BeaconEvent e = BeaconEvent.builder()
                .withCode(code)
                .withIsSucceed(true)//代表当前上报是否成功
                .withParams(params)
                .build();

        BeaconReport.getInstance().report(e);
    }
}

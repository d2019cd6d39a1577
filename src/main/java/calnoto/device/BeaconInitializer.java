/*
 * Configures and starts the Beacon reporting SDK with device identifiers from DeviceInfo, the app
 * version and the channel. Static setters then set the user ID and the extra common parameters on
 * the same BeaconReport singleton. init hands the context and the built config to
 * BeaconReport.start.
 */
package calnoto.device;

import android.content.Context;
import android.util.Log;

import com.tencent.beacon.event.open.BeaconConfig;
import com.tencent.beacon.event.open.BeaconReport;
import com.tencent.beacon.qimei.IAsyncQimeiListener;
import com.tencent.beacon.qimei.Qimei;

import quavolix.common.app.AppRuntime;

import java.util.HashMap;
import java.util.Map;

public class BeaconInitializer {

    public static void init(Context context) {
        long start = System.currentTimeMillis();

        // DeviceInfo gathers everything in its constructor, synchronously, so its cost is part of
        // the logged init time.
        DeviceInfo deviceInfo = new DeviceInfo(context);
        // 新建BeaconConfig
        BeaconConfig config = BeaconConfig.builder()
                // 设置androidid
                .setAndroidID(deviceInfo.androidId)
                // 设置imei
                .setImei(deviceInfo.imei)
                // 设置mac
                .setMac(deviceInfo.mac)
                // 设置设备型号
                .setModel(deviceInfo.model)
                // wifi bssid
                .setWifiMacAddress(deviceInfo.bssid)
                // wifi ssid
                .setWifiSSID(deviceInfo.ssid)
                // 设置oaid
                .setOaid(deviceInfo.oaid).build();
        final BeaconReport beaconReport = BeaconReport.getInstance();
        // 设置app版本号
        beaconReport.setAppVersion(AppRuntime.getInstance().getVersionName());
        // 设置渠道号
        beaconReport.setChannelID(AppRuntime.getInstance().getChannelId2());
        // 收集进程信息
        beaconReport.setCollectProcessInfo(true);
        //设置是否打印日志
        beaconReport.setLogAble(true);
        // 初始化SDK
        beaconReport.start(
                context,
                "YOUR_BEACON_APP_KEY",
                config);
        // The Qimei arrives asynchronously through the listener, so init does not wait for it. It
        // is fetched and logged only in debuggable builds.
        if (AppRuntime.getInstance().isDebuggable()){
            beaconReport.getQimei(new IAsyncQimeiListener() {
                @Override
                public void onQimeiDispatch(Qimei qimei) {
                    Log.i("BeaconInitializer", "OldQimei: " + qimei.getQimeiOld() + ", newQimei: " + qimei.getQimeiNew());
                }
            });
        }

        // This is wall-clock time from entry to here. For example, a start of 1000 and a current
        // time of 1042 logs "init cost: 42 ms". The async Qimei callback is not included.
        long cost = System.currentTimeMillis() - start;
        Log.d(BeaconInitializer.class.getSimpleName(), "init cost: " + cost + " ms");
    }

    public static void setUserId(String uid) {
        BeaconReport.getInstance().setUserID(uid);
    }

    /**
     * prod is sent under env, alongside brand, hardware, API level and the qua string.
     */
    public static void setEnvironmentParams(String prod) {
        // 在上报公共参数中额外增加了env字段
        Map<String, String> params = new HashMap<>();
        params.put("env", prod);
        params.put("brand", android.os.Build.BRAND);
        params.put("hardware", android.os.Build.HARDWARE);
        params.put("api", "" + android.os.Build.VERSION.SDK_INT);
        params.put("qua", AppRuntime.getInstance().getQua2());

        BeaconReport.getInstance().setAdditionalParams(params);
    }
}

/*
 * Gathers device identifiers once, in the constructor, for BeaconInitializer to copy into the
 * Beacon config: IMEI-related values, Android ID, Wi-Fi MAC, BSSID, SSID, model and OAID. Each
 * loader writes into its own field, and every loader except loadModel catches Throwable. A missing
 * permission or API therefore leaves that field at its default instead of failing construction.
 * loadWifiInfo also fills mac through loadMacAddress, which reads sysfs files with the static
 * readFile helper.
 */
package calnoto.device;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;

import com.tencent.qmsp.sdk.base.IVendorCallback;
import com.tencent.qmsp.sdk.u.U;

import java.io.Closeable;
import java.io.FileInputStream;
import java.net.NetworkInterface;

public class DeviceInfo {

    /**
     * Fields without private are read directly by BeaconInitializer in the same package. All start
     * as empty strings, which is what a failed loader leaves behind.
     */
    String androidId = "";
    String imei = "";
    private String imeiSlot = "";
    private String subscriberId = "";
    private String meid = "";
    String model = "";
    String mac = "";
    String bssid = "";
    String ssid = "";
    String oaid = "";

    private final Context context;

    public DeviceInfo(Context context) {
        this.context = context;
        loadImei();
        loadAndroidId();
        loadWifiInfo();
        loadModel();
        loadOaid();
    }

    /**
     * Requests the OAID both ways. The sync result is assigned at once, and the callback may
     * overwrite oaid later. A value that arrives after BeaconInitializer has copied the field does
     * not reach the config.
     */
    private void loadOaid() {
        try {
            U.init_o(context, true, false);
            U.getOAID(new IVendorCallback() {
                @Override
                public void onResult(boolean isEnable, String aaid, String oaid) {
                    Log.d("BeaconDeviceInfo", String.format("getOAID: isEnable: %s, aaid: %s, oaid: %s", isEnable, aaid, oaid));
                    DeviceInfo.this.oaid = oaid;
                }
            });
            String oaid = U.getOAIDSync(context);
            this.oaid = oaid;
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    private void loadModel() {
        this.model = Build.MODEL;
    }

    /**
     * The ID is stored in lowercase. A null result keeps the empty default.
     */
    private void loadAndroidId() {
        //android_id
        try {
            String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            if (id != null) {
                androidId = id.toLowerCase();
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    /**
     * loadMacAddress catches its own failures, so BSSID and SSID are still read. Each is copied
     * only when non-null.
     */
    private void loadWifiInfo() {
        try {
            //BSSID, SSID, MAC
            loadMacAddress();
            WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
            if (wifiManager != null) {
                WifiInfo wifiInfo = wifiManager.getConnectionInfo();
                if (wifiInfo != null) {
                    if (wifiInfo.getBSSID() != null) {
                        this.bssid = wifiInfo.getBSSID();
                    }
                    if (wifiInfo.getSSID() != null) {
                        this.ssid = wifiInfo.getSSID();
                    }
                }
            }

        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    /**
     * Ignores a null argument and swallows anything that close throws.
     */
    public static void closeQuietly(Closeable closeable) {
        try {
            if (closeable != null) {
                closeable.close();
            }
        } catch (Throwable e) {
        }
    }

    /**
     * Sizes the buffer with available() and reads once, decoding as UTF-8. On any exception, or
     * when zero bytes are read, it returns the empty string. The result is never null, so callers
     * can trim() it directly.
     */
    public static String readFile(String filePath) {
        String fileString = "";
        FileInputStream inputStream = null;
        try {
            inputStream = new FileInputStream(filePath);
            byte[] data = new byte[inputStream.available()];
            int dataLen = inputStream.read(data);
            if (dataLen > 0) {
                fileString = new String(data, "UTF-8");
            }
        } catch (Exception exception) {
            Log.e("BeaconDeviceInfo", "Read file %s failed." + filePath);
        } finally {
            closeQuietly(inputStream);
        }
        return fileString;
    }

    /**
     * On API 23 and up, it tries two sysfs paths for wlan0 and keeps the first non-empty one,
     * lowercased. If both fail, it formats the wlan0 hardware address from NetworkInterface. Below
     * 23 it uses WifiInfo.getMacAddress.
     */
    private void loadMacAddress() {
        try {
            String macAddress = "";
            if (Build.VERSION.SDK_INT >= 23) {
                String[] mac_path = new String[]{"/sys/class/net/wlan0/address", "/sys/devices/virtual/net/wlan0/address"};
                for (String path : mac_path) {
                    macAddress = readFile(path).trim();
                    if (macAddress.length() > 0) {
                        macAddress = macAddress.toLowerCase();
                        break;
                    }
                }
                if (!TextUtils.isEmpty(macAddress)) {
                    mac = macAddress;
                } else {
                    // Returning early leaves mac at its empty default.
                    NetworkInterface networkInterface = NetworkInterface.getByName("wlan0");
                    if (networkInterface == null) {
                        return;
                    }
                    byte[] addr = networkInterface.getHardwareAddress();
                    if (addr == null || addr.length == 0) {
                        return;
                    }
                    // formatMacAddress gives upper-case hex, unlike the lowercased sysfs and
                    // WifiInfo paths.
                    mac = formatMacAddress(addr).toString();
                }
            } else {
                WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
                if (wifiManager != null) {
                    WifiInfo wifiInfo = wifiManager.getConnectionInfo();
                    if (wifiInfo != null && wifiInfo.getMacAddress() != null) {
                        macAddress = wifiInfo.getMacAddress();
                        mac = macAddress.toLowerCase();
                    }
                }
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    /**
     * Skipped entirely on API 29 and up, which leaves imei, imeiSlot, meid and subscriberId empty.
     */
    private void loadImei() {
        if (Build.VERSION.SDK_INT >= 29) {
            return;
        }
        try {
            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            if (telephonyManager != null) {
                String imeiStr = telephonyManager.getDeviceId();
                if (imeiStr != null) {
                    imei = imeiStr.toLowerCase();
                }

                // Below API 26, getImei(int) and getMeid are not called, and both fields copy the
                // already lowercased imei.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) { // < 26
                    imeiSlot = imei;
                    meid = imei;
                } else {
                    // Slot indices start at 0, so index 1 asks for the second SIM slot.
                    String imeiSlotStr = telephonyManager.getImei(1);
                    if (imeiSlotStr != null) {
                        imeiSlot = imeiSlotStr.toLowerCase();
                    }

                    String meidStr = telephonyManager.getMeid();
                    if (meidStr != null) {
                        meid = meidStr.toLowerCase();
                    }
                }
                String subscriberIdStr = telephonyManager.getSubscriberId();
                if (subscriberIdStr != null) {
                    subscriberId = subscriberIdStr.toLowerCase();
                }
            }
        } catch (Throwable t) {
            Log.i(DeviceInfo.class.getSimpleName(), "[DeviceInfo] initImei error!");
            t.printStackTrace();
        }
    }

    /**
     * Writes each byte as two upper-case hex digits plus a colon, then drops the trailing colon.
     * For example, bytes 0x0A and 0xFF give 0A:FF.
     */
    private StringBuilder formatMacAddress(byte[] hardwareAddress) {
        StringBuilder macAddress = new StringBuilder();
        for (byte b : hardwareAddress) {
            macAddress.append(String.format("%02X:", b));
        }
        // delete last ":"
        if (macAddress.length() > 0) {
            macAddress.deleteCharAt(macAddress.length() - 1);
        }
        return macAddress;
    }
}

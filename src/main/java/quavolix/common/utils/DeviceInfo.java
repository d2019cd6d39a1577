/*
 * Static helpers that report device facts such as build constants, a telephony device id, a local
 * IPv4 address and its MAC, a derived id, network codes, free storage and screen size. The device
 * id and derived id are computed once and cached in static fields. Screen reads refill one shared
 * DisplayMetrics on each call. Several lookups swallow failures and return a placeholder such as
 * "N/A", an empty string or a code.
 */
package quavolix.common.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.StatFs;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;

import java.io.File;
import java.io.FileFilter;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;
import java.util.UUID;
import java.util.regex.Pattern;

import quavolix.common.app.AppRuntime;

public class DeviceInfo {
	// 厂商名
	public static final String manufacturer = Build.MANUFACTURER;
	// 手机型号
	public static final String model = Build.MODEL;
	// 设备型号
	public static final String device = Build.DEVICE;

	// 系统发布版本
	public static final String release = Build.VERSION.RELEASE;
	// 手机SDK
	public static final String sdkVersionString = String
			.valueOf(Build.VERSION.SDK_INT);
	// 手机SDK
	public static final int sdkInt = Build.VERSION.SDK_INT;
	// 手机CPU
	public static final String cpuAbi = Build.CPU_ABI;
	public static final String cpuAbi2 = Build.CPU_ABI2;

	// ip4v的正则表达式
	private static final Pattern IPV4_PATTERN = Pattern
			.compile("^(([0-9]|[1-9][0-9]|1[0-9]{2}|2[0-4][0-9]|25[0-5])\\.){3}([0-9]|[1-9][0-9]|1[0-9]{2}|2[0-4][0-9]|25[0-5])$");

	/**
	 * Null means the value has not been computed yet.
	 */
	private static String cachedDeviceId = null;
	private static String cachedUniqueId = null;

	/**
	 * Double-checked locking runs the telephony lookup once. A missing service, an exception or an
	 * empty id all cache "N/A".
	 */
	public static String getDeviceId() {
		if (cachedDeviceId == null) {
			synchronized (DeviceInfo.class) {
				if (cachedDeviceId == null) {
					try {
						TelephonyManager tm = (TelephonyManager) AppRuntime
								.getAppContext().getSystemService(
										Context.TELEPHONY_SERVICE);
						if (tm != null) {
							cachedDeviceId = tm.getDeviceId();
						}
					} catch (Throwable e) {
					}
					if (StringUtils.isEmpty(cachedDeviceId)) {
						cachedDeviceId = "N/A";
					}
				}
			}
		}
		return cachedDeviceId;
	}

	/**
	 * Returns the first address, in enumeration order, that is not loopback and matches the IPv4
	 * pattern. Returns null if none matches or the interfaces cannot be listed.
	 */
	public static InetAddress getLocalIpAddress() {
		Enumeration<NetworkInterface> niEnum = null;
		try {
			niEnum = NetworkInterface.getNetworkInterfaces();
		} catch (SocketException e) {
			e.printStackTrace();
		}
		if (niEnum != null) {
			for (; niEnum.hasMoreElements();) {
				Enumeration<InetAddress> ipEnum = niEnum.nextElement()
						.getInetAddresses();
				if (ipEnum != null) {
					for (; ipEnum.hasMoreElements();) {
						InetAddress addr = ipEnum.nextElement();
						if (!addr.isLoopbackAddress()
								&& isIpv4(addr.getHostAddress())) {
							return addr;
						}
					}
				}
			}
		}
		return null;
	}

	public static boolean isIpv4(String ipAddress) {
		return IPV4_PATTERN.matcher(ipAddress).matches();
	}

	/**
	 * Any throwable on the way, such as no IPv4 address, no matching interface or no hardware
	 * address, ends in an empty string.
	 */
	public static String getMacAddress() {
		try {
			NetworkInterface ni = NetworkInterface
					.getByInetAddress(getLocalIpAddress());
			byte[] mac = ni.getHardwareAddress();

			String sMACAddress = "";
			StringBuffer sb = new StringBuffer();
			for (int i = 0; i < mac.length; i++) {
				if (i != 0) {
					sb.append(':');
				}
				// 字节转换为整数
				int temp = mac[i] & 0xff;
				// Single hex digits get a leading zero, so bytes 0x0A and 0xFF become "0A:FF"
				// after upper-casing.
				String str = Integer.toHexString(temp);
				if (str.length() == 1) {
					sb.append("0" + str);
				} else {
					sb.append(str);
				}
			}
			sMACAddress = sb.toString();
			return sMACAddress.toUpperCase();
		} catch (Throwable error) {
		}
		return "";
	}

	/**
	 * The high half of the UUID is the hash of the Android ID text and the low half is the hash of
	 * the MAC without colons. With hyphens removed this gives 32 hex digits. A failed lookup keeps
	 * "null", and a null Android ID also concatenates to "null".
	 */
	public static String getUniqueId() {
		if (cachedUniqueId != null)
			return cachedUniqueId;
		String mac = getMacAddress();
		if (StringUtils.isEmpty(mac)) {
			mac = "";
		}
		String androidId = "null";
		try {
			androidId = ""
					+ Settings.Secure.getString(AppRuntime
							.getAppContext().getContentResolver(),
							Settings.Secure.ANDROID_ID);
		} catch (Throwable e) {
		}
		UUID deviceUuid = new UUID(androidId.hashCode(), mac.replace(":", "")
				.hashCode());
		// UUID text is never empty, so this branch always caches the value.
		if (!StringUtils.isEmpty(deviceUuid.toString())) {
			cachedUniqueId = deviceUuid.toString().replace("-", "");
		}
		return cachedUniqueId;
	}

	// 1000: not connected, 1010: error or other type, 1020: mobile, 1030: wifi
	public static int getNetworkType(Context context) {
		NetworkInfo activeNetInfo;
		try {
			ConnectivityManager connectivity = (ConnectivityManager) context
					.getSystemService(Context.CONNECTIVITY_SERVICE);

			activeNetInfo = connectivity.getActiveNetworkInfo();

			if (activeNetInfo == null || !activeNetInfo.isConnected()) {
				return 1000;
			}
		} catch (Exception e) {
			return 1010;
		}

		try {
			int nType = activeNetInfo.getType();
			if (nType == ConnectivityManager.TYPE_WIFI) {
				return 1030;
			}
			if (nType == ConnectivityManager.TYPE_MOBILE) {
				return 1020;
			}
		} catch (Exception e) {
		}
		return 1010;
	}

	/**
	 * Only code 1000 counts as unavailable, so the error code 1010 still returns true.
	 */
	public static boolean isNetworkAvailable() {
		return getNetworkType(AppRuntime.getAppContext()) != 1000;
	}

	public static boolean isWifi() {
		return getNetworkType(AppRuntime.getAppContext()) == 1030;
	}

	public static long getAvailableSize(String path) {
		StatFs statFs = new StatFs(path);
		// Each ternary mixes long and int, so the product is computed in long; 4096-byte blocks
		// times 1000 free blocks gives 4096000 bytes.
		return (android.os.Build.VERSION.SDK_INT >= 18 ? statFs
				.getBlockSizeLong() : statFs.getBlockSize())
				* (android.os.Build.VERSION.SDK_INT >= 18 ? statFs
						.getAvailableBlocksLong() : statFs
						.getAvailableBlocks());
	}

	public static long getAvailableSize(File file) {
		return getAvailableSize(file.getPath());
	}

	private static DisplayMetrics displayMetrics;

	/**
	 * Refills one shared DisplayMetrics on every call, so width and height follow the current
	 * display.
	 */
	private synchronized static void updateDisplayMetrics() {
		if (displayMetrics == null) {
			displayMetrics = new DisplayMetrics();
		}
		AppRuntime.getInstance().getWindowManager().getDefaultDisplay()
				.getMetrics(displayMetrics);
	}

	public static int getScreenWidth() {
		updateDisplayMetrics();
		return displayMetrics.widthPixels;
	}

	public static int getScreenHeight() {
		updateDisplayMetrics();
		return displayMetrics.heightPixels;
	}

	/**
	 * Accepts "cpu" followed only by digits, such as "cpu0" or "cpu12", and also the bare name
	 * "cpu". Rejects names like "cpufreq".
	 */
	private static final FileFilter CPU_FILTER = new FileFilter() {
		@Override
		public boolean accept(File pathname) {
			String path = pathname.getName();
			if (path.startsWith("cpu")) {
				for (int i = 3; i < path.length(); i++) {
					if (!Character.isDigit(path.charAt(i))) {
						return false;
					}
				}
				return true;
			}
			return false;
		}
	};
}

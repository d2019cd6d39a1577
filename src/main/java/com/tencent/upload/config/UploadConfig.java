/*
 * Static facade over the installed UploadEnvProvider plus fixed route settings. The
 * provider-backed getters fetch the provider from UploadEnvironment on every call and fall back to
 * 0, an empty string, null or a default port list before init. Other methods pick a server address
 * per route type and map network and carrier state to small integer categories.
 */
package com.tencent.upload.config;

import com.tencent.base.os.info.ServiceProvider;
import com.tencent.base.os.info.d;
import com.tencent.base.os.info.f;
import com.tencent.upload.api.UploadEnvProvider;

import java.util.HashMap;

public final class UploadConfig {
	private static final int[] VIDEO_HEIGHTS= new int[]{1440,1200,700};
	
	public static final HashMap<String, Integer> routeCounts = new HashMap<String, Integer>();
	
	public final static long getUserId() {
		UploadEnvProvider envProvider = UploadEnvironment.getEnvProvider();
		return envProvider != null ? envProvider.getUserId() : 0l;
	}
	
	public final static String getSessionId(){
		UploadEnvProvider envProvider = UploadEnvironment.getEnvProvider();
		return envProvider != null ? envProvider.getSessionId() : "";
	}
	
	public final static String getServerDomain() {
		UploadEnvProvider envProvider = UploadEnvironment.getEnvProvider();
		return envProvider != null ? envProvider.getServerDomain() : "";
	}
	
	public final static boolean isTestEnv() {
		UploadEnvProvider envProvider = UploadEnvironment.getEnvProvider();
		return envProvider != null ? envProvider.isTestEnv() : false;
	}
	
	public final static String getPortList() {
		UploadEnvProvider env = UploadEnvironment.getEnvProvider();
		// A null provider and a null list both fall back to the same comma-separated four-port
		// default.
		if (env == null)
			return "80,443,8080,14000";
		String list = env.getPortList();
		return list != null ? list : "80,443,8080,14000";
	}
	
	/**
	 * Returns "host,port". Types 5 to 8 keep the base address and change only the port, so 7 gives
	 * port 443 and 5 keeps 80. Unknown types take the default branch's address and port.
	 */
	public static final String getUploadServer(int type) {
		String ip = "203.0.113.10";
		int port = 80;
		switch(type){
		case 8:
			port = 14000;
			break;
		case 6:
			port = 8080;
			break;
		case 7:
			port = 443;
			break;
		case 5:
			break;
		case 4:
			// For this user-defined route, a missing provider yields an empty host and port 0,
			// giving ",0".
			ip = getUploadHost();
			port = getUploadPort();
			UploadLog.logInfo("Configuration", "set userdefined upload env."+
					"   ip = " +ip+ " port = "+port);
			break;
		case 3:
			ip = "203.0.113.20";
			port = 80;
			break;
		case 2:
			ip="staging-media-host.example";
			break;
		default:
			ip = "203.0.113.30";
			port = 19995;
			break;
		}
		String server = ip+","+port;
		return server;
	}


	public static final String getBackupRoute(int type) {
		// Only types 0 and 1 are accepted, yet the type changes only the log line, not the
		// returned route.
		if(type<0||type>1){
			return null;
		}
		
		UploadEnvProvider envProvider = UploadEnvironment.getEnvProvider();
		if (envProvider == null)
			return null;
		String route = envProvider.getBackupRoute();
		UploadLog.logInfo("Configuration", "getBackupRoute:"+type+" " +
				"currentOperatorCategory:"+getCarrierType()+"; "+route);
		return route;
	}
	
	public final static class OperatorCategory
	{
		/**
		 * Maps the three named providers to the same categories getOperatorType derives from raw
		 * codes, and anything else to 0.
		 */
		public static int fromServiceProvider(ServiceProvider provider)
		{
			switch(provider) {
			case CHINA_MOBILE:
				return 1;
			case CHINA_TELECOM:
				return 3;
			case CHINA_UNICOM:
				return 2;
			default:
				return 0;
			}
		}
	}
	
	public static int getNetworkGeneration() {
		// With no current network info the result is 0; the three listed types map to 1, 2 and 3,
		// and every other type maps to 0.
		f network = d.n();
		if (network == null)
			return 0;
		switch (network.c()) {
		case WIFI:
			return 1;
		case MOBILE_3G:
			return 2;
		case MOBILE_2G:
			return 3;
		default:
			return 0;
		}
	}
	
	public final static String getNetworkName() {
		return d.e().getName();
	}
	
	public final static int getCarrierType() {
		// If d.i() holds, the category comes from the provider of d.b(); otherwise, if d.j()
		// holds, it comes from the env operator code; else the result is 0.
		if (d.i()) {
			return OperatorCategory.fromServiceProvider(d.b().getProvider());
		} else if(d.j()) {
			return getOperatorType();
		}
		return 0;
	}
	
	public final static int getOperatorType() {
		UploadEnvProvider envProvider = UploadEnvironment.getEnvProvider();
		if (envProvider == null)
			return 0;
		// Raw operator codes 3, 5 and 8 become categories 3, 2 and 1; any other code, or a missing
		// provider, gives 0.
		int code = envProvider.getOperatorCode();
		switch (code) {
		case 3:
			return 3; // telecom
		case 5:
			return 2; // unicom
		case 8:
			return 1; // mobile
		default:
			return 0;
		}
	}
	
	public final static int getRetryLimit() {
		UploadEnvProvider envProvider = UploadEnvironment.getEnvProvider();
		return envProvider != null ? envProvider.getRetryLimit() : 0;
	}
	public final static String getUploadHost() {
		UploadEnvProvider envProvider = UploadEnvironment.getEnvProvider();
		return envProvider != null ? envProvider.getUploadHost() : "";
	}
	public final static int getUploadPort() {
		UploadEnvProvider envProvider = UploadEnvironment.getEnvProvider();
		return envProvider != null ? envProvider.getUploadPort() : 0;
	}
	
	public final static String getConfigValue(String section, String key)
	{
		UploadEnvProvider envProvider = UploadEnvironment.getEnvProvider();
		return envProvider != null ? envProvider.getConfigValue(section, key) : null;
	}
	public final static com.tencent.wns.client.a getWnsClient()
	{
		UploadEnvProvider envProvider = UploadEnvironment.getEnvProvider();
		return envProvider != null ? envProvider.getWnsClient() : null;
	}
	
	public final static int getIntConfig(String key)
	{
		UploadEnvProvider envProvider = UploadEnvironment.getEnvProvider();
		// The cast truncates toward zero, so 2.9 becomes 2 and -1.5 becomes -1.
		return envProvider != null ? (int)envProvider.getFloatConfig(key) : 0;
	}
	
	public static final String getUploadDomain(int type)
	{
		// Both accepted types return the same host, and any other type yields null.
		if (type < 0 || type > 1) return null;
		if (type == 0) {
			return "media-host.example";
		} else if (type == 1) {
			return "media-host.example";
		}
		return null;
	}
	
}

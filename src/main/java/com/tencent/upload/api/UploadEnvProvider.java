/*
 * Host-supplied source of the upload component's environment: user and session identity, server,
 * host and port settings, operator code, retry limit, keyed config values and image scaling.
 * UploadConfig reads these values through the provider stored in UploadEnvironment and uses fixed
 * fallbacks when no provider is installed.
 */
package com.tencent.upload.api;

public interface UploadEnvProvider {

	public long getUserId();
	public String getSessionId();

	public String getServerDomain();
	public boolean isTestEnv();
	public int getUploadPort();
	/**
	 * UploadConfig.getIntConfig casts this float to an int, dropping any fraction.
	 */
	public float getFloatConfig(String key);
	public String getBackupRoute();
	
	public String getPortList();
	public String getUploadHost();
	public int getOperatorCode();
	public int getRetryLimit();
	
	public String getConfigValue(String section, String key);
	public com.tencent.wns.client.a getWnsClient();
	
	// 图片处理
	public ImageSize scaleImage(ImageSize size, int maxPixel, UploadTask task);
	
	/** 图片大小 */
	public class ImageSize {
		public int width;
		public int height;
		public int quality;
		public ImageSize(int width, int height, int quality) {
			this.width = width;
			this.height = height;
			this.quality  = quality;
		}
		@Override
		public String toString() { return "[width=" + width + ", height=" + height + ", quality=" + quality + "]"; }
	}
}

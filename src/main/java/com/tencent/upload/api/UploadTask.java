/*
 * Base class for one upload job. Public mutable fields carry the payload, file and resume data,
 * request and response bytes, and status. Subclasses supply validity, priority, status codes,
 * listener wiring and the data source. canUseQnu combines forceMode, the status codes and a config
 * switch into one boolean.
 */
package com.tencent.upload.api;

import com.tencent.Playlist;
import com.tencent.upload.config.UploadConfig;

import java.util.Map;

public abstract class UploadTask {

	public interface UploadTaskListener {
	}
	
	public byte[] payload;
	public String fileKey;
	public int uploadType;
	public String uploadUrl;
	
	public volatile UploadTaskListener listener = null;
	
	public String sessionKey = null;
	public UploadReporter reporter = null;

	public long startTime = 0;
	public String filePath = null;
	
	public int retryCount = 0;
	/**
	 * Filled once per instance at construction from Playlist.getInstance().
	 */
	public String deviceInfo = Playlist.getInstance().getDeviceInfo();
	public byte[] signature = null;
	
	public boolean allowResume = true;
	public String fileMd5 = null;
	public long offset = 0;
	public String uploadKey = null;

	public int errorCode = 0;
	public int statusCode = 0;
	public byte[] requestBody = null;
	public byte[] responseBody = null;
	public long totalBytes = 0;
	
	public boolean cancelled = false;
	public boolean finished = false;
	public int forceMode = 0;
	
	public String serverHost = null;
	
	public Map<String, String> extraParams = null;

	/**
	 * Any nonzero forceMode returns true at once, and so does running code 1 with start code 302,
	 * before the config is read. Otherwise an EnableQnuUpload value of 0 returns false, and an
	 * unparsable value is ignored. After that the result is true only for running codes 0 to 3
	 * paired with start code 101, 103, 201 or 202. For example, running 2 and start 201 with no
	 * config gives true, while the same codes with config "0" give false.
	 */
	public boolean canUseQnu() {
		if (forceMode != 0)
			return true;
		UploadStatusCodes status = getStatus();
		int code = status.getRunningCode();
		int retry = status.getStartCode();
		if (code == 1 && retry == 302) {
			return true;
		}
		String value = UploadConfig.getConfigValue("PhotoUpload", "EnableQnuUpload");
		if (!(value == null || value.length() == 0)) {
			try {
				if (Integer.parseInt(value) == 0)
					return false;
			} catch (Exception e) {}
		}
		if (!(code == 0 || code == 1 || code == 2 || code == 3))
			return false;
		if (retry == 101 || retry == 103 || retry == 201 || retry == 202)
			return true;
		return false;
	}
	
	public abstract boolean isValid();
	public abstract void setListener(UploadManager2.UploadManagerListener listener);
	public abstract UploadTaskSource createDataSource(boolean useQnu);
	public abstract UploadStatusCodes getStatus();
	public abstract int getPriority();
	
	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		UploadTask other = (UploadTask) obj;
		if (uploadType != other.uploadType)
			return false;
		return true;
	}

	@Override
	public int hashCode() {
		return 31 * getClass().hashCode() + uploadType;
	}
}

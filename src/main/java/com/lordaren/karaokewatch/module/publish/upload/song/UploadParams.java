/*
 * Holds every input for one song upload as public fields. The constructor sets strings to empty,
 * numbers to zero, status to -1 and extMap to an empty map. sessionKey stays null until a file
 * path is supplied.
 */
package com.lordaren.karaokewatch.module.publish.upload.song;

import java.util.HashMap;
import java.util.Map;

public class UploadParams {
    /**
     * Chooses the codes TaskStatusCodes reports; the default 0 maps to start code 101.
     */
    public int type = 0;

    public long activityId;
    public String city;
    public String clientKey;
    public String content;
    public String cover;
    public Map<String, byte[]> extMap;
    public String imei;
    public boolean segment;
    /**
     * Path of the audio file. It also serves as the task's session key and must be non-null for
     * UploadCallback to submit anything.
     */
    public String sessionKey;
    public int songFormat;
    public String songMid;
    public boolean anonymous;
    public double latitude;
    public double longitude;
    public String poiId;
    public String poiName;
    /**
     * When numeric, parsed as a long into the task's offset.
     */
    public String uid;
    public String uploadId;
    public String userIp;
    public int score;
    public int segmentStart;
    public int segmentStop;
    public int sentenceCount;

    public int status;
    public boolean cancelled;
    public long totalBytes;

    public String requestBody;
    public String responseBody;

    public boolean isResumable;
    public boolean isCompressed;
    public boolean isShared;
    public String channel;

    public UploadParams() {
        clientKey = "";
        songMid = "";
        songFormat = 0;
        score = 0;
        content = "";
        anonymous = false;
        latitude = 0.0d;
        longitude = 0.0d;
        poiId = "";
        poiName = "";
        city = "";
        userIp = "";
        sentenceCount = 0;
        segmentStart = 0;
        segmentStop = 0;
        segment = false;
        activityId = 0;
        extMap = new HashMap();
        status = -1;
        totalBytes = 0;
        cancelled = false;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    /**
     * A null value is ignored. Otherwise the string's bytes, in the default charset, go into
     * extMap under "is_private" and are sent as the control request's mapExt.
     */
    public void setPrivate(String is_private) {
        if (is_private != null) {
            this.extMap.put("is_private", is_private.getBytes());
        }
    }
}

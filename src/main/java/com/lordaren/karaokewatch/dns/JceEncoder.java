package com.lordaren.karaokewatch.dns;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.lordaren.lib_log.LogManager;

/**
 * jce encoder and decoder
 *
 */
public class JceEncoder {

    /**
     * new instance of cls
     * @param cls, the instance class
     * @param data, jce data
     * @param <T> T extends JceStruct
     * @return a new instance, or null if parse failed
     */
    public static <T extends JceStruct> T decodeNew(Class<T> cls, byte[] data) {
        // Empty input returns null before any instance is created.
        if (data == null || data.length == 0) {
            return null;
        }
        T result = null;
        try {
            // newInstance needs an accessible no-arg constructor. A failure there, or in parsing,
            // is logged and gives null.
            result = decode(cls.newInstance(), data);
        } catch (Exception e) {
            LogManager.warn("JceEncoder", e);
        }
        return result;
    }

    /**
     * decode
     * @param request, the jce request.
     * @param data, jce data
     * @return return null if parse failed
     */
    public static <T extends JceStruct> T decode(T request, byte[] data) {
        if (data == null || data.length == 0) {
            return null;
        }
        T obj = null;
        try {
            JceInputStream decoder = new JceInputStream(data);
            decoder.setServerEncoding("utf8");
            // Fields are read into the passed object, so a failed parse can leave it partly filled
            // even though null is returned.
            request.readFrom(decoder);
            obj = request;
        } catch (Exception e) {
            LogManager.warn("JceEncoder", e);
        }
        return obj;
    }

    public static byte[] encode(JceStruct request) {
        JceOutputStream encoder = new JceOutputStream();
        // Uses the same utf8 server encoding as decode, so strings round-trip.
        encoder.setServerEncoding("utf8");
        request.writeTo(encoder);
        return encoder.toByteArray();
    }
}

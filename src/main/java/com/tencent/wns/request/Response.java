/*
 * Result of one request as filled in by Request.decode: the result code, an optional message and
 * the decoded struct, or the unparsed reply bytes in raw mode.
 */
package com.tencent.wns.request;

import com.qq.taf.jce.JceStruct;

public class Response {
    /**
     * The retCode passed to decode, or -604 when parsing failed.
     */
    private int resultCode;
    private String message;
    /**
     * The packet object from decode, set only outside raw mode.
     */
    private Object result;
    private JceStruct jceStruct;
    private boolean fromCache;
    private boolean needToDecode;
    /**
     * Unparsed reply bytes, set only when the request carried preset raw data.
     */
    private byte[] rawData;

    public int getResultCode() {
        return resultCode;
    }

    public void setResultCode(int resultCode) {
        this.resultCode = resultCode;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setResult(Object result) {
        this.result = result;
    }

    public JceStruct getJceStruct() {
        return jceStruct;
    }

    public void setJceStruct(JceStruct jceStruct) {
        this.jceStruct = jceStruct;
    }

    public void setFromCache(boolean fromCache) {
        this.fromCache = fromCache;
    }

    public void setNeedToDecode(boolean needToDecode) {
        this.needToDecode = needToDecode;
    }

    public void setRawData(byte[] rawData) {
        this.rawData = rawData;
    }
}

/*
 * Builder for an upload request. Setters either keep values locally or write straight into one
 * UploadRequest created with argument 3, and build copies the stored name, tags and properties
 * into that same object. Every build returns and mutates that one UploadRequest, so later setter
 * calls also change requests already returned.
 */
package com.tencent.mtt.log.api;

import com.tencent.mtt.log.internal.request.UploadRequest;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LogRequest {
    protected final UploadRequest config = new UploadRequest(3);
    String name;
    protected List tags;
    private int mode = 7;
    private int level = 1;
    private Map properties;

    public UploadRequest build() {
        return this.buildWith(this.properties, this.name, this.tags);
    }

    /**
     * A non-null params map is changed in place: each of the four keys is read through
     * UploadRequest.getParam and written back.
     */
    public UploadRequest buildWith(Map params, String name, List tags) {
        if (params == null) {
            params = new HashMap();
        }

        String ftName = UploadRequest.getParam(params, "ft_name");
        String module = UploadRequest.getParam(params, "module");
        String code = UploadRequest.getParam(params, "code");
        String codeType = UploadRequest.getParam(params, "code_type");
        params.put("ft_name", ftName);
        params.put("module", module);
        params.put("code", code);
        params.put("code_type", codeType);
        this.config.params = params;
        this.config.setName(name);
        this.config.setTags(tags);
        return this.config;
    }

    public void setMode(int mode) {
        this.mode = mode;
        this.config.mode = mode;
        // Only mode 3 turns encryption on; for example setMode(7) or setMode(5) both leave encrypt
        // false.
        this.config.encrypt = mode == 3;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setTags(List tags) {
        this.tags = tags;
    }

    /**
     * Inverse pairing of setMode: true gives mode 3 and false gives mode 7.
     */
    public void setEncrypt(boolean encrypt) {
        int newMode;
        if (encrypt) {
            newMode = 3;
        } else {
            newMode = 7;
        }

        this.mode = newMode;
        this.config.mode = this.mode;
        this.config.encrypt = encrypt;
    }

    /**
     * A null or empty array leaves the previous tagList in place; otherwise tagList becomes a
     * fixed-size list view of the array.
     */
    public void setTagArray(String[] tagArray) {
        if (tagArray != null && tagArray.length != 0) {
            this.config.tagList = Arrays.asList(tagArray);
        }
    }

    public void setForceUpload(boolean forceUpload) {
        this.config.forceUpload = forceUpload;
    }
}

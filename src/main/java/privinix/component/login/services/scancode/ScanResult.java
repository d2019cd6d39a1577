/*
 * Collects the outcome of a scan from cookie-style name/value pairs. openType chooses which fields
 * make the result valid: 1 needs scanCode, 0 needs openId and openKey.
 */
package privinix.component.login.services.scancode;

import android.text.TextUtils;

import okhttp3.Cookie;

public final class ScanResult {
    private privinix.component.login.services.scancode.model.ScanChainState scanCodeInfo;
    public String scanType;
    public String scanCode;
    /**
     * Starts at -1, which is neither QQ (0) nor WeChat (1), so isValid() is false until an
     * opentype value arrives.
     */
    public int openType = 0xffffffff;
    public String openKey;
    public String openId;


    public void setScanCodeInfo(privinix.component.login.services.scancode.model.ScanChainState scanCodeInfo) {
        this.scanCodeInfo = scanCodeInfo;
    }

    /**
     * Names are matched case-insensitively, and each pair sets at most one field. A non-numeric
     * opentype value makes Integer.parseInt throw NumberFormatException.
     */
    public void applyHeader(Cookie header) {
        if (header == null) {
            return;
        }
        String key = header.name();
        if (TextUtils.isEmpty(key)) {
            return;
        }
        if ("opentype".equalsIgnoreCase(key)) {
            openType = Integer.parseInt(header.value());
        }
        if ("scan_type".equalsIgnoreCase(key)) {
            scanType = header.value();
        }

        if ("scan_code".equalsIgnoreCase(key)) {
            scanCode = header.value();
        }

        if ("openkey".equalsIgnoreCase(key)) {
            openKey = header.value();
        }

        if ("openid".equalsIgnoreCase(key)) {
            openId = header.value();
        }
    }

    @Override
    public String toString() {
        if (openType == 1) {
            return "WeChat -> " + scanCode;
        } else if (openType == 0) {
            return "QQ -> [openId = "
                    + openId
                    + ",openKey = "
                    + openKey + "]";
        } else {
            return "not accept any scan type";
        }
    }

    /**
     * Example: openType 0 with openId "a" and an empty openKey is invalid. openType 1 with any
     * non-empty scanCode is valid.
     */
    public boolean isValid() {
        if (openType == 1) {
            return !TextUtils.isEmpty(scanCode);
        } else if (openType == 0) {
            return !(TextUtils.isEmpty(openId) || TextUtils.isEmpty(openKey));
        } else {
            return false;
        }
    }
}

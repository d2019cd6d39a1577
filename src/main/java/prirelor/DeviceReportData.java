/*
 * Carries thirteen device and client strings as a JceStruct, each bound to a fixed index from 0
 * (imei) to 12 (aaid). writeTo walks the fields in ascending index order and passes only the
 * non-null ones. readFrom assigns every field from the call made with its matching index and
 * false. The indices in the two methods must stay paired field by field, or a value lands in the
 * wrong field.
 */
package prirelor;

import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.d;
import com.qq.taf.jce.e;

public final class DeviceReportData extends JceStruct {
    /**
     * Each field starts as the empty string, which is not null. A freshly built object therefore
     * has all thirteen values passed by writeTo until a caller sets a field to null.
     */
    public String imei = "";
    public String mnc = "";
    public String networkType = "";
    public String appVersion = "";
    public String osVersion = "";
    public String platform = "";
    public String channelId = "";
    public String loginSource = "";
    public String qimei = "";
    public String udid = "";
    public String oaid = "";
    public String vaid = "";
    public String aaid = "";

    public DeviceReportData() {
    }

    /**
     * Each field is copied to a local, checked against null and passed with its index. Example: if
     * only mnc and vaid are set to null, indices 1 and 11 are skipped and the other eleven are
     * passed in order 0, 2–10, 12.
     */
    @Override
    public void writeTo(e jceOutputStream) {
        String imei = this.imei;
        if (imei != null) {
            jceOutputStream.a(imei, 0);
        }
        String mnc = this.mnc;
        if (mnc != null) {
            jceOutputStream.a(mnc, 1);
        }
        String networkType = this.networkType;
        if (networkType != null) {
            jceOutputStream.a(networkType, 2);
        }
        String appVersion = this.appVersion;
        if (appVersion != null) {
            jceOutputStream.a(appVersion, 3);
        }
        String osVersion = this.osVersion;
        if (osVersion != null) {
            jceOutputStream.a(osVersion, 4);
        }
        String platform = this.platform;
        if (platform != null) {
            jceOutputStream.a(platform, 5);
        }
        String channelId = this.channelId;
        if (channelId != null) {
            jceOutputStream.a(channelId, 6);
        }
        String loginSource = this.loginSource;
        if (loginSource != null) {
            jceOutputStream.a(loginSource, 7);
        }
        String qimei = this.qimei;
        if (qimei != null) {
            jceOutputStream.a(qimei, 8);
        }
        String udid = this.udid;
        if (udid != null) {
            jceOutputStream.a(udid, 9);
        }
        String oaid = this.oaid;
        if (oaid != null) {
            jceOutputStream.a(oaid, 10);
        }
        String vaid = this.vaid;
        if (vaid != null) {
            jceOutputStream.a(vaid, 11);
        }
        String aaid = this.aaid;
        if (aaid != null) {
            jceOutputStream.a(aaid, 12);
        }
    }

    /**
     * The string reads take no current value, so each field is simply overwritten with whatever
     * the call returns for its index, including when nothing came back for it.
     */
    @Override
    public void readFrom(d jceInputStream) {
        this.imei = jceInputStream.a(0, false);
        this.mnc = jceInputStream.a(1, false);
        this.networkType = jceInputStream.a(2, false);
        this.appVersion = jceInputStream.a(3, false);
        this.osVersion = jceInputStream.a(4, false);
        this.platform = jceInputStream.a(5, false);
        this.channelId = jceInputStream.a(6, false);
        this.loginSource = jceInputStream.a(7, false);
        this.qimei = jceInputStream.a(8, false);
        this.udid = jceInputStream.a(9, false);
        this.oaid = jceInputStream.a(10, false);
        this.vaid = jceInputStream.a(11, false);
        this.aaid = jceInputStream.a(12, false);
    }
}

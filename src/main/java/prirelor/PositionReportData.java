/*
 * Carries eleven page and launch trace strings as a JceStruct at indices 0 (keyInitial) to 10
 * (schemaStr). writeTo passes each field in index order only when it is non-null. readFrom assigns
 * all eleven from the calls made with the same indices and false, overwriting the empty-string
 * defaults with whatever each call returns.
 */
package prirelor;

import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.d;
import com.qq.taf.jce.e;

public final class PositionReportData extends JceStruct {
    /**
     * All fields default to the empty string, so unless one is set to null, writeTo passes all
     * eleven. launchSource and secLaunchSource use indices 8 and 9.
     */
    public String keyInitial = "";
    public String keyMain = "";
    public String actId = "";
    public String fromPage = "";
    public String traceNormal = "";
    public String traceMoney = "";
    public String launchId = "";
    public String secLaunchId = "";
    public String launchSource = "";
    public String secLaunchSource = "";
    public String schemaStr = "";

    public PositionReportData() {
    }

    /**
     * Each string is read into a local once, null-tested and passed with its index. Example:
     * setting only schemaStr to null drops index 10 and keeps indices 0–9.
     */
    @Override
    public void writeTo(e jceOutputStream) {
        String keyInitial = this.keyInitial;
        if (keyInitial != null) {
            jceOutputStream.a(keyInitial, 0);
        }
        String keyMain = this.keyMain;
        if (keyMain != null) {
            jceOutputStream.a(keyMain, 1);
        }
        String actId = this.actId;
        if (actId != null) {
            jceOutputStream.a(actId, 2);
        }
        String fromPage = this.fromPage;
        if (fromPage != null) {
            jceOutputStream.a(fromPage, 3);
        }
        String traceNormal = this.traceNormal;
        if (traceNormal != null) {
            jceOutputStream.a(traceNormal, 4);
        }
        String traceMoney = this.traceMoney;
        if (traceMoney != null) {
            jceOutputStream.a(traceMoney, 5);
        }
        String launchId = this.launchId;
        if (launchId != null) {
            jceOutputStream.a(launchId, 6);
        }
        String secLaunchId = this.secLaunchId;
        if (secLaunchId != null) {
            jceOutputStream.a(secLaunchId, 7);
        }
        String launchSource = this.launchSource;
        if (launchSource != null) {
            jceOutputStream.a(launchSource, 8);
        }
        String secLaunchSource = this.secLaunchSource;
        if (secLaunchSource != null) {
            jceOutputStream.a(secLaunchSource, 9);
        }
        String schemaStr = this.schemaStr;
        if (schemaStr != null) {
            jceOutputStream.a(schemaStr, 10);
        }
    }

    /**
     * Only the index and false are passed, with no current value. Each field takes the call's
     * result directly, so the indices must mirror writeTo one for one.
     */
    @Override
    public void readFrom(d jceInputStream) {
        this.keyInitial = jceInputStream.a(0, false);
        this.keyMain = jceInputStream.a(1, false);
        this.actId = jceInputStream.a(2, false);
        this.fromPage = jceInputStream.a(3, false);
        this.traceNormal = jceInputStream.a(4, false);
        this.traceMoney = jceInputStream.a(5, false);
        this.launchId = jceInputStream.a(6, false);
        this.secLaunchId = jceInputStream.a(7, false);
        this.launchSource = jceInputStream.a(8, false);
        this.secLaunchSource = jceInputStream.a(9, false);
        this.schemaStr = jceInputStream.a(10, false);
    }
}

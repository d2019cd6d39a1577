/*
 * Carries login and launch event fields as a JceStruct at indices 0 to 11, with strings and longs
 * interleaved. writeTo passes them in index order, skipping null strings but always passing longs.
 * readFrom fills each field from the call made with the same index and false.
 */
package prirelor;

import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.d;
import com.qq.taf.jce.e;

public final class LoginReportData extends JceStruct {
    public String tableId = "";
    public String toUin = "";
    /**
     * Numeric fields default to 0, and that value is what a read call receives as the current
     * value before the field is overwritten.
     */
    public long actionType = 0;
    public long subActionType = 0;
    public long loginTimes = 0;
    public String cmd = "";
    public long result = 0;
    public String appAnalysis = "";
    public String fromTag = "";
    public String launchSource = "";
    public long uidType = 0;
    public long relatedUid = 0;

    public LoginReportData() {
    }

    /**
     * Strings and longs alternate across indices 0–11. For example, cmd at 5 sits between
     * loginTimes at 4 and result at 6, so inserting a field here shifts the index order.
     */
    @Override
    public void writeTo(e jceOutputStream) {
        String tableId = this.tableId;
        if (tableId != null) {
            jceOutputStream.a(tableId, 0);
        }
        String toUin = this.toUin;
        if (toUin != null) {
            jceOutputStream.a(toUin, 1);
        }
        // These three longs (indices 2–4) are passed with no check, even when they are 0.
        jceOutputStream.a(this.actionType, 2);
        jceOutputStream.a(this.subActionType, 3);
        jceOutputStream.a(this.loginTimes, 4);
        String cmd = this.cmd;
        if (cmd != null) {
            jceOutputStream.a(cmd, 5);
        }
        jceOutputStream.a(this.result, 6);
        String appAnalysis = this.appAnalysis;
        if (appAnalysis != null) {
            jceOutputStream.a(appAnalysis, 7);
        }
        String fromTag = this.fromTag;
        if (fromTag != null) {
            jceOutputStream.a(fromTag, 8);
        }
        String launchSource = this.launchSource;
        if (launchSource != null) {
            jceOutputStream.a(launchSource, 9);
        }
        jceOutputStream.a(this.uidType, 10);
        jceOutputStream.a(this.relatedUid, 11);
    }

    /**
     * For the longs, the read passes the field's current value; for the strings, it passes only
     * the index.
     */
    @Override
    public void readFrom(d jceInputStream) {
        this.tableId = jceInputStream.a(0, false);
        this.toUin = jceInputStream.a(1, false);
        this.actionType = jceInputStream.a(this.actionType, 2, false);
        this.subActionType = jceInputStream.a(this.subActionType, 3, false);
        this.loginTimes = jceInputStream.a(this.loginTimes, 4, false);
        this.cmd = jceInputStream.a(5, false);
        this.result = jceInputStream.a(this.result, 6, false);
        this.appAnalysis = jceInputStream.a(7, false);
        this.fromTag = jceInputStream.a(8, false);
        this.launchSource = jceInputStream.a(9, false);
        this.uidType = jceInputStream.a(this.uidType, 10, false);
        this.relatedUid = jceInputStream.a(this.relatedUid, 11, false);
    }
}

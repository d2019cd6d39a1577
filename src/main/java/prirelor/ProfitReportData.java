/*
 * Carries payment-related report values as a JceStruct at indices 0 to 15. The first eleven fields
 * (0–10) are strings passed only when non-null; the last five (11–15) are numbers passed
 * unconditionally. readFrom fills each field from the call made with the same index and false,
 * handing the current value in for the numeric ones.
 */
package prirelor;

import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.d;
import com.qq.taf.jce.e;

public final class ProfitReportData extends JceStruct {
    public String balance = "";
    public String flower = "";
    public String aid = "";
    public String expoId = "";
    public String posId = "";
    public String rightId = "";
    public String actSource = "";
    public String topSourceEco = "";
    public String topSourceKb = "";
    public String topSourceVip = "";
    public String giftId = "";
    /**
     * kbPrice, quantity and kbTotal are longs, while rmbPrice and rmbTotal are doubles. Java
     * therefore picks the double overload of each call for indices 12 and 15 and the long overload
     * for 11, 13 and 14.
     */
    public long kbPrice = 0;
    public double rmbPrice = 0;
    public long quantity = 0;
    public long kbTotal = 0;
    public double rmbTotal = 0;

    public ProfitReportData() {
    }

    /**
     * The string block at indices 0–10 is null-checked field by field; the numeric block at 11–15
     * follows with no checks.
     */
    @Override
    public void writeTo(e jceOutputStream) {
        String balance = this.balance;
        if (balance != null) {
            jceOutputStream.a(balance, 0);
        }
        String flower = this.flower;
        if (flower != null) {
            jceOutputStream.a(flower, 1);
        }
        String aid = this.aid;
        if (aid != null) {
            jceOutputStream.a(aid, 2);
        }
        String expoId = this.expoId;
        if (expoId != null) {
            jceOutputStream.a(expoId, 3);
        }
        String posId = this.posId;
        if (posId != null) {
            jceOutputStream.a(posId, 4);
        }
        String rightId = this.rightId;
        if (rightId != null) {
            jceOutputStream.a(rightId, 5);
        }
        String actSource = this.actSource;
        if (actSource != null) {
            jceOutputStream.a(actSource, 6);
        }
        String topSourceEco = this.topSourceEco;
        if (topSourceEco != null) {
            jceOutputStream.a(topSourceEco, 7);
        }
        String topSourceKb = this.topSourceKb;
        if (topSourceKb != null) {
            jceOutputStream.a(topSourceKb, 8);
        }
        String topSourceVip = this.topSourceVip;
        if (topSourceVip != null) {
            jceOutputStream.a(topSourceVip, 9);
        }
        String giftId = this.giftId;
        if (giftId != null) {
            jceOutputStream.a(giftId, 10);
        }
        // Indices 11–15 are passed in order even when zero. Changing a field's declared type here
        // also changes which overload receives it.
        jceOutputStream.a(this.kbPrice, 11);
        jceOutputStream.a(this.rmbPrice, 12);
        jceOutputStream.a(this.quantity, 13);
        jceOutputStream.a(this.kbTotal, 14);
        jceOutputStream.a(this.rmbTotal, 15);
    }

    /**
     * The string reads take only an index. The numeric reads pass the field's current value, so a
     * fresh object passes 0 for the longs and 0.0 for the doubles.
     */
    @Override
    public void readFrom(d jceInputStream) {
        this.balance = jceInputStream.a(0, false);
        this.flower = jceInputStream.a(1, false);
        this.aid = jceInputStream.a(2, false);
        this.expoId = jceInputStream.a(3, false);
        this.posId = jceInputStream.a(4, false);
        this.rightId = jceInputStream.a(5, false);
        this.actSource = jceInputStream.a(6, false);
        this.topSourceEco = jceInputStream.a(7, false);
        this.topSourceKb = jceInputStream.a(8, false);
        this.topSourceVip = jceInputStream.a(9, false);
        this.giftId = jceInputStream.a(10, false);
        this.kbPrice = jceInputStream.a(this.kbPrice, 11, false);
        // rmbPrice is a double, so this call uses the double overload and its result is stored
        // back without narrowing.
        this.rmbPrice = jceInputStream.a(this.rmbPrice, 12, false);
        this.quantity = jceInputStream.a(this.quantity, 13, false);
        this.kbTotal = jceInputStream.a(this.kbTotal, 14, false);
        this.rmbTotal = jceInputStream.a(this.rmbTotal, 15, false);
    }
}

/*
 * Carries a generic block of numbers and strings as a JceStruct, using indices 0 to 30. The layout
 * runs int1–int10 at 0–9, string1–string10 at 10–19, type at 20, int11–int15 at 21–25 and
 * string11–string15 at 26–30. writeTo always passes the long fields but skips null strings.
 * readFrom fills each field from the call made with the same index and false. Any new field needs
 * an index above 30, used identically in both methods.
 */
package prirelor;

import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.d;
import com.qq.taf.jce.e;

public final class ExtraReportData extends JceStruct {
    /**
     * int1 to int10 occupy indices 0–9, so the index of intN is N − 1 in this first group.
     */
    public long int1 = 0;
    public long int2 = 0;
    public long int3 = 0;
    public long int4 = 0;
    public long int5 = 0;
    public long int6 = 0;
    public long int7 = 0;
    public long int8 = 0;
    public long int9 = 0;
    public long int10 = 0;
    /**
     * string1 to string10 occupy indices 10–19, so the index of stringN is N + 9; for example,
     * string4 uses 13.
     */
    public String string1 = "";
    public String string2 = "";
    public String string3 = "";
    public String string4 = "";
    public String string5 = "";
    public String string6 = "";
    public String string7 = "";
    public String string8 = "";
    public String string9 = "";
    public String string10 = "";
    /**
     * type sits at index 20, between the two string groups, which pushes int11 to index 21 instead
     * of 20.
     */
    public long type = 0;
    /**
     * int11 to int15 occupy indices 21–25, so the index of intN is N + 10 in this second group.
     */
    public long int11 = 0;
    public long int12 = 0;
    public long int13 = 0;
    public long int14 = 0;
    public long int15 = 0;
    /**
     * string11 to string15 occupy indices 26–30, so the index of stringN is N + 15; for example,
     * string15 uses 30.
     */
    public String string11 = "";
    public String string12 = "";
    public String string13 = "";
    public String string14 = "";
    public String string15 = "";

    public ExtraReportData() {
    }

    /**
     * Long fields have no null check and are always passed. Each string is checked first, so a
     * null one leaves its index out.
     */
    @Override
    public void writeTo(e jceOutputStream) {
        jceOutputStream.a(this.int1, 0);
        jceOutputStream.a(this.int2, 1);
        jceOutputStream.a(this.int3, 2);
        jceOutputStream.a(this.int4, 3);
        jceOutputStream.a(this.int5, 4);
        jceOutputStream.a(this.int6, 5);
        jceOutputStream.a(this.int7, 6);
        jceOutputStream.a(this.int8, 7);
        jceOutputStream.a(this.int9, 8);
        jceOutputStream.a(this.int10, 9);
        // This is the first of the string checks. Reading the field once into a local means the
        // null test and the passed value are the same reference.
        String string1 = this.string1;
        if (string1 != null) {
            jceOutputStream.a(string1, 10);
        }
        String string2 = this.string2;
        if (string2 != null) {
            jceOutputStream.a(string2, 11);
        }
        String string3 = this.string3;
        if (string3 != null) {
            jceOutputStream.a(string3, 12);
        }
        String string4 = this.string4;
        if (string4 != null) {
            jceOutputStream.a(string4, 13);
        }
        String string5 = this.string5;
        if (string5 != null) {
            jceOutputStream.a(string5, 14);
        }
        String string6 = this.string6;
        if (string6 != null) {
            jceOutputStream.a(string6, 15);
        }
        String string7 = this.string7;
        if (string7 != null) {
            jceOutputStream.a(string7, 16);
        }
        String string8 = this.string8;
        if (string8 != null) {
            jceOutputStream.a(string8, 17);
        }
        String string9 = this.string9;
        if (string9 != null) {
            jceOutputStream.a(string9, 18);
        }
        String string10 = this.string10;
        if (string10 != null) {
            jceOutputStream.a(string10, 19);
        }
        // From here the second numeric run begins; type at 20 must stay ahead of int11 at 21 to
        // keep ascending order.
        jceOutputStream.a(this.type, 20);
        jceOutputStream.a(this.int11, 21);
        jceOutputStream.a(this.int12, 22);
        jceOutputStream.a(this.int13, 23);
        jceOutputStream.a(this.int14, 24);
        jceOutputStream.a(this.int15, 25);
        String string11 = this.string11;
        if (string11 != null) {
            jceOutputStream.a(string11, 26);
        }
        String string12 = this.string12;
        if (string12 != null) {
            jceOutputStream.a(string12, 27);
        }
        String string13 = this.string13;
        if (string13 != null) {
            jceOutputStream.a(string13, 28);
        }
        String string14 = this.string14;
        if (string14 != null) {
            jceOutputStream.a(string14, 29);
        }
        String string15 = this.string15;
        if (string15 != null) {
            jceOutputStream.a(string15, 30);
        }
    }

    /**
     * Each long read passes the field's current value together with its index, and its result
     * replaces the field. String reads pass only the index.
     */
    @Override
    public void readFrom(d jceInputStream) {
        this.int1 = jceInputStream.a(this.int1, 0, false);
        this.int2 = jceInputStream.a(this.int2, 1, false);
        this.int3 = jceInputStream.a(this.int3, 2, false);
        this.int4 = jceInputStream.a(this.int4, 3, false);
        this.int5 = jceInputStream.a(this.int5, 4, false);
        this.int6 = jceInputStream.a(this.int6, 5, false);
        this.int7 = jceInputStream.a(this.int7, 6, false);
        this.int8 = jceInputStream.a(this.int8, 7, false);
        this.int9 = jceInputStream.a(this.int9, 8, false);
        this.int10 = jceInputStream.a(this.int10, 9, false);
        this.string1 = jceInputStream.a(10, false);
        this.string2 = jceInputStream.a(11, false);
        this.string3 = jceInputStream.a(12, false);
        this.string4 = jceInputStream.a(13, false);
        this.string5 = jceInputStream.a(14, false);
        this.string6 = jceInputStream.a(15, false);
        this.string7 = jceInputStream.a(16, false);
        this.string8 = jceInputStream.a(17, false);
        this.string9 = jceInputStream.a(18, false);
        this.string10 = jceInputStream.a(19, false);
        // The current type value goes into the call, so a fresh object passes 0 here.
        this.type = jceInputStream.a(this.type, 20, false);
        this.int11 = jceInputStream.a(this.int11, 21, false);
        this.int12 = jceInputStream.a(this.int12, 22, false);
        this.int13 = jceInputStream.a(this.int13, 23, false);
        this.int14 = jceInputStream.a(this.int14, 24, false);
        this.int15 = jceInputStream.a(this.int15, 25, false);
        this.string11 = jceInputStream.a(26, false);
        this.string12 = jceInputStream.a(27, false);
        this.string13 = jceInputStream.a(28, false);
        this.string14 = jceInputStream.a(29, false);
        this.string15 = jceInputStream.a(30, false);
    }
}

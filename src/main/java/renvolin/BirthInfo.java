/*
 * Holds a lunar flag and a year, month and day as shorts, written and read as a JCE struct under
 * tags 0 to 3.
 */
package renvolin;

import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.d;
import com.qq.taf.jce.e;

public final class BirthInfo extends JceStruct {

    public BirthInfo() {
        this.cIsLunar = (short) 0;
        this.nBirthYear = (short) 0;
        this.cBirthMon = (short) 0;
        this.cBirthDay = (short) 0;
    }

    public short cIsLunar;
    public short nBirthYear;
    public short cBirthMon;
    public short cBirthDay;

    public void writeTo(e jceoutputstream) {
        jceoutputstream.a(this.cIsLunar, 0);
        jceoutputstream.a(this.nBirthYear, 1);
        jceoutputstream.a(this.cBirthMon, 2);
        jceoutputstream.a(this.cBirthDay, 3);
    }

    /**
     * Each read passes the field's current value, which the reader falls back to when that tag is
     * absent, so an untouched instance keeps its zeros.
     */
    public void readFrom(d jceinputstream) {
        this.cIsLunar = jceinputstream.a(this.cIsLunar, 0, false);
        this.nBirthYear = jceinputstream.a(this.nBirthYear, 1, false);
        this.cBirthMon = jceinputstream.a(this.cBirthMon, 2, false);
        this.cBirthDay = jceinputstream.a(this.cBirthDay, 3, false);
    }
}

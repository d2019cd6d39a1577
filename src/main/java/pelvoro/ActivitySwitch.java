/*
 * Carries an int flag under tag 0 and a reason string under tag 1. writeTo and readFrom must keep
 * these two numbers matched. writeTo leaves out the string when it is null.
 */
package pelvoro;

import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.d;
import com.qq.taf.jce.e;

public final class ActivitySwitch extends JceStruct {
    public int iOff = 0;
    public String strOffReason = "";

    public ActivitySwitch() {
    }

    @Override
    public void writeTo(e _os) {
        _os.a(this.iOff, 0);
        String str = this.strOffReason;
        if (str != null) {
            _os.a(str, 1);
        }
    }

    @Override
    public void readFrom(d _is) {
        this.iOff = _is.a(this.iOff, 0, false);
        this.strOffReason = _is.a(1, false);
    }
}

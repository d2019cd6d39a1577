/*
 * Sends a single long, uRightNum, under tag 0. readFrom passes the current value into the call
 * that replaces it.
 */
package pelvoro;

import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.d;
import com.qq.taf.jce.e;

public final class LimitTimeAnswerReq extends JceStruct {
    public long uRightNum = 0;

    public LimitTimeAnswerReq() {
    }

    @Override
    public void writeTo(e _os) {
        _os.a(this.uRightNum, 0);
    }

    @Override
    public void readFrom(d _is) {
        this.uRightNum = _is.a(this.uRightNum, 0, false);
    }
}

/*
 * Wraps a single long user state at tag 0, written always and read back by passing the current
 * value with the same tag.
 */
package torlevex;

import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.d;
import com.qq.taf.jce.e;

public final class FudaiUgcState extends JceStruct {
    public long lUserState = 0L;

    @Override
    public void writeTo(e _os) {
        _os.a(this.lUserState, 0);
    }

    @Override
    public void readFrom(d _is) {
        this.lUserState = _is.a(this.lUserState, 0, false);
    }
}

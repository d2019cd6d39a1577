/*
 * Wraps one nested WatchPkUserInfo under tag 0; writeTo omits it while null, and readFrom reads it
 * against a static prototype.
 */
package norriro;

import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.d;
import com.qq.taf.jce.e;

public final class WatchPkGetMatchRecordRsp extends JceStruct
{
    public WatchPkUserInfo userInfo = null;

    public WatchPkGetMatchRecordRsp()
    {
    }

    @Override
    public void writeTo(e _os)
    {
        if (null != this.userInfo)
            _os.a(this.userInfo, 0);
    }

    @Override
    public void readFrom(d _is)
    {
        this.userInfo = (WatchPkUserInfo) _is.a(cache_userInfo, 0, false);
    }

    /**
     * Static, so this single prototype is shared by every instance's readFrom call rather than
     * built per read.
     */
    static WatchPkUserInfo cache_userInfo = new WatchPkUserInfo();
}

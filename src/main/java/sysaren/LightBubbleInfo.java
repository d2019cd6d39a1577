/*
 * Carries two longs and one string: writeTo passes them under tags 0, 1 and 2, and readFrom
 * assigns them back from the same tags.
 */
package sysaren;

import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.d;
import com.qq.taf.jce.e;

//轻量级的用户气泡挂件信息
public final class LightBubbleInfo extends JceStruct
{
    public long uBubbleId = 0L;
    public long uBubbleTimestamp = 0L;
    public String strTextColor = "";

    public LightBubbleInfo()
    {

    }

    public void writeTo(e _os)
    {
        // The longs are passed unconditionally. Only the string at tag 2 is null-checked.
        _os.a(uBubbleId, 0);
        _os.a(uBubbleTimestamp, 1);
        if (null != strTextColor) {
            _os.a(strTextColor, 2);
        }
    }

    public void readFrom(d _is)
    {
        uBubbleId = _is.a(uBubbleId, 0, false);
        uBubbleTimestamp = _is.a(uBubbleTimestamp, 1, false);
        strTextColor = _is.a(2, false);
    }
}

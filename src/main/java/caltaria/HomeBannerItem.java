/*
 * Holds two Strings, strImgUrl at tag 0 and strSchema at tag 1. writeTo skips either one when it
 * is null, and readFrom reads both back by the same tags.
 */
package caltaria;

import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.d;
import com.qq.taf.jce.e;

public final class HomeBannerItem extends JceStruct
{
    public String strImgUrl = "";
    public String strSchema = "";

    public void writeTo(e jceOutputStream)
    {
        if (this.strImgUrl != null)
        {
        	jceOutputStream.a(this.strImgUrl, 0);
        }

        if (this.strSchema != null)
        {
        	jceOutputStream.a(this.strSchema, 1);
        }
    }

    public void readFrom(d jceInputStream)
    {
        this.strImgUrl = jceInputStream.a(0, false);
        this.strSchema = jceInputStream.a(1, false);
    }

}

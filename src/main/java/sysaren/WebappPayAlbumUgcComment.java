package sysaren;

import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.d;
import com.qq.taf.jce.e;

// No caller reads its fields: an element type of a reply list only.
public final class WebappPayAlbumUgcComment extends JceStruct
{
    public WebappPayAlbumUgcComment()
    {
    }

    public void writeTo(e _os)
    {
    }

    public void readFrom(d _is)
    {
    }
}

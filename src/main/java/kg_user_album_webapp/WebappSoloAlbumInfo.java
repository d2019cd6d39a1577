package kg_user_album_webapp;

import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.d;
import com.qq.taf.jce.e;

// No caller reads its fields: an element type of a reply list only.
public final class WebappSoloAlbumInfo extends JceStruct
{
    public WebappSoloAlbumInfo()
    {
    }

    public void writeTo(e _os)
    {
    }

    public void readFrom(d _is)
    {
    }
}

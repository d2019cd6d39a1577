/*
 * Holds a long level id and five strings for a level's name and image addresses, and serializes
 * them at tags 0 to 5 through writeTo and readFrom. uLevelId is written on every call and each
 * string only when non-null, and readFrom reads the same tags back in order.
 */
package solrevan;

import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.d;
import com.qq.taf.jce.e;

public final class UserNobleInfoVO extends JceStruct {
    /**
     * This field starts at 0 and is still written then, since os.a is called for tag 0 on every
     * writeTo.
     */
    public long uLevelId;
    public String strLevelName;
    public String strLevelIconUrl;
    public String strLevelAvatarUrl;
    public String strLevelSmallIconUrl;
    public String strLevelCardUrl;

    public UserNobleInfoVO() {
        this.uLevelId = 0;
        this.strLevelName = "";
        this.strLevelIconUrl = "";
        this.strLevelAvatarUrl = "";
        this.strLevelSmallIconUrl = "";
        this.strLevelCardUrl = "";
    }

    @Override
    public void writeTo(final e os) {
        os.a(this.uLevelId, 0);
        String strLevelName = this.strLevelName;
        if (strLevelName != null) {
            os.a(strLevelName, 1);
        }
        String strLevelIconUrl = this.strLevelIconUrl;
        if (strLevelIconUrl != null) {
            os.a(strLevelIconUrl, 2);
        }
        String strLevelAvatarUrl = this.strLevelAvatarUrl;
        if (strLevelAvatarUrl != null) {
            os.a(strLevelAvatarUrl, 3);
        }
        String strLevelSmallIconUrl = this.strLevelSmallIconUrl;
        if (strLevelSmallIconUrl != null) {
            os.a(strLevelSmallIconUrl, 4);
        }
        String strLevelCardUrl = this.strLevelCardUrl;
        if (strLevelCardUrl != null) {
            os.a(strLevelCardUrl, 5);
        }
    }

    @Override
    public void readFrom(final d is) {
        // Only uLevelId passes a prior value; the strings are replaced by whatever is.a returns
        // for tags 1 to 5.
        this.uLevelId = is.a(this.uLevelId, 0, false);
        this.strLevelName = is.a(1, false);
        this.strLevelIconUrl = is.a(2, false);
        this.strLevelAvatarUrl = is.a(3, false);
        this.strLevelSmallIconUrl = is.a(4, false);
        this.strLevelCardUrl = is.a(5, false);
    }
}

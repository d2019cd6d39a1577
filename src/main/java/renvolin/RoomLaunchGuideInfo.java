/*
 * Holds four strings for a launch guide (title, description, button text and a jump target) and
 * serializes them at tags 0 to 3. Each string is written only when non-null and read back under
 * the same tag, and because every field is a string, readFrom passes no prior values to is.a.
 */
package renvolin;

import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.d;
import com.qq.taf.jce.e;

public final class RoomLaunchGuideInfo extends JceStruct {
    public String strLaunchGuideTitle;
    public String strLaunchGuideDesc;
    public String strLaunchGuideBtnText;
    public String strLaunchGuideJumpSchema;

    public RoomLaunchGuideInfo() {
        this.strLaunchGuideTitle = "";
        this.strLaunchGuideDesc = "";
        this.strLaunchGuideBtnText = "";
        this.strLaunchGuideJumpSchema = "";
    }

    @Override
    public void writeTo(final e os) {
        // Reading the field into a local before the null check makes the tested value and the
        // written value the same read.
        String strLaunchGuideTitle = this.strLaunchGuideTitle;
        if (strLaunchGuideTitle != null) {
            os.a(strLaunchGuideTitle, 0);
        }
        String strLaunchGuideDesc = this.strLaunchGuideDesc;
        if (strLaunchGuideDesc != null) {
            os.a(strLaunchGuideDesc, 1);
        }
        String strLaunchGuideBtnText = this.strLaunchGuideBtnText;
        if (strLaunchGuideBtnText != null) {
            os.a(strLaunchGuideBtnText, 2);
        }
        String strLaunchGuideJumpSchema = this.strLaunchGuideJumpSchema;
        if (strLaunchGuideJumpSchema != null) {
            os.a(strLaunchGuideJumpSchema, 3);
        }
    }

    @Override
    public void readFrom(final d is) {
        this.strLaunchGuideTitle = is.a(0, false);
        this.strLaunchGuideDesc = is.a(1, false);
        this.strLaunchGuideBtnText = is.a(2, false);
        this.strLaunchGuideJumpSchema = is.a(3, false);
    }
}

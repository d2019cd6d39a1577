/*
 * Groups four strings for a competition jump entry at tags 0 to 3: jump URL, icon URL, backup icon
 * URL and description. Each is written only when non-null and read back by the same tag. It is the
 * map value type in cell_competition_jump_info.
 */
package torlevex;

import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.d;
import com.qq.taf.jce.e;

public final class CompetitionJumpInfo extends JceStruct {
    public String strJumpUrl = "";
    public String strIconUrl = "";
    public String strBackUpIconUrl = "";
    public String strDesc = "";

    @Override
    public void writeTo(e _os) {
        if (this.strJumpUrl != null) {
            _os.a(this.strJumpUrl, 0);
        }
        if (this.strIconUrl != null) {
            _os.a(this.strIconUrl, 1);
        }
        if (this.strBackUpIconUrl != null) {
            _os.a(this.strBackUpIconUrl, 2);
        }
        if (this.strDesc != null) {
            _os.a(this.strDesc, 3);
        }
    }

    @Override
    public void readFrom(d _is) {
        this.strJumpUrl = _is.a(0, false);
        this.strIconUrl = _is.a(1, false);
        this.strBackUpIconUrl = _is.a(2, false);
        this.strDesc = _is.a(3, false);
    }
}

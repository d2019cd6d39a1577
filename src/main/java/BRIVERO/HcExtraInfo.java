/*
 * Moves strHcHalfUgcid, a UserInfo, a show flag, a follow count and favor_content through JCE tags
 * 1, 2, 4, 5 and 6. Both writeTo and readFrom leave out tags 0 and 3.
 */
package BRIVERO;

import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.d;
import com.qq.taf.jce.e;

public final class HcExtraInfo extends JceStruct {
    /**
     * Sample UserInfo passed to readFrom for tag 2, created once and shared by every instance.
     */
    static UserInfo cache_stHcOtherUser = new UserInfo();
    public String strHcHalfUgcid = "";
    public UserInfo stHcOtherUser = null;
    public boolean other_show_sequence = false;
    public int hc_follow_count = 0;
    public String favor_content = "";

    @Override
    public void writeTo(e output) {
        // Tag numbering starts at 1 here. Null strings and a null stHcOtherUser are left out of
        // the output, while the flag and count are always written.
        String strHcHalfUgcid = this.strHcHalfUgcid;
        if (strHcHalfUgcid != null) {
            output.a(strHcHalfUgcid, 1);
        }
        UserInfo stHcOtherUser = this.stHcOtherUser;
        if (stHcOtherUser != null) {
            output.a(stHcOtherUser, 2);
        }
        output.a(this.other_show_sequence, 4);
        output.a(this.hc_follow_count, 5);
        String favor_content = this.favor_content;
        if (favor_content != null) {
            output.a(favor_content, 6);
        }
    }

    @Override
    public void readFrom(d input) {
        // strHcHalfUgcid and favor_content take whatever the tag-only string read returns, not
        // their "" initializers.
        this.strHcHalfUgcid = input.a(1, false);
        this.stHcOtherUser = (UserInfo) input.a(cache_stHcOtherUser, 2, false);
        this.other_show_sequence = input.a(this.other_show_sequence, 4, false);
        this.hc_follow_count = input.a(this.hc_follow_count, 5, false);
        this.favor_content = input.a(6, false);
    }
}

/*
 * Serializes two longs, uCommentTime and uVoiceNum, a list of VoiceCommentItem structs and the
 * string strSummary under JCE tags 0 to 3; the list starts null and, like the string, is written
 * only when non-null.
 */
package BRIVERO;

import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.d;
import com.qq.taf.jce.e;

import java.util.ArrayList;

public final class TeacherComment extends JceStruct
{
    static ArrayList<VoiceCommentItem> cache_vctVoiceComment;
    public long uCommentTime;
    public long uVoiceNum;
    public ArrayList<VoiceCommentItem> vctVoiceComment;
    public String strSummary;
    
    public TeacherComment() {
        this.uCommentTime = 0L;
        this.uVoiceNum = 0L;
        this.vctVoiceComment = null;
        this.strSummary = "";
    }
    
    @Override
    public void writeTo(final e out) {
        out.a(this.uCommentTime, 0);
        // uVoiceNum is written on its own, and nothing here keeps it equal to the size of
        // vctVoiceComment.
        out.a(this.uVoiceNum, 1);
        if (this.vctVoiceComment != null) {
            out.a(this.vctVoiceComment, 2);
        }
        if (this.strSummary != null) {
            out.a(this.strSummary, 3);
        }
    }
    
    @Override
    public void readFrom(final d in) {
        this.uCommentTime = in.a(this.uCommentTime, 0, false);
        this.uVoiceNum = in.a(this.uVoiceNum, 1, false);
        this.vctVoiceComment = (ArrayList<VoiceCommentItem>)in.a((Object)TeacherComment.cache_vctVoiceComment, 2, false);
        this.strSummary = in.a(3, false);
    }
    
    static {
        // One default VoiceCommentItem is placed in the shared cache list at class load; readFrom
        // passes that list to the reader for tag 2.
        TeacherComment.cache_vctVoiceComment = new ArrayList<VoiceCommentItem>();
        final VoiceCommentItem voiceCommentItem = new VoiceCommentItem();
        TeacherComment.cache_vctVoiceComment.add(voiceCommentItem);
    }
}

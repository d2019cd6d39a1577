/*
 * Records a student's request for a teacher's review: student uid, the teacher's topic id, remarks
 * and profile, the teacher's review ugc id and comment, invite and update times, status, onlooker
 * count and visibility. writeTo and readFrom use tags 0 to 10 in the same order. The three strings
 * and two structs are skipped on write when null, and the six long fields are always written.
 */
package BRIVERO;

import com.qq.taf.jce.JceStruct;

/**
 * 
 * 点评题目
 * 
 * **/
public final class UgcDianPingTopic extends JceStruct{
    //学生uid
    public long uUid = 0l;
    //老师的微话题id
    public String strTopicId = "";
    //老师的微话题备注
    public String strRemarks = "";
    //老师的用户信息
    public BRIVERO.UserInfo teacherInfo = null;
    //老师的点评ugc_id
    public String strUgcId = "";
    //邀请老师的时间 
    public long uInviteTime = 0l;
    //老师对学生的点评内容
    public BRIVERO.TeacherComment comment = null;
    //当前视频状态
    public long status = 0l;
    //视频最新更新时间
    public long uUpdatTime = 0l;
    //旁观相关字段
    public long uOnLookerNum = 0l;
    //可见性，默认0
    public long uPrivate = 0l;

    public UgcDianPingTopic() {
    }

    /**
     * With defaults untouched, tags 1, 2 and 4 are still written because the string fields start
     * non-null. Only teacherInfo and comment start null and are left out.
     */
    public void writeTo(com.qq.taf.jce.e _os) {
        _os.a(this.uUid, 0);
        if (null != this.strTopicId) {
            _os.a(this.strTopicId, 1);
        }
        if (null != this.strRemarks) {
            _os.a(this.strRemarks, 2);
        }
        if (null != this.teacherInfo) {
            _os.a(this.teacherInfo, 3);
        }
        if (null != this.strUgcId) {
            _os.a(this.strUgcId, 4);
        }
        _os.a(this.uInviteTime, 5);
        if (null != this.comment) {
            _os.a(this.comment, 6);
        }
        _os.a(this.status, 7);
        _os.a(this.uUpdatTime, 8);
        _os.a(this.uOnLookerNum, 9);
        _os.a(this.uPrivate, 10);
    }

    /**
     * teacherInfo and comment are read through static caches, so each read assigns the reader's
     * result to the field instead of reusing the existing object.
     */
    public void readFrom(com.qq.taf.jce.d _is) {
        this.uUid = _is.a(this.uUid, 0, false);
        this.strTopicId = _is.a(1, false);
        this.strRemarks = _is.a(2, false);
        this.teacherInfo = ((BRIVERO.UserInfo )_is.a(cache_teacherInfo, 3, false));
        this.strUgcId = _is.a(4, false);
        this.uInviteTime = _is.a(this.uInviteTime, 5, false);
        this.comment = ((BRIVERO.TeacherComment )_is.a(cache_comment, 6, false));
        this.status = _is.a(this.status, 7, false);
        this.uUpdatTime = _is.a(this.uUpdatTime, 8, false);
        this.uOnLookerNum = _is.a(this.uOnLookerNum, 9, false);
        this.uPrivate = _is.a(this.uPrivate, 10, false);
    }

    /**
     * Built once at class load and shared by every instance of this class.
     */
    static BRIVERO.UserInfo cache_teacherInfo;
    static {
        cache_teacherInfo = new UserInfo();
    }

    static BRIVERO.TeacherComment cache_comment;
    static {
        cache_comment = new TeacherComment();
    }

}

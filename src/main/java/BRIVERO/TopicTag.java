/*
 * Carries a topic tag's id, name and mask as a JceStruct, written and read under tags 0, 1 and 2
 * in matching order; the name is skipped on write when null.
 */
package BRIVERO;

import com.qq.taf.jce.JceStruct;

/**
 * TopicTag
 * 话题标签
 */
public final class TopicTag extends JceStruct{
    //话题id
    public long uTopicId = 0l;
    //话题名称
    public String strTopicName = "";
    //话题标签mask
    public long lMask = 0L;

    public TopicTag() {
    }

    public void writeTo(com.qq.taf.jce.e _os) {
        _os.a(this.uTopicId, 0);
        if (null != this.strTopicName) {
            _os.a(this.strTopicName, 1);
        }
        _os.a(this.lMask, 2);
    }

    /**
     * The string is read with the tag alone, while both long fields are read with their current
     * value passed along.
     */
    public void readFrom(com.qq.taf.jce.d _is) {
        this.uTopicId = _is.a(this.uTopicId, 0, false);
        this.strTopicName = _is.a(1, false);
        this.lMask = _is.a(this.lMask, 2, false);
    }



}

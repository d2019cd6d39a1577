/*
 * Holds two int settings, an enable flag and a transform type, written and read as a JCE struct
 * under tags 0 and 1. Both ints are always written, and reading passes the current value as the
 * fallback for an absent tag.
 */
package renvolin;

import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.d;
import com.qq.taf.jce.e;

public final class H265Param extends JceStruct {

    public H265Param() {
        this.iEnableTransform = 0;
        this.iTransformType = 0;
    }

    public int iEnableTransform;
    public int iTransformType;

    public void writeTo(e jceoutputstream) {
        jceoutputstream.a(this.iEnableTransform, 0);
        jceoutputstream.a(this.iTransformType, 1);
    }

    public void readFrom(d jceinputstream) {
        this.iEnableTransform = jceinputstream.a(this.iEnableTransform, 0, false);
        this.iTransformType = jceinputstream.a(this.iTransformType, 1, false);
    }
}

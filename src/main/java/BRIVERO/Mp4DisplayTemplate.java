/*
 * Holds seven int fields and writes all of them under JCE tags 0 to 6 in declaration order, with
 * readFrom reading the same tags in the same order.
 */
package BRIVERO;

import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.d;
import com.qq.taf.jce.e;

public final class Mp4DisplayTemplate extends JceStruct
{
    public int iTmpId;
    public int iMp4Id;
    public int iLyricEffectId;
    public int iWidth;
    public int iHeight;
    public int iAnimationEffectId;
    public int iCaptionEffectId;
    
    public Mp4DisplayTemplate() {
        this.iTmpId = 0;
        this.iMp4Id = 0;
        this.iLyricEffectId = 0;
        // iWidth and iHeight are the only fields with non-zero defaults, so a fresh instance is
        // 1080 by 1920, taller than it is wide, while every other field starts at 0.
        this.iWidth = 1080;
        this.iHeight = 1920;
        this.iAnimationEffectId = 0;
        this.iCaptionEffectId = 0;
    }
    
    @Override
    public void writeTo(final e out) {
        out.a(this.iTmpId, 0);
        out.a(this.iMp4Id, 1);
        out.a(this.iLyricEffectId, 2);
        out.a(this.iWidth, 3);
        out.a(this.iHeight, 4);
        out.a(this.iAnimationEffectId, 5);
        out.a(this.iCaptionEffectId, 6);
    }
    
    @Override
    public void readFrom(final d in) {
        // Each read passes the field's current value along with its tag, so for tags 3 and 4 the
        // reader is handed the constructor's 1080 and 1920.
        this.iTmpId = in.a(this.iTmpId, 0, false);
        this.iMp4Id = in.a(this.iMp4Id, 1, false);
        this.iLyricEffectId = in.a(this.iLyricEffectId, 2, false);
        this.iWidth = in.a(this.iWidth, 3, false);
        this.iHeight = in.a(this.iHeight, 4, false);
        this.iAnimationEffectId = in.a(this.iAnimationEffectId, 5, false);
        this.iCaptionEffectId = in.a(this.iCaptionEffectId, 6, false);
    }
}

/*
 * Serializes a gift flag, gift number and type, two tip strings, four KB counters and an add-gift
 * flag to and from JCE tags 0 to 9, using the same tag order in writeTo and readFrom.
 */
package BRIVERO;

import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.d;
import com.qq.taf.jce.e;

public final class HcGiftInfo extends JceStruct {
    public int iHaveGift = 0;
    public long uGiftNum = 0;
    public long uGiftType = 0;
    public String strHcHalfTips = "";
    public String strHcFinalTips = "";
    public long uRemainKBGiftNum = 0;
    public long uRemainKBNum = 0;
    public long uTotalKBNum = 0;
    public long uTotalKBGiftNum = 0;
    public boolean bAllowedAddGift = false;

    /**
     * Only the two tip strings can be left out, and only when null. Every numeric field and the
     * boolean are written even when zero or false.
     */
    @Override
    public void writeTo(e output) {
        // Tags follow field order with no gaps, so a new field would take tag 10 on both sides.
        output.a(this.iHaveGift, 0);
        output.a(this.uGiftNum, 1);
        output.a(this.uGiftType, 2);
        String strHcHalfTips = this.strHcHalfTips;
        if (strHcHalfTips != null) {
            output.a(strHcHalfTips, 3);
        }
        String strHcFinalTips = this.strHcFinalTips;
        if (strHcFinalTips != null) {
            output.a(strHcFinalTips, 4);
        }
        output.a(this.uRemainKBGiftNum, 5);
        output.a(this.uRemainKBNum, 6);
        output.a(this.uTotalKBNum, 7);
        output.a(this.uTotalKBGiftNum, 8);
        output.a(this.bAllowedAddGift, 9);
    }

    /**
     * Numeric and boolean reads pass the field's current value with the tag. The string reads at
     * tags 3 and 4 pass only the tag.
     */
    @Override
    public void readFrom(d input) {
        this.iHaveGift = input.a(this.iHaveGift, 0, false);
        this.uGiftNum = input.a(this.uGiftNum, 1, false);
        this.uGiftType = input.a(this.uGiftType, 2, false);
        this.strHcHalfTips = input.a(3, false);
        this.strHcFinalTips = input.a(4, false);
        this.uRemainKBGiftNum = input.a(this.uRemainKBGiftNum, 5, false);
        this.uRemainKBNum = input.a(this.uRemainKBNum, 6, false);
        this.uTotalKBNum = input.a(this.uTotalKBNum, 7, false);
        this.uTotalKBGiftNum = input.a(this.uTotalKBGiftNum, 8, false);
        this.bAllowedAddGift = input.a(this.bAllowedAddGift, 9, false);
    }
}

/*
 * Carries four recommendation trace strings as a JceStruct at indices 0 (itemType) to 3
 * (algorithmId). writeTo passes each one only when it is non-null, and readFrom assigns each from
 * the call made with the same index and false.
 */
package prirelor;

import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.d;
import com.qq.taf.jce.e;

public final class RecommendReportData extends JceStruct {
    public String itemType = "";
    public String traceId = "";
    public String algorithmType = "";
    public String algorithmId = "";

    public RecommendReportData() {
    }

    /**
     * Strings default to empty rather than null, so a fresh object passes all four indices, 0
     * through 3.
     */
    @Override
    public void writeTo(e jceOutputStream) {
        String itemType = this.itemType;
        if (itemType != null) {
            jceOutputStream.a(itemType, 0);
        }
        String traceId = this.traceId;
        if (traceId != null) {
            jceOutputStream.a(traceId, 1);
        }
        String algorithmType = this.algorithmType;
        if (algorithmType != null) {
            jceOutputStream.a(algorithmType, 2);
        }
        String algorithmId = this.algorithmId;
        if (algorithmId != null) {
            jceOutputStream.a(algorithmId, 3);
        }
    }

    /**
     * Each field is overwritten with the call's result for its index; none of the existing values
     * are passed in.
     */
    @Override
    public void readFrom(d jceInputStream) {
        this.itemType = jceInputStream.a(0, false);
        this.traceId = jceInputStream.a(1, false);
        this.algorithmType = jceInputStream.a(2, false);
        this.algorithmId = jceInputStream.a(3, false);
    }
}

/*
 * Serializes strMainPoints, uShowTs, strLabel, uSentence, a list of PracticeStepsItem structs and
 * uShowEndTs under JCE tags 0 to 5, with each step's own tags nested inside tag 4. The strings and
 * the list are skipped when null; the three longs are always written.
 */
package BRIVERO;

import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.d;
import com.qq.taf.jce.e;

import java.util.ArrayList;

public final class TeachMainPointsItem extends JceStruct
{
    static ArrayList<PracticeStepsItem> cache_vecSteps;
    public String strMainPoints;
    public long uShowTs;
    public String strLabel;
    public long uSentence;
    public ArrayList<PracticeStepsItem> vecSteps;
    /**
     * uShowEndTs sits at tag 5 after the list, while uShowTs is at tag 1; no check here keeps it
     * at or above uShowTs.
     */
    public long uShowEndTs;
    
    public TeachMainPointsItem() {
        this.strMainPoints = "";
        this.uShowTs = 0L;
        this.strLabel = "";
        this.uSentence = 0L;
        this.vecSteps = null;
        this.uShowEndTs = 0L;
    }
    
    @Override
    public void writeTo(final e out) {
        if (this.strMainPoints != null) {
            out.a(this.strMainPoints, 0);
        }
        out.a(this.uShowTs, 1);
        if (this.strLabel != null) {
            out.a(this.strLabel, 2);
        }
        out.a(this.uSentence, 3);
        if (this.vecSteps != null) {
            out.a(this.vecSteps, 4);
        }
        out.a(this.uShowEndTs, 5);
    }
    
    @Override
    public void readFrom(final d in) {
        this.strMainPoints = in.a(0, false);
        this.uShowTs = in.a(this.uShowTs, 1, false);
        this.strLabel = in.a(2, false);
        this.uSentence = in.a(this.uSentence, 3, false);
        this.vecSteps = (ArrayList<PracticeStepsItem>)in.a((Object)TeachMainPointsItem.cache_vecSteps, 4, false);
        this.uShowEndTs = in.a(this.uShowEndTs, 5, false);
    }
    
    static {
        // The cache list is built once at class load with one default PracticeStepsItem and shared
        // by all instances; readFrom passes it to the reader for tag 4.
        TeachMainPointsItem.cache_vecSteps = new ArrayList<PracticeStepsItem>();
        final PracticeStepsItem practiceStepsItem = new PracticeStepsItem();
        TeachMainPointsItem.cache_vecSteps.add(practiceStepsItem);
    }
}

/*
 * Groups five int score fields and serializes all of them as JCE tags 0 to 4, reading them back
 * from the same tags in the same order; each starts at 0.
 */
package BRIVERO;

import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.d;
import com.qq.taf.jce.e;

public final class MultiScoreDetail extends JceStruct
{
    public int nStableScore;
    public int nRhythmScore;
    public int nLongtoneScore;
    public int nDynamicScore;
    public int nSkillScore;
    
    public MultiScoreDetail() {
        this.nStableScore = 0;
        this.nRhythmScore = 0;
        this.nLongtoneScore = 0;
        this.nDynamicScore = 0;
        this.nSkillScore = 0;
    }
    
    @Override
    public void writeTo(final e out) {
        // Being primitives, none of the five can be null, so unlike the string-bearing structs
        // every tag here is always written and none is optional on output.
        out.a(this.nStableScore, 0);
        out.a(this.nRhythmScore, 1);
        out.a(this.nLongtoneScore, 2);
        out.a(this.nDynamicScore, 3);
        out.a(this.nSkillScore, 4);
    }
    
    @Override
    public void readFrom(final d in) {
        this.nStableScore = in.a(this.nStableScore, 0, false);
        this.nRhythmScore = in.a(this.nRhythmScore, 1, false);
        this.nLongtoneScore = in.a(this.nLongtoneScore, 2, false);
        this.nDynamicScore = in.a(this.nDynamicScore, 3, false);
        this.nSkillScore = in.a(this.nSkillScore, 4, false);
    }
}

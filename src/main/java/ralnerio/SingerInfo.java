/*
 * Holds a singer entry made of two longs, an int and four strings, and serializes them over tags 0
 * to 6 through writeTo and readFrom, with each field read back under the tag it is written with.
 */
package ralnerio;

import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.d;
import com.qq.taf.jce.e;

public final class SingerInfo extends JceStruct {
    public long singerid;
    public String singerName;
    public long chooseTime;
    public String item_type;
    public int algorithm_type;
    public String algorithm_id;
    public String trace_id;

    public SingerInfo() {
        this.singerid = 0;
        this.singerName = "";
        this.chooseTime = 0;
        this.item_type = "";
        this.algorithm_type = 0;
        this.algorithm_id = "";
        this.trace_id = "";
    }

    @Override
    public void writeTo(final e os) {
        // The longs at tags 0 and 2 and the int at tag 4 are always written, while each of the
        // four strings is skipped when null, so that tag is left out of the output.
        os.a(this.singerid, 0);
        String singerName = this.singerName;
        if (singerName != null) {
            os.a(singerName, 1);
        }
        os.a(this.chooseTime, 2);
        String item_type = this.item_type;
        if (item_type != null) {
            os.a(item_type, 3);
        }
        os.a(this.algorithm_type, 4);
        String algorithm_id = this.algorithm_id;
        if (algorithm_id != null) {
            os.a(algorithm_id, 5);
        }
        String trace_id = this.trace_id;
        if (trace_id != null) {
            os.a(trace_id, 6);
        }
    }

    @Override
    public void readFrom(final d is) {
        // These reads mirror writeTo one for one, so a new field needs the next free tag, 7, in
        // both methods.
        this.singerid = is.a(this.singerid, 0, false);
        this.singerName = is.a(1, false);
        this.chooseTime = is.a(this.chooseTime, 2, false);
        this.item_type = is.a(3, false);
        this.algorithm_type = is.a(this.algorithm_type, 4, false);
        this.algorithm_id = is.a(5, false);
        this.trace_id = is.a(6, false);
    }
}

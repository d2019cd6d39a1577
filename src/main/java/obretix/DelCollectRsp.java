package obretix;

import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.d;
import com.qq.taf.jce.e;

// Reply of collect_ugc.del: the caller reads only the result code.
public final class DelCollectRsp extends JceStruct {

    public DelCollectRsp() {
    }

    @Override
    public void writeTo(e jceOutputStream) {
    }

    @Override
    public void readFrom(d jceInputStream) {
    }
}

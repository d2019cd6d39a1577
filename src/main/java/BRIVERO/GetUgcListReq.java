/*
 * Packs uid, start, num, a start/end time pair, private_mask, the pass_back bytes, four byte
 * selectors and two check flags into JCE tags 0 to 12 with writeTo. readFrom restores them in the
 * same tag order.
 */
package BRIVERO;

import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.d;
import com.qq.taf.jce.e;

public final class GetUgcListReq extends JceStruct {
    /**
     * One-byte sample array passed to readFrom for tag 6. The static block sets its only element
     * to 0, which a new byte array already holds.
     */
    static byte[] cache_pass_back = new byte[1];
    public long uid = 0;
    public int start = 0;
    public long num = 0;
    public long start_time = 0;
    public long end_time = 0;
    public long private_mask = 0;
    public byte[] pass_back = null;
    public byte get_type = 0;
    public byte filer = 0;
    public byte sorter = 0;
    public byte scene = 0;
    public boolean bShouldCheckChorus = false;
    public boolean bShouldCheckPick = false;

    static {
        cache_pass_back[0] = 0;
    }

    @Override
    public void writeTo(e output) {
        output.a(this.uid, 0);
        output.a(this.start, 1);
        output.a(this.num, 2);
        output.a(this.start_time, 3);
        output.a(this.end_time, 4);
        output.a(this.private_mask, 5);
        // pass_back is the only field that can be left out. When it is null, tag 6 is not written,
        // and every other field is a primitive that is always written.
        byte[] pass_back = this.pass_back;
        if (pass_back != null) {
            output.a(pass_back, 6);
        }
        output.b(this.get_type, 7);
        output.b(this.filer, 8);
        output.b(this.sorter, 9);
        output.b(this.scene, 10);
        output.a(this.bShouldCheckChorus, 11);
        output.a(this.bShouldCheckPick, 12);
    }

    @Override
    public void readFrom(d input) {
        this.uid = input.a(this.uid, 0, false);
        this.start = input.a(this.start, 1, false);
        this.num = input.a(this.num, 2, false);
        this.start_time = input.a(this.start_time, 3, false);
        this.end_time = input.a(this.end_time, 4, false);
        this.private_mask = input.a(this.private_mask, 5, false);
        // The byte[] cast is needed because the read for tag 6 returns a general type.
        this.pass_back = (byte[]) input.a(cache_pass_back, 6, false);
        this.get_type = input.a(this.get_type, 7, false);
        this.filer = input.a(this.filer, 8, false);
        this.sorter = input.a(this.sorter, 9, false);
        this.scene = input.a(this.scene, 10, false);
        this.bShouldCheckChorus = input.a(this.bShouldCheckChorus, 11, false);
        this.bShouldCheckPick = input.a(this.bShouldCheckPick, 12, false);
    }
}

/*
 * Carries a total, a list of UgcTopic entries, has_more, share_uid, pass_back bytes, four byte
 * switches, rec_top_total and a HitedSingGuide through JCE tags 0 to 10. writeTo and readFrom use
 * the same tag for each field and walk the tags in ascending order. Static samples built at class
 * load are passed to readFrom for the list, byte-array and struct tags.
 */
package BRIVERO;

import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.d;
import com.qq.taf.jce.e;

import java.util.ArrayList;

public final class GetUgcListRsp extends JceStruct {
    /**
     * Filled with one UgcTopic in the static block. That element is the only run-time sign of the
     * list's item type.
     */
    static ArrayList<UgcTopic> cache_topics = new ArrayList<>();
    static byte[] cache_pass_back = new byte[1];
    static HitedSingGuide cache_stSingGuide;
    public int total = 0;
    public ArrayList<UgcTopic> topics = null;
    public boolean has_more = true;
    public String share_uid = "";
    public byte[] pass_back = null;
    public byte ugc_search_open = 0;
    public byte ugc_filter_open = 0;
    public byte ugc_sort_open = 0;
    public byte ugc_recommend_open = 0;
    public int rec_top_total = 0;
    public HitedSingGuide stSingGuide = null;

    static {
        // The sample topic is added here, after cache_topics has been created by its declaration
        // above, because static initializers run in textual order.
        UgcTopic ugcTopic = new UgcTopic();
        cache_topics.add(ugcTopic);
        cache_pass_back[0] = 0;
        cache_stSingGuide = new HitedSingGuide();
    }

    @Override
    public void writeTo(e output) {
        output.a(this.total, 0);
        ArrayList<UgcTopic> topics = this.topics;
        if (topics != null) {
            output.a(topics, 1);
        }
        output.a(this.has_more, 2);
        String share_uid = this.share_uid;
        if (share_uid != null) {
            output.a(share_uid, 3);
        }
        // Null topics, share_uid, pass_back or stSingGuide are skipped on write, so their tags are
        // absent. The byte and int fields are always written.
        byte[] pass_back = this.pass_back;
        if (pass_back != null) {
            output.a(pass_back, 4);
        }
        output.b(this.ugc_search_open, 5);
        output.b(this.ugc_filter_open, 6);
        output.b(this.ugc_sort_open, 7);
        output.b(this.ugc_recommend_open, 8);
        output.a(this.rec_top_total, 9);
        HitedSingGuide stSingGuide = this.stSingGuide;
        if (stSingGuide != null) {
            output.a(stSingGuide, 10);
        }
    }

    @Override
    public void readFrom(d input) {
        this.total = input.a(this.total, 0, false);
        // The raw ArrayList cast is unchecked, so the elements are trusted to be UgcTopic only at
        // the point where they are used.
        this.topics = (ArrayList) input.a((Object) cache_topics, 1, false);
        this.has_more = input.a(this.has_more, 2, false);
        this.share_uid = input.a(3, false);
        // The sample array passed here holds a single 0 byte. The result is cast back to byte[]
        // because the call returns a general type.
        this.pass_back = (byte[]) input.a(cache_pass_back, 4, false);
        this.ugc_search_open = input.a(this.ugc_search_open, 5, false);
        this.ugc_filter_open = input.a(this.ugc_filter_open, 6, false);
        this.ugc_sort_open = input.a(this.ugc_sort_open, 7, false);
        this.ugc_recommend_open = input.a(this.ugc_recommend_open, 8, false);
        this.rec_top_total = input.a(this.rec_top_total, 9, false);
        this.stSingGuide = (HitedSingGuide) input.a(cache_stSingGuide, 10, false);
    }
}

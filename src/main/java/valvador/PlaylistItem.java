/*
 * Describes a playlist as a JCE struct under tags 0 to 14: ids, a name, a description, a cover, a
 * mobile tail string, a creation time, a list of PlaylistTagItem tags and several counters.
 * writeTo skips null strings and a null tag list but always writes every long field. readFrom
 * reads the same tags back, and the static cache_vctPlaylistTags tells the reader that list
 * entries are PlaylistTagItem structs.
 */
package valvador;

import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.d;
import com.qq.taf.jce.e;

import java.util.ArrayList;

public final class PlaylistItem extends JceStruct {

    public PlaylistItem() {
        this.strPlaylistId = "";
        this.strPlaylistShareId = "";
        this.strPlaylistName = "";
        this.strPlaylistDesc = "";
        this.strPlaylistCover = "";
        this.strPlaylistMobileTail = "";
        this.uPlaylistCreateTime = 0L;
        this.vctPlaylistTags = null;
        this.uPlayNum = 0L;
        this.uForwardNum = 0L;
        this.uCollectNum = 0L;
        this.uCommentNum = 0L;
        this.uUgcNum = 0L;
        this.uContributeStatus = 0L;
        this.uShareNum = 0L;
    }

    public String strPlaylistId;
    public String strPlaylistShareId;
    public String strPlaylistName;
    public String strPlaylistDesc;
    public String strPlaylistCover;
    public String strPlaylistMobileTail;
    public long uPlaylistCreateTime;
    /**
     * The constructor leaves this list null, so writeTo omits tag 7 for an instance whose tags
     * were never set.
     */
    public ArrayList<PlaylistTagItem> vctPlaylistTags;
    public long uPlayNum;
    public long uForwardNum;
    public long uCollectNum;
    public long uCommentNum;
    public long uUgcNum;
    public long uContributeStatus;
    public long uShareNum;

    public void writeTo(e jceoutputstream) {
        String str = this.strPlaylistId;

        if (str != null) {
            jceoutputstream.a(str, 0);
        }

        str = this.strPlaylistShareId;

        if (str != null) {
            jceoutputstream.a(str, 1);
        }

        str = this.strPlaylistName;

        if (str != null) {
            jceoutputstream.a(str, 2);
        }

        str = this.strPlaylistDesc;

        if (str != null) {
            jceoutputstream.a(str, 3);
        }

        str = this.strPlaylistCover;

        if (str != null) {
            jceoutputstream.a(str, 4);
        }

        str = this.strPlaylistMobileTail;

        if (str != null) {
            jceoutputstream.a(str, 5);
        }

        jceoutputstream.a(this.uPlaylistCreateTime, 6);
        // The list is written as a whole under tag 7, and each element is a PlaylistTagItem. An
        // empty list that is not null is still written.
        ArrayList arraylist = this.vctPlaylistTags;

        if (arraylist != null) {
            jceoutputstream.a(arraylist, 7);
        }

        // Tags 8 to 14 are longs and are written even when zero, so they are always present in the
        // output.
        jceoutputstream.a(this.uPlayNum, 8);
        jceoutputstream.a(this.uForwardNum, 9);
        jceoutputstream.a(this.uCollectNum, 10);
        jceoutputstream.a(this.uCommentNum, 11);
        jceoutputstream.a(this.uUgcNum, 12);
        jceoutputstream.a(this.uContributeStatus, 13);
        jceoutputstream.a(this.uShareNum, 14);
    }

    public void readFrom(d jceinputstream) {
        this.strPlaylistId = jceinputstream.a(0, false);
        this.strPlaylistShareId = jceinputstream.a(1, false);
        this.strPlaylistName = jceinputstream.a(2, false);
        this.strPlaylistDesc = jceinputstream.a(3, false);
        this.strPlaylistCover = jceinputstream.a(4, false);
        this.strPlaylistMobileTail = jceinputstream.a(5, false);
        this.uPlaylistCreateTime = jceinputstream.a(this.uPlaylistCreateTime, 6, false);
        // cache_vctPlaylistTags gives the reader a list sample whose single element is a
        // PlaylistTagItem, so decoded entries take that type. The result is cast to ArrayList.
        this.vctPlaylistTags = (ArrayList) jceinputstream.a((Object) cache_vctPlaylistTags, 7, false);
        this.uPlayNum = jceinputstream.a(this.uPlayNum, 8, false);
        this.uForwardNum = jceinputstream.a(this.uForwardNum, 9, false);
        this.uCollectNum = jceinputstream.a(this.uCollectNum, 10, false);
        this.uCommentNum = jceinputstream.a(this.uCommentNum, 11, false);
        this.uUgcNum = jceinputstream.a(this.uUgcNum, 12, false);
        this.uContributeStatus = jceinputstream.a(this.uContributeStatus, 13, false);
        this.uShareNum = jceinputstream.a(this.uShareNum, 14, false);
    }

    /**
     * Shared by every PlaylistItem and built once in the static block below. Only readFrom uses
     * it.
     */
    static ArrayList<PlaylistTagItem> cache_vctPlaylistTags;

    static {
        cache_vctPlaylistTags = new ArrayList();
        // The one default PlaylistTagItem in the list serves as the element sample, and this class
        // never writes its field values anywhere.
        PlaylistTagItem playlisttagitem = new PlaylistTagItem();

        cache_vctPlaylistTags.add(playlisttagitem);
    }
}

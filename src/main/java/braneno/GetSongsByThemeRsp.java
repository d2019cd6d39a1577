/*
 * Response struct carrying a nested SongInfoList, a ThemeInfo list, a WordsList, three longs,
 * eight str-prefixed strings and expid under field numbers 0–14. writeTo writes the three longs
 * unconditionally and skips any reference field that is null. readFrom reads the same fifteen
 * numbers in the same order, each with false as its last argument.
 */
package braneno;

import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.d;
import com.qq.taf.jce.e;

import java.util.ArrayList;

import search.WordsList;

public final class GetSongsByThemeRsp extends JceStruct {
    /**
     * Shared sample values handed to readFrom for fields 0, 4 and 13. Of these, only the ThemeInfo
     * list gets an element, in the static block below.
     */
    static SongInfoList cache_songInfoList = new SongInfoList();
    static ArrayList<ThemeInfo> cache_vctThemeInfo = new ArrayList();
    static WordsList cache_list = new WordsList();
    public long lTimestamp = 0;
    public SongInfoList songInfoList = null;
    public String strBigImg = "";
    public String strBgImg = "";
    public String strDesc = "";
    public String strNickName = "";
    public String strSquareImg = "";
    /**
     * This is the only string here with a non-empty default, so a fresh instance writes it at
     * field 5 unless it is set to null first.
     */
    public String strThemeImgPre = "http://img.example/music/common";
    public String strThemeName = "";
    public String strUrlPrefix = "";
    public long uDcNumber = 0;
    public long uUid = 0;
    public ArrayList<ThemeInfo> vctThemeInfo = null;
    public WordsList list = null;
    public String expid ="";

    static {
        // One sample ThemeInfo, so the list handed to readFrom for field 4 is not empty.
        cache_vctThemeInfo.add(new ThemeInfo());
    }

    /**
     * Numbers here do not follow declaration order; for example, list is 13 and expid is 14. A new
     * field needs a number not already used, 15 or above, placed in both writeTo and readFrom.
     */
    public void writeTo(e eVar) {
        if (this.songInfoList != null) {
            eVar.a(this.songInfoList, 0);
        }
        eVar.a(this.lTimestamp, 1);
        if (this.strUrlPrefix != null) {
            eVar.a(this.strUrlPrefix, 2);
        }
        if (this.strBigImg != null) {
            eVar.a(this.strBigImg, 3);
        }
        if (this.vctThemeInfo != null) {
            eVar.a(this.vctThemeInfo, 4);
        }
        if (this.strThemeImgPre != null) {
            eVar.a(this.strThemeImgPre, 5);
        }
        eVar.a(this.uDcNumber, 6);
        if (this.strDesc != null) {
            eVar.a(this.strDesc, 7);
        }
        eVar.a(this.uUid, 8);
        if (this.strNickName != null) {
            eVar.a(this.strNickName, 9);
        }
        if (this.strSquareImg != null) {
            eVar.a(this.strSquareImg, 10);
        }
        if (this.strBgImg != null) {
            eVar.a(this.strBgImg, 11);
        }
        if (this.strThemeName != null) {
            eVar.a(this.strThemeName, 12);
        }
        if (this.list != null) {
            eVar.a(this.list, 13);
        }
        if (this.expid != null) {
            eVar.a(this.expid, 14);
        }
    }

    public void readFrom(d dVar) {
        this.songInfoList = (SongInfoList) dVar.a(cache_songInfoList, 0, false);
        this.lTimestamp = dVar.a(this.lTimestamp, 1, false);
        this.strUrlPrefix = dVar.a(2, false);
        this.strBigImg = dVar.a(3, false);
        this.vctThemeInfo = (ArrayList) dVar.a((Object) cache_vctThemeInfo, 4, false);
        this.strThemeImgPre = dVar.a(5, false);
        this.uDcNumber = dVar.a(this.uDcNumber, 6, false);
        this.strDesc = dVar.a(7, false);
        this.uUid = dVar.a(this.uUid, 8, false);
        this.strNickName = dVar.a(9, false);
        this.strSquareImg = dVar.a(10, false);
        this.strBgImg = dVar.a(11, false);
        this.strThemeName = dVar.a(12, false);
        this.list = (WordsList) dVar.a(cache_list, 13, false);
        this.expid = dVar.a(14, false);
    }
}

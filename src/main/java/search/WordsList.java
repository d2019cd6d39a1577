/*
 * Wraps a list of WordsInfo entries as a JceStruct with one field at tag 1, which is read with the
 * flag true.
 */
package search;

import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.d;
import com.qq.taf.jce.e;

import java.util.ArrayList;

public final class WordsList extends JceStruct {

    /**
     * One-element sample list passed to the tag 1 read in readFrom.
     */
    static ArrayList<WordsInfo> cache_words_list = new ArrayList<WordsInfo>();

    static {
        WordsInfo info = new WordsInfo();
        cache_words_list.add(info);
    }

    public ArrayList<WordsInfo> words_list = null;

    public WordsList() {

    }

    public void writeTo(e _os) {
        _os.a(this.words_list, 1);
    }

    public void readFrom(d _is) {
        this.words_list = (ArrayList<WordsInfo>) _is.a((Object) cache_words_list, 1, true);
    }

}

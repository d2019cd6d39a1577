/*
 * Plain holder for a candidate count and a list of Sentences, with a toString that shortens the
 * list for logs.
 */
package com.lordaren.karaokewatch.module.search;

import com.lordaren.lib_log.LogManager;

import java.util.ArrayList;

public class Res {
    private int candi_size;
    private ArrayList<Sentences> sentences;

    public int getCandi_size() {
        return candi_size;
    }

    public void setCandi_size(int candi_size) {
        this.candi_size = candi_size;
    }

    public ArrayList<Sentences> getSentences() {
        return sentences;
    }

    public void setSentences(ArrayList<Sentences> sentences) {
        this.sentences = sentences;
    }

    @Override
    public String toString() {
        // With one or more sentences only the first one's text is printed, so three sentences show
        // just the first; a null or empty list prints as null or []. Each call also logs which
        // branch ran.
        if (sentences != null && sentences.size() > 0) {
            LogManager.debug("SearchFragment", "Res toString --->1");
            return "Res{" +
                    "candi_size=" + candi_size +
                    ", sentences=" + sentences.get(0).getText() +
                    '}';
        } else {
            LogManager.debug("SearchFragment", "Res toString --->2");
            return "Res{" +
                    "candi_size=" + candi_size +
                    ", sentences=" + sentences +
                    '}';
        }
    }
}

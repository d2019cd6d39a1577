package com.lordaren.karaokewatch.module.search;

/**
 * One recognised sentence of a voice search reply.
 */
public class Sentences {
    private String text;

    public String getText() {
        return text;
    }
}

/*
 * Adapts LyricDecoder to the TextConverter interface, turning raw lyric content into decoded text.
 */
package com.lordaren.karaokewatch.module.play.monitor;

import com.lordaren.karaoketv.lyric.convert.TextConverter;
import privinix.support.lyric.LyricDecoder;

/**
 * 歌词文本解析处理
 */
public class LyricTextParser implements TextConverter {

    private LyricDecoder lyricParser;

    public LyricTextParser() {
        lyricParser = new LyricDecoder();
    }

    @Override
    public String convert(String rawContent) {
        // The lock is on the class, not the instance, so decoding is serialized across every
        // LyricTextParser.
        synchronized (LyricTextParser.class) {
            return lyricParser.decodeLyric(rawContent);
        }
    }
}

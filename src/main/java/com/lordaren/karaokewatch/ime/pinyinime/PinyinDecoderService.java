package com.lordaren.karaokewatch.ime.pinyinime;

import android.content.Context;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The pinyin decoder: turns the typed pinyin into candidate characters. Its dictionary is the
 * readings pinyin4j gives the CJK characters, inverted once on first use (syllable without tone,
 * ü as v, to the characters read so; those whose first reading it is come first). It has no
 * phrase dictionary: several syllables give the characters of the first one, and nothing is
 * predicted.
 */
public class PinyinDecoderService {
    private static final char CJK_FIRST = 0x4E00;
    private static final char CJK_LAST = 0x9FA5;
    private static Map<String, List<String>> sIndex;

    private List<String> mChoices = Collections.emptyList();

    public PinyinDecoderService(Context context) {
    }

    public void imResetSearch() {
        mChoices = Collections.emptyList();
    }

    /**
     * pyBuf holds ASCII pinyin, syllables separated by "'"; returns the number of candidates.
     */
    public int imSearch(byte[] pyBuf, int len) {
        String pinyin = new String(pyBuf, 0, len, StandardCharsets.US_ASCII);
        List<String> chars = index().get(pinyin.split("'")[0]);
        mChoices = chars == null ? Collections.<String>emptyList() : chars;
        return mChoices.size();
    }

    public List<String> imGetChoiceList(int start, int num, int sentFixedLen) {
        int end = Math.min(mChoices.size(), start + num);
        return new ArrayList<>(mChoices.subList(Math.min(start, end), end));
    }

    public int imGetPredictsNum(String history) {
        return 0;
    }

    public List<String> imGetPredictList(int start, int num) {
        return new ArrayList<>();
    }

    private static synchronized Map<String, List<String>> index() {
        if (sIndex == null) {
            HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();
            format.setCaseType(HanyuPinyinCaseType.LOWERCASE);
            format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
            format.setVCharType(HanyuPinyinVCharType.WITH_V);
            Map<String, List<String>> first = new HashMap<>();
            Map<String, List<String>> other = new HashMap<>();
            for (char c = CJK_FIRST; c <= CJK_LAST; c++) {
                String[] readings;
                try {
                    readings = PinyinHelper.toHanyuPinyinStringArray(c, format);
                } catch (BadHanyuPinyinOutputFormatCombination e) {
                    throw new IllegalStateException(e);
                }
                if (readings == null) {
                    continue;
                }
                for (int i = 0; i < readings.length; i++) {
                    String syllable = readings[i];
                    if (!syllable.matches("[a-z]+")) {
                        continue;
                    }
                    List<String> chars = (i == 0 ? first : other).computeIfAbsent(syllable, k -> new ArrayList<>());
                    String s = String.valueOf(c);
                    if (!chars.contains(s)) {
                        chars.add(s);
                    }
                }
            }
            for (Map.Entry<String, List<String>> e : other.entrySet()) {
                List<String> chars = first.computeIfAbsent(e.getKey(), k -> new ArrayList<>());
                for (String s : e.getValue()) {
                    if (!chars.contains(s)) {
                        chars.add(s);
                    }
                }
            }
            sIndex = first;
        }
        return sIndex;
    }
}

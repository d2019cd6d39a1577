package com.lordaren.karaoketv.lyric.line;

import android.util.Log;

import com.lordaren.karaoketv.lyric.convert.TextConverter;
import com.lordaren.karaoketv.lyric.source.LyricSource;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Builds lyrics from a source's files: the text passes through the registered converters (file
 * decoding), then is parsed as QRC ("[start,length]word(start,length)...", inside an XML wrapper or
 * not) or as LRC ("[mm:ss.xx]text").
 */
public class LyricManager {
    private static final String TAG = "LyricManager";
    private static final LyricManager INSTANCE = new LyricManager();

    private static final Pattern QRC_LINE = Pattern.compile("^\\[(\\d+),(\\d+)\\](.*)$");
    private static final Pattern QRC_WORD = Pattern.compile("(.*?)\\((\\d+),(\\d+)\\)");
    private static final Pattern LRC_TIME = Pattern.compile("\\[(\\d+):(\\d+)(?:[.:](\\d+))?\\]");
    private static final Pattern OFFSET = Pattern.compile("^\\[offset:\\s*([-+]?\\d+)\\s*\\]", Pattern.CASE_INSENSITIVE);
    private static final Pattern QRC_CONTENT = Pattern.compile("LyricContent=\"(.*?)\"\\s*/>", Pattern.DOTALL);

    private final List<TextConverter> converters = new CopyOnWriteArrayList<>();

    public static LyricManager getInstance() {
        return INSTANCE;
    }

    public void addConverter(TextConverter converter) {
        if (converter != null && !converters.contains(converter)) {
            converters.add(converter);
        }
    }

    /**
     * ui reads the source's primary file; otherwise a local source reads its secondary file and
     * another its ui file. Returns null when the file is missing or holds no timed line.
     */
    public LyricResult createLyric(LyricSource source, boolean unused, boolean isLocal, boolean ui) {
        if (source == null) {
            return null;
        }
        String path = ui ? source.getPrimary() : isLocal ? source.getSecondary() : source.getUi();
        if (path == null || !new File(path).exists()) {
            return null;
        }
        try {
            String text = new String(Files.readAllBytes(new File(path).toPath()), StandardCharsets.UTF_8);
            for (TextConverter converter : converters) {
                String converted = converter.convert(text);
                if (converted != null) {
                    text = converted;
                }
            }
            return parse(text);
        } catch (IOException e) {
            Log.e(TAG, "read lyric " + path, e);
            return null;
        }
    }

    private LyricResult parse(String text) {
        Matcher content = QRC_CONTENT.matcher(text);
        if (content.find()) {
            text = content.group(1).replace("&quot;", "\"").replace("&apos;", "'")
                    .replace("&lt;", "<").replace("&gt;", ">").replace("&amp;", "&");
        }
        ArrayList<LyricLine> qrcLines = new ArrayList<>();
        ArrayList<LyricLine> lrcLines = new ArrayList<>();
        int offset = 0;
        for (String raw : text.split("\r?\n")) {
            String line = raw.trim();
            Matcher m = OFFSET.matcher(line);
            if (m.find()) {
                offset = Integer.parseInt(m.group(1));
                continue;
            }
            m = QRC_LINE.matcher(line);
            if (m.matches()) {
                qrcLines.add(parseQrcLine(Long.parseLong(m.group(1)), Long.parseLong(m.group(2)), m.group(3)));
                continue;
            }
            parseLrcLine(line, lrcLines);
        }
        if (!qrcLines.isEmpty()) {
            return new LyricResult(2, offset, qrcLines);
        }
        if (lrcLines.isEmpty()) {
            return null;
        }
        lrcLines.sort((a, b) -> Long.compare(a.startTime, b.startTime));
        for (int i = 0; i < lrcLines.size(); i++) {
            LyricLine line = lrcLines.get(i);
            // An LRC line lasts until the next one; the last one gets 5 s.
            line.endTime = i + 1 < lrcLines.size() ? lrcLines.get(i + 1).startTime - line.startTime : 5000;
        }
        return new LyricResult(1, offset, lrcLines);
    }

    private LyricLine parseQrcLine(long start, long duration, String body) {
        LyricLine line = new LyricLine();
        line.startTime = start;
        line.endTime = duration;
        line.words = new ArrayList<>();
        StringBuilder text = new StringBuilder();
        Matcher w = QRC_WORD.matcher(body);
        int end = 0;
        while (w.find()) {
            String word = w.group(1);
            int charStart = text.length();
            text.append(word);
            line.words.add(new LyricWord(Long.parseLong(w.group(2)), Long.parseLong(w.group(3)), charStart, text.length()));
            end = w.end();
        }
        text.append(body.substring(end));
        line.text = text.toString();
        return line;
    }

    private void parseLrcLine(String line, List<LyricLine> out) {
        Matcher m = LRC_TIME.matcher(line);
        List<Long> times = new ArrayList<>();
        int textStart = 0;
        while (m.find() && m.start() == textStart) {
            long ms = Long.parseLong(m.group(1)) * 60000 + Long.parseLong(m.group(2)) * 1000;
            String fraction = m.group(3);
            if (fraction != null) {
                // Hundredths or thousandths: "5" and "50" are 500 ms, "05" is 50 ms.
                ms += Long.parseLong((fraction + "00").substring(0, 3));
            }
            times.add(ms);
            textStart = m.end();
        }
        String text = line.substring(textStart).trim();
        for (long time : times) {
            LyricLine lyricLine = new LyricLine();
            lyricLine.startTime = time;
            lyricLine.text = text;
            out.add(lyricLine);
        }
    }
}

/*
 * Static text helpers for lyrics: a null-or-empty check, reading a whole file into a byte array,
 * and splitting text into lines that fit pixel widths measured with an Android Paint.
 * wrapTextMaxLines splits text at line breaks and passes any segment wider than the limit to
 * wrapLongLine. wrapLongLine breaks that segment at spaces or, failing that, between characters.
 * The first line may use a different width from the lines after it.
 */
package com.lordaren.karaoketv.lyric;

import android.graphics.Paint;
import android.text.TextUtils;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.util.ArrayList;

public class LyricTextUtils {
    public static boolean isNullOrEmpty(String str) {
        return str == null || str.equals("");
    }

    /**
     * Returns null for a null or empty path and otherwise defers to readBytes.
     */
    public static byte[] readBytesFromPath(String str) {
        if (!TextUtils.isEmpty(str)) {
            return readBytes(new File(str));
        }
        return null;
    }

    /**
     * Returns null when the file is missing or any read fails. The buffer is sized from
     * available() and filled by a single read call, and the stream is closed in every case.
     */
    public static byte[] readBytes(File file) {
        if (file == null || !file.exists()) {
            return null;
        }
        FileInputStream fileInputStream = null;
        try {
            fileInputStream = new FileInputStream(file);
            byte[] bytes = new byte[fileInputStream.available()];
            fileInputStream.read(bytes);
            return bytes;
        } catch (FileNotFoundException e) {
            Log.e("file2Bytes", e.toString());
        } catch (Error e2) {
            Log.e("file2Bytes", e2.toString());
        } catch (Exception e3) {
            Log.e("file2Bytes", e3.toString());
        } finally {
            if (fileInputStream != null) {
                try {
                    fileInputStream.close();
                } catch (Exception e4) {
                    Log.e("file2Bytes", e4.toString());
                }
            }
        }
        return null;
    }

    public static String[] wrapText(String text, Paint paint, int maxWidth, int nextMaxWidth) {
        return wrapTextMaxLines(text, paint, maxWidth, nextMaxWidth, 99999);
    }

    public static String[] wrapTextMaxLines(String text, Paint paint, int maxWidth, int nextMaxWidth, int maxLines) {
        // Non-positive widths turn off wrapping, and text whose whole width fits the first limit
        // comes back as one unsplit line.
        if (maxWidth <= 0 || nextMaxWidth <= 0 || ((int) paint.measureText(text)) <= maxWidth) {
            return new String[]{text};
        }
        ArrayList<String> lines = new ArrayList<>();
        char[] chars = text.toCharArray();
        char c = ' ';
        int lineCount = 0;
        int start = 0;
        for (int index = 0; index < chars.length; index++) {
            c = chars[index];
            boolean crlf = false;
            // A carriage return counts as a break only when a newline follows it; the pair is
            // treated as one break, and index is advanced past the newline below.
            if (c == '\r' && index < chars.length - 1 && chars[index + 1] == '\n') {
                crlf = true;
            }
            if (c == '\n' || index == chars.length - 1 || crlf) {
                lineCount++;
                // The last segment keeps its final character, while earlier segments stop before
                // the break character; for example "a\r\nb" gives "a" then "b".
                String line = index == chars.length - 1 ? new String(chars, start, (index + 1) - start) : new String(chars, start, index - start);
                int lineWidth = (int) paint.measureText(line);
                if (lineWidth <= maxWidth) {
                    lines.add(line);
                } else {
                    wrapLongLine(line, paint, lineWidth, maxWidth, nextMaxWidth, lines);
                }
                if (crlf) {
                    index++;
                }
                start = index + 1;
                // lines after the first use the second width
                maxWidth = nextMaxWidth;
            }
        }
        // When the text ends in a newline and had more than one segment, an empty line is appended
        // for it.
        if (lineCount > 1 && (c == '\n' || c == '\n')) {
            lines.add("");
        }
        // maxLines is clamped to at least 1, and any extra lines are dropped from the end.
        if (maxLines < 1) {
            maxLines = 1;
        }
        while (lines.size() > maxLines) {
            lines.remove(lines.size() - 1);
        }
        return lines.toArray(new String[lines.size()]);
    }

    /**
     * Adds the pieces of one over-wide segment to lines, measuring width as a running sum of
     * single-character widths.
     */
    public static void wrapLongLine(String text, Paint paint, int textWidth, int maxWidth, int nextMaxWidth, ArrayList<String> lines) {
        char[] chars = text.toCharArray();
        int start = 0;
        int width = 0;
        int lastSpace = -1;
        int widthAtSpace = 0;
        for (int index = 0; index < chars.length; index++) {
            char c = chars[index];
            width += (int) paint.measureText("" + c);
            // An embedded newline ends the line and switches to nextMaxWidth.
            if (c == '\n') {
                lines.add(new String(chars, start, index - start));
                index++;
                maxWidth = nextMaxWidth;
                start = index;
                width = 0;
                lastSpace = -1;
            } else if (width > maxWidth && index > 0) {
                if (c != ' ' && c != '\t') {
                    if (lastSpace == -1) {
                        // no space to break at: break before the current character
                        if (index > start + 1) {
                            index--;
                        }
                        lines.add(new String(chars, start, index - start));
                        start = index;
                        width = 0;
                    } else {
                        // break at the last space seen
                        width -= widthAtSpace;
                        // The space itself is dropped, the next line starts after it, and the
                        // width already counted past the space carries over.
                        lines.add(new String(chars, start, lastSpace - start));
                        lastSpace++;
                        start = lastSpace;
                        lastSpace = -1;
                    }
                } else {
                    // An overflowing space or tab ends the line and is left out of it.
                    lines.add(new String(chars, start, index - start));
                    index++;
                    start = index;
                    width = 0;
                    lastSpace = -1;
                }
                maxWidth = nextMaxWidth;
            } else if (c == ' ' || c == '\t') {
                lastSpace = index;
                widthAtSpace = width;
            }
        }
        // Whatever follows the last break becomes the final line, even when it is empty.
        lines.add(new String(chars, start, chars.length - start));
    }

    public static int getVersion() {
        return 1;
    }
}

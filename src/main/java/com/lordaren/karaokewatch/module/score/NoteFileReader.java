/*
 * Reads a note file into memory, decodes it with LyricDecoder and caches the decoded bytes for
 * AudioScorer. The first readNoteBytes call reads and decodes, later calls return the cache, and
 * after close it returns an empty array.
 */
package com.lordaren.karaokewatch.module.score;

import quavolix.common.utils.CloseUtils;

import privinix.support.lyric.LyricDecoder;

import java.io.Closeable;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;

/**
 * read note file
 * 用于读取音符文件，返回decode过的内容，
 * 得到的内容用作{@link AudioScorer}的noteBuf
 */
public class NoteFileReader implements Closeable {
    private File file;
    private FileReader reader;
    private char[] buffer;

    private LyricDecoder encoder = new LyricDecoder();
    private byte[] content;
    private byte[] EMPTY = "".getBytes();
    private boolean closed = false;

    public NoteFileReader(String file) {
        this(new File(file));
    }

    public NoteFileReader(File file) {
        this.file = file;
    }

    /**
     * read note content and decode it
     */
    public synchronized byte[] readNoteBytes() throws IOException {
        if (closed) {
            return EMPTY;
        }

        // Cached result of an earlier call, so the file is read and decoded only once.
        if (content != null) {
            return content;
        }

        if (reader == null) {
            // Sized from the file length plus room for the trailing newline; the file is read in
            // 100-char chunks until read reports end of stream.
            StringBuilder builder = new StringBuilder((int) file.length() + 2);
            reader = new FileReader(file);
            buffer = new char[100];
            int len;
            while ((len = reader.read(buffer)) > 0) {
                builder.append(buffer, 0, len);
            }
            builder.append("\n");
            String decoded = encoder.decodeLyric(builder.toString());
            // A null decode result becomes an empty array instead of null.
            if (decoded == null) {
                this.content = EMPTY;
            } else {
                this.content = decoded.getBytes();
            }
        }
        return this.content;
    }

    @Override
    public synchronized void close() {
        if (closed) {
            return;
        }
        // Repeated close calls do nothing; the cache is dropped, so later reads return EMPTY.
        closed = true;
        CloseUtils.closeQuietly(reader);
        this.reader = null;
        this.content = null;
        this.buffer = null;
    }
}

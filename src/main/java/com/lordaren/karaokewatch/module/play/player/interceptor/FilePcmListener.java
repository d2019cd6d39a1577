package com.lordaren.karaokewatch.module.play.player.interceptor;

import com.lordaren.karaokewatch.module.score.AudioConfig;
import com.lordaren.lib_log.LogManager;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;

/**
 * Writes the decoded PCM into a file at the byte position being played, so the file holds the
 * accompaniment in step with the recording.
 */
public class FilePcmListener implements PcmListener {
    private static final String TAG = "FilePcmListener";
    private final File file;
    private RandomAccessFile out;
    private long position;

    public FilePcmListener(File file) {
        this.file = file;
    }

    @Override
    public void onAudioConfig(AudioConfig config) {
    }

    @Override
    public synchronized void onPcm(byte[] data, int length) {
        if (length <= 0) {
            return;
        }
        try {
            if (out == null) {
                File dir = file.getParentFile();
                if (dir != null) {
                    dir.mkdirs();
                }
                out = new RandomAccessFile(file, "rw");
                out.seek(position);
            }
            out.write(data, 0, length);
            position += length;
        } catch (IOException e) {
            LogManager.error(TAG, "write pcm " + file, e);
        }
    }

    @Override
    public synchronized void onSeek(int oldBytePosition, int newBytePosition) {
        position = Math.max(0, newBytePosition);
        if (out == null) {
            return;
        }
        try {
            out.seek(position);
        } catch (IOException e) {
            LogManager.error(TAG, "seek pcm " + file, e);
        }
    }

    @Override
    public synchronized void onRelease(boolean completed, boolean error) {
        if (out != null) {
            try {
                out.close();
            } catch (IOException ignored) {
            }
            out = null;
        }
    }
}

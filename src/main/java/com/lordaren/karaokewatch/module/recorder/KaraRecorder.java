/*
 * Records microphone audio as PCM and hands each chunk to a callback. start and stop become
 * messages on a dedicated handler thread: message 0 builds the AudioRecord and starts a read loop
 * through KtvContext.run, and message 1 ends it. The loop reads while recording is true. pause and
 * resume only toggle whether chunks are passed on, so the microphone stays open while paused. When
 * the loop exits, it stops and releases the AudioRecord, drops the callback and sets the status
 * back to ready.
 */
package com.lordaren.karaokewatch.module.recorder;

import android.content.Context;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import com.lordaren.lib_log.LogManager;

import java.io.File;

import privinix.support.app.KtvContext;

public class KaraRecorder {

    public interface RecorderCallback {
        void onRecordStart();
        void onAudioData(byte[] data, int offset, int size);
        void onRecordStop();
    }

    public static class RecordConfig {
        /**
         * Shared default: 44100 Hz, mono, 16-bit PCM, with no file and no callback.
         */
        public static final RecordConfig DEFAULT = new RecordConfig(44100, AudioFormat.CHANNEL_CONFIGURATION_MONO, AudioFormat.ENCODING_PCM_16BIT, null, null);
        private final int sampleRate;
        private final int channelConfig;
        private final int audioFormat;
        private final File file;
        /**
         * Not final because the recording loop sets it to null when a recording ends, so a config
         * delivers callbacks for one recording only.
         */
        private RecorderCallback callback;

        public RecordConfig(int sampleRate, int channelConfig, int audioFormat, File file, RecorderCallback callback) {
            this.sampleRate = sampleRate;
            this.channelConfig = channelConfig;
            this.audioFormat = audioFormat;
            this.file = file;
            this.callback = callback;
        }
    }

    public enum Status {
        STATUS_UNKNOWN,
        STATUS_READY_TO_RECORD,
        STATUS_RECORDING,
        STATUS_RECORD_PAUSED
    }

    private final Context context;
    private final RecordConfig config;
    private Status status;
    private final boolean async;
    private AudioRecord audioRecord;

    /**
     * Created with the recorder, started by the constructor and quit by stopRecording.
     */
    private HandlerThread recordThread = new HandlerThread("Recorder");

    private RecordHandler recordHandler;

    private boolean recording = false;
    /**
     * Keeps the callback from being cleared while onRecordStop is running on it.
     */
    private final Object stateLock = new Object();
    /**
     * Starts true; the read loop sets it false as it begins.
     */
    private boolean paused = true;

    KaraRecorder(Context context, RecordConfig config, boolean async) {
        this.context = context;
        this.config = config;
        this.async = async;
        status = Status.STATUS_READY_TO_RECORD;
        // Starting the handler thread here lets start post messages right after construction.
        startRecordThread();
    }

    public static KaraRecorder create(Context context, RecordConfig config) {
        KaraRecorder recorder = new KaraRecorder(context, config, false);
        recorder.status = Status.STATUS_READY_TO_RECORD;
        return recorder;
    }

    private void startRecordThread() {
        recordThread.start();
        recordHandler = new RecordHandler(recordThread.getLooper());
    }

    public void start() {
        // Set before posting so that a stop called right after start is not ignored.
        recording = true;
        recordHandler.sendEmptyMessage(0);
    }

    public void stop() {
        // recording becomes true when start is called, so a stop sent before any start is ignored.
        if (recording) {
            recordHandler.sendEmptyMessage(1);
        }
    }

    public void pause() {
        if (recording) {
            // The loop keeps reading and discards chunks while paused, so resume continues without
            // restarting the AudioRecord.
            paused = true;
        }
    }

    public void resume() {
        if (recording) {
            paused = false;
        }
    }

    private void recordLoop() {
        // An AudioRecord is built only when none exists; the end of the loop sets the field back
        // to null.
        if (audioRecord == null) {
            int minBuf = AudioRecord.getMinBufferSize(config.sampleRate, config.channelConfig, config.audioFormat);

            // fall back to a fixed buffer size when the minimum buffer size is invalid
            if (minBuf <= 0) {
                minBuf = 7104;
            }

            // The minimum size, or the fallback, is used as the internal buffer size, while each
            // read asks for 4096 bytes.
            audioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC, config.sampleRate, config.channelConfig, config.audioFormat, minBuf);
        }

        KtvContext.run(new Runnable() {
            @Override
            public void run() {

                LogManager.debug("KaraRecorder", "start record");
                if(config.callback != null){
                    config.callback.onRecordStart();
                }

                // Clears any earlier pause so data flows from the first read.
                paused = false;
                Exception ex = null;

                try {
                    audioRecord.startRecording();
                    setStatus(Status.STATUS_RECORDING);
                } catch (Exception e) {
                    // If startRecording throws, stopRecording sets recording to false, so the read
                    // loop below is skipped and cleanup runs at once.
                    ex = e;
                    LogManager.debug("KaraRecorder", "start record failed: " + e);
                    // Stops as stop() would: a later stop() is ignored once recording is false.
                    stopRecording();
                }

                int bufferSize = 4096;

                while (recording) {
                    RecordBuffer buffer = RecordBuffer.obtain(bufferSize);
                    // A negative error code from read is clamped to 0 by setEffectiveSize, and
                    // only positive sizes reach the callback; a read returning -3 stores 0 and
                    // skips it.
                    int effectiveSize = audioRecord.read(buffer.getData(), 0, buffer.getRequestedSize());
                    buffer.setEffectiveSize(effectiveSize);
                    if(effectiveSize > 0){
                        if(!paused) {
                            if (config.callback != null) {
                                config.callback.onAudioData(buffer.getData(), 0, buffer.getEffectiveSize());
                            }
                        }
                    }
                    // The buffer returns to the pool on every pass, so a callback must copy any
                    // data it needs after it returns.
                    buffer.recycle();
                }
                LogManager.debug("KaraRecorder", "end record");

                try {
                    audioRecord.stop();
                    audioRecord.release();
                } catch (Exception e) {
                    ex = e;
                } finally {
                    // Cleared even if stop or release throws, so the next start builds a fresh
                    // AudioRecord.
                    audioRecord = null;
                }

                synchronized (stateLock) {
                    config.callback = null;
                }

                setStatus(Status.STATUS_READY_TO_RECORD);
            }
        });

    }

    private void stopRecording() {
        LogManager.debug("KaraRecorder", "stop record");
        // Setting this false ends the read loop after its current read.
        recording = false;
        synchronized (stateLock) {
            if(config != null && config.callback != null){
                config.callback.onRecordStop();
            }
        }
        setStatus(Status.STATUS_RECORD_PAUSED);
        // quitSafely ends the handler thread after already queued messages, and removing callbacks
        // drops any still pending.
        recordThread.quitSafely();
        recordHandler.removeCallbacksAndMessages(null);
    }

    public boolean isRecording() {
        // Pausing leaves the status at RECORDING, so this stays true while paused until the loop
        // ends.
        return status == Status.STATUS_RECORDING;
    }

    private void setStatus(Status status) {
        this.status = status;
    }

    class RecordHandler extends Handler {
        RecordHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            LogManager.debug("KaraRecorder", "RecordHandler " + msg.what);
            // 0 starts the loop and 1 stops it; other values are ignored.
            switch (msg.what) {
                case 0:
                    recordLoop();
                    break;

                case 1:
                    stopRecording();
                    break;

            }
        }
    }
}

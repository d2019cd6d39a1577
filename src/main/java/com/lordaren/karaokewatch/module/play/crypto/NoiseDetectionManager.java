/*
 * Records about 3 seconds of microphone audio and sends each chunk to a KaraRMS loudness detector.
 * It then reports whether the surroundings are noisy. startDetection creates a recorder, starts it
 * and arms a CountDownTimer that stops it. The recorder callback forwards data to the detector and
 * reads the verdict on stop. All detector work (init, process, result, destroy) runs in submission
 * order on one single-thread executor, so it never overlaps. Results reach the listener on the UI
 * thread.
 */
package com.lordaren.karaokewatch.module.play.crypto;

import android.media.AudioFormat;
import android.os.CountDownTimer;

import com.tencent.karaoke.audiobasesdk.KaraRMS;
import com.lordaren.karaokewatch.common.storage.StoragePaths;
import com.lordaren.karaokewatch.module.recorder.KaraRecorder;
import com.lordaren.karaokewatch.module.recorder.PcmFileWriter;
import com.lordaren.lib_log.LogManager;

import java.io.File;
import java.io.IOException;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import privinix.support.app.KtvContext;

public class NoiseDetectionManager {

    private KaraRecorder recorder;
    private PcmFileWriter fileWriter;
    private KaraRecorder.RecorderCallback recorderCallback = new KaraRecorder.RecorderCallback() {
        private long startTime = 0;

        @Override
        public void onRecordStart() {
            startTime = System.currentTimeMillis();
        }

        @Override
        public void onAudioData(byte[] data, int offset, int length) {
            if (fileWriter != null) {
                try {
                    fileWriter.write(data, 0, length);
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
            // Audio processing is queued after the init task that openRecorder submitted, so the
            // detector is initialized before it sees data.
            executor.submit(new Runnable() {
                @Override
                public void run() {
                    if (rmsDetector != null) {
                        rmsDetector.process(data, length);
                    }
                }
            });
        }

        @Override
        public void onRecordStop() {
            // This is the time between the start and stop callbacks in seconds; for example, 3000
            // ms gives 3.0. It is only logged.
            final float during = (System.currentTimeMillis() - startTime) / 1000f;

            executor.submit(new Runnable() {
                @Override
                public void run() {
                    if (rmsDetector == null) {
                        LogManager.debug(TAG, "onRecordFinish KaraRMS is NULL");
                        return;
                    }

                    // The detector result maps as follows: -1 reports noisy, 1 reports quiet, and
                    // any other value reports onError(-1).
                    int rlt = rmsDetector.getRMSResult();
                    LogManager.debug(TAG, String.format(Locale.US, "onRecordFinish threshold:%s, Calc_time:%fs, rms_db: %f, rlt: %d", RMS_THRESHOLD, during, rmsDetector.getRMSValue(), rmsDetector.getRMSResult()));
                    // -1：嘈杂，1：不嘈杂，其他：检测失败
                    switch (rlt) {
                        case -1:
                            notifyResult(true, true);
                            break;
                        case 1:
                            notifyResult(true, false);
                            break;
                        default:
                            notifyResult(false, false);
                    }
                }
            });
        }
    };

    private static final String TAG = "NoiseDetectionManager";
    private static final float RMS_THRESHOLD = 19;

    private static volatile NoiseDetectionManager instance;
    private volatile KaraRMS rmsDetector;
    private CountDownTimer timer;

    /**
     * This is the detection length in milliseconds, used as both the countdown total and the tick
     * interval.
     */
    private int maxDetectTime = 3000;

    private NoiseDetectionListener listener;

    private ExecutorService executor = Executors.newSingleThreadExecutor();

    /**
     * Double-checked locking on a volatile field creates the singleton only once.
     */
    public static NoiseDetectionManager getInstance() {
        if (instance == null) {
            synchronized (NoiseDetectionManager.class) {
                if (instance == null) {
                    instance = new NoiseDetectionManager();
                }
            }
        }
        return instance;
    }

    /**
     * Returns false without side effects while a previous recorder is still recording. Otherwise
     * it builds a new recorder every time.
     */
    public boolean startDetection() {
        if (isRecording()) {
            LogManager.error(TAG, "recorder is busy now!");
            return false;
        }

        LogManager.debug(TAG, "recorder start");

        openRecorder();
        recorder.start();
        startTimer();
        return true;
    }

    private void startTimer() {
        // Only onFinish does work: after maxDetectTime it stops the current recorder, which ends
        // the recording.
        timer = new CountDownTimer(maxDetectTime, maxDetectTime) {
            @Override
            public void onTick(long millisUntilFinished) {

            }

            @Override
            public void onFinish() {
                if (recorder != null) {
                    recorder.stop();
                }
            }
        }.start();
    }

    private void openRecorder() {
        File pcmFile = createOutputFile();
        LogManager.debug(TAG, "openFile: " + pcmFile + ", mRecorder: " + recorder);
        // The format is 44.1 kHz, 16-bit stereo PCM, written to a new timestamped file.
        recorder = KaraRecorder.create(KtvContext.getRuntime().getApplication(), new KaraRecorder.RecordConfig(44100, AudioFormat.CHANNEL_IN_STEREO, AudioFormat.ENCODING_PCM_16BIT, pcmFile, recorderCallback));

        // The KaraRMS object is created lazily once and re-initialized for every detection. Its
        // sample rate and encoding match the recorder's.
        executor.submit(new Runnable() {
            @Override
            public void run() {
                if (rmsDetector == null) {
                    rmsDetector = new KaraRMS();
                }
                rmsDetector.init(44100, AudioFormat.ENCODING_PCM_16BIT);
                rmsDetector.setThreshold(RMS_THRESHOLD);
            }
        });
    }

    /**
     * Order of teardown: notify the listener, stop and drop the recorder, close the writer, cancel
     * the timer, and finally destroy the detector on the executor. Because destroy is queued last,
     * it runs after any queued process or result tasks. A later startDetection builds a new
     * detector.
     */
    public void release() {
        LogManager.info(TAG, "recorder release");
        if (listener != null) {
            LogManager.warn(TAG, "onRelease");
            listener.onRelease();
        }
        if (recorder != null) {
            recorder.stop();
            recorder = null;
        }

        if (fileWriter != null) {
            try {
                fileWriter.close();
                fileWriter = null;
            } catch (IOException e) {
                e.printStackTrace();
                fileWriter = null;
            }
        }

        if (timer != null) {
            timer.cancel();
            timer = null;
        }

        executor.submit(new Runnable() {
            @Override
            public void run() {
                if (rmsDetector != null) {
                    rmsDetector.destroy();
                    rmsDetector = null;
                }
            }
        });
    }

    private File createOutputFile() {
        // No separator is inserted, so the cache directory string must end with one. The result
        // looks like "<millis>-noise_detection_pcm.wav".
        return new File(StoragePaths.getCacheSongDir() + System.currentTimeMillis() + "-" + "noise_detection" + "_pcm.wav");
    }

    private NoiseDetectionManager() {
    }

    /**
     * A failed detection becomes onError(-1); a successful one passes isNoisy to onNoisyResult.
     */
    private void notifyResult(final boolean isSucceed, final boolean isNoisy) {
        LogManager.info(TAG, "notifyNoisy maxDetectTime: " + maxDetectTime + ", isSucceed: " + isSucceed + ", isNoisy: " + isNoisy);
        KtvContext.runUiThread(new Runnable() {
            @Override
            public void run() {
                if (isSucceed) {
                    if (listener != null) {
                        listener.onNoisyResult(isNoisy);
                    }
                } else {
                    if (listener != null) {
                        listener.onError(-1);
                    }
                }
            }
        });
    }

    public boolean isRecording() {
        // A recorder that exists but has stopped does not count as busy.
        return recorder != null && recorder.isRecording();
    }

    public void setListener(NoiseDetectionListener listener) {
        this.listener = listener;
    }

    public interface NoiseDetectionListener {
        void onError(int errCode);

        void onNoisyResult(boolean isNoisy);

        void onRelease();
    }

}

package com.lordaren.karaokewatch.module.save;

import android.os.SystemClock;

import com.tencent.karaoke.audiobasesdk.KaraM4aWaterMark;
import com.tencent.karaoke.audiobasesdk.KaraMediaCrypto;
import com.tencent.karaoke.audiobasesdk.KaraMixer;
import com.tencent.karaoke.audiobasesdk.MixConfig;
import com.tencent.karaoke.audiobasesdk.audiofx.AudioEffectChain;
import com.tencent.karaoke.audiobasesdk.audiofx.PitchShift;
import com.tencent.karaoke.encodesdk.AbstractAacEncoder;
import com.tencent.karaoke.encodesdk.FdkAacEncoder;
import com.tencent.karaoke.encodesdk.Mp4Wrapper;
import com.tencent.karaoke.recordsdk.media.pcm.PcmBuffer;
import com.tencent.karaoke.recordsdk.media.pcm.PcmProcessThread;
import com.tencent.karaoke.recordsdk.media.util.PcmUtils;
import com.tencent.media.log.MediaLogger;
import com.lordaren.lib_log.LogManager;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.Arrays;

/**
 * Mixes accompaniment PCM (obbPath, left) with mic PCM (micPath, right) into an AAC m4a file. The
 * accompaniment is pitch-shifted and the mic goes through the effect chain before KaraMixer, the
 * FDK encoder and Mp4Wrapper. The work runs on a thread started by start().
 */
public class M4aSaver {

    private static int instanceCounter = 1;
    private static int instanceTotal = 0;

    // mp4包装器
    protected Mp4Wrapper mp4Wrapper;
    protected AbstractAacEncoder aacEncoder;
    protected PitchShift pitchShift;
    protected AudioEffectChain audioEffectChain;
    protected KaraMixer karaMixer;
    protected MixConfig mixConfig;
    protected SaveListener progressCallback;

    private final int invalidFd = -1;

    /**
     * Guards mp4Wrapper between AAC writes from the encoder callback and the optimize step in
     * checkStop.
     */
    protected final Object lock = new Object();
    protected String dstPath;
    private int writeCount = 0;
    private int encodeCount = 0;
    /**
     * Return code that marks a normal end in run(). It is positive so it can't clash with the
     * negative error codes.
     */
    private int completeCode = 1000;
    protected volatile boolean encodeComplete = false;
    protected int bitrate = 96000;

    // encoder回调
    private AbstractAacEncoder.OnAacDataRecListener aacDataListener = new AbstractAacEncoder.OnAacDataRecListener() {

        @Override
        public int onAacDataRecv(byte[] data, int size) {
            // Frames are written under the lock so none lands while checkStop is optimizing the
            // file.
            synchronized (lock) {
                if (mp4Wrapper != null) {
                    int ret = mp4Wrapper.writeAudio(data, size);
                    writeCount++;
                    if (ret < 0) {
                        MediaLogger.info("M4aSaver", "onAacDataRecv -> size:" + size + ", ret : " + ret);
                    }
                    return ret;
                } else {
                    // -3 means the wrapper is already gone, and the frame is dropped.
                    return -3;
                }
            }
        }
    };

    /**
     * A null saveInfo returns with no callback. mixConfig and effectConfig are dereferenced
     * without checks, and each init failure reports onFailed(-1).
     */
    public void start(AudioSaveInfo saveInfo, SaveListener callback) {
        if (saveInfo == null) {
            return;
        }
        this.progressCallback = callback;

        // copy混音参数
        MixConfig mixCfg = new MixConfig();
        mixCfg.channel = saveInfo.mixConfig.channel;
        mixCfg.rightDelay = saveInfo.mixConfig.rightDelay;
        mixCfg.sampleRate = saveInfo.mixConfig.sampleRate;
        // Volumes are scaled by 1/50: 50 becomes 1.0f and 100 becomes 2.0f.
        mixCfg.leftVolum = saveInfo.mixConfig.leftVolum / 50.0f;
        mixCfg.rightVolum = saveInfo.mixConfig.rightVolum / 50.0f;

        // 初始化fdk-aac编码器
        aacEncoder = new FdkAacEncoder();
        // Bitrate comes from this.bitrate (96000 unless changed), with 1024 samples per AAC frame.
        int ret = aacEncoder.init(mixCfg.channel, mixCfg.sampleRate, this.bitrate, 1024);
        if (ret < 0) {
            MediaLogger.error("M4aSaver", "init -> FdkAacEncoder init failed:" + ret);
            if (callback != null) {
                callback.onFailed(-1);
            }
            return;
        }
        aacEncoder.setOnAacDataRecvListener(aacDataListener);

        // 初始化mp4包装器
        if (mp4Wrapper == null) {
            ret = initMp4Wrapper(saveInfo.dstFilePath, mixCfg);
            if (ret < 0) {
                MediaLogger.error("M4aSaver", "init -> Mp4Wrapper init failed:" + ret);
                if (callback != null) {
                    callback.onFailed(-1);
                }
            }
        }

        // This must be set before the thread starts, because mixAudio passes it to karaMixer.mix.
        mixConfig = mixCfg;
        // 初始化音效引擎
        audioEffectChain = new AudioEffectChain();
        int aechainInit = audioEffectChain.init(mixCfg.sampleRate, mixCfg.channel, null);
        if (aechainInit == 0) {
            LogManager.info("M4aSaver", "init aechain is success");
            // 设置混响
            audioEffectChain.setReverbEnabled(true);
            audioEffectChain.setReverbId(saveInfo.effectConfig.getReverbType());
            // 设置变调
            shiftPitch(saveInfo.effectConfig.getPitchShiftValue());

            // 初始化mixer
            karaMixer = new KaraMixer();
            karaMixer.init(mixCfg);

            // start audio encode thread
            AudioEncodeThread encodeThread = new AudioEncodeThread("M4aSaver-" + System.currentTimeMillis());
            encodeThread.setAudioEncodeInfo(saveInfo);
            encodeThread.start();

            if (callback != null) {
                callback.onStarted();
            }
        } else {
            LogManager.warn("M4aSaver", "AudioEffectChain init failed: " + aechainInit);
            audioEffectChain = null;
            if (callback != null) {
                callback.onFailed(-1);
            }
        }
    }

    /**
     * PitchShift is created on first use at 44100 Hz stereo, whatever the mix sample rate. The
     * same value also goes to the effect chain when there is one.
     */
    public void shiftPitch(int value) {
        if (pitchShift == null) {
            pitchShift = new PitchShift();
            pitchShift.init(44100, 2);
            pitchShift.setPitchShift(value);
        } else {
            pitchShift.setPitchShift(value);
        }

        if (audioEffectChain == null) {
            MediaLogger.info("M4aSaver", "shiftPitch: aeChain is null");
        } else {
            audioEffectChain.setVoiceShiftKeyShift(value);
        }
    }

    /**
     * Drops the callback as well, so nothing is reported after this.
     */
    public void release() {
        MediaLogger.info("M4aSaver", "release begin.");
        if (aacEncoder != null) {
            aacEncoder.release();
            aacEncoder = null;
        }

        if (mp4Wrapper != null) {
            mp4Wrapper.release();
            mp4Wrapper = null;
        }

        if (pitchShift != null) {
            pitchShift.release();
            pitchShift = null;
        }

        if (audioEffectChain != null) {
            audioEffectChain.release();
            audioEffectChain = null;
        }
        this.progressCallback = null;
    }

    /**
     * Runs on the encode thread after a normal end of input.
     */
    private void onAudioEncodeComplete() {
        MediaLogger.info("M4aSaver", "onAudioEncodeComplete begin.");
        synchronized (lock) {
            encodeComplete = true;
            checkStop();
        }
    }

    private void checkStop() {
        MediaLogger.info("M4aSaver", "checkStop begin.");
        // The lock is held here, so no AAC frame is written while optimize finalizes the file.
        if (encodeComplete) {
            int ret = mp4Wrapper.optimize();
            MediaLogger.info("M4aSaver", "checkStop -> optimize : " + ret);
            if (ret < 0) {
                if (progressCallback != null) {
                    progressCallback.onFailed(-1);
                }
            } else {
                if (!writeMp4QualityTag(bitrate)) {
                    if (progressCallback != null) {
                        progressCallback.onFailed(-1);
                    }
                    return;
                }
            }

            if (progressCallback != null) {
                progressCallback.onFinished();
            }

            release();
        }
    }

    /**
     * 写入M4a音质音频
     * 该方法会删除掉原始文件，用新生成的文件代替
     *
     * @param bitrate 码率
     * @return 是否成功
     */
    protected boolean writeMp4QualityTag(int bitrate) {
        // Only 320000 bps gets a watermark, at quality level 7. Any other bitrate keeps level 3
        // and returns true without touching the file.
        boolean success = true;
        int qLevel = 3;
        if (bitrate == 320_000) {
            qLevel = 7;
            String tempFilePath = KaraM4aWaterMark.getTempFilePath(dstPath);
            MediaLogger.info("M4aSaver", "writeMp4QualityTag -> write watermark -> temp path:" + tempFilePath + ", qlevel:" + qLevel);
            long beginTime = SystemClock.elapsedRealtime();
            int ret = KaraM4aWaterMark.writeWaterMark(dstPath, tempFilePath, qLevel);
            long costTime = SystemClock.elapsedRealtime() - beginTime;
            if (ret == 0) {
                MediaLogger.info("M4aSaver", "writeMp4QualityTag -> write watermark success, cost:" + costTime);
                File tempFile = new File(tempFilePath);
                File file = new File(dstPath);
                if (tempFile.exists()) {
                    long tempFileLength = tempFile.length();
                    long srcFileLength = file.length();
                    MediaLogger.info("M4aSaver", "writeMp4QualityTag -> srcFileLength:" + srcFileLength + ", tempFileLength:" + tempFileLength);
                    // 如果生成文件大小小于原始文件的话，就当失败
                    if (tempFileLength > (srcFileLength - 1000)) {
                        // The source is deleted before the rename. If the rename then fails, only
                        // the temp file remains.
                        if (file.delete()) {
                            if (!tempFile.renameTo(file)) {
                                MediaLogger.warn("M4aSaver", "writeMp4QualityTag -> rename failed:" + tempFilePath);
                                success = false;
                            }
                        } else {
                            MediaLogger.warn("M4aSaver", "writeMp4QualityTag -> delete src file failed:" + dstPath);
                            success = false;
                        }
                    } else {
                        success = false;
                    }
                } else {
                    MediaLogger.warn("M4aSaver", "writeMp4QualityTag -> temp file not exist:" + tempFilePath);
                    success = false;
                }
            } else {
                success = false;
                MediaLogger.info("M4aSaver", "writeMp4QualityTag -> write watermark fail, cost:" + costTime);
            }
        }

        MediaLogger.info("M4aSaver", "writeMp4QualityTag -> qlevel of file:" + qLevel);
        return success;
    }

    protected int initMp4Wrapper(String path, MixConfig mixCfg) {
        mp4Wrapper = new Mp4Wrapper();
        // Frame size 1024 matches the encoder's frame size.
        int ret = mp4Wrapper.init(path, mixCfg.channel, mixCfg.sampleRate, 1024);
        return ret;
    }

    /**
     * Reads both PCM files one buffer at a time, decrypts the accompaniment if needed, mixes, and
     * feeds the encoder.
     */
    private class AudioEncodeThread extends PcmProcessThread {
        String leftPcmPath;
        String rightPcmPath;
        RandomAccessFile leftFile = null;
        RandomAccessFile rightFile = null;
        int leftReadCount = 0;
        int rightReadCount = 0;
        private boolean leftEnded = false;
        private boolean rightEnded = false;
        KaraMediaCrypto crypto = null;
        private int reverbType = 0;
        private int effectType = 0;
        private int voiceShiftType = 0;
        int leftStartOffset = 0;
        int rightEndOffset = 0;
        long totalSize = 0;
        private int writtenBytes = 0;
        private volatile boolean stopRequested = false;
        private byte[] shiftBuffer;
        private byte[] effectBuffer;
        /**
         * Holds half of the 8192-byte frame; outputAudioData encodes each frame in two 4096-byte
         * halves.
         */
        private byte[] outBuffer = new byte[2048 * 2];
        private int aiEffectId;
        private String token;

        public AudioEncodeThread(String name) {
            // 2048 * 2 * 2 = 8192 bytes per PcmProcessThread buffer.
            super(name, 2048 * 2 * 2);
            stopRequested = false;
        }

        public void setAudioEncodeInfo(AudioSaveInfo saveInfo) {
            leftPcmPath = saveInfo.obbPath;
            rightPcmPath = saveInfo.micPath;
            leftStartOffset = PcmUtils.msToBytes(saveInfo.startTime);
            rightEndOffset = PcmUtils.msToBytes(saveInfo.endTime);
            // Progress total in bytes. It is replaced by the accompaniment length when both
            // offsets are 0.
            totalSize = rightEndOffset - leftStartOffset;
            if (saveInfo.effectConfig != null) {
                reverbType = saveInfo.effectConfig.getReverbType();
                voiceShiftType = saveInfo.effectConfig.getVoiceShiftType();
                effectType = saveInfo.effectConfig.getEffectType();
                aiEffectId = saveInfo.effectConfig.getAiId();
                token = saveInfo.effectConfig.getToken();
                MediaLogger.info("M4aSaver", "setAudioEncodeInfo -> " + "AudioEffectType:" + reverbType + ", " +
                        "VoiceType:" + voiceShiftType + " ,mEffectType," + effectType + " ,mAiEffectId," + aiEffectId);
            }
        }

        @Override
        protected int initResource() {
            MediaLogger.info("M4aSaver", "initResource begin.");
            int ret = 0;
            try {
                MediaLogger.info("M4aSaver", "initResource -> mLeftPcmPath:" + leftPcmPath);
                leftFile = new RandomAccessFile(leftPcmPath, "r");
                MediaLogger.info("M4aSaver", "initResource -> mRightPcmPath:" + rightPcmPath);
                rightFile = new RandomAccessFile(rightPcmPath, "r");
                MediaLogger.info("M4aSaver", "initResource -> totalSize:" + totalSize
                        + " left file length:" + leftFile.length() + ", right file length:" + rightFile.length());
                if (rightEndOffset == 0 && leftStartOffset == 0) {
                    totalSize = leftFile.length();
                }
            } catch (FileNotFoundException e) {
                ret = -1;
                MediaLogger.error("M4aSaver", "initResource -> " + e.getMessage());
            } catch (IOException e) {
                ret = -2;
                MediaLogger.error("M4aSaver", "initResource -> " + e.getMessage());
            }

            // Only the accompaniment is decrypted, and only for .ecm or .tkm. The mic file is read
            // as plain PCM. A negative java_init result ends run().
            if (ret >= 0 && (leftPcmPath.endsWith(".ecm") || leftPcmPath.endsWith(".tkm"))) {
                MediaLogger.info("M4aSaver", "encrypted file detected");
                crypto = new KaraMediaCrypto();
                ret = crypto.java_init();
            }

            MediaLogger.info("M4aSaver", "initResource end.");
            return ret;
        }

        @Override
        protected int getAudioData() {
            try {
                if (!leftEnded) {
                    // The position is taken before the read because decryption is keyed by file
                    // offset. The int cast limits it to 2 GB.
                    int filePoisition = (int) leftFile.getFilePointer();
                    leftReadCount = leftFile.read(leftBuffer.data);
                    if (leftReadCount == -1) {
                        MediaLogger.info("M4aSaver", "getAudioData -> left read end");
                        leftEnded = true;
                    } else {
                        if (crypto != null) {
                            if (leftReadCount > 0) {
                                crypto.decrypt(filePoisition, leftBuffer.data, leftReadCount);
                            }
                        }
                        // Accompaniment bytes consumed, reported as progress against totalSize.
                        writtenBytes = filePoisition + leftReadCount;
                    }
                    // At end of file this is -1, but the zero fill below resets it.
                    leftBuffer.position = leftReadCount;
                    // 去掉左声道超出结束位置的部分
                    if ((leftStartOffset == 0) && (rightEndOffset > 0)) {
                        long leftPostion = leftFile.getFilePointer();
                        if (leftPostion >= rightEndOffset) {
                            leftEnded = true;
                        }
                    }
                } else {
                    Arrays.fill(leftBuffer.data, (byte) 0);
                    leftBuffer.position = BUF_SIZE;
                }

                if (!rightEnded) {
                    rightReadCount = rightFile.read(rightBuffer.data);
                    // -1 at end of file; the zero fill below resets it.
                    rightBuffer.position = rightReadCount;
                    if (rightReadCount == -1) {
                        MediaLogger.info("M4aSaver", "getAudioData -> right read end");
                        rightEnded = true;
                    }
                    // 去掉右声道超出结束位置的部分
                    if ((leftStartOffset == 0) && (rightEndOffset > 0)) {
                        long rightPostion = rightFile.getFilePointer();
                        if (rightPostion >= rightEndOffset) {
                            rightEnded = true;
                        }
                    }
                } else {
                    Arrays.fill(rightBuffer.data, (byte) 0);
                    rightBuffer.position = BUF_SIZE;
                }
            } catch (IOException e) {
                MediaLogger.error("M4aSaver", "getAudioData -> " + e.getMessage());
                return -2;
            }

            // 声道读完了，给全0的数据
            if (leftEnded) {
                MediaLogger.info("M4aSaver", "getAudioData -> fill left blank when after end");
                Arrays.fill(leftBuffer.data, (byte) 0);
                leftBuffer.position = BUF_SIZE;
            } else {
                // Pads with silence so the mixer always gets exactly BUF_SIZE bytes.
                if (leftReadCount < BUF_SIZE) {
                    // 不足一帧时补0
                    MediaLogger.info("M4aSaver", "getAudioData -> fill left audio data:" + (BUF_SIZE - leftReadCount));
                    for (int i = leftReadCount; i < BUF_SIZE; ++i) {
                        leftBuffer.data[i] = 0;
                    }
                    leftBuffer.position = BUF_SIZE;
                    leftReadCount = BUF_SIZE;
                }
            }

            if (rightEnded) {
                MediaLogger.info("M4aSaver", "getAudioData -> fill right blank when after end");
                Arrays.fill(rightBuffer.data, (byte) 0);
                rightBuffer.position = BUF_SIZE;
            } else {
                if (rightReadCount < BUF_SIZE) {
                    // 不足一帧时补0
                    MediaLogger.info("M4aSaver", "getAudioData -> fill right audio data:" + (BUF_SIZE - rightReadCount));
                    for (int i = rightReadCount; i < BUF_SIZE; ++i) {
                        rightBuffer.data[i] = 0;
                    }
                    rightBuffer.position = BUF_SIZE;
                    rightReadCount = BUF_SIZE;
                }
            }

            // Normally unreachable from run(), which checks isEnd first.
            if (leftEnded && rightEnded) {
                return -1;
            }

            // While either side still has data, the other is fed silence, so the output lasts as
            // long as the longer file.
            return BUF_SIZE;
        }

        @Override
        protected int processAudioData() {
            return mixAudio(leftBuffer, rightBuffer, mixBuffer);
        }

        // audioEffectChain处理
        protected int mixAudio(PcmBuffer left, PcmBuffer right, PcmBuffer mix) {
            // obb pitch shift
            byte[] leftData = left.data;
            int leftLength = left.position;
            // Shifted data is used only when the output length equals the input length. Otherwise
            // the unshifted data is mixed.
            if (pitchShift != null) {
                if (shiftBuffer == null || shiftBuffer.length != left.data.length) {
                    shiftBuffer = new byte[left.data.length];
                }
                int ret = pitchShift.process(leftData, leftLength, shiftBuffer, shiftBuffer.length);
                if (ret == left.position) {
                    leftData = shiftBuffer;
                    leftLength = ret;
                } else {
                    MediaLogger.warn("M4aSaver", "pitch shift failed: " + ret);
                }
            }

            // mic effect
            byte[] rightData = right.data;
            int rightLength = right.position;
            // Effect output is used only when its length equals the input length. Otherwise the
            // dry mic data is mixed.
            if (audioEffectChain != null) {
                if (effectBuffer == null || effectBuffer.length != right.data.length) {
                    effectBuffer = new byte[right.data.length];
                }
                int ret = audioEffectChain.process(rightData, rightLength, effectBuffer, effectBuffer.length);
                if (ret == rightLength) {
                    rightData = effectBuffer;
                    rightLength = ret;
                } else {
                    MediaLogger.warn("M4aSaver", "aeChain process failed " + ret);
                }
            }

            // karaMixer mix
            int ret = -1;
            if (karaMixer != null) {
                ret = karaMixer.mix(leftData, leftLength, rightData, rightLength, mix.data, mix.data.length, mixConfig);
                if (ret >= 0) {
                    mix.position = ret;
                } else {
                    MediaLogger.info("M4aSaver", String.format("processAudioData -> mix failed:%d, obbCount:%d, micCount:%d", ret, leftLength, rightLength));
                }
            }

            return ret;
        }

        // 将混音后的数据给到编码器编码
        @Override
        protected int outputAudioData() {
            // -10 stops the loop once the encoder has been released.
            int ret = -10;
            if (aacEncoder != null) {
                // mix 4096 bytes data copy to 2 parts.
                System.arraycopy(mixBuffer.data, 0, outBuffer, 0, 2048 * 2);
                ret = aacEncoder.aacEncode(outBuffer, 2048 * 2);
                encodeCount++;
                System.arraycopy(mixBuffer.data, 2048 * 2, outBuffer, 0, 2048 * 2);
                ret = aacEncoder.aacEncode(outBuffer, 2048 * 2);
                encodeCount++;
            }

            if (progressCallback != null) {
                // totalSize is cast to int for the callback.
                progressCallback.onProgress(writtenBytes, (int) totalSize);
            }

            return ret;
        }

        @Override
        protected boolean isEnd() {
            return leftEnded && rightEnded;
        }

        @Override
        protected int releaseResource() {
            MediaLogger.info("M4aSaver", "releaseResource begin.");
            if (crypto != null) {
                crypto.java_release();
            }

            if (leftFile != null) {
                try {
                    leftFile.close();
                } catch (IOException e) {
                    MediaLogger.exception("M4aSaver", e);
                }
            }

            if (rightFile != null) {
                try {
                    rightFile.close();
                } catch (IOException e) {
                    MediaLogger.exception("M4aSaver", e);
                }
            }

            MediaLogger.info("M4aSaver", "releaseResource end.");
            return 0;
        }

        @Override
        public void run() {
            MediaLogger.info("M4aSaver", getName() + " begin");
            int ret = initResource();
            if (progressCallback != null) {
                // The callback first sees progress 0 before any data is read.
                progressCallback.onProgress(0, (int) totalSize);
            }
            MediaLogger.info("M4aSaver", "run -> initResource:" + ret);
            if (ret < 0) {
                return;
            }
            while (!stopRequested) {
                ret = getAudioData();
                // isEnd is checked before the return code, so the buffer from the last read is not
                // mixed. A normal end maps to completeCode.
                if (isEnd()) {
                    ret = completeCode;
                    break;
                }
                if (ret == 0) {
                    MediaLogger.info("M4aSaver", "run -> get no data");
                    continue;
                } else if (ret < 0) {
                    MediaLogger.warn("M4aSaver", "run -> get AudioData failed:" + ret);
                    break;
                }
                ret = processAudioData();
                if (ret == 0) {
                    MediaLogger.info("M4aSaver", "run -> get no data");
                    continue;
                } else if (ret < 0) {
                    MediaLogger.warn("M4aSaver", "run -> process AudioData failed:" + ret);
                    break;
                }
                ret = outputAudioData();
                if (ret < 0) {
                    MediaLogger.warn("M4aSaver", "run -> output AudioData failed:" + ret);
                    break;
                }
            }
            MediaLogger.info("M4aSaver", "run -> EncodeCount:" + encodeCount + ", WriteCount:" + writeCount + ". ret:" + ret);
            // Only a normal end reaches onAudioEncodeComplete. Any loop error reports
            // onFailed(-1).
            if (ret == completeCode) {
                MediaLogger.info("M4aSaver", "run -> normal complete audio encode");
                onAudioEncodeComplete();
            } else {
                if (progressCallback != null) {
                    progressCallback.onFailed(-1);
                }
            }
            // The files are closed only after the completion callbacks and optimize have run.
            releaseResource();
            MediaLogger.info("M4aSaver", getName() + " end.");
        }
    }
}

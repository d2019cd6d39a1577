/*
 * Plays a karaoke track from two audio sources through an AudioTrack at 44.1 kHz, stereo, 16-bit
 * PCM. The primary source is the left input and the secondary source is the right. prepare()
 * builds M4A decoders where needed, publishes the audio format and starts a playback thread. The
 * control methods change the shared state object and wake that thread, which does the reading,
 * mixing and writing. Each pass of the thread's loop acts on the current state: it waits when
 * inited or paused, streams one buffer when playing, notifies when completed, and tears everything
 * down on release or error. Seek requests collect in seekRequests and the thread applies them
 * between buffers.
 */
package com.lordaren.karaokewatch.module.play.player;

import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;

import com.tencent.karaoke.audiobasesdk.KaraMixer;
import com.tencent.karaoke.audiobasesdk.MixConfig;
import com.tencent.karaoke.audiobasesdk.audiofx.AudioEffectChain;
import com.tencent.karaoke.audiobasesdk.audiofx.AudioEffectConfig;
import com.tencent.karaoke.audiobasesdk.audiofx.PitchShift;
import com.tencent.karaoke.decodesdk.M4AInformation;
import com.tencent.karaoke.decodesdk.M4aDecoder;
import com.lordaren.karaokewatch.module.play.player.data.DataSource2;
import com.lordaren.karaokewatch.module.play.player.source.MediaSource;
import com.lordaren.karaokewatch.module.play.player.interceptor.PcmListener;
import com.lordaren.karaokewatch.module.play.player.model.PlayerModel;
import com.lordaren.karaokewatch.module.play.player.output.BasePlayerOutput;
import com.lordaren.karaokewatch.module.quiz.PcmUtils;
import com.lordaren.karaokewatch.module.score.AudioConfig;
import com.lordaren.karaokewatch.module.play.player.config.PlayerConfig;
import com.lordaren.lib_log.LogManager;

import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * Player states: 2 = inited, 16 = playing, 32 = paused, 64 = completed, 128 = released, 256 = error.
 */
public class KaraPlaybackPlayer extends BasePlayerOutput {

    /**
     * Set by the playback thread when it begins tearing down after release or error; volatile so
     * other threads see the change without taking the state lock.
     */
    protected volatile boolean released = false;

    /**
     * Holds the duration passed to the prepare callback: the left decoder's duration, or 180 000
     * ms when no left information exists.
     */
    private final PlayerModel playerProgress = new PlayerModel();
    protected PitchShift pitchShift;
    protected boolean ready = false;
    private AudioTrack audioTrack = null;
    /**
     * Static, so the mix volumes set by any playback thread apply to every instance.
     */
    private static MixConfig mixConfig2 = new MixConfig();
    private M4aDecoder leftDecoder;
    private M4aDecoder rightDecoder;
    private M4AInformation leftInformation, rightInformation;
    protected AudioEffectConfig effectConfig = new AudioEffectConfig();
    protected  byte[] pcmBuffer = null;
    private int reverbId = 0;
    private ArrayList<PcmListener> listeners = new ArrayList<PcmListener>();
    /**
     * Byte offset in the PCM stream of the audio written so far; each written chunk advances it,
     * and an applied seek replaces it with the seek target.
     */
    private int bytePosition = 0;
    /**
     * Difference in bytes between the last seek target and the byte position at that seek;
     * getPosition adds it because the AudioTrack head position keeps counting across seeks.
     */
    private int seekOffset = 0;
    private AudioConfig formatInfo;
    private byte[] effectBuffer;
    /**
     * Counts played chunks so that progress is reported on only one chunk in six.
     */
    private int frameCounter;
    private Thread playbackThread;


    public KaraPlaybackPlayer(MediaSource s1, MediaSource s2) {
        super(s1, s2);
    }

    /**
     * Opens an M4aDecoder for each M4A source; a source whose decoder fails is set to null, so the
     * playback thread neither decodes nor opens it. Then publishes the format, moves to state 2
     * and starts the thread, which waits there until start2 or rewind. Each call starts a new
     * playback thread.
     */
    public void prepare(DataSource2 source) {
        try {
            if (primarySource != null && primarySource.isM4a()) {
                leftDecoder = new M4aDecoder();
                leftDecoder.init(primarySource.getPath(), false);
                leftInformation = leftDecoder.getAudioInformation();
            }
        } catch (Exception ex) {
            LogManager.debug("KaraPlaybackPlayer", "decoderLeft error :" + ex.getMessage());
            primarySource = null;
        }

        try {
            if (secondarySource != null && secondarySource.isM4a()) {
                rightDecoder = new M4aDecoder();
                rightDecoder.init(secondarySource.getPath(), false);
                rightInformation = rightDecoder.getAudioInformation();
            }
        } catch (Exception ex) {
            LogManager.debug("KaraPlaybackPlayer", "decoderRight error :" + ex.getMessage());
            secondarySource = null;
        }

        // The format comes from the left stream only; the right stream's information is read but
        // not used here.
        if (leftInformation != null) {
            playerProgress.setDuration(leftInformation.getDuration());
            formatInfo = new AudioConfig();
            formatInfo.bitRate = leftInformation.getBitrate();
            formatInfo.channels = leftInformation.getChannels();
            formatInfo.duration = leftInformation.getDuration();
            formatInfo.sampleRate = leftInformation.getSampleRate();
            for (PcmListener listener : listeners) {
                if (listener != null) {
                    listener.onAudioConfig(formatInfo);
                }
            }
        } else {
            // With no left M4A information (a raw or failed left source), a fixed format of 180 s,
            // stereo and 44.1 kHz is reported.
            playerProgress.setDuration(180 * 1000L);

            formatInfo = new AudioConfig();
            formatInfo.bitRate = 127816;
            formatInfo.channels = 2;
            formatInfo.duration = 180 * 1000;
            formatInfo.sampleRate = 44100;
            for (PcmListener listener : listeners) {
                if (listener != null) {
                    listener.onAudioConfig(formatInfo);
                }
            }
        }

        // The thread must see state 2 when it starts, so that it parks before reading any audio.
        state.setState(2);
        playbackThread = new PlaybackThread("KaraPcmPlayer-AudioThread-" + System.currentTimeMillis());
        playbackThread.start();
        // With a null source, no prepare callback is made.
        if (source != null) {
            source.onPrepared(playerProgress);
        }

    }

    /**
     * Each newly added listener immediately receives the current format; before prepare,
     * formatInfo is still null and that is what it receives. Duplicates are kept, so a listener
     * added twice gets every callback twice.
     */
    public void addListeners(PcmListener... listeners) {
        this.listeners.addAll(Arrays.asList(listeners));
        for (PcmListener listener : listeners) {
            if (listener != null) {
                listener.onAudioConfig(formatInfo);
            }
        }
    }

    /**
     * Moves 2 or 32 to 16 and wakes the thread; when already playing it returns at once, and
     * completed, released or error states are ignored.
     */
    public void start2() {
        LogManager.debug("KaraPlaybackPlayer", "start");
        synchronized (state) {
            if (state.isInState(new int[]{16})) {
                return;
            } else if (state.isInState(2, 32)) {
                state.setState(16);
                state.notifyAll();
            }
        }
    }

    /**
     * Pauses by moving 16 to 32; the thread then pauses the AudioTrack and waits. In any other
     * state nothing changes.
     */
    public void stop() {
        LogManager.debug("KaraPlaybackPlayer", "stop");
        synchronized (state) {
            if (state.isInState(new int[]{32})) {
            } else if (state.isInState(new int[]{16})) {
                state.setState(32);
            } else if (state.isInState(new int[]{64})) {
                LogManager.warn("KaraPlaybackPlayer", "stop -> current state:" + state.toString());
                return;
            }
        }
    }

    /**
     * The thread pauses the AudioTrack in state 32, so the track is restarted here before start2
     * wakes the loop. audioTrack stays null until the thread creates it, and until then only
     * start2 runs.
     */
    public void resume() {
        LogManager.debug("KaraPlaybackPlayer", "resume, delegate to start");
        try {
            if (audioTrack != null) {
                audioTrack.play();
            }
            start2();
        } catch (Exception ex) {
            LogManager.debug("KaraPlaybackPlayer", "play error:" + ex);
        }
    }

    /**
     * Resets the byte position and both decoders to zero, then turns state 2, 32 or 64 into 16.
     * The thread seeks raw files back to zero only after it leaves the completed state.
     */
    public void rewind() {
        bytePosition = 0;
        if (leftDecoder != null) {
            leftDecoder.seekTo(0);
        }
        if (rightDecoder != null) {
            rightDecoder.seekTo(0);
        }
        synchronized (state) {
            if (state.isInState(new int[]{16})) {
                return;
            } else if (state.isInState(2, 32, 64)) {
                state.setState(16);
                state.notifyAll();
            }
        }
    }

    /**
     * vol is a percentage: 50 becomes 0.5f. Before the thread has created the track, the call has
     * no effect.
     */
    public void setVolume2(int vol) {
        if (audioTrack != null) {
            float volume = (float) vol / 100;
            audioTrack.setVolume(volume);
        }
    }

    /**
     * Marks 128 from any live state and wakes the thread, whose loop then frees the decoders,
     * files, track and effects. Blocks until the thread ends, except when called from that thread
     * itself, where join would never return.
     */
    public void release() {
        LogManager.debug("KaraPlaybackPlayer", "stop mCurrentState:" + state);
        synchronized (state) {
            if (state.isInState(new int[]{128})) {
                return;
            } else if (state.isInState(256, 2, 16, 32, 64)) {
                LogManager.debug("KaraPlaybackPlayer", "stop ------ 1 - 1");
                state.setState(128);
                state.notifyAll();
            } else {
                LogManager.error("KaraPlaybackPlayer", "stop error mCurrentState = " + state);
            }
        }

        if (playbackThread != null && playbackThread.isAlive() && Thread.currentThread().getId() != playbackThread.getId()) {
            try {
                playbackThread.join();
            } catch (InterruptedException e) {
                LogManager.error("KaraPlaybackPlayer", e);
            }
        }
    }

    /**
     * seekOffset / 4 turns bytes into stereo 16-bit frames (2 channels × 2 bytes), so a seekOffset
     * of 176400 adds 44100 frames to the head position. The ms value is lowered by the configured
     * latency and clamped to 0; a missing or uninitialised track gives 0.
     */
    public int getPosition() {
        int audioTrackCurrentPositionInMs = 0;
        if (audioTrack != null && audioTrack.getState() == AudioTrack.STATE_INITIALIZED) {
            int headPosition = audioTrack.getPlaybackHeadPosition() + seekOffset / 4;
              audioTrackCurrentPositionInMs =  PcmUtils.computeRate(
                    headPosition, 44100L);
            if (audioTrackCurrentPositionInMs > 0) {
                audioTrackCurrentPositionInMs = audioTrackCurrentPositionInMs - PlayerConfig.getInstance().getLatency();
            }
            audioTrackCurrentPositionInMs = audioTrackCurrentPositionInMs >= 0 ? audioTrackCurrentPositionInMs : 0;
        }
        return audioTrackCurrentPositionInMs;
    }

    /**
     * In state 16 no wake-up is needed, because the loop applies pending seeks after every chunk.
     */
    @Override
    public void seekTo(int position) {
        super.seekTo(position);
        synchronized (state) {
            // wake the playback thread so it runs the pending seek
            if (state.isInState(32, 2)) {
                state.notifyAll();
            }
        }
    }

    /**
     * Owns the mixer, files, buffers and AudioTrack; every audio read and write happens on this
     * thread. The thread ends through the release/error branch, or early when the track cannot be
     * created.
     */
    private class PlaybackThread extends Thread {
        private KaraMixer mixer;

        public PlaybackThread(String name) {
            super(name);
        }

        @Override
        public void run() {
            super.run();

            LogManager.info("KaraPlaybackPlayer", "playback thread begin");
            mixer = new KaraMixer();
            
            // Fixed mix levels: the left input at 0.6, the right at full volume.
            mixConfig2.leftVolum = 0.6f;
            mixConfig2.rightVolum = 1f;

            // mix
            mixer.init(mixConfig2);

            RandomAccessFile leftMedia = null;
            RandomAccessFile rightMedia = null;

            // A file is opened for each non-null source, M4A included; an open failure sets state
            // 256, which turns the loop's first pass into a teardown.
            try {
                if (primarySource != null) {
                    leftMedia = new RandomAccessFile(primarySource.getPath(), "r");
                }
                if (secondarySource != null) {
                    rightMedia = new RandomAccessFile(secondarySource.getPath(), "r");
                }
            } catch (IOException e) {
                state.setState(256);
                LogManager.error("KaraPlaybackPlayer", "error when ready for the RandomAccessFile ", e);
                notifyListeners(53);
            }


            int channel = AudioFormat.CHANNEL_OUT_STEREO;
            // Any non-positive result from getMinBufferSize (an error code) is replaced by a fixed
            // 14176 bytes.
            int bufsize = AudioTrack.getMinBufferSize(44100, channel, AudioFormat.ENCODING_PCM_16BIT);
            if (bufsize <= 0) {
                bufsize = 14176;
            }

            // If the track cannot be built or started, the thread returns at once with state 256
            // and skips the teardown branch.
            try {
                audioTrack = new AudioTrack(AudioManager.STREAM_MUSIC,
                        44100, channel, AudioFormat.ENCODING_PCM_16BIT, bufsize,
                        AudioTrack.MODE_STREAM);
                audioTrack.play();
            } catch (Exception ex) {
                if (audioTrack != null) {
                    audioTrack.release();
                }
                state.setState(256);
                LogManager.error("KaraPlaybackPlayer", "read file error ", ex);
                notifyListeners(92);
                return;
            }
            LogManager.info("KaraPlaybackPlayer", "mTrack init playback_bufsize " + bufsize);
            if (bufsize == AudioTrack.ERROR_BAD_VALUE || bufsize == AudioTrack.ERROR) {
                LogManager.warn("KaraPlaybackPlayer", "AudioTrack.getMinBufferSize failed: " + bufsize);
                state.setState(256);
                notifyListeners(58);
            }

            // Every working buffer is one track buffer in size, so each pass reads, mixes and
            // writes at most bufsize bytes.
            int inputBufferByteSize = bufsize;

            byte[] ml = new byte[inputBufferByteSize];
            byte[] mr = new byte[inputBufferByteSize];
            byte[] ml1 = new byte[inputBufferByteSize];
            byte[] mr1 = new byte[inputBufferByteSize];
            byte[] output = new byte[inputBufferByteSize];

            // Decided once, after prepare has nulled any source whose decoder failed; such a
            // source is neither decoded nor opened.
            boolean leftM4a = false;
            boolean rightM4a = false;

            if (primarySource != null && primarySource.isM4a()) {
                leftM4a = true;
            }

            if (secondarySource != null && secondarySource.isM4a()) {
                rightM4a = true;
            }

            // ll and lr hold the byte counts of the last left and right reads; write is the byte
            // count sent to the track in the current pass.
            int ll = 0;
            int lr = 0;
            int write = 0;

            LogManager.info("KaraPlaybackPlayer", "inputBufferByteSize = " + inputBufferByteSize);

            while (true) {

                // While inited, a queued seek is applied under the lock before waiting, so a seek
                // made before the first start takes effect; -1 (none) and -2 (failed) both keep
                // the current position.
                if (state.isInState(new int[]{2})) {
                    synchronized (state) {
                        int reqPosition = execSeek(bytePosition, leftMedia, rightMedia, leftDecoder, rightDecoder);
                        bytePosition = reqPosition <= -1 ? bytePosition : reqPosition;
                        state.waitWhileInState(2);
                        LogManager.warn("KaraPlaybackPlayer", "seek under inited state");
                    }
                }

                if (state.isInState(new int[]{16})) {

                    // PcmListeners receive only decoded left PCM, not raw left reads or right
                    // input.
                    if (leftM4a) {
                        ll = leftDecoder.decode(inputBufferByteSize, ml);
                        for (PcmListener listener : listeners) {
                            if (listener != null) {
                                listener.onPcm(ml, ll);
                            }
                        }
                    } else {
                        try {
                            // A missing left file reads as -1, which the switch below treats as
                            // end of input.
                            ll = leftMedia != null ? leftMedia.read(ml) : -1;
                        } catch (IOException e) {
                            // Setting 256 and continuing lets the next pass reach the teardown
                            // branch.
                            state.setState(256);
                            LogManager.error("KaraPlaybackPlayer", "read file error ", e);
                            notifyListeners(51);
                            continue;
                        }
                    }

                    if (rightM4a) {
                        lr = rightDecoder.decode(mr.length, mr);
                    } else {
                        if (rightMedia != null) {
                            try {
                                lr = rightMedia.read(mr);
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    // 0 = left only, 1 = right only, 2 = mix both
                    switch (volume) {
                        // Playback completes only when both sides have reached end of input.
                        case 2:
                            if (ll <= 0 && lr <= 0) {
                                LogManager.info("KaraPlaybackPlayer", "both file eof");
                                complete();
                                continue;
                            } else if (ll > lr) {
                                write = ll;
                                // Once the right side has ended, its buffer is zero-filled over
                                // the left length, so the left is mixed against silence.
                                if (lr <= 0) {
                                    for (int i = 0; i < ll; i++) {
                                        mr[i] = 0;
                                    }
                                } else {
                                    try {
                                        // Decoded audio is rewound in the decoder, not the file.
                                        if (leftM4a) {
                                            // The decoder seeks by time, so the target byte offset
                                            // is converted to ms.
                                            leftDecoder.seekTo(PcmUtils.bytesToMillis(bytePosition + lr));
                                        } else {
                                            leftMedia.seek(bytePosition + lr);
                                        }
                                    } catch (IOException e) {
                                        state.setState(256);
                                        LogManager.error("KaraPlaybackPlayer", "leftFile.seek error ", e);
                                        notifyListeners(51);
                                        write = lr;
                                        continue;
                                    }
                                    write = lr;
                                }
                            } else if (ll < lr) {
                                write = lr;
                                // Mirror of the case above: a finished left side becomes silence,
                                // otherwise the right stream is pulled back to bytePosition + ll.
                                if (ll <= 0) {
                                    for (int i = 0; i < lr; i++) {
                                        ml[i] = 0;
                                    }
                                } else {
                                    if (rightMedia != null) {
                                        try {
                                            if (rightM4a) {
                                                rightDecoder.seekTo(PcmUtils.bytesToMillis(bytePosition + ll));
                                            } else {
                                                rightMedia.seek(bytePosition + ll);
                                            }
                                        } catch (IOException e) {
                                            state.setState(256);
                                            LogManager.error("KaraPlaybackPlayer", "rightFile.seek error ", e);
                                            notifyListeners(53);
                                            write = ll;
                                            continue;
                                        }
                                    }
                                    write = ll;
                                }
                            } else {
                                // Equal reads need no realignment.
                                write = ll;
                            }

                            if (write <= 0) {
                                continue;
                            }

                            // The effect buffer is reallocated only when its size differs from the
                            // right buffer.
                            if (effectBuffer == null || effectBuffer.length != mr.length) {
                                effectBuffer = new byte[mr.length];
                            }

                            // The static chain is created on the first mixed chunk, at 44.1 kHz
                            // stereo with reverb on; a failed init is only logged, and the chain
                            // is still used.
                            if (effectChain == null) {
                                LogManager.info("KaraPlaybackPlayer", "ensureAudioEffectChainInit: ");
                                effectChain = new AudioEffectChain();
                                int initStatus =  effectChain.init(44100, 2, null);
                                if (initStatus == 0) {
                                    LogManager.info("KaraPlaybackPlayer", "init aechain is success");
                                } else {
                                    LogManager.warn("KaraPlaybackPlayer", "AudioEffectChain init failed: " + initStatus);
                                }

                                effectChain.setReverbEnabled(true);
                                effectChain.setReverbId( reverbId);
                            }
                            // Effects apply to the right input only; the processed data then
                            // replaces the right buffer for the mix.
                            effectChain.process(mr, lr, effectBuffer, effectBuffer.length);
                            mr = effectBuffer;

                            // The mixer returns the number of mixed bytes, and that many are
                            // written; in stream mode AudioTrack.write blocks until the data is
                            // queued, which paces this loop to real time.
                            write = mixer.mix(ml, ll, mr, lr,  output, write, mixConfig2);
                            audioTrack.write(output, 0, write);


                            break;
                        // Left only: the raw left bytes go to the track with no effects or mixing,
                        // and playback ends when the left side ends.
                        case 0:
                            if (ll <= 0) {
                                LogManager.info("KaraPlaybackPlayer", "left file eof");
                                complete();
                                continue;
                            }
                            audioTrack.write(ml, 0, ll);
                            write = ll;
                            break;
                        // Right only, also without effects; playback ends when the right side
                        // ends.
                        case 1:
                            if (lr <= 0) {
                                LogManager.info("KaraPlaybackPlayer", "right file eof");
                                complete();
                                continue;
                            }
                            audioTrack.write(mr, 0, lr);
                            write = lr;
                            break;
                    }


                    // The pending seek is applied first, then bytePosition advances by write; a
                    // successful seek then overrides that sum, so the seek target wins.
                    synchronized (state) {
                        int reqPosition = execSeek(bytePosition, leftMedia, rightMedia, leftDecoder, rightDecoder);
                        bytePosition += write;
                        if (reqPosition > -1) {
                            bytePosition = reqPosition;
                        }
                        try {
                            // frameCounter++ % 6 == 0 holds on chunks 0, 6, 12 and so on, so
                            // progress is reported on one chunk in six, with bytes converted at
                            // 44.1 kHz, 2 channels and 2 bytes per sample. A throwing listener is
                            // caught and playback continues.
                            if (frameCounter++ % 6 == 0) {
                                for (PlaybackListener listener : errorListeners) {
                                    listener.onProgressUpdate(PcmUtils.bytesToMillis(bytePosition, 44100, 2, 2), (int) playerProgress.getDuration());
                                }
                            }
                        } catch (Exception e) {
                            LogManager.error("KaraPlaybackPlayer", "onProgressUpdate fail: " + e.getMessage());
                        }
                    }
                }

                // Paused: the track is paused and the thread waits for a state change, then
                // applies any seek made during the pause.
                if (state.isInState(new int[]{32})) {
                    audioTrack.pause();
                    state.waitWhileInState(32);
                    int reqPosition = execSeek(bytePosition, leftMedia, rightMedia, leftDecoder, rightDecoder);
                    bytePosition = reqPosition <= -1 ? bytePosition : reqPosition;
                }

                // Completed: lastPosition is cleared and listeners are told, then the thread waits
                // for rewind or release; after that the raw files return to byte 0.
                if (state.isInState(new int[]{64})) {
                    lastPosition = -1;
                    try {
                        for (PlaybackListener listener : errorListeners) {
                            listener.onComplete();
                        }
                    } catch (Exception e) {
                        LogManager.error("KaraPlaybackPlayer", "onComplete fail: " + e.getMessage());
                    }
                    state.waitWhileInState(64);
                    try {
                        if (leftMedia != null) {
                            leftMedia.seek(0);
                        }
                        if (rightMedia != null) {
                            rightMedia.seek(0);
                        }
                    } catch (IOException e) {
                        LogManager.error("KaraPlaybackPlayer", e);
                    }
                }


                // Shared teardown for release and error. onStopped is sent before the track is
                // released because getPosition reads the track, and the listener lists and seek
                // queue are cleared so that nothing fires afterwards.
                if (state.isInState(new int[]{128, 256})) {
                    released = true;

                    if (leftDecoder != null) {
                        leftDecoder.release();
                    }
                    if (rightDecoder != null) {
                        rightDecoder.release();
                    }
                    for (PcmListener listener : listeners) {
                        if (listener != null) {
                            listener.onRelease(false, true);
                        }
                    }
                    if (leftMedia != null) {
                        try {
                            leftMedia.close();
                        } catch (IOException e) {
                            LogManager.error("KaraPlaybackPlayer", e);
                        }
                    }
                    if (rightMedia != null) {
                        try {
                            rightMedia.close();
                        } catch (IOException e) {
                            LogManager.error("KaraPlaybackPlayer", e);
                        }
                    }

                    try {
                        for (PlaybackListener listener : errorListeners) {
                            listener.onStopped(getPosition());
                        }
                    } catch (Exception e) {
                        LogManager.error("KaraPlaybackPlayer", "onComplete fail: " + e.getMessage());
                    }

                    audioTrack.stop();
                    audioTrack.release();
                    bytePosition = 0;
                    seekOffset = 0;
                    mixer.destory();
                    try {
                        for (PlaybackListener listener : errorListeners) {
                            listener.onStop();
                        }
                    } catch (Exception e) {
                        LogManager.error("KaraPlaybackPlayer", "onStop fail: " + e.getMessage());
                    }

                    errorListeners.clear();
                    stateListeners.clear();
                    seekRequests.clear();

                    // Because effectChain is static, releasing it here also drops it for any other
                    // instance; the next mixed chunk creates a new one.
                    if (pitchShift != null) {
                        pitchShift.release();
                        pitchShift = null;
                    }
                    if (effectChain != null) {
                        effectChain.release();
                        effectChain = null;
                    }
                    // Leaving the loop ends the thread, which is what release() waits for in join.
                    break;
                }
            }
        }

        /** End of input: 64, unless a release marked 128 meanwhile (then 64 would park the thread for good). */
        private void complete() {
            synchronized (state) {
                if (!state.isInState(128)) {
                    state.setState(64);
                }
            }
        }

        /**
         * Applies only the newest queued request and discards older ones. Returns -1 when none is
         * queued, -2 when a file seek fails, otherwise the target byte offset from millisToBytes.
         * Both files and both decoders move to the target, PcmListeners get the old and new byte
         * offsets, and the mixer is reset before the next chunk.
         */
        private int execSeek(int oldPosition, RandomAccessFile ml, RandomAccessFile mr, M4aDecoder decoderLeft, M4aDecoder decoderRight) {
            PlaySeekRequest req = null;
            synchronized (seekRequests) {
                if (seekRequests.isEmpty()) {
                    return -1;
                }

                req = seekRequests.getLast();
                seekRequests.clear();
            }

            int position = req.seekPosition;
            int byteOffset = PcmUtils.millisToBytes(position);

            LogManager.debug("KaraPlaybackPlayer", "execSeek, " + req + ", byteOffset: " + byteOffset);

            // Example: old position 176400 and target 352800 give a seekOffset of 176400 bytes,
            // which getPosition adds as 44100 frames.
            KaraPlaybackPlayer.this.seekOffset = byteOffset - oldPosition;

            try {
                if (ml != null) {
                    ml.seek(byteOffset);
                }
                if (mr != null) {
                    mr.seek(byteOffset);
                }

                if (decoderLeft != null) {
                    decoderLeft.seekTo(position);
                }
                if (decoderRight != null) {
                    decoderRight.seekTo(position);
                }
            } catch (IOException e) {
                LogManager.error("KaraPlaybackPlayer", e);
                // By this point seekOffset has changed and the queue is empty, so the failed
                // request is not retried.
                return -2;
            }

            for (PcmListener listener : listeners) {
                if (listener != null) {
                    listener.onSeek(oldPosition, byteOffset);
                }
            }
            mixer.reset();
            mode = position;
            return byteOffset;
        }

    }

    /**
     * One chain shared by every instance: the first playback thread to mix creates it, and any
     * teardown releases it.
     */
    public static volatile AudioEffectChain effectChain;
}

/*
 * Wraps the system AudioManager for the music stream: it reads and sets the volume as a
 * percentage, requests audio focus, and passes focus changes on to the registered FocusListeners.
 * One instance is built eagerly from the application context when the class loads, so
 * MusicApplication.getBaseApplication must already return a context the first time the class is
 * used. VolumeReceiver is a separate BroadcastReceiver that, for music-stream volume broadcasts,
 * reports the current percentage through the same singleton. The audioFocused flag is only stored
 * and read here; nothing in this class updates it when focus changes.
 */
package com.lordaren.karaokewatch.common.audio;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;

import com.lordaren.karaokewatch.MusicApplication;
import com.lordaren.lib_log.LogManager;

import java.util.ArrayList;

public class AudioMngHelper {

    private final String tag = "AudioMngHelper";

    private static AudioMngHelper instance = new AudioMngHelper(MusicApplication.getBaseApplication());
    private final int streamType = AudioManager.STREAM_MUSIC;
    private AudioManager audioManager;
    /**
     * Used as the stream index whenever the computed index rounds to zero or below.
     */
    private int minVolume = 0;
    private int defaultVolume = 2;

    /**
     * Listeners are called in the order they were added. Adding the same listener twice makes it
     * run twice, and each remove drops one occurrence.
     */
    private ArrayList<FocusListener> listeners = new ArrayList<>();

    private AudioMngHelper(Context context) {
        audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
    }

    public static AudioMngHelper getInstance() {
        return instance;
    }

    private int getMaxVolume() {
        return audioManager.getStreamMaxVolume(streamType);
    }

    public int getVolume() {
        return audioManager.getStreamVolume(streamType);
    }

    public int getVolumePercent() {
        // Integer division truncates the result: with a current volume of 7 and a maximum of 15,
        // 7*100/15 gives 46.
        return getVolume() * 100 / getMaxVolume();
    }

    public void requestFocus() {
        // Asks for permanent gain on the music stream; later changes arrive through focusListener
        // below. The result of requestAudioFocus is not read.
        audioManager.requestAudioFocus(focusListener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
    }

    public void addListener(AudioMngHelper.FocusListener listener){
        listeners.add(listener);
    }


    public void removeListener(AudioMngHelper.FocusListener listener){
        listeners.remove(listener);
    }

    AudioManager.OnAudioFocusChangeListener focusListener = new AudioManager.OnAudioFocusChangeListener() {
        @Override
        public void onAudioFocusChange(int focusChange) {
            // Transient loss and permanent loss both call onFocusLoss. Any other change code, such
            // as ducking loss, reaches no listener.
            if (focusChange == AudioManager.AUDIOFOCUS_LOSS_TRANSIENT) {
                LogManager.debug(tag,"焦点丢失");
                if (listeners != null && listeners.size() > 0) {
                    for (AudioMngHelper.FocusListener listener : listeners) {
                        listener.onFocusLoss();
                    }
                }
            } else if (focusChange == AudioManager.AUDIOFOCUS_GAIN) {
                LogManager.debug(tag,"焦点获取");
                if (listeners != null && listeners.size() > 0) {
                    for (AudioMngHelper.FocusListener listener : listeners) {
                        listener.onFocusGain();
                    }
                }
            } else if (focusChange == AudioManager.AUDIOFOCUS_LOSS) {
                LogManager.debug(tag,"焦点丢失");
                if (listeners != null && listeners.size() > 0) {
                    for (AudioMngHelper.FocusListener listener : listeners) {
                        listener.onFocusLoss();
                    }
                }
            }
        }
    };

    /**
     * 设置音量
     * @return 音量 精度百分之一
     */
    public int setVolumePercent(int volume) {
        // Scales the percentage to a stream index as volume * max / 10 and rounds up. For example,
        // volume 1 with a maximum of 15 gives 0.1 * 15 = 1.5, rounded up to 2. Volume 0 gives 0,
        // which is replaced by minVolume.
        double dis = (double) 10 / 100 * (volume * getMaxVolume());
        int v = (int) Math.ceil(dis);
        if (v <= 0) {
            v = minVolume;
        }

        try {
            int streamVolume = v;
            // An index of 100 or more is clamped to 100. Flag 0 means setStreamVolume shows no
            // system volume UI.
            if (v >= 100) {
                streamVolume = 100;
            }
            audioManager.setStreamVolume(streamType, streamVolume, 0);
        } catch (Exception ex) {
            LogManager.error(tag,"setVoice100: " + ex);
        }

        // The percentage is read back from AudioManager, so it reflects the stream value the
        // system actually holds.
        return getVolumePercent();
    }

    private boolean audioFocused;

    public boolean isAudioFocused() {
        return audioFocused;
    }

    public void setAudioFocused(boolean audioFocused) {
        this.audioFocused = audioFocused;
    }

    public interface VolumeListener {
        void onVolumeChanged(int volume);
    }

    public static class VolumeReceiver extends BroadcastReceiver {

        private VolumeListener listener;
        public void setListener(VolumeListener listener){
            this.listener = listener;
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            // Any exception from the action check or from the callback is caught here and only
            // printed.
            try {
                if (isVolumeChangedAction(intent)) {
                    listener.onVolumeChanged(AudioMngHelper.getInstance().getVolumePercent());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }


        private boolean isVolumeChangedAction(Intent intent) {
            // Matches only the volume-change broadcast for STREAM_MUSIC. A missing stream-type
            // extra reads as -1, so the broadcast is ignored.
            return intent.getAction() != null &&
                    intent.getAction().equals("android.media.VOLUME_CHANGED_ACTION") &&
                    intent.getIntExtra("android.media.EXTRA_VOLUME_STREAM_TYPE", -1) == AudioManager.STREAM_MUSIC;
        }
    }

    public interface FocusListener {
        void onFocusLoss();
        void onFocusGain();
    }
}

/*
 * Holds the shared state of a player output built on a primary and a secondary MediaSource: a
 * queue of pending seek requests, listener lists and a StateMonitor that tracks the current state
 * as bit flags. Listeners register through addErrorListener. notifyListeners sends one position to
 * them as onSeek and to the StateListeners as onPosition. Other threads can block in StateMonitor
 * until the state leaves a given set of flags.
 */
package com.lordaren.karaokewatch.module.play.player.output;

import com.tencent.karaoke.audiobasesdk.MixConfig;
import com.lordaren.karaokewatch.module.play.player.PlaySeekRequest;
import com.lordaren.karaokewatch.module.play.player.PlaybackListener;
import com.lordaren.karaokewatch.module.play.player.callback.StateListener;
import com.lordaren.karaokewatch.module.play.player.source.MediaSource;
import com.lordaren.lib_log.LogManager;

import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public abstract class BasePlayerOutput {
    private static final String TAG = "a";

    protected MediaSource primarySource;
    protected MediaSource secondarySource;
    protected int mode;
    protected int volume;
    /**
     * LinkedList is not thread-safe, so seekTo appends under a lock on the list itself; anything
     * that drains it needs the same lock.
     */
    protected final LinkedList<PlaySeekRequest> seekRequests = new LinkedList<>();
    protected final StateMonitor state;
    private final MixConfig mixConfig;
    protected long lastPosition;
    protected int retryCount;
    protected final List<PlaybackListener> errorListeners;
    protected final List<StateListener> stateListeners;

    public BasePlayerOutput(MediaSource primarySource, MediaSource secondarySource) {
        this.volume = 0;
        this.state = new StateMonitor();
        this.mixConfig = new MixConfig();
        this.lastPosition = -1L;
        this.retryCount = 0;
        this.errorListeners = new CopyOnWriteArrayList<>();
        this.stateListeners = new CopyOnWriteArrayList<>();
        this.primarySource = primarySource;
        this.secondarySource = secondarySource;
    }

    public void addErrorListener(final PlaybackListener playbackListener) {
        // The lock makes the contains check and the add one step, so two threads adding the same
        // listener cannot both insert it; duplicates are ignored.
        synchronized (this.errorListeners) {
            if (!this.errorListeners.contains(playbackListener)) {
                this.errorListeners.add(playbackListener);
            }
        }
    }

    public void seekTo(final int i) {
        final PlaySeekRequest playSeekRequest = new PlaySeekRequest(i);
        synchronized (this.seekRequests) {
            this.seekRequests.add(playSeekRequest);
        }
        LogManager.debug(BasePlayerOutput.TAG, "seekTo: " + playSeekRequest);
    }

    public void setVolume(final int volume) {
        this.volume = volume;
    }

    /**
     * An exception from a PlaybackListener is logged and the loop goes on, but one from a
     * StateListener's onPosition is not caught, so it ends the loop and reaches the caller.
     * CopyOnWriteArrayList lets both loops run while another thread registers a listener.
     */
    protected void notifyListeners(final int i) {
        for (final PlaybackListener playbackListener : this.errorListeners) {
            try {
                playbackListener.onSeek(i);
            } catch (Exception ex) {
                LogManager.debug(BasePlayerOutput.TAG, "notifyError :" + ex.getMessage());
            }
        }
        for (final StateListener stateListener : this.stateListeners) {
            stateListener.onPosition(i);
        }
    }

    public class StateMonitor {
        private int state;

        public StateMonitor() {
            this.state = 1;
        }

        public synchronized void setState(final int n) {
            LogManager.info(BasePlayerOutput.TAG, "[" + BasePlayerOutput.this + "] switch state: " + this.state + " -> " + n);
            this.state = n;
        }

        /**
         * ORs the requested flags into one mask and tests it against the state. With state 16,
         * isInState(16, 32) builds 48, and 48 & 16 is 16, so the result is true; isInState(32)
         * gives 0, so false. No arguments give mask 0 and always false.
         */
        public synchronized boolean isInState(final int... array) {
            int n = 0;
            for (int length = array.length, i = 0; i < length; ++i) {
                n |= array[i];
            }
            return (n & this.state) != 0x0;
        }

        /**
         * Waits at most once. After any wake-up, including an interrupt, which is logged and
         * swallowed, it returns without checking the state again. wait releases this monitor, so
         * another thread must call notify or notifyAll on this StateMonitor to end the wait.
         */
        public synchronized void waitIfInState(final int... array) {
            if (this.isInState(array)) {
                LogManager.debug(BasePlayerOutput.TAG, "[" + BasePlayerOutput.this + "] wait, actual: " + this.state + ", expected: " + Arrays.toString(array));
                try {
                    this.wait();
                } catch (InterruptedException ex) {
                    LogManager.warn(BasePlayerOutput.TAG, ex.toString());
                }
                LogManager.debug(BasePlayerOutput.TAG, "[" + BasePlayerOutput.this + "] wake, actual: " + this.state + ", expected: " + Arrays.toString(array));
            }
        }

        /**
         * Rechecks after every wake-up, interrupts included, and keeps waiting until the state
         * holds none of the given flags.
         */
        public synchronized void waitWhileInState(final int... array) {
            while (this.isInState(array)) {
                LogManager.debug(BasePlayerOutput.TAG, "[" + BasePlayerOutput.this + "] wait, actual: " + this.state + ", expected: " + Arrays.toString(array));
                try {
                    this.wait();
                } catch (InterruptedException ex) {
                    LogManager.warn(BasePlayerOutput.TAG, ex.toString());
                }
                LogManager.debug(BasePlayerOutput.TAG, "[" + BasePlayerOutput.this + "] wake, actual: " + this.state + ", expected: " + Arrays.toString(array));
            }
        }

        @Override
        public String toString() {
            return "State[" + this.state + "]";
        }
    }
}

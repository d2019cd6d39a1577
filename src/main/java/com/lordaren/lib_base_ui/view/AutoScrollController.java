/*
 * Cycles a list of texts through an AutoVerticalScrollTextView at a fixed interval. start launches
 * a loop on a single-thread executor; the loop picks the next text, stores it in currentText and
 * posts message 200 to a handler on the main looper, which sets the text on the switcher. stop
 * clears the running flag and interrupts the loop. The first message a controller posts turns
 * animation off, so the first text appears without scrolling, and every later message turns it on.
 */
package com.lordaren.lib_base_ui.view;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class AutoScrollController {

    private AutoVerticalScrollTextView switcher;

    /**
     * Pause between switches in milliseconds, longer than the switcher's one-second slide.
     */
    private long intervalMillis = 5000L;

    private ScrollHandler handler = new ScrollHandler(this, Looper.getMainLooper());

    private int switchCount = 0;

    private int currentIndex = 0;

    private CharSequence currentText;

    private ArrayList<CharSequence> texts = new ArrayList<>();

    private boolean running;

    private ExecutorService executor;

    /**
     * Stays 1 until the first message is posted, then becomes 0 for good; the handler reads 0 as
     * animate.
     */
    private int animateInFlag = 1;

    public AutoScrollController(AutoVerticalScrollTextView switcher, ArrayList<CharSequence> list) {
        this.texts = list;
        this.switcher = switcher;
    }

    public void start() {
        running = true;
        scheduleNext();
    }

    public void stop() {
        running = false;
        // 强制中断线程池中的线程
        if (executor != null) {
            // shutdownNow interrupts the sleeping loop, which then ends through the
            // InterruptedException handler; a later start builds a new executor because this one
            // reports that it is shut down.
            executor.shutdownNow();
        }
    }

    public AutoScrollController setTextSize(float textSize) {
        switcher.setTextSize(textSize);
        return this;
    }

    public AutoScrollController setTextColor(int textColor) {
        switcher.setTextColor(textColor);
        return this;
    }

    /**
     * 开启动画切换
     */
    private void scheduleNext() {
        // The Thread object is only used as a Runnable handed to the executor; it is never started
        // itself.
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    if (texts != null && texts.size() > 0) {
                        while (running) {
                            // The index wraps with the counter: with three texts, counts 0, 1, 2
                            // and 3 show texts 0, 1, 2 and 0.
                            currentIndex = switchCount % texts.size();
                            currentText = texts.get(currentIndex);
                            ++switchCount;
                            Message msg = Message.obtain();
                            msg.what = 200;
                            msg.arg1 = animateInFlag;
                            handler.sendMessage(msg);
                            if (animateInFlag == 1) {
                                animateInFlag = 0;
                            }
                            Thread.sleep(intervalMillis);
                            // A single text is shown once and the loop ends, instead of re-posting
                            // the same text.
                            if (texts.size() == 1) {
                                break;
                            }
                        }
                    } else {
                        running = false;
                    }
                } catch (InterruptedException e) {
                    Log.e("AutoVerticalScroll", "occur InterruptedException");
                }
            }
        });
        // With one worker thread, a second start while a loop is running queues its loop until the
        // first one ends.
        if (executor == null || executor.isShutdown()) {
            executor = Executors.newSingleThreadScheduledExecutor();
        }
        executor.execute(thread);
    }

    private static class ScrollHandler extends Handler {

        private final WeakReference<AutoScrollController> controllerRef;

        ScrollHandler(AutoScrollController controller, Looper looper) {
            super(looper);
            controllerRef = new WeakReference<AutoScrollController>(controller);
        }

        @Override
        public void handleMessage(Message msg) {
            AutoScrollController controller = controllerRef.get();
            if (msg.what == 200) {
                if (msg.arg1 == 0) {
                    controller.switcher.setAnimated(true);
                } else {
                    controller.switcher.setAnimated(false);
                }
                if (!TextUtils.isEmpty(controller.currentText)) {
                    controller.switcher.setText(controller.currentText);
                }
            }
        }
    }
}

/*
 * Wraps another MediaDataSource so that reads and opens wait instead of giving up while the
 * wrapped source has no data yet. When impl.read returns 0 or impl.open returns false, the calling
 * thread waits on this object's monitor for up to blockingTimeMs and then retries. close wakes any
 * waiter through notifyAll and then closes the wrapped source. A thread interrupt is turned into
 * an InterruptedIOException.
 */
package privinix.support.datasource;

import quavolix.common.app.AppRuntime;
import quavolix.common.utils.CloseUtils;
import quavolix.common.utils.Logger;

import java.io.IOException;
import java.io.InterruptedIOException;

final class BlockingMediaSource extends InternalDataSource {
    private static final int DEFAULT_BLOCKING_TIME = 300;
    private static final Logger.TagLogger LOG = Logger.tag(BlockingMediaSource.class.getSimpleName()).disable();
    private MediaDataSource impl = null;
    private int blockingTimeMs;
    private String objectString = "BlockingMediaSource@" + Integer.toHexString(hashCode());

    public BlockingMediaSource(MediaDataSource impl, int blockingTimeMs) {
        this.impl = impl;
        this.blockingTimeMs = blockingTimeMs;
        // Requests at or below 300 ms are raised to 300; for example, 100 becomes 300 while 500
        // stays 500.
        if (this.blockingTimeMs <= DEFAULT_BLOCKING_TIME) {
            this.blockingTimeMs = DEFAULT_BLOCKING_TIME;
        }
        if (!AppRuntime.getInstance().isDebuggable()) {
            LOG.disable();
        }
    }

    public BlockingMediaSource(MediaDataSource impl) {
        this(impl, DEFAULT_BLOCKING_TIME);
        if (!AppRuntime.getInstance().isDebuggable()) {
            LOG.disable();
        }
    }

    @Override
    public String toString() {
        return "BlockingMediaSource{" +
                "impl=" + impl +
                "} " + objectString;
    }

    @Override
    protected void onClose() {
        LOG.log("close() " + objectString);
        // The base close has already set the closed flag, so threads woken here see it and leave
        // their retry loops before the wrapped source is closed.
        synchronized (this) {
            notifyAll();
        }
        LOG.log("release " + impl);
        CloseUtils.closeQuietly(impl);
    }

    /**
     * Waits at most blockingTimeMs and returns early on close. It does not wait at all if the
     * source is already closed, so callers must check isClose again after it returns.
     */
    private final void blockIfOpen() throws InterruptedIOException {
        if (Thread.currentThread().isInterrupted()) {
            throw new InterruptedIOException();
        }
        synchronized (this) {
            try {
                // This check runs under the same lock that close uses for notifyAll, so a close
                // cannot fall between the check and the wait and leave the thread sleeping for the
                // full period.
                if (!isClose()) {
                    wait(blockingTimeMs);
                }
            } catch (InterruptedException e) {
                // Restores the interrupt flag before converting to an IOException, so callers
                // further up still see it.
                Thread.currentThread().interrupt();
                throw new InterruptedIOException();
            }
        }
    }

    @Override
    protected final int onGetSize() {
        return impl.getSize();
    }

    @Override
    public boolean isLoading() {
        return impl.isLoading();
    }

    @Override
    protected void onSetSize(int size) {
        impl.setSize(size);
    }

    @Override
    protected int onRead(byte[] buffer, int offset, int length) throws IOException {
        if (isClose()) { //优化，减少无用操作
            return 0;
        }

        int bytes = 0;
        try {
            // A 0 from impl means no data yet, so the loop waits and retries until data arrives or
            // the source closes, then returns 0. Any nonzero result, including end of input -1, is
            // returned directly.
            while (bytes == 0 && !isClose()) {
                bytes = impl.read(buffer, offset, length);
                LOG.log("BlockingMediaSource.read bytes[" + bytes + "]" + objectString);
                if (bytes == 0) {
                    blockIfOpen();
                } else {
                    return bytes;
                }
            }
        } finally {
            LOG.log("BlockingMediaSource.read finish");
        }
        return 0;
    }

    @Override
    protected boolean onOpen(int offset) throws IOException {

        // Retries impl.open after each wait and returns false only once the source is closed. An
        // open that never succeeds blocks until close or an interrupt.
        while (true) {
            LOG.log("call open " + offset + " size " + getSize());
            if (impl.open(offset)) {
                return true;
            } else {
                blockIfOpen();
                synchronized (this) {
                    if (isClose()) {
                        return false;
                    }
                }
            }
        }
    }

    @Override
    public MediaDataSource onCopy() {
        // Copies the wrapped source and uses the default wait, not this instance's blockingTimeMs.
        return new BlockingMediaSource(impl.copy());
    }
}

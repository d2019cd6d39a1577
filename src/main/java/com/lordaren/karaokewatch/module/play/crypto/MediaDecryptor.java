/*
 * Wraps one native KaraMediaCrypto instance, initialized in the constructor. It decrypts buffers
 * in place until it is released once, through close or finalization.
 */
package com.lordaren.karaokewatch.module.play.crypto;

import com.tencent.karaoke.audiobasesdk.KaraMediaCrypto;

import java.io.Closeable;

/**
 * KaraMediaCrypto 解密的封装
 */
public final class MediaDecryptor implements Closeable {
    private final static ThreadLocal<MediaDecryptor> threadInstance = new ThreadLocal<>();
    private KaraMediaCrypto crypto = new KaraMediaCrypto();
    private boolean released = false;

    public MediaDecryptor() {
        crypto.java_init();
    }

    /**
     * Holding the monitor means release can never free the native object in the middle of a
     * decrypt. After release, the method returns -1 without touching the native object.
     */
    public final int decrypt(int offset, byte[] buffer, int length) {
        synchronized (this) {
            if (released) {
                return -1;
            }
            return crypto.decrypt(offset, buffer, length);
        }
    }

    /**
     * Repeat calls return early, so java_release runs at most once.
     */
    synchronized void release() {
        if (released) {
            return;
        }
        crypto.java_release();
        released = true;
    }

    @Override
    protected void finalize() throws Throwable {
        super.finalize();
        // If close was never called, the native object is still freed when the object is
        // collected.
        release();
    }

    @Override
    public void close() {
        release();
    }
}

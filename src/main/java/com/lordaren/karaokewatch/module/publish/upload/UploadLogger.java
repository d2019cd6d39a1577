package com.lordaren.karaokewatch.module.publish.upload;

import com.tencent.upload.api.e;
import com.lordaren.lib_log.d;

/**
 * Forwards every upload-library log call to lib_log. Each method always returns 0.
 */
public class UploadLogger implements e {

    @Override
    public int a(String tag, String s) {
        d.c(tag, s);
        return 0;
    }

    @Override
    public int b(String tag, String s) {
        d.b(tag, s);
        return 0;
    }

    @Override
    public int c(String tag, String s) {
        d.e(tag, s);
        return 0;
    }

    @Override
    public int d(String tag, String s) {
        d.d(tag, s);
        return 0;
    }

    @Override
    public int a(String tag, Throwable t) {
        // Throwable-only calls pass a null message.
        d.b(tag, null, t);
        return 0;
    }

    @Override
    public int a(String tag, String s, Throwable t) {
        d.b(tag, s, t);
        return 0;
    }

    @Override
    public int e(String tag, String s) {
        d.a(tag, s);
        return 0;
    }

    @Override
    public int b(String tag, String s, Throwable t) {
        d.a(tag, s, t);
        return 0;
    }
}

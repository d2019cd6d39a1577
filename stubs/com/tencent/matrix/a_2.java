// Stand-in for the Matrix APM SDK: its builder and the installed instance; plugins are kept, nothing is traced.
package com.tencent.matrix;

import android.app.Application;

import java.util.ArrayList;
import java.util.List;

public class a_2 {
    private static a_2 instance;
    public final List<Object> plugins;
    public boolean started;

    private a_2(List<Object> plugins) {
        this.plugins = plugins;
    }

    public static Builder a(Application application) {
        return new Builder();
    }

    public static a_2 a(a_2 matrix) {
        instance = matrix;
        return matrix;
    }

    public static a_2 a() {
        return instance;
    }

    public void c() {
        started = true;
    }

    public static class Builder {
        private final List<Object> plugins = new ArrayList<>();

        public Builder a(b_2 info) {
            return this;
        }

        public Builder a(com.tencent.matrix.trace.b_2 plugin) {
            plugins.add(plugin);
            return this;
        }

        public a_2 a() {
            return new a_2(plugins);
        }
    }
}

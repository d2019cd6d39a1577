/*
 * Sets up the Tencent Matrix library with a configured object from its trace package, but only on
 * API 19 or later and only when DefaultDynamicConfig reports it enabled. The environment from
 * AppEnvironment and the application are passed into a builder, and the trace object is added to
 * that builder. The built result is then handed to Matrix and started, and any exception raised
 * there is logged rather than rethrown.
 */
package com.lordaren.karaokewatch.config

import android.app.Application
import android.os.Build
import android.util.Log

import com.tencent.matrix.a_2
import com.tencent.matrix.b_2
import com.lordaren.base.common.env.AppEnvironment

object MatrixInitializer {

    fun init(mApplication: Application) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            return
        }
        if (!DefaultDynamicConfig().isEnabled()) {
            return
        }

        val info = b_2()
            .a(AppEnvironment.get())

        val builder = a_2
            .a(mApplication)
            .a(info)
        // The two strings are fully qualified activity class names, so renaming those activities
        // means updating them here by hand.
        val traceConfig = com.tencent.matrix.trace.a.a.a_2()
            .a(false)
            .b(true)
            .c(true)
            .d(true)
            .a("com.lordaren.karaokewatch.module.appstart.AppStartActivity")
            .b("com.lordaren.karaokewatch.module.main.HomeActivity")
            .e(false)
            .f(false)
            .a()

        val tracePlugin = com.tencent.matrix.trace.b_2(traceConfig)
        builder.a(tracePlugin)

        // Build and start are wrapped so that an exception only produces an error log and init
        // returns normally.
        try {
            a_2
                .a(builder.a())
            a_2.a().c()
        } catch (e: Exception) {
            Log.e("MatrixInit", " Matrix:$e")
        }
    }
}

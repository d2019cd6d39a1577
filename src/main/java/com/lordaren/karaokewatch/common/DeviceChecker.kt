package com.lordaren.karaokewatch.common

import android.os.Build
import com.lordaren.base.common.b.ConfigCache

object DeviceChecker {
    // The channel names are constants, so the result is fixed for a build.
    fun isFullVersion(): Boolean {
        return "vendor" == "full"
    }

    /**
     * True only on a full-version build running on a device whose model is exactly "D3".
     */
    fun isD3Device(): Boolean {
        return isFullVersion() && "D3" == Build.MODEL
    }

    /**
     * On D3 the cached config flag decides, and only the exact string "true" enables the camera.
     */
    fun isCameraSupported(): Boolean {
        return if (isD3Device()) "true" == ConfigCache.get("xtc_support_camera") else "vendor" != "vendor"
    }
}

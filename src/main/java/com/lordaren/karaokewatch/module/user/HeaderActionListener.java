/*
 * Callback through which the personal center header reports QR code taps.
 */
package com.lordaren.karaokewatch.module.user;

public interface HeaderActionListener {

    void onQrCodeClick();
}

package com.lordaren.karaokewatch.common;

/**
 * Activities implementing this keep their window background in setContentView.
 */
public interface NoBackgroundMarker {
}

/*
 * Declares a one-method contract that maps one string to another.
 */
package com.lordaren.karaoketv.lyric.convert;

public interface TextConverter {
    String convert(String str);
}

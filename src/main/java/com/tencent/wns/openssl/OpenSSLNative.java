/*
 * Declares OpenSSLNative as an empty public class with no fields or methods.
 */
package com.tencent.wns.openssl;

public class OpenSSLNative {
}

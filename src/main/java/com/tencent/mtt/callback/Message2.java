/*
 * Empty marker type; JsonCallback.accept takes values of this type.
 */
package com.tencent.mtt.callback;

public interface Message2 {
}

// Stand-in for the maker's base SDK context holder: the same global context as Global.
package com.tencent.base;

public class ContextHolder extends Global {
}

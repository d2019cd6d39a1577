// Stand-in for the Matrix APM SDK's trace config builder: keeps the switches and activity names it is given.
package com.tencent.matrix.trace.a.a;

public class a_2 {
    public boolean debug, fps, evil, anr, startup, idle;
    public String splashActivity, homeActivity;

    public a_2 a(boolean v) { debug = v; return this; }
    public a_2 b(boolean v) { fps = v; return this; }
    public a_2 c(boolean v) { evil = v; return this; }
    public a_2 d(boolean v) { anr = v; return this; }
    public a_2 e(boolean v) { startup = v; return this; }
    public a_2 f(boolean v) { idle = v; return this; }
    public a_2 a(String name) { splashActivity = name; return this; }
    public a_2 b(String name) { homeActivity = name; return this; }
    public a_2 a() { return this; }
}

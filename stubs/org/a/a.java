// Stand-in for the obfuscated logger interface the local proxy's NullLogger implements (its library
// is not in the build): debug, info and error lines.
package org.a;

public interface a {
    void a(String msg);

    void a(String msg, Object arg);

    void a(String msg, Throwable e);

    void b(String msg);

    void c(String msg);

    void d(String msg);
}

/*
 * Logger whose shown methods all have empty bodies, so every message, argument and throwable
 * passed to it is dropped.
 */
package privinix.support.localserver.services;

/**
 * The null logger.
 */
public class NullLogger implements org.a.a {

    @Override
    public void a(String msg) {
    }

    @Override
    public void a(String msg, Object arg) {
    }

    @Override
    public void a(String msg, Throwable e) {
    }

    @Override
    public void b(String msg) {
    }

    @Override
    public void c(String msg) {
    }

    @Override
    public void d(String msg) {
    }
}

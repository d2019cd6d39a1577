/*
 * Unchecked exception that only wraps a cause passed to it.
 */
package com.lordaren.startup_plus.exception;

public class StartupException extends RuntimeException {
    public StartupException(Throwable cause) {
        super(cause);
    }
}

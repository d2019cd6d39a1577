/*
 * Argument checks: checkNotNull returns its argument or throws NullPointerException; checkArgument
 * throws IllegalArgumentException, without message, on false.
 */
package privinix.support.localserver.services;

import java.util.Objects;

public final class Preconditions {

    public static <T> T checkNotNull(T reference) {
        return Objects.requireNonNull(reference);
    }

    static void checkArgument(boolean expression) {
        if (!expression) {
            throw new IllegalArgumentException();
        }
    }
}

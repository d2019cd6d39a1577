package tencent.component.account;

public final class AssertUtils {

    private AssertUtils() {
    }

    public static void assertTrue(boolean condition) {
        if (!condition) {
            throw new AssertionError();
        }
    }
}

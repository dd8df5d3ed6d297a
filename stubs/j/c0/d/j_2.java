// Stand-in for the Kotlin runtime's Intrinsics checks, under the names the code uses.
package j.c0.d;

public final class j_2 {
    public static void c(Object value) {
        if (value == null) {
            throw new NullPointerException();
        }
    }

    public static void d(Object value, String expression) {
        if (value == null) {
            throw new NullPointerException(expression + " must not be null");
        }
    }

    public static void e(Object value, String parameter) {
        d(value, "Parameter " + parameter);
    }

    public static void f(Object value, String parameter) {
        e(value, parameter);
    }

    // A lateinit property read before it was set.
    public static void t(String property) {
        throw new IllegalStateException("lateinit property " + property + " has not been initialized");
    }
}

// Stand-in for the Kotlin runtime's lazy(mode, initializer), under the names the code uses.
package j;

import java.util.function.Supplier;

public final class g_2 {
    // Computes the value on the first getValue() and keeps it; NONE means no locking.
    public static <T> e_2<T> a(j_2 mode, Supplier<T> initializer) {
        return new e_2<T>() {
            private Supplier<T> pending = initializer;
            private T value;

            @Override
            public T getValue() {
                if (pending != null) {
                    value = pending.get();
                    pending = null;
                }
                return value;
            }
        };
    }
}

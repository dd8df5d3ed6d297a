/*
 * Holds one fixed int constant and no behaviour.
 */
package androidx.lifecycle.a0;

public final class a {
    public static final int a = 2131231392;
}

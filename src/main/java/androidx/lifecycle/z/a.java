/*
 * Holds one fixed int constant; nothing here reads or changes it.
 */
package androidx.lifecycle.z;

public final class a {
    public static final int a = 2131231390;
}

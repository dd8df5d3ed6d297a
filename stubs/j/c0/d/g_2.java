// Stand-in for the Kotlin runtime's DefaultConstructorMarker, under the name the code uses.
package j.c0.d;

public final class g_2 {
}

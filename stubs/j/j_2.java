// Stand-in for the Kotlin runtime's LazyThreadSafetyMode, under the name the code uses.
package j;

public enum j_2 {
    NONE
}

// Stand-in for the Kotlin runtime's Lazy, under the name the code uses.
package j;

public interface e_2<T> {
    T getValue();
}

/*
 * Holds two fixed int constants named for launcher icon layers.
 */
package h.d.a.icons;

public final class IconIds {
    public static final int ic_launcher_background = 2131165406;
    public static final int ic_launcher_foreground = 2131165410;
}

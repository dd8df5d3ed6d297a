/*
 * Groups three fixed int constants under dialog-related names, with no logic.
 */
package e.l.ui;

public final class UiIds {
    public static final int dialog_custom_bgColor = 2131230991;
    public static final int dialog_custom_shape = 2131231265;
    public static final int dialog_custom_v = 2131231394;
}

/*
 * Declares four fixed int constants named for button insets and padding and a tooltip offset.
 */
package f.a.a.spacing;

public final class SpacingIds {
    public static final int compat_button_inset_horizontal_material = 2131165347;
    public static final int compat_button_padding_horizontal_material = 2131165355;
    public static final int compat_button_padding_vertical_material = 2131165357;
    public static final int tooltip_y_offset_touch = 2131165429;
}

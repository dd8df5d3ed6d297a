/*
 * Collects four fixed int constants named after button widget styles and a dialog theme; nothing
 * here computes them.
 */
package e.q.styles;

public final class StyleIds {
    public static final int Base_Widget_M3_Button = 2131231220;
    public static final int Base_Widget_M3_Button_Icon = 2131231221;
    public static final int Theme_OneKey_Dialog = 2131231332;
    public static final int Widget_M3_AnimateButton = 2131231333;
}

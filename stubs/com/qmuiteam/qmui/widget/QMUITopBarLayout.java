// Stand-in for QMUI's top bar: a title in the middle, text buttons at either end.
package com.qmuiteam.qmui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class QMUITopBarLayout extends RelativeLayout {
    public QMUITopBarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    // Shows the title.
    public void setTitle(String title) {
        // Each call adds another TextView, whereas QMUI keeps one title view and updates it.
        TextView view = new TextView(getContext());
        view.setText(title);
        addView(view, layout(CENTER_IN_PARENT));
    }

    // Adds a text button with the given id at the right end.
    public Button addRightTextButton(String text, int id) {
        Button button = button(text, ALIGN_PARENT_END);
        button.setId(id);
        return button;
    }

    // Adds a back button at the left end.
    public Button addLeftBackImageButton() {
        // A text button labelled 返回, whereas QMUI adds an image button with a back icon.
        return button("返回", ALIGN_PARENT_START);
    }

    private Button button(String text, int rule) {
        Button button = new Button(getContext());
        button.setText(text);
        addView(button, layout(rule));
        return button;
    }

    private static LayoutParams layout(int rule) {
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.addRule(rule);
        params.addRule(CENTER_VERTICAL);
        return params;
    }
}

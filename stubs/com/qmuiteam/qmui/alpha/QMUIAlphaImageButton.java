// Stand-in for QMUI's image button: a plain AppCompatImageButton.
package com.qmuiteam.qmui.alpha;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageButton;

public class QMUIAlphaImageButton extends AppCompatImageButton {
    /**
     * Keeps full alpha when pressed or disabled, unlike QMUI.
     */
    public QMUIAlphaImageButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

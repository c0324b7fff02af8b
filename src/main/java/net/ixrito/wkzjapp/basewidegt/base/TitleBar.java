package net.ixrito.wkzjapp.basewidegt.base;

import android.content.Context;
import android.util.AttributeSet;

import net.ixrito.common.commonwidget.NormalTitleBar;

/**
 * The title bar of the newer screens: the same bar as NormalTitleBar (back, left text, title,
 * right text, right image).
 */
public class TitleBar extends NormalTitleBar {

    public TitleBar(Context context) {
        super(context);
    }

    public TitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

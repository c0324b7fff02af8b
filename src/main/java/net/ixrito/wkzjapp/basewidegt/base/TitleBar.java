package net.ixrito.wkzjapp.basewidegt.base;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import net.ixrito.common.commonwidget.NormalTitleBar;
import net.ixrito.wkzjapp.R;

/**
 * The title bar of the newer screens: the same bar as NormalTitleBar (back, left text, title,
 * right text, right image), but light with dark texts, so that the actions that the screens
 * colour app_base_color show on it.
 */
public class TitleBar extends NormalTitleBar {

    public TitleBar(Context context) {
        this(context, null);
    }

    public TitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (attrs == null || attrs.getAttributeValue("http://schemas.android.com/apk/res/android", "background") == null) {
            setBackgroundColor(Color.WHITE);
        }
        darkTexts(this);
    }

    private void darkTexts(View view) {
        if (view instanceof TextView) {
            ((TextView) view).setTextColor(getResources().getColor(R.color.common_black));
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                darkTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}

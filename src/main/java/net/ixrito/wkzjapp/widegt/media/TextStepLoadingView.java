/*
 * Stacks a default ProgressBar above a centred TextView in a vertical LinearLayout; setLoadingDesc
 * changes the text under the wheel.
 */
package net.ixrito.wkzjapp.widegt.media;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * A loading wheel with the step in progress written under it (e.g. "正在连接直播间").
 */
public class TextStepLoadingView extends LinearLayout {

    private final TextView tvDesc;

    public TextStepLoadingView(Context context) {
        // The view is built in code, so the one-argument form passes no attributes.
        this(context, null);
    }

    public TextStepLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        addView(new ProgressBar(context), new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        tvDesc = new TextView(context);
        // Opaque white text.
        tvDesc.setTextColor(0xffffffff);
        tvDesc.setGravity(Gravity.CENTER);
        addView(tvDesc, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public void setLoadingDesc(String desc) {
        tvDesc.setText(desc);
    }

    /**
     * Returns what the TextView holds now, as last set by setLoadingDesc.
     */
    public CharSequence getLoadingDesc() {
        return tvDesc.getText();
    }
}

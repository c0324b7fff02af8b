/*
 * Builds a title bar in code inside a RelativeLayout. A left group (back image, optional text) is
 * aligned left, the title is centred on the whole bar, and a right group (minor text, right text,
 * image) is aligned right. The optional items start GONE, and each has its own text or image,
 * visibility and click setters. The back image finishes its Activity until setOnBackListener
 * replaces that action.
 */
package net.ixrito.common.commonwidget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import net.ixrito.common.commonutils.DisplayUtil;
import net.ixrito.wkzjapp.R;

/**
 * The screens' title bar: on the left a back image (and an optional text), the title in the
 * middle, and on the right an optional minor text, a text and an image. The back image closes
 * the screen unless a listener is set.
 */
public class NormalTitleBar extends RelativeLayout {
    private final ImageView ivBack;
    private final TextView tvLeft;
    private final TextView tvTitle;
    private final TextView tvMinor;
    private final TextView tvRight;
    private final ImageView ivRight;

    public NormalTitleBar(Context context) {
        this(context, null);
    }

    public NormalTitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (getBackground() == null) {
            // the app's colour unless the layout gives the bar a background
            setBackgroundColor(getResources().getColor(R.color.colorPrimary));
        }
        // One 12dp padding is shared by all items: on the 48dp image boxes it leaves a 24dp icon,
        // and on the texts it adds space at the sides only.
        int pad = DisplayUtil.dip2px(12);

        LinearLayout left = new LinearLayout(context);
        left.setGravity(Gravity.CENTER_VERTICAL);
        ivBack = new ImageView(context);
        ivBack.setImageResource(R.drawable.ic_arrow_back);
        ivBack.setPadding(pad, pad, pad, pad);
        left.addView(ivBack, new LinearLayout.LayoutParams(DisplayUtil.dip2px(48), DisplayUtil.dip2px(48)));
        tvLeft = text(context, 15);
        tvLeft.setVisibility(GONE);
        tvLeft.setPadding(pad, 0, pad, 0);
        left.addView(tvLeft);
        // Each side group fills the bar's height and is centred vertically against its edge.
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        lp.addRule(ALIGN_PARENT_LEFT);
        lp.addRule(CENTER_VERTICAL);
        addView(left, lp);

        tvTitle = text(context, 18);
        tvTitle.setSingleLine(true);
        // The title is centred on the whole bar, not between the side groups, so the single line
        // and the 220dp cap keep a long title from running under them.
        tvTitle.setMaxWidth(DisplayUtil.dip2px(220));
        lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp.addRule(CENTER_IN_PARENT);
        addView(tvTitle, lp);

        LinearLayout right = new LinearLayout(context);
        right.setGravity(Gravity.CENTER_VERTICAL);
        tvMinor = text(context, 15);
        tvMinor.setVisibility(GONE);
        tvMinor.setPadding(pad, 0, pad, 0);
        right.addView(tvMinor);
        tvRight = text(context, 15);
        tvRight.setVisibility(GONE);
        tvRight.setPadding(pad, 0, pad, 0);
        right.addView(tvRight);
        ivRight = new ImageView(context);
        ivRight.setVisibility(GONE);
        ivRight.setPadding(pad, pad, pad, pad);
        right.addView(ivRight, new LinearLayout.LayoutParams(DisplayUtil.dip2px(48), DisplayUtil.dip2px(48)));
        lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        lp.addRule(ALIGN_PARENT_RIGHT);
        lp.addRule(CENTER_VERTICAL);
        addView(right, lp);

        ivBack.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only a context that is itself an Activity is finished; a bar inflated with a
                // wrapped context does nothing on back by default.
                if (getContext() instanceof Activity) {
                    ((Activity) getContext()).finish();
                }
            }
        });
    }

    /** 48dp high unless the layout gives an exact height */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY) {
            // Wrap_content and at-most specs both become an exact 48dp; an exact dp height in the
            // layout, or match_parent under an exactly sized parent, keeps its size.
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(DisplayUtil.dip2px(48), MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    private static TextView text(Context context, int sp) {
        TextView tv = new TextView(context);
        tv.setTextColor(Color.WHITE);
        // Sizes are in sp, so the texts follow the user's font scale.
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
        tv.setGravity(Gravity.CENTER);
        return tv;
    }

    /**
     * GONE rather than INVISIBLE, so a hidden item takes no room and the rest of its group closes
     * up.
     */
    private static int visible(boolean b) {
        return b ? VISIBLE : GONE;
    }

    public void setBackVisibility(boolean visible) {
        ivBack.setVisibility(visible(visible));
    }

    public void setLeftImagSrc(int resId) {
        ivBack.setImageResource(resId);
    }

    /**
     * Replaces the default finish action; null leaves the back image doing nothing on click.
     */
    public void setOnBackListener(OnClickListener listener) {
        ivBack.setOnClickListener(listener);
    }

    /**
     * Does not show the text; it starts GONE until setLeftTextVisibility(true) is called.
     */
    public void setLeftText(String text) {
        tvLeft.setText(text);
    }

    public void setLeftTextVisibility(boolean visible) {
        tvLeft.setVisibility(visible(visible));
    }

    public void setOnLeftTextListener(OnClickListener listener) {
        tvLeft.setOnClickListener(listener);
    }

    public void setTitleText(String text) {
        tvTitle.setText(text);
    }

    public void setTitleText(int resId) {
        tvTitle.setText(resId);
    }

    /**
     * Gives an empty string when no title was set.
     */
    public String getTitleText() {
        return tvTitle.getText().toString();
    }

    /** an image right of the title, e.g. the arrow of a drop-down */
    public void setTitleDrawableRight(int resId) {
        // Replaces all compound drawables of the title; 0 removes the image.
        tvTitle.setCompoundDrawablesWithIntrinsicBounds(0, 0, resId, 0);
        tvTitle.setCompoundDrawablePadding(DisplayUtil.dip2px(4));
    }

    public void setOnTitleClickListener(OnClickListener listener) {
        tvTitle.setOnClickListener(listener);
    }

    public void setOnTitleLongClickListener(OnLongClickListener listener) {
        tvTitle.setOnLongClickListener(listener);
    }

    /**
     * Like setLeftText, this does not show the text; call setMinorVisibility(true) for that.
     */
    public void setMinorText(String text) {
        tvMinor.setText(text);
    }

    public void setMinorVisibility(boolean visible) {
        tvMinor.setVisibility(visible(visible));
    }

    public void setOnMinorClickListener(OnClickListener listener) {
        tvMinor.setOnClickListener(listener);
    }

    /**
     * Also leaves visibility alone; setRightTitleVisibility(true) shows the text.
     */
    public void setRightTitle(CharSequence text) {
        tvRight.setText(text);
    }

    public void setRightTitleVisibility(boolean visible) {
        tvRight.setVisibility(visible(visible));
    }

    /**
     * Takes an ARGB colour value, as TextView.setTextColor does, not a colour resource id.
     */
    public void setRightTitleColor(int color) {
        tvRight.setTextColor(color);
    }

    public void setOnRightTextListener(OnClickListener listener) {
        tvRight.setOnClickListener(listener);
    }

    /** sets the right image and shows it */
    public void setRightImagSrc(int resId) {
        ivRight.setImageResource(resId);
        ivRight.setVisibility(VISIBLE);
    }

    /** shows or hides the right image */
    public void setRightVisibility(boolean visible) {
        ivRight.setVisibility(visible(visible));
    }

    public void setOnRightImagListener(OnClickListener listener) {
        ivRight.setOnClickListener(listener);
    }
}

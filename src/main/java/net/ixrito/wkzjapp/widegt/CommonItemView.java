/*
 * Row widget with a left label, a right text that can carry a trailing icon, and a divider below.
 * The constructor inflates the layout and reads seven styleable values. It then decides, in turn,
 * the icon, whether the right text shows, the hint, the label and the divider. The public methods
 * afterwards act only on the right text view, which callers use for clicks and for reading and
 * writing its value.
 */
package net.ixrito.wkzjapp.widegt;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import net.ixrito.wkzjapp.R;

public class CommonItemView extends RelativeLayout {

    private TextView tv_desc;
    private boolean right_pic_show;

    public CommonItemView(Context context) {
        this(context, null);
    }

    public CommonItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.common_item_view, this);
        TextView tv_main = (TextView) findViewById(R.id.tv_main);
        tv_desc = (TextView) findViewById(R.id.tv_desc);
        View line = findViewById(R.id.line);

        // Indices: 0 left text, 1 right text, 2 hint, 3 icon (default right_arrow), 4 show right
        // text, 5 show icon, 6 show divider; the three flags default to true.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.CommonItemView);
        right_pic_show = typedArray.getBoolean(5, true);
        boolean right_text_show = typedArray.getBoolean(4, true);
        boolean show_line = typedArray.getBoolean(6, true);
        int right_pic = typedArray.getResourceId(3, R.drawable.right_arrow);
        String left_text = typedArray.getString(0);
        String right_text = typedArray.getString(1);
        String right_hint_text = typedArray.getString(2);
        typedArray.recycle();


        if (right_pic_show) {
            Drawable rightDrawable = context.getResources().getDrawable(right_pic);
            // setCompoundDrawables draws nothing without bounds, so the bounds are set to the
            // drawable's minimum size first.
            rightDrawable.setBounds(0, 0, rightDrawable.getMinimumWidth(), rightDrawable.getMinimumHeight());
            tv_desc.setCompoundDrawables(null, null, rightDrawable, null);
        } else {
            tv_desc.setCompoundDrawables(null, null, null, null);
        }

        if (right_text_show) {
            tv_desc.setText(right_text);
        } else {
            // Hiding the right text view also hides its icon, since that view is what draws the
            // icon.
            tv_desc.setVisibility(GONE);
        }

        // The hint is only overwritten when the attribute has text, so a hint from the layout
        // otherwise stays.
        if (!TextUtils.isEmpty(right_hint_text)) {
            tv_desc.setHint(right_hint_text);
        }


        tv_main.setText(left_text);

        line.setVisibility(show_line ? VISIBLE : GONE);

    }


    public void setRightTextClick(OnClickListener onClickListener) {
        tv_desc.setOnClickListener(onClickListener);
    }

    public void setRightText(String text) {
        tv_desc.setText(text);
    }

    public String getRightText() {
        return tv_desc.getText().toString();
    }

    /**
     * Only clears the icon; passing true records the flag but does not put an icon back.
     */
    public void setRightPicShow(boolean rightPicShow) {
        right_pic_show = rightPicShow;
        if (!right_pic_show) {
            tv_desc.setCompoundDrawables(null, null, null, null);
        }
    }
}

/*
 * A settings-style row built from XML attributes: an optional left logo, left text, optional
 * middle text, optional right text, a right arrow image and an optional divider line. Every
 * attribute is read once in the constructor, by index, from R.styleable.SettingItemView. After
 * that, only the texts and the right text color can change, through the setters; visibilities stay
 * as the attributes set them.
 */
package net.ixrito.wkzjapp.widegt;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import net.ixrito.wkzjapp.R;

public class PersonalDataItemView extends FrameLayout {
    private AppCompatTextView tv_left_text;
    private AppCompatTextView tv_right_text;
    private ImageView iv_right_arrow;
    private ImageView lv_logo;
    private View line;
    private RelativeLayout root;
    private AppCompatTextView tv_mid_text;
    /**
     * Holds the resolved right text color, falling back to color_b2bac4. It is applied in the
     * constructor only when the attribute was actually given.
     */
    private int si_right_text_color;

    public PersonalDataItemView(Context context) {
        this(context, null);
    }

    public PersonalDataItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.desgin_personal_data_item_view, this, true);
        lv_logo = (ImageView) findViewById(R.id.iv_logo);
        tv_left_text = (AppCompatTextView) findViewById(R.id.tv_left_text);
        tv_right_text = (AppCompatTextView) findViewById(R.id.tv_right_text);
        iv_right_arrow = (ImageView) findViewById(R.id.iv_right_arrow);
        root = (RelativeLayout) findViewById(R.id.root);
        tv_mid_text = (AppCompatTextView) findViewById(R.id.tv_mid_text);
        line = findViewById(R.id.line);

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.SettingItemView);
        //控制左侧logo
        int si_left_logo = typedArray.getResourceId(3, 0);
        //控制右侧textView是否显示
        boolean si_right_text_show = typedArray.getBoolean(4, false);
        //控制右侧箭头是否显示
        boolean si_right_img_show = typedArray.getBoolean(5, true);

        //控制右侧文案
        String si_right_text = typedArray.getString(2);
        //控制左侧文案
        String si_left_text = typedArray.getString(0);

        //控制右侧箭头
        int si_right_img = typedArray.getResourceId(1, R.drawable.right_arrow);

        //控制中间文案是否显示
        boolean si_mid_text_show = typedArray.getBoolean(6, true);


        //控制中间文案
        String si_mid_text = typedArray.getString(7);
        //控制line是否显示
        boolean si_line_show = typedArray.getBoolean(8, true);

        si_right_text_color = typedArray.getColor(9, getResources().getColor(R.color.color_b2bac4));


        lv_logo.setImageResource(si_left_logo);
        tv_left_text.setText(si_left_text);
        tv_right_text.setText(si_right_text);
        iv_right_arrow.setImageResource(si_right_img);
        iv_right_arrow.setVisibility(si_right_img_show ? VISIBLE : GONE);
        tv_right_text.setVisibility(si_right_text_show ? VISIBLE : GONE);
        tv_mid_text.setVisibility(si_mid_text_show?VISIBLE:GONE);
        tv_mid_text.setText(si_mid_text);
        line.setVisibility(si_line_show ? VISIBLE : GONE);
        // Checked with hasValue so that, without the attribute, the right text keeps the color
        // from the inflated layout rather than the fallback color.
        if (typedArray.hasValue(9)) {
            tv_right_text.setTextColor(si_right_text_color);
        }
        typedArray.recycle();
    }


    public void setMidText(String text) {
        tv_mid_text.setText(text);
    }

    public String getMidText() {
        return tv_mid_text.getText().toString();
    }

    public void setLeftText(String text) {
        tv_left_text.setText(text);
    }

    public void setRightText(String text) {
        tv_right_text.setText(text);
    }

    public String getRightText() {
        // The result is trimmed, so a right text of " 12 " reads back as "12"; getMidText returns
        // its text untrimmed.
        return tv_right_text.getText().toString().trim();
    }

    public void setRightTextColor(int borderColor) {
        tv_right_text.setTextColor(borderColor);
    }
}

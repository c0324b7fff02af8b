/*
 * Footer or empty-state panel made of a tip, an image, two description lines and a button row, all
 * found in init(). Each setter changes one part, and the text setters skip empty input. Taps on
 * the button's text view reach the host through OnBtnTextClick.
 */
package net.ixrito.wkzjapp.widegt.pulltorefresh;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatTextView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import net.ixrito.wkzjapp.R;

public class LoadMutilStateFooter extends FrameLayout {
    private AppCompatTextView tv_tips;

    private ImageView iv_logo;

    private LinearLayout ll_emp_btn;

    private TextView tv_btn_text;

    private TextView tv_describe_one;
    private TextView tv_describe_two;

    private OnBtnTextClick onBtnTextClick;

    public void setOnBtnTextClick(OnBtnTextClick onBtnTextClick) {
        this.onBtnTextClick = onBtnTextClick;
    }

    public LoadMutilStateFooter(@NonNull Context context) {
        this(context,null);
    }

    public LoadMutilStateFooter(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs,0);
    }

    public LoadMutilStateFooter(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        inflate(getContext(), R.layout.desgin_load_mutil_state_footer,this);
        tv_tips = (AppCompatTextView) findViewById(R.id.tv_tips);
        iv_logo = (ImageView) findViewById(R.id.iv_logo);
        ll_emp_btn = (LinearLayout) findViewById(R.id.ll_emp_btn);
        tv_btn_text = (TextView) findViewById(R.id.tv_btn_text);
        tv_describe_one = (TextView) findViewById(R.id.tv_describe_one);
        tv_describe_two = (TextView) findViewById(R.id.tv_describe_two);
        // Only the text view inside the button row takes clicks here, not the whole row.
        tv_btn_text.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onBtnTextClick != null){
                    onBtnTextClick.onBtnClick();
                }
            }
        });
    }


    /**
     * Writes the value to LayoutParams.height unchanged, and Android reads it as pixels.
     * getLayoutParams is null until params are set, for example by adding the view to a parent, so
     * call this after that.
     */
    public void setHeight(int dpHeight){
        ViewGroup.LayoutParams layoutParams = getLayoutParams();
        layoutParams.height = dpHeight;
        setLayoutParams(layoutParams);
    }

    public void setTips(String tips){
        tv_tips.setText(tips);

    }

    public void setImageView(int res){
        iv_logo.setImageResource(res);
    }

    /**
     * Hides or shows the whole button row, text included.
     */
    public void setBtnDisplay(boolean v){
        if (v){
            ll_emp_btn.setVisibility(VISIBLE);
        }else {
            ll_emp_btn.setVisibility(GONE);
        }
    }

    /**
     * Null or empty input is skipped and the earlier text stays.
     */
    public void setBtnText(String s){
        if (!TextUtils.isEmpty(s)){
            tv_btn_text.setText(s);
        }
    }

    /**
     * Same rule: empty input leaves the current line unchanged.
     */
    public void setDescribeOne(String describeOne){
        if (!TextUtils.isEmpty(describeOne)){
            tv_describe_one.setText(describeOne);
        }
    }

    public void setDescribeTwo(String describeTwo){
        if (!TextUtils.isEmpty(describeTwo)){
            tv_describe_two.setText(describeTwo);
        }
    }

    public interface OnBtnTextClick{
        void onBtnClick();
    }
}

/*
 * A row with a title and a value. The value is shown either in an editable EditText or in a
 * read-only text, and the choice is made once from an XML attribute when the view is built.
 * setText and getInputText branch on the same flag, so text always goes to, and is read from,
 * whichever widget is visible. The other widget stays hidden and unused.
 */
package net.ixrito.wkzjapp.widegt;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v7.widget.AppCompatTextView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;

import net.ixrito.wkzjapp.R;

public class ModifyItemView extends RelativeLayout {
    private AppCompatTextView tv_title;
    private EditText et_content;
    private View line;
    private AppCompatTextView tv_content;
    /**
     * Fixed at construction from styleable index 3, with a default of true; true means the
     * EditText is shown and used.
     */
    private boolean is_et_focus;
    private String hint_text;

    public ModifyItemView(Context context) {
        this(context, null);
    }

    public ModifyItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.desgin_modify_item_view, this, true);
        tv_title = (AppCompatTextView) findViewById(R.id.tv_title);
        et_content = (EditText) findViewById(R.id.et_content);
        line = findViewById(R.id.line);
        tv_content = (AppCompatTextView)findViewById(R.id.tv_content);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.ModifyItemView);

        //控制line是否显示
        boolean si_line_show = typedArray.getBoolean(1, true);
        //控制左侧文案
        String si_left_text = typedArray.getString(0);
        //控制右侧hint文案
        hint_text = typedArray.getString(2);
        //是否可编辑
        is_et_focus = typedArray.getBoolean(3, true);


        tv_title.setText(si_left_text);
        tv_title.setHint(hint_text);
        et_content.setHint(hint_text);
        line.setVisibility(si_line_show ? VISIBLE : GONE);
        tv_content.setVisibility(is_et_focus?GONE:VISIBLE);
        et_content.setVisibility(is_et_focus?VISIBLE:GONE);
        // Starting with empty text also places the cursor at 0 and applies the hint again.
        setText("");
        typedArray.recycle();
    }


    public String getInputText(){
        return is_et_focus?et_content.getText().toString():tv_content.getText().toString();
    }
    public View getEt(){
        return et_content;
    }

    public void setText(String text){
        if (is_et_focus){
            et_content.setText(text);
            // Moves the cursor to the end of the new text; for example, after setting "abc" the
            // cursor is at 3.
            et_content.setSelection(text.length());
            if (TextUtils.isEmpty(text)){
                et_content.setHint(hint_text);
            }
        }else {
            tv_content.setText(text);
            if (TextUtils.isEmpty(text)){
                tv_content.setHint(hint_text);
            }
        }
    }


}

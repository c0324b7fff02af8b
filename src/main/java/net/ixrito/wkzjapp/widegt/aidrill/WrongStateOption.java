/*
 * Adds one text row per setDesc call to the linear layout inflated from view_state_wrong_option.
 * Each row shows a capital letter derived from the option's position, then the description, built
 * as HTML markup.
 */
package net.ixrito.wkzjapp.widegt.aidrill;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import net.ixrito.wkzjapp.R;

public class WrongStateOption extends FrameLayout {
    /**
     * The container for the rows. setDesc only ever appends to it, so repeated calls stack rows in
     * call order.
     */
    private LinearLayout ll_option;

    public WrongStateOption(Context context) {
        this(context, null);
    }

    public WrongStateOption(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WrongStateOption(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.view_state_wrong_option, this);
        ll_option = (LinearLayout) findViewById(R.id.ll_option);
    }

    public void setDesc(int position, String desc) {
        LinearLayout.LayoutParams mLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        mLayoutParams.gravity = Gravity.CENTER_VERTICAL;
        mLayoutParams.leftMargin = (int) getResources().getDimension(R.dimen.px20);
        mLayoutParams.leftMargin = (int) getResources().getDimension(R.dimen.px20);
        // The position maps to a letter by character code: 0 becomes 65 'A', 1 becomes 'B', 2
        // becomes 'C'. The markup puts a line break before the letter and three non-breaking
        // spaces after it, and desc is joined into the markup as given.
        AppCompatTextView htmlTextView = HtmlParseUtils.createHtmlTextView(getContext(), "<br/>" + (char) (position + 65) + "&nbsp;&nbsp;&nbsp;" + desc);
        ll_option.addView(htmlTextView, mLayoutParams);
    }
}

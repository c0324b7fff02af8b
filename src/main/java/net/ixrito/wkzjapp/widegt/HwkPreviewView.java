/*
 * Item row showing a title, a time, a status badge and a count text. The constructor inflates the
 * layout into itself and keeps references to those views and to the inner root. Setters write
 * text, and setmStatus sets the badge text, colour, background and visibility from a status code.
 * Clicks are registered on the inner root.
 */
package net.ixrito.wkzjapp.widegt;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import net.ixrito.wkzjapp.R;

/**
 * 作业预览view
 */
public class HwkPreviewView extends RelativeLayout {


    private TextView mTtitle;
    private TextView mTime;
    private TextView mCount;
    private TextView mStatus;
    private RelativeLayout root;

    public HwkPreviewView(Context context) {
        this(context, null);
    }

    public HwkPreviewView(Context context, AttributeSet attr) {
        super(context, attr);
        // attachToRoot true adds the inflated views directly to this RelativeLayout, so
        // findViewById below finds them.
        LayoutInflater.from(context).inflate(R.layout.view_hwkpreview, this, true);

        mTtitle = (TextView) findViewById(R.id.hwk_title);
        mTime = (TextView) findViewById(R.id.hwk_time);
        mCount = (TextView) findViewById(R.id.hwk_count);
        mStatus = (TextView) findViewById(R.id.hwk_status);
        root = (RelativeLayout) findViewById(R.id.root);
    }

    public void setmTtitle(String title) {
        this.mTtitle.setText(title);
    }

    /**
     * The CharSequence overload lets styled text with spans reach the title.
     */
    public void setmTtitle(CharSequence title) {
        this.mTtitle.setText(title);
    }

    public void setmTime(String time) {
        this.mTime.setText(time);
    }

    /**
     * target picks the badge: "01" pending, "10" closed, "11" awaiting grading, "12" badge hidden,
     * and anything else clears both. Each branch sets only some properties, so a white text colour
     * stays for later calls, and a badge hidden by "12" stays hidden in the last case.
     */
    public void setmStatus(String target, String count, String classCountStr) {
        if ("01".equals(target)) {
            mCount.setVisibility(VISIBLE);
            mCount.setText("待发布");
            mCount.setTextColor(Color.WHITE);
            // setBackgroundDrawable replaces any background left by an earlier status.
            mCount.setBackgroundDrawable(getResources().getDrawable(R.drawable.label_bg_red));
            mStatus.setVisibility(GONE);
        }else if ("10".equals(target)) {
            mCount.setVisibility(VISIBLE);
            mCount.setText("已截止");
            mCount.setBackgroundDrawable(getResources().getDrawable(R.drawable.label_bg_normal));
            mStatus.setVisibility(VISIBLE);
            // For "10", "11" and "12", the count argument goes into the status text.
            mStatus.setText(count);
        } else if ("11".equals(target)) {
            mCount.setVisibility(VISIBLE);
            mCount.setText("待批改");
            mCount.setTextColor(Color.WHITE);
            mCount.setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_not_correct));
            mStatus.setVisibility(VISIBLE);
            mStatus.setText(count);
        } else if ("12".equals(target)){
            mCount.setVisibility(GONE);
            mStatus.setVisibility(VISIBLE);
            mStatus.setText(count);
        }else {
            mStatus.setText("");
            mCount.setText("");
            mStatus.setVisibility(GONE);
            mCount.setBackgroundDrawable(null);
        }
    }


    public void setOnclickListener(OnClickListener onclickListener) {
        // The listener is attached to the inner root view rather than to this layout itself.
        root.setOnClickListener(onclickListener);
    }
}

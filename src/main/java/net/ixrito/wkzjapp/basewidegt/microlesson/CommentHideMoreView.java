/*
 * Fills a vertical layout with up to MAX_SHOWN reply lines. Each line shows the replier's name and
 * a colon in the app colour, followed by the reply in black. A tappable line goes below them when
 * the caller says more replies exist. Every call to setCommentItem rebuilds the lines from
 * scratch, so the same view can be handed new replies, for example when it is reused in a list.
 */
package net.ixrito.wkzjapp.basewidegt.microlesson;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

import net.ixrito.wkzjapp.R;

/**
 * The first replies of a comment ("name: content", at most three), and below them a "see all"
 * line when there are more, which runs the given listener.
 */
public class CommentHideMoreView extends LinearLayout {

    public static final int MAX_SHOWN = 3;

    public CommentHideMoreView(Context context) {
        this(context, null);
    }

    public CommentHideMoreView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setCommentItem(List<? extends ICommentItem> items, boolean hasMore, String moreText, View.OnClickListener onMoreClickListener) {
        // Without this, repeated calls would stack new lines under the old ones.
        removeAllViews();
        int nameColor = ContextCompat.getColor(getContext(), R.color.app_base_color);
        // A null list counts as empty. Example: five items give three lines, and two items give
        // two.
        int count = Math.min(items == null ? 0 : items.size(), MAX_SHOWN);
        for (int i = 0; i < count; i++) {
            ICommentItem item = items.get(i);
            String name = item.getUsername() == null ? "" : item.getUsername();
            SpannableStringBuilder text = new SpannableStringBuilder(name + ": ");
            // The span is set before the content is appended and is exclusive at its end, so only
            // the name and ": " take the colour.
            text.setSpan(new ForegroundColorSpan(nameColor), 0, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            text.append(item.getContent() == null ? "" : item.getContent());
            addView(createLine(text));
        }
        // The more line depends on the flag alone, not on the list size, so two items with hasMore
        // true still show it.
        if (hasMore) {
            TextView more = createLine(moreText);
            more.setTextColor(nameColor);
            more.setOnClickListener(onMoreClickListener);
            addView(more);
        }
    }

    private TextView createLine(CharSequence text) {
        TextView textView = new TextView(getContext());
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        textView.setTextColor(ContextCompat.getColor(getContext(), R.color.common_black));
        // This converts 3dp to pixels, truncated. At a display density of 2 it is 6 px above and
        // below.
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 3, getResources().getDisplayMetrics());
        textView.setPadding(0, padding, 0, padding);
        textView.setText(text);
        return textView;
    }
}

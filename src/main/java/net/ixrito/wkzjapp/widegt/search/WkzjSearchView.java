/*
 * Inflates a search bar layout and keeps two strings, a hint and a key word, neither of which is
 * ever null. Each change to either string runs refresh, which shows the key word when there is one
 * and the hint when there is not. The search click listener is attached to both the bar and the
 * text view. The clear button empties the key word before it notifies the clear listener.
 */
package net.ixrito.wkzjapp.widegt.search;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import net.ixrito.wkzjapp.R;

/**
 * A search box shown as a bar: tapping it opens the search screen (search listener), it shows the
 * current key word in place of the hint, and its clear button drops the key word (clear
 * listener).
 */
public class WkzjSearchView extends LinearLayout {

    private TextView tvKeyWord;
    private ImageView ivClear;
    private String hint = "";
    /**
     * Empty means no search term; refresh turns that state into the hint text and a hidden clear
     * button.
     */
    private String keyWord = "";
    private OnClickListener onClearClickListener;

    public WkzjSearchView(Context context) {
        this(context, null);
    }

    public WkzjSearchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.view_wkzj_search, this, true);
        tvKeyWord = (TextView) findViewById(R.id.tv_key_word);
        ivClear = (ImageView) findViewById(R.id.iv_clear);
        // The key word is cleared first, so a clear listener that reads getKeyWord() already gets
        // "".
        ivClear.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                setKeyWord("");
                if (onClearClickListener != null) {
                    onClearClickListener.onClick(v);
                }
            }
        });
        // Both strings are still empty here, so the bar starts out with empty gray text and no
        // clear button until setHint or setKeyWord is called.
        refresh();
    }

    public void setHint(String hint) {
        this.hint = hint == null ? "" : hint;
        refresh();
    }

    public void setKeyWord(String keyWord) {
        this.keyWord = keyWord == null ? "" : keyWord;
        refresh();
    }

    public String getKeyWord() {
        return keyWord;
    }

    public void setOnSearchClickListener(OnClickListener listener) {
        // The text view is given the same listener as the bar, so a tap on the text opens search
        // just as a tap on the rest of the bar does.
        setOnClickListener(listener);
        tvKeyWord.setOnClickListener(listener);
    }

    public void setOnClearClickListener(OnClickListener listener) {
        this.onClearClickListener = listener;
    }

    /**
     * An empty key word shows the hint in gray with the clear button gone. Otherwise the key word
     * is shown in black with the clear button visible.
     */
    private void refresh() {
        boolean empty = TextUtils.isEmpty(keyWord);
        tvKeyWord.setText(empty ? hint : keyWord);
        tvKeyWord.setTextColor(getResources().getColor(empty ? R.color.common_gray : R.color.common_black));
        ivClear.setVisibility(empty ? GONE : VISIBLE);
    }
}

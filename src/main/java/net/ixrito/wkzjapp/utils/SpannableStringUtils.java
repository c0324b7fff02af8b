/*
 * The Builder keeps one pending piece of text with its pending styles. append and create flush
 * that piece into the SpannableStringBuilder with those styles and then clear them, so styles
 * never carry over to the next piece.
 */
package net.ixrito.wkzjapp.utils;

import android.content.Context;
import android.support.annotation.ColorInt;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;

/**
 * Builds styled text piece by piece: getBuilder(text).setForegroundColor(c).append(more)
 * .setForegroundColor(c2).create(). Each set* styles the piece added last.
 */
public class SpannableStringUtils {

    public static Builder getBuilder(CharSequence text) {
        return new Builder(text);
    }

    public static class Builder {
        private final SpannableStringBuilder mBuilder = new SpannableStringBuilder();
        private CharSequence text;
        private int foregroundColor;
        private boolean hasForeground;
        private float proportion = -1;
        private Context context;

        /**
         * Null text becomes empty, here and in append, so a flush never appends null.
         */
        private Builder(CharSequence text) {
            this.text = text == null ? "" : text;
        }

        public Builder with(Context context) {
            this.context = context;
            return this;
        }

        public Builder setForegroundColor(@ColorInt int color) {
            this.foregroundColor = color;
            this.hasForeground = true;
            return this;
        }

        /**
         * Size of the piece relative to the text size (e.g. 1.5f).
         */
        public Builder setProportion(float proportion) {
            this.proportion = proportion;
            return this;
        }

        public Builder append(CharSequence text) {
            setSpan();
            this.text = text == null ? "" : text;
            return this;
        }

        public SpannableStringBuilder create() {
            setSpan();
            return mBuilder;
        }

        /**
         * Example: getBuilder("Price: ").append("12").setForegroundColor(red).create() gives
         * "Price: 12" with red only on characters 7 to 9, because the colour was set while "12"
         * was pending.
         */
        private void setSpan() {
            int start = mBuilder.length();
            mBuilder.append(text);
            int end = mBuilder.length();
            if (hasForeground) {
                // EXCLUSIVE_EXCLUSIVE leaves text later inserted at either edge of the piece
                // unstyled.
                mBuilder.setSpan(new ForegroundColorSpan(foregroundColor), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            // -1 marks no size change; a zero or negative proportion is likewise ignored.
            if (proportion > 0) {
                mBuilder.setSpan(new RelativeSizeSpan(proportion), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            // The reset makes the next piece start unstyled, so a second create only appends empty
            // text.
            hasForeground = false;
            proportion = -1;
            text = "";
        }
    }
}

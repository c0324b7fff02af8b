package net.ixrito.wkzjapp.widegt.aidrill;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LevelListDrawable;
import android.support.v7.widget.AppCompatTextView;
import android.text.Html;
import android.text.Spanned;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

/**
 * Question stems and options come as HTML (with formulas as images): this turns them into text
 * for a TextView, loading the images into it as they arrive.
 */
public class HtmlParseUtils {

    /**
     * null becomes "".
     */
    public static String formatNullStr(String str) {
        return str == null ? "" : str;
    }

    /**
     * Drops the paragraph wrappers and trailing line breaks that the editor adds, so the stem
     * starts on the first line.
     */
    public static String formatStr(String str) {
        if (str == null) {
            return "";
        }
        String result = str.trim();
        if (result.startsWith("<p>") && result.endsWith("</p>")) {
            result = result.substring(3, result.length() - 4);
        }
        return result.replaceAll("(<br\\s*/?>\\s*)+$", "");
    }

    /**
     * The HTML as text for the view; each image is fetched and shown, scaled to the view's width
     * at most.
     */
    public static Spanned parse(String html, final TextView textView) {
        return Html.fromHtml(formatNullStr(html), new Html.ImageGetter() {
            @Override
            public Drawable getDrawable(String source) {
                final LevelListDrawable drawable = new LevelListDrawable();
                if (source == null || textView.getContext() == null) {
                    return drawable;
                }
                try {
                    Glide.with(textView.getContext()).asBitmap().load(source).into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                            BitmapDrawable bitmapDrawable = new BitmapDrawable(textView.getResources(), resource);
                            int width = resource.getWidth();
                            int height = resource.getHeight();
                            int max = textView.getWidth() - textView.getPaddingLeft() - textView.getPaddingRight();
                            if (max > 0 && width > max) {
                                height = height * max / width;
                                width = max;
                            }
                            drawable.addLevel(1, 1, bitmapDrawable);
                            drawable.setBounds(0, 0, width, height);
                            drawable.setLevel(1);
                            textView.setText(textView.getText());
                        }
                    });
                } catch (IllegalArgumentException e) {
                    // the page is gone; no image
                }
                return drawable;
            }
        }, null);
    }

    public static AppCompatTextView createHtmlTextView(Context context, String html) {
        AppCompatTextView textView = new AppCompatTextView(context);
        textView.setText(parse(html, textView));
        return textView;
    }
}

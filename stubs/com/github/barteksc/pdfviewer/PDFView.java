// Stand-in for AndroidPdfViewer's PDFView (com.github.barteksc:android-pdf-viewer; only an AndroidX build is
// served): a layout scrolled vertically over its pages; getCurrentYOffset() is the (negative) distance
// scrolled, which scroll handles added to it read.
package com.github.barteksc.pdfviewer;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class PDFView extends RelativeLayout {
    public PDFView(Context context) {
        this(context, null);
    }

    public PDFView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Minus the vertical distance scrolled, in px. */
    public float getCurrentYOffset() {
        return -getScrollY();
    }
}

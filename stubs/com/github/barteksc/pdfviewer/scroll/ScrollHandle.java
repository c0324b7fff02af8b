// Stand-in for AndroidPdfViewer's ScrollHandle (com.github.barteksc:android-pdf-viewer; only an AndroidX
// build is served): a view that a PDFView places over its pages and moves with its scrolling.
package com.github.barteksc.pdfviewer.scroll;

import com.github.barteksc.pdfviewer.PDFView;

public interface ScrollHandle {
    /** Moves the handle to this scroll position, 0..1. */
    void setScroll(float position);

    /** Adds the handle to the PDFView. */
    void setupLayout(PDFView pdfView);

    /** Removes the handle from the PDFView. */
    void destroyLayout();

    void setPageNum(int pageNum);

    boolean shown();

    void show();

    void hide();

    void hideDelayed();
}

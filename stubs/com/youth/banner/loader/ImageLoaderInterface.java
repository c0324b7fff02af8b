// Stand-in for Banner 1.4.x (not served): makes the view of one page and loads an image (any path object the
// list holds) into it.
package com.youth.banner.loader;

import android.content.Context;
import android.view.View;

public interface ImageLoaderInterface<T extends View> {
    void displayImage(Context context, Object path, T view);

    T createImageView(Context context);
}

package net.ixrito.wkzjapp.widegt.dialog;

import android.view.View;

import com.aspsine.irecyclerview.universaladapter.ViewHolderHelper;

/**
 * Rows and buttons of BottomSlideUpDialog: covert fills a row, onAdd is the add button, onExit the
 * close button.
 */
public interface BottomSlideUpClickListener<T> {
    void covert(ViewHolderHelper helper, T item);

    void onAdd(View view);

    void onExit(View view);
}

package net.ixrito.wkzjapp.widegt.dialog;

import android.view.View;

import com.aspsine.irecyclerview.universaladapter.ViewHolderHelper;

/**
 * Rows and actions of TinyClassListDialog: covert fills a row, onExit closes, onLoadMore asks for
 * the next page.
 */
public interface TinyClassListClickListener<T> {
    void covert(ViewHolderHelper helper, T item);

    void onExit(View view);

    void onLoadMore(View loadMoreView);
}

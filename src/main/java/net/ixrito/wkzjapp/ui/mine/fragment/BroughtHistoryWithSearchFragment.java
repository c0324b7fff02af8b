package net.ixrito.wkzjapp.ui.mine.fragment;

import net.ixrito.wkzjapp.bean.interf.IBroughtChild;

/**
 * The bought-history page of the order history screen: the purchase list grouped by day with its
 * type filter, the same page as BroughtHistoryFragment.
 */
public class BroughtHistoryWithSearchFragment extends BroughtHistoryFragment {

    public static IBroughtChild newInstance() {
        return new BroughtHistoryWithSearchFragment();
    }
}

package net.ixrito.wkzjapp.ui.other.base;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import net.ixrito.common.commonutils.ToastUitl;
import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.widegt.sectioned.Section;

/**
 * A search by keyword alone: an empty keyword shows a toast and stays; a keyword is posted on
 * getEventName() and the screen closes.
 */
public abstract class KeywordSearchActivity extends BaseSearchActivity {

    protected abstract String getEventName();

    @Override
    protected void post() {
        mRxManager.post(getEventName(), searchEven);
    }

    @Override
    protected boolean canSearch() {
        if (TextUtils.isEmpty(searchEven.getKeyword())) {
            ToastUitl.showShort(getString(R.string.please_input_search_keyword));
            return false;
        }
        return true;
    }

    @Override
    protected int getSearchHint() {
        return R.string.please_input_search_keyword;
    }

    @Override
    protected List<Section> getSections() {
        return new ArrayList<>();
    }
}

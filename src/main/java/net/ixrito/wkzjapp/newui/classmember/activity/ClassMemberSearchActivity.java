package net.ixrito.wkzjapp.newui.classmember.activity;

import android.content.Context;
import android.content.Intent;

import java.util.List;

import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.ui.other.base.BaseSearchActivity;
import net.ixrito.wkzjapp.widegt.sectioned.Section;

/**
 * Searches the members of one tab of the member screen. The keyword goes to the tab whose type
 * the search was opened with; an empty keyword shows the whole list again.
 */
public class ClassMemberSearchActivity extends BaseSearchActivity {

    public static Intent getLaunchIntent(Context context, int type) {
        Intent intent = new Intent(context, ClassMemberSearchActivity.class);
        intent.putExtra("type", type);
        return intent;
    }

    @Override
    protected void post() {
        searchEven.setType(getIntent().getIntExtra("type", 0));
        mRxManager.post("search_class_member_success", searchEven);
    }

    @Override
    protected boolean canSearch() {
        return true;
    }

    @Override
    protected int getSearchHint() {
        return R.string.search_class_member;
    }

    @Override
    protected List<Section> getSections() {
        return null;
    }
}

/*
 * Search screen for home recommendations built on BaseSearchActivity. It supplies the hint, the
 * list sections and the check that gates a search, and it publishes the shared searchEven on the
 * "on_search_home_recommend" channel when a search is posted. The sections are a resource-type
 * picker, whose choices set or clear the reskind of searchEven, and, when history is stored, a
 * history list whose items set the keyword and start a search. canSearch requires both a keyword
 * and a resource type before a search may go ahead.
 */
package net.ixrito.wkzjapp.ui.other.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import net.ixrito.common.commonutils.ToastUitl;
import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.app.AppApplication;
import net.ixrito.wkzjapp.bean.SearchBean;
import net.ixrito.wkzjapp.ui.main.section.SearchHistorySection;
import net.ixrito.wkzjapp.ui.main.section.SearchHomeTypeSection;
import net.ixrito.wkzjapp.ui.other.base.BaseSearchActivity;
import net.ixrito.wkzjapp.utils.MyUtils;
import net.ixrito.wkzjapp.widegt.sectioned.Section;

public class HomeRecommendSearchActivity extends BaseSearchActivity {


    public static Intent getLaunchIntent(Context context) {
        return new Intent(context, HomeRecommendSearchActivity.class);
    }

    @Override
    public void initPresenter() {
    }

    @Override
    protected void post() {
        mRxManager.post("on_search_home_recommend", searchEven);
    }

    @Override
    protected int getSearchHint() {
        return R.string.please_input_keyword_and_choose_type;
    }

    @Override
    protected List<Section> getSections() {
        List<Section> list = new ArrayList<>();
        String[] search_type;
        // Users in a school get the search_type array and all others get search_type_no_school.
        if (MyUtils.isUserInSchool()){
            search_type = getResources().getStringArray(R.array.search_type);
        }else{
            search_type = getResources().getStringArray(R.array.search_type_no_school);
        }

        SearchHomeTypeSection typeSection = new SearchHomeTypeSection(this,
                search_type);
        typeSection.setOnItemClickListener(new SearchHomeTypeSection.OnItemClickListener() {
            @Override
            public void onItemClick(View view, SearchBean searchBean) {
                // Deselecting a type, or a null item, clears reskind to "", which canSearch then
                // rejects until a type is chosen again.
                if (searchBean != null && searchBean.isChoose()) {
                    searchEven.setReskind(searchBean.getReskind());
                } else {
                    searchEven.setReskind("");
                }
                sectionedRecyclerViewAdapter.notifyDataSetChanged();
            }
        });
        list.add(typeSection);

        // History is stored as a JSON array of strings under "search_history"; an empty value
        // means no history section is added.
        String historyJson = AppApplication.get("search_history", "");
        if (!TextUtils.isEmpty(historyJson)) {
            List<String> history = new Gson().fromJson(historyJson, new TypeToken<List<String>>() {
            }.getType());
            SearchHistorySection historySection = new SearchHistorySection(history);
            historySection.setOnItemClickListener(new SearchHistorySection.OnItemClickListener() {
                @Override
                public void onItemClick(View view, String text) {
                    searchEven.setKeyword(text);
                    search(false);
                }

                @Override
                public void onClearClick(View view) {
                    AppApplication.set("search_history", "");
                    // The history section is added after the type section, so its index is 1 and
                    // the string "1" identifies it. The stored history is cleared first, so the
                    // next build of the list skips this section.
                    sectionedRecyclerViewAdapter.removeSection("" + list.indexOf(historySection));
                    sectionedRecyclerViewAdapter.notifyDataSetChanged();
                }
            });
            list.add(historySection);
        }
        return list;
    }

    @Override
    protected boolean canSearch() {
        boolean canSearch = false;
        // The keyword is checked first, so when both values are missing only the keyword toast
        // appears.
        if (TextUtils.isEmpty(searchEven.getKeyword())) {
            ToastUitl.showShort(getString(R.string.please_input_search_keyword));
        } else {
            if (TextUtils.isEmpty(searchEven.getReskind())) {
                ToastUitl.showShort(getString(R.string.please_choose_search_reskind));
            } else {
                canSearch = true;
            }
        }
        return canSearch;
    }

}

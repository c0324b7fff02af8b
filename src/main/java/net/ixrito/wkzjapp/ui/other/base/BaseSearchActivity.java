/*
 * Base screen for searching. The user types a keyword and presses the keyboard's search key. The
 * keyword goes into searchEven and is saved to history, then the subclass's post hands it on
 * before the screen closes. Subclasses supply the hint and a canSearch check that can stop the
 * search. They also supply sections shown in a five-column grid below the box. History is kept
 * through AppApplication under "search_history" as a JSON list of strings, newest first.
 */
package net.ixrito.wkzjapp.ui.other.base;

import android.support.annotation.StringRes;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import net.ixrito.common.base.BaseActivity;
import net.ixrito.common.commonutils.KeyBordUtil;
import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.app.AppApplication;
import net.ixrito.wkzjapp.bean.event.SearchEven;
import net.ixrito.wkzjapp.ui.main.section.SearchHistorySection;
import net.ixrito.wkzjapp.widegt.sectioned.Section;
import net.ixrito.wkzjapp.widegt.sectioned.SectionedRecyclerViewAdapter;

public abstract class BaseSearchActivity extends BaseActivity {
    @Bind(R.id.et_search)
    protected AppCompatEditText et_search;
    @Bind(R.id.rv)
    protected RecyclerView rv;

    /**
     * The editor listener stores the keyword here before calling search, so canSearch and post
     * read it from this object.
     */
    protected SearchEven searchEven = new SearchEven();

    protected SectionedRecyclerViewAdapter sectionedRecyclerViewAdapter;


    @Override
    public int getLayoutId() {
        return R.layout.act_base_search;
    }

    @Override
    protected int getStatusBarColor() {
        return R.color.alpha_10_black;
    }

    @Override
    public void initView() {
        initSearch();
        initRecyclerView();
    }


    private void initRecyclerView() {
        sectionedRecyclerViewAdapter = new SectionedRecyclerViewAdapter();

        List<Section> sections = getSections();
        // A null result hides the list. An empty list still shows it, with no rows. Sections are
        // added under the keys "0", "1" and so on, in list order.
        if (sections != null) {
            rv.setVisibility(View.VISIBLE);
            for (int i = 0; i < sections.size(); i++) {
                sectionedRecyclerViewAdapter.addSection(i + "", sections.get(i));
            }

            rv.setAdapter(sectionedRecyclerViewAdapter);

            GridLayoutManager glm = new GridLayoutManager(mContext, 5);
            glm.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    Section section = sectionedRecyclerViewAdapter.getSectionForPosition(position);
                    // Every history row fills all five columns, whatever its view type.
                    if (section instanceof SearchHistorySection) {
                        return 5;
                    }
                    // view types 0 and 1 span the whole row
                    switch (sectionedRecyclerViewAdapter.getSectionItemViewType(position)) {
                        case 0:
                        case 1:
                            return 5;

                        default:
                            // Other items take one column each, so five sit side by side in a row.
                            return 1;
                    }
                }
            });
            rv.setLayoutManager(glm);
        } else {
            rv.setVisibility(View.GONE);
        }


    }

    private void initSearch() {
        et_search.setHint(getSearchHint());

        et_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                switch (actionId) {
                    case EditorInfo.IME_ACTION_SEARCH:
                        searchEven.setKeyword(et_search.getText().toString().trim());
                        search(true);
                        break;
                }
                // Returning false leaves the editor action unhandled by this listener.
                return false;
            }
        });
        et_search.postDelayed(new Runnable() {
            @Override
            public void run() {
                KeyBordUtil.showSoftKeyboard(et_search);
            }
        }, 200);

    }

    /**
     * With flag true the keyword is saved to history first; false skips history. If canSearch
     * refuses, nothing is posted, the screen stays open and the cursor goes to the end of the
     * text.
     */
    protected void search(boolean flag) {
        if (canSearch()) {
            if (flag) {
                updateSearchHistory(searchEven.getKeyword());
            }
            post();
            KeyBordUtil.hideSoftKeyboard(et_search);
            BaseSearchActivity.this.finish();
        } else {
            et_search.requestFocus();
            et_search.setSelection(et_search.getText().toString().length());
        }
    }


    @Override
    public void initPresenter() {

    }

    /**
     * 处理点击事件
     */
    @OnClick({R.id.tv_cancel})
    public void click(View v) {
        setConcurrenceView(v);
        switch (v.getId()) {
            case R.id.tv_cancel:
                KeyBordUtil.hideSoftKeyboard(et_search);
                finish();
                break;
        }
    }


    private void updateSearchHistory(String search) {
        // Empty keywords are never stored.
        if (!TextUtils.isEmpty(search)) {
            //搜索的历史纪录
            String searchHistory = AppApplication.get("search_history", "");
            List<String> searchHistorys = new ArrayList<>();
            if (!TextUtils.isEmpty(searchHistory)) {
                searchHistorys = new Gson().fromJson(searchHistory, new TypeToken<List<String>>() {
                }.getType());
                // Keeps the list at six. For example, with a, b, c, d, e, f stored, searching g
                // drops f and puts g first: g, a, b, c, d, e. Searching c instead changes nothing,
                // and c does not move to the front.
                if (searchHistorys.size() >= 6 && !searchHistorys.contains(search)) {
                    searchHistorys.remove(5);
                }
            }
            if (!searchHistorys.contains(search)) {
                searchHistorys.add(0, search);
            }
            AppApplication.set("search_history", new Gson().toJson(searchHistorys));
        }
    }

    /**
     * Called just before the screen finishes, and only when canSearch returned true.
     */
    protected abstract void post();

    protected abstract boolean canSearch();

    protected @StringRes
    abstract int getSearchHint();

    /**
     * Return null to hide the list below the search box.
     */
    protected abstract List<Section> getSections();
}

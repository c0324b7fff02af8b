/*
 * Searches for classes by keyword and lists the matches, each with a join button that opens
 * JoinClassSubmitActivity for that class id. A search starts from the title bar's right button or
 * the keyboard's search action. Both go through getData, which asks the presenter for page 1. The
 * presenter answers through returnClassSearchData, which replaces or extends the list. A text
 * watcher keeps keyword in step with the search box, and the screen closes when the
 * "join_class_success" event arrives.
 */
package net.ixrito.wkzjapp.newui.classes.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import butterknife.Bind;

import com.aspsine.irecyclerview.IRecyclerView;
import com.aspsine.irecyclerview.OnLoadMoreListener;
import com.aspsine.irecyclerview.OnRefreshListener;
import com.aspsine.irecyclerview.universaladapter.ViewHolderHelper;
import com.aspsine.irecyclerview.universaladapter.recyclerview.CommonRecycleViewAdapter;
import com.aspsine.irecyclerview.widget.LoadMoreFooterView;

import java.util.List;

import net.ixrito.common.base.BaseActivity;
import net.ixrito.common.basebean.BaseRespose;
import net.ixrito.common.commonutils.ImageLoaderUtils;
import net.ixrito.common.commonutils.KeyBordUtil;
import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.app.AppApplication;
import net.ixrito.wkzjapp.basewidegt.base.TitleBar;
import net.ixrito.wkzjapp.bean.ClasssSearch;
import net.ixrito.wkzjapp.newui.classes.contract.ClassSearchContract;
import net.ixrito.wkzjapp.newui.classes.model.ClassSearchModel;
import net.ixrito.wkzjapp.newui.classes.presenter.ClassSearchPresenter;
import net.ixrito.wkzjapp.widegt.CircleImageView;
import net.ixrito.wkzjapp.widegt.edittext.ClearEditText;
import net.ixrito.wkzjapp.widegt.recyclerview.CommonLineDecoration;

import rx.functions.Action1;

public class ReJoinClassActivity extends BaseActivity<ClassSearchPresenter, ClassSearchModel>
        implements ClassSearchContract.View, OnRefreshListener, OnLoadMoreListener {

    /**
     * Length the search watcher tracks: it marks its first full entry once the text is exactly
     * this many characters long.
     */
    private int CLASS_NUM_LENGTH = 6;

    @Bind(R.id.ntb)
    TitleBar ntb;
    @Bind(R.id.et_search)
    ClearEditText et_search;
    @Bind(R.id.ir)
    IRecyclerView ir;

    /**
     * Last non-empty search text; it starts empty, so a search before any typing sends an empty
     * keyword.
     */
    private String keyword = "";
    /**
     * Next page to request; every getData call resets it to 1, and it advances only when a reply
     * has rows.
     */
    private int page = 1;
    private CommonRecycleViewAdapter<ClasssSearch> adapter;

    /**
     * Setting the refresh flag makes the reply replace the list instead of appending to it.
     */
    private void getData() {
        page = 1;
        adapter.getPageBean().setRefresh(true);
        mPresenter.getClassSearchDataRequest(keyword, page);
    }

    public static Intent getLaunchIntent(Context context) {
        return new Intent(context, ReJoinClassActivity.class);
    }

    @Override
    protected int getStatusBarColor() {
        return R.color.app_status_bar_color;
    }

    @Override
    public int getLayoutId() {
        return R.layout.classes_act_re_join_class;
    }

    @Override
    public void initPresenter() {
        // Hands the presenter this view and the model so its replies reach returnClassSearchData.
        mPresenter.setVM(this, mModel);
    }

    @Override
    public void initView() {
        onMsg();
        initHeader();
        initSearch();
        initRecyclerView();
    }

    private void onMsg() {
        mRxManager.on("join_class_success", new Action1<Object>() {
            @Override
            public void call(Object o) {
                finish();
            }
        });
    }

    private void initRecyclerView() {
        adapter = new CommonRecycleViewAdapter<ClasssSearch>(this, R.layout.item_classsearch) {
            @Override
            public void convert(ViewHolderHelper helper, final ClasssSearch classsSearch) {
                helper.setText(R.id.class_name, classsSearch.getClassname());
                // Example: class id 123456 in grade G with user U shows as "（123456) G U" under
                // the class name.
                helper.setText(R.id.classdesc1, "（" + classsSearch.getClassid() + ") " + classsSearch.getGradedesc() + " " + classsSearch.getUsername());
                // 班级头像
                ImageLoaderUtils.displayWithSignature(ReJoinClassActivity.this,
                        (CircleImageView) helper.getConvertView().findViewById(R.id.class_head),
                        classsSearch.getThumbsmall(),
                        R.drawable.class_default_logo,
                        R.drawable.class_default_logo,
                        AppApplication.get("class_portrait", ""));
                // Each bind attaches a fresh listener that holds this row's item, so a recycled
                // row opens the class it now shows.
                helper.setOnClickListener(R.id.class_join_btn, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(ReJoinClassActivity.this, JoinClassSubmitActivity.class);
                        // "classid" is the key JoinClassSubmitActivity reads.
                        intent.putExtra("classid", classsSearch.getClassid());
                        startActivity(intent);
                    }
                });
            }
        };
        ir.setAdapter(adapter);
        ir.setLayoutManager(new LinearLayoutManager(this));
        ir.addItemDecoration(new CommonLineDecoration(this));
        // Pull-to-refresh and load-more are both switched off, so results come only from explicit
        // searches.
        ir.setLoadMoreEnabled(false);
        ir.setRefreshEnabled(false);
    }

    @Override
    public void onRefresh() {
        page = 1;
        adapter.getPageBean().setRefresh(true);
        getData();
    }

    /**
     * Requests only when the list allows more loading; the request goes through getData, which
     * starts from page 1.
     */
    @Override
    public void onLoadMore(View loadMoreView) {
        if (ir.canLoadMore()) {
            getData();
        }
    }

    @Override
    public void showLoading(String title) {

    }

    @Override
    public void stopLoading() {

    }

    @Override
    public void showErrorTip(String msg) {

    }

    @Override
    public void returnClassSearchData(BaseRespose<List<ClasssSearch>> baseRespose) {
        List<ClasssSearch> data = baseRespose.getData();
        // A null list counts as empty and takes the else branch, which clears the results, ends
        // the refresh state and marks the footer as the end.
        if (data != null && data.size() > 0) {
            // With rows, page advances, a refresh reply replaces the list and stops the spinner, a
            // later reply appends, and the footer shows the end once page reaches the page count.
            // Example: pageCount 3 after the first reply leaves page 2, and 2 < 3 hides the
            // footer; pageCount 1 gives page 2, which is not below 1, so the end shows.
            page++;
            if (adapter.getPageBean().isRefresh()) {
                adapter.getPageBean().setRefresh(false);
                ir.setRefreshing(false);
                adapter.replaceAll(data);
            } else {
                adapter.addAll(data);
            }

            if (page < baseRespose.getPageCount()) {
                ir.setLoadMoreStatus(LoadMoreFooterView.Status.GONE);
            } else {
                ir.setLoadMoreStatus(LoadMoreFooterView.Status.THE_END);
            }
        } else {
            //没数据
            adapter.clear();
            adapter.getPageBean().setRefresh(false);
            ir.setRefreshing(false);
            ir.setLoadMoreStatus(LoadMoreFooterView.Status.THE_END);
        }
    }

    private void initHeader() {
        ntb.setBackVisibility(true);
        ntb.setTitleText(getString(R.string.class_join));
        ntb.setOnBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ReJoinClassActivity.this.finish();
            }
        });
        ntb.setRightTitleVisibility(true);
        ntb.setRightTitle(getString(R.string.search));
        // The right title acts as the search button: it runs a page-1 search with the current
        // keyword and hides the keyboard.
        ntb.setOnRightTextListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setConcurrenceView(v);
                getData();
                KeyBordUtil.hideSoftKeyboard(et_search);
            }
        });
    }

    private void initSearch() {
        et_search.addTextChangedListener(new TextWatcher() {
            // preLength holds the length after the previous edit, and isFirst turns false once the
            // text has been exactly CLASS_NUM_LENGTH long; both belong to this one watcher.
            private int preLength = 0;
            private boolean isFirst = true;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Only non-empty text overwrites keyword, so erasing the box keeps the previous
                // keyword for the next search.
                if (!TextUtils.isEmpty(s)) {
                    keyword = s.toString();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (!isFirst && s.length() > preLength && s.length() >= CLASS_NUM_LENGTH) {
                }
                if (s.length() == CLASS_NUM_LENGTH) {
                    isFirst = false;
                }
                preLength = s.length();
            }
        });
        et_search.setOnClearClickListener(new ClearEditText.OnClearClickListener() {
            @Override
            public void onClear() {
                // Clearing the box empties the list but, as above, leaves keyword as it was.
                adapter.clear();
            }
        });
        et_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                switch (actionId) {
                    case EditorInfo.IME_ACTION_SEARCH:
                        getData();
                        KeyBordUtil.hideSoftKeyboard(et_search);
                        break;
                }
                // Returning false leaves the action unconsumed, so the system's default handling
                // still runs after the search.
                return false;
            }
        });
    }
}

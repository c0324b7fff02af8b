/*
 * Lets the user enter a keyword or pick a category, then hands the choice back to the caller and
 * closes. The launch type from getLaunchIntent sets the hint and decides whether categories are
 * fetched. initRecyclerView then fills a grid with a category section and a keyword-history
 * section kept under the search_history key. The keyboard search action, the search icon, a
 * category tap and a history tap all go through setResultSearch. It sets the result, posts the
 * shared SearchEven on "on_search", updates the history and finishes.
 */
package net.ixrito.wkzjapp.ui.mine.activity;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.IdRes;
import android.support.annotation.LayoutRes;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import net.ixrito.common.base.BaseActivity;
import net.ixrito.common.basebean.BaseRespose;
import net.ixrito.common.baserx.RxSchedulers;
import net.ixrito.common.commonutils.DisplayUtil;
import net.ixrito.common.commonutils.KeyBordUtil;
import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.api.Api;
import net.ixrito.wkzjapp.api.RxSubscriber;
import net.ixrito.wkzjapp.app.AppApplication;
import net.ixrito.wkzjapp.bean.Sort;
import net.ixrito.wkzjapp.bean.event.SearchEven;
import net.ixrito.wkzjapp.widegt.sectioned.Section;
import net.ixrito.wkzjapp.widegt.sectioned.SectionedRecyclerViewAdapter;
import net.ixrito.wkzjapp.widegt.sectioned.StatelessSection;

public class SearchActivity extends BaseActivity {

    @Bind(R.id.ir)
    RecyclerView ir;
    @Bind(R.id.rg)
    RadioGroup rg;
    @Bind(R.id.et_search)
    AppCompatEditText et_search;
    @Bind(R.id.rb_my_favorite)
    RadioButton rb_my_favorite;

    /**
     * Screen mode taken from the launch intent. It selects the hint and the content in initView,
     * and every search event carries it.
     */
    private int type;

    /**
     * A single event object is reused for every search; setResultSearch overwrites its keyword,
     * reskind and type before each post.
     */
    SearchEven searchEven = new SearchEven();

    /**
     * Builds the intent that opens this screen. initView reads the type extra back, and a missing
     * extra becomes 0, which takes the default branch.
     */
    public static Intent getLaunchIntent(Context context, int type) {
        Intent intent = new Intent(context, SearchActivity.class);
        intent.putExtra("type", type);
        return intent;
    }

    @Override
    protected int getStatusBarColor() {
        return R.color.white;
    }

    @Override
    public int getLayoutId() {

        return R.layout.act_search;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void initView() {
        // Preselects one radio button, although every branch of the switch below hides rg.
        rg.check(R.id.rb_my_tiny_cls);
        rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, @IdRes int i) {

            }
        });

        // Each case sets the hint and whether ir starts visible. 508 and 509 keep ir visible and
        // load categories from the server, building the list only when the response arrives. All
        // other values build it at once with no categories, so only the history can appear.
        type = getIntent().getIntExtra("type", 0);
        switch (type) {
            case 506:
                rg.setVisibility(View.GONE);
                ir.setVisibility(View.GONE);
                et_search.setHint("请输入微课名组合");
                initRecyclerView(null);
                break;
            case 507:
                rg.setVisibility(View.GONE);
                ir.setVisibility(View.GONE);
                et_search.setHint("请输入试题名称关键字");
                initRecyclerView(null);
                break;
            case 508:
                rg.setVisibility(View.GONE);
                ir.setVisibility(View.VISIBLE);
                et_search.setHint("请输入关键字");
                getTinyClassSort();
                break;
            case 509:
                rg.setVisibility(View.GONE);
                ir.setVisibility(View.VISIBLE);
                et_search.setHint("请输入关键字");
                getQuestionSort();
                break;
            case 510:
                rg.setVisibility(View.GONE);
                ir.setVisibility(View.GONE);
                et_search.setHint("请输入关键字");
                initRecyclerView(null);
                break;
            case 512:
            case 522:
                rg.setVisibility(View.GONE);
                ir.setVisibility(View.GONE);
                et_search.setHint(getString(R.string.tinycalss_search_tips));
                initRecyclerView(null);
                break;
            case 515:
            case 521:
                rg.setVisibility(View.GONE);
                ir.setVisibility(View.GONE);
                et_search.setHint(getString(R.string.res_search_tips));
                initRecyclerView(null);
                break;
            case 516:
                rg.setVisibility(View.GONE);
                ir.setVisibility(View.GONE);
                et_search.setHint("请输入关键字");
                initRecyclerView(null);
                break;
            default:
                rg.setVisibility(View.GONE);
                ir.setVisibility(View.GONE);
                et_search.setHint("请输入关键字");
                initRecyclerView(null);
                break;
        }
        // The keyboard's search action sends the trimmed text, which may be empty. Returning false
        // leaves the event unconsumed.
        et_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                switch (i) {
                    case EditorInfo.IME_ACTION_SEARCH:
                        setResultSearch("", TextUtils.isEmpty(et_search.getText().toString().trim()) ? "" : et_search.getText().toString().trim());
                        break;
                }
                return false;
            }
        });

        // Queued on the view's message queue, so the keyboard request runs 200 ms after initView
        // has returned.
        et_search.postDelayed(new Runnable() {
            @Override
            public void run() {
                KeyBordUtil.showSoftKeyboard(et_search);
            }
        }, 200);
    }

    private boolean isInSchool() {
        return AppApplication.getLoginUserBean().getSchid() != 0;
    }


    /**
     * Fetches question categories and hands the response data to initRecyclerView, which replaces
     * whatever adapter ir had.
     */
    private void getQuestionSort() {

        Api.getDefault(1000).getQSort().compose(RxSchedulers.<BaseRespose<List<Sort>>>io_main())
                .subscribe(new RxSubscriber<BaseRespose<List<Sort>>>(mContext) {

                    @Override
                    protected void _onNext(BaseRespose<List<Sort>> listBaseRespose) {

                        initRecyclerView(listBaseRespose.getData());
                    }

                });
    }

    /**
     * Same flow as getQuestionSort but uses getSortList; type 508 calls this one and 509 calls
     * getQuestionSort.
     */
    private void getTinyClassSort() {

        Api.getDefault(1000).getSortList().compose(RxSchedulers.<BaseRespose<List<Sort>>>io_main())
                .subscribe(new RxSubscriber<BaseRespose<List<Sort>>>(mContext) {

                    @Override
                    protected void _onNext(BaseRespose<List<Sort>> listBaseRespose) {

                        initRecyclerView(listBaseRespose.getData());
                    }

                });
    }

    /**
     * Creates a new adapter on each call, so a later call replaces everything shown. The category
     * section is added only for a non-null, non-empty list, and the history section only when
     * stored history exists; either one makes ir visible. With neither, ir keeps the visibility
     * initView gave it and gets an empty adapter.
     */
    private void initRecyclerView(List<Sort> data) {

        final SectionedRecyclerViewAdapter adapter = new SectionedRecyclerViewAdapter();

        if (data != null && data.size() > 0) {
            ir.setVisibility(View.VISIBLE);
            adapter.addSection(new SearchSection<Sort>(R.layout.item_section_search_header, R.layout.item_search, data) {
                @Override
                void convert(RecyclerView.ViewHolder holder, final Sort sort, int position) {
                    SearchViewHolder holder1 = (SearchViewHolder) holder;
                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) holder1.tv_sort.getLayoutParams();
                    // Sizes each category label to a quarter of the screen width minus dip2px(20),
                    // to suit the four-column grid. For example, a 1080-pixel screen and a dip2px
                    // result of 60 give 270 − 60 = 210 pixels.
                    layoutParams.width = DisplayUtil.getScreenWidth(mContext) / 4 - DisplayUtil.dip2px(20);
                    holder1.tv_sort.setLayoutParams(layoutParams);
                    holder1.tv_sort.setText(sort.getTagtext());

                    holder1.tv_sort.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // A category with no items shows a toast and keeps the screen open.
                            // Otherwise its tag id goes out as resKindid with an empty keyword,
                            // and the empty keyword leaves the history untouched.
                            if (sort.getTagnum() > 0) {
                                setResultSearch(sort.getTagid() + "", "");
                            } else {
                                showShortToast("该分类里没有微课");
                            }

                        }
                    });
                }

                @Override
                void covertHeader(RecyclerView.ViewHolder holder) {
                    SearchHeaderViewHolder headerViewHolder = (SearchHeaderViewHolder) holder;
                    headerViewHolder.tv_type.setText("我的分类");
                }
            });
        }


        // The history is a JSON array of strings written by updateSearchHistory; it is parsed back
        // into a list here.
        final String searchHistory = AppApplication.get("search_history", "");
        if (!TextUtils.isEmpty(searchHistory)) {
            ir.setVisibility(View.VISIBLE);
            Gson gson = new Gson();
            final List<String> searchHistorys = gson.fromJson(searchHistory, new TypeToken<List<String>>() {
            }.getType());
            adapter.addSection(new SearchHistorySection<String>(R.layout.item_section_search_header, R.layout.item_search_history, searchHistorys) {
                @Override
                void convert(RecyclerView.ViewHolder holder, final String s, int position) {
                    SearchHistoryViewHolder holder1 = (SearchHistoryViewHolder) holder;
                    holder1.tv_item_name.setText(s);
                    holder1.tv_item_name.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Searches a past keyword again; since it is already stored,
                            // updateSearchHistory leaves the list unchanged.
                            setResultSearch("", s);
                        }
                    });
                }

                @Override
                void covertHeader(RecyclerView.ViewHolder holder) {
                    SearchHistoryHeaderViewHolder headerViewHolder = (SearchHistoryHeaderViewHolder) holder;
                    headerViewHolder.tv_type.setText(getString(R.string.search_history));
                }
            });
        }


        // Four columns per row. Every position in SearchHistorySection, header included, spans all
        // four, so each keyword gets its own row. Category items share a row four at a time, and
        // positions outside both sections take one column.
        GridLayoutManager glm = new GridLayoutManager(mContext, 4);
        glm.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {

                Section section = adapter.getSectionForPosition(position);
                if (section instanceof SearchSection) {
                    // view type 0 fills the whole row, every other view type takes one column
                    switch (adapter.getSectionItemViewType(position)) {
                        case 0:
                            return 4;
                        default:
                            return 1;
                    }
                } else if (section instanceof SearchHistorySection) {
                    return 4;
                }

                return 1;
            }
        });

        ir.setLayoutManager(glm);
        ir.setAdapter(adapter);
    }


    /**
     * Both bound views land here. Cancel closes the screen without setting a result or posting an
     * event. The search icon sends the trimmed text exactly as the keyboard action does.
     */
    @OnClick({R.id.tv_cancel, R.id.iv_search})
    public void click(View view) {
        setConcurrenceView(view);
        switch (view.getId()) {
            case R.id.tv_cancel:
                finish();
                break;
            case R.id.iv_search:
                setResultSearch("", TextUtils.isEmpty(et_search.getText().toString().trim()) ? "" : et_search.getText().toString().trim());
                break;
            default:
                break;
        }
    }


    /**
     * Every search path ends here. It returns result code 10001 with the keyword and posts the
     * shared event, then records the keyword, hides the keyboard and closes. resKindid reaches
     * listeners only through the event, because the reskind extra in the result intent is an empty
     * string.
     */
    private void setResultSearch(String resKindid, String keyWord) {
        Intent intent = new Intent();
        intent.putExtra("reskind", "");
        intent.putExtra("keyword", keyWord);
        setResult(10001, intent);
        searchEven.setKeyword(keyWord);
        searchEven.setReskind(resKindid);
        searchEven.setType(type);
        mRxManager.post("on_search", searchEven);
        // The history is saved before finish, so the next opening of this screen already lists the
        // keyword.
        updateSearchHistory(keyWord);
        KeyBordUtil.hideSoftKeyboard(et_search);
        finish();
    }

    /**
     * Keeps at most 6 keywords, oldest first. An empty keyword changes nothing. When 6 are stored,
     * a new keyword removes the oldest, and an existing keyword is neither re-added nor moved. For
     * example, [a,b,c,d,e,f] + "g" gives [b,c,d,e,f,g], while [a,b,c,d,e,f] + "c" keeps it.
     */
    private void updateSearchHistory(String keyWord) {
        if (!TextUtils.isEmpty(keyWord)) {
            String searchHistory = AppApplication.get("search_history", "");
            List<String> searchHistorys = new ArrayList<>();
            if (!TextUtils.isEmpty(searchHistory)) {
                Gson gson = new Gson();
                searchHistorys = gson.fromJson(searchHistory, new TypeToken<List<String>>() {
                }.getType());
                if (searchHistorys.size() >= 6 && !searchHistorys.contains(keyWord)) {
                    searchHistorys.remove(0);
                }
            }
            if (!searchHistorys.contains(keyWord)) {
                searchHistorys.add(keyWord);
            }
            // Rewrites the whole list as a JSON array, the form that initRecyclerView and the next
            // call here parse.
            AppApplication.set("search_history", new Gson().toJson(searchHistorys));
        }
    }

    /**
     * Grid section for category items. It is a separate class from SearchHistorySection so the
     * span lookup can tell the two apart with instanceof. The list must be non-null because
     * getContentItemsTotal reads its size; initRecyclerView passes only non-empty lists.
     * Subclasses fill rows in convert and the header in covertHeader.
     */
    private abstract class SearchSection<T> extends StatelessSection {
        private List<T> mDatas;

        public SearchSection(@LayoutRes int sectionHeadResourceId, @LayoutRes int itemResourceId, List<T> mDatas) {
            super(sectionHeadResourceId, itemResourceId);
            this.mDatas = mDatas;
        }

        @Override
        public int getContentItemsTotal() {
            return mDatas.size();
        }

        @Override
        public RecyclerView.ViewHolder getItemViewHolder(View view) {
            return new SearchViewHolder(view);
        }

        @Override
        public RecyclerView.ViewHolder getHeaderViewHolder(View view) {
            return new SearchHeaderViewHolder(view);
        }

        /**
         * position is used directly as an index into mDatas, so it counts items within this
         * section only.
         */
        @Override
        public void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
            convert(holder, mDatas.get(position), position);
        }

        @Override
        public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder) {
            covertHeader(holder);
        }

        abstract void convert(RecyclerView.ViewHolder holder, T data, int position);

        abstract void covertHeader(RecyclerView.ViewHolder holder);
    }

    /**
     * Same structure as SearchSection but creates the history holders; its distinct type is what
     * gives its rows the full width in the grid.
     */
    private abstract class SearchHistorySection<T> extends StatelessSection {
        private List<T> mDatas;

        public SearchHistorySection(@LayoutRes int sectionHeadResourceId, @LayoutRes int itemResourceId, List<T> mDatas) {
            super(sectionHeadResourceId, itemResourceId);
            this.mDatas = mDatas;
        }

        @Override
        public int getContentItemsTotal() {
            return mDatas.size();
        }

        @Override
        public RecyclerView.ViewHolder getItemViewHolder(View view) {
            return new SearchHistoryViewHolder(view);
        }

        @Override
        public RecyclerView.ViewHolder getHeaderViewHolder(View view) {
            return new SearchHistoryHeaderViewHolder(view);
        }

        @Override
        public void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
            convert(holder, mDatas.get(position), position);
        }

        @Override
        public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder) {
            covertHeader(holder);
        }

        abstract void convert(RecyclerView.ViewHolder holder, T data, int position);

        abstract void covertHeader(RecyclerView.ViewHolder holder);
    }


    /**
     * Holder for one category item; convert resets tv_sort's width and click listener on every
     * bind.
     */
    class SearchViewHolder extends RecyclerView.ViewHolder {

        private AppCompatTextView tv_sort;

        public SearchViewHolder(View itemView) {
            super(itemView);
            tv_sort = (AppCompatTextView) itemView.findViewById(R.id.tv_sort);
        }
    }

    /**
     * Both header holders look up tv_type in the same header layout; they differ only in which
     * section creates them.
     */
    class SearchHeaderViewHolder extends RecyclerView.ViewHolder {

        private AppCompatTextView tv_type;

        public SearchHeaderViewHolder(View itemView) {
            super(itemView);
            tv_type = (AppCompatTextView) itemView.findViewById(R.id.tv_type);
        }
    }

    /**
     * Holder for one history row; convert puts the keyword and its click listener on tv_item_name.
     */
    class SearchHistoryViewHolder extends RecyclerView.ViewHolder {

        private AppCompatTextView tv_item_name;

        public SearchHistoryViewHolder(View itemView) {
            super(itemView);
            tv_item_name = (AppCompatTextView) itemView.findViewById(R.id.tv_item_name);
        }
    }

    class SearchHistoryHeaderViewHolder extends RecyclerView.ViewHolder {

        private AppCompatTextView tv_type;

        public SearchHistoryHeaderViewHolder(View itemView) {
            super(itemView);
            tv_type = (AppCompatTextView) itemView.findViewById(R.id.tv_type);
        }
    }
}

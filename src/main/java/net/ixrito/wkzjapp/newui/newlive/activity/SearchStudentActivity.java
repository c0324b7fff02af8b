/*
 * Lets the user look up one student by phone number, pick them, and return the choice to the
 * caller. Typing toggles the clear icon, and the keyboard's search action posts the trimmed text
 * as "tel" to searchSomeone. The single user returned replaces the list, already checked if its id
 * appears in the "selectStu" extra. Tapping the row toggles its selection, may send a follow
 * request, and leaves selectList holding at most that one user. The title bar's back button ends
 * the screen with result code 10001 and selectList under "userList".
 */
package net.ixrito.wkzjapp.newui.newlive.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;

import com.aspsine.irecyclerview.XRecyclerView;
import com.aspsine.irecyclerview.itemdecoration.FlexibleDividerDecoration;
import com.aspsine.irecyclerview.universaladapter.ViewHolderHelper;
import com.aspsine.irecyclerview.universaladapter.recyclerview.CommonRecycleViewAdapter;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import net.ixrito.common.base.BaseActivity;
import net.ixrito.common.basebean.BaseRespose;
import net.ixrito.common.baserx.RxSchedulers;
import net.ixrito.common.commonutils.ImageLoaderUtils;
import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.api.Api;
import net.ixrito.wkzjapp.api.RxSubscriber;
import net.ixrito.wkzjapp.basewidegt.base.TitleBar;
import net.ixrito.wkzjapp.bean.newlive.ISelectInterface;
import net.ixrito.wkzjapp.bean.newlive.UserBean;
import net.ixrito.wkzjapp.widegt.itemdecoration.XDividerItemDecoration;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class SearchStudentActivity extends BaseActivity {
    @Bind(R.id.iv_search)
    ImageView ivSearch;
    @Bind(R.id.et_search)
    AppCompatEditText etSearch;
    @Bind(R.id.iv_clear)
    ImageView ivClear;
    @Bind(R.id.xr)
    XRecyclerView xr;
    @Bind(R.id.tb)
    TitleBar tb;

    /**
     * Holds the current pick. A tap that leaves the user selected makes the list exactly that one
     * user, and a tap that unselects leaves it empty.
     */
    public ArrayList<UserBean> selectList = new ArrayList<>(1);
    private CommonRecycleViewAdapter adapter;
    /**
     * Ids the caller had already chosen. It is null when the extra is absent, and setCheckData
     * checks for that.
     */
    private ArrayList<ISelectInterface> selectStu;

    public static Intent getLaunchIntent(Context context) {
        return new Intent(context, SearchStudentActivity.class);
    }

    @Override
    public int getLayoutId() {
        return R.layout.search_student_act;
    }

    @Override
    protected int getStatusBarColor() {
        return R.color.app_status_bar_color;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void initView() {
        initHeader();
        // Order matters here. selectStu is read before a result can be checked against it, and the
        // adapter exists before the search listener can fill it.
        getIntentData();
        initRecyclerView();
        initEditText();


    }

    private void getIntentData() {
        selectStu = (ArrayList<ISelectInterface>) getIntent().getSerializableExtra("selectStu");
    }

    private void initEditText() {
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Text of only whitespace counts as empty, so "  " hides the clear icon.
                if (editable != null && !TextUtils.isEmpty(editable.toString().trim())) {
                    ivClear.setVisibility(View.VISIBLE);
                } else {
                    ivClear.setVisibility(View.GONE);
                }
            }
        });

        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                // Returning true consumes the search action. Other actions return false and keep
                // their default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    closeInputMethod();
                    searchPhone();
                    return true;
                }
                return false;
            }
        });

        ivClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Emptying the text also hides this icon through the watcher above.
                etSearch.setText("");
            }
        });
    }

    /**
     * 响应 软件盘 搜索按钮 做网络请求
     */
    private void searchPhone() {
        // The trimmed text is sent as the "tel" field of a JSON body.
        String tel = etSearch.getText().toString().trim();
        Map<String, Object> params = new HashMap<>();
        params.put("tel", tel);
        String str = new Gson().toJson(params);
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), str);
        Api.getDefault(1000).searchSomeone(body)
                .compose(RxSchedulers.<BaseRespose<UserBean>>io_main())
                .subscribe(new RxSubscriber<BaseRespose<UserBean>>(this, false) {
                    @Override
                    protected void _onNext(BaseRespose<UserBean> response) {
                        UserBean data = response.getData();
                        //设置默认选中
                        setCheckData(data);
                        // Each search replaces the whole list with the one user returned.
                        adapter.clear();
                        adapter.add(data);
                        adapter.notifyDataSetChanged();
                    }
                });
    }

    //设置默认选中
    private void setCheckData(UserBean data) {
        // Matches on id and stops at the first hit. It only ever sets the flag and never clears
        // one.
        if (selectStu != null && selectStu.size() > 0) {
            for (int i = 0; i < selectStu.size(); i++) {
                if (data.getId().equals(selectStu.get(i).getId())) {
                    data.setSelect(true);
                    return;
                }
            }
        }

    }


    private void initHeader() {
        tb.setTitleText(getString(R.string.search_result));
        tb.setOnBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setResultSelect();
            }
        });
    }

    private void setResultSelect() {
        Intent i = new Intent();
        i.putExtra("userList", selectList);
        // The caller receives result code 10001 and reads the list from the "userList" extra.
        setResult(10001, i);
        finish();
    }

    private void initRecyclerView() {
        adapter = new CommonRecycleViewAdapter<UserBean>(this, R.layout.item_search_student) {

            @Override
            public void convert(ViewHolderHelper helper, final UserBean userBean) {
                helper.setText(R.id.tv_name, userBean.getName());
                final ImageView iv_logo = helper.getView(R.id.iv_logo);
                final CheckBox cb = helper.getView(R.id.cb);
                // The checkbox is set from the model flag every time the row is bound, so a reused
                // row view shows this user's state.
                cb.setChecked(userBean.isSelect());
                ImageLoaderUtils.display(SearchStudentActivity.this, iv_logo, userBean.getAvatar());

                helper.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The model flag is toggled first and the checkbox mirrors it. The flag is
                        // what selectList and setFollow read.
                        userBean.setSelect(!userBean.isSelect());
                        cb.setChecked(userBean.isSelect());
                        int needconcern = userBean.getNeedconcern();
                        if (userBean.isSelect()) {
                            // A follow request goes out only when the user has just become
                            // selected and needconcern is 1. Unselecting sends nothing.
                            if (needconcern == 1) {
                                String userid = userBean.getId();
                                setFollow(userid);
                            }
                        }
                        // The list is cleared first, so a new pick replaces the previous one
                        // instead of adding to it.
                        selectList.clear();
                        //如果选中
                        if (userBean.isSelect()) {
                            selectList.add(userBean);
                        } else {
                            selectList.remove(userBean);
                        }
                    }
                });
            }
        };
        xr.setIAdapter(adapter);
        // Pull-to-refresh and load-more are both turned off, and results come only from the search
        // action.
        xr.setLoadMoreEnabled(false);
        xr.setRefreshEnabled(false);

        xr.setLayoutManager(new LinearLayoutManager(this));
        xr.addItemDecoration(XDividerItemDecoration.create(this,
                getResources().getDimensionPixelSize(R.dimen.px1),
                getResources().getColor(R.color.app_line_color), new FlexibleDividerDecoration.VisibilityProvider() {
                    @Override
                    public boolean shouldHideDivider(int position, RecyclerView parent) {
                        final RecyclerView.Adapter adapter = parent.getAdapter();
                        // Rows whose view type is Integer.MIN_VALUE, MAX_VALUE - 1 or MAX_VALUE
                        // get no divider. Every other row gets a 1px divider in the line color.
                        return adapter.getItemViewType(position) == Integer.MIN_VALUE
                                || adapter.getItemViewType(position) == Integer.MAX_VALUE - 1
                                || adapter.getItemViewType(position) == Integer.MAX_VALUE;
                    }
                }));

    }

    /**
     * @param userid 设置是否关注
     */
    private void setFollow(String userid) {
        Map<String, Object> params = new HashMap<>();
        params.put("userid", userid);
        // The request sends optype "1" with the user id, and the response is not used.
        params.put("optype", "1");
        String str = new Gson().toJson(params);
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), str);
        Api.getDefault(1000)
                .toFollowOrNot(body)
                .compose(RxSchedulers.<BaseRespose>io_main())
                .subscribe(new RxSubscriber<BaseRespose>(this, false) {
                    @Override
                    protected void _onNext(BaseRespose respose) {

                    }
                });
    }


    private void closeInputMethod() {
        // Hides the soft keyboard attached to the search field before the request goes out.
        net.ixrito.common.commonutils.KeyBordUtil.hideSoftKeyboard(etSearch);
    }
}

/*
 * Lets the user pick one icon from a list loaded from the server and returns its URL to the
 * calling screen. initView sets up the title bar, the three-column grid with a header row, and
 * loads the icon URLs with getData; pull-to-refresh repeats that load through onRefresh. The
 * chosen URL is kept in selectUrl. Tapping an icon replaces it and rebinds the grid so only that
 * icon's checkbox is ticked. The complete action hands the URL back and closes the screen.
 */
package net.ixrito.wkzjapp.newui.classmember.activity;

import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;

import butterknife.Bind;

import com.aspsine.irecyclerview.OnRefreshListener;
import com.aspsine.irecyclerview.XRecyclerView;
import com.aspsine.irecyclerview.universaladapter.ViewHolderHelper;
import com.aspsine.irecyclerview.universaladapter.recyclerview.CommonRecycleViewAdapter;
import com.bilibili.annotation.annotation.Explain;
import com.google.gson.Gson;
import com.vlonjatg.progressactivity.ProgressFrameLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.ixrito.common.base.BaseActivity;
import net.ixrito.common.basebean.BaseRespose;
import net.ixrito.common.baserx.RxSchedulers;
import net.ixrito.common.commonutils.ImageLoaderUtils;
import net.ixrito.common.commonutils.ToastUitl;
import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.api.Api;
import net.ixrito.wkzjapp.api.RxSubscriber;
import net.ixrito.wkzjapp.basewidegt.base.TitleBar;
import net.ixrito.wkzjapp.widegt.pulltorefresh.ClassicLoadMoreFooter;

import okhttp3.MediaType;
import okhttp3.RequestBody;

@Explain(
        createtime = "18/8/22",
        creator = "author_one",
        desc ="选择图标"
)
public class ClassMemberSelectIconActivity extends BaseActivity implements OnRefreshListener{
    @Bind(R.id.tb)
    TitleBar tb;
    @Bind(R.id.xr)
    XRecyclerView xr;
    @Bind(R.id.pfl)
    ProgressFrameLayout pfl;
    /**
     * Holds at most one URL because each tap clears it before adding; convert reads it to set
     * every checkbox.
     */
    List<String> selectUrl = new ArrayList<>(1);
    private CommonRecycleViewAdapter<String> adapter;
    private ClassicLoadMoreFooter classicLoadMoreFooter;

    @Override
    public int getLayoutId() {
        return R.layout.act_select_icon;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    protected int getStatusBarColor() {
        return R.color.app_status_bar_color;
    }

    @Override
    public void initView() {
        // Content is shown at once rather than a loading state, so the empty grid is visible until
        // the icons arrive.
        pfl.showContent();
        initHeader();
        initRvLoadmoreFooter();
        initRecyclerView();
        getData();
    }

    private void initHeader() {
        tb.setOnBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tb.setRightVisibility(false);
        tb.setTitleText(getString(R.string.select_icon));
        tb.setRightTitleVisibility(true);
        tb.setRightTitleColor(getResources().getColor(R.color.app_base_color));
        tb.setRightTitle(getString(R.string.complete));
        tb.setOnRightTextListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setConcurrenceView(view);
                // With nothing picked, the screen stays open and shows a prompt. Otherwise the URL
                // goes back under the "url" key with result code 2.
                if (selectUrl == null || selectUrl.size() == 0) {
                    ToastUitl.showShort(getString(R.string.please_choose_icon));
                } else {
                    Intent intent = new Intent();
                    if (selectUrl.size()>0) {
                        intent.putExtra("url", selectUrl.get(0));
                    }
                    setResult(2,intent);
                    finish();
                }
            }
        });
    }

    private void initRvLoadmoreFooter() {
        classicLoadMoreFooter  = (ClassicLoadMoreFooter) xr.getLoadMoreFooterView();
    }

    private void initRecyclerView() {
        adapter = new CommonRecycleViewAdapter<String>(this, R.layout.classmember_item_edit_group_member) {
            @Override
            public void convert(ViewHolderHelper helper,final String url) {
                ImageView iv_logo = helper.getView(R.id.iv_logo);
                ImageLoaderUtils.display(ClassMemberSelectIconActivity.this,iv_logo,url);
                helper.getView(R.id.tv_name).setVisibility(View.GONE);
                helper.getView(R.id.tv_desc).setVisibility(View.GONE);
                CheckBox cb = helper.getView(R.id.cb);
                // Each bind recomputes the checkbox from selectUrl, so recycled cells don't keep a
                // stale tick.
                cb.setChecked(selectUrl.contains(url));
                helper.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // single selection: keep only the tapped icon
                        selectUrl.clear();
                        selectUrl.add(url);
                        // Rebinding every cell is what clears the previous icon's tick.
                        notifyDataSetChanged();
                    }
                });
            }
        };
        xr.setOnRefreshListener(this);
        // Three icons per row; the header view goes in after the adapter is set.
        GridLayoutManager layout = new GridLayoutManager(this, 3);
        xr.setLayoutManager(layout);
        xr.setIAdapter(adapter);
        initRvHeader();
    }

    private void initRvHeader() {
        View header  = View.inflate(this,R.layout.header_class_select_icon,null);
        xr.addHeaderView(header);
    }


    private void getData() {
        Map<String, Object> map = new HashMap<>();

        // No parameters are sent: the empty map serializes to {}.
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), new Gson().toJson(map));

        Api.getDefault(1000).getIconList(body)
                .compose(RxSchedulers.<BaseRespose<List<String>>>io_main())
                .subscribe(new RxSubscriber<BaseRespose<List<String>>>(this,false) {
                    @Override
                    protected void _onNext(BaseRespose<List<String>>  listBaseRespose) {
                        // A null or empty response clears the grid; otherwise replaceAll swaps in
                        // the new list. The selection is not reset, so a chosen URL that is still
                        // in the list stays ticked.
                        List<String> data = listBaseRespose.getData();
                        xr.setRefreshing(false);
                        if (null!=data&&data.size()>0) {
                            adapter.replaceAll(data);
                        } else {
                            adapter.clear();
                        }
                        classicLoadMoreFooter.setStatus(ClassicLoadMoreFooter.Status.THE_END);
                        pfl.showContent();
                    }

                    @Override
                    protected void _onError(String message) {
                        // On failure only the refresh indicator stops; the grid keeps its previous
                        // icons.
                        super._onError(message);
                        xr.setRefreshing(false);
                    }
                });

    }
    @Override
    public void onRefresh() {

        getData();
    }
}

/*
 * Lists each student's completion of one homework, identified by the intent's hwid, in a
 * single-column list with pull-to-refresh and load-more. Refresh and load-more both hand hwid and
 * the current page to the presenter. Its results come back through showHomeWorkCompletion or
 * showErrorTip, which use the adapter's refresh flag to choose between replacing and appending
 * rows and to set the footer. page is the shared cursor: refresh resets it to 1, and each non-null
 * result moves it up by one. Each row's layout and tap action depend on the student's status code.
 */
package net.ixrito.wkzjapp.ui.classes.activity;

import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.view.View;
import android.widget.ImageView;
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
import net.ixrito.common.commonutils.ImageLoaderUtils;
import net.ixrito.common.commonutils.ToastUitl;
import net.ixrito.common.commonwidget.NormalTitleBar;
import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.app.AppApplication;
import net.ixrito.wkzjapp.bean.HomeWorkCompletionResponse;
import net.ixrito.wkzjapp.bean.StuHomeWorkCompletion;
import net.ixrito.wkzjapp.ui.classes.contract.ClassCompletionContract;
import net.ixrito.wkzjapp.ui.classes.model.ClassCompletionModel;
import net.ixrito.wkzjapp.ui.classes.presenter.ClassCompletionPresenter;
import net.ixrito.wkzjapp.widegt.recyclerview.DividerGridItemDecoration;

public class ClassCompletionActivity extends BaseActivity<ClassCompletionPresenter,ClassCompletionModel > implements ClassCompletionContract.View, OnLoadMoreListener, OnRefreshListener {

    @Bind(R.id.ntb)
    NormalTitleBar ntb;
    @Bind(R.id.ir)
    IRecyclerView ir;

    private CommonRecycleViewAdapter<StuHomeWorkCompletion>  adapter;
    private int hwid;
    /**
     * The next page to request, not the last one loaded; showHomeWorkCompletion moves it forward
     * after data arrives.
     */
    private int page = 1;

    @Override
    public int getLayoutId() {
        return R.layout.act_class_completion;
    }

    @Override
    public void initPresenter() {
        // Links the base class's presenter to this view and its model; results later arrive
        // through the contract methods below.
        mPresenter.setVM(this,mModel);
    }

    @Override
    public void initView() {
        // hwid is 0 when the intent carries no "hwid" extra.
        hwid = getIntent().getIntExtra("hwid", 0);
        initHeader();
        initRecyclerView();
    }

    private void initRecyclerView() {
        // Rows are recycled, so each status branch sets the visibility of ll_middle, ll_assign,
        // tv_unassign and tv_range itself. A status other than 01, 06 or 10 sets none of them and
        // keeps whatever an earlier row left.
        adapter = new CommonRecycleViewAdapter<StuHomeWorkCompletion>(mContext, R.layout.item_stu_completion) {
            @Override
            public void convert(ViewHolderHelper helper, final StuHomeWorkCompletion stuHomeWorkCompletion) {
                //学生头像
                ImageView iv_logo = helper.getView(R.id.iv_logo);
                ImageLoaderUtils.displayWithSignature(mContext, iv_logo, stuHomeWorkCompletion.getThumbsmall(), R.drawable.class_default_stu_logo, R.drawable.class_default_stu_logo, AppApplication.get("user_portrait", ""));
                //学生姓名
                helper.setText(R.id.tv_name, stuHomeWorkCompletion.getUsername());
                TextView tv_assign_time;
                //判断展示哪种界面
                switch (stuHomeWorkCompletion.getStatus()) {
                    // For status "01" the unassigned label is shown with the text the layout
                    // first held. "06" sets its own text explicitly.
                    case "01":
                        helper.getView(R.id.ll_middle).setVisibility(View.GONE);
                        helper.getView(R.id.ll_assign).setVisibility(View.GONE);
                        helper.getView(R.id.tv_unassign).setVisibility(View.VISIBLE);
                        TextView tv_unassign = helper.getView(R.id.tv_unassign);
                        // Restores the cached layout text, which matters when this recycled view
                        // was last bound as a 06 row and still shows the sent-back text.
                        tv_unassign.setText(unassignDefaultText(tv_unassign));
                        helper.getView(R.id.tv_range).setVisibility(View.GONE);
                        break;
                    case "06":  //已退回
                        helper.getView(R.id.ll_middle).setVisibility(View.GONE);
                        helper.getView(R.id.ll_assign).setVisibility(View.GONE);
                        helper.getView(R.id.tv_unassign).setVisibility(View.VISIBLE);
                        // Called before setText so the layout's first text is stored in the tag
                        // before being overwritten. Without it, a view first bound as 06 would
                        // cache the sent-back string, and later 01 rows would show it.
                        unassignDefaultText((TextView) helper.getView(R.id.tv_unassign));
                        helper.setText(R.id.tv_unassign,getString(R.string.has_send_back));
                        helper.getView(R.id.tv_range).setVisibility(View.GONE);
                        break;
                    case "10":   //批改展示
                        helper.getView(R.id.ll_middle).setVisibility(View.VISIBLE);
                        helper.getView(R.id.ll_assign).setVisibility(View.VISIBLE);
                        helper.getView(R.id.tv_unassign).setVisibility(View.GONE);
                        helper.getView(R.id.tv_range).setVisibility(View.VISIBLE);
                        // The rank text is one less than the adapter position, so a row at adapter
                        // position 3 shows "2".
                        helper.setText(R.id.tv_range,""+(helper.getAdapterPosition()-1));
                        // Stays empty for video codes other than 01, 05 and 10, so the label then
                        // reads "微课: " with nothing after it.
                        String videoStatus = "";
                        switch (stuHomeWorkCompletion.getVideostatus()){
                            case "01":
                                videoStatus="未观看";
                                break;
                            case "05":
                                videoStatus="未看完";
                                break;
                            case "10":
                                videoStatus="已看完";
                                break;
                        }
                        //设置微课学习形况
                        helper.setText(R.id.tv_tiny_class_completion,"微课: "+videoStatus);
                        //正确率
                        helper.setText(R.id.tv_question_right_rate,"正确率: "+stuHomeWorkCompletion.getCorrectrate()+"%");
                        //设置时间
                        helper.setText(R.id.tv_assign_time,stuHomeWorkCompletion.getCommittime().substring(5,16).replace("-","/"));
                        // The time text set just above keeps characters 5 to 15 of committime with
                        // dashes turned into slashes; a committime shorter than 16 characters
                        // throws StringIndexOutOfBoundsException.
                        tv_assign_time = helper.getView(R.id.tv_assign_time);
                        //根据逾期情况设置时间和背景颜色
                        if("01".equals(stuHomeWorkCompletion.getOverdueflag())){
                            // Both branches set the background, text colour and clock icon
                            // together, so a recycled row never keeps the other branch's look.
                            // Overdue flag "01" gets the big background, gray text and gray icon;
                            // any other value gets the small background and yellow.
                            helper.getView(R.id.tv_range).setBackgroundResource(R.drawable.stu_rang_background_big);
                            tv_assign_time.setTextColor(getResources().getColor(R.color.common_gray));
                            helper.setImageResource(R.id.iv_time,R.drawable.gray_time);
                        }else{
                            helper.getView(R.id.tv_range).setBackgroundResource(R.drawable.stu_rang_background_small);
                            tv_assign_time.setTextColor(getResources().getColor(R.color.yellow));
                            helper.setImageResource(R.id.iv_time,R.drawable.yellow_time);
                        }
                        break;
                }
                // Statuses 10 and 06 open HomeWorkDetailActivity, while every other status only
                // shows a toast.
                helper.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        switch (stuHomeWorkCompletion.getStatus()) {
                            case "10":    //批改界面
                            case "06":
                                // The detail screen receives the task id, the status code and the
                                // student name as extras.
                                Intent intent = new Intent(ClassCompletionActivity.this, HomeWorkDetailActivity.class);
                                intent.putExtra("taskid", stuHomeWorkCompletion.getTaskid());
                                intent.putExtra("status",stuHomeWorkCompletion.getStatus());
                                intent.putExtra("name", stuHomeWorkCompletion.getUsername());
                                startActivity(intent);
                                break;
                            default:
                                ToastUitl.showShort(getString(R.string.this_stu_not_assign));
                                break;
                        }
                    }
                });
            }
        };

        // A grid with one span lays rows out as a single column.
        ir.setLayoutManager(new GridLayoutManager(mContext, 1));
        DividerGridItemDecoration itemDecoration = new DividerGridItemDecoration(mContext);
        ir.addItemDecoration(itemDecoration);
        ir.setRefreshEnabled(true);
        ir.setLoadMoreEnabled(true);
        ir.setOnRefreshListener(this);
        ir.setOnLoadMoreListener(this);
        // The listeners are attached before refreshing is switched on, so the refresh started here
        // has onRefresh in place to load page 1.
        ir.setRefreshing(true);
        ir.setAdapter(adapter);
    }

    /**
     * Caches a TextView's first text in a tag keyed by R.id.tv_unassign. The first call stores the
     * current text; later calls return that stored value, whatever setText has done since. It
     * returns a CharSequence, so the tag must only ever hold one.
     */
    private static CharSequence unassignDefaultText(TextView tv) {
        Object text = tv.getTag(R.id.tv_unassign);
        if (text == null) {
            text = tv.getText();
            tv.setTag(R.id.tv_unassign, text);
        }
        return (CharSequence) text;
    }

    private void initHeader() {
        ntb.setLeftImagSrc(R.drawable.ic_arrow_back);
        ntb.setBackVisibility(true);
        ntb.setTitleText("班级统计");
        ntb.setOnBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void showLoading(String title) {

    }

    @Override
    public void stopLoading() {

    }

    @Override
    public void showErrorTip(String msg) {
        // Clears both the spinner and the refresh flag, then marks the footer as an error. page is
        // not changed, so a retry asks for the same page.
        ir.setRefreshing(false);
        adapter.getPageBean().setRefresh(false);
        ir.setLoadMoreStatus(LoadMoreFooterView.Status.ERROR);
    }

    @Override
    public void showHomeWorkCompletion(HomeWorkCompletionResponse<List<StuHomeWorkCompletion>> homeWorkCompletion) {
        // When data is null, page is not advanced and the list is left as it was; after a
        // load-more paging ends.
        if (homeWorkCompletion.getData()!=null) {
            // Example: a refresh requests page 1, and success makes page 2; with pageCount 3 the
            // footer hides so more can load, and after pages 2 and 3 page becomes 4 and the footer
            // shows the end.
            page++;
            // The refresh flag set in onRefresh marks this result as page 1, so it replaces the
            // old rows. Load-more results are appended instead.
            if (adapter.getPageBean().isRefresh()) {
                ir.setRefreshing(false);
                adapter.getPageBean().setRefresh(false);
                adapter.replaceAll(homeWorkCompletion.getData());
            } else {
                adapter.addAll(homeWorkCompletion.getData());
            }

            // page already points past the loaded page, so this compares the next page with
            // pageCount; with pageCount 1, page 2 fails the test and the footer shows the end.
            if (page<= homeWorkCompletion.getPageCount()) {
                ir.setLoadMoreStatus(LoadMoreFooterView.Status.GONE);
            }else{
                ir.setLoadMoreStatus(LoadMoreFooterView.Status.THE_END);
            }
        } else if (!adapter.getPageBean().isRefresh()) {
            ir.setLoadMoreStatus(LoadMoreFooterView.Status.THE_END);
        } else {
            // Clearing the flag here lets a later load-more append rather than replace.
            adapter.getPageBean().setRefresh(false);
            ir.setRefreshing(false);
        }
    }

    @Override
    public void onLoadMore(View loadMoreView) {
        // canLoadMore guards against a second request while one is loading. The request uses page
        // as it stands, already advanced past the last result.
        if (ir.canLoadMore()) {
            ir.setLoadMoreStatus(LoadMoreFooterView.Status.LOADING);
            mPresenter.connectVM(hwid,page);
        }
    }

    @Override
    public void onRefresh() {
        // The flag is set before the request so the answer replaces rows instead of appending
        // them; page goes back to 1 to restart paging.
        adapter.getPageBean().setRefresh(true);
        page = 1;
        mPresenter.connectVM(hwid,page);
    }
}

/*
 * Shows participation counts for one question and a paged list of the users who took part, loaded
 * by posting JSON to the API. initView reads the id and title from the launch intent, sets up the
 * title bar, keeps a reference to the load-more footer and builds the adapter. onRefresh and
 * onLoadMore both go through getData. The shared offset start is sent with each request, decides
 * whether the three header counts are redrawn, and is compared with the response's item count to
 * set the footer. The adapter's page-bean refresh flag decides whether a response replaces the
 * list or is appended to it.
 */
package net.ixrito.wkzjapp.newui.anstoques.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.LinearLayoutManager;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.View;
import android.widget.ImageView;

import butterknife.Bind;

import com.aspsine.irecyclerview.OnLoadMoreListener;
import com.aspsine.irecyclerview.OnRefreshListener;
import com.aspsine.irecyclerview.XRecyclerView;
import com.aspsine.irecyclerview.universaladapter.ViewHolderHelper;
import com.aspsine.irecyclerview.universaladapter.recyclerview.CommonRecycleViewAdapter;
import com.binaryfork.spanny.Spanny;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.ixrito.common.base.BaseActivity;
import net.ixrito.common.basebean.BaseRespose;
import net.ixrito.common.baserx.RxSchedulers;
import net.ixrito.common.commonutils.ImageLoaderUtils;
import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.api.Api;
import net.ixrito.wkzjapp.api.RxSubscriber;
import net.ixrito.wkzjapp.basewidegt.base.TitleBar;
import net.ixrito.wkzjapp.bean.microlesson.StatisticsNum;
import net.ixrito.wkzjapp.bean.microlesson.StatisticsUser;
import net.ixrito.wkzjapp.bean.microlesson.SubmitStatistics;
import net.ixrito.wkzjapp.manager.jump.JumpManager;
import net.ixrito.wkzjapp.widegt.itemdecoration.XDividerItemDecoration;
import net.ixrito.wkzjapp.widegt.pulltorefresh.ClassicLoadMoreFooter;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * 提交统计页面
 */

public class SubmitStatisticsActivity extends BaseActivity implements OnRefreshListener, OnLoadMoreListener{
    @Bind(R.id.tb) TitleBar tb;
    @Bind(R.id.tv_interaction) AppCompatTextView tv_interaction;
    @Bind(R.id.tv_submit) AppCompatTextView tv_submit;
    @Bind(R.id.tv_member) AppCompatTextView tv_member;
    @Bind(R.id.xr) XRecyclerView xr;


    private CommonRecycleViewAdapter<StatisticsUser> adapter;
    private ClassicLoadMoreFooter classicLoadMoreFooter;
    private int taskid;
    private String title;

    /**
     * Builds the intent this screen expects. getIntentData reads the same two extra keys, so
     * changing a key means changing both places. A missing id is read back as 0.
     */
    public static Intent getLaunchIntent(Context context, int taskid,String title){
        Intent intent = new Intent(context, SubmitStatisticsActivity.class);
        intent.putExtra("tag_item_id", taskid);
        intent.putExtra("tag_title", title);
        return intent;
    }

    @Override
    public int getLayoutId() {
        return R.layout.microlesson_act_submit_statistics;
    }

    @Override
    public void initPresenter() {

    }


    @Override
    protected int getStatusBarColor() {
        return R.color.app_status_bar_color;
    }

    /**
     * Order matters: the title must be read before initHeader uses it, and the footer and adapter
     * must both exist before any getData callback, because the callbacks use both.
     */
    @Override
    public void initView() {
        getIntentData();
        initHeader();
        initLoadMoreFooter();
        initRecyclerView();
    }

    private void initLoadMoreFooter() {
        classicLoadMoreFooter = (ClassicLoadMoreFooter) xr.getLoadMoreFooterView();
    }

    /**
     * Offset of the next page: the number of users received since the last refresh. For example,
     * pages of 10 and then 7 users leave it at 17.
     */
    private int start = 0;

    /**
     * Sends start and taskid (as questionid) in the JSON body and handles the result in the
     * subscriber below. The response's data, number and user list are read without null checks.
     */
    private void getData() {
        Map<String, Object > map = new HashMap<>();
        map.put("start",start);
        map.put("questionid",taskid);
        RequestBody requestBody = RequestBody.
                create(MediaType.parse("application/json;charset=utf-8"), new Gson().toJson(map));
        Api.getDefault(1000)
                .getQuesToAnsParticipation(requestBody)
                .compose(RxSchedulers.<BaseRespose<SubmitStatistics>>io_main())
                .subscribe(new  RxSubscriber<BaseRespose<SubmitStatistics>>(SubmitStatisticsActivity.this,false) {
                    @Override
                    protected void _onNext(BaseRespose<SubmitStatistics> submitStatisticsBaseRespose) {
                        SubmitStatistics data = submitStatisticsBaseRespose.getData();
                        StatisticsNum number = data.getNumber();
                        List<StatisticsUser> user = data.getUser();
                        // Header counts are drawn only for the first page, because start is still
                        // 0 until it is advanced further down. Later pages leave the counts as
                        // they are.
                        if(start == 0) {
                            Spanny member = new Spanny(getString(R.string.member));
                            // Appends the count in brackets, gray and at 0.9 size, after the
                            // label. A member count of 25 gives the label followed by "(25)".
                            member.append("(" + number.getMember() + ")", new ForegroundColorSpan(getResources().getColor(R.color.common_gray)), new RelativeSizeSpan(.9F));
                            tv_member.setText(member);

                            Spanny submit = new Spanny(getString(R.string.submit));
                            submit.append("(" + number.getCommit() + ")", new ForegroundColorSpan(getResources().getColor(R.color.common_gray)), new RelativeSizeSpan(.9F));
                            tv_submit.setText(submit);

                            Spanny interaction = new Spanny(getString(R.string.interaction));
                            interaction.append("(" + number.getInteractive() + ")", new ForegroundColorSpan(getResources().getColor(R.color.common_gray)), new RelativeSizeSpan(.9F));
                            tv_interaction.setText(interaction);
                        }
                        // Advanced before the end check so the check compares the running total.
                        // With an item count of 17, a first page of 10 gives 10 < 17, so the
                        // footer is hidden; a second page of 7 gives 17 >= 17, so the footer shows
                        // THE_END.
                        start = start + user.size();
                        // The flag is set by onRefresh and autoRefresh and cleared in stopRefresh.
                        // So only the first response after a refresh replaces the list, and every
                        // later page is appended.
                        if (adapter.getPageBean().isRefresh()) {
                            stopRefresh();
                            adapter.replaceAll(user);
                        } else {
                            adapter.addAll(user);
                        }

                        if(start >= submitStatisticsBaseRespose.getItemCount()){
                            classicLoadMoreFooter.setStatus(ClassicLoadMoreFooter.Status.THE_END);
                        }else {
                            classicLoadMoreFooter.setStatus(ClassicLoadMoreFooter.Status.GONE);

                        }


                    }

                    // Clears the refresh state and shows ERROR. start is not advanced, so a retry
                    // asks for the same offset again.
                    @Override
                    protected void _onError(String message) {
                        super._onError(message);
                        stopRefresh();
                        classicLoadMoreFooter.setStatus(ClassicLoadMoreFooter.Status.ERROR);
                    }
                });
    }

    /**
     * Clearing the page-bean flag here is what makes the following pages append instead of
     * replace.
     */
    private void stopRefresh() {
        adapter.getPageBean().setRefresh(false);
        xr.setRefreshing(false);
    }

    private void getIntentData() {
        Intent intent = getIntent();
        taskid = intent.getIntExtra("tag_item_id",0);
        title = intent.getStringExtra("tag_title");
    }

    private void initRecyclerView() {
        adapter = new CommonRecycleViewAdapter<StatisticsUser>(this, R.layout.microlesson_item_statistics_user) {
            @Override
            public void convert(ViewHolderHelper helper, final StatisticsUser statisticsUser) {
                ImageView iv_logo = helper.getView(R.id.iv_logo);
                ImageLoaderUtils.display(SubmitStatisticsActivity.this, iv_logo, statisticsUser.getUseravatar());
                iv_logo.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Tapping the avatar opens the personal space for that user's id.
                        JumpManager.getInstance().toPersonalSpace(SubmitStatisticsActivity.this,statisticsUser.getUserid());
                    }
                });
                helper.setText(R.id.tv_name, statisticsUser.getUsername());
                helper.setText(R.id.tv_time, statisticsUser.getCommittime());
                // The check mark is shown only when commitflag is exactly "1". Any other value, or
                // null, hides it.
                helper.setVisible(R.id.iv_check,"1".equals(statisticsUser.getCommitflag()));
            }
        };
        xr.addItemDecoration(XDividerItemDecoration.create(this));

        xr.setLayoutManager(new LinearLayoutManager(this));
        xr.setIAdapter(adapter);
        xr.setOnRefreshListener(this);
        xr.setOnLoadMoreListener(this);

        autoRefresh();
    }

    /**
     * Sets the refresh flag along with the refreshing state, so the response that follows replaces
     * the adapter contents.
     */
    private void autoRefresh() {
        adapter.getPageBean().setRefresh(true);
        xr.setRefreshing(true);
    }

    private void initHeader() {
        tb.setOnBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tb.setTitleText(title);
    }

    @Override
    public void onLoadMore(View loadMoreView) {
        // A request starts only when the footer reports it can load more. The footer is switched
        // to LOADING before the request goes out.
        if (classicLoadMoreFooter.canLoadMore()) {
            classicLoadMoreFooter.setStatus(ClassicLoadMoreFooter.Status.LOADING);
           getData();

        }
    }

    @Override
    public void onRefresh() {
        // Resetting the offset makes the request start from the first item and makes the header
        // counts redraw.
        start = 0;
        adapter.getPageBean().setRefresh(true);
        getData();
    }
}

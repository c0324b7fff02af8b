/*
 * Loads a micro-lesson task's submission figures once, when the screen is built, and shows them.
 * getData posts start 0 and the task id as JSON to getSubmitStatistics. The response fills the two
 * count labels from its number part and replaces the list rows with its users. Each row shows a
 * student's name and, for commitflag "1", the submit time, and otherwise the not-submitted text.
 */
package net.ixrito.wkzjapp.newui.microlesson.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Bind;

import com.aspsine.irecyclerview.universaladapter.ViewHolderHelper;
import com.aspsine.irecyclerview.universaladapter.recyclerview.CommonRecycleViewAdapter;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

import net.ixrito.common.base.BaseActivity;
import net.ixrito.common.basebean.BaseRespose;
import net.ixrito.common.baserx.RxSchedulers;
import net.ixrito.common.commonwidget.NormalTitleBar;
import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.api.Api;
import net.ixrito.wkzjapp.api.RxSubscriber;
import net.ixrito.wkzjapp.bean.microlesson.StatisticsNum;
import net.ixrito.wkzjapp.bean.microlesson.StatisticsUser;
import net.ixrito.wkzjapp.bean.microlesson.SubmitStatistics;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * Who of the class has handed in a micro lesson task: the member and submit counts, then each
 * student with whether and when they submitted.
 */
public class SubmitStatisticsActivity extends BaseActivity {

    @Bind(R.id.ntb)
    NormalTitleBar ntb;
    @Bind(R.id.tv_member)
    AppCompatTextView tv_member;
    @Bind(R.id.tv_submit)
    AppCompatTextView tv_submit;
    @Bind(R.id.rv)
    RecyclerView rv;

    /**
     * Task id from the tag_item_id extra; 0 when the extra is absent.
     */
    private int taskid;
    private CommonRecycleViewAdapter<StatisticsUser> adapter;

    public static Intent getLaunchIntent(Context context, int taskid, String title) {
        Intent intent = new Intent(context, SubmitStatisticsActivity.class);
        intent.putExtra("tag_item_id", taskid);
        intent.putExtra("tag_title", title);
        return intent;
    }

    @Override
    public int getLayoutId() {
        return R.layout.microlesson_act_micro_submit_statistics;
    }

    @Override
    public void initPresenter() {
    }

    @Override
    public void initView() {
        taskid = getIntent().getIntExtra("tag_item_id", 0);
        // The title is shown exactly as the caller passed it at launch.
        ntb.setTitleText(getIntent().getStringExtra("tag_title"));
        ntb.setOnBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        adapter = new CommonRecycleViewAdapter<StatisticsUser>(this, R.layout.microlesson_item_submit_user) {
            @Override
            public void convert(ViewHolderHelper helper, StatisticsUser user) {
                helper.setText(R.id.tv_name, user.getUsername());
                // "1" has handed in: show when; anyone else is still missing.
                helper.setText(R.id.tv_state, "1".equals(user.getCommitflag()) ? user.getCommittime() : getString(R.string.not_submit));
            }
        };
        rv.setLayoutManager(new LinearLayoutManager(this));
        rv.setAdapter(adapter);
        // Loaded once here; nothing reloads the figures while the screen stays open.
        getData();
    }

    private void getData() {
        Map<String, Object> map = new HashMap<>();
        // start is always 0 here and no further request is made, so the rows are exactly what this
        // one response returns.
        map.put("start", 0);
        map.put("taskid", taskid);
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), new Gson().toJson(map));
        mRxManager.add(Api.getDefault(1000).getSubmitStatistics(body)
                .compose(RxSchedulers.<BaseRespose<SubmitStatistics>>io_main())
                .subscribe(new RxSubscriber<BaseRespose<SubmitStatistics>>(this, false) {
                    @Override
                    protected void _onNext(BaseRespose<SubmitStatistics> resp) {
                        SubmitStatistics data = resp.getData();
                        StatisticsNum number = data.getNumber();
                        // For example, member 40 and commit 32 read as the member text followed by
                        // (40) and the submit text followed by (32).
                        tv_member.setText(getString(R.string.member) + "(" + number.getMember() + ")");
                        tv_submit.setText(getString(R.string.submit) + "(" + number.getCommit() + ")");
                        // replaceAll swaps the rows out instead of appending to them.
                        adapter.replaceAll(data.getUser());
                    }
                }));
    }
}

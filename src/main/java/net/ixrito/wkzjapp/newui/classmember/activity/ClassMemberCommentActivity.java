package net.ixrito.wkzjapp.newui.classmember.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.widget.NestedScrollView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;

import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

import net.ixrito.common.base.BaseActivity;
import net.ixrito.common.basebean.BaseRespose;
import net.ixrito.common.baserx.RxSchedulers;
import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.api.Api;
import net.ixrito.wkzjapp.api.RxSubscriber;
import net.ixrito.wkzjapp.basewidegt.base.TitleBar;
import net.ixrito.wkzjapp.bean.RankingListBean;
import net.ixrito.wkzjapp.bean.ToRankingData;
import net.ixrito.wkzjapp.newui.classrank.fragment.PersonExpressionFragment;
import net.ixrito.wkzjapp.newui.classrank.fragment.RankingListFragment;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * Remarks (comments and scores) over a period. With type 1 it is one member's log of remarks;
 * otherwise it is the class's ranking of the period, members or groups by logtype, whose rows
 * open the member's log.
 */
public class ClassMemberCommentActivity extends BaseActivity {
    @Bind(R.id.tb)
    TitleBar tb;
    @Bind(R.id.nscroll_item)
    public NestedScrollView nscroll_item;
    @Bind(R.id.tv_date)
    TextView tv_date;
    @Bind(R.id.tv_count)
    TextView tv_count;

    protected ToRankingData toRankingData;

    public static Intent getLaunchIntent(Context context, ToRankingData rankingData) {
        Intent intent = new Intent(context, ClassMemberCommentActivity.class);
        intent.putExtra("tag_bean", rankingData);
        return intent;
    }

    /**
     * The period and the member or class to show; subclasses build it from their own extras.
     */
    protected ToRankingData getRankingData() {
        return getIntent().getParcelableExtra("tag_bean");
    }

    @Override
    public int getLayoutId() {
        return R.layout.classmember_act_comment;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void initView() {
        toRankingData = getRankingData();
        tb.setOnBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tb.setTitleText(TextUtils.isEmpty(toRankingData.getTitleName()) ? getString(R.string.class_comment) : toRankingData.getTitleName());
        tv_date.setText(TextUtils.isEmpty(toRankingData.getTvdate()) ? "" : toRankingData.getTvdate());
        Fragment fragment;
        if (toRankingData.getType() == 1) {
            fragment = (Fragment) PersonExpressionFragment.newInstance(Integer.parseInt(toRankingData.getUserid()),
                    toRankingData.getClsid(), toRankingData.getSubjectdesc(),
                    toRankingData.getStarttime(), toRankingData.getEndtime(), "0");
        } else {
            fragment = (Fragment) RankingListFragment.newInstance(toRankingData, toRankingData.getLogtype());
        }
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_content, fragment).commit();
        if (toRankingData.getType() != 1) {
            getRankingList();
        }
    }

    /**
     * Called by the member log after each page's reply with the remarks loaded since its last
     * refresh: the header counts them.
     */
    public void setLookExpression(int count) {
        tv_count.setText(getString(R.string.comment_count, count));
    }

    /**
     * The class ranking of the period goes to the list through the bus, members and groups in one
     * reply.
     */
    private void getRankingList() {
        Map<String, Object> map = new HashMap<>();
        map.put("clsid", toRankingData.getClsid());
        map.put("logtype", toRankingData.getLogtype());
        map.put("starttime", toRankingData.getStarttime());
        map.put("endtime", toRankingData.getEndtime());
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), new Gson().toJson(map));
        mRxManager.add(Api.getDefault(1000).getRankinglist(body)
                .compose(RxSchedulers.<BaseRespose<RankingListBean>>io_main())
                .subscribe(new RxSubscriber<BaseRespose<RankingListBean>>(this, false) {
                    @Override
                    protected void _onNext(BaseRespose<RankingListBean> baseRespose) {
                        if (baseRespose.getData() != null) {
                            mRxManager.post("comment_rinking_info_success", baseRespose.getData());
                        }
                    }
                }));
    }
}

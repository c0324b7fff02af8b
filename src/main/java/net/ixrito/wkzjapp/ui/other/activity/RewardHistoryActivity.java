/*
 * Shows how many people rewarded one resource. initView sets up the title bar, posts the resource
 * id as a JSON body to the reward history endpoint, and writes the size of the returned list into
 * the count text.
 */
package net.ixrito.wkzjapp.ui.other.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.ixrito.common.base.BaseActivity;
import net.ixrito.common.basebean.BaseRespose;
import net.ixrito.common.baserx.RxSchedulers;
import net.ixrito.common.commonwidget.NormalTitleBar;
import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.api.Api;
import net.ixrito.wkzjapp.api.RxSubscriber;
import net.ixrito.wkzjapp.bean.RewardPerson;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * 打赏记录: asks the server for the people who rewarded the lesson "tag_resid" and shows how many.
 */
public class RewardHistoryActivity extends BaseActivity {
    NormalTitleBar ntb;
    TextView tv_num;

    /**
     * The id is stored as an int extra, and initView reads it back with 0 as the default.
     */
    public static Intent getLaunchIntent(Context context, int resid) {
        Intent intent = new Intent(context, RewardHistoryActivity.class);
        intent.putExtra("tag_resid", resid);
        return intent;
    }

    @Override
    public int getLayoutId() {
        return R.layout.act_reward_history;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void initView() {
        ntb = (NormalTitleBar) findViewById(R.id.ntb);
        tv_num = (TextView) findViewById(R.id.tv_num);
        ntb.setTitleText(getString(R.string.reward_history));
        ntb.setOnBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The body is a one-key JSON object, for example {"resid":12}, sent with a UTF-8 JSON
        // content type.
        Map<String, Object> map = new HashMap<>();
        map.put("resid", getIntent().getIntExtra("tag_resid", 0));
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), new Gson().toJson(map));
        // Only _onNext is overridden, so errors are left to RxSubscriber's own handling.
        mRxManager.add(Api.getDefault(1000).getRewardHistory(body)
                .compose(RxSchedulers.<BaseRespose<List<RewardPerson>>>io_main())
                .subscribe(new RxSubscriber<BaseRespose<List<RewardPerson>>>(this, false) {
                    @Override
                    protected void _onNext(BaseRespose<List<RewardPerson>> respose) {
                        // A null data list counts as zero people, so an answer without data shows
                        // 0 instead of crashing. Three entries give 3 in the reward_person_num
                        // string.
                        int num = respose.getData() == null ? 0 : respose.getData().size();
                        tv_num.setText(getString(R.string.reward_person_num, num));
                    }
                }));
    }
}

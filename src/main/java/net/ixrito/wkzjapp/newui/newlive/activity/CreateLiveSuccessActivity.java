/*
 * Shows the confirmation screen after a live broadcast is created. The launch intent carries a
 * time string under the extra tag_end_time. initView turns that string into a countdown text and
 * wires the close action and the app-launch action.
 */
package net.ixrito.wkzjapp.newui.newlive.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.AppCompatTextView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import butterknife.Bind;

import net.ixrito.common.base.BaseActivity;
import net.ixrito.common.commonutils.TimeUtil;
import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.manager.ShareManager;

public class CreateLiveSuccessActivity extends BaseActivity {
    @Bind(R.id.tv_live_time)
    AppCompatTextView tv_live_time;
    @Bind(R.id.tv_create_success)
    AppCompatTextView tv_create_success;
    @Bind(R.id.iv_close)
    ImageView iv_close;

    /**
     * Callers should build the intent here so that the extra key matches the one initView reads.
     */
    public static Intent getLaunchIntent(Context context, String endTime) {

        Intent intent = new Intent(context, CreateLiveSuccessActivity.class);
        intent.putExtra("tag_end_time", endTime);
        return intent;
    }

    @Override
    public int getLayoutId() {
        return R.layout.act_create_live_success;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void initView() {
        String endTime = getIntent().getStringExtra("tag_end_time");

        // With a null or empty extra, the time text keeps its layout default.
        if(!TextUtils.isEmpty(endTime)){
            Long endTimel = TimeUtil.convertTimeToLong(endTime, TimeUtil.dateFormat);
            // The remaining time is the parsed timestamp minus now; a time two hours ahead gives
            // about 7,200,000 ms to format.
            String friendlyTime = TimeUtil.getFriendTimeOffer(endTimel - System.currentTimeMillis());
            tv_live_time.setText("您的直播在"+friendlyTime+"后开播");
        }

        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CreateLiveSuccessActivity.this.finish();
            }
        });
        tv_create_success.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The screen stays open after the app is started; only iv_close finishes it.
                setConcurrenceView(v);
                ShareManager.getInstance().startWkbApp(CreateLiveSuccessActivity.this);
            }
        });
    }
}

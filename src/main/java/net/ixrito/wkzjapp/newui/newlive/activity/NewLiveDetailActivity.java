/*
 * Shows one live session, identified by the id passed in the launch intent. The window goes
 * fullscreen before the content view is set. initView then reads the id and posts it as a JSON
 * request. When the response arrives, the title, lecturer, state label and time range are filled
 * in, and a summary fragment for the same data is placed into fl. The back arrow closes the
 * screen, and the state label opens NewLiveActivity.
 */
package net.ixrito.wkzjapp.newui.newlive.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

import net.ixrito.common.base.BaseActivity;
import net.ixrito.common.basebean.BaseRespose;
import net.ixrito.common.baserx.RxSchedulers;
import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.alichat.util.TimeUtil;
import net.ixrito.wkzjapp.api.Api;
import net.ixrito.wkzjapp.api.RxSubscriber;
import net.ixrito.wkzjapp.bean.newlive.NewLiveDetail;
import net.ixrito.wkzjapp.newui.newlive.fragment.NewLiveDetailSummaryFragment;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class NewLiveDetailActivity extends BaseActivity {
    @Bind(R.id.iv_back)
    ImageView ivBack;
    @Bind(R.id.tv_live_state)
    TextView tvLiveState;
    @Bind(R.id.tv_live_title)
    TextView tvLiveTitle;
    @Bind(R.id.tv_lector)
    TextView tvLector;
    @Bind(R.id.tv_count_down)
    TextView tvCountDown;
    @Bind(R.id.fl_cover)
    FrameLayout flCover;
    @Bind(R.id.fl)
    FrameLayout fl;
    @Bind(R.id.tv_float)
    TextView tvFloat;

    /**
     * Stays null when the activity starts without the "tag_live_id" extra, and is sent as is in
     * the request.
     */
    private String liveid;
    @Bind(R.id.tv_hint)
    TextView tv_hint;
    @Bind(R.id.ll_bottom)
    LinearLayout ll_bottom;

    public static Intent getLaunchIntent(Context context , String liveid){
        Intent intent = new Intent(context, NewLiveDetailActivity.class);
        // This key must match the one read in getIntentData, or the screen loads with a null id.
        intent.putExtra("tag_live_id",liveid);
        return intent;
    }

    @Override
    public void initPresenter() {
    }

    @Override
    public int getLayoutId() {
        return R.layout.new_live_detail_act;
    }

    @Override
    protected void doBeforeSetcontentView() {
        super.doBeforeSetcontentView();
        // Window flags such as fullscreen are applied here, ahead of setContentView, because this
        // hook runs before the layout is set.
        full();
    }

    private void full() {
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    @Override
    public void initView() {
        SetTranslanteBar();
        // Must come before initData, because the request body is built from liveid.
        getIntentData();
        initData();
    }


    private void getIntentData() {
        liveid = getIntent().getStringExtra("tag_live_id");
    }


    private void initData() {
        Map<String,Object> map = new HashMap<>();
        // Serialized by Gson into a one-field JSON object keyed "liveid", sent with a UTF-8 JSON
        // content type.
        map.put("liveid",liveid);
        RequestBody requestBody = RequestBody.create(
                MediaType.parse("application/json;charset=utf-8"), new Gson().toJson(map));

        Api.getDefault(1000).newLiveDetail(requestBody).compose(RxSchedulers.<BaseRespose<NewLiveDetail>>io_main()).subscribe(new RxSubscriber<BaseRespose<NewLiveDetail>>(this, true) {
            @Override
            protected void _onNext(BaseRespose<NewLiveDetail> listBaseRespose) {
                NewLiveDetail data = listBaseRespose.getData();
                // A response with no data changes nothing: no fragment is added and every view
                // keeps its layout defaults.
                if (data != null) {
                    initFragment(data);
                    tvLiveTitle.setText(data.getTitle());
                    tvLector.setText("讲师："+data.getUsername());

                    String status = data.getStatus();
                    String starttime = data.getStarttime();
                    String endtime = data.getEndtime();

                    // The time label and state are set only when both times are present. Otherwise
                    // setTextData is skipped, and the state label and countdown keep whatever the
                    // layout holds.
                    if (!TextUtils.isEmpty(starttime)&&!TextUtils.isEmpty(endtime)){

                        String forStartTime = TimeUtil.formatDateCommon(starttime, TimeUtil.dateFormatYMD3);
                        // The end time uses only the hour-minute pattern, so the label reads the
                        // full formatted start, a dash, then the end's hour and minute.
                        String forEndTime = TimeUtil.formatDateCommon(endtime,TimeUtil.dateFormatHM);


                        setTextData(status,forStartTime,forEndTime);

                    }

                }
            }
        });
    }

    // status: "01" waiting to start, "10" live, "90" finished
    private void setTextData(String status, String forStartTime, String forEndTime) {
        // status must be non-null, because a switch on a null String throws NullPointerException.
        // A code other than the three cases leaves every view as it was.
        switch (status) {
            case "01":
                tvLiveState.setText("待直播");
                tvLiveState.setBackgroundResource(R.drawable.live_state);
                tvCountDown.setText("倒计时");
                // The bottom bar is hidden for an upcoming session and shown for a finished one.
                // The "10" case never touches its visibility.
                ll_bottom.setVisibility(View.GONE);

                break;

            case "10":
                tvLiveState.setText("直播中");
                tvLiveState.setBackgroundResource(R.drawable.live_state_default);
                // For example, status "10" sets the label to "时间", then the formatted start, "-"
                // and the formatted end.
                tvCountDown.setText("时间"+forStartTime+"-"+forEndTime);
                break;

            case "90":

                ll_bottom.setVisibility(View.VISIBLE);
                tvLiveState.setText("直播结束");
                tvLiveState.setBackgroundResource(R.drawable.live_state_default);
                tvCountDown.setText("时间"+forStartTime+"-"+forEndTime);

                // A finished session relabels the floating button with the re_see string resource.
                tvFloat.setText(getString(R.string.re_see));

                break;
        }


    }

    /**
     * This uses replace, so each call leaves a single summary fragment in fl. It runs from the
     * async response, which may arrive after the activity saved its state, so the commit allows
     * state loss.
     */
    private void initFragment(NewLiveDetail data) {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fm.beginTransaction();
        NewLiveDetailSummaryFragment instance = NewLiveDetailSummaryFragment.newInstance(data);
        fragmentTransaction.replace(R.id.fl,instance);
        fragmentTransaction.commitAllowingStateLoss();
    }

    @OnClick({R.id.iv_back, R.id.tv_live_state})
    public void onViewClicked(View view) {
        setConcurrenceView(view);
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            // Opens NewLiveActivity with no extras; this screen stays on the back stack beneath
            // it.
            case R.id.tv_live_state:

                Intent intent = new Intent(this,NewLiveActivity.class);
                startActivity(intent);

                break;
        }
    }

    /**
     * true makes tvFloat clickable, labels it "创建直播", gives it the enabled drawable and attaches a
     * new listener. false labels it "回放已过期", swaps to the default drawable, removes the listener
     * and turns off clicks.
     */
    private void setFloatBotton(boolean isBack) {

        if (isBack) {
            tvFloat.setClickable(true);
            tvFloat.setText("创建直播");
            tvFloat.setBackgroundResource(R.drawable.shape_registe_acc);
            tvFloat.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });
        } else {
            tvFloat.setText("回放已过期");
            tvFloat.setBackgroundResource(R.drawable.account_button_default);
            tvFloat.setClickable(false);
            tvFloat.setOnClickListener(null);
        }


    }
}

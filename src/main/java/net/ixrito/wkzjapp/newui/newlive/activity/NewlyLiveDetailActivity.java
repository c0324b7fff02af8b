/*
 * Shows one live session's details. The id from the launch intent is posted as JSON to
 * newlyLiveDetail, and the response fills the title, lecturer, duration, status badge, start–end
 * time, a countdown and a web view. The window is made fullscreen before the content view is set,
 * and initView then reads the id and fires the request. All view updates happen in the
 * subscriber's _onNext, which first stores the response in data so that setTextData can read its
 * start and server times. Back finishes the screen, and the float button hands off to
 * ShareManager.startWkbApp.
 */
package net.ixrito.wkzjapp.newui.newlive.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import cn.iwgang.countdownview.CountdownView;

import com.google.gson.Gson;

import java.text.DecimalFormat;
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
import net.ixrito.wkzjapp.manager.ShareManager;
import net.ixrito.wkzjapp.widegt.webview.AdvancedWebView;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * 直播间详情
 */

public class NewlyLiveDetailActivity extends BaseActivity {
    @Bind(R.id.iv_back)
    ImageView ivBack;
    @Bind(R.id.tv_live_state)
    TextView tvLiveState;
    @Bind(R.id.tv_live_title)
    TextView tvLiveTitle;
    @Bind(R.id.tv_lector)
    TextView tvLector;
    @Bind(R.id.fl_cover)
    FrameLayout flCover;
    @Bind(R.id.tv_float)
    TextView tvFloat;
    @Bind(R.id.tv_to_live_home)
    TextView tv_to_live_home;
    @Bind(R.id.ll_bottom)
    LinearLayout ll_bottom;
    @Bind(R.id.webview)
    AdvancedWebView webView;
    @Bind(R.id.count_down_view)
    CountdownView count_down_view;
    @Bind(R.id.ll_down)
    LinearLayout ll_down;
    @Bind(R.id.ll_item)
    LinearLayout ll_item;
    @Bind(R.id.tv_live_start_time)
    TextView tv_live_start_time;
    @Bind(R.id.tv_dar_time)
    TextView tv_dar_time;

    /**
     * Read from the "tag_live_id" extra, the same key that getLaunchIntent writes.
     */
    private String liveid;
    /**
     * Last detail received. It is assigned in _onNext before setTextData runs, and setTextData
     * reads its start and server times.
     */
    private NewLiveDetail data;

    /**
     * Callers build the intent here, and getIntentData reads the id back under the same key.
     */
    public static Intent getLaunchIntent(Context context, String liveid) {
        Intent intent = new Intent(context, NewlyLiveDetailActivity.class);
        intent.putExtra("tag_live_id", liveid);
        return intent;
    }

    @Override
    public int getLayoutId() {
        return R.layout.act_newly_live_detail;
    }

    @Override
    protected void doBeforeSetcontentView() {
        super.doBeforeSetcontentView();
        // Runs ahead of setContentView, so the layout is first laid out with the fullscreen flag
        // already set.
        full();
    }

    private void full() {
        final Window window = getWindow();
        window.setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void initView() {
        SetTranslanteBar();
        // The id has to be read before initData, which sends it in the request body.
        getIntentData();
        initData();
    }

    @OnClick({R.id.iv_back, R.id.tv_float})
    public void onViewClicked(View view) {
        setConcurrenceView(view);
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_float:
                ShareManager.getInstance().startWkbApp(this);
                break;
        }
    }

    private void getIntentData() {
        liveid = getIntent().getStringExtra("tag_live_id");
    }

    private void initData() {
        Map<String, Object> params = new HashMap<>();
        params.put("liveid", liveid);
        // The body is the JSON object with the single key "liveid".
        String str = new Gson().toJson(params);
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), str);
        Api.getDefault(1000).newlyLiveDetail(body)
                .compose(RxSchedulers.<BaseRespose<NewLiveDetail>>io_main())
                .subscribe(new RxSubscriber<BaseRespose<NewLiveDetail>>(this, true) {
                    @Override
                    protected void _onNext(BaseRespose<NewLiveDetail> detailRespose) {
                        // The item container is shown on any response that reaches _onNext, even
                        // when its data is null.
                        ll_item.setVisibility(View.VISIBLE);
                        data = detailRespose.getData();
                        if (data != null) {
                            tvLiveTitle.setText(data.getTitle());
                            tvLector.setText("讲师：" + data.getUsername());
                            String status = data.getStatus();
                            String starttime = data.getStarttime();
                            String endtime = data.getEndtime();
                            String duration = data.getDuration();

                            if (!TextUtils.isEmpty(duration)){
                                //时长
                                float time = Float.parseFloat(duration);
                                // duration is taken as minutes and shown as hours with two
                                // decimals. For example, "90" becomes 1.5, then "1.50", and the
                                // label reads "(1.50小时)".
                                float f = time/60;
                                DecimalFormat decimalFormat=new DecimalFormat("0.00");
                                String format = decimalFormat.format(f);
                                tv_dar_time.setText("("+format+"小时)");
                            }
                            // Runs before the time block. For status "01" it decides whether the
                            // countdown and bottom rows are visible.
                            setTextData(status);

                            // The time label and the countdown need both ends. If either is empty,
                            // both keep their layout defaults.
                            if (!TextUtils.isEmpty(starttime) && !TextUtils.isEmpty(endtime)) {
                                //直播开始时间
                                long datelong = TimeUtil.getDatelongMills(TimeUtil.dateFormatYMDHMS, starttime);
                                //显示时间
                                String startText = TimeUtil.getStringByFormat(starttime, TimeUtil.dateFormat);
                                String endText = TimeUtil.getStringByFormat(endtime, TimeUtil.dateFormatHM);
                                tv_live_start_time.setText(startText+"-"+endText);
                                // datelong is the start in epoch milliseconds. countLiveStatrt
                                // turns it into a remaining duration.
                                countLiveStatrt(datelong);
                            }

                            initWebView(data);
                        }
                    }
                });

    }

    //是否开始直播
    private int inOnHour(String stattime, String servertime) {
        // Both times come from the response, so this check compares the start against the server's
        // clock rather than the device's.
        long startDate = net.ixrito.common.commonutils.TimeUtil.toDate(stattime).getTime();
        long serverDate = net.ixrito.common.commonutils.TimeUtil.toDate(servertime).getTime();

        long untilStart = startDate - serverDate;

        // Returns 1 when the start is less than 30 minutes away, -1 when it is now or already
        // past, and 0 when it is 30 minutes or more away. For example, with a start of 10:00, a
        // server time of 09:45 gives 900000 ms and returns 1, while 09:30 gives exactly 1800000 ms
        // and returns 0.
        if (untilStart > 0 && untilStart < 30 * 60 * 1000) { //开始到半个小时   true
            return 1;
        } else if (untilStart <= 0) {
            return -1;
        } else {
            return 0;
        }
    }

    private void initWebView(NewLiveDetail data) {
        webView.removeJavascriptInterface("searchBoxJavaBridge_");
        webView.removeJavascriptInterface("accessibility");
        webView.removeJavascriptInterface("accessibilityTraversal");

        //支持http 和https
        webView.setMixedContentAllowed(true);
        //Js
        webView.getSettings().setJavaScriptEnabled(false);
        //密码
        webView.getSettings().setSavePassword(false);
        //获取焦点
        webView.setFocusable(false);
        // Returning true consumes every touch, so the user cannot scroll or tap the page. Together
        // with setFocusable(false), the page acts as static content.
        webView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
        // The description field is loaded as a URL.
        webView.loadUrl(data.getDescription());
    }

    private void setTextData(String status) {
        // Only "01" (waiting), "10" (live) and "90" (ended) change any views. Any other status
        // leaves them as the layout set them.
        switch (status) {
            case "01":
                tvLiveState.setText("等待直播");
                tvLiveState.setBackgroundResource(R.drawable.live_state);
                //设置倒计时
                int inOnHour = inOnHour(data.getStarttime(), data.getServertime());
                // Both 1 and 0 mean the start is still ahead, so the countdown and bottom bar show
                // for any future start. Only a start that has been reached hides them.
                if (inOnHour == 1 || inOnHour == 0) {
                    ll_down.setVisibility(View.VISIBLE);
                    ll_bottom.setVisibility(View.VISIBLE);
                } else {
                    ll_bottom.setVisibility(View.GONE);
                    ll_down.setVisibility(View.GONE);
                }
                break;
            case "10":
                tvLiveState.setText("直播中");
                ll_down.setVisibility(View.GONE);
                tvLiveState.setBackgroundResource(R.drawable.live_state_default);
                ll_bottom.setVisibility(View.GONE);
                ll_down.setVisibility(View.GONE);
                break;
            case "90":
                ll_bottom.setVisibility(View.GONE);
                tvLiveState.setText("直播结束");
                tvLiveState.setBackgroundResource(R.drawable.live_state_default);
                ll_down.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    private void countLiveStatrt(long startTime) {
        count_down_view.setVisibility(View.VISIBLE);
        long systemTime = System.currentTimeMillis();

        // The length is the start time minus the device clock, whereas inOnHour uses the server
        // time from the response.
        count_down_view.start(startTime - systemTime); // 倒计时
        count_down_view.setOnCountdownIntervalListener(1000, new CountdownView.OnCountdownIntervalListener() {
            @Override
            public void onInterval(CountdownView cv, long remainTime) {
            }
        });

    }

}

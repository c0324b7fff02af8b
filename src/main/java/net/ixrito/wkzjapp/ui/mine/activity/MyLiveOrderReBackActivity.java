/*
 * Keeps the order number from the intent in orderNo, and both requests send it as the only field
 * of their JSON body. On opening, getReBackInfo fills in the lessons held and three money amounts.
 * Tapping tv_reback sends liveReBack. On success the page shows the server's message, posts
 * "live_reback_success" with the order number through mRxManager and closes.
 */
package net.ixrito.wkzjapp.ui.mine.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;

import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

import net.ixrito.common.base.BaseActivity;
import net.ixrito.common.basebean.BaseRespose;
import net.ixrito.common.baserx.RxSchedulers;
import net.ixrito.common.commonutils.ToastUitl;
import net.ixrito.common.commonwidget.NormalTitleBar;
import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.api.Api;
import net.ixrito.wkzjapp.api.RxSubscriber;
import net.ixrito.wkzjapp.bean.LiveInfo;
import net.ixrito.wkzjapp.bean.ReBackInfo;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * Refund of a bought live lesson: the server tells what was paid, what the lessons already held
 * take off and what comes back; the button asks for the refund of the order.
 */
public class MyLiveOrderReBackActivity extends BaseActivity {

    /**
     * Assigned in initView before either request is built, because body() reads it.
     */
    private String orderNo;

    /**
     * The extra keys here must match the strings read in initView; liveInfo only supplies the
     * title text.
     */
    public static Intent getLaunchIntent(Context context, LiveInfo liveInfo, String orderNo, int courseNum) {
        Intent intent = new Intent(context, MyLiveOrderReBackActivity.class);
        intent.putExtra("tag_live_info", liveInfo);
        intent.putExtra("tag_order_no", orderNo);
        intent.putExtra("tag_course_num", courseNum);
        return intent;
    }

    @Override
    public int getLayoutId() {
        return R.layout.act_my_live_order_reback;
    }

    @Override
    public void initPresenter() {
    }

    @Override
    public void initView() {
        NormalTitleBar ntb = (NormalTitleBar) findViewById(R.id.ntb);
        ntb.setTitleText(R.string.apply_reback);
        ntb.setOnBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        orderNo = getIntent().getStringExtra("tag_order_no");
        LiveInfo liveInfo = getIntent().getParcelableExtra("tag_live_info");
        // If the caller passed no LiveInfo, tv_title keeps whatever text the layout gives it.
        if (liveInfo != null) {
            ((AppCompatTextView) findViewById(R.id.tv_title)).setText(liveInfo.getTitle());
        }
        findViewById(R.id.tv_reback).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setConcurrenceView(v);
                reBack();
            }
        });
        // io_main runs the call off the main thread and delivers the result to it. tv_course_num
        // shows finished over total chapters, e.g. 3 of 10 shows "3/10". Price, deduction and
        // remaining amount are each shown with a "¥" prefix, exactly as the server sent them.
        Api.getDefault(1000).getReBackInfo(body())
                .compose(RxSchedulers.<BaseRespose<ReBackInfo>>io_main())
                .subscribe(new RxSubscriber<BaseRespose<ReBackInfo>>(this, false) {
                    @Override
                    protected void _onNext(BaseRespose<ReBackInfo> baseRespose) {
                        ReBackInfo info = baseRespose.getData();
                        ((AppCompatTextView) findViewById(R.id.tv_course_num)).setText(info.getFinishednum() + "/" + info.getChapternum());
                        ((AppCompatTextView) findViewById(R.id.tv_price)).setText("¥" + info.getPrice());
                        ((AppCompatTextView) findViewById(R.id.tv_deduction)).setText("¥" + info.getDeduction());
                        ((AppCompatTextView) findViewById(R.id.tv_remain)).setText("¥" + info.getRemain());
                    }
                });
    }

    /**
     * Builds a fresh {"tradeno": orderNo} body on each call. A RequestBody can be read only once
     * per request, so the two calls do not share one. With Gson's defaults a null orderNo is left
     * out, giving "{}".
     */
    private RequestBody body() {
        Map<String, Object> map = new HashMap<>();
        map.put("tradeno", orderNo);
        return RequestBody.create(MediaType.parse("application/json;charset=utf-8"), new Gson().toJson(map));
    }

    /**
     * finish() is called only from _onNext, that is, only after the server has answered
     * successfully.
     */
    private void reBack() {
        Api.getDefault(1000).liveReBack(body())
                .compose(RxSchedulers.<BaseRespose>io_main())
                .subscribe(new RxSubscriber<BaseRespose>(this) {
                    @Override
                    protected void _onNext(BaseRespose baseRespose) {
                        ToastUitl.showShort(baseRespose.getMsg());
                        // Posted before finish() so that subscribers to this event name get the
                        // refunded order's number; they must expect a String payload.
                        mRxManager.post("live_reback_success", orderNo);
                        finish();
                    }
                });
    }
}

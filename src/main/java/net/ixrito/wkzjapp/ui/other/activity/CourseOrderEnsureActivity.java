package net.ixrito.wkzjapp.ui.other.activity;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import net.ixrito.common.commonutils.ImageLoaderUtils;
import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.bean.CourseDetail;
import net.ixrito.wkzjapp.manager.pay.PayManager;
import net.ixrito.wkzjapp.ui.other.base.BaseOrderEnsureActivity;

/**
 * 确认课程订单: the course's title, cover and price; pay buys it with the chosen pay type.
 */
public class CourseOrderEnsureActivity extends BaseOrderEnsureActivity {
    private CourseDetail courseDetail;

    public static Intent getLaunchIntent(Context context, CourseDetail courseDetail) {
        Intent intent = new Intent(context, CourseOrderEnsureActivity.class);
        intent.putExtra("tag_course", courseDetail);
        return intent;
    }

    @Override
    public void initView() {
        courseDetail = getIntent().getParcelableExtra("tag_course");
        super.initView();
    }

    @Override
    public View getHeader() {
        View header = LayoutInflater.from(this).inflate(R.layout.header_order_ensure, null);
        ((TextView) header.findViewById(R.id.tv_title)).setText(courseDetail.getTitle());
        ImageLoaderUtils.display(this, (ImageView) header.findViewById(R.id.iv_cover), courseDetail.getCoverUrl());
        return header;
    }

    @Override
    protected View getFooter() {
        return new View(this);
    }

    @Override
    protected void initPayPrice(TextView tv_func_price) {
        tv_func_price.setText("¥" + courseDetail.getPrice());
    }

    @Override
    public void pay() {
        PayManager payManager = PayManager.getInstance(this);
        payManager.setOnPayListener(new OrderPayListener(this, courseDetail.getPrice()));
        payManager.coursePay(currentReward.getType(), courseDetail.getCourseid());
    }
}

/*
 * Order screen for a course. The Parcelable course from the intent supplies the header title, the
 * cover and the price, and its course id goes to the course pay call.
 */
package net.ixrito.wkzjapp.ui.other.activity;

import android.content.Context;
import android.content.Intent;

import net.ixrito.wkzjapp.bean.CourseDetail;
import net.ixrito.wkzjapp.manager.pay.PayManager;

/**
 * 确认课程订单: the course's title, cover and price; pay buys it with the chosen pay type.
 */
public class CourseOrderEnsureActivity extends ItemOrderEnsureActivity {
    private CourseDetail courseDetail;

    public static Intent getLaunchIntent(Context context, CourseDetail courseDetail) {
        Intent intent = new Intent(context, CourseOrderEnsureActivity.class);
        intent.putExtra("tag_course", courseDetail);
        return intent;
    }

    @Override
    public void initView() {
        // The course is read before super.initView() so the item getters below find it. Without
        // the extra, each getter throws on null.
        courseDetail = getIntent().getParcelableExtra("tag_course");
        super.initView();
    }

    @Override
    protected String getItemTitle() {
        return courseDetail.getTitle();
    }

    @Override
    protected String getItemCover() {
        return courseDetail.getCoverUrl();
    }

    /**
     * The header shows this as "¥" followed by the float, and the pay result also receives it, so
     * 10f appears as ¥10.0.
     */
    @Override
    protected float getItemPrice() {
        return courseDetail.getPrice();
    }

    @Override
    protected void payItem(PayManager payManager, String payType) {
        payManager.coursePay(payType, courseDetail.getCourseid());
    }
}

/*
 * Order screen for a lesson. The Parcelable lesson from the intent supplies the title, the small
 * thumbnail as cover and the price, and its resource id goes to the video pay call.
 */
package net.ixrito.wkzjapp.ui.other.activity;

import android.content.Context;
import android.content.Intent;

import net.ixrito.wkzjapp.bean.base.ITinyClass;
import net.ixrito.wkzjapp.manager.pay.PayManager;

/**
 * 确认微课订单: the lesson's title, cover and price; pay buys it with the chosen pay type.
 */
public class TinyClassOrderEnsureActivity extends ItemOrderEnsureActivity {
    private ITinyClass iTinyClass;

    public static Intent getLaunchIntent(Context context, ITinyClass iTinyClass) {
        Intent intent = new Intent(context, TinyClassOrderEnsureActivity.class);
        intent.putExtra("tag_tiny_class", iTinyClass);
        return intent;
    }

    @Override
    public void initView() {
        // The lesson is read before super.initView() so the item getters find it. Without the
        // extra, each getter throws on null.
        iTinyClass = getIntent().getParcelableExtra("tag_tiny_class");
        super.initView();
    }

    @Override
    protected String getItemTitle() {
        return iTinyClass.getTitle();
    }

    @Override
    protected String getItemCover() {
        return iTinyClass.getThumbsmall();
    }

    @Override
    protected float getItemPrice() {
        // This price is shown in the header and handed to the pay result screen.
        return iTinyClass.getPrice();
    }

    @Override
    protected void payItem(PayManager payManager, String payType) {
        payManager.videosPay(payType, iTinyClass.getResid());
    }
}

/*
 * Order screen for a live stream. The Parcelable live detail from the intent supplies the title,
 * the thumbnail cover and the price, and its live id goes to the live pay call.
 */
package net.ixrito.wkzjapp.ui.other.activity;

import android.content.Context;
import android.content.Intent;

import net.ixrito.wkzjapp.bean.LiveBuyDetail;
import net.ixrito.wkzjapp.bean.LiveDetail;
import net.ixrito.wkzjapp.manager.pay.PayManager;

/**
 * 确认直播订单: the live's title, cover and price; pay buys it with the chosen pay type (no delivery address).
 */
public class LiveOrderEnsureActivity extends ItemOrderEnsureActivity {
    private LiveDetail liveDetail;
    private LiveBuyDetail liveBuyDetail;

    /**
     * Both details travel as Parcelable extras under "tag_live" and "tag_live_buy". The getters
     * below read only the live detail.
     */
    public static Intent getLaunchIntent(Context context, LiveDetail liveDetail, LiveBuyDetail liveBuyDetail) {
        Intent intent = new Intent(context, LiveOrderEnsureActivity.class);
        intent.putExtra("tag_live", liveDetail);
        intent.putExtra("tag_live_buy", liveBuyDetail);
        return intent;
    }

    @Override
    public void initView() {
        // Both extras are read before super.initView(), so the item getters find them if the base
        // setup calls them.
        liveDetail = getIntent().getParcelableExtra("tag_live");
        liveBuyDetail = getIntent().getParcelableExtra("tag_live_buy");
        super.initView();
    }

    @Override
    protected String getItemTitle() {
        return liveDetail.getTitle();
    }

    @Override
    protected String getItemCover() {
        return liveDetail.getThumbnail();
    }

    @Override
    protected float getItemPrice() {
        return liveDetail.getPrice();
    }

    @Override
    protected void payItem(PayManager payManager, String payType) {
        payManager.livePay(payType, liveDetail.getLiveid(), null);
    }
}

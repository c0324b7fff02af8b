/*
 * Lists the purchases of one sold item. The launch intent carries the item's id as "tag_id", and
 * request sends that id to the server as "resid". convert fills each row with the buyer's name,
 * the purchase time and the price. Paging, the title and the row layout come through
 * BaseListActivity's hooks.
 */
package net.ixrito.wkzjapp.ui.mine.activity;

import android.content.Context;
import android.content.Intent;

import com.aspsine.irecyclerview.universaladapter.ViewHolderHelper;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.ixrito.common.basebean.BaseRespose;
import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.api.Api;
import net.ixrito.wkzjapp.bean.SoldDetail;

import rx.Observable;

/**
 * Who bought one sold tiny class, live or course ("tag_id"), for how much and when.
 */
public class SoldDetailActivity extends BaseListActivity<SoldDetail> {

    public static Intent getLaunchIntent(Context context, int id) {
        Intent intent = new Intent(context, SoldDetailActivity.class);
        intent.putExtra("tag_id", id);
        return intent;
    }

    @Override
    protected int getTitleRes() {
        return R.string.sold_detail;
    }

    @Override
    protected int getItemLayout() {
        return R.layout.item_sold_detail;
    }

    @Override
    protected Observable<BaseRespose<List<SoldDetail>>> request() {
        Map<String, Object> map = new HashMap<>();
        // An intent without "tag_id" sends resid 0.
        map.put("resid", getIntent().getIntExtra("tag_id", 0));
        return Api.getDefault(1000).getSoldDtail(body(map));
    }

    @Override
    protected void convert(ViewHolderHelper helper, SoldDetail soldDetail) {
        helper.setText(R.id.tv_name, soldDetail.getUsername());
        helper.setText(R.id.tv_time, soldDetail.getPurchasetime());
        // The price is shown after a yen sign with no formatting, so a price of 9.9 reads "¥9.9".
        helper.setText(R.id.tv_money, "¥" + soldDetail.getPrice());
    }
}

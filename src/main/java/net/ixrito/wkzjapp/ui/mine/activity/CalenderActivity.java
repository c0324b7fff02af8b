/*
 * Fills the base list with the live calendar. One request is made with an empty JSON body, each
 * row shows a lesson's title and start time, and a tap opens that lesson's detail.
 */
package net.ixrito.wkzjapp.ui.mine.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.aspsine.irecyclerview.universaladapter.ViewHolderHelper;

import java.util.HashMap;
import java.util.List;

import net.ixrito.common.basebean.BaseRespose;
import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.api.Api;
import net.ixrito.wkzjapp.bean.LiveCalender;
import net.ixrito.wkzjapp.manager.jump.JumpManager;

import rx.Observable;

/**
 * The teacher's calendar of live lessons; a lesson opens its detail.
 */
public class CalenderActivity extends BaseListActivity<LiveCalender> {

    public static Intent getLaunchIntent(Context context) {
        return new Intent(context, CalenderActivity.class);
    }

    @Override
    protected int getTitleRes() {
        return R.string.live_calender;
    }

    @Override
    protected int getItemLayout() {
        return R.layout.item_live_calender;
    }

    @Override
    protected Observable<BaseRespose<List<LiveCalender>>> request() {
        // The request takes no parameters, so the body is just {}.
        return Api.getDefault(1000).getLiveCalender(body(new HashMap<String, Object>()));
    }

    @Override
    protected void convert(ViewHolderHelper helper, final LiveCalender liveCalender) {
        helper.setText(R.id.tv_title, liveCalender.getTitle());
        helper.setText(R.id.tv_time, liveCalender.getStarttime());
        // The listener is set on every bind, so a reused row opens the lesson it now shows.
        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                JumpManager.getInstance().toLiveDetail(CalenderActivity.this, liveCalender.getLiveid(), 0);
            }
        });
    }
}

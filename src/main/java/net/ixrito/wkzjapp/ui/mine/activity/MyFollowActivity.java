/*
 * Fills a BaseListActivity with the accounts this user follows. The subclass supplies the title,
 * the row layout, the request and the row binding. request builds the query map and sends it
 * through body(map) to getMyFollow. convert puts the name, school and small avatar into each row
 * and makes the row open that user's space through JumpManager.
 */
package net.ixrito.wkzjapp.ui.mine.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.aspsine.irecyclerview.universaladapter.ViewHolderHelper;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.ixrito.common.basebean.BaseRespose;
import net.ixrito.common.commonutils.ImageLoaderUtils;
import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.api.Api;
import net.ixrito.wkzjapp.bean.MyFollow;
import net.ixrito.wkzjapp.manager.jump.JumpManager;

import rx.Observable;

/**
 * The users that this user follows; a row opens that user's space.
 */
public class MyFollowActivity extends BaseListActivity<MyFollow> {

    public static Intent getLaunchIntent(Context context) {
        return new Intent(context, MyFollowActivity.class);
    }

    @Override
    protected int getTitleRes() {
        return R.string.my_follow;
    }

    @Override
    protected int getItemLayout() {
        return R.layout.item_my_follow;
    }

    @Override
    protected Observable<BaseRespose<List<MyFollow>>> request() {
        // "start" is always 0 here, so every call asks for the list from its first entry.
        Map<String, Object> map = new HashMap<>();
        map.put("start", 0);
        return Api.getDefault(1000).getMyFollow(body(map));
    }

    @Override
    protected void convert(ViewHolderHelper helper, final MyFollow myFollow) {
        helper.setText(R.id.tv_name, myFollow.getUsername());
        helper.setText(R.id.tv_school, myFollow.getSchname());
        ImageLoaderUtils.display(this, (ImageView) helper.getView(R.id.iv_logo), myFollow.getThumbsmall());
        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                JumpManager.getInstance().toPersonalSpace(MyFollowActivity.this, myFollow.getUserid());
            }
        });
    }
}

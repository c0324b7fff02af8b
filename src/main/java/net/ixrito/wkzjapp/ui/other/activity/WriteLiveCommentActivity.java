package net.ixrito.wkzjapp.ui.other.activity;

import android.content.Context;
import android.content.Intent;

import net.ixrito.common.basebean.BaseRespose;
import net.ixrito.wkzjapp.api.Api;

import okhttp3.RequestBody;
import rx.Observable;

/**
 * 评价直播: the comment screen, sending the rating and text for the id under "tag_resid".
 */
public class WriteLiveCommentActivity extends WriteCommentActivity {

    public static Intent getLaunchIntent(Context context, int id) {
        Intent intent = new Intent(context, WriteLiveCommentActivity.class);
        intent.putExtra("tag_resid", id);
        return intent;
    }

    @Override
    protected Observable<BaseRespose> commentRequest(RequestBody body) {
        return Api.getDefault(1000).commentLive(body);
    }
}

/*
 * Fetches one page of comments for a given user. start and userid go into a JSON body for
 * getUserComment, and the returned Observable carries a single UserComment object, not a list,
 * with RxSchedulers.io_main applied.
 */
package net.ixrito.wkzjapp.ui.mine.model;

import com.google.gson.Gson;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.ixrito.common.basebean.BaseRespose;
import net.ixrito.common.baserx.RxSchedulers;
import net.ixrito.wkzjapp.api.Api;
import net.ixrito.wkzjapp.bean.UserComment;
import net.ixrito.wkzjapp.ui.mine.contract.MyScoreContract;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import rx.Observable;

public class MyScoreModel implements MyScoreContract.Model {

    @Override
    public Observable<BaseRespose<UserComment>> getUserComment(int start, String userid) {
        Map<String, Object> map = new HashMap<>();
        map.put("start", start);
        // userid is a String, so it is sent quoted, e.g. {"start":0,"userid":"42"}.
        map.put("userid", userid);
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), new Gson().toJson(map));
        return Api.getDefault(1000).getUserComment(body)
                .compose(RxSchedulers.<BaseRespose<UserComment>>io_main());
    }
}

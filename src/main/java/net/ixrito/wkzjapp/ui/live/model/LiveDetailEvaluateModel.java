/*
 * Requests one page of a live lesson's comments. The request body carries the lesson id under
 * liveid and the paging value under start. The call is returned as an Observable with io_main
 * already composed in, and no request is made until it is subscribed to.
 */
package net.ixrito.wkzjapp.ui.live.model;

import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

import net.ixrito.common.basebean.BaseRespose;
import net.ixrito.common.baserx.RxSchedulers;
import net.ixrito.wkzjapp.api.Api;
import net.ixrito.wkzjapp.bean.comment.CommentWithData;
import net.ixrito.wkzjapp.ui.live.contract.LiveDetailEvaluateContract;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import rx.Observable;

public class LiveDetailEvaluateModel implements LiveDetailEvaluateContract.Model {

    @Override
    public Observable<BaseRespose<CommentWithData>> getCommentList(int id, int start) {
        Map<String, Object> map = new HashMap<>();
        map.put("liveid", id);
        // start is passed through unchanged. The caller decides which page it asks for.
        map.put("start", start);
        // For example, id 7 and start 20 give the pairs liveid 7 and start 20. HashMap does not
        // fix their order in the JSON.
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), new Gson().toJson(map));
        return Api.getDefault(1000).getLiveDetailEvaluate(body)
                .compose(RxSchedulers.<BaseRespose<CommentWithData>>io_main());
    }
}

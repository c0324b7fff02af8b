/*
 * Requests one page of a lesson's comments as a JSON body such as {"resid":5,"start":20}. It
 * returns the CommentWithData answer untouched, composed with RxSchedulers.io_main.
 */
package net.ixrito.wkzjapp.ui.other.model;

import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

import net.ixrito.common.basebean.BaseRespose;
import net.ixrito.common.baserx.RxSchedulers;
import net.ixrito.wkzjapp.api.Api;
import net.ixrito.wkzjapp.bean.comment.CommentWithData;
import net.ixrito.wkzjapp.ui.other.contract.TinyClassEvaluateContract;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import rx.Observable;

public class TinyClassEvaluateModel implements TinyClassEvaluateContract.Model {
    @Override
    public Observable<BaseRespose<CommentWithData>> getCommentList(int resid, int start) {
        Map<String, Object> map = new HashMap<>();
        map.put("resid", resid);
        map.put("start", start);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), new Gson().toJson(map));
        // CommentModel calls the same endpoint but narrows the page to its list; here the whole
        // page reaches the presenter.
        return Api.getDefault(1000).getCommentList(requestBody)
                .compose(RxSchedulers.<BaseRespose<CommentWithData>>io_main());
    }
}

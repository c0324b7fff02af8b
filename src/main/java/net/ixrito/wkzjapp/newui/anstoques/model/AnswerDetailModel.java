/*
 * Turns each answer-detail action into one server call. The arguments go into a map, Gson turns
 * the map into a JSON body, and the matching Api method is called. The result is composed with
 * RxSchedulers.io_main and returned as an Observable, which the caller subscribes to.
 */
package net.ixrito.wkzjapp.newui.anstoques.model;

import com.google.gson.Gson;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.ixrito.common.basebean.BaseRespose;
import net.ixrito.common.baserx.RxSchedulers;
import net.ixrito.wkzjapp.api.Api;
import net.ixrito.wkzjapp.bean.anstoques.AnswerDetail;
import net.ixrito.wkzjapp.newui.anstoques.contract.AnswerDetailContract;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import rx.Observable;

public class AnswerDetailModel implements AnswerDetailContract.Model {
    @Override
    public Observable<BaseRespose<AnswerDetail>> getAnswerDetail(int answerid) {
        Map<String, Object> map = new HashMap<>();
        map.put("answerid", answerid);
        // Gson writes the int as a JSON number, so answerid 42 becomes the body {"answerid":42}.
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), new Gson().toJson(map));
        return Api.getDefault(1000).getAnswerDetail(requestBody)
                .compose(RxSchedulers.<BaseRespose<AnswerDetail>>io_main());
    }

    @Override
    public Observable<BaseRespose> comment(int answerid, String content, String isanonymous) {
        Map<String, Object> map = new HashMap<>();
        map.put("answerid", answerid);
        map.put("content", content);
        // isanonymous is sent as the string it is given; nothing here checks or converts it.
        map.put("isanonymous", isanonymous);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), new Gson().toJson(map));
        return Api.getDefault(1000).commentAnswer(requestBody)
                .compose(RxSchedulers.<BaseRespose>io_main());
    }

    @Override
    public Observable<BaseRespose> praise(int answerid, String optype) {
        Map<String, Object> map = new HashMap<>();
        map.put("answerid", answerid);
        // praise and collect build the same body, answerid plus optype; only the endpoint they
        // call differs.
        map.put("optype", optype);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), new Gson().toJson(map));
        return Api.getDefault(1000).praiseAnswer(requestBody)
                .compose(RxSchedulers.<BaseRespose>io_main());
    }

    @Override
    public Observable<BaseRespose> collect(int answerid, String optype) {
        Map<String, Object> map = new HashMap<>();
        map.put("answerid", answerid);
        map.put("optype", optype);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), new Gson().toJson(map));
        // Collecting is sent to favouriteAnswer, not to an endpoint named collect.
        return Api.getDefault(1000).favouriteAnswer(requestBody)
                .compose(RxSchedulers.<BaseRespose>io_main());
    }
}

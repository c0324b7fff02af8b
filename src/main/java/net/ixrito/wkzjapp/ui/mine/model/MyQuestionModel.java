/*
 * Holds the two server calls of a question list: a paged, filtered load and a batch delete. Each
 * builds a Gson JSON body and returns the endpoint's Observable composed with
 * RxSchedulers.io_main, for the presenter to subscribe to.
 */
package net.ixrito.wkzjapp.ui.mine.model;

import com.google.gson.Gson;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.ixrito.common.basebean.BaseRespose;
import net.ixrito.common.baserx.RxSchedulers;
import net.ixrito.wkzjapp.api.Api;
import net.ixrito.wkzjapp.bean.MyQuestion;
import net.ixrito.wkzjapp.ui.mine.contract.MyQuestionContract;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import rx.Observable;

public class MyQuestionModel implements MyQuestionContract.Model {

    @Override
    public Observable<BaseRespose<List<MyQuestion>>> getMyQuestionList(int start, String type, String title) {
        Map<String, Object> map = new HashMap<>();
        map.put("start", start);
        // The parameter names differ from the keys sent: type goes as "questkind" and title as
        // "keyword".
        map.put("questkind", type);
        map.put("keyword", title);
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), new Gson().toJson(map));
        return Api.getDefault(1000).getMyQuestionList(body)
                .compose(RxSchedulers.<BaseRespose<List<MyQuestion>>>io_main());
    }

    @Override
    public Observable<BaseRespose> deleteQuestion(List<Integer> ids) {
        Map<String, Object> map = new HashMap<>();
        // This is the same body and endpoint as MyFileModel.deleteQuestion: ids [5] give
        // {"questid":[5]}.
        map.put("questid", ids);
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), new Gson().toJson(map));
        return Api.getDefault(1000).deleteQuestion(body)
                .compose(RxSchedulers.<BaseRespose>io_main());
    }
}

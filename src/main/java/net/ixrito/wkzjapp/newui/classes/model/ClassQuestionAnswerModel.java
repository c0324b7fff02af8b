/*
 * Builds the JSON bodies for a class's question list and for deleting a question, and returns the
 * Api observables composed with RxSchedulers.io_main for the presenter to subscribe to.
 */
package net.ixrito.wkzjapp.newui.classes.model;

import com.google.gson.Gson;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.ixrito.common.basebean.BaseRespose;
import net.ixrito.common.baserx.RxSchedulers;
import net.ixrito.wkzjapp.api.Api;
import net.ixrito.wkzjapp.bean.QuestionAnswerBean;
import net.ixrito.wkzjapp.newui.classes.contract.ClassQuestionAnswerContract;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import rx.Observable;

/**
 * Questions asked in a class, one page from offset start, and deleting one of them.
 */
public class ClassQuestionAnswerModel implements ClassQuestionAnswerContract.Model {

    @Override
    public Observable<BaseRespose<List<QuestionAnswerBean>>> getQuestionAnswerList(int classId, int pageIndex) {
        Map<String, Object> params = new HashMap<>();
        params.put("clsid", classId);
        // As with the other class lists, pageIndex is sent as "start", a row offset. The
        // presenter's hasMore compares the same kind of count with the server total.
        params.put("start", pageIndex);
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), new Gson().toJson(params));
        return Api.getDefault(1000).getQuestionAnswerList(body)
                .compose(RxSchedulers.<BaseRespose<List<QuestionAnswerBean>>>io_main());
    }

    @Override
    public Observable<BaseRespose> deleteQuestionAnswer(int data_id) {
        Map<String, Object> params = new HashMap<>();
        // The id passed in as data_id is sent under the key "questionid".
        params.put("questionid", data_id);
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), new Gson().toJson(params));
        return Api.getDefault(1000).deleteQuestionAnswer(body)
                .compose(RxSchedulers.<BaseRespose>io_main());
    }
}

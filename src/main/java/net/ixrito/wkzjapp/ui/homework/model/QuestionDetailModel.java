/*
 * Asks the server for the analyses of one question by its id. The answer comes back as an
 * Observable of a list wrapped in BaseRespose, which io_main has already composed in.
 */
package net.ixrito.wkzjapp.ui.homework.model;

import com.google.gson.Gson;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.ixrito.common.basebean.BaseRespose;
import net.ixrito.common.baserx.RxSchedulers;
import net.ixrito.wkzjapp.api.Api;
import net.ixrito.wkzjapp.bean.Analysis;
import net.ixrito.wkzjapp.ui.homework.contract.QuestionDetailContract;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import rx.Observable;

/**
 * Loads the analyses of one question.
 */
public class QuestionDetailModel implements QuestionDetailContract.Model {
    @Override
    public Observable<BaseRespose<List<Analysis>>> getQuestionAnalysis(int questid) {
        Map<String, Object> map = new HashMap<>();
        // The body is the single pair questid with the given id, for example {"questid":42}.
        map.put("questid", questid);

        String json = new Gson().toJson(map);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), json);

        // Nothing is requested until the returned Observable is subscribed to.
        return Api.getDefault(1000).getQuestionAnalysis(requestBody)
                .compose(RxSchedulers.<BaseRespose<List<Analysis>>>io_main());
    }
}

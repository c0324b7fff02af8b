/*
 * Builds a JSON body holding the homework id and page number, posts it through the Api client's
 * getClassCompletion call, and returns the response stream with the RxSchedulers io_main
 * transformer applied, so callers only need to subscribe.
 */
package net.ixrito.wkzjapp.ui.classes.model;

import com.google.gson.Gson;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.ixrito.common.baserx.RxSchedulers;
import net.ixrito.wkzjapp.api.Api;
import net.ixrito.wkzjapp.bean.HomeWorkCompletionResponse;
import net.ixrito.wkzjapp.bean.StuHomeWorkCompletion;
import net.ixrito.wkzjapp.ui.classes.contract.ClassCompletionContract;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import rx.Observable;

public class ClassCompletionModel implements ClassCompletionContract.Model {
    @Override
    public Observable<HomeWorkCompletionResponse<List<StuHomeWorkCompletion>>> getClassCompletion(int hwid, int page) {
        // Gson writes the map in HashMap iteration order, so the key order in the JSON is not
        // guaranteed; the int values are written as JSON numbers.
        Map<String, Object> params = new HashMap<>();
        params.put("hwid", hwid);
        params.put("page", page);
        Gson gson = new Gson();
        String json = gson.toJson(params);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
        return Api.getDefault(1000)
                .getClassCompletion(body)
                .compose(RxSchedulers.<HomeWorkCompletionResponse<List<StuHomeWorkCompletion>>>io_main());
    }
}

/*
 * Wraps the task id in a JSON body, sends it through Api.getDefault and returns the response
 * Observable composed with RxSchedulers.io_main for the presenter to subscribe to.
 */
package net.ixrito.wkzjapp.ui.classes.model;

import com.google.gson.Gson;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.ixrito.common.baserx.RxSchedulers;
import net.ixrito.wkzjapp.api.Api;
import net.ixrito.wkzjapp.bean.BaseHomeWork;
import net.ixrito.wkzjapp.bean.HomeWorkDetailResponse;
import net.ixrito.wkzjapp.ui.classes.contract.HomeWorkDetailContract;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import rx.Observable;

public class HomeWorkDetailModel implements HomeWorkDetailContract.Model {
    @Override
    public Observable<HomeWorkDetailResponse<List<BaseHomeWork>>> getHomeWorkDetail(int taskId) {
        // Sent as {"taskid":n}.
        Map<String, Object> params = new HashMap<>();
        params.put("taskid", taskId);
        // The body's media type is JSON in UTF-8. The id is a Java int, so Gson writes it as a
        // bare number, not a string.
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), new Gson().toJson(params));
        return Api.getDefault(1000)
                .getHomeWorkDetail(body)
                .compose(RxSchedulers.<HomeWorkDetailResponse<List<BaseHomeWork>>>io_main());
    }
}

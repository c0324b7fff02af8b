/*
 * Turns a trends offset into a JSON body and asks the API for that page of trends. It returns the
 * Observable composed with RxSchedulers.io_main() for the presenter to subscribe.
 */
package net.ixrito.wkzjapp.ui.main.model;

import com.google.gson.Gson;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.ixrito.common.basebean.BaseRespose;
import net.ixrito.common.baserx.RxSchedulers;
import net.ixrito.wkzjapp.api.Api;
import net.ixrito.wkzjapp.bean.Trends;
import net.ixrito.wkzjapp.ui.main.contract.TrendsDetailContract;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import rx.Observable;

public class TrendsDetailModel implements TrendsDetailContract.Model {
    @Override
    public Observable<BaseRespose<List<Trends>>> getTrends(int start) {
        Map<String, Object> params = new HashMap<>();
        // The body is {"start":20} for offset 20; 0 asks for the first page.
        params.put("start", start);
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), new Gson().toJson(params));
        return Api.getDefault(1000).getTrends(body)
                .compose(RxSchedulers.<BaseRespose<List<Trends>>>io_main());
    }
}

/*
 * Supplies the two requests behind resource sort tags: fetching the tag list, and renaming the tag
 * of one resource id. Both compose RxSchedulers.io_main onto the Api observable.
 */
package net.ixrito.wkzjapp.ui.mine.model;

import com.google.gson.Gson;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.ixrito.common.basebean.BaseRespose;
import net.ixrito.common.baserx.RxSchedulers;
import net.ixrito.wkzjapp.api.Api;
import net.ixrito.wkzjapp.bean.Sort;
import net.ixrito.wkzjapp.ui.mine.contract.MyResourceSortContract;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import rx.Observable;

public class MyResourceSortModel implements MyResourceSortContract.Model {
    @Override
    public Observable<BaseRespose<List<Sort>>> getResourceSort() {
        return Api.getDefault(1000).getResourceSort()
                .compose(RxSchedulers.io_main());
    }

    @Override
    public Observable<BaseRespose> editResourceSort(int resid, String newSortText) {
        Map<String, Object> map = new HashMap<>();
        map.put("resid", resid);
        map.put("tagtext", newSortText);
        // The map becomes a JSON object with keys resid and tagtext, for example resid 5 with text
        // Math, sent as a UTF-8 JSON request body.
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), new Gson().toJson(map));
        return Api.getDefault(1000).editResourceSort(body)
                .compose(RxSchedulers.io_main());
    }

}

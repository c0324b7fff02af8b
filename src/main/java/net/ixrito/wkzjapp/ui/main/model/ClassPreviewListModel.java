/*
 * Builds a JSON body holding the page number and page size. It asks the API for class previews,
 * passing null as the first argument. It returns the Observable composed with
 * RxSchedulers.io_main() for the presenter to subscribe.
 */
package net.ixrito.wkzjapp.ui.main.model;

import com.google.gson.Gson;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.ixrito.common.basebean.BaseRespose;
import net.ixrito.common.baserx.RxSchedulers;
import net.ixrito.wkzjapp.api.Api;
import net.ixrito.wkzjapp.bean.ClassPreview;
import net.ixrito.wkzjapp.ui.main.contract.ClassPreviewListContract;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import rx.Observable;

public class ClassPreviewListModel implements ClassPreviewListContract.Model {
    @Override
    public Observable<BaseRespose<List<ClassPreview>>> getClassPreviewListData(int startPage, int size) {
        // Sent as {"page":n,"size":m}; no Cache-Control header.
        Map<String, Object> params = new HashMap<>();
        // startPage is sent as given, not converted to a row offset as the start-based requests
        // elsewhere use.
        params.put("page", startPage);
        params.put("size", size);
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), new Gson().toJson(params));
        return Api.getDefault(1000).getClassPreview(null, body)
                .compose(RxSchedulers.<BaseRespose<List<ClassPreview>>>io_main());
    }
}

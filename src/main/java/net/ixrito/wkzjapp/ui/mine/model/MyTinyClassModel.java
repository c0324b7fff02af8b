/*
 * Holds the two server calls of a tiny class list: a load filtered by reskind and keyword, and a
 * batch delete. Both serialize a HashMap with Gson into a UTF-8 JSON body. Each returns the
 * endpoint's Observable composed with RxSchedulers.io_main.
 */
package net.ixrito.wkzjapp.ui.mine.model;

import com.google.gson.Gson;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.ixrito.common.basebean.BaseRespose;
import net.ixrito.common.baserx.RxSchedulers;
import net.ixrito.wkzjapp.api.Api;
import net.ixrito.wkzjapp.bean.file.MyTinyClass;
import net.ixrito.wkzjapp.bean.DeleteTinyClassResponse;
import net.ixrito.wkzjapp.ui.mine.contract.MyTinyClassContract;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import rx.Observable;

public class MyTinyClassModel implements MyTinyClassContract.Model {

    @Override
    public Observable<BaseRespose<List<MyTinyClass>>> getMyTinyClassList(int start, String reskind, String keyword) {
        Map<String, Object> map = new HashMap<>();
        map.put("start", start);
        // These are the same keys as MyResourceModel uses, but they are sent to
        // getMyTinyClassList.
        map.put("reskind", reskind);
        map.put("keyword", keyword);
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), new Gson().toJson(map));
        return Api.getDefault(1000).getMyTinyClassList(body)
                .compose(RxSchedulers.<BaseRespose<List<MyTinyClass>>>io_main());
    }

    @Override
    public Observable<DeleteTinyClassResponse> deleteTinyClass(List<Integer> resids) {
        Map<String, Object> map = new HashMap<>();
        // Builds the same {"resid":[...]} body as MyFileModel.deleteTinyClass, and gets back a
        // DeleteTinyClassResponse rather than a BaseRespose.
        map.put("resid", resids);
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), new Gson().toJson(map));
        return Api.getDefault(1000).deleteTinyClass(body)
                .compose(RxSchedulers.<DeleteTinyClassResponse>io_main());
    }
}

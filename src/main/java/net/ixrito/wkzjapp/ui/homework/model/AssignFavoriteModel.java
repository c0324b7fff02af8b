/*
 * Builds the JSON body for one page of assignable favourites and returns the call as an
 * Observable. Nothing is sent until a caller subscribes.
 */
package net.ixrito.wkzjapp.ui.homework.model;

import com.google.gson.Gson;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.ixrito.common.basebean.BaseRespose;
import net.ixrito.common.baserx.RxSchedulers;
import net.ixrito.wkzjapp.api.Api;
import net.ixrito.wkzjapp.bean.MyFavorite;
import net.ixrito.wkzjapp.ui.homework.contract.AssignMyFavoriteContract;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import rx.Observable;

/**
 * Loads one page of the favourite tiny classes that can be assigned as homework.
 */
public class AssignFavoriteModel implements AssignMyFavoriteContract.Model {
    @Override
    public Observable<BaseRespose<List<MyFavorite>>> getMyFavoriteList(int pageNo, String seachKey) {
        Map<String, Object> map = new HashMap<>();
        // The page number goes to the server under the key start.
        map.put("start", pageNo);
        // A null search key is dropped from the JSON by Gson's default settings, so the request
        // then carries only start.
        map.put("keyword", seachKey);

        String json = new Gson().toJson(map);
        // The body is sent as raw JSON with a UTF-8 content type, not as form fields.
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), json);

        // The io_main transformer is applied here, so callers subscribe to the returned Observable
        // without adding their own schedulers.
        return Api.getDefault(1000).getAssignFavorite(requestBody)
                .compose(RxSchedulers.<BaseRespose<List<MyFavorite>>>io_main());
    }
}

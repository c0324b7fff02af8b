/*
 * Builds the request for one favorite-course call: start and keyword go into a map, Gson turns it
 * into a JSON body, and the Observable from Api.getDefault(1000).getFavoriteCourse is returned
 * with RxSchedulers.io_main applied, for the caller to subscribe to.
 */
package net.ixrito.wkzjapp.ui.mine.model;

import com.google.gson.Gson;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.ixrito.common.basebean.BaseRespose;
import net.ixrito.common.baserx.RxSchedulers;
import net.ixrito.wkzjapp.api.Api;
import net.ixrito.wkzjapp.bean.Course;
import net.ixrito.wkzjapp.ui.mine.contract.MyFavoriteCourseContract;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import rx.Observable;

public class MyFavoriteCourseModel implements MyFavoriteCourseContract.Model {

    @Override
    public Observable<BaseRespose<List<Course>>> getMyFavoriteList(int start, String keyword) {
        Map<String, Object> map = new HashMap<>();
        map.put("start", start);
        map.put("keyword", keyword);
        // Gson skips null map values by default, so a null keyword sends only start, e.g.
        // {"start":0}.
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), new Gson().toJson(map));
        return Api.getDefault(1000).getFavoriteCourse(body)
                .compose(RxSchedulers.<BaseRespose<List<Course>>>io_main());
    }
}

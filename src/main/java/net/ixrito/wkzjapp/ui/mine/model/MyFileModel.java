/*
 * Wraps the server calls behind a file screen: four list loads with one shared request shape
 * (resources, courses, tiny classes, questions), a live list, and five deletes. Each method builds
 * a HashMap and serializes it with Gson into a UTF-8 JSON RequestBody. It then calls one
 * Api.getDefault(1000) endpoint and returns that Observable composed with RxSchedulers.io_main,
 * leaving the subscription to the caller. No state is kept between calls, so the methods can be
 * called in any order.
 */
package net.ixrito.wkzjapp.ui.mine.model;

import com.google.gson.Gson;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.ixrito.common.basebean.BaseRespose;
import net.ixrito.common.baserx.RxSchedulers;
import net.ixrito.wkzjapp.api.Api;
import net.ixrito.wkzjapp.bean.DeleteTinyClassResponse;
import net.ixrito.wkzjapp.bean.Live;
import net.ixrito.wkzjapp.bean.MyCourseLevel;
import net.ixrito.wkzjapp.bean.MyQuestionLevel;
import net.ixrito.wkzjapp.bean.MyResourceLevel;
import net.ixrito.wkzjapp.bean.MyTinyClassLevel;
import net.ixrito.wkzjapp.ui.mine.contract.MyFileContract;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import rx.Observable;

public class MyFileModel implements MyFileContract.Model {

    @Override
    public Observable<BaseRespose<MyResourceLevel>> getMyResourceLevel(int start, int reskindid, String keyword) {
        Map<String, Object> map = new HashMap<>();
        map.put("start", start);
        // The reskindid parameter is sent under "tagid", not "reskind". The three level loads
        // below use the same three keys, so a change here usually belongs in all four.
        map.put("tagid", reskindid);
        map.put("keyword", keyword);
        // OkHttp encodes the JSON text with the charset named in the media type. For example,
        // start 0, reskindid 5 and keyword "a" give {"start":0,"tagid":5,"keyword":"a"}, in
        // whatever key order the HashMap yields.
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), new Gson().toJson(map));
        return Api.getDefault(1000).getMyResourceLevel(body)
                .compose(RxSchedulers.<BaseRespose<MyResourceLevel>>io_main());
    }

    @Override
    public Observable<BaseRespose<MyCourseLevel>> getMyCourseLevel(int start, int reskindid, String keyword) {
        Map<String, Object> map = new HashMap<>();
        map.put("start", start);
        map.put("tagid", reskindid);
        map.put("keyword", keyword);
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), new Gson().toJson(map));
        // Courses go through the getCourses endpoint, not one named after the level type, yet the
        // result is still typed as MyCourseLevel.
        return Api.getDefault(1000).getCourses(body)
                .compose(RxSchedulers.<BaseRespose<MyCourseLevel>>io_main());
    }

    @Override
    public Observable<BaseRespose<MyTinyClassLevel>> getMyTinyClassLevel(int start, int reskindid, String keyword) {
        Map<String, Object> map = new HashMap<>();
        map.put("start", start);
        map.put("tagid", reskindid);
        map.put("keyword", keyword);
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), new Gson().toJson(map));
        return Api.getDefault(1000).getMyTinyClassLevel(body)
                .compose(RxSchedulers.<BaseRespose<MyTinyClassLevel>>io_main());
    }

    @Override
    public Observable<BaseRespose<MyQuestionLevel>> getMyQuestionLevel(int start, int reskindid, String keyword) {
        Map<String, Object> map = new HashMap<>();
        map.put("start", start);
        map.put("tagid", reskindid);
        map.put("keyword", keyword);
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), new Gson().toJson(map));
        return Api.getDefault(1000).getMyQuestionLevel(body)
                .compose(RxSchedulers.<BaseRespose<MyQuestionLevel>>io_main());
    }

    @Override
    public Observable<BaseRespose<List<Live>>> getMyLive(int start, String keyword) {
        Map<String, Object> map = new HashMap<>();
        map.put("start", start);
        map.put("keyword", keyword);
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), new Gson().toJson(map));
        return Api.getDefault(1000).getLive(body)
                .compose(RxSchedulers.<BaseRespose<List<Live>>>io_main());
    }

    @Override
    public Observable<BaseRespose> deleteResource(List<Integer> ids) {
        Map<String, Object> map = new HashMap<>();
        // The whole id list becomes one JSON array: ids [3, 8] give {"resid":[3,8]}. An empty list
        // sends [], and a null list drops the key.
        map.put("resid", ids);
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), new Gson().toJson(map));
        return Api.getDefault(1000).deleteResource(body)
                .compose(RxSchedulers.<BaseRespose>io_main());
    }

    @Override
    public Observable<BaseRespose> deleteCourse(List<Integer> ids) {
        Map<String, Object> map = new HashMap<>();
        // Courses are deleted by "courseid" rather than "resid".
        map.put("courseid", ids);
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), new Gson().toJson(map));
        return Api.getDefault(1000).deleteCourse(body)
                .compose(RxSchedulers.<BaseRespose>io_main());
    }

    @Override
    public Observable<DeleteTinyClassResponse> deleteTinyClass(List<Integer> ids) {
        Map<String, Object> map = new HashMap<>();
        // Tiny classes share the "resid" key with resources but go to deleteTinyClass. Its
        // response type is DeleteTinyClassResponse, not BaseRespose, so callers read a different
        // result shape.
        map.put("resid", ids);
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), new Gson().toJson(map));
        return Api.getDefault(1000).deleteTinyClass(body)
                .compose(RxSchedulers.<DeleteTinyClassResponse>io_main());
    }

    @Override
    public Observable<BaseRespose> deleteQuestion(List<Integer> ids) {
        Map<String, Object> map = new HashMap<>();
        // Questions use the "questid" key; MyQuestionModel.deleteQuestion builds the same body for
        // the same endpoint.
        map.put("questid", ids);
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), new Gson().toJson(map));
        return Api.getDefault(1000).deleteQuestion(body)
                .compose(RxSchedulers.<BaseRespose>io_main());
    }

    @Override
    public Observable<BaseRespose> deleteLive(int liveId) {
        Map<String, Object> map = new HashMap<>();
        // Unlike the other deletes, a live is removed one at a time: liveId goes as a single
        // number, e.g. {"liveid":12}.
        map.put("liveid", liveId);
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), new Gson().toJson(map));
        return Api.getDefault(1000).deleteLive(body)
                .compose(RxSchedulers.<BaseRespose>io_main());
    }
}

/*
 * Loads the category lists for four kinds of items and moves chosen items into a category. The
 * four sort loads send no body and return their endpoint's Observable composed with
 * RxSchedulers.io_main. The four add methods build a JSON body of category id, item ids and a type
 * string, then post it to a kind-specific endpoint. Nothing is held between calls.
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
import net.ixrito.wkzjapp.ui.mine.contract.MyFileSortContract;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import rx.Observable;

public class MyFileSortModel implements MyFileSortContract.Model {

    @Override
    public Observable<BaseRespose<List<Sort>>> getMyResourceSort() {
        // No request body is built; the endpoint is called with no arguments.
        return Api.getDefault(1000).getResourceSort().compose(RxSchedulers.<BaseRespose<List<Sort>>>io_main());
    }

    @Override
    public Observable<BaseRespose<List<Sort>>> getMyCourseSort() {
        return Api.getDefault(1000).getMyCourseSort().compose(RxSchedulers.<BaseRespose<List<Sort>>>io_main());
    }

    @Override
    public Observable<BaseRespose<List<Sort>>> getMyTinyClassSort() {
        // Tiny class categories come from getSortList and question categories from getQSort. The
        // endpoint names do not follow the method names, so check Api before renaming anything.
        return Api.getDefault(1000).getSortList().compose(RxSchedulers.<BaseRespose<List<Sort>>>io_main());
    }

    @Override
    public Observable<BaseRespose<List<Sort>>> getMyQuestionSort() {
        return Api.getDefault(1000).getQSort().compose(RxSchedulers.<BaseRespose<List<Sort>>>io_main());
    }

    @Override
    public Observable<BaseRespose> addResourceToSort(int storeroomrid, List<Integer> ids, String sorts) {
        Map<String, Object> map = new HashMap<>();
        // storeroomrid is sent as "tagid", the key the list loads in MyFileModel use for
        // filtering, and sorts goes as "type". For example, tag 4, ids [1,2] and type "x" give
        // {"tagid":4,"resid":[1,2],"type":"x"}.
        map.put("tagid", storeroomrid);
        map.put("resid", ids);
        map.put("type", sorts);
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), new Gson().toJson(map));
        return Api.getDefault(1000).moveResourceToSort(body)
                .compose(RxSchedulers.<BaseRespose>io_main());
    }

    @Override
    public Observable<BaseRespose> addCourseToSort(int storeroomrid, List<Integer> ids, String sorts) {
        Map<String, Object> map = new HashMap<>();
        map.put("tagid", storeroomrid);
        // Courses are keyed by "courseid"; resources and tiny classes both use "resid", and
        // questions use "questid".
        map.put("courseid", ids);
        map.put("type", sorts);
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), new Gson().toJson(map));
        return Api.getDefault(1000).moveCourse(body)
                .compose(RxSchedulers.<BaseRespose>io_main());
    }

    @Override
    public Observable<BaseRespose> addTinyClassToSort(int storeroomrid, List<Integer> ids, String sorts) {
        Map<String, Object> map = new HashMap<>();
        map.put("tagid", storeroomrid);
        map.put("resid", ids);
        map.put("type", sorts);
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), new Gson().toJson(map));
        return Api.getDefault(1000).putTinyClsToSort(body)
                .compose(RxSchedulers.<BaseRespose>io_main());
    }

    @Override
    public Observable<BaseRespose> addQuestionToSort(int storeroomrid, List<Integer> ids, String sorts) {
        Map<String, Object> map = new HashMap<>();
        map.put("tagid", storeroomrid);
        map.put("questid", ids);
        map.put("type", sorts);
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), new Gson().toJson(map));
        return Api.getDefault(1000).putQuestionToSort(body)
                .compose(RxSchedulers.<BaseRespose>io_main());
    }
}

/*
 * Builds the JSON bodies for paging through a class's micro lessons and for deleting one lesson.
 * It returns the Api observables composed with RxSchedulers.io_main, and the presenter subscribes
 * to them.
 */
package net.ixrito.wkzjapp.newui.classes.model;

import com.google.gson.Gson;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.ixrito.common.basebean.BaseRespose;
import net.ixrito.common.baserx.RxSchedulers;
import net.ixrito.wkzjapp.api.Api;
import net.ixrito.wkzjapp.bean.file.MicroLesson;
import net.ixrito.wkzjapp.newui.classes.contract.ClassMicroLessonContract;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import rx.Observable;

/**
 * Micro lessons of a class, one page from offset start; the reply's itemCount ends the paging.
 */
public class ClassMicroLessonModel implements ClassMicroLessonContract.Model {

    @Override
    public Observable<BaseRespose<List<MicroLesson>>> getMicroLessonList(int classId, int pageIndex) {
        Map<String, Object> params = new HashMap<>();
        params.put("clsid", classId);
        // pageIndex is sent as "start", so callers pass the number of rows already loaded, not a
        // page number.
        params.put("start", pageIndex);
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), new Gson().toJson(params));
        return Api.getDefault(1000).getMicroLessonList(body)
                .compose(RxSchedulers.<BaseRespose<List<MicroLesson>>>io_main());
    }

    @Override
    public Observable<BaseRespose> deleteMicroLesson(int data_id) {
        Map<String, Object> params = new HashMap<>();
        // The id passed in as data_id is sent under the key "taskid".
        params.put("taskid", data_id);
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), new Gson().toJson(params));
        return Api.getDefault(1000).deleteMicroLesson(body)
                .compose(RxSchedulers.<BaseRespose>io_main());
    }
}

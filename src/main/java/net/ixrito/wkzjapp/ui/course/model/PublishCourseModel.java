/*
 * Fetches a course's publish details. The id is posted as a courseid field in a UTF-8 JSON body,
 * getPublishDetail is called, and the Observable comes back with the io_main transformer applied,
 * ready for the presenter to subscribe.
 */
package net.ixrito.wkzjapp.ui.course.model;

import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

import net.ixrito.common.basebean.BaseRespose;
import net.ixrito.common.baserx.RxSchedulers;
import net.ixrito.wkzjapp.api.Api;
import net.ixrito.wkzjapp.bean.CoursePublishDetail;
import net.ixrito.wkzjapp.ui.course.contract.PublishCourseContract;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import rx.Observable;

public class PublishCourseModel implements PublishCourseContract.Model {

    @Override
    public Observable<BaseRespose<CoursePublishDetail>> getCoursePublishDetail(int id) {
        Map<String, Object> map = new HashMap<>();
        map.put("courseid", id);
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), new Gson().toJson(map));
        return Api.getDefault(1000).getPublishDetail(body)
                .compose(RxSchedulers.<BaseRespose<CoursePublishDetail>>io_main());
    }
}

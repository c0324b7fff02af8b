/*
 * Fetches a course's data for editing. The id is posted as a courseid field in a UTF-8 JSON body,
 * and the response Observable is returned with the shared io_main transformer applied.
 */
package net.ixrito.wkzjapp.ui.course.model;

import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

import net.ixrito.common.basebean.BaseRespose;
import net.ixrito.common.baserx.RxSchedulers;
import net.ixrito.wkzjapp.api.Api;
import net.ixrito.wkzjapp.bean.CourseModify;
import net.ixrito.wkzjapp.ui.course.contract.ModifyCourseContract;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import rx.Observable;

public class ModifyCourseModel implements ModifyCourseContract.Model {

    @Override
    public Observable<BaseRespose<CourseModify>> getCourseDetail(int id) {
        Map<String, Object> map = new HashMap<>();
        // The key sent is courseid, although the parameter is called id.
        map.put("courseid", id);
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), new Gson().toJson(map));
        return Api.getDefault(1000).getModifyCourseDetail(body)
                .compose(RxSchedulers.<BaseRespose<CourseModify>>io_main());
    }
}

/*
 * Requests one page of a course's comments. The course id and start offset go into a UTF-8 JSON
 * body, getCourseDetailEvaluate is called, and the Observable is returned with the shared io_main
 * transformer applied.
 */
package net.ixrito.wkzjapp.ui.course.model;

import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

import net.ixrito.common.basebean.BaseRespose;
import net.ixrito.common.baserx.RxSchedulers;
import net.ixrito.wkzjapp.api.Api;
import net.ixrito.wkzjapp.bean.comment.CommentWithData;
import net.ixrito.wkzjapp.ui.course.contract.CourseDetailEvaluateContract;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import rx.Observable;

public class CourseDetailEvaluateModel implements CourseDetailEvaluateContract.Model {

    @Override
    public Observable<BaseRespose<CommentWithData>> getCommentList(int id, int start) {
        Map<String, Object> map = new HashMap<>();
        map.put("courseid", id);
        // start counts the comments already loaded, so the first page is requested with 0.
        map.put("start", start);
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), new Gson().toJson(map));
        return Api.getDefault(1000).getCourseDetailEvaluate(body)
                .compose(RxSchedulers.<BaseRespose<CommentWithData>>io_main());
    }
}

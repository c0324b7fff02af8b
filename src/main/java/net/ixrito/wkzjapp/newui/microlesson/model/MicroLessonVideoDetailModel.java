/*
 * Builds the HTTP calls for a micro-lesson video page. Each method packs its arguments into a map,
 * serializes the map with Gson into a JSON request body, and passes that body to the matching
 * endpoint from Api.getDefault(1000). Every result is composed with RxSchedulers.io_main() before
 * it is returned, so callers get an Observable of BaseRespose and decide when to subscribe. The
 * methods share no state and need no call order.
 */
package net.ixrito.wkzjapp.newui.microlesson.model;

import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

import net.ixrito.common.basebean.BaseRespose;
import net.ixrito.common.baserx.RxSchedulers;
import net.ixrito.wkzjapp.api.Api;
import net.ixrito.wkzjapp.bean.MicroLessonHighLight;
import net.ixrito.wkzjapp.bean.microlesson.MicroLessonVideoDetail;
import net.ixrito.wkzjapp.newui.microlesson.contract.MicroLessonVideoDetailContract;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import rx.Observable;

public class MicroLessonVideoDetailModel implements MicroLessonVideoDetailContract.Model {

    @Override
    public Observable<BaseRespose<MicroLessonVideoDetail>> getMicroLessonVideoDetail(int msid) {
        // Gson writes map values as they are, so msid=42 becomes the JSON number {"msid":42},
        // while String values are written as JSON strings.
        Map<String, Object> map = new HashMap<>();
        map.put("msid", msid);
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), new Gson().toJson(map));
        return Api.getDefault(1000).getMicroLessonVideoDetail(body).compose(RxSchedulers.<BaseRespose<MicroLessonVideoDetail>>io_main());
    }

    @Override
    public Observable<BaseRespose> favoriteMicroLesson(int msid, String optype) {
        Map<String, Object> map = new HashMap<>();
        map.put("msid", msid);
        // optype is sent unchanged as a string: msid=7 with optype="1" gives a body holding
        // "msid":7 and "optype":"1". HashMap has no fixed key order, so the order of fields in the
        // JSON may vary.
        map.put("optype", optype);
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), new Gson().toJson(map));
        return Api.getDefault(1000).favoriteMicroLesson(body).compose(RxSchedulers.<BaseRespose>io_main());
    }

    @Override
    public Observable<BaseRespose> praiseMicroLesson(int msid, String optype) {
        Map<String, Object> map = new HashMap<>();
        map.put("msid", msid);
        map.put("optype", optype);
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), new Gson().toJson(map));
        return Api.getDefault(1000).praiseMicroLesson(body).compose(RxSchedulers.<BaseRespose>io_main());
    }

    @Override
    public Observable<BaseRespose> submitMicroLessonVideoComment(int msid, String content, String score, String isanonymous) {
        Map<String, Object> map = new HashMap<>();
        map.put("msid", msid);
        map.put("content", content);
        // score and isanonymous are Strings, so they reach the server quoted, as in "score":"5",
        // not as numbers.
        map.put("score", score);
        map.put("isanonymous", isanonymous);
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), new Gson().toJson(map));
        return Api.getDefault(1000).submitMicroLessonVideoComment(body).compose(RxSchedulers.<BaseRespose>io_main());
    }

    @Override
    public Observable<BaseRespose<MicroLessonHighLight>> microLessonAddToHighLight(int msid) {
        Map<String, Object> map = new HashMap<>();
        map.put("msid", msid);
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), new Gson().toJson(map));
        // The endpoint called here is microLessonHighLight, and its typed response carries a
        // MicroLessonHighLight payload back to the caller.
        return Api.getDefault(1000).microLessonHighLight(body).compose(RxSchedulers.<BaseRespose<MicroLessonHighLight>>io_main());
    }


    @Override
    public Observable<BaseRespose> recordVisit(int msid) {
        Map<String, Object> map = new HashMap<>();
        map.put("msid", msid);
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), new Gson().toJson(map));
        return Api.getDefault(1000).recordVisit(body).compose(RxSchedulers.<BaseRespose>io_main());
    }
}

/*
 * Builds the JSON request bodies for a class's homework list and for deleting an unpublished
 * homework, and returns the Api calls composed with RxSchedulers.io_main for the presenter to
 * subscribe to.
 */
package net.ixrito.wkzjapp.newui.classes.model;

import com.google.gson.Gson;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.ixrito.common.basebean.BaseRespose;
import net.ixrito.common.baserx.RxSchedulers;
import net.ixrito.wkzjapp.api.Api;
import net.ixrito.wkzjapp.bean.classes.HomeworkPreview;
import net.ixrito.wkzjapp.newui.classes.contract.ClassHomeworkContract;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import rx.Observable;

/**
 * A class's homework list, one page from offset start, optionally filtered by keyword.
 */
public class ClassHomeworkModel implements ClassHomeworkContract.Model {

    @Override
    public Observable<BaseRespose<List<HomeworkPreview>>> getClassHomework(int classId, int pageIndex, String keyword) {
        Map<String, Object> params = new HashMap<>();
        params.put("clsid", classId);
        // The parameter named pageIndex is sent as "start", so callers pass a row offset, for
        // example 20 once 20 rows are loaded, rather than a page number.
        params.put("start", pageIndex);
        params.put("keyword", keyword);
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), new Gson().toJson(params));
        // getHomeWorks receives null as its first argument; only the JSON body carries the
        // parameters.
        return Api.getDefault(1000).getHomeWorks(null, body)
                .compose(RxSchedulers.<BaseRespose<List<HomeworkPreview>>>io_main());
    }

    @Override
    public Observable<BaseRespose> deleteNotPublishHomework(int data_id) {
        Map<String, Object> params = new HashMap<>();
        params.put("hwid", data_id);
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), new Gson().toJson(params));
        return Api.getDefault(1000).deleteUnpublishedHomework(body)
                .compose(RxSchedulers.<BaseRespose>io_main());
    }
}

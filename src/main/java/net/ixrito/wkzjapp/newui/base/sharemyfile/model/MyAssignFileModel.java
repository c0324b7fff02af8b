/*
 * Builds one JSON request body for each of the three folder loads and returns the matching Api
 * call, composed with RxSchedulers.io_main. The three loads differ only in the endpoint and in
 * whether restype is sent.
 */
package net.ixrito.wkzjapp.newui.base.sharemyfile.model;

import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

import net.ixrito.common.basebean.BaseRespose;
import net.ixrito.common.baserx.RxSchedulers;
import net.ixrito.wkzjapp.api.Api;
import net.ixrito.wkzjapp.bean.MyQuestionLevel;
import net.ixrito.wkzjapp.bean.MyResourceLevel;
import net.ixrito.wkzjapp.bean.MyTinyClassLevel;
import net.ixrito.wkzjapp.newui.base.sharemyfile.contract.MyAssignFileContract;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import rx.Observable;

/**
 * Loads one page of a folder (tag) of the teacher's own tiny classes, questions or resources;
 * folder 0 is the top level.
 */
public class MyAssignFileModel implements MyAssignFileContract.Model {
    @Override
    public Observable<BaseRespose<MyTinyClassLevel>> getMyTinyClassLevel(int start, int reskindid, String keyword) {
        return Api.getDefault(1000).getMyTinyClassLevel(body(start, reskindid, keyword, null))
                .compose(RxSchedulers.<BaseRespose<MyTinyClassLevel>>io_main());
    }

    @Override
    public Observable<BaseRespose<MyQuestionLevel>> getMyQuestionLevel(int start, int reskindid, String keyword) {
        return Api.getDefault(1000).getMyQuestionLevel(body(start, reskindid, keyword, null))
                .compose(RxSchedulers.<BaseRespose<MyQuestionLevel>>io_main());
    }

    @Override
    public Observable<BaseRespose<MyResourceLevel>> getMyResourceLevel(int start, int reskindid, String keyword, String restype) {
        return Api.getDefault(1000).getMyResourceLevel(body(start, reskindid, keyword, restype))
                .compose(RxSchedulers.<BaseRespose<MyResourceLevel>>io_main());
    }

    /**
     * The reskindid argument goes out under the key "tagid", the folder to open. Example: start
     * 20, tagid 0, keyword "math" and restype null give a JSON object with start, tagid and
     * keyword, and no restype key.
     */
    private RequestBody body(int start, int tagid, String keyword, String restype) {
        Map<String, Object> map = new HashMap<>();
        map.put("start", start);
        map.put("tagid", tagid);
        map.put("keyword", keyword);
        // A null restype leaves the key out entirely, which is how the tiny-class and question
        // loads make their requests.
        if (restype != null) {
            map.put("restype", restype);
        }
        // The body is sent with a JSON UTF-8 content type, and a new Gson instance is used for
        // each call.
        return RequestBody.create(MediaType.parse("application/json;charset=utf-8"), new Gson().toJson(map));
    }
}

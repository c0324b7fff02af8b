/*
 * Both loads send the same body, built by body(): the group id as tgid and the page argument as
 * start, unchanged. Only the Api endpoint and the result type differ.
 */
package net.ixrito.wkzjapp.newui.assign.model;

import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

import net.ixrito.common.basebean.BaseRespose;
import net.ixrito.common.baserx.RxSchedulers;
import net.ixrito.wkzjapp.api.Api;
import net.ixrito.wkzjapp.bean.group.GroupQuestionAll;
import net.ixrito.wkzjapp.bean.group.GroupTinyClassAll;
import net.ixrito.wkzjapp.newui.assign.contract.OuterFirstFilesContract;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import rx.Observable;

/**
 * Loads one page of a teaching group's tiny classes or questions (folders first) for assigning.
 */
public class OuterFirstFilesModel implements OuterFirstFilesContract.Model {
    @Override
    public Observable<BaseRespose<GroupTinyClassAll>> getGroupTinyClass(String classId, int page) {
        return Api.getDefault(1000).getGroupTinyClass(body(classId, page))
                .compose(RxSchedulers.<BaseRespose<GroupTinyClassAll>>io_main());
    }

    @Override
    public Observable<BaseRespose<GroupQuestionAll>> getGroupQuestion(String classId, int page) {
        return Api.getDefault(1000).getGroupQuestion(body(classId, page))
                .compose(RxSchedulers.<BaseRespose<GroupQuestionAll>>io_main());
    }

    /**
     * The names differ from the callers' names: classId arrives as tgid and page as start. Page 2,
     * for example, goes out as start 2, with no scaling to an offset.
     */
    private RequestBody body(String tgid, int start) {
        Map<String, Object> map = new HashMap<>();
        map.put("tgid", tgid);
        map.put("start", start);
        return RequestBody.create(MediaType.parse("application/json;charset=utf-8"), new Gson().toJson(map));
    }
}

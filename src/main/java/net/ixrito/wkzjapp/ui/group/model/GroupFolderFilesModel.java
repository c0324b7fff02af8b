/*
 * Fetches the contents of one group folder, with one method per content kind: tiny classes,
 * resources or questions. All three build the same JSON body through getRequestBody and differ
 * only in the Api endpoint and the element type of the returned list. Each returns the Observable
 * composed with RxSchedulers.io_main() without subscribing, leaving the subscription to the
 * caller.
 */
package net.ixrito.wkzjapp.ui.group.model;

import com.google.gson.Gson;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.ixrito.common.basebean.BaseRespose;
import net.ixrito.common.baserx.RxSchedulers;
import net.ixrito.wkzjapp.api.Api;
import net.ixrito.wkzjapp.bean.group.GroupQuestion;
import net.ixrito.wkzjapp.bean.group.GroupResource;
import net.ixrito.wkzjapp.bean.group.GroupTinyClass;
import net.ixrito.wkzjapp.ui.group.contract.GroupFolderFilesContract;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import rx.Observable;

public class GroupFolderFilesModel implements GroupFolderFilesContract.Model {
    @Override
    public Observable<BaseRespose<List<GroupTinyClass>>> openTinyClassFolder(String tgid, String folderid, int start, String type) {
        RequestBody body = getRequestBody(tgid, folderid, start, type);
        return Api.getDefault(1000).openTinyClassFolder(body)
                .compose(RxSchedulers.<BaseRespose<List<GroupTinyClass>>>io_main());
    }

    @Override
    public Observable<BaseRespose<List<GroupResource>>> openResourceFolder(String tgid, String folderid, int start, String type) {
        RequestBody body = getRequestBody(tgid, folderid, start, type);
        return Api.getDefault(1000).openResourceFolder(body)
                .compose(RxSchedulers.<BaseRespose<List<GroupResource>>>io_main());
    }

    @Override
    public Observable<BaseRespose<List<GroupQuestion>>> openQuestionFolder(String tgid, String folderid, int start, String type) {
        RequestBody body = getRequestBody(tgid, folderid, start, type);
        return Api.getDefault(1000).openQuestionFolder(body)
                .compose(RxSchedulers.<BaseRespose<List<GroupQuestion>>>io_main());
    }

    /**
     * Shared body builder for all three fetches: start goes in as a JSON number and the other
     * values as strings, e.g. tgid "5", folderid "9", start 20 and type "a" give tgid "5",
     * folderid "9", start 20 and type "a". A null string argument is left out of the JSON by
     * Gson's default settings.
     */
    private RequestBody getRequestBody(String tgid, String folderid, int start, String type) {
        Map<String, Object> map = new HashMap<>();
        map.put("tgid", tgid);
        map.put("folderid", folderid);
        map.put("start", start);
        map.put("type", type);
        String json = new Gson().toJson(map);
        return RequestBody.create(MediaType.parse("application/json;charset=utf-8"), json);
    }
}

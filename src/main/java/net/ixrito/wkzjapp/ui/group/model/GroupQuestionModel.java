/*
 * Fetches a group's questions as a single GroupQuestionAll rather than a list, sending tgid and
 * start as a JSON body; the composed Observable is returned unsubscribed.
 */
package net.ixrito.wkzjapp.ui.group.model;

import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

import net.ixrito.common.basebean.BaseRespose;
import net.ixrito.common.baserx.RxSchedulers;
import net.ixrito.wkzjapp.api.Api;
import net.ixrito.wkzjapp.bean.group.GroupQuestionAll;
import net.ixrito.wkzjapp.ui.group.contract.GroupQuestionContract;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import rx.Observable;

public class GroupQuestionModel implements GroupQuestionContract.Model {
    @Override
    public Observable<BaseRespose<GroupQuestionAll>> getGroupQuestion(String tgid, int start) {
        Map<String, Object> map = new HashMap<>();
        map.put("tgid", tgid);
        // start goes in as a JSON number, e.g. tgid "5" and start 0 give tgid "5" and start 0; a
        // null tgid would be omitted by Gson's defaults.
        map.put("start", start);

        String json = new Gson().toJson(map);

        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), json);

        return Api.getDefault(1000).getGroupQuestion(requestBody)
                .compose(RxSchedulers.<BaseRespose<GroupQuestionAll>>io_main());
    }
}

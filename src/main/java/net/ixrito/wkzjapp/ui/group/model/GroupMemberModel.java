/*
 * Fetches group members for a group, sending tgid and start as a JSON body, and returns the
 * composed Observable without subscribing to it.
 */
package net.ixrito.wkzjapp.ui.group.model;

import com.google.gson.Gson;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.ixrito.common.basebean.BaseRespose;
import net.ixrito.common.baserx.RxSchedulers;
import net.ixrito.wkzjapp.api.Api;
import net.ixrito.wkzjapp.bean.group.GroupMember;
import net.ixrito.wkzjapp.ui.group.contract.GroupMemberContract;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import rx.Observable;

public class GroupMemberModel implements GroupMemberContract.Model {
    @Override
    public Observable<BaseRespose<List<GroupMember>>> getGroupMember(String tgid, int start) {
        Map<String, Object> map = new HashMap<>();
        map.put("tgid", tgid);
        // start is serialized as a JSON number, e.g. tgid "5" with start 20 gives tgid "5" and
        // start 20; a null tgid is left out by Gson's defaults.
        map.put("start", start);

        String json = new Gson().toJson(map);

        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), json);

        return Api.getDefault(1000).getGroupMember(requestBody)
                .compose(RxSchedulers.<BaseRespose<List<GroupMember>>>io_main());
    }
}

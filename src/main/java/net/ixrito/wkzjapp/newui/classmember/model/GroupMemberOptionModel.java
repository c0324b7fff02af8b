/*
 * Sends the group member requests to the app's API as JSON bodies and returns the observables,
 * each passed through the shared io_main transformer. Each method packs its arguments into a map,
 * and body turns that map into the request body. The presenter subscribes to what these methods
 * return.
 */
package net.ixrito.wkzjapp.newui.classmember.model;

import com.google.gson.Gson;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.ixrito.common.basebean.BaseRespose;
import net.ixrito.common.baserx.RxSchedulers;
import net.ixrito.wkzjapp.api.Api;
import net.ixrito.wkzjapp.bean.classmember.Members;
import net.ixrito.wkzjapp.newui.classmember.contract.GroupMemberOptionContract;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import rx.Observable;

public class GroupMemberOptionModel implements GroupMemberOptionContract.Model {

    /**
     * Every member of the class with the group each one is in; groupid 0 while a group is created.
     */
    @Override
    public Observable<BaseRespose<List<Members>>> getAllMember(int clsid, int groupid) {
        Map<String, Object> params = new HashMap<>();
        params.put("clsid", clsid);
        params.put("groupid", groupid);
        return Api.getDefault(1000).getGroupdetail(body(params))
                .compose(RxSchedulers.<BaseRespose<List<Members>>>io_main());
    }

    @Override
    public Observable<BaseRespose> createGroup(int clsid, String groupname, List<Integer> userids, String logo) {
        Map<String, Object> params = new HashMap<>();
        params.put("clsid", clsid);
        params.put("groupname", groupname);
        // userids is a list, so Gson writes it as a JSON array of numbers, for example [3, 7].
        params.put("userids", userids);
        // Gson skips map entries whose value is null by default, so a null logo is left out of the
        // JSON rather than sent as null.
        params.put("logo", logo);
        return Api.getDefault(1000).createClassGroup(body(params))
                .compose(RxSchedulers.<BaseRespose>io_main());
    }

    /**
     * Same body as createGroup except that groupid takes the place of clsid.
     */
    @Override
    public Observable<BaseRespose> editGroup(int groupid, String groupname, List<Integer> userids, String logo) {
        Map<String, Object> params = new HashMap<>();
        params.put("groupid", groupid);
        params.put("groupname", groupname);
        params.put("userids", userids);
        params.put("logo", logo);
        return Api.getDefault(1000).editClassGroup(body(params))
                .compose(RxSchedulers.<BaseRespose>io_main());
    }

    private RequestBody body(Map<String, Object> params) {
        // A new Gson is built on each call. For example, {clsid=5, groupid=0} becomes the text
        // {"clsid":5,"groupid":0} with a UTF-8 JSON content type.
        return RequestBody.create(MediaType.parse("application/json;charset=utf-8"), new Gson().toJson(params));
    }
}

/*
 * Builds a JSON body from the item id, the homework id, the paging window and the audit status. It
 * posts the body through Api.getDefault and returns the Observable composed with
 * RxSchedulers.io_main for the caller to subscribe to.
 */
package net.ixrito.wkzjapp.ui.classes.model;

import com.google.gson.Gson;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.ixrito.common.basebean.BaseRespose;
import net.ixrito.common.baserx.RxSchedulers;
import net.ixrito.wkzjapp.api.Api;
import net.ixrito.wkzjapp.bean.CorrectHomeWork;
import net.ixrito.wkzjapp.ui.classes.contract.CorrectHomeWorkContract;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import rx.Observable;

/**
 * One page of a homework item's submissions to correct. auditstatus "01" asks for the ones not
 * yet corrected, "10" for the corrected ones.
 */
public class CorrectHomeWorkModel implements CorrectHomeWorkContract.Model {
    @Override
    public Observable<BaseRespose<List<CorrectHomeWork>>> getAuditDetail(int itemid, int hwid, int start, int pageSize, String auditstatus) {
        Map<String, Object> params = new HashMap<>();
        params.put("itemid", itemid);
        params.put("hwid", hwid);
        // Both paging values are sent as given; this method does no page arithmetic.
        params.put("start", start);
        params.put("pagesize", pageSize);
        params.put("auditstatus", auditstatus);
        // Gson writes the map as JSON using the key strings given here, such as "pagesize" in
        // lower case. Since the map is a HashMap, the order of the keys is not fixed.
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), new Gson().toJson(params));
        return Api.getDefault(1000)
                .getAuditDetail(body)
                .compose(RxSchedulers.<BaseRespose<List<CorrectHomeWork>>>io_main());
    }
}

/*
 * Builds the request for one live's editable details and returns the API Observable composed with
 * RxSchedulers.io_main(), so the caller only has to subscribe.
 */
package net.ixrito.wkzjapp.ui.live.model;

import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

import net.ixrito.common.basebean.BaseRespose;
import net.ixrito.common.baserx.RxSchedulers;
import net.ixrito.wkzjapp.api.Api;
import net.ixrito.wkzjapp.bean.LiveModify;
import net.ixrito.wkzjapp.ui.live.contract.ModifyLiveContract;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import rx.Observable;

public class ModifyLiveModel implements ModifyLiveContract.Model {

    @Override
    public Observable<BaseRespose<LiveModify>> getLiveDetail(int id) {
        Map<String, Object> map = new HashMap<>();
        map.put("liveid", id);
        // The map becomes a JSON object such as {"liveid":7}, sent as a UTF-8 JSON request body.
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), new Gson().toJson(map));
        return Api.getDefault(1000).getLiveModifyDetail(body)
                .compose(RxSchedulers.<BaseRespose<LiveModify>>io_main());
    }
}

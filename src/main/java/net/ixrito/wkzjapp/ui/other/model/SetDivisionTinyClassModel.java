/*
 * Fetches the price detail for a cuserid by posting it as a JSON body, e.g. {"cuserid":7}. It
 * returns the observable composed with RxSchedulers.io_main for the presenter to subscribe to.
 */
package net.ixrito.wkzjapp.ui.other.model;

import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

import net.ixrito.common.basebean.BaseRespose;
import net.ixrito.common.baserx.RxSchedulers;
import net.ixrito.wkzjapp.api.Api;
import net.ixrito.wkzjapp.bean.TinyClassPriceDetail;
import net.ixrito.wkzjapp.ui.other.contract.SetDivisionTinyClassContract;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import rx.Observable;

public class SetDivisionTinyClassModel implements SetDivisionTinyClassContract.Model {
    @Override
    public Observable<BaseRespose<TinyClassPriceDetail>> getTinyClassPriceDetail(int cuserid) {
        Map<String, Object> map = new HashMap<>();
        // The id is sent as given; this model does not check it, so 0 or a negative value reaches
        // the server unchanged.
        map.put("cuserid", cuserid);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), new Gson().toJson(map));
        return Api.getDefault(1000).getTinyClassPriceDetail(requestBody)
                .compose(RxSchedulers.<BaseRespose<TinyClassPriceDetail>>io_main());
    }
}

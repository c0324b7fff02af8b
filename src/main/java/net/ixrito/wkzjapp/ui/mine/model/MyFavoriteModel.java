/*
 * Builds the request for one favorites list call: start and the kind id go into a JSON body for
 * getMyFavoriteList, and that Observable is returned composed with RxSchedulers.io_main.
 */
package net.ixrito.wkzjapp.ui.mine.model;

import com.google.gson.Gson;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.ixrito.common.basebean.BaseRespose;
import net.ixrito.common.baserx.RxSchedulers;
import net.ixrito.wkzjapp.api.Api;
import net.ixrito.wkzjapp.bean.MyFavorite;
import net.ixrito.wkzjapp.ui.mine.contract.MyFavoriteContract;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import rx.Observable;

public class MyFavoriteModel implements MyFavoriteContract.Model {

    @Override
    public Observable<BaseRespose<List<MyFavorite>>> getMyFavoriteList(int start, String reskindid) {
        Map<String, Object> map = new HashMap<>();
        map.put("start", start);
        // The reskindid argument is sent under the key "reskind". Because the parameter is a
        // String, it goes out as a JSON string. A null value drops the key, since Gson skips
        // nulls.
        map.put("reskind", reskindid);
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), new Gson().toJson(map));
        return Api.getDefault(1000).getMyFavoriteList(body)
                .compose(RxSchedulers.<BaseRespose<List<MyFavorite>>>io_main());
    }
}

/*
 * Builds the two network calls behind the home class screen: fetching the class list and adding a
 * class to a school. Each call is made through Api.getDefault(1000) and composed with
 * RxSchedulers.io_main before the Observable is returned, so the presenter only has to subscribe.
 */
package net.ixrito.wkzjapp.newui.main.model;

import com.google.gson.Gson;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.ixrito.common.basebean.BaseRespose;
import net.ixrito.common.baserx.RxSchedulers;
import net.ixrito.wkzjapp.api.Api;
import net.ixrito.wkzjapp.bean.HomeClassResponse;
import net.ixrito.wkzjapp.bean.SimpleClassInfo;
import net.ixrito.wkzjapp.newui.main.contract.HomeClassContract;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import rx.Observable;

public class HomeClassModel implements HomeClassContract.Model {
    @Override
    public Observable<HomeClassResponse<List<SimpleClassInfo>>> getClassInfo() {
        return Api.getDefault(1000).getSimpleClassInfo().compose(RxSchedulers.<HomeClassResponse<List<SimpleClassInfo>>>io_main());
    }

    @Override
    public Observable<BaseRespose> addClassToSchool(int clsid) {
        Map<String, Object> map = new HashMap<>();
        map.put("clsid", clsid);
        // The class id is sent as a JSON object with a single "clsid" key, so clsid 7 becomes the
        // body {"clsid":7}.
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), new Gson().toJson(map));
        return Api.getDefault(1000).addClassToSchool(body).compose(RxSchedulers.<BaseRespose>io_main());
    }
}

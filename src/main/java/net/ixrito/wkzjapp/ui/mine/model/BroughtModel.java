/*
 * Fetches one page of bought tiny classes. start, type and keyword go into a JSON body, and the
 * project's io_main schedulers are composed onto the returned Observable, so callers only need to
 * subscribe.
 */
package net.ixrito.wkzjapp.ui.mine.model;

import com.google.gson.Gson;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.ixrito.common.basebean.BaseRespose;
import net.ixrito.common.baserx.RxSchedulers;
import net.ixrito.wkzjapp.api.Api;
import net.ixrito.wkzjapp.bean.Brought;
import net.ixrito.wkzjapp.ui.mine.contract.BroughtContract;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import rx.Observable;

public class BroughtModel implements BroughtContract.Model {

    @Override
    public Observable<BaseRespose<List<Brought>>> getBroughtTinyClass(int start, String type, String keyword) {
        Map<String, Object> map = new HashMap<>();
        map.put("start", start);
        map.put("type", type);
        // Gson leaves out null values by default, so a null type or keyword is absent from the
        // body, not sent as null.
        map.put("keyword", keyword);
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), new Gson().toJson(map));
        return Api.getDefault(1000).getBroughtTinyClass(body)
                .compose(RxSchedulers.<BaseRespose<List<Brought>>>io_main());
    }
}

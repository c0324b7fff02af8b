package net.ixrito.wkzjapp.ui.main.model;

import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

import net.ixrito.common.basebean.BaseRespose;
import net.ixrito.common.baserx.RxSchedulers;
import net.ixrito.wkzjapp.api.Api;
import net.ixrito.wkzjapp.bean.HomeWorkData;
import net.ixrito.wkzjapp.ui.main.contract.ClassHomeWorkContact;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import rx.Observable;

public class ClassHomeWorkModel implements ClassHomeWorkContact.Model {
    public static final int ITEM_HEADER = 0;
    public static final int ITEM_BODY = 1;

 


    @Override
    public Observable<BaseRespose<HomeWorkData>> getHomeWorks(int clsid, int start, String keyword) {
        // Loads one page of the class's homework from offset start with the shared cache-control
        // setting; io_main sets which threads run the request and receive its result.
        Map<String, Object> map = new HashMap<>();
        map.put("clsid", clsid);
        map.put("start", start);
        map.put("keyword", keyword);
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), new Gson().toJson(map));
        return Api.getDefault(1000).getOldeHomeWorks(Api.getCacheControl(), body)
                .compose(RxSchedulers.io_main())
                ;
    }
}

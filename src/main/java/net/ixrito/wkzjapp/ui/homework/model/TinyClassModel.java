/*
 * Sends the page number, kind id and search key as one JSON body. It returns a single
 * MyTinyClassLevel result as an Observable with io_main already applied.
 */
package net.ixrito.wkzjapp.ui.homework.model;

import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

import net.ixrito.common.basebean.BaseRespose;
import net.ixrito.common.baserx.RxSchedulers;
import net.ixrito.wkzjapp.api.Api;
import net.ixrito.wkzjapp.bean.MyTinyClassLevel;
import net.ixrito.wkzjapp.ui.homework.contract.TinyClassContact;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import rx.Observable;

/**
 * Loads one page of the teacher's tiny classes (kinds and videos) of one kind for the picker.
 */
public class TinyClassModel implements TinyClassContact.Model {
    @Override
    public Observable<BaseRespose<MyTinyClassLevel>> getTinyClassList(int pageNo, String typeId, String seartKey) {
        Map<String, Object> map = new HashMap<>();
        // The page number is sent under start, the kind under tagid and the search key under
        // keyword.
        map.put("start", pageNo);
        map.put("tagid", typeId);
        map.put("keyword", seartKey);

        // Map order is not fixed by HashMap, so the key order in the JSON can vary between runs.
        // The server reads the pairs by name.
        String json = new Gson().toJson(map);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), json);

        // The first argument to getTinyClass is passed as null. Only the JSON body carries the
        // page, kind and key.
        return Api.getDefault(1000).getTinyClass(null, requestBody)
                .compose(RxSchedulers.<BaseRespose<MyTinyClassLevel>>io_main());
    }
}

/*
 * Wraps the class search as a single Api call: the keyword and page go into a JSON body, and the
 * observable is composed with RxSchedulers.io_main.
 */
package net.ixrito.wkzjapp.newui.classes.model;

import com.google.gson.Gson;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.ixrito.common.basebean.BaseRespose;
import net.ixrito.common.baserx.RxSchedulers;
import net.ixrito.wkzjapp.api.Api;
import net.ixrito.wkzjapp.bean.ClasssSearch;
import net.ixrito.wkzjapp.newui.classes.contract.ClassSearchContract;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import rx.Observable;

/**
 * Searches classes to join by keyword; the second argument is the page the activity asks for.
 */
public class ClassSearchModel implements ClassSearchContract.Model {

    @Override
    public Observable<BaseRespose<List<ClasssSearch>>> getClassSearchData(String keyword, int page) {
        Map<String, Object> params = new HashMap<>();
        params.put("keyword", keyword);
        // Unlike the other class lists, this request sends "page" rather than a "start" offset, so
        // callers pass a page number.
        params.put("page", page);
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), new Gson().toJson(params));
        // getClasssSearchList receives null as its first argument; the body carries all the
        // parameters.
        return Api.getDefault(1000).getClasssSearchList(null, body)
                .compose(RxSchedulers.<BaseRespose<List<ClasssSearch>>>io_main());
    }
}

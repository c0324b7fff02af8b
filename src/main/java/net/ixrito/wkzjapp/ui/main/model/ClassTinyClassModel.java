/*
 * Requests a page of a class's tiny-class items filtered by keyword and subject, and returns the
 * response unchanged, with io_main setting the threads.
 */
package net.ixrito.wkzjapp.ui.main.model;

import com.google.gson.Gson;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.ixrito.common.basebean.BaseRespose;
import net.ixrito.common.baserx.RxSchedulers;
import net.ixrito.wkzjapp.api.Api;
import net.ixrito.wkzjapp.bean.file.ClassTinyClass;
import net.ixrito.wkzjapp.ui.main.contract.ClassTinyClassContract;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import rx.Observable;

public class ClassTinyClassModel implements ClassTinyClassContract.Model {
    @Override
    public Observable<BaseRespose<List<ClassTinyClass>>> getClassTinyClass(
            int start, String clsId, String keyword, String subjectdesc) {
        Map<String, Object> map = new HashMap<>();
        // clsId is parsed when the method is called, so a non-numeric id throws
        // NumberFormatException to the caller instead of reaching an onError handler; the id goes
        // out as a JSON number.
        map.put("clsid",Integer.valueOf(clsId));
        map.put("start", start);
        map.put("keyword", keyword);
        map.put("subjectdesc",subjectdesc);
        String s = new Gson().toJson(map);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json;charset=utf-8"),s);
        Observable<BaseRespose<List<ClassTinyClass>>> observable = Api.getDefault(1000).
                getClassTinyClass(requestBody).
                compose(RxSchedulers.io_main());


        return observable;
    }
}

/*
 * Fetches one page of either the user's own comments or students' comments. Both methods send only
 * the offset as JSON and return the API call with the project's io_main schedulers composed on, so
 * callers only subscribe.
 */
package net.ixrito.wkzjapp.ui.mine.model;

import com.google.gson.Gson;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.ixrito.common.basebean.BaseRespose;
import net.ixrito.common.baserx.RxSchedulers;
import net.ixrito.wkzjapp.api.Api;
import net.ixrito.wkzjapp.bean.MyComment;
import net.ixrito.wkzjapp.ui.mine.contract.CommentContract;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import rx.Observable;

public class CommentModel implements CommentContract.Model {

    @Override
    public Observable<BaseRespose<List<MyComment>>> getMyCommentList(int start) {
        Map<String, Object> map = new HashMap<>();
        // The body holds just the offset, e.g. start 20 for the rows after the first 20.
        map.put("start", start);
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), new Gson().toJson(map));
        return Api.getDefault(1000).getMyCommentList(body)
                .compose(RxSchedulers.<BaseRespose<List<MyComment>>>io_main());
    }

    @Override
    public Observable<BaseRespose<List<MyComment>>> getStudentCommentList(int start) {
        Map<String, Object> map = new HashMap<>();
        // Same body as getMyCommentList; only the endpoint differs.
        map.put("start", start);
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), new Gson().toJson(map));
        return Api.getDefault(1000).getStudentCommentList(body)
                .compose(RxSchedulers.<BaseRespose<List<MyComment>>>io_main());
    }
}

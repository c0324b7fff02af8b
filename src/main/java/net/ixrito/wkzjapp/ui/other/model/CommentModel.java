/*
 * Builds the three requests of the comment page as JSON bodies and returns observables composed
 * with RxSchedulers.io_main. Only getCommentList reshapes its answer. The comment-list endpoint
 * returns a CommentWithData page, which it narrows to a list while keeping the response's code,
 * message and counts.
 */
package net.ixrito.wkzjapp.ui.other.model;

import com.google.gson.Gson;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.ixrito.common.basebean.BaseRespose;
import net.ixrito.common.baserx.RxSchedulers;
import net.ixrito.wkzjapp.api.Api;
import net.ixrito.wkzjapp.bean.JPushTinyCls;
import net.ixrito.wkzjapp.bean.comment.Comment;
import net.ixrito.wkzjapp.bean.comment.CommentWithData;
import net.ixrito.wkzjapp.bean.file.MyTinyClass;
import net.ixrito.wkzjapp.ui.other.contract.CommentContract;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import rx.Observable;
import rx.functions.Func1;

public class CommentModel implements CommentContract.Model {
    /** the lesson's comments: the list of the comment page, with the page's counts */
    @Override
    public Observable<BaseRespose<List<Comment>>> getCommentList(int resid, int start) {
        Map<String, Object> map = new HashMap<>();
        map.put("resid", resid);
        map.put("start", start);
        // The body is e.g. {"resid":5,"start":20}, where start is an offset and not a page number.
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), new Gson().toJson(map));
        // Same endpoint as TinyClassEvaluateModel; the map below makes its result fit
        // CommentContract's List<Comment> type.
        return Api.getDefault(1000).getCommentList(requestBody)
                .map(new Func1<BaseRespose<CommentWithData>, BaseRespose<List<Comment>>>() {
                    @Override
                    public BaseRespose<List<Comment>> call(BaseRespose<CommentWithData> respose) {
                        // A new response is built because the data type differs. Code, message and
                        // both counts are copied so that callers can still check the result and
                        // page through it.
                        BaseRespose<List<Comment>> comments = new BaseRespose<>();
                        comments.setCode(respose.getCode());
                        comments.setMsg(respose.getMsg());
                        comments.setItemCount(respose.getItemCount());
                        comments.setPageCount(respose.getPageCount());
                        // A null page gives null data, not an empty list, so showComment can
                        // receive null.
                        comments.setData(respose.getData() == null ? null : respose.getData().getCommentlist());
                        return comments;
                    }
                })
                .compose(RxSchedulers.<BaseRespose<List<Comment>>>io_main());
    }

    @Override
    public Observable<BaseRespose<JPushTinyCls>> getTinyClassInfo(int resid) {
        Map<String, Object> map = new HashMap<>();
        map.put("resid", resid);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), new Gson().toJson(map));
        return Api.getDefault(1000).getTinyClsInfo(requestBody)
                .compose(RxSchedulers.<BaseRespose<JPushTinyCls>>io_main());
    }

    @Override
    public Observable<BaseRespose<List<MyTinyClass>>> getSomeOneTinyClassList(int userid, int page) {
        Map<String, Object> map = new HashMap<>();
        map.put("userid", userid);
        // page is a page number, unlike the start offset that getCommentList sends.
        map.put("page", page);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), new Gson().toJson(map));
        return Api.getDefault(1000).getSomeOneTinyClassList(requestBody)
                .compose(RxSchedulers.<BaseRespose<List<MyTinyClass>>>io_main());
    }
}

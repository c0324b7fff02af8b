/*
 * Supplies class member and class detail data by turning request parameters into a JSON body and
 * calling the Api client. The member list call reorders the server's list before it reaches the
 * subscriber. Teachers and any unrecognized user type come first, then students, and within each
 * group members whose status is "01" move to the top. Both methods apply the RxSchedulers io_main
 * transformer last, after any reordering.
 */
package net.ixrito.wkzjapp.ui.classes.model;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.ixrito.common.basebean.BaseRespose;
import net.ixrito.common.baserx.RxSchedulers;
import net.ixrito.wkzjapp.api.Api;
import net.ixrito.wkzjapp.bean.ClassMainResponse;
import net.ixrito.wkzjapp.bean.ClassPreview;
import net.ixrito.wkzjapp.bean.classmember.Members;
import net.ixrito.wkzjapp.ui.classes.contract.MembersListContract;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import rx.Observable;
import rx.functions.Func1;

public class MembersListModel implements MembersListContract.Model {
    @Override
    public Observable<ClassMainResponse<List<Members>>> getMembersListData(int clsid, int page, int size) {
        Map<String, Object> params = new HashMap<>();
        params.put("clsid", clsid);
        params.put("page", page);
        params.put("size", size);
        Gson gson = new Gson();
        String postInfoStr = gson.toJson(params);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), postInfoStr);
        // The map step runs before compose, so the reordering happens upstream of the scheduler
        // transformer.
        return Api.getDefault(1000)
                .getMembers(body)
                .map(new Func1<ClassMainResponse<List<Members>>, ClassMainResponse<List<Members>>>() {
                    @Override
                    public ClassMainResponse<List<Members>> call(ClassMainResponse<List<Members>> listClassMainResponse) {
                        List<Members> allList = new ArrayList<Members>();
                        List<Members> teaList = new ArrayList<Members>();
                        List<Members> stuList = new ArrayList<Members>();
                        // Each "01" member is inserted at index 0, so those members end up in
                        // reverse arrival order, while the rest keep server order. Example:
                        // teachers A(01), B(00), C(01) arrive in that order and yield C, A, B.
                        for (Members members : listClassMainResponse.getData()) {
                            switch (members.getUsertype()) {
                                case "50":
                                    /*添加学生列表（状态为01的在最上面）*/
                                    if ("01".equals(members.getStatus())) {
                                        stuList.add(0, members);
                                    } else {
                                        stuList.add(members);
                                    }
                                    break;
                                case "60":
                                    /*添加老师列表（状态为01的在最上面）*/
                                    if ("01".equals(members.getStatus())) {
                                        teaList.add(0, members);
                                    } else {
                                        teaList.add(members);
                                    }
                                    break;
                                default:
                                    /*其他身份归入老师列表*/
                                    if ("01".equals(members.getStatus())) {
                                        teaList.add(0, members);
                                    } else {
                                        teaList.add(members);
                                    }
                                    break;
                            }
                        }

                        // Teachers are appended before students, so teachers T1, T2 and student S1
                        // become T1, T2, S1 however the server interleaved them.
                        allList.addAll(teaList);
                        allList.addAll(stuList);
                        listClassMainResponse.setData(allList);
                        return listClassMainResponse;
                    }
                })
                .compose(RxSchedulers.<ClassMainResponse<List<Members>>>io_main());
    }

    @Override
    public Observable<BaseRespose<ClassPreview>> getClassDetail(int clsid) {
        // Only the class id is sent, and the response is passed through without reshaping.
        Map<String, Object> params = new HashMap<>();
        params.put("clsid", clsid);
        Gson gson = new Gson();
        String postInfoStr = gson.toJson(params);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), postInfoStr);
        return Api.getDefault(1000)
                .getClassDetail(body)
                .compose(RxSchedulers.<BaseRespose<ClassPreview>>io_main());
    }
}

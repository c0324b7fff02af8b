/*
 * Fetches a page of a class's members and reorders them on the way through: teachers first, then
 * students, with status "01" members moved to the front of their group. The JSON body carries
 * clsid, start and keyword. The map step rewrites the response's data and stores the two groups in
 * the same response before io_main sets the threads.
 */
package net.ixrito.wkzjapp.ui.main.model;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.ixrito.common.baserx.RxSchedulers;
import net.ixrito.wkzjapp.api.Api;
import net.ixrito.wkzjapp.bean.ClassMainResponse;
import net.ixrito.wkzjapp.bean.classmember.Members;
import net.ixrito.wkzjapp.ui.main.contract.ClassMembersContract;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import rx.Observable;
import rx.functions.Func1;

public class ClassMembersModel implements ClassMembersContract.Model {
    @Override
    public Observable<ClassMainResponse<List<Members>>> getClassMembers(
            String clsId,int start, String keyword) {
        // clsid is sent as the string it was given, so it serializes as a JSON string.
        Map<String, Object> map = new HashMap<>();
        map.put("clsid",clsId);
        map.put("start", start);
        map.put("keyword", keyword);
        String s = new Gson().toJson(map);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json;charset=utf-8"),s);
        
        Observable<ClassMainResponse<List<Members>>> observable = Api.getDefault(1000).
                getMembers(requestBody).map(new Func1<ClassMainResponse<List<Members>>, ClassMainResponse<List<Members>>>() {
            @Override
            public ClassMainResponse<List<Members>> call(ClassMainResponse<List<Members>> listClassMainResponse) {
                // Runs on each response; it replaces the data list inside that same response
                // object and returns it.
                List<Members> data = listClassMainResponse.getData();
                List<Members> allList = new ArrayList<>();
                //先处理老师和管理员

                List<Members> teaList = new ArrayList<>();
                List<Members> stuList = new ArrayList<>();
                // Within each group, every "01" member is inserted at index 0, so those members
                // end up in reverse arrival order: A(01), B, C(01) gives C, A, B.
                for (Members members :data) {
                    // Only usertype "50" goes to the student group; "60" and any other value go to
                    // the teacher group.
                    switch (members.getUsertype()){
                        case "50":
                            //学生，管理员
                            if ("01".equals(members.getStatus())){
                                //管理员
                                stuList.add(0, members);
                            }else {
                                stuList.add(members);
                            }
                            break;
                        case "60":
                            //老师
                            if ("01".equals(members.getStatus())) {
                                //管理员
                                teaList.add(0, members);
                            } else {
                                teaList.add(members);
                            }
                            break;
                        default:
                            //随便哪，反正是老师
                            if ("01".equals(members.getStatus())) {
                                //管理员
                                teaList.add(0, members);
                            } else {
                                teaList.add(members);
                            }
                            break;
                    }
                }

                // Teachers precede students in the combined list: tea [T1] and stu [S1, S2] give
                // [T1, S1, S2].
                allList.addAll(teaList);
                allList.addAll(stuList);

                // stulist and tealist hold the same Members objects as data, split by group.
                listClassMainResponse.setData(allList);
                listClassMainResponse.setStulist(stuList);
                listClassMainResponse.setTealist(teaList);
                return listClassMainResponse;
            }
        }).
                compose(RxSchedulers.io_main());
        return observable;
    }

    

}

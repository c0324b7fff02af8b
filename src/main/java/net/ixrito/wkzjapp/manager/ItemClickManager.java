/*
 * Fetches a resource's detail from the server and, on success, opens the matching viewer Activity.
 * Each public method builds a small map of ids, serializes it with Gson into a JSON request body
 * and calls an Api endpoint. In _onNext it either shows the server message as a toast when the
 * returned uri is empty, or starts an Activity with the uri, a resource object and the favourite
 * state as extras. One shared instance is created lazily by getInstance.
 */
package net.ixrito.wkzjapp.manager;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

import net.ixrito.common.basebean.BaseRespose;
import net.ixrito.common.baserx.RxSchedulers;
import net.ixrito.common.commonutils.ToastUitl;
import net.ixrito.wkzjapp.api.Api;
import net.ixrito.wkzjapp.api.RxSubscriber;
import net.ixrito.wkzjapp.bean.ResourceDetail;
import net.ixrito.wkzjapp.bean.base.IResource;
import net.ixrito.wkzjapp.bean.file.Resource;
import net.ixrito.wkzjapp.ui.other.activity.PlayMusicActivity;
import net.ixrito.wkzjapp.ui.other.activity.ResourceScanPdfActivity;
import net.ixrito.wkzjapp.ui.other.activity.ScanPdfActivity;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class ItemClickManager {

    private static ItemClickManager itemClickManager;

    public static synchronized ItemClickManager getInstance() {
        if (itemClickManager == null) {
            itemClickManager = new ItemClickManager();
        }
        return itemClickManager;
    }

    /**
     * 获取资源详情
     */
    public void getResourceDetail(Context context, IResource resource) {
        // clsid is always sent empty and type is always 1 here, and resid comes from the caller's
        // resource.
        Map<String, Object> map = new HashMap<>();
        map.put("clsid", "");//班级id
        map.put("resid", resource.getResid());//资源id
        map.put("type", 1);
        String jsonStr = new Gson().toJson(map);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), jsonStr);
        Api.getDefault(1000).getResourceDetail(requestBody)
                .compose(RxSchedulers.<BaseRespose<ResourceDetail>>io_main())
                .subscribe(new RxSubscriber<BaseRespose<ResourceDetail>>(context, true) {
                    @Override
                    protected void _onNext(BaseRespose<ResourceDetail> resourceDetailBaseRespose) {
                        // An empty or null uri means there is no file to open, so the server's msg
                        // is shown and nothing starts.
                        if (TextUtils.isEmpty(resourceDetailBaseRespose.getData().getUri())) {
                            ToastUitl.showShort(resourceDetailBaseRespose.getData().getMsg());
                            return;
                        }
                        // Only restype "20" opens PlayMusicActivity and only "40" opens
                        // ScanPdfActivity. Any other restype does nothing after a successful
                        // response.
                        switch (resource.getRestype()) {
                            case "20":
                                Intent intent = new Intent(context, PlayMusicActivity.class);
                                intent.putExtra("file_path", resourceDetailBaseRespose.getData().getUri());
                                // Forwards the caller's resource, not the server's info object.
                                intent.putExtra("resource", resource);
                                intent.putExtra("is_collected", resourceDetailBaseRespose.getData().getFavstate());
                                context.startActivity(intent);
                                break;
                            case "40":
                                Intent intent1 = new Intent(context, ScanPdfActivity.class);
                                intent1.putExtra("file_path", resourceDetailBaseRespose.getData().getUri());
                                intent1.putExtra("resource", resource);
                                intent1.putExtra("is_collected", resourceDetailBaseRespose.getData().getFavstate());
                                context.startActivity(intent1);
                                break;
                        }
                    }
                });

    }

    /**
     * 查看资源详情
     */
    public void seeResourceDetail(Context context, IResource resource, int hwid) {
        // Keyed by homework id and resource id, with no clsid or type field.
        Map<String, Object> map = new HashMap<>();
        map.put("hwid", hwid);//作业ID
        map.put("resid", resource.getResid());//资源id
        String jsonStr = new Gson().toJson(map);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), jsonStr);
        // Uses getNewResourceDetail instead of getResourceDetail, and the result always opens
        // ResourceScanPdfActivity whatever the resource type.
        Api.getDefault(1000).getNewResourceDetail(requestBody)
                .compose(RxSchedulers.<BaseRespose<ResourceDetail>>io_main())
                .subscribe(new RxSubscriber<BaseRespose<ResourceDetail>>(context, true) {
                    @Override
                    protected void _onNext(BaseRespose<ResourceDetail> resourceDetailBaseRespose) {
                        if (TextUtils.isEmpty(resourceDetailBaseRespose.getData().getUri())) {
                            ToastUitl.showShort(resourceDetailBaseRespose.getData().getMsg());
                            return;
                        }
                        Intent intent1 = new Intent(context, ResourceScanPdfActivity.class);
                        intent1.putExtra("file_path", resourceDetailBaseRespose.getData().getUri());
                        // Here the server's info object is forwarded, so the caller's resource
                        // only supplies the resid for the request.
                        intent1.putExtra("resource", resourceDetailBaseRespose.getData().getInfo());
                        intent1.putExtra("is_collected", resourceDetailBaseRespose.getData().getFavstate());
                        context.startActivity(intent1);

                    }
                });

    }

    /**
     * 获取课程资源详情并打开pdf
     * resId资源id,courseid课程id,liveid直播间id
     */
    public void getCourseResourceDetail(final Context context, final int resId, int courseid, int liveid, final String title) {
        Map<String, Object> map = new HashMap<>();
        map.put("resid", resId);//资源id
        // Zero means absent: courseid and liveid are added only when non-zero. Example: resId 5,
        // courseid 0 and liveid 12 give a body with only the keys resid 5 and liveid 12.
        if (courseid != 0) {
            map.put("courseid", courseid);//课程id
        }
        if (liveid != 0) {
            map.put("liveid", liveid);//直播间id
        }

        String jsonStr = new Gson().toJson(map);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), jsonStr);
        Api.getDefault(1000).getResourceDetail(requestBody)
                .compose(RxSchedulers.<BaseRespose<ResourceDetail>>io_main())
                .subscribe(new RxSubscriber<BaseRespose<ResourceDetail>>(context) {
                    @Override
                    protected void _onNext(BaseRespose<ResourceDetail> resourceDetailBaseRespose) {
                        if (TextUtils.isEmpty(resourceDetailBaseRespose.getData().getUri())) {
                            ToastUitl.showShort(resourceDetailBaseRespose.getData().getMsg());
                            return;
                        }
                        Intent intent1 = new Intent(context, ScanPdfActivity.class);
                        intent1.putExtra("file_path", resourceDetailBaseRespose.getData().getUri());
                        Resource resource = resourceDetailBaseRespose.getData().getInfo();
                        // resid and title are overwritten with the caller's values before
                        // forwarding, so the viewer receives what the caller passed even if the
                        // server's info differs.
                        resource.setResid(resId);
                        resource.setTitle(title);
                        intent1.putExtra("resource", resource);
                        intent1.putExtra("is_collected", resourceDetailBaseRespose.getData().getFavstate());
                        context.startActivity(intent1);
                    }
                });

    }
}

/*
 * Turns each class-resource operation into a JSON request body and returns the matching Api call
 * as an Observable. Every method follows the same steps. It puts its arguments into a HashMap
 * keyed by the field names the server reads, serializes the map with Gson, and wraps the string in
 * an OkHttp RequestBody typed as UTF-8 JSON. It then applies RxSchedulers.io_main() to the Api
 * observable. The class has no fields, so calls share no state and can be made in any order, and
 * no request is sent until the returned Observable is subscribed to.
 */
package net.ixrito.wkzjapp.newui.classrefile.model;

import com.google.gson.Gson;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.ixrito.common.basebean.BaseRespose;
import net.ixrito.common.baserx.RxSchedulers;
import net.ixrito.wkzjapp.api.Api;
import net.ixrito.wkzjapp.bean.classes.ClassRescourceWithFolder;
import net.ixrito.wkzjapp.bean.file.Folder;
import net.ixrito.wkzjapp.newui.classrefile.contract.ClassResourceContract;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import rx.Observable;

public class ClassRescourceModel implements ClassResourceContract.Model{

    /**
     * Requests one page of a folder's contents. start is sent unchanged, and the presenters treat
     * it as a paging offset that they compare with the item count in the response. keyword is
     * passed through as a filter value.
     */
    @Override
    public Observable<BaseRespose<ClassRescourceWithFolder>> getClassResourceWithFolder(int clsid, int start,int folderid,String keyword) {
        Map<String,Object> params = new HashMap<>();
        params.put("clsid",clsid);
        params.put("start",start);
        params.put("folderid",folderid);
        params.put("keyword",keyword);
        RequestBody body=RequestBody.create(MediaType.parse("application/json;charset=utf-8"),new Gson().toJson(params));
        return Api.getDefault(1000).getClassResourceWithFolder(body)
                .compose(RxSchedulers.<BaseRespose<ClassRescourceWithFolder>>io_main());
    }

    /**
     * Creates a folder under parentid. The response carries the new Folder, so a caller can show
     * it without reloading the listing.
     */
    @Override
    public Observable<BaseRespose<Folder>> createFolder(int clsid, String foldername, int parentid, String type) {
        Map<String,Object> params = new HashMap<>();
        params.put("clsid",clsid);
        params.put("foldername",foldername);
        params.put("parentid",parentid);
        params.put("type",type);
        RequestBody body=RequestBody.create(MediaType.parse("application/json;charset=utf-8"),new Gson().toJson(params));
        return Api.getDefault(1000).createClassFileFolder(body)
                .compose(RxSchedulers.<BaseRespose<Folder>>io_main());
    }

    /**
     * Only clsid and folderid are sent. The response is an untyped BaseRespose, so callers learn
     * only whether the call succeeded.
     */
    @Override
    public Observable<BaseRespose> deleteFolder(int clsid, int folderid) {
        Map<String,Object> params = new HashMap<>();
        params.put("clsid",clsid);
        params.put("folderid",folderid);
        RequestBody body=RequestBody.create(MediaType.parse("application/json;charset=utf-8"),new Gson().toJson(params));
        return Api.getDefault(1000).deleteClassFileFolder(body)
                .compose(RxSchedulers.<BaseRespose>io_main());
    }

    /**
     * Sends both the source folderid and the targetid together with itemid. type is passed through
     * as a string, so the same request shape serves any kind of item.
     */
    @Override
    public Observable<BaseRespose> moveFile(int clsid, int folderid, int itemid, String type, int targetid) {
        Map<String,Object> params = new HashMap<>();
        params.put("clsid",clsid);
        params.put("folderid",folderid);
        params.put("itemid",itemid);
        params.put("type",type);
        params.put("targetid",targetid);
        RequestBody body=RequestBody.create(MediaType.parse("application/json;charset=utf-8"),new Gson().toJson(params));
        return Api.getDefault(1000).moveFile(body)
                .compose(RxSchedulers.<BaseRespose>io_main());
    }

    /**
     * Renames the folder identified by folderid within the class clsid. The new name travels under
     * the key foldername.
     */
    @Override
    public Observable<BaseRespose> editFolder(int clsid, String foldername,int folderid) {
        Map<String,Object> params = new HashMap<>();
        params.put("clsid",clsid);
        params.put("foldername",foldername);
        params.put("folderid",folderid);
        RequestBody body=RequestBody.create(MediaType.parse("application/json;charset=utf-8"),new Gson().toJson(params));
        return Api.getDefault(1000).editClassFileFolder(body)
                .compose(RxSchedulers.<BaseRespose>io_main());
    }

    /**
     * The id list is serialized as a JSON array under the key cresid. For example, ids 3 and 7
     * produce "cresid":[3,7]. An empty list still sends a request carrying an empty array.
     */
    @Override
    public Observable<BaseRespose> deleteFile(int clsid, List<Integer> resid, int folderid) {
        Map<String,Object> params = new HashMap<>();
        params.put("clsid",clsid);
        params.put("cresid",resid);
        params.put("folderid",folderid);
        String jsonString = new Gson().toJson(params);
        RequestBody body=RequestBody.create(MediaType.parse("application/json;charset=utf-8"),jsonString);
        return Api.getDefault(1000).deleteResourceFromClass(body)
                .compose(RxSchedulers.<BaseRespose>io_main());
    }
}

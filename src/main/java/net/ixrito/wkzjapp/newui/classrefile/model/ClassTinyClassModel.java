/*
 * Builds JSON request bodies for the tiny-class listing and its folder operations, and returns the
 * Api observables with RxSchedulers.io_main() applied. Each argument set goes into a HashMap, Gson
 * turns the map into a string, and that string becomes a UTF-8 JSON RequestBody. Folder creation,
 * deletion, rename and move call the same Api endpoints as ClassRescourceModel. Only the listing
 * call and file deletion use tiny-class endpoints. No fields are kept, so every call is
 * independent, and the returned Observable does nothing until it is subscribed to.
 */
package net.ixrito.wkzjapp.newui.classrefile.model;

import com.google.gson.Gson;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.ixrito.common.basebean.BaseRespose;
import net.ixrito.common.baserx.RxSchedulers;
import net.ixrito.wkzjapp.api.Api;
import net.ixrito.wkzjapp.bean.classes.ClassTinyClassWithFolder;
import net.ixrito.wkzjapp.bean.file.Folder;
import net.ixrito.wkzjapp.newui.classrefile.contract.ClassTinyClassContract;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import rx.Observable;

public class ClassTinyClassModel implements ClassTinyClassContract.Model{

    /**
     * Fetches one page of tiny classes and folders. start is the offset that the presenter later
     * checks against the total returned, and keyword is forwarded unchanged.
     */
    @Override
    public Observable<BaseRespose<ClassTinyClassWithFolder>> getClassTinyClass(int clsid, int start,int folderid,String keyword) {
        Map<String,Object> params = new HashMap<>();
        params.put("clsid",clsid);
        params.put("start",start);
        params.put("folderid",folderid);
        params.put("keyword",keyword);
        RequestBody body=RequestBody.create(MediaType.parse("application/json;charset=utf-8"),new Gson().toJson(params));
        return Api.getDefault(1000).getClassTinyClassWithFolder(body)
                .compose(RxSchedulers.<BaseRespose<ClassTinyClassWithFolder>>io_main());
    }

    /**
     * The new folder is returned in the response data, so the view can insert it directly.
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
     * Deletes a folder through the same endpoint that the resource model uses. Only clsid and
     * folderid are sent.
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
     * Moves itemid from folderid to targetid. type is forwarded as given.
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
     * Sends the new name together with the folder id and class id to the shared rename endpoint.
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
     * Unlike the resource model, the id list goes under the key resid and is sent to
     * deleteClassVideo. For example, ids 4 and 9 serialize as "resid":[4,9].
     */
    @Override
    public Observable<BaseRespose> deleteFile(int clsid, List<Integer> resid, int folderid) {
        Map<String,Object> params = new HashMap<>();
        params.put("clsid",clsid);
        params.put("resid",resid);
        params.put("folderid",folderid);
        String jsonString = new Gson().toJson(params);
        RequestBody body=RequestBody.create(MediaType.parse("application/json;charset=utf-8"),jsonString);
        return Api.getDefault(1000).deleteClassVideo(body)
                .compose(RxSchedulers.<BaseRespose>io_main());
    }
}

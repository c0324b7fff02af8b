package net.ixrito.wkzjapp.newui.classrefile.model;

import com.google.gson.Gson;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.ixrito.common.basebean.BaseRespose;
import net.ixrito.common.baserx.RxSchedulers;
import net.ixrito.wkzjapp.api.Api;
import net.ixrito.wkzjapp.bean.file.Folder;
import net.ixrito.wkzjapp.newui.classrefile.contract.MoveFileContract;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import rx.Observable;

/**
 * Moving one class file (resource or tiny class) into another folder of the same class.
 */
public class MoveFileModel implements MoveFileContract.Model {

    /**
     * All folders of one kind in a class; the first argument is the folder kind.
     */
    @Override
    public Observable<BaseRespose<List<Folder>>> getClassAllFolders(String type, int clsid) {
        Map<String, Object> params = new HashMap<>();
        params.put("clsid", clsid);
        params.put("type", type);
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), new Gson().toJson(params));
        return Api.getDefault(1000).getClassFolderList(body)
                .compose(RxSchedulers.<BaseRespose<List<Folder>>>io_main());
    }

    /**
     * Arguments as the presenter passes them: class, source folder, item, item kind, target folder.
     */
    @Override
    public Observable<BaseRespose> moveFile(int clsid, int folderid, int itemid, String type, int targetid) {
        Map<String, Object> params = new HashMap<>();
        params.put("clsid", clsid);
        params.put("folderid", folderid);
        params.put("itemid", itemid);
        params.put("type", type);
        params.put("targetid", targetid);
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), new Gson().toJson(params));
        return Api.getDefault(1000).moveClassFile(body)
                .compose(RxSchedulers.<BaseRespose>io_main());
    }
}

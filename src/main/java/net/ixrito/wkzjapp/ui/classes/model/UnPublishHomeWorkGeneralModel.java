/*
 * Asks the server for the unpublished homework of one hwid. The id goes into a map, Gson turns the
 * map into a UTF-8 JSON request body, and the Api call's Observable is returned with the shared
 * io_main transformer already applied, so callers only subscribe.
 */
package net.ixrito.wkzjapp.ui.classes.model;

import com.google.gson.Gson;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.ixrito.common.baserx.RxSchedulers;
import net.ixrito.wkzjapp.api.Api;
import net.ixrito.wkzjapp.bean.UnPublishHomeWork;
import net.ixrito.wkzjapp.bean.UnPublishHomeWorkResponse;
import net.ixrito.wkzjapp.ui.classes.contract.UnPublishHomeWorkGeneralContract;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import rx.Observable;

public class UnPublishHomeWorkGeneralModel implements UnPublishHomeWorkGeneralContract.Model {
    @Override
    public Observable<UnPublishHomeWorkResponse<List<UnPublishHomeWork>>> getUnPublishHomeWork(int hwid) {
        // Sent as {"hwid":n}.
        Map<String, Object> params = new HashMap<>();
        params.put("hwid", hwid);
        // The hwid is put in as an int, so Gson writes it as a JSON number and not as a string.
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), new Gson().toJson(params));
        return Api.getDefault(1000)
                .getUnPublishedHomeWork(body)
                .compose(RxSchedulers.<UnPublishHomeWorkResponse<List<UnPublishHomeWork>>>io_main());
    }
}

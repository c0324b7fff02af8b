/*
 * Builds the two message requests as JSON bodies and returns them as observables already given
 * io/main scheduling by the shared transformer, so callers only subscribe. Each call makes its own
 * map and Gson instance, and nothing is shared between calls.
 */
package net.ixrito.wkzjapp.ui.message.model;

import com.google.gson.Gson;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.ixrito.common.basebean.BaseRespose;
import net.ixrito.common.baserx.RxSchedulers;
import net.ixrito.wkzjapp.api.Api;
import net.ixrito.wkzjapp.bean.Message;
import net.ixrito.wkzjapp.ui.message.contract.MessageContract;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import rx.Observable;

public class MessageModel implements MessageContract.Model {
    @Override
    public Observable<BaseRespose<List<Message>>> getMessageList(int page) {
        Map<String, Object> map = new HashMap<>();
        // Example: page 2 is sent as {"page":2}.
        map.put("page", page);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), new Gson().toJson(map));
        return Api.getDefault(1000).getMessageList(requestBody)
                .compose(RxSchedulers.<BaseRespose<List<Message>>>io_main());
    }

    @Override
    public Observable<BaseRespose> deleteMsg(List<Integer> msgids) {
        Map<String, Object> map = new HashMap<>();
        // The whole id list goes under the single key "msgid"; ids 3 and 7 become {"msgid":[3,7]}.
        map.put("msgid", msgids);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), new Gson().toJson(map));
        return Api.getDefault(1000).deleteMsg(requestBody)
                .compose(RxSchedulers.<BaseRespose>io_main());
    }
}

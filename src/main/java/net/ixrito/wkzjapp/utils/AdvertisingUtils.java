package net.ixrito.wkzjapp.utils;

import android.content.Context;

import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

import net.ixrito.common.basebean.BaseRespose;
import net.ixrito.common.baserx.RxSchedulers;
import net.ixrito.wkzjapp.api.Api;
import net.ixrito.wkzjapp.api.RxSubscriber;
import net.ixrito.wkzjapp.bean.ClickAdvertisingBean;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * Tells the backend that an ad was clicked (service/advertising/clickadvertising), with the
 * resource it was shown on when there is one.
 */
public class AdvertisingUtils {

    private static AdvertisingUtils advertisingUtils;

    public static synchronized AdvertisingUtils getInstance() {
        if (advertisingUtils == null) {
            advertisingUtils = new AdvertisingUtils();
        }
        return advertisingUtils;
    }

    public void CilckAdvertising(Context context, String adid) {
        Map<String, Object> map = new HashMap<>();
        map.put("adid", adid);
        send(context, map);
    }

    /**
     * @param resid   the resource on whose page the ad was shown
     * @param restype the kind of that resource (e.g. "10" micro lesson)
     */
    public void CilckAdvertising(Context context, String adid, String resid, String restype) {
        Map<String, Object> map = new HashMap<>();
        map.put("adid", adid);
        map.put("resid", resid);
        map.put("restype", restype);
        send(context, map);
    }

    private void send(Context context, Map<String, Object> map) {
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), new Gson().toJson(map));
        Api.getDefault(1000).clickadvertising(body)
                .compose(RxSchedulers.<BaseRespose<ClickAdvertisingBean>>io_main())
                .subscribe(new RxSubscriber<BaseRespose<ClickAdvertisingBean>>(context, false) {
                    @Override
                    protected void _onNext(BaseRespose<ClickAdvertisingBean> clickAdvertisingBeanBaseRespose) {
                    }
                });
    }
}

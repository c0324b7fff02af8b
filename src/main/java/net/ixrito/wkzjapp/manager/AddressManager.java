package net.ixrito.wkzjapp.manager;

import android.content.Context;

import com.google.gson.Gson;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import net.ixrito.common.baserx.RxSchedulers;
import net.ixrito.wkzjapp.bean.CityBean;

import org.json.JSONArray;
import org.json.JSONObject;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Action1;

/**
 * Reads the province / city / region list of assets/province.json once, off the main thread,
 * into the three lists that an options picker takes: provinces, the cities of each province and
 * the regions of each city. Each node of the file is {"name":..., "city"/"area":[...]}.
 */
public class AddressManager {
    private static AddressManager addressManager;
    private List<CityBean> options1Items;
    private List<List<CityBean>> options2Items;
    private List<List<List<CityBean>>> options3Items;

    public static synchronized AddressManager getInstance() {
        if (addressManager == null) {
            addressManager = new AddressManager();
        }
        return addressManager;
    }

    public interface OnParseAddressSuccess {
        void onParseSuccess(List<CityBean> options1Items, List<List<CityBean>> options2Items, List<List<List<CityBean>>> options3Items);
    }

    public void parseAddress(final Context context, final OnParseAddressSuccess listener) {
        if (options1Items != null) {
            listener.onParseSuccess(options1Items, options2Items, options3Items);
            return;
        }
        Observable.create(new Observable.OnSubscribe<Boolean>() {
            @Override
            public void call(Subscriber<? super Boolean> subscriber) {
                try {
                    parse(context);
                    subscriber.onNext(true);
                    subscriber.onCompleted();
                } catch (Exception e) {
                    subscriber.onError(e);
                }
            }
        }).compose(RxSchedulers.<Boolean>io_main()).subscribe(new Action1<Boolean>() {
            @Override
            public void call(Boolean ok) {
                listener.onParseSuccess(options1Items, options2Items, options3Items);
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                throwable.printStackTrace();
            }
        });
    }

    private void parse(Context context) throws Exception {
        InputStream in = context.getAssets().open("province.json");
        byte[] buffer = new byte[in.available()];
        int read = 0;
        while (read < buffer.length) {
            read += in.read(buffer, read, buffer.length - read);
        }
        in.close();
        Gson gson = new Gson();
        JSONArray provinces = new JSONArray(new String(buffer, "UTF-8"));
        List<CityBean> provinceList = new ArrayList<>();
        List<List<CityBean>> cityLists = new ArrayList<>();
        List<List<List<CityBean>>> areaLists = new ArrayList<>();
        for (int i = 0; i < provinces.length(); i++) {
            JSONObject province = provinces.getJSONObject(i);
            provinceList.add(gson.fromJson(province.toString(), CityBean.class));
            JSONArray cities = province.getJSONArray("city");
            List<CityBean> cityList = new ArrayList<>();
            List<List<CityBean>> areaOfCities = new ArrayList<>();
            for (int j = 0; j < cities.length(); j++) {
                JSONObject city = cities.getJSONObject(j);
                cityList.add(gson.fromJson(city.toString(), CityBean.class));
                JSONArray areas = city.getJSONArray("area");
                List<CityBean> areaList = new ArrayList<>();
                for (int k = 0; k < areas.length(); k++) {
                    areaList.add(gson.fromJson(areas.getJSONObject(k).toString(), CityBean.class));
                }
                areaOfCities.add(areaList);
            }
            cityLists.add(cityList);
            areaLists.add(areaOfCities);
        }
        options1Items = provinceList;
        options2Items = cityLists;
        options3Items = areaLists;
    }
}

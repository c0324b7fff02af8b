package net.ixrito.wkzjapp.manager;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import net.ixrito.common.baserx.RxSchedulers;
import net.ixrito.wkzjapp.bean.CityBean;
import net.ixrito.wkzjapp.utils.MyUtils;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Action1;

/**
 * Reads the province / city / region list of assets/province.json once, off the main thread,
 * into the three lists that an options picker takes: provinces, the cities of each province and
 * the regions of each city. Each node of the file is {"name", "code", "items": next level}.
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

    /**
     * Provinces, their cities and the cities' regions; a province or city without a next level
     * gets one empty entry there, so the three lists stay in step.
     */
    private void parse(Context context) {
        List<CityBean> provinces = new Gson().fromJson(MyUtils.getJson(context, "province.json"), new TypeToken<List<CityBean>>() {
        }.getType());
        List<List<CityBean>> cityLists = new ArrayList<>();
        List<List<List<CityBean>>> areaLists = new ArrayList<>();
        for (CityBean province : provinces) {
            List<CityBean> cities = province.getItems() == null || province.getItems().isEmpty() ? emptyLevel() : province.getItems();
            List<List<CityBean>> areaOfCities = new ArrayList<>();
            for (CityBean city : cities) {
                areaOfCities.add(city.getItems() == null || city.getItems().isEmpty() ? emptyLevel() : city.getItems());
            }
            cityLists.add(cities);
            areaLists.add(areaOfCities);
        }
        options1Items = provinces;
        options2Items = cityLists;
        options3Items = areaLists;
    }

    private static List<CityBean> emptyLevel() {
        List<CityBean> list = new ArrayList<>();
        list.add(new CityBean("", "", null));
        return list;
    }
}

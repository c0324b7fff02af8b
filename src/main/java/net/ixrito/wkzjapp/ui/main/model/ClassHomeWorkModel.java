package net.ixrito.wkzjapp.ui.main.model;

import net.ixrito.common.basebean.BaseRespose;
import net.ixrito.common.baserx.RxSchedulers;
import net.ixrito.wkzjapp.api.Api;
import net.ixrito.wkzjapp.bean.HomeWorkData;
import net.ixrito.wkzjapp.ui.main.contract.ClassHomeWorkContact;

import rx.Observable;

public class ClassHomeWorkModel implements ClassHomeWorkContact.Model {
    public static final int ITEM_HEADER = 0;
    public static final int ITEM_BODY = 1;

 


    @Override
    public Observable<BaseRespose<HomeWorkData>> getHomeWorks() {
        // Loads the homework data with the shared cache-control setting; io_main sets which
        // threads run the request and receive its result.
        return Api.getDefault(1000).getOldeHomeWorks(Api.getCacheControl())
                .compose(RxSchedulers.io_main())
                ;
    }
}

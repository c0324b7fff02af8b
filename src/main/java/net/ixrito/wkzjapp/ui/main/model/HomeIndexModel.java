/*
 * Requests the home index with no request body and returns the Observable composed with
 * RxSchedulers.io_main(), ready for the presenter to subscribe.
 */
package net.ixrito.wkzjapp.ui.main.model;

import net.ixrito.common.basebean.BaseRespose;
import net.ixrito.common.baserx.RxSchedulers;
import net.ixrito.wkzjapp.api.Api;
import net.ixrito.wkzjapp.bean.HomeIndex;
import net.ixrito.wkzjapp.ui.main.contract.HomeIndexContract;

import rx.Observable;

public class HomeIndexModel implements HomeIndexContract.Model {
    @Override
    public Observable<BaseRespose<HomeIndex>> getHomeIndex() {
        return Api.getDefault(1000).getHomeIndex()
                .compose(RxSchedulers.<BaseRespose<HomeIndex>>io_main());
    }
}

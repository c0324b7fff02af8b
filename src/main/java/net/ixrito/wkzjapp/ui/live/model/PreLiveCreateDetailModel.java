/*
 * Provides the pre-creation detail request. It takes the API call from Api.getDefault(1000),
 * composes it with RxSchedulers.io_main() and returns it without subscribing, because subscribing
 * is the presenter's job.
 */
package net.ixrito.wkzjapp.ui.live.model;

import net.ixrito.common.basebean.BaseRespose;
import net.ixrito.common.baserx.RxSchedulers;
import net.ixrito.wkzjapp.api.Api;
import net.ixrito.wkzjapp.bean.PreLiveCreateDetail;
import net.ixrito.wkzjapp.ui.live.contract.PreLiveCreateDetailContract;

import rx.Observable;

public class PreLiveCreateDetailModel implements PreLiveCreateDetailContract.Model {

    @Override
    public Observable<BaseRespose<PreLiveCreateDetail>> getPreLiveCreateDetail() {
        return Api.getDefault(1000).getPreLiveCreateDetail().compose(RxSchedulers.<BaseRespose<PreLiveCreateDetail>>io_main());
    }
}

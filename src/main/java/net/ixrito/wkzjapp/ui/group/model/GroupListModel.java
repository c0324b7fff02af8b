/*
 * Fetches the group list with no request body and returns the Observable composed with
 * RxSchedulers.io_main() for the caller to subscribe to.
 */
package net.ixrito.wkzjapp.ui.group.model;

import java.util.List;

import net.ixrito.common.basebean.BaseRespose;
import net.ixrito.common.baserx.RxSchedulers;
import net.ixrito.wkzjapp.api.Api;
import net.ixrito.wkzjapp.bean.group.Group;
import net.ixrito.wkzjapp.ui.group.contract.GroupListContract;

import rx.Observable;

public class GroupListModel implements GroupListContract.Model {
    @Override
    public Observable<BaseRespose<List<Group>>> getGroupList() {
        return Api.getDefault(1000).getGroupList()
                .compose(RxSchedulers.<BaseRespose<List<Group>>>io_main());
    }
}

/*
 * Subscribes to the model's member and group calls, adds each subscription to the base presenter's
 * mRxManage and passes results to the view. Between calls it holds the screen's selection state.
 * That state is two user id lists, whose union is what includeUser checks, a map from group ids to
 * names filled from loaded members, and the server total used for paging.
 */
package net.ixrito.wkzjapp.newui.classmember.presenter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.ixrito.common.basebean.BaseRespose;
import net.ixrito.wkzjapp.api.RxSubscriber;
import net.ixrito.wkzjapp.bean.classmember.Members;
import net.ixrito.wkzjapp.newui.classmember.contract.GroupMemberOptionContract;

/**
 * Keeps the choice of members while a group is created or edited. Members already in the edited
 * group start in the not-delete list; members picked from elsewhere go to the add list.
 */
public class GroupMemberOptionPresenter extends GroupMemberOptionContract.Presenter {

    /**
     * Total from the last member response; it starts at 0, so hasMore is false before any load.
     */
    private int itemCount = 0;
    private final List<Integer> addUserList = new ArrayList<>();
    private final List<Integer> notDeleteUserList = new ArrayList<>();
    /**
     * Entries are only added or overwritten, never removed, so names from earlier loads stay.
     */
    private final Map<Integer, String> groupIdToNameMap = new HashMap<>();

    @Override
    public void getAllMember(int clsid, final int groupid) {
        mRxManage.add(mModel.getAllMember(clsid, groupid).subscribe(new RxSubscriber<BaseRespose<List<Members>>>(mContext, false) {
            @Override
            protected void _onNext(BaseRespose<List<Members>> listBaseRespose) {
                itemCount = listBaseRespose.getItemCount();
                List<Members> list = listBaseRespose.getData();
                // A missing data list is treated as empty, so the view still gets a list to show.
                if (list == null) {
                    list = new ArrayList<>();
                }
                for (Members members : list) {
                    groupIdToNameMap.put(members.getGroupid(), members.getGroupname());
                    // On edit (groupid not 0) members already in that group are marked as kept;
                    // the contains check stops a repeated load from adding the same id twice. With
                    // groupid 0 nothing is marked.
                    if (groupid != 0 && members.getGroupid() == groupid && !notDeleteUserList.contains(members.getUserid())) {
                        notDeleteUserList.add(members.getUserid());
                    }
                }
                mView.showAllMember(list);
            }

            @Override
            protected void _onError(String message) {
                // The base handling runs first, then the message is also shown on the view.
                super._onError(message);
                mView.showErrorTip(message);
            }
        }));
    }

    @Override
    public void createGroup(int clsid, String groupname, List<Integer> userids, String logo) {
        // No _onError is overridden here, so failures get only RxSubscriber's own handling and
        // neither success callback is called.
        mRxManage.add(mModel.createGroup(clsid, groupname, userids, logo).subscribe(new RxSubscriber<BaseRespose>(mContext) {
            @Override
            protected void _onNext(BaseRespose baseRespose) {
                mView.createGroupSuccess();
            }
        }));
    }

    @Override
    public void editGroup(int groupid, String groupname, List<Integer> userids, String logo) {
        mRxManage.add(mModel.editGroup(groupid, groupname, userids, logo).subscribe(new RxSubscriber<BaseRespose>(mContext) {
            @Override
            protected void _onNext(BaseRespose baseRespose) {
                mView.editGroupSuccess();
            }
        }));
    }

    /**
     * True while start is below the server total, for example start 20 with itemCount 35 gives
     * true and start 40 gives false.
     */
    public boolean hasMore(int start) {
        return start < itemCount;
    }

    /**
     * A user counts as chosen if either list holds the id.
     */
    public boolean includeUser(int userid) {
        return addUserList.contains(userid) || notDeleteUserList.contains(userid);
    }

    /**
     * A repeated id is ignored, so each id appears once.
     */
    public void addAdd(int userid) {
        if (!addUserList.contains(userid)) {
            addUserList.add(userid);
        }
    }

    public void removeAdd(int userid) {
        // Integer.valueOf makes this remove(Object), which drops the id itself; remove(int) would
        // remove by position instead.
        addUserList.remove(Integer.valueOf(userid));
    }

    public void addUnDelete(int userid) {
        if (!notDeleteUserList.contains(userid)) {
            notDeleteUserList.add(userid);
        }
    }

    public void removeUnDelete(int userid) {
        notDeleteUserList.remove(Integer.valueOf(userid));
    }

    /**
     * Returns the field itself, so a caller's changes alter the presenter's state.
     */
    public List<Integer> getAddUserList() {
        return addUserList;
    }

    public List<Integer> getNotDeleteUserList() {
        return notDeleteUserList;
    }

    public Map<Integer, String> getGroupIdToNameMap() {
        return groupIdToNameMap;
    }
}

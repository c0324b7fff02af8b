/*
 * Builds expandable group and child data for choosing tiny classes for a course set, stored in the
 * inherited mData, and separately tracks a list of selected ccid values. createGroup adds a group
 * with the next free ID and an empty child list, and addChildToGroup appends children to the group
 * with a given ID, passing previewflag through to each one. The ccid list is changed only through
 * addCcid, removeCcid and setCcidList, apart from the group data.
 */
package net.ixrito.wkzjapp.ui.course.provider;

import android.support.v4.util.Pair;

import java.util.ArrayList;
import java.util.List;

import net.ixrito.wkzjapp.bean.CourseChild;
import net.ixrito.wkzjapp.bean.CourseGroup;
import net.ixrito.wkzjapp.bean.interf.Child;
import net.ixrito.wkzjapp.bean.interf.Group;
import net.ixrito.wkzjapp.ui.course.provider.interf.BaseExpandableDataProvider;

public class CourseSetTinyClassDataProvider extends BaseExpandableDataProvider {

    private List<Integer> ccidList = new ArrayList<>();
   public Group createGroup(String title, String type, int resid, int ccid, String previewflag){
       // One past the largest group ID, so groups 0 and 3 give 4; with no groups the ID stays 0.
       long groupId = 0;

       if (mData != null && mData.size() > 0) {
           for (int i = 0; i < mData.size(); i++) {
               Group g = mData.get(i).first;
               long id = g.getGroupId();
               if (id > groupId) {
                   groupId = id;
               }
           }

           // add 1 to get new group ID, as IDs are zero origin
           groupId += 1;
       }
       List<Child> list = new ArrayList<>();
       CourseGroup group = null;

       // Type "10" keeps resid and passes 3, "20" drops it and passes 2, and any other type drops
       // it and passes 3; no child is added in any case.
       switch (type){
           case "10":
               group = new CourseGroup(title,type,resid,groupId,3,ccid,previewflag);
               break;
           case "20":
               group = new CourseGroup(title,type,0,groupId,2,ccid,previewflag);
               break;
           case "30":
           default:
               group = new CourseGroup(title,type,0,groupId,3,ccid,previewflag);
               break;
       }
       Pair<Group, List<Child>> pair = new Pair<>(group, list);
       mData.add(pair);

       return group;
   }

    public void addChildToGroup(long groupId, String title, int resid, int ccid, String previewflag) {
        for (int i = 0; i < mData.size(); i++) {
            if (mData.get(i).first.getGroupId() != groupId)
                continue;

            List<Child> children = mData.get(i).second;
            // The child is appended last; only the first group with a matching ID is used, and an
            // unmatched ID does nothing.
            children.add(children.size(), createChild((CourseGroup) mData.get(i).first, title, resid, ccid, previewflag));
            return;
        }
    }

    private Child createChild(CourseGroup group, String title, int resid, int ccid, String previewflag) {
        return new CourseChild(title, "", resid, group.generateNewChildId(), 1, ccid,previewflag);
    }

    private CourseChild createAddChildItem(CourseGroup group) {
        long newChildId = group.generateNewChildId();
        return new CourseChild("", "", 0, newChildId, 0, group.getCcid(),group.getPreviewflag());
    }

    public void addCcid(int ccid){
        ccidList.add(ccid);
    }

    public void removeCcid(int ccid){
        // Boxing to Integer picks remove(Object), which deletes the first equal value, whereas
        // remove(int) would treat ccid as an index: on [5, 7], removeCcid(7) removes the 7 instead
        // of failing on index 7.
        ccidList.remove(Integer.valueOf(ccid));
    }

    /**
     * Returns the live list, not a copy.
     */
    public List<Integer> getCcidList() {
        return ccidList;
    }

    /**
     * Replaces the list reference, so later addCcid and removeCcid calls act on the caller's list.
     */
    public void setCcidList(List<Integer> ccidList) {
        this.ccidList = ccidList;
    }
}

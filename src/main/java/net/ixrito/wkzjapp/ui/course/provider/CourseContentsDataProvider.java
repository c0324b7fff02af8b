/*
 * Builds and grows the two-level data for an expandable course-contents list, kept in the
 * inherited mData as pairs of a group and its child list. createGroup picks the next group ID and
 * a setup chosen by the type string, and for type "20" seeds the child list with a blank
 * placeholder child. addChildToGroup then finds a group by ID and places new children ahead of
 * that placeholder. Child IDs come from each group's own generateNewChildId counter.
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

public class CourseContentsDataProvider extends BaseExpandableDataProvider {

   public Group createGroup(String title, String type, int resid, int ccid){
       // The next ID is one past the largest existing ID, so groups 0, 1 and 4 give 5; an empty or
       // null mData leaves it at 0.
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

       // Type "10" keeps the resource id and passes 3, type "20" drops the resource id and passes
       // 2, and "30" or any other string drops it and passes 3.
       switch (type){
           case "10":
               group = new CourseGroup(title,type,resid,groupId,3,ccid,"0");
               break;
           case "20":
               group = new CourseGroup(title,type,0,groupId,2,ccid,"0");
               // The placeholder has an empty title, a zero resource id and 0 where normal
               // children get 1, which tells it apart from real children.
               CourseChild courseChild = createAddChildItem(group);
               list.add(courseChild);
               break;
           case "30":
           default:
               group = new CourseGroup(title,type,0,groupId,3,ccid,"0");
               break;
       }
       Pair<Group, List<Child>> pair = new Pair<>(group, list);
       mData.add(pair);

       return group;
   }

    /**
     * Only the first group with a matching ID is changed; an unknown ID changes nothing.
     */
    public void addChildToGroup(long groupId, String title, int resid, int ccid) {
        for (int i = 0; i < mData.size(); i++) {
            if (mData.get(i).first.getGroupId() != groupId)
                continue;

            List<Child> children = mData.get(i).second;
            int childCount = children.size();
            Child child = createChild((CourseGroup) mData.get(i).first, title, resid, ccid);
            // insert before the trailing "add" item
            children.add(childCount - 1, child);
            return;
        }
    }

    /**
     * Real children always get 1 in the slot where the placeholder gets 0, and an empty second
     * text.
     */
    private Child createChild(CourseGroup group, String title, int resid, int ccid) {
        return new CourseChild(title, "", resid, group.generateNewChildId(), 1, ccid,"0");
    }

    private  CourseChild createAddChildItem(CourseGroup group){
        long newChildId = group.generateNewChildId();
        return new CourseChild("", "", 0, newChildId, 0, group.getCcid(),"0");
    }

}

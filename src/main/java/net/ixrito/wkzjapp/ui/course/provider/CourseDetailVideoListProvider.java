/*
 * Holds the data for a course detail video list, shown as expandable groups and children in the
 * inherited mData, and tracks which item is marked as playing. createGroup appends a group with
 * the next free ID and an empty child list, and addChildToGroup appends a child to the group with
 * a given ID. setPlay and clearChoose use the currentPlay field to unmark the previously played
 * item before anything new is marked, so setPlay leaves at most one item flagged at a time. clear
 * empties all groups.
 */
package net.ixrito.wkzjapp.ui.course.provider;

import android.support.v4.util.Pair;

import java.util.ArrayList;
import java.util.List;

import net.ixrito.wkzjapp.bean.CourseDetailChild;
import net.ixrito.wkzjapp.bean.CourseDetailGroup;
import net.ixrito.wkzjapp.bean.interf.BaseItem;
import net.ixrito.wkzjapp.bean.interf.Child;
import net.ixrito.wkzjapp.bean.interf.Group;
import net.ixrito.wkzjapp.ui.course.provider.interf.BaseExpandableDataProvider;

public class CourseDetailVideoListProvider extends BaseExpandableDataProvider {

    /**
     * The last item marked by setPlay, either a CourseDetailGroup or a CourseDetailChild; null
     * until the first such call.
     */
    private BaseItem currentPlay;
   public Group createGroup(String title, String type,String previewflag,String url, String thumbnail, int resid,long length,String quoteid){
       // IDs count up from the highest present: with groups 0 and 2 the new group gets 3, and with
       // no groups it is 0.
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
       CourseDetailGroup group = null;

       // Only type "10" passes 3 to the group; "20", "30" and any other string pass 2, and every
       // type keeps the given url, thumbnail, length and resource id.
       switch (type){
           case "10":
               group = new CourseDetailGroup(title,type,previewflag,url,thumbnail,length,resid,3,groupId,quoteid);

               break;
           case "20":
               group = new CourseDetailGroup(title,type,previewflag,url,thumbnail,length,resid,2,groupId,quoteid);
               break;
           case "30":
           default:
               group = new CourseDetailGroup(title,type,previewflag,url,thumbnail,length,resid,2,groupId,quoteid);
               break;
       }
       Pair<Group, List<Child>> pair = new Pair<>(group, list);
       mData.add(pair);

       return group;
   }

    /**
     * Only the first group with a matching ID gets the child; an unknown ID leaves the data
     * unchanged.
     */
    public void addChildToGroup(long groupId, String title,String previewflag,String url, String thumbnail , long length , int key , String quoteid, int playtimes) {
        for (int i = 0; i < mData.size(); i++) {
            if (mData.get(i).first.getGroupId() != groupId)
                continue;

            List<Child> children = mData.get(i).second;
            int childCount = children.size();
            Child child = createChild((CourseDetailGroup) mData.get(i).first, title, previewflag, url, thumbnail, length, key, quoteid, playtimes);
            // Inserting at the current size puts the child last, after any children already
            // present.
            children.add(childCount, child);
            return;
        }
    }

    private Child createChild(CourseDetailGroup group, String title,String previewflag,String url, String thumbnail,long length,int resid , String quoteid, int playtimes) {
        return new CourseDetailChild (title,previewflag,url,thumbnail,length,resid, 1,group.generateNewChildId(),quoteid,playtimes);
    }

    public void setPlay(int groupPosition, int childPosition, int viewType) {
        // The previous item is unmarked first, whatever position it had, so moving from one video
        // to another leaves only the new one flagged.
        if(currentPlay != null){
            if(currentPlay instanceof CourseDetailGroup){
                CourseDetailGroup group= (CourseDetailGroup) currentPlay;
                group.setPlay(false);
            }
            if(currentPlay instanceof CourseDetailChild){
                CourseDetailChild child = (CourseDetailChild) currentPlay;
                child.setPlay(false);
            }
        }
        // 1 = child item, 3 = playable group item
        switch (viewType){
            case 1:
                // Items are looked up by position, not by ID, so the positions must match the list
                // as displayed; the cast expects a CourseDetailChild at that spot.
                final CourseDetailChild child = (CourseDetailChild) getChildItem(groupPosition, childPosition);
                child.setPlay(true);
                currentPlay = getChildItem(groupPosition, childPosition);
                break;
            case 3:
                final CourseDetailGroup group = (CourseDetailGroup)getGroupItem(groupPosition);
                group.setPlay(true);
                currentPlay = getGroupItem(groupPosition);
                break;
            // Any other view type only clears the old mark and leaves currentPlay pointing at the
            // now-unmarked item.
            default:
                break;
        }

    }

    /**
     * Unmarks the remembered item but keeps the reference in currentPlay.
     */
    public void clearChoose() {
        if(currentPlay != null){
            if(currentPlay instanceof CourseDetailGroup){
                CourseDetailGroup group= (CourseDetailGroup) currentPlay;
                group.setPlay(false);
            }
            if(currentPlay instanceof CourseDetailChild){
                CourseDetailChild child = (CourseDetailChild) currentPlay;
                child.setPlay(false);
            }
        }
    }

    /**
     * Removes every group together with its children; currentPlay is not reset.
     */
    public void clear() {
        mData.clear();
    }
}

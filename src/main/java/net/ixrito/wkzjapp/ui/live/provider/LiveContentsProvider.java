/*
 * Keeps an ordered list of live chapter children in the inherited mData list. Each new child takes
 * the list size at creation as its index, so the first gets 0. getAll returns that same list.
 */
package net.ixrito.wkzjapp.ui.live.provider;

import java.util.List;

import net.ixrito.wkzjapp.bean.LiveChapterChild;
import net.ixrito.wkzjapp.bean.interf.Child;
import net.ixrito.wkzjapp.ui.course.provider.interf.BaseCourseResProvider;

public class LiveContentsProvider extends BaseCourseResProvider{

    public void addChild(String title, String starttime, String endtime){
        Child child = createChild(title, starttime,endtime);
        mData.add(child);
    }

    private Child createChild(String title, String starttime, String endtime){
        return new LiveChapterChild(title, starttime, endtime, mData.size());
    }

    public List<Child> getAll(){
        return mData;
    }

}

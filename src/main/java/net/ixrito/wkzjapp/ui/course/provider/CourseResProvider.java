/*
 * Keeps a flat list of course resource children in the inherited mData; addChild appends each new
 * child with its index in the list, so the first gets 0 and the next 1.
 */
package net.ixrito.wkzjapp.ui.course.provider;

import java.util.List;

import net.ixrito.wkzjapp.bean.CourseResChild;
import net.ixrito.wkzjapp.bean.interf.Child;
import net.ixrito.wkzjapp.ui.course.provider.interf.BaseCourseResProvider;

public class CourseResProvider extends BaseCourseResProvider {

    public void addChild(String title , String qid, int key) {
        Child child = createChild(title , qid, key);
        mData.add(child);
    }

    private Child createChild(String title , String qid , int key) {
        // The size is read before the add, so it equals the position the child will take.
        return new CourseResChild (title,qid,key,mData.size());
    }

   /**
    * Returns the backing list itself, so changes made by callers show up in the provider.
    */
   public List<Child> getAll(){
       return mData;
   }


}

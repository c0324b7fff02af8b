/*
 * Declares the MVP contract for opening one folder inside a group, with separate calls for
 * GroupTinyClass, GroupQuestion and GroupResource folders. Each presenter method mirrors the model
 * method of the same name and takes ownerId, groupId, a start value and classid. The model answers
 * with an RxJava Observable of a BaseRespose wrapping a list of that folder's item type. All three
 * kinds reach the view through one method, as an IGroupAllItem list with an int type alongside.
 */
package net.ixrito.wkzjapp.ui.group.contract;

import java.util.List;

import net.ixrito.common.base.BaseModel;
import net.ixrito.common.base.BasePresenter;
import net.ixrito.common.base.BaseView;
import net.ixrito.common.basebean.BaseRespose;
import net.ixrito.wkzjapp.bean.group.GroupQuestion;
import net.ixrito.wkzjapp.bean.group.GroupResource;
import net.ixrito.wkzjapp.bean.group.GroupTinyClass;
import net.ixrito.wkzjapp.bean.group.IGroupAllItem;

import rx.Observable;

public interface GroupFolderFilesContract {

    //view
    interface View extends BaseView {
        void showFolderFiles(List<IGroupAllItem> r, int type);
    }

    //model
    interface Model extends BaseModel {
        Observable<BaseRespose<List<GroupTinyClass>>> openTinyClassFolder(String ownerId, String groupId, int start, String classid);
        Observable<BaseRespose<List<GroupQuestion>>> openQuestionFolder(String ownerId, String groupId, int start, String classid);
        Observable<BaseRespose<List<GroupResource>>> openResourceFolder(String ownerId, String groupId, int start, String classid);
    }

    //present
    abstract class  Presenter extends BasePresenter<View, Model>{
        public  abstract void openTinyClassFolder( String ownerId, String groupId, int start, String classid);

        public  abstract void openQuestionFolder( String ownerId, String groupId, int start, String classid);

        public  abstract void openResourceFolder( String ownerId, String groupId, int start, String classid);
    }

}

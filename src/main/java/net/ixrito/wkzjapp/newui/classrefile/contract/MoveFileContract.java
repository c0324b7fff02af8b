/*
 * Declares the contract for a screen that loads all of a class's folders for a user and then moves
 * files to a chosen folder, with the View told of the folder list and of a finished move.
 */
package net.ixrito.wkzjapp.newui.classrefile.contract;

import java.util.List;

import net.ixrito.common.base.BaseModel;
import net.ixrito.common.base.BasePresenter;
import net.ixrito.common.base.BaseView;
import net.ixrito.common.basebean.BaseRespose;
import net.ixrito.wkzjapp.bean.file.Folder;

import rx.Observable;

public interface MoveFileContract {

    interface Model extends BaseModel {
        Observable<BaseRespose<List<Folder>>> getClassAllFolders(String userId, int classId);

        Observable<BaseRespose> moveFile(int classId, int sourceFolderId, int targetFolderId, String lessonIds, int fileType);
    }

    interface View extends BaseView {
        void showAllFolders(List<Folder> list);

        void moveFileSuccess();
    }

    abstract class Presenter extends BasePresenter<View, Model> {
        public abstract void getClassAllFolders(String userId, int classId);

        /**
         * The target comes before the source here, while Model.moveFile takes classId,
         * sourceFolderId, then targetFolderId.
         */
        public abstract void moveFile(int targetFolderId, int sourceFolderId, int classId, String lessonIds, int fileType);
    }

}

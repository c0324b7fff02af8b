/*
 * Declares the model-view-presenter contract for a class's tiny-class items grouped in folders,
 * laid out like the class resource contract. The Model returns RxJava Observables of BaseRespose,
 * with a typed payload only for the listing and folder creation. The View gets the listing and one
 * success callback per change. The Presenter, bound to both through BasePresenter, declares an
 * action for each Model call.
 */
package net.ixrito.wkzjapp.newui.classrefile.contract;

import java.util.List;

import net.ixrito.common.base.BaseModel;
import net.ixrito.common.base.BasePresenter;
import net.ixrito.common.base.BaseView;
import net.ixrito.common.basebean.BaseRespose;
import net.ixrito.wkzjapp.bean.base.IMyFile;
import net.ixrito.wkzjapp.bean.classes.ClassTinyClassWithFolder;
import net.ixrito.wkzjapp.bean.file.Folder;

import rx.Observable;

public interface ClassTinyClassContract {

    interface Model extends BaseModel {
        Observable<BaseRespose<ClassTinyClassWithFolder>> getClassTinyClass(int classId, int folderId, int pageNo, String keyword);

        Observable<BaseRespose<Folder>> createFolder(int classId, String parentId, int folderId, String remark);

        Observable<BaseRespose> editFolder(int classId, String parentId, int folderId);

        Observable<BaseRespose> deleteFolder(int classId, int folderId);

        Observable<BaseRespose> deleteFile(int classId, List<Integer> ids, int folderId);

        Observable<BaseRespose> moveFile(int classId, int targetFolderId, int sourceFolderId, String lessonIds, int fileType);
    }

    interface View extends BaseView {
        void showClassTinyClass(int classId, List<IMyFile> files);

        void createFolderSuccess(IMyFile myFile);

        void editFolderSuccess();

        void deleteFolderSuccess();

        void deleteFileSuccess();

        void moveFileSuccess();
    }

    abstract class Presenter extends BasePresenter<View, Model> {
        public abstract void getClassTinyClass(int classId, int folderId, int pageNo, String keyword);

        /**
         * The positions match Model.createFolder, but the names here are name, parentId and userId
         * where the Model uses parentId, folderId and remark, so callers should go by position.
         */
        public abstract void createFolder(int classId, String name, int parentId, String userId);

        public abstract void editFolder(int classId, String name, int folderId);

        public abstract void deleteFolder(int classId, int folderId);

        public abstract void deleteFile(int classId, List<Integer> ids, int folderId);

        /**
         * The source folder comes first here but third in Model.moveFile, so arguments must be
         * reordered when they are passed on.
         */
        public abstract void moveFile(int sourceFolderId, int targetFolderId, int classId, String lessonIds, int fileType);
    }


}

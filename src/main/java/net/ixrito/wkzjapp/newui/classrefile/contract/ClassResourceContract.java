/*
 * Declares the model-view-presenter contract for browsing and managing a class's resource files
 * inside folders. Model methods return RxJava Observables that wrap each result in BaseRespose.
 * The Presenter is bound to this View and Model through BasePresenter and declares one action for
 * each Model method, under the same name. The View has one method that shows a listing and a
 * success callback for each folder or file change.
 */
package net.ixrito.wkzjapp.newui.classrefile.contract;

import java.util.List;

import net.ixrito.common.base.BaseModel;
import net.ixrito.common.base.BasePresenter;
import net.ixrito.common.base.BaseView;
import net.ixrito.common.basebean.BaseRespose;
import net.ixrito.wkzjapp.bean.base.IMyFile;
import net.ixrito.wkzjapp.bean.classes.ClassRescourceWithFolder;
import net.ixrito.wkzjapp.bean.file.Folder;

import rx.Observable;

public interface ClassResourceContract {

    interface Model extends BaseModel {
        Observable<BaseRespose<ClassRescourceWithFolder>> getClassResourceWithFolder(int classId, int folderId, int pageNo, String keyword);

        /**
         * Only this call and the listing fetch carry a typed payload; the other Model calls return
         * a raw BaseRespose.
         */
        Observable<BaseRespose<Folder>> createFolder(int classId, String parentId, int folderId, String remark);

        Observable<BaseRespose> editFolder(int classId, String parentId, int folderId);

        Observable<BaseRespose> deleteFolder(int classId, int folderId);

        Observable<BaseRespose> deleteFile(int classId, List<Integer> ids, int folderId);

        Observable<BaseRespose> moveFile(int classId, int targetFolderId, int sourceFolderId, String lessonIds, int fileType);
    }

    interface View extends BaseView {

        /**
         * Gets the class id together with the files as IMyFile.
         */
        void showClassRescource(int classId, List<IMyFile> files);

        void createFolderSuccess(IMyFile myFile);

        void editFolderSuccess();

        void deleteFolderSuccess();

        void deleteFileSuccess();

        void moveFileSuccess();
    }

    abstract class Presenter extends BasePresenter<View, Model> {

        public abstract void getClassResourceWithFolder(int classId, int folderId, int pageNo, String keyWord);

        public abstract void createFolder(int classId, String parentId, int folderId, String remark);

        public abstract void editFolder(int classId, String parentId, int folderId);

        public abstract void deleteFolder(int classId, int folderId);

        public abstract void deleteFile(int classId, List<Integer> ids, int folderId);

        /**
         * Takes sourceFolderId first and classId third, while Model.moveFile takes classId first
         * and targetFolderId before sourceFolderId, so arguments must be reordered when they are
         * passed on.
         */
        public abstract void moveFile(int sourceFolderId, int targetFolderId, int classId, String lessonIds, int fileType);
    }

}

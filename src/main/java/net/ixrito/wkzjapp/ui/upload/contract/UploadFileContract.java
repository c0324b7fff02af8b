package net.ixrito.wkzjapp.ui.upload.contract;

import net.ixrito.common.base.BaseModel;
import net.ixrito.common.base.BasePresenter;
import net.ixrito.common.base.BaseView;
import net.ixrito.common.basebean.BaseRespose;
import net.ixrito.wkzjapp.bean.EditTinyClassDetail;

import rx.Observable;

/**
 * MVP contract of the upload form: before a video or a resource is uploaded, the server tells the
 * grades, subjects, last choices and sharing targets that its form offers.
 */
public interface UploadFileContract {

    interface View extends BaseView {

        void showUploadVideoDetail(BaseRespose<EditTinyClassDetail> detail);

        void showUploadResDetail(BaseRespose<EditTinyClassDetail> detail);
    }

    interface Model extends BaseModel {

        Observable<BaseRespose<EditTinyClassDetail>> getUploadVideoDetail();

        Observable<BaseRespose<EditTinyClassDetail>> getUploadResDetail();
    }

    abstract class Presenter extends BasePresenter<View, Model> {

        public abstract void getUpladVideoDetail();

        public abstract void getUploadResDetail();
    }
}

/*
 * Declares the MVP pieces for listing the teacher's own files. The Model fetches one page of tiny
 * classes, questions or resources, and the Presenter exposes the same three loads. The View
 * receives the result as a single MyFileResponse of IMyFile entries, whichever of the three kinds
 * was loaded.
 */
package net.ixrito.wkzjapp.newui.base.sharemyfile.contract;

import java.util.List;

import net.ixrito.common.base.BaseModel;
import net.ixrito.common.base.BasePresenter;
import net.ixrito.common.base.BaseView;
import net.ixrito.common.basebean.BaseRespose;
import net.ixrito.wkzjapp.bean.MyFileResponse;
import net.ixrito.wkzjapp.bean.MyQuestionLevel;
import net.ixrito.wkzjapp.bean.MyResourceLevel;
import net.ixrito.wkzjapp.bean.MyTinyClassLevel;
import net.ixrito.wkzjapp.bean.base.IMyFile;

import rx.Observable;

/**
 * Contract for the lists of the teacher's own tiny classes, questions and resources (folders
 * first) from which homework is assigned or files are shared.
 */
public interface MyAssignFileContract {
    interface View extends BaseView {
        /**
         * This is the one view callback for all three loads, so each level type has to be turned
         * into IMyFile items before it reaches the view.
         */
        void showMyFile(MyFileResponse<List<IMyFile>> listBaseRespose);
    }

    interface Model extends BaseModel {
        Observable<BaseRespose<MyTinyClassLevel>> getMyTinyClassLevel(int start, int reskindid, String keyword);

        Observable<BaseRespose<MyQuestionLevel>> getMyQuestionLevel(int start, int reskindid, String keyword);

        /**
         * Only resources take restype; the other two loads have no such filter.
         */
        Observable<BaseRespose<MyResourceLevel>> getMyResourceLevel(int start, int reskindid, String keyword, String restype);
    }

    abstract class Presenter extends BasePresenter<View, Model> {
        public abstract void getMyTinyClassLevel(int start, int reskindid, String keyWord);

        public abstract void getMyQuestionLevel(int start, int reskindid, String keyWord);

        public abstract void getMyResourceLevel(int start, int reskindid, String keyword, String restype);
    }
}

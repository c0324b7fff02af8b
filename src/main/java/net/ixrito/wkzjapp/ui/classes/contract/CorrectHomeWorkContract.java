/*
 * Declares the roles for loading the audit details of a homework. connectVM takes the same five
 * arguments as getAuditDetail: class, homework, corrected flag, page and student name. The model's
 * BaseRespose list type is exactly what showCorrectHomeWork accepts.
 */
package net.ixrito.wkzjapp.ui.classes.contract;

import java.util.List;

import net.ixrito.common.base.BaseModel;
import net.ixrito.common.base.BasePresenter;
import net.ixrito.common.base.BaseView;
import net.ixrito.common.basebean.BaseRespose;
import net.ixrito.wkzjapp.bean.CorrectHomeWork;

import rx.Observable;

public interface CorrectHomeWorkContract {

    interface View extends BaseView {
        void showCorrectHomeWork(BaseRespose<List<CorrectHomeWork>> baseResponse);

    }

    interface Model extends BaseModel {
        /**
         * page and studentName let the same call fetch one page at a time and narrow the results
         * to one student.
         */
        Observable<BaseRespose<List<CorrectHomeWork>>> getAuditDetail(int classId, int homeWorkId, int isCorrected, int page, String studentName);
    }

    abstract class Presenter extends BasePresenter<CorrectHomeWorkContract.View, CorrectHomeWorkContract.Model> {
        public abstract void connectVM(int classId, int homeWorkId, int isCorrected, int page, String studentName);
    }

}

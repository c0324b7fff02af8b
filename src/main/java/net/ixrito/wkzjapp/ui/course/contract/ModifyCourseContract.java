/*
 * Declares the model, view and presenter roles for loading one course's modification data. The
 * model fetches it by course id as an Observable, the presenter's getCourseDetail drives that
 * request, and the view receives the wrapped response.
 */
package net.ixrito.wkzjapp.ui.course.contract;

import net.ixrito.common.base.BaseModel;
import net.ixrito.common.base.BasePresenter;
import net.ixrito.common.base.BaseView;
import net.ixrito.common.basebean.BaseRespose;
import net.ixrito.wkzjapp.bean.CourseModify;

import rx.Observable;

public interface ModifyCourseContract {
	interface Model extends BaseModel{
		Observable<BaseRespose<CourseModify>> getCourseDetail(int course_id);
	}
	interface View extends BaseView{
		void showCourseDetail(BaseRespose<CourseModify> resp);
	}
	abstract class Presenter extends BasePresenter<View,Model>{
		public abstract void getCourseDetail(int course_id);
	}
}

/*
 * Pairs the model's two network observables with the view's callbacks for empty, loaded, checked
 * and added states and a class rename. The presenter's three entry points sit in between, and its
 * base class holds one view and one model.
 */
package net.ixrito.wkzjapp.newui.main.contract;

import java.util.List;

import net.ixrito.common.base.BaseModel;
import net.ixrito.common.base.BasePresenter;
import net.ixrito.common.base.BaseView;
import net.ixrito.common.basebean.BaseRespose;
import net.ixrito.wkzjapp.bean.HomeClassResponse;
import net.ixrito.wkzjapp.bean.SimpleClassInfo;

import rx.Observable;

/**
 * Home class tab: the class list of the logged-in teacher and adding a class to the school.
 */
public interface HomeClassContract {

    public interface Model extends BaseModel {
        Observable<HomeClassResponse<List<SimpleClassInfo>>> getClassInfo();

        Observable<BaseRespose> addClassToSchool(int clsid);
    }

    public interface View extends BaseView {
        void showEmpty();

        void showSimpleClass(SimpleClassInfo infos);

        void checkClassExistFinish(SimpleClassInfo simpleClassInfo);

        void addClassToSchoolSuccess();

        void updateClassName(int clsid, String className);
    }

    public abstract class Presenter extends BasePresenter<View, Model> {
        public abstract void getClassInfo();

        /**
         * No model method matches this check, so its result is delivered through
         * checkClassExistFinish with the class info found.
         */
        public abstract void checkClassExist(int classId);

        public abstract void addClassToSchool(int clsid);
    }
}

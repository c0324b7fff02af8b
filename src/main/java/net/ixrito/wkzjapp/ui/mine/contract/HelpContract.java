/*
 * Declares the help list's roles. The presenter's connectVM takes the start of a page and the help
 * kind as a string code. The model returns that page as an observable, and showHelpList receives
 * it.
 */
package net.ixrito.wkzjapp.ui.mine.contract;

import java.util.List;

import net.ixrito.common.base.BaseModel;
import net.ixrito.common.base.BasePresenter;
import net.ixrito.common.base.BaseView;
import net.ixrito.common.basebean.BaseRespose;
import net.ixrito.wkzjapp.bean.HelpInfo;
import rx.Observable;

/**
 * Help pages: the help list of one kind ("202" frequent questions, "116" tutorials), paged by start.
 */
public interface HelpContract {

    interface View extends BaseView {
        void showHelpList(BaseRespose<List<HelpInfo>> baseRespose);
    }

    interface Model extends BaseModel {
        Observable<BaseRespose<List<HelpInfo>>> getHelpList(int start, String type);
    }

    abstract class Presenter extends BasePresenter<View, Model> {
        public abstract void connectVM(int start, String type);
    }
}

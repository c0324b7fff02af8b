/*
 * Defines the view, model and presenter for a paged tiny-class list filtered by type and search
 * key. The model returns a nested MyTinyClassLevel response, and TinyClassPresenter flattens its
 * kinds and videos into the IMyFile list that showTinyClass expects.
 */
package net.ixrito.wkzjapp.ui.homework.contract;

import java.util.List;

import net.ixrito.common.base.BaseModel;
import net.ixrito.common.base.BasePresenter;
import net.ixrito.common.base.BaseView;
import net.ixrito.common.basebean.BaseRespose;
import net.ixrito.wkzjapp.bean.MyTinyClassLevel;
import net.ixrito.wkzjapp.bean.base.IMyFile;

import rx.Observable;

public interface TinyClassContact {
    interface View extends BaseView {

        void showTinyClass(BaseRespose<List<IMyFile>> listBaseRespose);
    }

    interface Model extends BaseModel {


        Observable<BaseRespose<MyTinyClassLevel>> getTinyClassList(int pageNo, String typeId, String seartKey);
    }

    abstract class Presenter extends BasePresenter<View, Model> {

        public abstract void connectVM(int pageNo, String typeId, String seartKey);

    }
}

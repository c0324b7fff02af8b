/*
 * Declares the three roles of the message screen. The presenter's connectVM asks the model for one
 * page of messages, and the view receives the whole response. deleteMsg sends a list of message
 * ids and hands the model's response back to the view's deleteMsg.
 */
package net.ixrito.wkzjapp.ui.message.contract;

import java.util.List;

import net.ixrito.common.base.BaseModel;
import net.ixrito.common.base.BasePresenter;
import net.ixrito.common.base.BaseView;
import net.ixrito.common.basebean.BaseRespose;
import net.ixrito.wkzjapp.bean.Message;

import rx.Observable;

/**
 * Contract for the message list: a page of messages, and deleting chosen messages by id.
 */
public interface MessageContract {

    interface View extends BaseView {
        void showMessages(BaseRespose<List<Message>> baseRespose);

        void deleteMsg(BaseRespose baseRespose);
    }

    interface Model extends BaseModel {
        Observable<BaseRespose<List<Message>>> getMessageList(int page);

        Observable<BaseRespose> deleteMsg(List<Integer> msgids);
    }

    abstract class Presenter extends BasePresenter<View, Model> {
        public abstract void connectVM(int page);

        public abstract void deleteMsg(List<Integer> msgids);
    }
}

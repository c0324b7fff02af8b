/*
 * Connects the micro-lesson video page's view to its model. Each method subscribes to the matching
 * model Observable with an RxSubscriber built on mContext, registers the subscription in
 * mRxManage, and calls the view from _onNext. mModel, mView, mContext and mRxManage come from the
 * contract's Presenter base and are dereferenced here, so they must be set before any method runs.
 * Only the detail and highlight calls pass response data to the view; the others report success
 * alone.
 */
package net.ixrito.wkzjapp.newui.microlesson.presenter;

import net.ixrito.common.basebean.BaseRespose;
import net.ixrito.wkzjapp.api.RxSubscriber;
import net.ixrito.wkzjapp.bean.MicroLessonHighLight;
import net.ixrito.wkzjapp.bean.microlesson.MicroLessonVideoDetail;
import net.ixrito.wkzjapp.newui.microlesson.contract.MicroLessonVideoDetailContract;

public class MicroLessonVideoDetailPresenter extends MicroLessonVideoDetailContract.Presenter {

    @Override
    public void getMicroLessonVideoDetail(int msid) {
        // Adding the subscription to mRxManage keeps it with the presenter's other requests
        // instead of leaving it untracked.
        mRxManage.add(mModel.getMicroLessonVideoDetail(msid).
                subscribe(new RxSubscriber<BaseRespose<MicroLessonVideoDetail>>(mContext, false) {
                    @Override
                    protected void _onNext(BaseRespose<MicroLessonVideoDetail> microLessonVideoDetailBaseRespose) {
                        // getData() is forwarded without a null check, so the view must accept
                        // whatever payload the response carries.
                        mView.showMicroLessonVideoDetail(microLessonVideoDetailBaseRespose.getData());
                    }
                }));
    }

    @Override
    public void favoriteMicroLesson(int msid, String optype) {
        mRxManage.add(mModel.favoriteMicroLesson(msid, optype).
                subscribe(new RxSubscriber<BaseRespose>(mContext) {
                    @Override
                    protected void _onNext(BaseRespose baseRespose) {
                        // The response body is ignored. The view is only told that the favorite
                        // request completed, and this method does not check the response content.
                        mView.favoriteMicroLessonSuccess();
                    }
                }));
    }

    @Override
    public void praiseMicroLesson(int msid, String optype) {
        mRxManage.add(mModel.praiseMicroLesson(msid, optype).
                subscribe(new RxSubscriber<BaseRespose>(mContext) {
                    @Override
                    protected void _onNext(BaseRespose baseRespose) {
                        mView.praiseMicroLessonSuccess();
                    }
                }));
    }

    @Override
    public void submitMicroLessonVideoComment(int msid, String content, String score, String isanonymous) {
        mRxManage.add(mModel.submitMicroLessonVideoComment(msid, content, score, isanonymous).
                subscribe(new RxSubscriber<BaseRespose>(mContext){
                    @Override
                    protected void _onNext(BaseRespose baseRespose) {
                        mView.submitMicroLessonVideoCommentSuccess();
                    }
                }));
    }

    @Override
    public void microLessonAddToHighLight(int msid) {
        mRxManage.add(mModel.microLessonAddToHighLight(msid).
                subscribe(new RxSubscriber<BaseRespose<MicroLessonHighLight>>(mContext){
                    @Override
                    protected void _onNext(BaseRespose<MicroLessonHighLight> baseRespose) {
                        mView.microLessonAddToHighLightSuccess(baseRespose.getData());
                    }
                }));

    }

    @Override
    public void recordVisit(int msid) {
        mRxManage.add(mModel.recordVisit(msid).
                subscribe(new RxSubscriber<BaseRespose>(mContext,false) {
                    @Override
                    protected void _onNext(BaseRespose baseRespose) {
                        mView.recordVisitSuccess();
                    }
                }));
    }
}

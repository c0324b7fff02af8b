/*
 * Lists the user's files at the second level and deletes selected ones. It behaves like
 * MyFileLevelThreeActivity but reports LEVEL_TWO. The inherited fileType selects the presenter
 * call for both fetching and deleting. Pages are requested with the shared start, reskindid and
 * keyword fields, and the presenter replies through showMyFile or showErrorTip. After a delete
 * succeeds, the base class is asked to refresh the list for this level, and tapping a resource
 * first requests storage permission.
 */
package net.ixrito.wkzjapp.ui.mine.activity;

import android.Manifest;
import android.view.View;

import com.aspsine.irecyclerview.widget.LoadMoreFooterView;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

import net.ixrito.common.basebean.BaseRespose;
import net.ixrito.common.commonutils.ToastUitl;
import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.bean.DeleteTinyClassResponse;
import net.ixrito.wkzjapp.bean.MyFileResponse;
import net.ixrito.wkzjapp.bean.base.IMyFile;
import net.ixrito.wkzjapp.bean.file.Resource;
import net.ixrito.wkzjapp.manager.ItemClickManager;
import net.ixrito.wkzjapp.ui.mine.contract.MyFileContract;
import net.ixrito.wkzjapp.ui.mine.model.MyFileModel;
import net.ixrito.wkzjapp.ui.mine.presenter.MyFilePresenter;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Func1;

public class MyFileLevelTwoActivity extends MyFileBaseActivity<MyFilePresenter, MyFileModel> implements MyFileContract.View {

    @Override
    public void initPresenter() {
        // Gives the presenter this activity as its view and mModel as its model. Results therefore
        // come back through the MyFileContract.View methods in this class.
        mPresenter.setVM(this, mModel);
    }


    @Override
    protected void afterModeChangr() {

    }

    @Override
    protected void getData() {
        // Only the live type leaves out reskindid. When fileType matches none of the cases, no
        // request is made.
        switch (fileType) {
            case IMyFile.MY_FILE_TYPE_TINY_CLASS:
                //微课
                mPresenter.getMyTinyClassLevel(start, reskindid, keyword);
                break;
            case IMyFile.MY_FILE_TYPE_RES:
                //资源
                mPresenter.getMyResourceLevel(start, reskindid, keyword);
                break;
            case IMyFile.MY_FILE_TYPE_QUESTION:
                //提问
                mPresenter.getMyQuestionLevel(start, reskindid, keyword);
                break;
            case IMyFile.MY_FILE_TYPE_COURSE:
                //课程
                mPresenter.getMyCourseLevel(start, reskindid, keyword);
                break;
            case IMyFile.MY_FILE_TYPE_LIVE:
                mPresenter.getMyLive( start, keyword );
                break;

        }
    }

    @Override
    protected int getLevel() {
        // Returned to ifIsRightLevelFresh by every delete success callback, so refreshes target
        // the second level.
        return IMyFile.LEVEL_TWO;
    }

    @Override
    protected void delete(List<IMyFile> list) {
        // Observable.from emits every id from the list through onNext before onCompleted runs, so
        // the presenter receives the complete selection. For example, selecting ids 2, 5 and 7
        // yields [2, 5, 7]. An empty selection still completes, and a request is sent with an
        // empty list.
        final List<Integer> ids = new ArrayList<>();
        Observable.from(list).map(new Func1<IMyFile, Integer>() {
            @Override
            public Integer call(IMyFile iMyFile) {
                return iMyFile.getId();
            }
        }).subscribe(new Subscriber<Integer>() {
            @Override
            public void onCompleted() {
                switch (fileType) {
                    case IMyFile.MY_FILE_TYPE_TINY_CLASS:
                        mPresenter.deleteTinyClass(ids);
                        break;
                    case IMyFile.MY_FILE_TYPE_RES:
                        mPresenter.deleteResource(ids);
                        break;
                    case IMyFile.MY_FILE_TYPE_QUESTION:
                        mPresenter.deleteQuestion(ids);
                        break;
                    case IMyFile.MY_FILE_TYPE_COURSE:
                        mPresenter.deleteCourse(ids);
                        break;
                    case IMyFile.MY_FILE_TYPE_LIVE:
                        // Live deletion takes a single id, so each selected item is sent on its own.
                        for (Integer id : ids) {
                            mPresenter.deleteLive( id );
                        }
                        break;
                }
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(Integer integer) {
                ids.add(integer);
            }
        });
    }

    @Override
    protected boolean showSearchView() {
        // No search box is shown at this level.
        return false;
    }

    @Override
    public void onRefresh() {
        onFresh();
    }

    @Override
    public void onLoadMore(View loadingView) {
        onLoad();
    }

    @Override
    public void showLoading(String title) {

    }

    @Override
    public void stopLoading() {

    }

    @Override
    public void showErrorTip(String msg) {
        // Resets the refresh flag, stops the refresh spinner and marks the load-more footer as
        // failed.
        adapter.getPageBean().setRefresh(false);
        ir.setRefreshing(false);
        ir.setLoadMoreStatus(LoadMoreFooterView.Status.ERROR);
    }

    @Override
    public void showMyFile(MyFileResponse<List<IMyFile>> listBaseRespose) {
        showFileData(listBaseRespose);
    }

    @Override
    public void deleteTinyClassSuccess(DeleteTinyClassResponse deleteTinyClassResponse) {
        // None of the delete callbacks reads its response. Each one passes LEVEL_TWO to the base
        // refresh check.
        ifIsRightLevelFresh(getLevel());
    }

    @Override
    public void deleteQuestionSuccess(BaseRespose deleteQuestionResponse) {
        ifIsRightLevelFresh(getLevel());
    }

    @Override
    public void deleteResourceSuccess(BaseRespose deleteResourceResponse) {
        ifIsRightLevelFresh(getLevel());
    }

    @Override
    public void deleteCourseSuccess(BaseRespose deleteCourseResponse) {
        ifIsRightLevelFresh(getLevel());
    }

    @Override
    public void deleteLiveSuccess( BaseRespose o ) {
        ifIsRightLevelFresh( getLevel() );
    }

    @Override
    protected void onResourcePermissionRequest() {
        RxPermissions rxPermissions = new RxPermissions(this);
        // If permission is granted, currentClickFile is cast to Resource before the detail is
        // opened, so this path expects a resource item. If it is refused, a toast is shown
        // instead.
        rxPermissions.request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean aBoolean) throws Exception {
                        if (aBoolean) {
                            ItemClickManager.getInstance().getResourceDetail(MyFileLevelTwoActivity.this, (Resource) currentClickFile);
                        } else {
                            ToastUitl.showShort( getString( R.string.permission_storage_refuse ) );
                        }
                    }
                });
    }


    @Override
    protected boolean showAdd() {
        // Adding is disabled only for live files.
        return fileType != IMyFile.MY_FILE_TYPE_LIVE;
    }


}

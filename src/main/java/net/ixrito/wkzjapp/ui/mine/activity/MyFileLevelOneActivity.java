/*
 * Top-level list of the user's files of one type, built on MyFileBaseActivity, whose inherited
 * fields fileType, start, reskindid, keyword, adapter, ir and currentClickFile it uses.
 * getLaunchIntent builds the intent that carries the type and title. getData chooses the presenter
 * fetch for that type, and showMyFile hands the results to showFileData. delete sends the chosen
 * files' ids, and every delete success reloads with LEVEL_ONE. Unlike level four, this level turns
 * on the search view.
 */
package net.ixrito.wkzjapp.ui.mine.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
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

public class MyFileLevelOneActivity extends MyFileBaseActivity<MyFilePresenter, MyFileModel> implements
        MyFileContract.View {

    @Override
    public void initPresenter() {
        mPresenter.setVM(this, mModel);
    }

    @Override
    protected void afterModeChangr() {

    }

    @Override
    protected boolean showAdd() {
        // Hides the add button only for live files.
        return fileType != IMyFile.MY_FILE_TYPE_LIVE;
    }

    @Override
    protected void getData() {
        // Uses the same mapping as level four: a type-specific fetch with start, reskindid and
        // keyword. Live uses only start and keyword, and any other type fetches nothing.
        switch (fileType) {
            case IMyFile.MY_FILE_TYPE_TINY_CLASS:
                mPresenter.getMyTinyClassLevel(start, reskindid, keyword);
                break;
            case IMyFile.MY_FILE_TYPE_RES:
                mPresenter.getMyResourceLevel(start, reskindid, keyword);
                break;
            case IMyFile.MY_FILE_TYPE_QUESTION:
                mPresenter.getMyQuestionLevel(start, reskindid, keyword);
                break;
            case IMyFile.MY_FILE_TYPE_COURSE:
                mPresenter.getMyCourseLevel(start, reskindid, keyword);
                break;
            case IMyFile.MY_FILE_TYPE_LIVE:
                mPresenter.getMyLive(start, keyword);
                break;
            default:
                break;
        }
    }

    @Override
    protected int getLevel() {
        // LEVEL_ONE is the level that each delete-success reload passes on.
        return IMyFile.LEVEL_ONE;
    }

    @Override
    protected void delete(List<IMyFile> data) {
        final List<Integer> ids = new ArrayList<>();
        // With no schedulers this runs on the calling thread, so the id list is complete when
        // onCompleted sends it. For 205 each id is sent on its own.
        Observable.from(data).map(new Func1<IMyFile, Integer>() {
            @Override
            public Integer call(IMyFile iMyFile) {
                return iMyFile.getId();
            }
        }).subscribe(new Subscriber<Integer>() {
            @Override
            public void onCompleted() {
                // An empty data list still reaches this point. The list types then receive an
                // empty id list, and live makes no call.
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
                        // Live has no batch delete here: one presenter call is made per id, so
                        // several successes can each start a reload.
                        for (Integer id : ids) {
                            mPresenter.deleteLive(id);
                        }
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(Integer id) {
                ids.add(id);
            }
        });
    }

    @Override
    protected boolean showSearchView() {
        // Search is on at this level, while MyFileLevelFourActivity turns it off.
        return true;
    }


    /**
     * tag_my_file_type is the same key MyFileAddToSortActivity reads into its fileType. The type
     * should be one of the IMyFile type constants, or getData sends nothing.
     */
    public static Intent getLaunchIntent(Context context,
                                         int fileType, String title) {
        Intent i = new Intent(context, MyFileLevelOneActivity.class);
        i.putExtra("tag_my_file_type", fileType);
        i.putExtra("tag_title", title);
        return i;
    }

    @Override
    public void onRefresh() {
        // Both list callbacks are forwarded to the base class's paging helpers.
        onFresh();
    }

    @Override
    public void onLoadMore(View loadMoreView) {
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
        // Resets the adapter flag and the spinner, then shows the footer error, so one failure
        // ends either a refresh or a load-more.
        adapter.getPageBean().setRefresh(false);
        ir.setRefreshing(false);
        ir.setLoadMoreStatus(LoadMoreFooterView.Status.ERROR);
    }

    @Override
    public void showMyFile(MyFileResponse<List<IMyFile>> response) {
        showFileData(response);
    }


    @Override
    public void deleteTinyClassSuccess(DeleteTinyClassResponse response) {
        // Each delete callback ignores its response and reloads this level.
        ifIsRightLevelFresh(getLevel());
    }

    @Override
    public void deleteQuestionSuccess(BaseRespose response) {
        ifIsRightLevelFresh(getLevel());
    }

    @Override
    public void deleteResourceSuccess(BaseRespose response) {
        ifIsRightLevelFresh(getLevel());
    }

    @Override
    public void deleteCourseSuccess(BaseRespose response) {
        ifIsRightLevelFresh(getLevel());
    }

    @Override
    public void deleteLiveSuccess(BaseRespose response) {
        ifIsRightLevelFresh(getLevel());
    }


    //文件 下载
    @Override
    protected void onResourcePermissionRequest() {
        RxPermissions rxPermissions = new RxPermissions(this);
        // Opens the clicked resource only after storage permission is granted, casting
        // currentClickFile to Resource. A denial shows a toast and opens nothing.
        rxPermissions.request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean granted) throws Exception {
                        if (granted) {
                            ItemClickManager.getInstance().getResourceDetail(MyFileLevelOneActivity.this, (Resource) currentClickFile);
                        } else {
                            ToastUitl.showShort(getString(R.string.permission_storage_refuse));
                        }
                    }
                });

    }
}

/*
 * Fills the shared file list with the user's resources. Pages are fetched by the presenter and
 * come back to showMyResource. Delete, the sort list and the put-into-sort request go straight to
 * the API. Rows show the title with the extension and creation time, and the cover is hidden.
 */
package net.ixrito.wkzjapp.ui.mine.fragment;

import android.view.View;

import com.aspsine.irecyclerview.universaladapter.ViewHolderHelper;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.ixrito.common.basebean.BaseRespose;
import net.ixrito.common.baserx.RxSchedulers;
import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.api.Api;
import net.ixrito.wkzjapp.api.RxSubscriber;
import net.ixrito.wkzjapp.bean.file.Resource;
import net.ixrito.wkzjapp.bean.Sort;
import net.ixrito.wkzjapp.ui.mine.activity.ReMyResourceActivity;
import net.ixrito.wkzjapp.ui.mine.contract.MyResourceContract;
import net.ixrito.wkzjapp.ui.mine.model.MyResourceModel;
import net.ixrito.wkzjapp.ui.mine.presenter.MyResourcePresenter;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import rx.Observable;

/**
 * 我的资源: the user's resources (documents, sheets, slides, audio), with their kind and date.
 */
public class MyResourceFragment extends MyFileListFragment<Resource, MyResourcePresenter, MyResourceModel>
        implements MyResourceContract.View {

    @Override
    public void initPresenter() {
        // Links the presenter to this view and the model, which getData needs before its first
        // call.
        mPresenter.setVM(this, mModel);
    }

    @Override
    protected int getItemLayout() {
        return R.layout.item_my_file_row;
    }

    @Override
    protected void bindRow(ViewHolderHelper helper, Resource resource) {
        helper.setText(R.id.tv_title, resource.getTitle());
        helper.setText(R.id.tv_desc, resource.getExtension() + " " + resource.getCreatetime());
        // Resources have no cover here, so the image in the shared row layout is hidden.
        helper.getView(R.id.iv_cover).setVisibility(View.GONE);
    }

    @Override
    protected int getId(Resource resource) {
        // resid is the id that the delete and sort requests carry.
        return resource.getResid();
    }

    @Override
    protected void getData() {
        // Sends the current offset; reskind and keyword stay empty in this class.
        mPresenter.connectVM(start, reskind, keyword);
    }

    @Override
    protected void delete(List<Integer> ids) {
        // Only the success path is handled here: it toasts the server's message, then drops the
        // rows through deleteSuccess.
        Api.getDefault(1000).deleteResource(body("resid", ids))
                .compose(RxSchedulers.<BaseRespose>io_main())
                .subscribe(new RxSubscriber<BaseRespose>(getActivity()) {
                    @Override
                    protected void _onNext(BaseRespose baseRespose) {
                        showShortToast(baseRespose.getMsg());
                        deleteSuccess("delete_resource_success");
                    }
                });
    }

    /**
     * Wraps one key and value as a JSON body, e.g. resid with the list [3, 7] becomes an object
     * holding that array.
     */
    private static RequestBody body(String key, Object value) {
        Map<String, Object> map = new HashMap<>();
        map.put(key, value);
        return RequestBody.create(MediaType.parse("application/json;charset=utf-8"), new Gson().toJson(map));
    }

    @Override
    protected Observable<BaseRespose<List<Sort>>> getSorts() {
        return Api.getDefault(1000).getResourceSort();
    }

    @Override
    protected Observable<BaseRespose> putToSort(List<Integer> ids, String tagtext) {
        return Api.getDefault(1000).moveResourceToSort(sortBody("resid", ids, tagtext));
    }

    @Override
    protected String getPutToSortEvent() {
        return "put_resource_to_sort_success";
    }

    /**
     * The host must be ReMyResourceActivity, or the cast fails.
     */
    @Override
    protected void setHostAllCheck(boolean isCheck) {
        ((ReMyResourceActivity) getActivity()).setAllCheck(isCheck);
    }

    @Override
    public void showMyResource(BaseRespose<List<Resource>> baseRespose) {
        showPage(baseRespose);
    }
}

/*
 * Fills the shared class file list with the class's resources. getData posts the class id and
 * offset straight to the API and sends the reply to showPage, or calls showError on failure.
 * countIndex 1 makes the total update the resource count in the class header. Each row opens its
 * resource through ItemClickManager.
 */
package net.ixrito.wkzjapp.ui.main.home.fragment;

import android.view.View;

import com.aspsine.irecyclerview.universaladapter.ViewHolderHelper;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.ixrito.common.base.BaseModel;
import net.ixrito.common.base.BasePresenter;
import net.ixrito.common.basebean.BaseRespose;
import net.ixrito.common.baserx.RxSchedulers;
import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.api.Api;
import net.ixrito.wkzjapp.api.RxSubscriber;
import net.ixrito.wkzjapp.bean.file.Resource;
import net.ixrito.wkzjapp.manager.ItemClickManager;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * The resources released to the class, on the class's home.
 */
public class ClassResourceFragment extends ClassFileBottomFragment<BasePresenter, BaseModel, Resource> {

    @Override
    protected void getData(int clsid, int start) {
        // The body is JSON such as {"clsid":12,"start":20}.
        Map<String, Object> map = new HashMap<>();
        map.put("clsid", clsid);
        map.put("start", start);
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), new Gson().toJson(map));
        mRxManager.add(Api.getDefault(1000).getClassResource(body)
                .compose(RxSchedulers.<BaseRespose<List<Resource>>>io_main())
                .subscribe(new RxSubscriber<BaseRespose<List<Resource>>>(getActivity(), false) {
                    @Override
                    protected void _onNext(BaseRespose<List<Resource>> listBaseRespose) {
                        // A null list becomes an empty one because showPage reads its size. With
                        // an empty page, start stays the same and the footer depends only on
                        // whether start is still below the item count.
                        showPage(listBaseRespose.getData() == null ? new ArrayList<Resource>() : listBaseRespose.getData(), listBaseRespose.getItemCount());
                    }

                    @Override
                    protected void _onError(String message) {
                        // The base handling runs, then showError stops the spinner only if this
                        // was a refresh.
                        super._onError(message);
                        showError();
                    }
                }));
    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.item_class_home_resource;
    }

    @Override
    protected int countIndex() {
        return 1;
    }

    @Override
    protected void convert(ViewHolderHelper helper, final Resource item) {
        helper.setText(R.id.tv_title, item.getTitle());
        // The grade and subject descriptions are joined with a single space.
        helper.setText(R.id.tv_desc, item.getGradedesc() + " " + item.getSubjectdesc());
        // The visit count is followed by the shared visit-count suffix string.
        helper.setText(R.id.tv_see_num, item.getVisitnum() + getString(R.string.tiny_class_visit_num));
        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ItemClickManager.getInstance().getResourceDetail(getActivity(), item);
            }
        });
    }
}

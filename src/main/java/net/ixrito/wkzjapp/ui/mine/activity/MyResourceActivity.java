/*
 * Lists resources of one kind through a presenter and model pair. initPresenter hands this view
 * and the model to the presenter. initView sets the title from the "reskind" extra, builds the
 * adapter and calls connectVM. The answer returns through showMyResource. The loading and error
 * callbacks are empty, so a failed request shows nothing on screen.
 */
package net.ixrito.wkzjapp.ui.mine.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.aspsine.irecyclerview.universaladapter.ViewHolderHelper;
import com.aspsine.irecyclerview.universaladapter.recyclerview.CommonRecycleViewAdapter;

import java.util.List;

import net.ixrito.common.base.BaseActivity;
import net.ixrito.common.basebean.BaseRespose;
import net.ixrito.common.commonwidget.NormalTitleBar;
import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.bean.file.Resource;
import net.ixrito.wkzjapp.ui.mine.contract.MyResourceContract;
import net.ixrito.wkzjapp.ui.mine.model.MyResourceModel;
import net.ixrito.wkzjapp.ui.mine.presenter.MyResourcePresenter;

/**
 * The resources of one sort ("reskind", the sort's name, with "keyword"), opened from the sort
 * list; the sort's name is the title.
 */
public class MyResourceActivity extends BaseActivity<MyResourcePresenter, MyResourceModel> implements MyResourceContract.View {

    private CommonRecycleViewAdapter<Resource> adapter;

    @Override
    public int getLayoutId() {
        return R.layout.act_base_list;
    }

    @Override
    public void initPresenter() {
        // Passes this activity as the view, so the presenter's results reach showMyResource.
        mPresenter.setVM(this, mModel);
    }

    @Override
    public void initView() {
        String reskind = getIntent().getStringExtra("reskind");
        NormalTitleBar ntb = (NormalTitleBar) findViewById(R.id.ntb);
        ntb.setTitleText(reskind);
        ntb.setOnBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Rows reuse the my-file row layout, with its checkbox and cover hidden. The second line
        // is the extension, a space and the create time, e.g. extension "doc" and time "t" give
        // "doc t".
        adapter = new CommonRecycleViewAdapter<Resource>(this, R.layout.item_my_file_row) {
            @Override
            public void convert(ViewHolderHelper helper, Resource resource) {
                helper.getView(R.id.cb_choose).setVisibility(View.GONE);
                helper.getView(R.id.iv_cover).setVisibility(View.GONE);
                helper.setText(R.id.tv_title, resource.getTitle());
                helper.setText(R.id.tv_desc, resource.getExtension() + " " + resource.getCreatetime());
            }
        };
        RecyclerView rv = (RecyclerView) findViewById(R.id.rv);
        rv.setLayoutManager(new LinearLayoutManager(this));
        rv.setAdapter(adapter);
        // If the intent has no "keyword" extra, getStringExtra returns null and null is passed on.
        mPresenter.connectVM(0, reskind, getIntent().getStringExtra("keyword"));
    }

    @Override
    public void showMyResource(BaseRespose<List<Resource>> baseRespose) {
        // A null list and an empty list both count as empty and show the tip. The adapter is
        // replaced only when rows arrive, so an empty answer leaves any rows from an earlier
        // answer in place.
        List<Resource> data = baseRespose.getData();
        boolean empty = data == null || data.isEmpty();
        findViewById(R.id.tv_empty_tips).setVisibility(empty ? View.VISIBLE : View.GONE);
        if (!empty) {
            adapter.replaceAll(data);
        }
    }

    @Override
    public void showLoading(String title) {
    }

    @Override
    public void stopLoading() {
    }

    @Override
    public void showErrorTip(String msg) {
    }
}

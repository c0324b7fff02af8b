/*
 * Shows the currently chosen resources as a list of ticked checkboxes. Each row is built from a
 * snapshot of AssignGroupResourceActivity's chosen-resource list. Unticking a row removes that
 * resource from both shared lists (the resources and their ids) and from this screen's adapter.
 * Nothing is written back when the screen closes, because the shared lists have already been
 * changed in place.
 */
package net.ixrito.wkzjapp.ui.homework.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;

import butterknife.Bind;

import com.aspsine.irecyclerview.universaladapter.ViewHolderHelper;
import com.aspsine.irecyclerview.universaladapter.recyclerview.CommonRecycleViewAdapter;

import java.util.ArrayList;

import net.ixrito.common.base.BaseActivity;
import net.ixrito.common.commonwidget.NormalTitleBar;
import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.bean.file.Resource;
import net.ixrito.wkzjapp.ui.group.activity.AssignGroupResourceActivity;

/**
 * 功    能： 选中的资源
 * Lists the resources picked on the group's resource screen (its shared static lists). Unticking
 * one takes it out of the selection; that screen counts the selection again when it resumes.
 */
public class SelectedResourceActivity extends BaseActivity {

    @Bind(R.id.ntb)
    NormalTitleBar ntb;
    @Bind(R.id.rv)
    RecyclerView rv;

    private CommonRecycleViewAdapter<Resource> adapter;

    @Override
    public int getLayoutId() {
        return R.layout.act_selected_resource;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void initView() {
        ntb.setBackVisibility(true);
        ntb.setTitleText(getString(R.string.selected_resource));
        ntb.setOnBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The adapter gets its own copy, so removing a row from the shared list does not remove it
        // from the adapter. That is why both removals are done separately below.
        adapter = new CommonRecycleViewAdapter<Resource>(this, R.layout.item_selected_resource,
                new ArrayList<>(AssignGroupResourceActivity.chooseResourceList)) {
            @Override
            public void convert(ViewHolderHelper helper, final Resource resource) {
                helper.setText(R.id.tv_title, resource.getTitle());
                CheckBox cb = (CheckBox) helper.getView(R.id.cb);
                // Every listed resource is selected by definition, so each row starts ticked.
                // Unticking is the only action.
                cb.setChecked(true);
                cb.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        AssignGroupResourceActivity.chooseResourceList.remove(resource);
                        // Boxing with Integer.valueOf makes this call remove(Object) rather than
                        // remove(int). Without it, a resid of 3 would remove whatever id sits at
                        // index 3.
                        AssignGroupResourceActivity.chooseResourceIdList.remove(Integer.valueOf(resource.getResid()));
                        adapter.remove(resource);
                    }
                });
            }
        };
        rv.setLayoutManager(new LinearLayoutManager(this));
        rv.setAdapter(adapter);
    }
}

/*
 * Shows the items passed in through the intent's "selectList" extra in a four-column grid, each
 * with its name and avatar. Tapping an item removes it from that same list and refills the
 * adapter, so the grid always mirrors selectList. Leaving by the title bar back button or the
 * system back key posts the current list as "DEFAULT_STU_LIVE". The save text posts it as
 * "final_live_success" instead. Every one of these exits then finishes the activity.
 */
package net.ixrito.wkzjapp.newui.newlive.activity;

import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.view.View;
import android.widget.ImageView;

import butterknife.Bind;

import com.aspsine.irecyclerview.XRecyclerView;
import com.aspsine.irecyclerview.universaladapter.ViewHolderHelper;
import com.aspsine.irecyclerview.universaladapter.recyclerview.CommonRecycleViewAdapter;

import java.util.ArrayList;

import net.ixrito.common.base.BaseActivity;
import net.ixrito.common.commonutils.ImageLoaderUtils;
import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.basewidegt.base.TitleBar;
import net.ixrito.wkzjapp.bean.newlive.ISelectInterface;

public class NewHaveSelectActivity extends BaseActivity{
    @Bind(R.id.tb)
    TitleBar tb;
    @Bind(R.id.xr)
    XRecyclerView xr;

    private CommonRecycleViewAdapter<ISelectInterface> adapter;

    private ArrayList<ISelectInterface> selectList;


    @Override
    public int getLayoutId() {
        return R.layout.new_have_select_act;
    }

    @Override
    public void initPresenter() {

    }
    @Override
    protected int getStatusBarColor() {
        return R.color.app_status_bar_color;
    }

    /**
     * The intent data must be read before the recycler view is set up, because the adapter is
     * filled from selectList.
     */
    @Override
    public void initView() {
        getIntentData();
        initHeader();
        initRecyclerView();

    }

    private void getIntentData() {
        // This is null when the intent carries no "selectList" extra.
        selectList = (ArrayList<ISelectInterface>) getIntent().getSerializableExtra("selectList");
    }

    private void initRecyclerView() {
        adapter = new CommonRecycleViewAdapter<ISelectInterface> (this, R.layout.classmember_item_edit_group_member){
            @Override
            public void convert(ViewHolderHelper helper, final ISelectInterface iSelectInterface) {

                // The row hides the checkbox and description and shows the selection icon instead.
                helper.setVisible(R.id.cb,false);
                helper.setVisible(R.id.iv_select,true);

                helper.setText(R.id.tv_name, iSelectInterface.getName());
                helper.setVisible(R.id.tv_desc,false);

                ImageView iv_logo = helper.getView(R.id.iv_logo);
                ImageLoaderUtils.display(NewHaveSelectActivity.this,iv_logo,iSelectInterface.getAvatar());
                helper.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // 移除当前的用户
                        selectList.remove(iSelectInterface);
                        // remove drops the first element equal to the tapped item. The adapter is
                        // then cleared and refilled from the shortened list, so three items become
                        // two rows of the grid's contents.
                        adapter.clear();
                        adapter.replaceAll(selectList);
                    }
                });
            }
        };

        // Four items per row, so five selected items take two rows.
        GridLayoutManager layout = new GridLayoutManager(this,4);
        xr.setLayoutManager(layout);

        // Refresh is turned off because the list comes only from the intent.
        xr.setRefreshEnabled(false);
        xr.setIAdapter(adapter);

        adapter.replaceAll(selectList);
    }

    private void initHeader() {
        tb.setTitleText(getString(R.string.has_student));
        tb.setOnBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Posts the list with any removals already applied, even though save was not
                // pressed.
                mRxManager.post("DEFAULT_STU_LIVE",selectList);
                finish();
            }
        });
        tb.setRightTitle(getString(R.string.save));
        tb.setRightTitleColor(getResources().getColor(R.color.app_base_color));
        tb.setRightTitleVisibility(true);
        tb.setOnRightTextListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                setConcurrenceView(v);
                // Save uses a different event key from back, so the same list is posted under two
                // meanings.
                mRxManager.post("final_live_success",selectList);
                finish();
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Matches the title bar back button, so both back paths post the same event.
        mRxManager.post("DEFAULT_STU_LIVE",selectList);
        finish();
    }

    private void setResultSelect() {
        Intent intent = new Intent();
        intent.putExtra("userList",selectList);
        setResult(10001,intent);
        finish();
    }
}

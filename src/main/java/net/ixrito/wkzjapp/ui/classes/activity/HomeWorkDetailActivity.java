/*
 * Shows one homework task's items as a five-column grid of numbered square cells, styles each cell
 * by item type and status, and opens a viewer for the tapped item. initView shows a progress
 * dialog, reads taskid, status and name from the intent, sets up the title bar and grid, and then
 * asks the presenter for the task. showHomeWorkDetail replaces the adapter's items and closes the
 * dialog. For type "01" items the homework status from the intent picks the icons, while "02" and
 * "03" items go to notAssign, assigned or reDo by their own status, and those methods then branch
 * on questtype.
 */
package net.ixrito.wkzjapp.ui.classes.activity;

import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Bind;

import com.aspsine.irecyclerview.IRecyclerView;
import com.aspsine.irecyclerview.universaladapter.ViewHolderHelper;
import com.aspsine.irecyclerview.universaladapter.recyclerview.CommonRecycleViewAdapter;

import java.util.ArrayList;
import java.util.List;

import net.ixrito.common.base.BaseActivity;
import net.ixrito.common.commonutils.DisplayUtil;
import net.ixrito.common.commonwidget.NormalTitleBar;
import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.bean.BaseHomeWork;
import net.ixrito.wkzjapp.bean.HomeWorkDetailResponse;
import net.ixrito.wkzjapp.ui.classes.contract.HomeWorkDetailContract;
import net.ixrito.wkzjapp.ui.classes.model.HomeWorkDetailModel;
import net.ixrito.wkzjapp.ui.classes.presenter.HomeWorkDetailPresenter;

public class HomeWorkDetailActivity extends BaseActivity<HomeWorkDetailPresenter, HomeWorkDetailModel> implements HomeWorkDetailContract.View {


    @Bind(R.id.ntb)
    NormalTitleBar ntb;
    @Bind(R.id.ir)
    IRecyclerView ir;


    /**
     * taskid loads the task and is forwarded on a tap; status is the homework's status, tested in
     * convert for type "01" items; name appears only in the title.
     */
    private int taskid;
    private String status;
    private String name;
    private CommonRecycleViewAdapter<BaseHomeWork> adapter;
    /**
     * Starting list handed to the adapter; showHomeWorkDetail fills the adapter through
     * replaceAll.
     */
    private List<BaseHomeWork> baseHomeWorkList = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.act_homework_detail;
    }

    @Override
    public void initPresenter() {
        mPresenter.setVM(this, mModel);
    }

    @Override
    public void initView() {

        // The dialog stays up until showHomeWorkDetail stops it.
        startProgressDialog();
        Intent intent = getIntent();
        taskid = intent.getIntExtra("taskid", 0);
        status = intent.getStringExtra("status");
        name = intent.getStringExtra("name");
        initHeader();
        initRecycler();

        mPresenter.connectVM(taskid);
    }

    private void initRecycler() {

        // convert runs each time a cell is bound, so every styling decision below is made again
        // for recycled holders.
        adapter = new CommonRecycleViewAdapter<BaseHomeWork>(mContext, R.layout.item_homework_detail_assigned, baseHomeWorkList) {
            @Override
            public void convert(final ViewHolderHelper helper, BaseHomeWork baseHomeWork) {

                //position 是头部试卷 其他是答题卡
                helper.setText(R.id.tv_index, "" + (helper.getAdapterPosition() - 1));//从1

                // Each cell is a square whose side is a fifth of the screen width less 100dp, with
                // 10dp margins on every side. For example, if dip2px(100) returns 300 on a
                // 1080px-wide screen, the side is (1080 - 300) / 5 = 156px.
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                        (DisplayUtil.getScreenWidth(mContext) - DisplayUtil.dip2px(100)) / 5,
                        (DisplayUtil.getScreenWidth(mContext) - DisplayUtil.dip2px(100)) / 5);
                layoutParams.setMargins(DisplayUtil.dip2px(10), DisplayUtil.dip2px(10), DisplayUtil.dip2px(10), DisplayUtil.dip2px(10));
                layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
                helper.getView(R.id.rl_index).setLayoutParams(layoutParams);
                // Holders are recycled, so tv_is_right and tv_is_saw are hidden and the background
                // cleared first. Branches that don't set them keep this reset state.
                helper.getView(R.id.tv_is_right).setVisibility(View.GONE);
                helper.getView(R.id.tv_is_saw).setVisibility(View.GONE);
                helper.getView(R.id.rl_index).setBackgroundResource(0);

                // Type "01" draws tv_is_saw icons: the homework's status picks the branch and the
                // item's status ("05" half, "10" full) the icon. "02"/"03" delegate by the item's
                // status. Any other type keeps only the size and number set above.
                switch (baseHomeWork.getType()) {
                    case "01":
                        //课件

                        switch (status) {
                            // Only "01" and "10" are handled, so any other homework status leaves
                            // the reset state from above. In this branch, an item with neither
                            // "05" nor "10" keeps tv_is_saw hidden, with the zero icon set, and
                            // gets the no-ring background, while the half and full icons get the
                            // default background.
                            case "01":
                                //没有提交
                                if ("05".equals(baseHomeWork.getStatus())) {
                                    helper.getView(R.id.tv_is_saw).setVisibility(View.VISIBLE);
                                    helper.getView(R.id.tv_is_saw).setBackgroundResource(R.drawable.icon_half);
                                    helper.getView(R.id.rl_index).setBackgroundResource(R.drawable.class_background_default);
                                } else if ("10".equals(baseHomeWork.getStatus())) {
                                    helper.getView(R.id.tv_is_saw).setVisibility(View.VISIBLE);
                                    helper.getView(R.id.tv_is_saw).setBackgroundResource(R.drawable.icon_full);
                                    helper.getView(R.id.rl_index).setBackgroundResource(R.drawable.class_background_default);
                                } else {
                                    helper.getView(R.id.tv_is_saw).setVisibility(View.GONE);
                                    helper.getView(R.id.tv_is_saw).setBackgroundResource(R.drawable.icon_zero);
                                    helper.getView(R.id.rl_index).setBackgroundResource(R.drawable.class_background_no_ring);
                                }

                                break;
                            // Here every item shows an icon, the zero icon included, and all items
                            // get the no-ring background.
                            case "10":
                                //已提交
                                if ("05".equals(baseHomeWork.getStatus())) {
                                    helper.getView(R.id.tv_is_saw).setVisibility(View.VISIBLE);
                                    helper.getView(R.id.tv_is_saw).setBackgroundResource(R.drawable.icon_half);
                                    helper.getView(R.id.rl_index).setBackgroundResource(R.drawable.class_background_no_ring);
                                } else if ("10".equals(baseHomeWork.getStatus())) {
                                    helper.getView(R.id.tv_is_saw).setVisibility(View.VISIBLE);
                                    helper.getView(R.id.tv_is_saw).setBackgroundResource(R.drawable.icon_full);
                                    helper.getView(R.id.rl_index).setBackgroundResource(R.drawable.class_background_no_ring);
                                } else {
                                    helper.getView(R.id.tv_is_saw).setVisibility(View.VISIBLE);
                                    helper.getView(R.id.tv_is_saw).setBackgroundResource(R.drawable.icon_zero);
                                    helper.getView(R.id.rl_index).setBackgroundResource(R.drawable.class_background_no_ring);
                                }
                                break;
                        }
                        break;
                    case "02":
                    case "03":

                        // "06" has no break, but it falls into default, which only breaks, so it
                        // ends like the other cases. Statuses not listed keep the reset state.
                        switch (baseHomeWork.getStatus()) {
                            case "01":
                                //没有提交
                                notAssign(helper, baseHomeWork);
                                break;
                            case "10":
                                //已提交
                                assigned(helper, baseHomeWork);
                                break;
                            case "06":
                                reDo(helper, baseHomeWork);
                            default:
                                break;
                        }

                        break;
                }


                // The listener is rebound on every convert and reads the holder's adapter position
                // at tap time. Labels show the position minus 1 and taps pass the position minus
                // 2, so, for example, adapter position 2 is labelled 1 and opens index 0 of the
                // list.
                helper.getView(R.id.rl_index).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // 做题位置  2去掉
                        JumpToSingleTask(helper.getAdapterPosition() - 2);
                    }
                });

            }
        };
        GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext, 5);
        ir.setLayoutManager(gridLayoutManager);
        // Refresh and load-more are off, so the grid holds only the items given by
        // showHomeWorkDetail.
        ir.setLoadMoreEnabled(false);
        ir.setRefreshEnabled(false);
        ir.setAdapter(adapter);
    }

    /**
     * Marks an item to be redone: hides tv_is_saw, shows the redo icon in tv_is_right and sets the
     * answer-style no-ring background.
     */
    private void reDo(ViewHolderHelper helper, BaseHomeWork baseHomeWork) {
        helper.getView(R.id.tv_is_saw).setVisibility(View.GONE);
        helper.getView(R.id.tv_is_right).setVisibility(View.VISIBLE);
        helper.getView(R.id.rl_index).setBackgroundResource(R.drawable.question_answer_background_no_ring);
        helper.setImageResource(R.id.tv_is_right, R.drawable.icon_redo);
    }

    /**
     * Opens OldReSeeHomeWorkActivity with the whole list, the task id and the tapped index.
     * putParcelableArrayListExtra needs an ArrayList, hence the cast of the adapter's list.
     */
    private void JumpToSingleTask(int index) {
        ArrayList<BaseHomeWork> baseHomeWorkList = (ArrayList<BaseHomeWork>) adapter.getAll();
        Intent intent = new Intent(HomeWorkDetailActivity.this, OldReSeeHomeWorkActivity.class);
        intent.putParcelableArrayListExtra("baseHomeWorkList", baseHomeWorkList);
        intent.putExtra("taskid", taskid);
        intent.putExtra("index", index);
        startActivity(intent);
    }

    /**
     * Styles a submitted item by question type. Types "01", "02" and "10" show icon_right when
     * result is "01" and icon_homework_wrong otherwise. Type "03" shows question_corrected for
     * audit status "10" and question_not_correct for "01". Other question types or audit statuses
     * keep the reset state from convert.
     */
    private void assigned(ViewHolderHelper helper, BaseHomeWork baseHomeWork) {
        switch (baseHomeWork.getQuesttype()) {
            case "01":
            case "02":
            case "10":
                helper.getView(R.id.tv_is_saw).setVisibility(View.GONE);
                helper.getView(R.id.tv_is_right).setVisibility(View.VISIBLE);
                helper.getView(R.id.rl_index).setBackgroundResource(R.drawable.question_background_no_ring);
                if ("01".equals(baseHomeWork.getResult())) {
                    helper.setImageResource(R.id.tv_is_right, R.drawable.icon_right);
                } else {
                    helper.setImageResource(R.id.tv_is_right, R.drawable.icon_homework_wrong);
                }
                break;
            case "03":
                switch (baseHomeWork.getAuditstatus()) {
                    case "10":
                        helper.getView(R.id.tv_is_saw).setVisibility(View.GONE);
                        helper.getView(R.id.tv_is_right).setVisibility(View.VISIBLE);
                        helper.getView(R.id.rl_index).setBackgroundResource(R.drawable.question_answer_background_no_ring);
                        helper.setImageResource(R.id.tv_is_right, R.drawable.question_corrected);
                        break;
                    case "01":
                        helper.getView(R.id.tv_is_saw).setVisibility(View.GONE);
                        helper.getView(R.id.tv_is_right).setVisibility(View.VISIBLE);
                        helper.getView(R.id.rl_index).setBackgroundResource(R.drawable.question_answer_background_no_ring);
                        helper.setImageResource(R.id.tv_is_right, R.drawable.question_not_correct);
                        break;
                }
                break;
        }
    }

    /**
     * Styles an unsubmitted item with both icons hidden. Types "01", "02" and "10" get the default
     * background rather than no-ring only when the answer list is non-null and non-empty. Type
     * "03" gets it only when text is non-empty. Other types keep the reset state.
     */
    private void notAssign(ViewHolderHelper helper, BaseHomeWork baseHomeWork) {
        //没有提交
        switch (baseHomeWork.getQuesttype()) {
            case "01":
            case "02":
            case "10":
                helper.getView(R.id.tv_is_saw).setVisibility(View.GONE);
                helper.getView(R.id.tv_is_right).setVisibility(View.GONE);
                if(baseHomeWork.getAnswer()!=null&&baseHomeWork.getAnswer().size()>0){
                    helper.getView(R.id.rl_index).setBackgroundResource(R.drawable.question_background_default);
                }else {
                    helper.getView(R.id.rl_index).setBackgroundResource(R.drawable.question_background_no_ring);
                }
                break;

            case "03":
                helper.getView(R.id.tv_is_saw).setVisibility(View.GONE);
                helper.getView(R.id.tv_is_right).setVisibility(View.GONE);
                if(TextUtils.isEmpty(baseHomeWork.getText())){//作文题
                    helper.getView(R.id.rl_index).setBackgroundResource(R.drawable.question_answer_background_no_ring);
                }else {
                    helper.getView(R.id.rl_index).setBackgroundResource(R.drawable.question_answer_background_default);
                }
                break;
        }
    }

    private void initHeader() {
        ntb.setBackVisibility(true);
        // A missing name extra is null, and string concatenation renders it as the text "null".
        ntb.setTitleText(name + "的作业情况");
        ntb.setOnBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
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

    @Override
    public void showHomeWorkDetail(HomeWorkDetailResponse<List<BaseHomeWork>> homeWorkDetailResponse) {

        // Replaces all cells with the response data, then closes the dialog opened in initView.
        adapter.replaceAll(homeWorkDetailResponse.getData());
        stopProgressDialog();


    }

    @Override

    protected void onResume() {
        super.onResume();
    }


}

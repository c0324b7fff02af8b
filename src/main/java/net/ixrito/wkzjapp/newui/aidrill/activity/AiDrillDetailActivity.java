/*
 * Shows a grade summary for a list of drill users and a progress percentage, both handed over in
 * the launching Intent. getIntentData copies the users into list, shows a radio button for each
 * grade type present, and colours the progress bar and label by band. initRecyclerView then lays
 * list out in a four-column grid in which header rows span the full width, and tapping a member
 * opens that student's chapter detail. Clicks on back and on the grade buttons go through
 * onViewClicked.
 */
package net.ixrito.wkzjapp.newui.aidrill.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.GridLayoutManager;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.Bind;
import butterknife.OnClick;

import com.aspsine.irecyclerview.XRecyclerView;
import com.aspsine.irecyclerview.universaladapter.recyclerview.MultiItemTypeSupport;

import java.util.ArrayList;
import java.util.List;

import net.ixrito.common.base.BaseActivity;
import net.ixrito.common.commonutils.FormatUtil;
import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.app.AppApplication;
import net.ixrito.wkzjapp.bean.aidrill.AiDrillUser;
import net.ixrito.wkzjapp.manager.jump.JumpManager;
import net.ixrito.wkzjapp.newui.aidrill.adapter.AiDrillMemberAdapter;

public class AiDrillDetailActivity extends BaseActivity {

    @Bind(R.id.ic_back)
    AppCompatImageView icBack;
    @Bind(R.id.tv_title)
    AppCompatTextView tvTitle;
    @Bind(R.id.tv_progress)
    AppCompatTextView tvProgress;
    @Bind(R.id.rb_excel)
    RadioButton rbExcel;
    @Bind(R.id.rb_good)
    RadioButton rbGood;
    @Bind(R.id.rb_middle)
    RadioButton rbMiddle;
    @Bind(R.id.rb_error)
    RadioButton rbError;
    @Bind(R.id.rg_type)
    RadioGroup rgType;
    @Bind(R.id.xr)
    XRecyclerView xr;
    @Bind(R.id.pb)
    ProgressBar pb;

    /**
     * Backing list for the member adapter; it is filled from usersList in getIntentData before the
     * adapter is built.
     */
    private List<AiDrillUser> list = new ArrayList<>();
    private ArrayList<AiDrillUser> usersList;
    /**
     * setRbVis sets these flags when it finds a user of the matching type, and nothing resets them
     * to false.
     */
    private boolean isYou;
    private boolean isLiang;
    private boolean isZhong;
    private boolean isCha;

    /**
     * Packs the users under "tag_list" and the percentage under "progress", which are the keys
     * getIntentData reads.
     */
    public static Intent getLaunchIntent(Context context, ArrayList<AiDrillUser> userList, float progress) {
        Intent intent = new Intent(context, AiDrillDetailActivity.class);
        intent.putParcelableArrayListExtra("tag_list", userList);
        intent.putExtra("progress", progress);
        return intent;
    }

    private void getIntentData() {
        // The "tag_list" extra must be present: a missing extra leaves usersList null, and addAll
        // below then throws.
        usersList = getIntent().getParcelableArrayListExtra("tag_list");

        float progress = getIntent().getFloatExtra("progress", 0.0f);
        list.addAll(usersList);

        // setRbVis scans list, so it has to run after addAll.
        setRbVis();
        // The bar takes only the integer part of progress, e.g. 59.9 sets 59, while the label
        // shows the formatted value followed by %.
        pb.setProgress((int) (progress));
        tvProgress.setText(FormatUtil.rvZeroAndDot(progress + "") + "%");
        int color = 0;
        // Values above 0 and below 60 get red text, and 0 or below gets the drill background
        // colour; both use the red bar. Values from 60 up to but not including 100 are yellow, and
        // 100 or more are green. E.g. 75.5 gives yellow text and a yellow bar filled to 75.
        if (progress < 60) {
            if (progress > 0){
                color = Color.RED;
            }else {
                color = ContextCompat.getColor(AppApplication.getAppContext(),R.color.drill_background);
            }
            tvProgress.setTextColor(color);
            pb.setProgressDrawable(ContextCompat.getDrawable(AppApplication.getAppContext(), R.drawable.drill_progress_red));
        } else if (progress >= 60 && progress < 100) {
            color = ContextCompat.getColor(AppApplication.getAppContext(), R.color.yellow);
            tvProgress.setTextColor(color);
            pb.setProgressDrawable(ContextCompat.getDrawable(AppApplication.getAppContext(), R.drawable.drill_progress_yellow));
        } else {
            color = ContextCompat.getColor(AppApplication.getAppContext(), R.color.deep_green);
            tvProgress.setTextColor(color);
            pb.setProgressDrawable(ContextCompat.getDrawable(AppApplication.getAppContext(), R.drawable.drill_progress_green));
        }
    }

    private void setRbVis() {
        // Types "10", "20", "30" and "40" map to the excel, good, middle and error buttons. Any
        // other type, including null, leaves every flag unchanged, because equals is called on the
        // literal.
        for (AiDrillUser aiDrill : list) {
            String rType = aiDrill.getType();
            if ("10".equals(rType)) {
                isYou = true;
            }
            if ("20".equals(rType)) {
                isLiang = true;
            }
            if ("30".equals(rType)) {
                isZhong = true;
            }
            if ("40".equals(rType)) {
                isCha = true;
            }
        }
        // Each button is shown only when its grade occurs at least once; otherwise GONE removes it
        // from the layout.
        if (isYou) {
            rbExcel.setVisibility(View.VISIBLE);
        } else {
            rbExcel.setVisibility(View.GONE);
        }
        if (isLiang) {
            rbGood.setVisibility(View.VISIBLE);
        } else {
            rbGood.setVisibility(View.GONE);
        }
        if (isZhong) {
            rbMiddle.setVisibility(View.VISIBLE);
        } else {
            rbMiddle.setVisibility(View.GONE);
        }
        if (isCha) {
            rbError.setVisibility(View.VISIBLE);
        } else {
            rbError.setVisibility(View.GONE);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.act_ai_drill_detail;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void initView() {
        // getIntentData must run first, so that list is filled before the adapter is created
        // around it.
        getIntentData();
        initRecyclerView();
    }

    private void initRecyclerView() {
        // Item type 1 uses the header layout and every other type uses the member layout; the type
        // comes from each user's getTitleType.
        MultiItemTypeSupport<AiDrillUser> memberTypeSupport = new MultiItemTypeSupport<AiDrillUser>() {
            @Override
            public int getLayoutId(int itemType) {
                return itemType == 1 ? R.layout.ai_drill_member_header : R.layout.ai_drill_member_item;
            }

            @Override
            public int getItemViewType(int position, AiDrillUser listEntity) {
                return listEntity.getTitleType();
            }
        };
        AiDrillMemberAdapter aiDrillMemberAdapter = new AiDrillMemberAdapter(this, list, memberTypeSupport);
        // A member tap opens the per-chapter detail for that user's clog id (as a string), task id
        // and username.
        aiDrillMemberAdapter.setOnItemClickLister(new AiDrillMemberAdapter.OnItemClickLister() {
            @Override
            public void onItemClick(View view, AiDrillUser aiDrillUser) {
                JumpManager.getInstance().toSingleStuPerChapterHWDetail(mContext,aiDrillUser.getClogid()+"",aiDrillUser.getTaskid(),aiDrillUser.getUsername());
            }
        });

        // Refresh and load-more are both turned off, so the grid shows only what arrived in the
        // Intent.
        xr.setRefreshEnabled(false);
        xr.setLoadMoreEnabled(false);
        GridLayoutManager layout = new GridLayoutManager(this, 4);
        xr.setIAdapter(aiDrillMemberAdapter);
        layout.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Any type other than 1 takes one of the four columns, so four member cells share
                // a row.
                int spanCount = 1;
                int itemViewType = xr.getAdapter().getItemViewType(position);
                switch (itemViewType) {
                    // header rows span the whole grid
                    case 1:
                        spanCount = 4;
                        break;
                    default:
                        break;
                }
                return spanCount;
            }
        });
        xr.setLayoutManager(layout);
    }

    @OnClick({R.id.ic_back, R.id.rb_excel, R.id.rb_good, R.id.rb_middle, R.id.rb_error})
    public void onViewClicked(View view) {
        // setConcurrenceView is called for every handled click, back included, before the switch.
        setConcurrenceView(view);
        switch (view.getId()) {
            // Back closes the screen; the grade-button cases take no further action in this
            // switch.
            case R.id.ic_back:
                finish();
                break;
            case R.id.rb_excel:
            case R.id.rb_good:
            case R.id.rb_middle:
            case R.id.rb_error:
                break;
        }
    }
}

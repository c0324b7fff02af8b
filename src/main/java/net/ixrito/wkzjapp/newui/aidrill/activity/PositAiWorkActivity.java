/*
 * Hosts AiDrillFragment in fl_content and a bar showing how many AI homeworks are selected.
 * setDescNum copies a selection set into selectList and updates the count text, and the assign
 * button passes that list to ReleaseAiWorkActivity as "tag_list". Two bus events control the flow:
 * "release_homework_success" closes the screen, and "release_homework_success_continue_assign"
 * swaps in a fresh fragment and resets the selection.
 */
package net.ixrito.wkzjapp.newui.aidrill.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import java.util.ArrayList;
import java.util.HashSet;

import net.ixrito.common.base.BaseActivity;
import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.basewidegt.base.TitleBar;
import net.ixrito.wkzjapp.newui.aidrill.fragment.AiDrillFragment;

import rx.functions.Action1;

/**
 * 名称：发布AI作业
 */
public class PositAiWorkActivity extends BaseActivity {

    @Bind(R.id.tb)
    TitleBar tb;
    @Bind(R.id.line)
    LinearLayout line;
    @Bind(R.id.tv_num_desc)
    TextView tvNumDesc;
    @Bind(R.id.ll_assign)
    TextView llAssign;
    /**
     * Kept as an ArrayList because putIntegerArrayListExtra needs one; its order follows the
     * HashSet's iteration order.
     */
    private ArrayList<Integer> selectList = new ArrayList<>();
    public static Intent getLaunchIntent(Context context) {
        return new Intent(context, PositAiWorkActivity.class);
    }

    @Override
    public int getLayoutId() {
        return R.layout.act_posit_ai_work;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void initView() {
        // Subscriptions go through mRxManager, so they are registered before the first fragment is
        // added.
        onMsg();
        initTitle();
        //fragment添加
        replaceFragment(R.id.fl_content, AiDrillFragment.newInstance());
    }

    private void onMsg() {
        mRxManager.on("release_homework_success", new Action1<String>() {
            @Override
            public void call(String s) {
                finish();
            }
        });

        mRxManager.on("release_homework_success_continue_assign", new Action1<String>() {
            @Override
            public void call(String s) {
                // A new fragment instance discards the old fragment's selection state, so the list
                // and count are reset to match.
                replaceFragment(R.id.fl_content, AiDrillFragment.newInstance());
                selectList.clear();
                tvNumDesc.setText("0个Ai作业");
            }
        });
    }

    private void initTitle() {
        tb.setOnBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tb.setTitleText(getString(R.string.posit_ai_work));
    }

    /**
     * A null set leaves the previous count and selection unchanged; an empty set shows 0 and
     * clears the list.
     */
    public void setDescNum(HashSet<Integer> selectEntities) {
        if (selectEntities != null) {
            tvNumDesc.setText(selectEntities.size() + "个AI作业");
            selectList.clear();
            selectList.addAll(selectEntities);
        }
    }

    @OnClick(R.id.ll_assign)
    public void onViewClicked() {
        // An empty selection only shows a toast; nothing is launched.
        if(selectList.size()>0){
            Intent intent = new Intent(this, ReleaseAiWorkActivity.class);
            intent.putIntegerArrayListExtra("tag_list", selectList);
            startActivity(intent);
        }else{
            showShortToast("请选择AI作业");
        }

    }

    //fragment切换
    public void replaceFragment(int frameLayoutId, Fragment fragment) {
        // A null fragment is ignored. commitAllowingStateLoss lets the swap run even after the
        // activity state is saved, such as when the event arrives while the screen is in the
        // background, but the change may be lost if the activity is recreated.
        if (fragment != null) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.replace(frameLayoutId, fragment);
            transaction.commitAllowingStateLoss();
        }
    }
}

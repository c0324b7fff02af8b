/*
 * Hosts the same three-level picker as the question screen, here used for resources, and adds a
 * confirm button that forwards the selection to ReleaseClassShareActivity. The fragments are added
 * once to one frame layout and switched by hiding and showing them, using the level codes 4, 5 and
 * 107. The chosen resource count lives in the application-wide GlobalVariableHolder and is shown
 * in the count label. The holder is reset on a first start and when the screen closes from level
 * one. It is also reset when a "release_resource_success" event arrives, which also closes the
 * screen.
 */
package net.ixrito.wkzjapp.newui.assign.activity;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.binaryfork.spanny.Spanny;

import net.ixrito.common.base.BaseActivity;
import net.ixrito.common.commonutils.ToastUitl;
import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.app.AppApplication;
import net.ixrito.wkzjapp.app.GlobalVariableHolder;
import net.ixrito.wkzjapp.bean.base.IQuestion;
import net.ixrito.wkzjapp.bean.base.IResource;
import net.ixrito.wkzjapp.bean.base.ITinyClass;
import net.ixrito.wkzjapp.bean.event.ReleaseEven;
import net.ixrito.wkzjapp.bean.interf.IInnerFrg;
import net.ixrito.wkzjapp.manager.ItemClickManager;
import net.ixrito.wkzjapp.manager.jump.JumpManager;
import net.ixrito.wkzjapp.newui.assign.frgment.assign.OuterLevelThreeFragment;
import net.ixrito.wkzjapp.newui.assign.frgment.assign.OuterLevelTwoFragment;
import net.ixrito.wkzjapp.newui.assign.frgment.share.ShareLevelOneFragment;
import net.ixrito.wkzjapp.newui.base.sharemyfile.interf.IFileData;
import net.ixrito.wkzjapp.newui.base.sharemyfile.interf.IOuterFrg;
import net.ixrito.wkzjapp.newui.base.sharemyfile.interf.IParent;
import net.ixrito.wkzjapp.ui.homework.activity.QuestionDetailActivity;
import net.ixrito.wkzjapp.ui.homework.activity.ReleaseClassShareActivity;

import rx.functions.Action1;

public class ShareMyResToClassActivity extends BaseActivity implements IParent {


    @Bind(R.id.fl_frg)
    FrameLayout fl_frg;
    @Bind(R.id.tv_num_desc)
    TextView tv_num_desc;
    @Bind(R.id.tv_edit)
    TextView tv_edit;
    /**
     * The confirm button: initBottom sets its text to the ensure string, and its clicks go to
     * click.
     */
    @Bind(R.id.ll_assign)
    TextView ll_assign;
    private IInnerFrg iInnerLevelOneFrg;
    private IOuterFrg outerLevelTwoFrg;
    private IOuterFrg outerLevelThreeFrg;

    /**
     * parentType 4 forwards the change to level two and 5 forwards it to level three; any other
     * value is dropped.
     */
    @Override
    public void notifyChildDataChange(int childType, int parentType, IFileData model) {
        switch (parentType) {
            case 4:
                outerLevelTwoFrg.notifyDataChange(childType, model);
                break;
            case 5:
                outerLevelThreeFrg.notifyDataChange(childType, model);
                break;
            default:
                break;
        }
    }


    /**
     * Chooses the closing or opening animations from isBack, then shows one level and hides the
     * other two: 4 is level two, 5 is level three and 107 is level one. An unknown code commits
     * with no change.
     */
    @Override
    public void showProperFrg(int frgType, boolean isBack) {
        FragmentTransaction fragmentTransaction;
        if (isBack) {
            //后退时动画处理
            fragmentTransaction = getExitFragmentTransaction();
        } else {
            //前进时动画处理
            fragmentTransaction = getEnterFragmentTransaction();
        }
        switch (frgType) {
            case 4:
                fragmentTransaction.hide((Fragment) iInnerLevelOneFrg);
                fragmentTransaction.show((Fragment) outerLevelTwoFrg);
                fragmentTransaction.hide((Fragment) outerLevelThreeFrg);
                // Each level code sets tv_edit to INVISIBLE, so once initAllFrgment shows level
                // one, the GONE set in initBottom no longer holds.
                tv_edit.setVisibility(View.INVISIBLE);
                break;
            case 5:
                fragmentTransaction.hide((Fragment) iInnerLevelOneFrg);
                fragmentTransaction.hide((Fragment) outerLevelTwoFrg);
                fragmentTransaction.show((Fragment) outerLevelThreeFrg);
                tv_edit.setVisibility(View.INVISIBLE);
                break;
            case 107:
                fragmentTransaction.show((Fragment) iInnerLevelOneFrg);
                fragmentTransaction.hide((Fragment) outerLevelTwoFrg);
                fragmentTransaction.hide((Fragment) outerLevelThreeFrg);
                tv_edit.setVisibility(View.INVISIBLE);
                break;
            default:
                break;
        }
        fragmentTransaction.commitAllowingStateLoss();
    }

    /**
     * Moves up one level with the closing animations, from three to two and from two to one. From
     * level one it leaves through onBackPressed.
     */
    @Override
    public void back() {
        if (!isHidden((Fragment) outerLevelThreeFrg)) {
            showProperFrg(4, true);
        } else if (!isHidden((Fragment) outerLevelTwoFrg)) {
            showProperFrg(107, true);
        } else {
            onBackPressed();
        }
    }


    @Override
    public GlobalVariableHolder getGlobalVariableHolder() {
        return ((AppApplication) getApplication()).getGlobalVariableHolder();
    }


    /**
     * Shows the holder's resource count in basecolor, followed by a fixed label in common_black. A
     * count of 0 shows as 0.
     */
    @Override
    public void updateNum() {
        Spanny spanny = new Spanny();
        spanny.append(getGlobalVariableHolder().getResCount() + "", new ForegroundColorSpan(getResources().getColor(R.color.basecolor)))
                .append("  \u8d44\u6e90", new ForegroundColorSpan(getResources().getColor(R.color.common_black)));
        tv_num_desc.setText(spanny);
    }

    /**
     * Passes the check to each level whose reference is set, skipping null ones so an early event
     * does not throw.
     */
    @Override
    public void notifyCheck(int uniqueId, int parentType) {
        if (iInnerLevelOneFrg != null){
            iInnerLevelOneFrg.notifyCheck(uniqueId, parentType);
        }
        if (outerLevelTwoFrg != null){
            outerLevelTwoFrg.notifyCheck(uniqueId, parentType);
        }
        if (outerLevelThreeFrg != null){
            outerLevelThreeFrg.notifyCheck(uniqueId, parentType);
        }
    }

    @Override
    public void toSeeTinyClass(ITinyClass iTinyClass) {
        JumpManager.getInstance().toTinyClassDetailWithSummaryWithIntentFlag(ShareMyResToClassActivity.this, iTinyClass);
    }

    @Override
    public void toSeeQuestion(int index, IQuestion iQuestion) {
        Intent intent= new Intent(this, QuestionDetailActivity.class);
        intent.putExtra("bean",	iQuestion);
        intent.putExtra("index", index);
        startActivity(intent);
    }

    /**
     * ItemClickManager decides how to open the resource; this activity passes only itself and the
     * resource.
     */
    @Override
    public void toSeeResource(int index, IResource iResource) {
        ItemClickManager.getInstance().getResourceDetail(this,iResource);
    }

    @Override
    public int getLayoutId() {
        return R.layout.assign_act_new_assign_homework;
    }

    @Override
    public void initPresenter() {

    }

    /**
     * The "level_one" check tells a first start from a recreation and matches the tag that
     * initAllFrgment uses. initBottom runs before initAllFrgment, whose showProperFrg call sets
     * tv_edit again.
     */
    @Override
    public void initView() {
        // On a fresh start the holder is reset before anything reads it (a recreated screen keeps
        // it), and the listener is registered before the fragments are created.
        if (getSupportFragmentManager().findFragmentByTag("level_one") == null) {
            destoy();
        }
        onMsg();
        initBottom();
        getGlobalVariableHolder();
        initAllFrgment();
        updateNum();
    }

    private void onMsg() {
        // When a release succeeds, the subscription clears the holder and then finishes this
        // screen, so the next picker starts empty.
        mRxManager.on("release_resource_success", new Action1<ReleaseEven>() {
            @Override
            public void call(ReleaseEven releaseEven) {
                destoy();
                finish();
            }
        });
    }

    private void initBottom() {
        // GONE removes the edit label from the layout entirely, and the confirm button is given
        // the ensure string.
        tv_edit.setVisibility(View.GONE);
        ll_assign.setText(getString(R.string.ensure));
    }


    /**
     * Only level one closes the screen, and it resets the shared holder before doing so. Deeper
     * levels go up through back.
     */
    @Override
    public void onBackPressed() {
        if (isHidden((Fragment) iInnerLevelOneFrg)) {
            back();
        } else {
            destoy();
            super.onBackPressed();
        }
    }

    @OnClick({R.id.ll_assign})
    public void click(View view) {
        setConcurrenceView(view);
        switch (view.getId()) {
            case R.id.ll_assign:
                if (getGlobalVariableHolder().getResCount()<=0){
                    ToastUitl.showShort(getString(R.string.please_choose_share_question));
                }else{
                    share();
                }
                break;
            default:
                break;
        }
    }

    private void share() {
        // ReleaseClassShareActivity gets the type "assign_resource" and the folderid this activity
        // was started with. That folderid is null when the starting intent carried none.
        Intent intent = new Intent(this, ReleaseClassShareActivity.class);
        intent.putExtra("type", "assign_resource");
        intent.putExtra("folderid", getIntent().getStringExtra("folderid"));
        startActivity(intent);
    }

    private void destoy() {
        // Resets the application-wide holder that updateNum and click read the resource count
        // from.
        getGlobalVariableHolder().destroy();
    }

    /**************基本辅助方法************/
    public boolean isHidden(Fragment fragment) {
        return fragment.isHidden();
    }

    /**************初始化********************/
    private void initAllFrgment() {
        // After recreation, the three fragments are found by their tags and reused. The method
        // then returns without a transaction, so the restored visible level stays.
        Fragment restoredLevelOne = getSupportFragmentManager().findFragmentByTag("level_one");
        if (restoredLevelOne != null) {
            iInnerLevelOneFrg = (IInnerFrg) restoredLevelOne;
            outerLevelTwoFrg = (IOuterFrg) getSupportFragmentManager().findFragmentByTag("level_two");
            outerLevelThreeFrg = (IOuterFrg) getSupportFragmentManager().findFragmentByTag("level_three");
            return;
        }
        // The level-one fragment gets 14 and the share_res title, while the question screen passes
        // 13.
        iInnerLevelOneFrg = ShareLevelOneFragment.getInstance(14, getString(R.string.share_res), "");
        outerLevelTwoFrg = new OuterLevelTwoFragment();
        outerLevelThreeFrg = new OuterLevelThreeFragment();
        FragmentTransaction fragmentTransaction = getEnterFragmentTransaction();
        fragmentTransaction.add(R.id.fl_frg, (Fragment) iInnerLevelOneFrg, "level_one");
        fragmentTransaction.add(R.id.fl_frg, (Fragment) outerLevelTwoFrg, "level_two");
        fragmentTransaction.add(R.id.fl_frg, (Fragment) outerLevelThreeFrg, "level_three");
        // commit runs later, so the showProperFrg transaction that follows is applied after the
        // adds and leaves level one showing.
        fragmentTransaction.commit();
        showProperFrg(107, false);
    }


    /*******************一些辅助方法********************/
    private FragmentTransaction getEnterFragmentTransaction() {
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.setCustomAnimations(R.anim.act_open_enter, R.anim.act_open_exit);
        return fragmentTransaction;
    }

    private FragmentTransaction getExitFragmentTransaction() {
        // Closing animations, used by showProperFrg when isBack is true.
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.setCustomAnimations(R.anim.act_close_enter, R.anim.act_close_exit);
        return fragmentTransaction;
    }

}

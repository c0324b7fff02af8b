/*
 * Hosts a three-level picker for choosing questions to share to a class, all inside one frame
 * layout, and the fragments drive it through the IParent callbacks. All three fragments are added
 * once and then switched by hiding and showing them, with the level chosen by the codes 4, 5 and
 * 107 in showProperFrg. The selected question count lives in the application-wide
 * GlobalVariableHolder and is shown in the count label. The activity resets that holder on a first
 * start and when it closes from level one. Back navigation goes from level three to two to one
 * before the screen closes.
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

import com.binaryfork.spanny.Spanny;

import net.ixrito.common.base.BaseActivity;
import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.app.AppApplication;
import net.ixrito.wkzjapp.app.GlobalVariableHolder;
import net.ixrito.wkzjapp.bean.base.IQuestion;
import net.ixrito.wkzjapp.bean.base.IResource;
import net.ixrito.wkzjapp.bean.base.ITinyClass;
import net.ixrito.wkzjapp.bean.interf.IInnerFrg;
import net.ixrito.wkzjapp.manager.jump.JumpManager;
import net.ixrito.wkzjapp.newui.assign.frgment.assign.OuterLevelThreeFragment;
import net.ixrito.wkzjapp.newui.assign.frgment.assign.OuterLevelTwoFragment;
import net.ixrito.wkzjapp.newui.assign.frgment.share.ShareLevelOneFragment;
import net.ixrito.wkzjapp.newui.base.sharemyfile.interf.IFileData;
import net.ixrito.wkzjapp.newui.base.sharemyfile.interf.IOuterFrg;
import net.ixrito.wkzjapp.newui.base.sharemyfile.interf.IParent;
import net.ixrito.wkzjapp.ui.homework.activity.QuestionDetailActivity;

public class ShareMyQuestionToClassActivity extends BaseActivity implements IParent {


    @Bind(R.id.fl_frg)
    FrameLayout fl_frg;
    @Bind(R.id.tv_num_desc)
    TextView tv_num_desc;
    @Bind(R.id.tv_edit)
    TextView tv_edit;
    /**
     * The level-one fragment and the two deeper levels, assigned in initAllFrgment either as new
     * instances or as fragments found by tag after recreation.
     */
    private IInnerFrg iInnerLevelOneFrg;
    private IOuterFrg outerLevelTwoFrg;
    private IOuterFrg outerLevelThreeFrg;
    /**
     * The tags let initAllFrgment find the fragments restored by the fragment manager instead of
     * adding duplicates.
     */
    private static final String TAG_LEVEL_ONE = "share_level_one";
    private static final String TAG_LEVEL_TWO = "share_level_two";
    private static final String TAG_LEVEL_THREE = "share_level_three";

    /**
     * Routes a data change to the level named by parentType: 4 goes to level two, 5 goes to level
     * three, and any other value is ignored.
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
     * isBack selects the closing animations, otherwise the opening ones are used. Code 4 shows
     * level two, 5 shows level three and 107 shows level one, and each hides the other two. Any
     * other code commits a transaction that changes nothing.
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
        // commitAllowingStateLoss still commits after the activity state has been saved, but the
        // change is lost if the activity is later restored from that state.
        fragmentTransaction.commitAllowingStateLoss();
    }

    /**
     * Steps up one level with the closing animations: three goes to two, and two goes to one. From
     * level one it hands over to onBackPressed.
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


    /**
     * Casts the application to AppApplication to reach the holder that keeps the selection shared
     * between this activity and its fragments.
     */
    @Override
    public GlobalVariableHolder getGlobalVariableHolder() {
        return ((AppApplication) getApplication()).getGlobalVariableHolder();
    }


    /**
     * Builds the count label from the holder's question count: the number in basecolor, followed
     * by a fixed label in common_black. For a count of 3, the label starts with a basecolor 3.
     */
    @Override
    public void updateNum() {
        Spanny spanny = new Spanny();
        spanny.append(getGlobalVariableHolder().getQuestionCount() + "", new ForegroundColorSpan(getResources().getColor(R.color.basecolor)))
                .append("  \u8bd5\u9898", new ForegroundColorSpan(getResources().getColor(R.color.common_black)));
        tv_num_desc.setText(spanny);
    }

    @Override
    public void notifyCheck(int uniqueId, int parentType) {
        // Each reference is checked for null, so a check that arrives before initAllFrgment has
        // assigned a level skips that level instead of throwing.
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
        JumpManager.getInstance().toTinyClassDetailWithSummaryWithIntentFlag(ShareMyQuestionToClassActivity.this, iTinyClass);
    }

    /**
     * QuestionDetailActivity receives the question under "bean" and its position under "index".
     */
    @Override
    public void toSeeQuestion(int index, IQuestion iQuestion) {
        Intent intent= new Intent(this, QuestionDetailActivity.class);
        intent.putExtra("bean",	iQuestion);
        intent.putExtra("index", index);
        startActivity(intent);
    }

    @Override
    public void toSeeResource(int index, IResource iResource) {
    }

    @Override
    public int getLayoutId() {
        return R.layout.assign_act_new_assign_homework;
    }

    @Override
    public void initPresenter() {

    }

    /**
     * The tag lookup tells a first start from a recreation. After recreation, the holder is left
     * as it is, so the count survives, and initAllFrgment reuses the restored fragments.
     */
    @Override
    public void initView() {
        // On a fresh start destroy runs before initAllFrgment and updateNum, so both see the holder
        // after the reset rather than a count left from an earlier screen.
        if (getSupportFragmentManager().findFragmentByTag(TAG_LEVEL_ONE) == null) {
            destoy();
        }
        initAllFrgment();
        updateNum();
    }

    @Override
    public void onBackPressed() {
        if (isHidden((Fragment) iInnerLevelOneFrg)) {
            back();
        } else {
            destoy();
            super.onBackPressed();
        }
    }

    /*************管理辅助类************/
    private void destoy(){
        // Clears the shared holder that updateNum reads the question count from.
        getGlobalVariableHolder().destroy();
    }
    /**************基本辅助方法************/
    public boolean isHidden(Fragment fragment) {
        return fragment.isHidden();
    }
    /**************初始化********************/
    private void initAllFrgment() {
        // Reuses the restored fragments by tag and returns, keeping the restored visible level.
        // Otherwise it builds the three fragments and adds them to fl_frg.
        Fragment restoredLevelOne = getSupportFragmentManager().findFragmentByTag(TAG_LEVEL_ONE);
        if (restoredLevelOne != null) {
            iInnerLevelOneFrg = (IInnerFrg) restoredLevelOne;
            outerLevelTwoFrg = (IOuterFrg) getSupportFragmentManager().findFragmentByTag(TAG_LEVEL_TWO);
            outerLevelThreeFrg = (IOuterFrg) getSupportFragmentManager().findFragmentByTag(TAG_LEVEL_THREE);
            tv_edit.setVisibility(View.INVISIBLE);
            return;
        }
        // The level-one fragment gets 13 and the share_question title, while the resource screen
        // passes 14.
        iInnerLevelOneFrg = ShareLevelOneFragment.getInstance(13, getString(R.string.share_question), "");
        outerLevelTwoFrg = new OuterLevelTwoFragment();
        outerLevelThreeFrg = new OuterLevelThreeFragment();
        FragmentTransaction fragmentTransaction = getEnterFragmentTransaction();
        fragmentTransaction.add(R.id.fl_frg, (Fragment) iInnerLevelOneFrg, TAG_LEVEL_ONE);
        fragmentTransaction.add(R.id.fl_frg, (Fragment) outerLevelTwoFrg, TAG_LEVEL_TWO);
        fragmentTransaction.add(R.id.fl_frg, (Fragment) outerLevelThreeFrg, TAG_LEVEL_THREE);
        // commit runs later, so showProperFrg queues a second transaction that is applied after
        // the adds and leaves only level one visible.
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
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.setCustomAnimations(R.anim.act_close_enter, R.anim.act_close_exit);
        return fragmentTransaction;
    }

}

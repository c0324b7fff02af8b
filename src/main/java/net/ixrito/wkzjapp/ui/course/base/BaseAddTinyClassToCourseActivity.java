/*
 * Hosts a three-level picker for adding tiny classes to a course: one level-one fragment and two
 * outer fragments stacked in a single container, with one shown at a time. The fragments call back
 * through the IParent methods to switch level, step back, notify each other and open details.
 * Selection counts live in the application-wide GlobalVariableHolder. updateNum shows the count in
 * the bottom label, and the confirm button checks it before handing over to the subclass's
 * chooseComplete.
 */
package net.ixrito.wkzjapp.ui.course.base;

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
import net.ixrito.wkzjapp.manager.jump.JumpManager;
import net.ixrito.wkzjapp.newui.assign.frgment.assign.OuterLevelThreeFragment;
import net.ixrito.wkzjapp.newui.assign.frgment.assign.OuterLevelTwoFragment;
import net.ixrito.wkzjapp.newui.assign.frgment.share.ShareLevelOneFragment;
import net.ixrito.wkzjapp.newui.base.sharemyfile.interf.IFileData;
import net.ixrito.wkzjapp.newui.base.sharemyfile.interf.IOuterFrg;
import net.ixrito.wkzjapp.newui.base.sharemyfile.interf.IParent;
import net.ixrito.wkzjapp.ui.homework.activity.QuestionDetailActivity;

import rx.functions.Action1;

public abstract class BaseAddTinyClassToCourseActivity extends BaseActivity implements IParent {


    /**
     * Called by the confirm button only when the shared holder counts at least one tiny class.
     */
    protected abstract void chooseComplete();

    @Override
    public int getLayoutId() {
        return R.layout.act_add_tiny_class_to_course;
    }

    @Override
    public void initPresenter() {

    }

    /**
     * 通知子fragment数据改变
     * @param type
     * @param frgType 指定的fragment
     */
    @Override
    public void notifyChildDataChange(int type, int frgType,IFileData iFileData) {
        // frgType 4 targets the level-two fragment and 5 the level-three fragment. Any other value
        // does nothing, and level one is never notified through this path.
        switch (frgType){
            case 4:
                outerLevelTwoFrg.notifyDataChange(type,iFileData);
                break;
            case 5:
                outerLevelThreeFrg.notifyDataChange(type,iFileData);
                break;
        }
    }

    @Bind(R.id.fl_frg) FrameLayout fl_frg;
    @Bind(R.id.tv_num_desc) TextView tv_num_desc;
    @Bind(R.id.tv_edit) TextView tv_edit;
    @Bind(R.id.ll_assign) TextView ll_assign;

    @Override
    public void initView() {
        // On a fresh start the shared holder is cleared first so that a count left from an earlier
        // screen is not shown; a recreated screen keeps it. It is also cleared after a release
        // succeeds and when leaving from level one.
        if (getSupportFragmentManager().findFragmentByTag("level_one") == null) {
            destoy();
        }
        // updateNum runs last so the label shows the count after any reset above.
        onMsg();
        initBottom();
        getGlobalVariableHolder();
        initAllFrgment();
        updateNum();
    }

    private void onMsg() {
        // A successful release clears the shared selection and closes this screen directly,
        // without going through onBackPressed.
        mRxManager.on("release_tiny_class_success", new Action1<ReleaseEven>() {
            @Override
            public void call(ReleaseEven s) {
                destoy();
                finish();
            }
        });

    }


    private IInnerFrg iInnerLevelOneFrg;
    private IOuterFrg outerLevelTwoFrg, outerLevelThreeFrg;

    private void initBottom() {
        tv_edit.setVisibility(View.GONE);
        ll_assign.setText(getString(R.string.ensure));
    }


    /**
     * 显示指定frg
     * @param frgType
     */
    @Override
    public void showProperFrg(int frgType,boolean isBack) {
        // isBack selects the closing animations; otherwise the opening ones are used.
        FragmentTransaction trx ;
        if (isBack){
            trx=getExitFragmentTransaction();
        }else{
            trx=getEnterFragmentTransaction();
        }

        // 107 shows level one, 4 shows level two and 5 shows level three. Each case hides the
        // other two so only one is visible, and any other value commits a transaction that changes
        // nothing.
        switch (frgType){
            case 107:

                trx.show((Fragment) iInnerLevelOneFrg);
                trx.hide((Fragment) outerLevelTwoFrg);
                trx.hide((Fragment) outerLevelThreeFrg);

                tv_edit.setVisibility(View.INVISIBLE);
                break;
            case 4:
                trx.hide((Fragment) iInnerLevelOneFrg);
                trx.show((Fragment) outerLevelTwoFrg);
                trx.hide((Fragment) outerLevelThreeFrg);

                tv_edit.setVisibility(View.INVISIBLE);
                break;
            case 5:
                trx.hide((Fragment) iInnerLevelOneFrg);
                trx.hide((Fragment) outerLevelTwoFrg);
                trx.show((Fragment) outerLevelThreeFrg);

                tv_edit.setVisibility(View.INVISIBLE);
                break;
        }

        // commitAllowingStateLoss lets a switch go through even after the activity state is saved,
        // at the cost of it possibly being lost on restore.
        trx.commitAllowingStateLoss();
    }

    @Override
    public void back() {
        // Steps up one level: from three to two, and from two to one. When neither outer level is
        // visible, it falls through to onBackPressed.
        if (!isHidden((Fragment) outerLevelThreeFrg)){
            showProperFrg(4,true);

        }else if (!isHidden((Fragment) outerLevelTwoFrg)){
            showProperFrg(107,true);
        }else {
            onBackPressed();
        }
    }

    @Override
    public GlobalVariableHolder getGlobalVariableHolder() {
        return ((AppApplication) getApplication()).getGlobalVariableHolder();
    }
    @Override
    public void updateNum(){
        Spanny sp = new Spanny();
        // For a count of 3, the label shows "3" in the base color followed by "  微课" in black.
        sp.append("" + getGlobalVariableHolder().getTinyClassCount(), new ForegroundColorSpan(getResources().getColor(R.color.basecolor)))
                .append("  微课", new ForegroundColorSpan(getResources().getColor(R.color.common_black)));
        tv_num_desc.setText(sp);
    }

    /**
     * 通知选中
     * @param type
     */
    @Override
    public void notifyCheck(int type,int frg){
        // Sends the check to all three levels. The null checks cover calls made before
        // initAllFrgment has assigned the fragments.
        if (iInnerLevelOneFrg !=null)iInnerLevelOneFrg.notifyCheck(type,frg);
        if (outerLevelTwoFrg !=null)outerLevelTwoFrg.notifyCheck(type,frg);
        if (outerLevelThreeFrg !=null)outerLevelThreeFrg.notifyCheck(type,frg);
    }


    /**
     * 查看微课
     * @param iTinyClass
     */
    @Override
    public void toSeeTinyClass(ITinyClass iTinyClass){
        JumpManager.getInstance().toTinyClassDetailWithSummaryWithIntentFlag(this,iTinyClass);
    }

    @Override
    public void toSeeQuestion(int index, IQuestion iQuestion) {
        Intent intent=new Intent(this, QuestionDetailActivity.class);
        intent.putExtra("bean",iQuestion);
        intent.putExtra("index",index);
        startActivity(intent);
    }

    @Override
    public void toSeeResource(int index, IResource iResource) {

    }

    @Override
    public void onBackPressed() {
        // While level one is hidden, a press climbs a level through back. Only at level one does
        // it reset the shared holder and leave the screen.
        if (isHidden((Fragment) iInnerLevelOneFrg)){
            back();
        }else {
            destoy();
            super.onBackPressed();
        }
    }

    private void destoy() {
        getGlobalVariableHolder().destroy();
    }

    public boolean isHidden(Fragment fragment){
        return fragment.isHidden();
    }

    private void initAllFrgment() {
        // After recreation the fragment manager already holds the tagged fragments, so they are
        // looked up rather than added again. Adding them again would stack duplicates in the
        // container; the current visibility is kept.
        Fragment restoredLevelOne = getSupportFragmentManager().findFragmentByTag("level_one");
        if (restoredLevelOne != null) {
            iInnerLevelOneFrg = (IInnerFrg) restoredLevelOne;
            outerLevelTwoFrg = (IOuterFrg) getSupportFragmentManager().findFragmentByTag("level_two");
            outerLevelThreeFrg = (IOuterFrg) getSupportFragmentManager().findFragmentByTag("level_three");
            return;
        }
        //内部一级界面
        iInnerLevelOneFrg = ShareLevelOneFragment.getInstance(12,getString(R.string.add_tiny_class),"");
        outerLevelTwoFrg = new OuterLevelTwoFragment();
        outerLevelThreeFrg = new OuterLevelThreeFragment();

        FragmentTransaction trx = getEnterFragmentTransaction();
        trx.add(R.id.fl_frg, (Fragment) iInnerLevelOneFrg, "level_one");
        trx.add(R.id.fl_frg, (Fragment) outerLevelTwoFrg, "level_two");
        trx.add(R.id.fl_frg, (Fragment) outerLevelThreeFrg, "level_three");
        // Transactions run in the order they are committed, so the show/hide transaction below
        // finds all three fragments already added.
        trx.commit();

        showProperFrg( 107,false);

    }
    private FragmentTransaction getEnterFragmentTransaction() {
        FragmentTransaction trx = getSupportFragmentManager().beginTransaction();
        trx.setCustomAnimations(R.anim.act_open_enter, R.anim.act_open_exit);
        return trx;
    }

    private FragmentTransaction getExitFragmentTransaction() {
        FragmentTransaction trx = getSupportFragmentManager().beginTransaction();
        trx.setCustomAnimations(R.anim.act_close_enter, R.anim.act_close_exit);
        return trx;
    }

    @OnClick({ R.id.ll_assign})
    public void click(View view) {
        setConcurrenceView(view);
        switch (view.getId()) {
            case R.id.ll_assign:
                // A count of zero or less shows a toast and stays on the screen; for example, 0
                // selected tiny classes never reaches chooseComplete.
                if (getGlobalVariableHolder().getTinyClassCount() <= 0) {
                    ToastUitl.showShort(getString(R.string.please_choose_add_tiny_class));
                } else {
                    chooseComplete();
                }
                break;
        }
    }
}

/*
 * Lets the user pick resources to add to a course by moving through three nested fragment levels
 * held in one frame, then confirming. All three fragments are added once and switched by hiding
 * and showing: showProperFrg picks the visible level and back steps up one level at a time. The
 * selection lives in the app-wide GlobalVariableHolder; updateNum shows its count, confirming
 * posts an event and finishes, and leaving from the top level or a release event clears it.
 */
package net.ixrito.wkzjapp.ui.course.activity;

import android.content.Context;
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
import net.ixrito.wkzjapp.bean.event.AddCourseGroupEven;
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

import rx.functions.Action1;

public class AddResToCourseActivity extends BaseActivity implements IParent {


    @Bind(R.id.fl_frg)
    FrameLayout fl_frg;
    @Bind(R.id.tv_num_desc)
    TextView tv_num_desc;
    @Bind(R.id.tv_edit)
    TextView tv_edit;
    @Bind(R.id.ll_assign)
    TextView ll_assign;
    /**
     * Typed by their interfaces and cast to Fragment for transactions; initAllFrgment sets all
     * three, so the switching methods must not run before it.
     */
    private IOuterFrg outerLevelTwoFrg;
    private IOuterFrg outerLevelThreeFrg;

    private IInnerFrg iInnerLevelOneFrg;

    /**
     * Tags let initAllFrgment find fragments the manager restored after recreation instead of
     * adding duplicates.
     */
    private static final String TAG_LEVEL_ONE = "level_one";
    private static final String TAG_LEVEL_TWO = "level_two";
    private static final String TAG_LEVEL_THREE = "level_three";

    @Override
    public void notifyChildDataChange(int type, int frgType, IFileData iFileData) {
        // frgType 4 updates level two and 5 level three; other types, including 107, are ignored,
        // so level one is never refreshed through this path.
        switch (frgType) {
            case 4:
                outerLevelTwoFrg.notifyDataChange(type, iFileData);
                break;
            case 5:
                outerLevelThreeFrg.notifyDataChange(type, iFileData);
                break;

            default:
        }

    }

    @Override
    public void showProperFrg(int frgType, boolean isBack) {
        FragmentTransaction fragmentTransaction;
        // isBack only picks the animation: close animations when stepping up a level, open ones
        // when going deeper.
        if (isBack) {
            fragmentTransaction = getExitFragmentTransaction();
        } else {
            fragmentTransaction = getEnterFragmentTransaction();
        }

        // 4: second level, 5: third level, 107: first level
        switch (frgType) {
            case 4:
                fragmentTransaction.hide((Fragment) iInnerLevelOneFrg);
                fragmentTransaction.show((Fragment) outerLevelTwoFrg);
                fragmentTransaction.hide((Fragment) outerLevelThreeFrg);


                // Every handled type sets tv_edit INVISIBLE, so once initAllFrgment shows level
                // one the GONE from initBottom is replaced and the label keeps its space while
                // hidden.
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
        }
        // Allows the switch after the state has been saved, at the cost that such a change may be
        // missing once the screen is restored.
        fragmentTransaction.commitAllowingStateLoss();
    }


    @Override
    public void back() {

        // Steps up exactly one level, from three to two or from two to one; only when both outer
        // levels are hidden does the screen itself handle back.
        if (!isHidden((Fragment) outerLevelThreeFrg)) {
            showProperFrg(4, true);

            return;
        }
        if (!isHidden((Fragment) outerLevelTwoFrg)) {
            showProperFrg(107, true);

            return;
        }
        AddResToCourseActivity.this.onBackPressed();
    }


    @Override
    public GlobalVariableHolder getGlobalVariableHolder() {
        return ((AppApplication) getApplication()).getGlobalVariableHolder();
    }

    @Override
    public void updateNum() {
        // A count of 3 shows 3 in the base color followed by the fixed suffix in black.
        Spanny spanny = new Spanny();
        spanny
                .append(getGlobalVariableHolder().getResCount() + "",
                        new ForegroundColorSpan(getResources().getColor(R.color.basecolor)))
                .append("  资源", new ForegroundColorSpan(getResources().getColor(R.color.common_black)));
        tv_num_desc.setText(spanny);
    }

    @Override
    public void notifyCheck(int type, int frgType) {
        // Sends the check change to every level that exists so the others reflect a change made in
        // one; the null checks make calls before initAllFrgment harmless.
        if (iInnerLevelOneFrg != null) {
            iInnerLevelOneFrg.notifyCheck(type, frgType);
        }
        if (outerLevelTwoFrg != null) {
            outerLevelTwoFrg.notifyCheck(type, frgType);
        }
        if (outerLevelThreeFrg != null) {
            outerLevelThreeFrg.notifyCheck(type, frgType);
        }

    }

    @Override
    public void toSeeTinyClass(ITinyClass iTinyClass) {
        JumpManager.getInstance().toTinyClassDetailWithSummaryWithIntentFlag(this, iTinyClass);
    }

    @Override
    public void toSeeQuestion(int index, IQuestion iQuestion) {
        Intent intent = new Intent(this, QuestionDetailActivity.class);
        intent.putExtra("bean", iQuestion);
        intent.putExtra("index", index);
        startActivity(intent);
    }

    @Override
    public void toSeeResource(int index, IResource iResource) {
        ItemClickManager.getInstance().getResourceDetail(this, iResource);
    }

    public static Intent getLaunchIntent(Context context) {
        return new Intent(context, AddResToCourseActivity.class);
    }

    @Override
    public int getLayoutId() {
        return R.layout.assign_act_new_assign_homework;
    }

    @Override
    public void initPresenter() {

    }

    /**
     * On a fresh start the shared selection is cleared first so nothing from an earlier screen
     * carries over; a recreated screen keeps it. The
     * subscription is made before the fragments exist, and updateNum runs last to show the count
     * after clearing.
     */
    @Override
    public void initView() {
        if (getSupportFragmentManager().findFragmentByTag(TAG_LEVEL_ONE) == null) {
            destoy();
        }
        onMsg();

        initBottom();
        getGlobalVariableHolder();
        initAllFrgment();

        updateNum();
    }

    private void onMsg() {
        // When a release succeeds, the selection is cleared and this screen closes.
        mRxManager.on("release_resource_success", new Action1<ReleaseEven>() {
            @Override
            public void call(ReleaseEven even) {
                destoy();
                AddResToCourseActivity.this.finish();
            }
        });
    }

    private void initBottom() {
        tv_edit.setVisibility(View.GONE);
        ll_assign.setText(getString(R.string.ensure));
    }


    @Override
    public void onBackPressed() {
        // A hidden level one means a deeper level is on screen, so back steps up through back();
        // only at level one is the selection cleared before the screen closes.
        if (isHidden((Fragment) iInnerLevelOneFrg)) {
            back();
            return;
        }

        destoy();
        super.onBackPressed();
    }

    @OnClick(R.id.ll_assign)
    public void click(View view) {
        setConcurrenceView(view);
        switch (view.getId()) {
            case R.id.ll_assign:
                // Confirming needs at least one selected resource: with a count of 0 a toast is
                // shown and the screen stays; with 2 the selection is shared.
                if (getGlobalVariableHolder().getResCount() <= 0) {
                    ToastUitl.showShort(getString(R.string.please_choose_share_question));
                } else {
                    share();
                }
                break;

            default:
        }
    }


    private void share() {
        // Unlike the back path, share itself does not clear the holder, so the selection stays in
        // it after this screen finishes.
        mRxManager.post("choose_child_res_success", new AddCourseGroupEven());
        finish();

    }


    private void destoy() {
        // The holder belongs to the application, so clearing it affects every screen reading the
        // same selection.
        getGlobalVariableHolder().destroy();
    }


    public boolean isHidden(Fragment fragment) {

        return fragment.isHidden();
    }



    private void initAllFrgment() {
        Fragment restoredLevelOne = getSupportFragmentManager().findFragmentByTag(TAG_LEVEL_ONE);
        // After recreation the manager has already re-added the tagged fragments, so they are only
        // looked up; visibility stays as restored and showProperFrg is not called.
        if (restoredLevelOne != null) {
            iInnerLevelOneFrg = (IInnerFrg) restoredLevelOne;
            outerLevelTwoFrg = (IOuterFrg) getSupportFragmentManager().findFragmentByTag(TAG_LEVEL_TWO);
            outerLevelThreeFrg = (IOuterFrg) getSupportFragmentManager().findFragmentByTag(TAG_LEVEL_THREE);
            return;
        }

        iInnerLevelOneFrg = ShareLevelOneFragment.getInstance(14, getString(R.string.add_res), "40");
        outerLevelTwoFrg = OuterLevelTwoFragment.getInstance("40");
        outerLevelThreeFrg = OuterLevelThreeFragment.getInstance("40");

        // All three levels go into the same frame in one transaction; the next call queues a
        // second transaction showing level one and hiding the others, which runs after this one
        // because commits execute in order.
        FragmentTransaction fragmentTransaction = getEnterFragmentTransaction();
        fragmentTransaction.add(R.id.fl_frg, (Fragment) iInnerLevelOneFrg, TAG_LEVEL_ONE);
        fragmentTransaction.add(R.id.fl_frg, (Fragment) outerLevelTwoFrg, TAG_LEVEL_TWO);
        fragmentTransaction.add(R.id.fl_frg, (Fragment) outerLevelThreeFrg, TAG_LEVEL_THREE);

        fragmentTransaction.commit();
        showProperFrg(107, false);
    }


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

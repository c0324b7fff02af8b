/*
 * Hosts a three-level fragment navigation for choosing tiny classes to share to a class. initView
 * clears the shared GlobalVariableHolder, subscribes to the release-success event, creates or
 * restores three fragments in fl_frg and shows level one (type 107). The fragments call back
 * through the IParent methods: showProperFrg switches the visible level, back and onBackPressed
 * step back one level, notifyCheck passes selection counts to all three, and updateNum shows the
 * selected count. The confirm button opens ReleaseClassShareActivity only when the holder's count
 * is above zero.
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

public class ShareMyTinyClassToClassActivity extends BaseActivity implements IParent {


    @Bind(R.id.fl_frg)
    FrameLayout fl_frg;

    @Bind(R.id.tv_num_desc)
    TextView tv_num_desc;
    @Bind(R.id.tv_edit)
    TextView tv_edit;
    @Bind(R.id.ll_assign)
    TextView ll_assign;

    /**
     * Held through its interface but cast to Fragment for every transaction, so the instance must
     * be a Fragment.
     */
    private IInnerFrg iInnerLevelOneFrg;

    private IOuterFrg outerLevelTwoFrg;
    private IOuterFrg outerLevelThreeFrg;


    @Override
    public void notifyChildDataChange(int type, int frgType, IFileData iFileData) {
        // Only levels two (4) and three (5) receive data changes; level one and any other type are
        // ignored.
        switch (frgType) {
            case 4:
                outerLevelTwoFrg.notifyDataChange(type, iFileData);
                break;
            case 5:
                outerLevelThreeFrg.notifyDataChange(type, iFileData);
                break;
            default:
                break;
        }
    }

    @Override
    public void showProperFrg(int frgType, boolean isBack) {
        // Back navigation uses the close animations, and forward navigation uses the open ones.
        FragmentTransaction transaction = isBack ? getExitFragmentTransaction() : getEnterFragmentTransaction();
        switch (frgType) {
            case 107:
                // first level: the share list
                transaction.show((Fragment) iInnerLevelOneFrg);
                transaction.hide((Fragment) outerLevelTwoFrg);
                transaction.hide((Fragment) outerLevelThreeFrg);
                // Every branch leaves tv_edit INVISIBLE, so after the first switch it keeps its
                // layout space instead of the GONE set in initBottom.
                tv_edit.setVisibility(android.view.View.INVISIBLE);
                break;
            case 4:
                transaction.hide((Fragment) iInnerLevelOneFrg);
                transaction.show((Fragment) outerLevelTwoFrg);
                transaction.hide((Fragment) outerLevelThreeFrg);
                tv_edit.setVisibility(android.view.View.INVISIBLE);
                break;
            case 5:
                transaction.hide((Fragment) iInnerLevelOneFrg);
                transaction.hide((Fragment) outerLevelTwoFrg);
                transaction.show((Fragment) outerLevelThreeFrg);
                tv_edit.setVisibility(android.view.View.INVISIBLE);
                break;
            // An unknown type still commits an empty, animated transaction.
            default:
                break;
        }


        // Allowing state loss keeps the switch from throwing if it runs after the activity state
        // was saved, at the cost of the switch possibly not being restored.
        transaction.commitAllowingStateLoss();

    }

    @Override
    public void back() {
        // Checks the deepest level first: from three it goes to two, and from two it goes to one.
        // Only when neither is visible does it leave through onBackPressed.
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
        AppApplication application = (AppApplication) getApplication();
        return application.getGlobalVariableHolder();
    }


    @Override
    public void updateNum() {
        Spanny numsSp = new Spanny();
        numsSp.append(getGlobalVariableHolder().getTinyClassCount() + "", new ForegroundColorSpan(getResources().getColor(R.color.basecolor)))
                .append("  微课", new ForegroundColorSpan(getResources().getColor(R.color.common_black)));
        tv_num_desc.setText(numsSp);
    }

    @Override
    public void notifyCheck(int checkCount, int frgType) {
        if (iInnerLevelOneFrg != null) {
            iInnerLevelOneFrg.notifyCheck(checkCount, frgType);
        }

        if (outerLevelTwoFrg != null) {
            outerLevelTwoFrg.notifyCheck(checkCount, frgType);
        }

        if (outerLevelThreeFrg != null) {
            outerLevelThreeFrg.notifyCheck(checkCount, frgType);
        }
    }

    @Override
    public void toSeeTinyClass(ITinyClass iTinyClass) {
        JumpManager.getInstance().toTinyClassDetailWithSummaryWithIntentFlag(this, iTinyClass);
    }

    @Override
    public void toSeeQuestion(int position, IQuestion question) {
        // QuestionDetailActivity receives the question under "bean" and its list position under
        // "index".
        Intent intent = new Intent(this, QuestionDetailActivity.class);
        intent.putExtra("bean", question);
        intent.putExtra("index", position);
        startActivity(intent);
    }

    @Override
    public void toSeeResource(int position, IResource resource) {

    }

    @Override
    public int getLayoutId() {
        return R.layout.assign_act_new_assign_homework;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void initView() {
        destoy();
        onMsg();

        initBottom();
        getGlobalVariableHolder();
        initAllFrgment();

        updateNum();
    }

    private void onMsg() {
        // When the release screen reports success, this screen clears the selection and closes
        // itself.
        mRxManager.on("release_tiny_class_success", new Action1<ReleaseEven>() {
            @Override
            public void call(ReleaseEven s) {
                //布置成功微课班级列表关闭掉
                destoy();
                finish();
            }
        });
    }

    private void initBottom() {
        // Hides the edit action and labels the bottom button with the ensure text.
        tv_edit.setVisibility(View.GONE);
        ll_assign.setText(getString(R.string.ensure));
    }


    @Override
    public void onBackPressed() {
        // A hidden level one means a deeper level is showing, so the press navigates back inside
        // the activity. Otherwise the selection is cleared and the activity closes.
        if (isHidden((Fragment) iInnerLevelOneFrg)) {
            back();
        } else {
            destoy();
            super.onBackPressed();
        }
    }

    private void destoy() {
        getGlobalVariableHolder().destroy();
    }

    /**
     * The fragment must be non-null, since its isHidden is called directly.
     */
    public boolean isHidden(Fragment fragment) {
        return fragment.isHidden();

    }

    private void initAllFrgment() {

        // After recreation, the fragment manager already holds the tagged fragments. Reusing them
        // avoids adding duplicates, and the early return keeps their restored visibility.
        Fragment restoredLevelOne = getSupportFragmentManager().findFragmentByTag("level_one");
        if (restoredLevelOne != null) {
            iInnerLevelOneFrg = (IInnerFrg) restoredLevelOne;
            outerLevelTwoFrg = (IOuterFrg) getSupportFragmentManager().findFragmentByTag("level_two");
            outerLevelThreeFrg = (IOuterFrg) getSupportFragmentManager().findFragmentByTag("level_three");
            return;
        }
        // Builds level one as the share list, passing the share_tinyclass title to
        // ShareLevelOneFragment.getInstance.
        iInnerLevelOneFrg = ShareLevelOneFragment.getInstance(12, getString(R.string.share_tinyclass), "");
        outerLevelTwoFrg = new OuterLevelTwoFragment();
        outerLevelThreeFrg = new OuterLevelThreeFragment();

        FragmentTransaction transaction = getEnterFragmentTransaction();
        // All three levels share one container. Visibility alone decides which is seen, so the
        // showProperFrg(107) below must hide two and three.
        transaction.add(R.id.fl_frg, (Fragment) iInnerLevelOneFrg, "level_one");
        transaction.add(R.id.fl_frg, (Fragment) outerLevelTwoFrg, "level_two");
        transaction.add(R.id.fl_frg, (Fragment) outerLevelThreeFrg, "level_three");
        // This add transaction is committed before the hide/show transaction in showProperFrg, and
        // the two run in that order.
        transaction.commit();
        showProperFrg(107, false);


    }

    private FragmentTransaction getEnterFragmentTransaction() {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.setCustomAnimations(R.anim.act_open_enter, R.anim.act_open_exit);
        return transaction;

    }

    private FragmentTransaction getExitFragmentTransaction() {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.setCustomAnimations(R.anim.act_close_enter, R.anim.act_close_exit);
        return transaction;

    }

    @OnClick({R.id.ll_assign})
    public void click(View view) {
        setConcurrenceView(view);
        switch (view.getId()) {

            case R.id.ll_assign:
                // With nothing selected, a toast is shown and the release screen is not opened.
                if (getGlobalVariableHolder().getTinyClassCount() <= 0) {
                    ToastUitl.showShort(getString(R.string.please_choose_share_tiny_class));
                    return;
                }

                share();
                break;
        }
    }


    private void share() {
        Intent intent = new Intent(this, ReleaseClassShareActivity.class);
        // The "type" extra tells ReleaseClassShareActivity that tiny classes are being assigned.
        // Its success event is handled in onMsg.
        intent.putExtra("type", "assign_tiny_class");
        startActivity(intent);
    }


}

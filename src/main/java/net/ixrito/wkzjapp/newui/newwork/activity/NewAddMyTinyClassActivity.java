/*
 * Hosts a picker screen built from three fragments stacked in one container. The launch type picks
 * the root fragment: 1 gives resources, 2 gives questions, and any other value gives tiny classes.
 * A level-two and a level-three fragment sit beside it. initView reads the type, adds all three
 * fragments to fl_frg in one transaction and then shows the root. Child fragments call back
 * through the IParent methods. showProperFrg switches which fragment is visible,
 * notifyChildDataChange passes data to level two or three, and notifyCheck goes to every fragment
 * that exists. Back steps from level three to level two, then from level two to the root, and only
 * then closes the activity.
 */
package net.ixrito.wkzjapp.newui.newwork.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.widget.FrameLayout;

import butterknife.Bind;

import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.functions.Consumer;

import net.ixrito.common.base.BaseActivity;
import net.ixrito.common.commonutils.ToastUitl;
import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.app.AppApplication;
import net.ixrito.wkzjapp.app.GlobalVariableHolder;
import net.ixrito.wkzjapp.basewidegt.base.TitleBar;
import net.ixrito.wkzjapp.bean.base.IQuestion;
import net.ixrito.wkzjapp.bean.base.IResource;
import net.ixrito.wkzjapp.bean.base.ITinyClass;
import net.ixrito.wkzjapp.manager.ItemClickManager;
import net.ixrito.wkzjapp.manager.jump.JumpManager;
import net.ixrito.wkzjapp.newui.base.sharemyfile.interf.IFileData;
import net.ixrito.wkzjapp.newui.base.sharemyfile.interf.IOuterFrg;
import net.ixrito.wkzjapp.newui.base.sharemyfile.interf.IParent;
import net.ixrito.wkzjapp.newui.newwork.fragment.NewAddMyQuestionFragment;
import net.ixrito.wkzjapp.newui.newwork.fragment.NewAddMyTinyClassFragment;
import net.ixrito.wkzjapp.newui.newwork.fragment.NewMyResourceFragment;
import net.ixrito.wkzjapp.newui.newwork.fragment.NewOuterLevelThreeFragment;
import net.ixrito.wkzjapp.newui.newwork.fragment.NewOuterLevelTwoFragment;
import net.ixrito.wkzjapp.ui.homework.activity.QuestionDetailActivity;

public class NewAddMyTinyClassActivity extends BaseActivity implements IParent {


    @Bind(R.id.fl_frg)
    FrameLayout flFrg;
    @Bind(R.id.tb)
    TitleBar tb;

    /**
     * Only the field that matches type is ever created in initAllFrgment, and the other two stay
     * null; every branch that uses them checks type first.
     */
    private IOuterFrg newAddMyTinyClassFragment;
    private IOuterFrg newAddMyQuestionFragment;
    private IOuterFrg newMyResourceFragment;

    private IOuterFrg outerLevelTwoFrg;     //二级目录
    private IOuterFrg outerLevelThreeFrg;   //三级目录
    /**
     * Read from the "type" extra with a default of 0, so a launch without the extra falls into the
     * tiny-class branch.
     */
    private int type;

    /**
     * The type is the only extra, and getIntentData reads it back under the same key.
     */
    public static Intent getLaunchIntent(Context context, int type) {
        Intent intent = new Intent(context, NewAddMyTinyClassActivity.class);
        intent.putExtra("type", type);
        return intent;
    }

    @Override
    public int getLayoutId() {
        return R.layout.act_new_add_tiny_class;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void initView() {
        getIntentData();
        getGlobalVariableHolder();
        initAllFrgment();
    }

    private void getIntentData() {
        type = getIntent().getIntExtra("type", 0);
    }

    /**
     * All three fragments are added, and later hidden or shown rather than replaced, so each one
     * keeps its own view state while another is on screen.
     */
    private void initAllFrgment() {
        outerLevelTwoFrg = new NewOuterLevelTwoFragment();
        outerLevelThreeFrg = new NewOuterLevelThreeFragment();

        if (type == 1) {
            newMyResourceFragment = NewMyResourceFragment.getInstance(14, "我的资源");
        } else if (type == 2) {
            newAddMyQuestionFragment = NewAddMyQuestionFragment.getInstance(13, "我的试题");
        } else {
            newAddMyTinyClassFragment = new NewAddMyTinyClassFragment();
        }


        // The adds and the later visibility change are two separate transactions; they run in
        // commit order, so the fragments exist by the time showProperFrg hides and shows them.
        FragmentTransaction fragmentTransaction = getEnterFragmentTransaction();
        fragmentTransaction.add(R.id.fl_frg, (Fragment) outerLevelTwoFrg);

        fragmentTransaction.add(R.id.fl_frg, (Fragment) outerLevelThreeFrg);

        if (type == 1) {
            fragmentTransaction.add(R.id.fl_frg, (Fragment) newMyResourceFragment);
        } else if (type == 2) {
            fragmentTransaction.add(R.id.fl_frg, (Fragment) newAddMyQuestionFragment);
        } else {
            fragmentTransaction.add(R.id.fl_frg, (Fragment) newAddMyTinyClassFragment);
        }

        fragmentTransaction.commit();
        // frgType 2 hides both level fragments and shows the root with the opening animation, so
        // the root is the first screen seen.
        showProperFrg(2, false);
    }

    @Override
    public void notifyChildDataChange(int type, int frgType, IFileData iFileData) {
        switch (frgType) {

            case 4:
                outerLevelTwoFrg.notifyDataChange(type, iFileData);
                break;
            case 5:
                outerLevelThreeFrg.notifyDataChange(type, iFileData);
                break;
        }
    }

    @Override
    public void showProperFrg(int frgType, boolean isBack) {
        FragmentTransaction fragmentTransaction;
        if (isBack) {
            fragmentTransaction = getExitFragmentTransaction();
        } else {
            fragmentTransaction = getEnterFragmentTransaction();
        }
        switch (frgType) {
            case 5:
                if (type == 1) {
                    fragmentTransaction.hide((Fragment) newMyResourceFragment);
                } else if (type == 2) {
                    fragmentTransaction.hide((Fragment) newAddMyQuestionFragment);
                } else {
                    fragmentTransaction.hide((Fragment) newAddMyTinyClassFragment);
                }
                fragmentTransaction.hide((Fragment) outerLevelTwoFrg);
                fragmentTransaction.show((Fragment) outerLevelThreeFrg);
                break;
            case 4:
                fragmentTransaction.hide((Fragment) outerLevelThreeFrg);
                if (type == 1) {
                    fragmentTransaction.hide((Fragment) newMyResourceFragment);
                } else if (type == 2) {
                    fragmentTransaction.hide((Fragment) newAddMyQuestionFragment);
                } else {
                    fragmentTransaction.hide((Fragment) newAddMyTinyClassFragment);
                }
                fragmentTransaction.show((Fragment) outerLevelTwoFrg);
                break;

            case 2:
                fragmentTransaction.hide((Fragment) outerLevelThreeFrg);
                fragmentTransaction.hide((Fragment) outerLevelTwoFrg);
                if (type == 1) {
                    fragmentTransaction.show((Fragment) newMyResourceFragment);
                } else if (type == 2) {
                    fragmentTransaction.show((Fragment) newAddMyQuestionFragment);
                } else {
                    fragmentTransaction.show((Fragment) newAddMyTinyClassFragment);
                }
                break;
        }
        // commitAllowingStateLoss lets the switch run even after the activity state has been
        // saved, at the cost that such a change may not survive a state restore.
        fragmentTransaction.commitAllowingStateLoss();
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

    @Override
    public void back() {
        //三级目录显示的时候，按返回显示二级目录
        if (!isHidden(outerLevelThreeFrg)) {
            showProperFrg(4, true);

        } else {//二级目录显示的时候，按返回键，执行回退操作
            showProperFrg(2, true);
        }

    }

    @Override
    public GlobalVariableHolder getGlobalVariableHolder() {
        return ((AppApplication) getApplication()).getGlobalVariableHolder();
    }

    @Override
    public void updateNum() {

    }

    /**
     * Null checks matter because two of the three root fields are always null, and all five fields
     * are null until initView has run.
     */
    @Override
    public void notifyCheck(int type, int frgType) {
        if (newAddMyTinyClassFragment != null) {
            newAddMyTinyClassFragment.notifyCheck(type, frgType);
        }
        if (newAddMyQuestionFragment != null) {
            newAddMyQuestionFragment.notifyCheck(type, frgType);
        }
        if (newMyResourceFragment != null) {
            newMyResourceFragment.notifyCheck(type, frgType);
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
    public void toSeeResource(int index, final IResource iResource) {
        RxPermissions rxPermissions = new RxPermissions(this);
        rxPermissions.request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean aBoolean) throws Exception {
                        if (aBoolean) {
                            ItemClickManager.getInstance().getResourceDetail(NewAddMyTinyClassActivity.this, iResource);
                        } else {
                            ToastUitl.showShort(getString(R.string.permission_storage_refuse));
                        }
                    }
                });
    }

    @Override
    public void onBackPressed() {
        if (fragIsHidden()) {
            back();
        } else {
            super.onBackPressed();
        }
    }

    private void destoy() {
        getGlobalVariableHolder().destroy();
    }


    /**
     * Casts to Fragment, so every IOuterFrg passed here must be a Fragment, and a null argument
     * throws.
     */
    public boolean isHidden(IOuterFrg iOuterFrg) {
        return ((Fragment)iOuterFrg).isHidden();
    }

    /**
     * Checks only the root fragment that matches type, which is the one non-null root field.
     */
    public boolean fragIsHidden() {
        if(type == 1){
            return  isHidden(newMyResourceFragment);
        }else if(type == 2){
            return  isHidden(newAddMyQuestionFragment);
        }else{
            return  isHidden(newAddMyTinyClassFragment);
        }
    }
}

/*
 * Hosts a three-level fragment browser for picking tiny classes and returns the picked items to
 * the caller as an activity result. initView sets up the bottom bar, reads the intent extras,
 * creates or restores the three fragments in one container and starts on level one. showProperFrg
 * then shows one level per transaction. back and onBackPressed walk from level three to two to one
 * before leaving. The fragments report through the IParent callbacks, which this activity relays
 * to the other levels or uses to refresh the count line. Confirming maps every item from the
 * shared GlobalVariableHolder to a MediaTinyCls list, returns it and clears the holder.
 */
package net.ixrito.wkzjapp.ui.homework.activity;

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

import java.util.ArrayList;

import net.ixrito.common.base.BaseActivity;
import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.app.AppApplication;
import net.ixrito.wkzjapp.app.GlobalVariableHolder;
import net.ixrito.wkzjapp.bean.base.IHomeWork;
import net.ixrito.wkzjapp.bean.base.IQuestion;
import net.ixrito.wkzjapp.bean.base.IResource;
import net.ixrito.wkzjapp.bean.base.ITinyClass;
import net.ixrito.wkzjapp.bean.file.MyTinyClass;
import net.ixrito.wkzjapp.bean.interf.IInnerFrg;
import net.ixrito.wkzjapp.bean.media.MediaTinyCls;
import net.ixrito.wkzjapp.manager.jump.JumpManager;
import net.ixrito.wkzjapp.newui.assign.frgment.assign.OuterLevelThreeFragment;
import net.ixrito.wkzjapp.newui.assign.frgment.assign.OuterLevelTwoFragment;
import net.ixrito.wkzjapp.newui.assign.frgment.share.ShareLevelOneFragment;
import net.ixrito.wkzjapp.newui.base.sharemyfile.interf.IFileData;
import net.ixrito.wkzjapp.newui.base.sharemyfile.interf.IOuterFrg;
import net.ixrito.wkzjapp.newui.base.sharemyfile.interf.IParent;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Func1;

public class AddMyTinyClassToAnalysisActivity extends BaseActivity implements IParent {

    @Bind(R.id.fl_frg)
    FrameLayout fl_frg;
    @Bind(R.id.tv_edit)
    TextView tv_edit;
    @Bind(R.id.tv_num_desc)
    TextView tv_num_desc;
    @Bind(R.id.ll_assign)
    TextView ll_assign;

    /**
     * The three levels are typed by the interfaces the activity calls on them, but they are also
     * cast to Fragment for every transaction, so each instance must be a Fragment subclass.
     */
    private IInnerFrg iInnerLevelOneFrg;
    private IOuterFrg outerLevelTwoFrg;
    private IOuterFrg outerLevelThreeFrg;
    private String folderid;
    private String tgid;

    @Override
    public GlobalVariableHolder getGlobalVariableHolder() {
        return ((AppApplication) getApplication()).getGlobalVariableHolder();
    }

    @Override
    public void updateNum() {
        // For a count of 3 this builds "3  微课", with only the number drawn in basecolor.
        Spanny spanny = new Spanny();
        spanny.append(getGlobalVariableHolder().getTinyClassCount() + "", new ForegroundColorSpan(getResources()
                .getColor(R.color.basecolor))).append("  微课");
        tv_num_desc.setText(spanny);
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
        onMsg();
        // initBottom sets tv_edit to GONE. On a fresh start, showProperFrg inside initAllFrgment
        // later sets it to INVISIBLE, which keeps its layout space.
        initBottom();
        getIntentData();
        getGlobalVariableHolder();
        initAllFrgment();
        updateNum();
    }

    private void getIntentData() {
        tgid = getIntent().getStringExtra("tag_tagid");
        folderid = getIntent().getStringExtra("folderid");
    }

    private void onMsg() {
    }

    private void initBottom() {
        tv_edit.setVisibility(View.GONE);
        ll_assign.setText(getString(R.string.ensure));
    }

    @Override
    public void onBackPressed() {
        // If level one is hidden, level two or three is showing, so back steps up one level.
        // Otherwise the holder is cleared and the activity closes normally.
        if (isHidden((Fragment) iInnerLevelOneFrg)) {
            back();
        } else {
            destoy();
            super.onBackPressed();
        }
    }

    @Override
    public void notifyChildDataChange(int type, int frgType, IFileData iFileData) {
        // Only level two (4) and level three (5) receive data changes; any other frgType is
        // ignored.
        switch (frgType) {
            case 4:
                outerLevelTwoFrg.notifyDataChange(type, iFileData);
                break;
            case 5:
                outerLevelThreeFrg.notifyDataChange(type, iFileData);
                break;
        }
    }

    public boolean isHidden(Fragment fragment) {
        return fragment.isHidden();
    }

    @Override
    public void back() {
        // Level three is checked first. From three it goes to two (4), from two to one (107), both
        // with the closing animation. If neither is visible, nothing changes.
        if (!isHidden((Fragment) outerLevelThreeFrg)) {
            showProperFrg(4, true);
        } else if (!isHidden((Fragment) outerLevelTwoFrg)) {
            showProperFrg(107, true);
        }
    }

    private void initAllFrgment() {
        // After recreation the fragment manager has already re-added the tagged fragments, so they
        // are looked up and reused. Adding new ones here would stack duplicates in fl_frg. The
        // restored fragments keep their hidden state, so no showProperFrg call follows on this
        // path.
        Fragment restoredLevelOne = getSupportFragmentManager().findFragmentByTag("level_one");
        if (restoredLevelOne != null) {
            iInnerLevelOneFrg = (IInnerFrg) restoredLevelOne;
            outerLevelTwoFrg = (IOuterFrg) getSupportFragmentManager().findFragmentByTag("level_two");
            outerLevelThreeFrg = (IOuterFrg) getSupportFragmentManager().findFragmentByTag("level_three");
            return;
        }
        iInnerLevelOneFrg = ShareLevelOneFragment.getInstance(12, getString(R.string.share_tinyclass), "");
        outerLevelTwoFrg = new OuterLevelTwoFragment();
        outerLevelThreeFrg = new OuterLevelThreeFragment();

        FragmentTransaction fragmentTransaction = getEnterFragmentTransaction();

        // All three levels go into the same container in one commit. Which one is visible is then
        // decided by show and hide rather than replace, so each level keeps its state while
        // hidden.
        fragmentTransaction.add(R.id.fl_frg, (Fragment) iInnerLevelOneFrg, "level_one");

        fragmentTransaction.add(R.id.fl_frg, (Fragment) outerLevelTwoFrg, "level_two");
        fragmentTransaction.add(R.id.fl_frg, (Fragment) outerLevelThreeFrg, "level_three");

        fragmentTransaction.commit();
        // A second transaction, with the opening animation, shows level one and hides the other
        // two.
        showProperFrg(107, false);
    }

    @Override
    public void showProperFrg(int frgType, boolean isBack) {
        FragmentTransaction fragmentTransaction;
        if (isBack) {
            fragmentTransaction = getExitFragmentTransaction();
        } else {
            fragmentTransaction = getEnterFragmentTransaction();
        }
        // Each case shows one fragment and hides the other two. An unknown frgType commits an
        // empty transaction that only carries the chosen animations.
        switch (frgType) {
            case 107:
                fragmentTransaction.show((Fragment) iInnerLevelOneFrg);
                fragmentTransaction.hide((Fragment) outerLevelTwoFrg);
                fragmentTransaction.hide((Fragment) outerLevelThreeFrg);
                tv_edit.setVisibility(View.INVISIBLE);
                break;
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
        }
        // commitAllowingStateLoss lets navigation run even after the state has been saved, at the
        // cost of losing the change if the activity is then restored.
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
    public void notifyCheck(int type, int frgType) {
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
        // Opens QuestionDetailActivity with the question under "bean" and its position under
        // "index".
        Intent intent = new Intent(this, QuestionDetailActivity.class);
        intent.putExtra("bean", iQuestion);
        intent.putExtra("index", index);
        startActivity(intent);
    }

    @Override
    public void toSeeResource(int index, IResource iResource) {

    }

    @OnClick({R.id.ll_assign})
    public void click(View view) {
        setConcurrenceView(view);
        switch (view.getId()) {
            case R.id.ll_assign:
                share();
                break;
        }
    }

    private void share() {
        // Filled by onNext and read in onCompleted; it is final so the anonymous subscriber can
        // reach it.
        final ArrayList<MediaTinyCls> mediaTinyClses = new ArrayList<MediaTinyCls>();
        // Observable.from over a list emits synchronously, so every item is added before
        // onCompleted runs within this same call. An empty holder still completes and returns an
        // empty list.
        Observable.from(((AppApplication) getApplication()).getGlobalVariableHolder().getAllHomeWork())
                .map(new Func1<IHomeWork, MediaTinyCls>() {
                    @Override
                    public MediaTinyCls call(IHomeWork iHomeWork) {
                        // Each item is cast to MyTinyClass and copied into a new MediaTinyCls with
                        // type "03" plus its uri, small thumbnail and resid.
                        MyTinyClass myTinyClass = (MyTinyClass) iHomeWork;
                        MediaTinyCls mediaTinyCls = new MediaTinyCls();
                        mediaTinyCls.setType("03");
                        mediaTinyCls.setUri(myTinyClass.getUri());
                        mediaTinyCls.setThumbsmall(myTinyClass.getThumbsmall());
                        mediaTinyCls.setResid(myTinyClass.getResid());
                        return mediaTinyCls;
                    }
                })
                .subscribe(new Subscriber<MediaTinyCls>() {
                    @Override
                    public void onCompleted() {
                        Intent intent = new Intent();
                        intent.putParcelableArrayListExtra("add_tiny_class", mediaTinyClses);
                        // The holder is cleared only after the list has been built from new
                        // MediaTinyCls objects. The list is then returned under "add_tiny_class"
                        // with RESULT_OK.
                        destoy();
                        setResult(RESULT_OK, intent);
                        finish();
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(MediaTinyCls mediaTinyCls) {
                        mediaTinyClses.add(mediaTinyCls);
                    }
                });
    }

    /**
     * Clears the shared GlobalVariableHolder. The back-press exit and the share exit both call it
     * before finishing.
     */
    private void destoy() {
        getGlobalVariableHolder().destroy();
    }
}

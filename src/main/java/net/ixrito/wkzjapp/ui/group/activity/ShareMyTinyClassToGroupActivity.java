/*
 * Hosts a three-level picker for choosing tiny classes to share into a group, then either uploads
 * the selection to a folder or hands off to another screen. Three fragments are added once into
 * fl_frg under fixed tags and kept alive, and navigation only toggles which one is visible; codes
 * 107, 4 and 5 select levels one, two and three. The selection and its count live in the
 * application-wide GlobalVariableHolder, which destoy clears on each exit path this class handles.
 * A release event from another screen, or a successful folder upload, closes the activity.
 */
package net.ixrito.wkzjapp.ui.group.activity;

import android.content.Intent;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.binaryfork.spanny.Spanny;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.ixrito.common.base.BaseActivity;
import net.ixrito.common.basebean.BaseRespose;
import net.ixrito.common.baserx.RxSchedulers;
import net.ixrito.common.commonutils.ToastUitl;
import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.api.Api;
import net.ixrito.wkzjapp.api.RxSubscriber;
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

import okhttp3.MediaType;
import okhttp3.RequestBody;

import rx.functions.Action1;

public class ShareMyTinyClassToGroupActivity extends BaseActivity implements IParent {
    @Bind(R.id.fl_frg)
    FrameLayout fl_frg;
    @Bind(R.id.tv_num_desc)
    TextView tv_num_desc;
    @Bind(R.id.tv_edit)
    TextView tv_edit;
    @Bind(R.id.ll_assign)
    TextView ll_assign;

    /**
     * Null until initAllFrgment runs; later methods cast these to Fragment and dereference them
     * without checks, so they must be set first.
     */
    private IInnerFrg iInnerLevelOneFrg;
    private IOuterFrg outerLevelTwoFrg;
    private IOuterFrg outerLevelThreeFrg;
    /**
     * Both come from the launching intent; a folderid of "0" means the share does not go into a
     * folder.
     */
    private String tgid;
    private String folderid;

    @Override
    public void notifyChildDataChange(int position, int type, IFileData data) {
        // Only codes 4 and 5 are forwarded; level one gets no data updates here, and other codes
        // are ignored.
        switch (type) {
            case 4:
                outerLevelTwoFrg.notifyDataChange(position, data);
                break;
            case 5:
                outerLevelThreeFrg.notifyDataChange(position, data);
                break;
        }
    }

    @Override
    public void showProperFrg(int frgType, boolean isBack) {
        FragmentTransaction fragmentTransaction;
        // isBack picks the close animations, so moving back looks different from moving forward.
        if (isBack) {
            fragmentTransaction = getExitFragmentTransaction();
        } else {
            fragmentTransaction = getEnterFragmentTransaction();
        }
        // Each known code leaves exactly one fragment visible; an unknown code still commits an
        // empty, animated transaction.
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
        }
        // commitAllowingStateLoss lets the switch go through even after state has been saved,
        // though the switch may then not be restored.
        fragmentTransaction.commitAllowingStateLoss();
    }

    @Override
    public void back() {
        // Steps up one level: from three to two, or from two to one. If both are hidden, nothing
        // happens.
        if (!isHidden((Fragment) outerLevelThreeFrg)) {
            showProperFrg(4, true);
        } else if (!isHidden((Fragment) outerLevelTwoFrg)) {
            showProperFrg(107, true);
        }
    }

    @Override
    public GlobalVariableHolder getGlobalVariableHolder() {
        return ((AppApplication) getApplication()).getGlobalVariableHolder();
    }

    @Override
    public void updateNum() {
        Spanny spanny = new Spanny();
        // Example: a count of 3 shows "3" in basecolor, followed by the label in common_black.
        spanny.append(getGlobalVariableHolder().getTinyClassCount() + "", new ForegroundColorSpan(getResources().getColor(R.color.basecolor)))
                .append("  微课", new ForegroundColorSpan(getResources().getColor(R.color.common_black)));
        tv_num_desc.setText(spanny);
    }

    @Override
    public void notifyCheck(int position, int fileType) {
        if (iInnerLevelOneFrg != null) {
            iInnerLevelOneFrg.notifyCheck(position, fileType);
        }
        if (outerLevelTwoFrg != null) {
            outerLevelTwoFrg.notifyCheck(position, fileType);
        }
        if (outerLevelThreeFrg != null) {
            outerLevelThreeFrg.notifyCheck(position, fileType);
        }
    }

    @Override
    public void toSeeTinyClass(ITinyClass iTinyClass) {
        JumpManager.getInstance().toTinyClassDetailWithSummaryWithIntentFlag(this, iTinyClass);
    }

    @Override
    public void toSeeQuestion(int position, IQuestion iQuestion) {
        Intent intent = new Intent(this, QuestionDetailActivity.class);
        intent.putExtra("bean", iQuestion);
        intent.putExtra("index", position);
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

    @Override
    public void initView() {
        // The event subscription is registered first, and the intent extras are read before the
        // fragments are built; the value returned by getGlobalVariableHolder here is discarded.
        onMsg();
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
        mRxManager.on("release_tiny_class_to_group_success", new Action1<ReleaseEven>() {
            @Override
            public void call(ReleaseEven s) {
                // Posting defers destoy and finish to a later pass of this thread's message queue
                // instead of running them inside the event callback.
                new Handler().post(new Runnable() {
                    @Override
                    public void run() {
                        destoy();
                        finish();
                    }
                });
            }
        });
    }

    private void initBottom() {
        tv_edit.setVisibility(View.GONE);
        ll_assign.setText(getString(R.string.share_tinyclass));
    }

    @Override
    public void onBackPressed() {
        // Back leaves the activity only from level one, clearing the shared selection first; from
        // deeper levels it moves up one level instead.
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

    public boolean isHidden(Fragment fragment) {
        return fragment.isHidden();
    }

    private void initAllFrgment() {
        // After recreation the fragment manager already holds the tagged fragments, so they are
        // reattached by tag. Adding them again would stack duplicates in fl_frg, and their hidden
        // states stay as restored.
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
        fragmentTransaction.add(R.id.fl_frg, (Fragment) iInnerLevelOneFrg, "level_one");
        fragmentTransaction.add(R.id.fl_frg, (Fragment) outerLevelTwoFrg, "level_two");
        fragmentTransaction.add(R.id.fl_frg, (Fragment) outerLevelThreeFrg, "level_three");
        // This add transaction is committed before the show/hide transaction built by
        // showProperFrg, so the adds run first and level one ends up the only visible fragment.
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

    @OnClick({R.id.ll_assign})
    public void click(View view) {
        setConcurrenceView(view);
        switch (view.getId()) {
            case R.id.ll_assign:
                share();
                break;
        }
    }

    private boolean isInFolder() {
        // A null folderid is not "0", so a missing extra also counts as being in a folder.
        return !"0".equals(folderid);
    }

    private void share() {
        // In a folder, the selection is uploaded right here; otherwise ReleaseGroupShareActivity
        // finishes the share.
        if (isInFolder()) {
            releaseTinyClassToFolder();
        } else {
            assignTinyClass();
        }
    }

    private void assignTinyClass() {
        Intent intent = new Intent(ShareMyTinyClassToGroupActivity.this, ReleaseGroupShareActivity.class);
        intent.putExtra("type", "assign_tiny_class");
        // The folderid is read again from the intent rather than from the field, and passed on
        // unchanged.
        intent.putExtra("folderid", getIntent().getStringExtra("folderid"));
        startActivity(intent);
    }

    private void releaseTinyClassToFolder() {
        // The body is {"resid": ids from the holder, "tgid": [tgid], "folderid": folderid}, with
        // tgid wrapped in a single-element list.
        Map<String, Object> para = new HashMap<>();
        para.put("resid", ((AppApplication) getApplication()).getGlobalVariableHolder().getTinyClassIds());
        List<String> tgids = new ArrayList<>();
        tgids.add(tgid);
        para.put("tgid", tgids);
        para.put("folderid", folderid);

        String json = new Gson().toJson(para);
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), json);
        // io_main delivers the result on the main thread; only the success path is handled here,
        // where the server message is shown and the screen closes.
        Api.getDefault(1000).addTinyClassToGroup(body).compose(RxSchedulers.<BaseRespose>io_main()).subscribe(new RxSubscriber<BaseRespose>(mContext) {
            @Override
            protected void _onNext(BaseRespose baseRespose) {
                ToastUitl.showShort(baseRespose.getMsg());
                releaseTinyClassSuccess();
            }
        });
    }

    private void releaseTinyClassSuccess() {
        // Notifies other subscribers with code 201 before the selection is cleared and the screen
        // closes.
        mRxManager.post("release_file_to_folder_success", 201);
        destoy();
        finish();
    }
}

/*
 * Lets the user pick questions and share them to a group. Three fragments stacked in one container
 * act as browsing levels, and one is shown at a time. The fragments call back through IParent to
 * switch levels, forward data, and open detail screens. A count of picked questions, kept in the
 * application-wide GlobalVariableHolder, is shown at the bottom. The share button either posts the
 * picked question ids to a group folder or opens ReleaseGroupShareActivity, depending on the
 * folderid extra. The holder is cleared before each finish.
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

public class ShareMyQuestionToGroupActivity extends BaseActivity implements IParent {

    @Bind(R.id.fl_frg)
    FrameLayout fl_frg;

    @Bind(R.id.tv_num_desc)
    TextView tv_num_desc;
    @Bind(R.id.tv_edit)
    TextView tv_edit;
    @Bind(R.id.ll_assign)
    TextView ll_assign;

    /**
     * These three fields are filled by initAllFrgment during initView, and every callback below
     * assumes that has already run.
     */
    private IInnerFrg iInnerLevelOneFrg;
    private IOuterFrg outerLevelTwoFrg;
    private IOuterFrg outerLevelThreeFrg;
    private String tgid;
    private String folderid;

    /**
     * Only level two (4) and level three (5) accept data changes, and other frgType values are
     * ignored.
     */
    @Override
    public void notifyChildDataChange(int type, int frgType, IFileData iFileData) {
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

    /**
     * Each known code runs one transaction that shows a single fragment and hides the other two:
     * 107 shows level one, 4 shows level two and 5 shows level three. isBack only picks the close
     * animations instead of the open ones. An unknown code commits an empty transaction.
     * commitAllowingStateLoss lets the switch go through even after the activity state has been
     * saved.
     */
    @Override
    public void showProperFrg(int frgType, boolean isBack) {
        FragmentTransaction fragmentTransaction;
        if (isBack) {
            fragmentTransaction = getExitFragmentTransaction();
        } else {
            fragmentTransaction = getEnterFragmentTransaction();
        }
        switch (frgType) {
            case 107:
                fragmentTransaction.show((Fragment) iInnerLevelOneFrg);
                fragmentTransaction.hide((Fragment) outerLevelTwoFrg);
                fragmentTransaction.hide((Fragment) outerLevelThreeFrg);
                // initBottom runs after the first switch and sets tv_edit to GONE. Any later
                // switch leaves it INVISIBLE, where it still takes up layout space.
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
            default:
                break;
        }
        fragmentTransaction.commitAllowingStateLoss();
    }

    /**
     * Moves up one level: from three to two, or from two to one. When both outer levels are
     * hidden, nothing happens.
     */
    @Override
    public void back() {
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

    /**
     * Builds a two-colour label: the picked-question count from the shared holder in basecolor,
     * followed by a fixed label in black.
     */
    @Override
    public void updateNum() {
        Spanny spanny = new Spanny();
        spanny.append(getGlobalVariableHolder().getQuestionCount() + "",
                new ForegroundColorSpan(getResources().getColor(R.color.basecolor)))
                .append("  试题", new ForegroundColorSpan(getResources().getColor(R.color.common_black)));
        tv_num_desc.setText(spanny);
    }

    /**
     * Sends a check change to every fragment that exists, so all levels stay in step with the same
     * selection state.
     */
    @Override
    public void notifyCheck(int type, int frgType) {
        if (iInnerLevelOneFrg != null)
            iInnerLevelOneFrg.notifyCheck(type, frgType);
        if (outerLevelTwoFrg != null)
            outerLevelTwoFrg.notifyCheck(type, frgType);
        if (outerLevelThreeFrg != null)
            outerLevelThreeFrg.notifyCheck(type, frgType);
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

    }

    @Override
    public int getLayoutId() {
        return R.layout.assign_act_new_assign_homework;
    }

    @Override
    public void initPresenter() {

    }

    /**
     * Order matters here. The release listener is registered first. The extras must be read before
     * share can use tgid and folderid. The fragments must exist before the bottom bar and the
     * count are set up.
     */
    @Override
    public void initView() {
        onMsg();
        getIntentData();
        getGlobalVariableHolder();
        initAllFrgment();
        initBottom();
        updateNum();
    }

    private void initBottom() {
        tv_edit.setVisibility(View.GONE);
        ll_assign.setText(getString(R.string.share_res));
    }

    /**
     * When the release event arrives, teardown is posted to a Handler and runs as a later message,
     * not inside the event callback.
     */
    private void onMsg() {
        mRxManager.on("release_question_to_group_success", new Action1<ReleaseEven>() {
            @Override
            public void call(ReleaseEven s) {
                Handler handler = new Handler();
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        destoy();
                        finish();
                    }
                });
            }
        });
    }

    private void getIntentData() {
        tgid = getIntent().getStringExtra("tag_tagid");
        folderid = getIntent().getStringExtra("folderid");
    }

    /**
     * While level one is hidden, Back walks up the fragment levels. Only from level one does it
     * clear the shared selection and leave the screen.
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

    /**
     * Clears the application-wide selection holder, so the next screen does not start with
     * questions picked here.
     */
    private void destoy() {
        getGlobalVariableHolder().destroy();
    }

    public boolean isHidden(Fragment fragment) {
        return fragment.isHidden();
    }

    /**
     * After recreation, the FragmentManager already holds the tagged fragments. They are reused,
     * and their saved visibility is kept, instead of adding duplicates. On a first start, all
     * three fragments are added to fl_frg under their tags. A second transaction, queued after the
     * add, then shows level one.
     */
    private void initAllFrgment() {
        Fragment restoredLevelOne = getSupportFragmentManager().findFragmentByTag("level_one");
        if (restoredLevelOne != null) {
            iInnerLevelOneFrg = (IInnerFrg) restoredLevelOne;
            outerLevelTwoFrg = (IOuterFrg) getSupportFragmentManager().findFragmentByTag("level_two");
            outerLevelThreeFrg = (IOuterFrg) getSupportFragmentManager().findFragmentByTag("level_three");
            return;
        }
        iInnerLevelOneFrg = ShareLevelOneFragment.getInstance(13, getString(R.string.share_tinyclass), "");
        outerLevelTwoFrg = new OuterLevelTwoFragment();
        outerLevelThreeFrg = new OuterLevelThreeFragment();
        FragmentTransaction fragmentTransaction = getEnterFragmentTransaction();
        fragmentTransaction.add(R.id.fl_frg, (Fragment) iInnerLevelOneFrg, "level_one");
        fragmentTransaction.add(R.id.fl_frg, (Fragment) outerLevelTwoFrg, "level_two");
        fragmentTransaction.add(R.id.fl_frg, (Fragment) outerLevelThreeFrg, "level_three");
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

    /**
     * Only ll_assign is routed here, and a tap on it starts the share.
     */
    @OnClick({R.id.ll_assign})
    public void click(View view) {
        setConcurrenceView(view);
        switch (view.getId()) {
            case R.id.ll_assign:
                share();
                break;
            default:
                break;
        }
    }

    /**
     * Any folderid other than "0" counts as a folder. For example, "12" and a missing extra (null)
     * both give true, and only "0" gives false.
     */
    private boolean isInFolder() {
        return !"0".equals(folderid);
    }

    private void share() {
        if (isInFolder()) {
            releaseQuestionToFolder();
        } else {
            assignQuestion();
        }
    }

    /**
     * This activity stays open after starting the release screen. It finishes only when the
     * release_question_to_group_success event arrives.
     */
    private void assignQuestion() {
        Intent intent = new Intent(this, ReleaseGroupShareActivity.class);
        intent.putExtra("type", "type_assign_question");
        intent.putExtra("folderid", getIntent().getStringExtra("folderid"));
        startActivity(intent);
    }

    //=========================添加到小组文件夹
    private void releaseQuestionToFolder() {
        // Body is {"questid": all picked question ids, "tgid": [tgid], "folderid": folderid}; tgid
        // is sent as a one-item list.
        Map<String, Object> map = new HashMap<>();
        map.put("questid", ((AppApplication) getApplication()).getGlobalVariableHolder().getAllQuestIds());
        List<String> list = new ArrayList<>();
        list.add(tgid);
        map.put("tgid", list);
        map.put("folderid", folderid);
        String json = new Gson().toJson(map);
        // The map is sent as a JSON body with a UTF-8 content type.
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), json);
        Api.getDefault(1000).addQuestionToGroup(body)
                .compose(RxSchedulers.<BaseRespose>io_main())
                .subscribe(new RxSubscriber<BaseRespose>(mContext) {

                    // On success, the server's message is shown before the screen is torn down.
                    @Override
                    protected void _onNext(BaseRespose baseRespose) {
                        ToastUitl.showShort(baseRespose.getMsg());
                        releaseQuestionSuccess();
                    }
                });
    }

    /**
     * Other screens are told through the event bus that the folder now holds new questions, and
     * then this screen clears the selection and closes.
     */
    private void releaseQuestionSuccess() {
        mRxManager.post("release_file_to_folder_success", 201);
        destoy();
        finish();
    }
}

/*
 * Hosts one frame in which every "outer" fragment is added at start-up and then switched by hiding
 * and showing, with an int frgType choosing the visible screen: 2 is the main page, 3 the edit
 * page, and 0, 1, 4, 5 and 6 are the other levels. In-school users get two extra file fragments,
 * and the code that touches them first checks MyUtils.isUserInSchool() or null, because those
 * fields stay null otherwise. Child fragments call back through the IParent methods to switch
 * screens, pass data to a sibling, spread check state and refresh the counts shown in tv_num_desc.
 * These counts come from the application's GlobalVariableHolder. Bus messages for a finished
 * release either close the activity or clear the holder and return to the main page. Back presses
 * step back through the levels before leaving.
 */
package net.ixrito.wkzjapp.newui.assign.activity;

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
import com.socks.library.KLog;

import net.ixrito.common.base.BaseActivity;
import net.ixrito.common.commonutils.ToastUitl;
import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.app.AppApplication;
import net.ixrito.wkzjapp.app.GlobalVariableHolder;
import net.ixrito.wkzjapp.bean.base.IQuestion;
import net.ixrito.wkzjapp.bean.base.IResource;
import net.ixrito.wkzjapp.bean.base.ITinyClass;
import net.ixrito.wkzjapp.bean.interf.FileDataBean;
import net.ixrito.wkzjapp.manager.jump.JumpManager;
import net.ixrito.wkzjapp.newui.assign.frgment.assign.OuterAssignFrgment;
import net.ixrito.wkzjapp.newui.assign.frgment.assign.OuterEditAssignFragment;
import net.ixrito.wkzjapp.newui.assign.frgment.assign.OuterFirstFilesFragment;
import net.ixrito.wkzjapp.newui.assign.frgment.assign.OuterHybirdOnlieQuestionFragment;
import net.ixrito.wkzjapp.newui.assign.frgment.assign.OuterLevelThreeFragment;
import net.ixrito.wkzjapp.newui.assign.frgment.assign.OuterLevelTwoFragment;
import net.ixrito.wkzjapp.newui.assign.frgment.assign.OuterSecondFilesFragment;
import net.ixrito.wkzjapp.newui.base.sharemyfile.interf.IFileData;
import net.ixrito.wkzjapp.newui.base.sharemyfile.interf.IOuterFrg;
import net.ixrito.wkzjapp.newui.base.sharemyfile.interf.IParent;
import net.ixrito.wkzjapp.ui.homework.activity.QuestionDetailActivity;
import net.ixrito.wkzjapp.ui.homework.activity.ReleaseHomeWorkActivity;
import net.ixrito.wkzjapp.utils.MyUtils;

import rx.functions.Action1;

public class AssignHomeWorkActivity extends BaseActivity implements IParent {

    /**
     * The generated ViewBinder fills these three views. fl_frg is the container that every outer
     * fragment is added to.
     */
    @Bind(R.id.fl_frg)
    FrameLayout fl_frg;
    @Bind(R.id.tv_num_desc)
    TextView tv_num_desc;
    @Bind(R.id.tv_edit)
    TextView tv_edit;
    /**
     * Main page, frgType 2. onBackPressed leaves the activity only while this fragment is visible.
     */
    private IOuterFrg assignFrgment;
    /**
     * only created when {@link MyUtils#isUserInSchool()} is true
     */
    private IOuterFrg outerFirstFrg;
    /**
     * Created together with outerFirstFrg, and only for in-school users, so it stays null
     * otherwise.
     */
    private IOuterFrg outerSecondFrg;
    /**
     * Edit page, frgType 3. Its getPreFrgType value tells back() which screen to return to.
     */
    private IOuterFrg outerEditFrg;
    /**
     * Level two, level three and online question pages, frgTypes 4, 5 and 6. They are created for
     * every user.
     */
    private IOuterFrg outerLevelTwoFrg;
    private IOuterFrg outerLevelThreeFrg;
    private IOuterFrg outerOnlineQuestionFrg;


    /**
     * Layout that holds fl_frg, tv_num_desc, tv_edit and ll_assign.
     */
    @Override
    public int getLayoutId() {
        return R.layout.assign_act_new_assign_homework;
    }

    @Override
    public void initPresenter() {

    }


    /**
     * Bus subscriptions are registered first. The fragments are then created and added, and the
     * count text is filled last from the shared holder.
     */
    @Override
    public void initView() {
        onMsg();
        getGlobalVariableHolder();
        initAllFrgment();
        updateNum();
    }

    /**
     * Subscribes to the two release results. Both handlers post their work to handler instead of
     * running it inside the callback.
     */
    private void onMsg() {
        mRxManager.on("release_homework_success", new Action1<String>() {
            @Override
            public void call(String s) {
                // Posting runs the fragment work and finish() on the looper that handler was
                // created on. The holder is cleared before the activity closes.
                handler.post( new Runnable() {
                    public void run() {
                        destoy();
                        finish();
                    }
                });

            }
        });

        mRxManager.on("release_homework_success_continue_assign", new Action1<String>() {
            @Override
            public void call(String s) {
                // Continue-assigning returns to the main page with the back animation and clears
                // the holder. It then sends the check types 10 and 11 to the main page, sends -1
                // to the first files page when it exists, and recomputes the counts from the
                // cleared holder.
                handler.post(new Runnable() {
                    public void run() {
                        showProperFrg(2, true);
                        destoy();
                        if (assignFrgment != null) {
                            assignFrgment.notifyCheck(10, 2);
                            assignFrgment.notifyCheck(11, 2);
                        }
                        if (outerFirstFrg != null) {
                            outerFirstFrg.notifyCheck(-1, 2);
                        }
                        updateNum();
                    }
                });
            }
        });
    }


    /**
     * 添加所有的fragment，然后只显示主页面
     */
    private void initAllFrgment() {

        // All fragments are built once here and are never replaced. Changing screens is therefore
        // only show and hide, and each page keeps its own state while hidden.
        assignFrgment = new OuterAssignFrgment();
        outerEditFrg = new OuterEditAssignFragment();
        outerLevelTwoFrg = new OuterLevelTwoFragment();
        outerLevelThreeFrg = new OuterLevelThreeFragment();
        outerOnlineQuestionFrg = new OuterHybirdOnlieQuestionFragment();
        // In school, seven fragments are added to the same container. Otherwise five are added,
        // and outerFirstFrg and outerSecondFrg stay null.
        if (MyUtils.isUserInSchool()) {
            outerFirstFrg = new OuterFirstFilesFragment();
            outerSecondFrg = new OuterSecondFilesFragment();

            FragmentTransaction fragmentTransaction = getEnterFragmentTransaction();
            fragmentTransaction.add(R.id.fl_frg, (Fragment) assignFrgment);
            fragmentTransaction.add(R.id.fl_frg, (Fragment) outerFirstFrg);
            fragmentTransaction.add(R.id.fl_frg, (Fragment) outerSecondFrg);
            fragmentTransaction.add(R.id.fl_frg, (Fragment) outerEditFrg);
            fragmentTransaction.add(R.id.fl_frg, (Fragment) outerLevelTwoFrg);
            fragmentTransaction.add(R.id.fl_frg, (Fragment) outerLevelThreeFrg);
            fragmentTransaction.add(R.id.fl_frg, (Fragment) outerOnlineQuestionFrg);
            // Added fragments are visible by default. The separate transaction queued next hides
            // every page except the main one, and it runs after these adds because commits execute
            // in order.
            fragmentTransaction.commit();

            showProperFrg(2, false);
        } else {
            FragmentTransaction fragmentTransaction = getEnterFragmentTransaction();
            fragmentTransaction.add(R.id.fl_frg, (Fragment) assignFrgment);
            fragmentTransaction.add(R.id.fl_frg, (Fragment) outerEditFrg);
            fragmentTransaction.add(R.id.fl_frg, (Fragment) outerLevelTwoFrg);
            fragmentTransaction.add(R.id.fl_frg, (Fragment) outerLevelThreeFrg);
            fragmentTransaction.add(R.id.fl_frg, (Fragment) outerOnlineQuestionFrg);
            fragmentTransaction.commit();

            showProperFrg(2, false);
        }
    }

    /**
     * Enter animations are used for forward navigation and for the first add.
     */
    private FragmentTransaction getEnterFragmentTransaction() {
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.setCustomAnimations(R.anim.act_open_enter, R.anim.act_open_exit);
        return fragmentTransaction;
    }

    /**
     * Exit animations are used when showProperFrg is called with isBack true.
     */
    private FragmentTransaction getExitFragmentTransaction() {
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.setCustomAnimations(R.anim.act_close_enter, R.anim.act_close_exit);
        return fragmentTransaction;
    }

    /**
     * Sends data to one sibling chosen by frgType. frgType 0 goes to the second files page, while
     * 102 and 104 both go to the first files page. Values without a case are ignored.
     */
    @Override
    public void notifyChildDataChange(int type, int frgType, IFileData iFileData) {
        switch (frgType) {
            case 0:
                outerSecondFrg.notifyDataChange(type, iFileData);
                break;
            case 4:
                outerLevelTwoFrg.notifyDataChange(type, iFileData);
                break;
            case 5:
                outerLevelThreeFrg.notifyDataChange(type, iFileData);
                break;
            case 6:
                outerOnlineQuestionFrg.notifyDataChange(type, iFileData);
                break;
            case 102:
                outerFirstFrg.notifyDataChange(type, iFileData);
                break;
            case 104:
                outerFirstFrg.notifyDataChange(type, iFileData);
                break;


        }
    }

    /**
     * Builds a single transaction that hides every added fragment except the one for frgType, and
     * isBack picks the animation pair. tv_edit is made INVISIBLE, keeping its space, only on the
     * edit page 3, and is shown on every other page. A frgType without a case commits an empty
     * transaction, so the visible page stays as it was.
     */
    @Override
    public void showProperFrg(int frgType, boolean isBack) {
        FragmentTransaction fragmentTransaction;
        if (isBack) {
            fragmentTransaction = getExitFragmentTransaction();
        } else {
            fragmentTransaction = getEnterFragmentTransaction();
        }
        // The in-school branch lists all seven fragments, including the first and second file
        // pages for frgTypes 0 and 1.
        if (MyUtils.isUserInSchool()) {
            switch (frgType) {
                //第一次分享文件，班级 学生
                case 0:
                    fragmentTransaction.hide((Fragment) assignFrgment);
                    fragmentTransaction.show((Fragment) outerFirstFrg);
                    fragmentTransaction.hide((Fragment) outerSecondFrg);
                    fragmentTransaction.hide((Fragment) outerEditFrg);
                    fragmentTransaction.hide((Fragment) outerLevelTwoFrg);
                    fragmentTransaction.hide((Fragment) outerOnlineQuestionFrg);
                    fragmentTransaction.hide((Fragment) outerLevelThreeFrg);
                    tv_edit.setVisibility(View.VISIBLE);
                    break;
                //第二次分享文件 精品库 资源库
                case 1:
                    fragmentTransaction.hide((Fragment) assignFrgment);
                    fragmentTransaction.hide((Fragment) outerFirstFrg);
                    fragmentTransaction.show((Fragment) outerSecondFrg);
                    fragmentTransaction.hide((Fragment) outerEditFrg);
                    fragmentTransaction.hide((Fragment) outerLevelTwoFrg);
                    fragmentTransaction.hide((Fragment) outerOnlineQuestionFrg);
                    fragmentTransaction.hide((Fragment) outerLevelThreeFrg);
                    tv_edit.setVisibility(View.VISIBLE);
                    break;
                //主页面
                case 2:
                    fragmentTransaction.show((Fragment) assignFrgment);
                    fragmentTransaction.hide((Fragment) outerFirstFrg);
                    fragmentTransaction.hide((Fragment) outerSecondFrg);
                    fragmentTransaction.hide((Fragment) outerEditFrg);
                    fragmentTransaction.hide((Fragment) outerLevelTwoFrg);
                    fragmentTransaction.hide((Fragment) outerOnlineQuestionFrg);
                    fragmentTransaction.hide((Fragment) outerLevelThreeFrg);
                    tv_edit.setVisibility(View.VISIBLE);
                    break;
                //编辑界面
                case 3:
                    fragmentTransaction.hide((Fragment) assignFrgment);
                    fragmentTransaction.hide((Fragment) outerFirstFrg);
                    fragmentTransaction.hide((Fragment) outerSecondFrg);
                    fragmentTransaction.show((Fragment) outerEditFrg);
                    fragmentTransaction.hide((Fragment) outerLevelTwoFrg);
                    fragmentTransaction.hide((Fragment) outerOnlineQuestionFrg);
                    fragmentTransaction.hide((Fragment) outerLevelThreeFrg);
                    tv_edit.setVisibility(View.INVISIBLE);
                    break;
                //进入第二个层级下的获取课程界面，获取试卷界面
                case 4:
                    fragmentTransaction.hide((Fragment) assignFrgment);
                    fragmentTransaction.hide((Fragment) outerFirstFrg);
                    fragmentTransaction.hide((Fragment) outerSecondFrg);
                    fragmentTransaction.hide((Fragment) outerEditFrg);
                    fragmentTransaction.show((Fragment) outerLevelTwoFrg);
                    fragmentTransaction.hide((Fragment) outerOnlineQuestionFrg);
                    fragmentTransaction.hide((Fragment) outerLevelThreeFrg);
                    tv_edit.setVisibility(View.VISIBLE);
                    break;
                //进入第三个层级下的获取第二份课程目录，第二份试卷目录
                case 5:
                    fragmentTransaction.hide((Fragment) assignFrgment);
                    fragmentTransaction.hide((Fragment) outerFirstFrg);
                    fragmentTransaction.hide((Fragment) outerSecondFrg);
                    fragmentTransaction.hide((Fragment) outerEditFrg);
                    fragmentTransaction.hide((Fragment) outerLevelTwoFrg);
                    fragmentTransaction.hide((Fragment) outerOnlineQuestionFrg);
                    fragmentTransaction.show((Fragment) outerLevelThreeFrg);
                    tv_edit.setVisibility(View.VISIBLE);
                    break;
                case 6:
                    fragmentTransaction.hide((Fragment) assignFrgment);
                    fragmentTransaction.hide((Fragment) outerFirstFrg);
                    fragmentTransaction.hide((Fragment) outerSecondFrg);
                    fragmentTransaction.hide((Fragment) outerEditFrg);
                    fragmentTransaction.hide((Fragment) outerLevelTwoFrg);
                    fragmentTransaction.hide((Fragment) outerLevelThreeFrg);
                    fragmentTransaction.show((Fragment) outerOnlineQuestionFrg);
                    tv_edit.setVisibility(View.VISIBLE);
                    break;
            }
        } else {
            // Outside school only five fragments exist, so this branch never touches the two file
            // pages and has no case for frgType 0 or 1.
            switch (frgType) {
                case 2:
                    fragmentTransaction.hide((Fragment) outerEditFrg);
                    fragmentTransaction.hide((Fragment) outerLevelTwoFrg);
                    fragmentTransaction.hide((Fragment) outerLevelThreeFrg);
                    fragmentTransaction.hide((Fragment) outerOnlineQuestionFrg);
                    fragmentTransaction.show((Fragment) assignFrgment);
                    tv_edit.setVisibility(View.VISIBLE);
                    break;
                case 3:
                    fragmentTransaction.hide((Fragment) assignFrgment);
                    fragmentTransaction.show((Fragment) outerEditFrg);
                    fragmentTransaction.hide((Fragment) outerLevelTwoFrg);
                    fragmentTransaction.hide((Fragment) outerOnlineQuestionFrg);
                    fragmentTransaction.hide((Fragment) outerLevelThreeFrg);
                    tv_edit.setVisibility(View.INVISIBLE);
                    break;
                case 4:
                    fragmentTransaction.hide((Fragment) assignFrgment);
                    fragmentTransaction.hide((Fragment) outerEditFrg);
                    fragmentTransaction.show((Fragment) outerLevelTwoFrg);
                    fragmentTransaction.hide((Fragment) outerOnlineQuestionFrg);
                    fragmentTransaction.hide((Fragment) outerLevelThreeFrg);
                    tv_edit.setVisibility(View.VISIBLE);
                    break;
                case 5:
                    fragmentTransaction.hide((Fragment) assignFrgment);
                    fragmentTransaction.hide((Fragment) outerEditFrg);
                    fragmentTransaction.hide((Fragment) outerLevelTwoFrg);
                    fragmentTransaction.hide((Fragment) outerOnlineQuestionFrg);
                    fragmentTransaction.show((Fragment) outerLevelThreeFrg);
                    tv_edit.setVisibility(View.VISIBLE);

                    break;
                case 6:
                    fragmentTransaction.hide((Fragment) assignFrgment);
                    fragmentTransaction.hide((Fragment) outerEditFrg);
                    fragmentTransaction.hide((Fragment) outerLevelTwoFrg);
                    fragmentTransaction.hide((Fragment) outerLevelThreeFrg);
                    fragmentTransaction.show((Fragment) outerOnlineQuestionFrg);
                    tv_edit.setVisibility(View.VISIBLE);
                    break;
            }
        }
        // This commit may follow onSaveInstanceState, for example from a bus callback, without
        // throwing, but then the change can be lost on restore. The commit runs later, so isHidden
        // checks made right after this call still see the old state.
        fragmentTransaction.commitAllowingStateLoss();
    }

    /**
     * Created as the activity is constructed, so the Runnables posted in onMsg run on that
     * thread's looper.
     */
    private Handler handler = new Handler();

    /**
     * The holder belongs to the application rather than this activity. Clearing it through
     * destoy() therefore empties the selection for every reader of the holder.
     */
    @Override
    public GlobalVariableHolder getGlobalVariableHolder() {
        return ((AppApplication) getApplication()).getGlobalVariableHolder();
    }

    /**
     * Builds the text "<tiny classes>  微课  <questions> 试题", with the numbers in basecolor and the
     * labels in black. For example, counts 3 and 5 give "3  微课  5 试题".
     */
    @Override
    public void updateNum() {
        Spanny spanny = new Spanny();
        spanny.append(getGlobalVariableHolder().getTinyClassCount() + "",
                new ForegroundColorSpan(getResources().getColor(R.color.basecolor)))
                .append("  微课  ",
                        new ForegroundColorSpan(getResources().getColor(R.color.common_black)))
                .append(getGlobalVariableHolder().getQuestionCount() + "",
                        new ForegroundColorSpan(getResources().getColor(R.color.basecolor)))
                .append(" 试题",
                        new ForegroundColorSpan(getResources().getColor(R.color.common_black)));

        tv_num_desc.setText(spanny);
    }


    /**
     * 设置选中，但是因为自编作业分享文件和其他逻辑等都夹杂在一起，所以需要特别处理一下逻辑
     */
    @Override
    public void notifyCheck(int type, int frgType) {
        // Sends the check change to every outer fragment except the edit page. The null checks
        // skip the fragments that were never created.
        if (MyUtils.isUserInSchool()) {
            if (assignFrgment != null) assignFrgment.notifyCheck(type, frgType);
            if (outerFirstFrg != null) outerFirstFrg.notifyCheck(type, frgType);
            if (outerSecondFrg != null) outerSecondFrg.notifyCheck(type, frgType);
            if (outerLevelTwoFrg != null) outerLevelTwoFrg.notifyCheck(type, frgType);
            if (outerLevelThreeFrg != null) outerLevelThreeFrg.notifyCheck(type, frgType);
            if (outerOnlineQuestionFrg != null) outerOnlineQuestionFrg.notifyCheck(type, frgType);
        } else {
            if (assignFrgment != null) assignFrgment.notifyCheck(type, frgType);
            if (outerLevelTwoFrg != null) outerLevelTwoFrg.notifyCheck(type, frgType);
            if (outerLevelThreeFrg != null) outerLevelThreeFrg.notifyCheck(type, frgType);
            if (outerOnlineQuestionFrg != null) outerOnlineQuestionFrg.notifyCheck(type, frgType);

        }
    }


    /**
     * Opening the tiny class detail is left to JumpManager with the chosen bean.
     */
    @Override
    public void toSeeTinyClass(ITinyClass bean) {
        JumpManager.getInstance().toTinyClassDetailWithSummaryWithIntentFlag(this, bean);
    }

    /**
     * Opens the question detail with the question under "bean" and its position under "index".
     */
    @Override
    public void toSeeQuestion(int index, IQuestion iQuestion) {
        Intent intent = new Intent(this, QuestionDetailActivity.class);
        intent.putExtra("bean", iQuestion);
        intent.putExtra("index", index);
        startActivity(intent);
    }

    /**
     * Viewing a resource only shows a short toast and opens nothing.
     */
    @Override
    public void toSeeResource(int index, IResource bean) {
        ToastUitl.showShort("看资源");
    }


    /**
     * Away from the main page, back moves within the levels. On the main page the shared holder is
     * cleared before the activity closes, so leaving drops the current selection.
     */
    @Override
    public void onBackPressed() {
        if (isHidden(assignFrgment)) {
            back();
        } else {
            destoy();
            super.onBackPressed();
        }
    }

    /**
     * From the edit page, back returns to the frgType recorded as its origin, and any unrecorded
     * value goes to the main page. Outside school every back goes straight to the main page.
     */
    @Override
    public void back() {
        if (MyUtils.isUserInSchool()) {
            if (!isHidden(outerEditFrg)) {
                final int preFrgType = outerEditFrg.getPreFrgType();
                if (preFrgType == 0) {
                    showProperFrg(0, true);
                } else if (preFrgType == 1) {
                    showProperFrg(1, true);
                } else if (preFrgType == 4) {
                    showProperFrg(4, true);
                } else if (preFrgType == 5) {
                    showProperFrg(5, true);
                } else if (preFrgType == 6) {
                    showProperFrg(6, true);
                } else {
                    showProperFrg(2, true);
                }
            } else {
                // Going back, the second files page leads to the first files page, level three
                // leads to level two, and any other page leads to the main page.
                if (!isHidden(outerSecondFrg)) {
                    showProperFrg(0, true);
                } else if (!isHidden(outerLevelThreeFrg)) {
                    showProperFrg(4, true);
                } else {
                    showProperFrg(2, true);
                }
                if (!isHidden(outerOnlineQuestionFrg)) {
                    showProperFrg(2, true);
                }
            }
        } else {
            showProperFrg(2, true);
        }
    }

    @OnClick({R.id.tv_edit, R.id.ll_assign})
    public void click(View view) {
        // The switch runs only after the view is passed to setConcurrenceView.
        setConcurrenceView(view);
        switch (view.getId()) {
            case R.id.tv_edit:
                // With nothing selected in the holder, the edit page is refused and a toast is
                // shown instead.
                if (getGlobalVariableHolder().getAllCount() == 0) {
                    ToastUitl.showShort(getString(R.string.no_edit_homework));
                    return;
                }
                showProperFrg(3, false);
                // The last matching check wins. Level two and three are recorded only for in-school
                // users; otherwise the bean keeps its default.
                FileDataBean preBean = new FileDataBean();
                // These checks run after showProperFrg(3) but before its transaction executes, so
                // isHidden still reports the screen the user tapped from.
                if (!isHidden(assignFrgment)) {
                    preBean.setPrefrgtype(2);
                }
                if (MyUtils.isUserInSchool()) {
                    if (!isHidden(outerFirstFrg)) {
                        preBean.setPrefrgtype(0);
                    }
                    if (!isHidden(outerSecondFrg)) {
                        preBean.setPrefrgtype(1);
                    }
                    if (!isHidden(outerLevelTwoFrg)) {
                        preBean.setPrefrgtype(4);
                    }
                    if (!isHidden(outerLevelThreeFrg)) {
                        preBean.setPrefrgtype(5);
                    }
                }
                if (!isHidden(outerOnlineQuestionFrg)) {
                    preBean.setPrefrgtype(6);
                }
                // Hands the recorded origin to the edit fragment with type -1. back() later reads
                // getPreFrgType from this fragment to choose where to return.
                outerEditFrg.notifyDataChange(-1, preBean);
                break;
            case R.id.ll_assign:
                // Logs the whole selected homework as JSON before checking that it is empty.
                KLog.i(new Gson().toJson(getGlobalVariableHolder().getAllHomeWork()));
                if (getGlobalVariableHolder().getAllCount() == 0) {
                    showShortToast(getString(R.string.no_edit_homework));
                    return;
                }
                // Publishing happens in ReleaseHomeWorkActivity. This activity only reacts later
                // through the bus messages subscribed in onMsg.
                Intent intent = new Intent(this, ReleaseHomeWorkActivity.class);
                startActivity(intent);
                break;
        }

    }

    /**
     * Clears the app-wide homework selection. It is called when leaving from the main page and on
     * both release results.
     */
    private void destoy() {
        getGlobalVariableHolder().destroy();
    }

    /**
     * Every IOuterFrg held here is a support Fragment, so the cast reads the fragment's hide state
     * directly.
     */
    public boolean isHidden(IOuterFrg frg) {
        return ((Fragment) frg).isHidden();
    }
}

/*
 * Shows one class's header (logo, name, counts, group number) above a four-page tab pager and a
 * floating action text whose label and action follow the selected page. Class data comes from the
 * parent ClassMainFragment through getTopIClassData, and notifyDataChange redraws the header
 * before passing the change to each child page. initView runs loadData, which subscribes to class
 * update events, then builds the tabs, the pager and the app bar listener. The app bar offset
 * decides whether child pages may refresh and which title the parent shows.
 */
package net.ixrito.wkzjapp.ui.main.home.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.AppBarLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.AppCompatTextView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.OnClick;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.alibaba.mobileim.YWIMKit;
import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.google.gson.Gson;
import com.wevey.selector.dialog.DialogInterface;
import com.wevey.selector.dialog.NormalSelectionDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.ixrito.common.base.BaseFragment;
import net.ixrito.common.basebean.BaseRespose;
import net.ixrito.common.baserx.RxSchedulers;
import net.ixrito.common.commonutils.DisplayUtil;
import net.ixrito.common.commonutils.ToastUitl;
import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.alichat.helper.LoginSampleHelper;
import net.ixrito.wkzjapp.alichat.util.AliCommonUtils;
import net.ixrito.wkzjapp.api.Api;
import net.ixrito.wkzjapp.api.RxSubscriber;
import net.ixrito.wkzjapp.app.AppApplication;
import net.ixrito.wkzjapp.bean.SimpleClassInfo;
import net.ixrito.wkzjapp.bean.TabEntity;
import net.ixrito.wkzjapp.bean.event.ModifySubjectEven;
import net.ixrito.wkzjapp.bean.event.UpdateClassThumbEven;
import net.ixrito.wkzjapp.manager.LoginManager;
import net.ixrito.wkzjapp.manager.ShareManager;
import net.ixrito.wkzjapp.manager.jump.JumpManager;
import net.ixrito.wkzjapp.newui.assign.activity.AssignHomeWorkActivity;
import net.ixrito.wkzjapp.newui.assign.activity.ShareMyResToClassActivity;
import net.ixrito.wkzjapp.newui.assign.activity.ShareMyTinyClassToClassActivity;
import net.ixrito.wkzjapp.newui.classes.activity.EditClassActivity;
import net.ixrito.wkzjapp.newui.main.fragment.ClassMainFragment;
import net.ixrito.wkzjapp.ui.main.adapter.ClassDetailAdapter;
import net.ixrito.wkzjapp.ui.main.home.interf.AppBarOffsetState;
import net.ixrito.wkzjapp.ui.main.home.interf.IBottom;
import net.ixrito.wkzjapp.ui.main.home.interf.IClassData;
import net.ixrito.wkzjapp.ui.main.home.interf.IMiddle;
import net.ixrito.wkzjapp.ui.main.home.interf.ITop;
import net.ixrito.wkzjapp.utils.MyUtils;
import net.ixrito.wkzjapp.widegt.viewpager.NoScrollViewPager;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import rx.functions.Action1;

public class ClassDetailFragment extends BaseFragment implements IMiddle {
    /**
     * Tab titles in page order. The array length also divides the screen width for the indicator
     * in initTab, so it must match the four pages added in initViewPager.
     */
    private static final String[] titles = {"微课", "资源", "作业", "成员"};
    @Bind(R.id.iv_logo)
    ImageView iv_logo;
    @Bind(R.id.tv_cls_name)
    AppCompatTextView tv_cls_name;
    @Bind(R.id.tv_desc)
    AppCompatTextView tv_desc;
    @Bind(R.id.vp)
    NoScrollViewPager vp;
    @Bind(R.id.tl)
    CommonTabLayout tl;
    @Bind(R.id.appbar)
    AppBarLayout appbar;
    @Bind(R.id.tv_fab)
    AppCompatTextView tv_fab;
    @Bind(R.id.tv_group_code)
    AppCompatTextView tv_group_code;
    /**
     * Child pages in pager order, index 0 to 3; jumpToIndex, the tab bar, the release label and
     * the tv_fab branch of click all rely on this order.
     */
    private List<IBottom> iBottoms = new ArrayList<>();
    /**
     * Starts as OVER_HALF, matching an expanded app bar, until the first offset callback sets it.
     */
    private AppBarOffsetState appBarOffsetState = AppBarOffsetState.OVER_HALF;
    /**
     * Counts last drawn by showClsDetail; updateClassDetail falls back to these when a count is
     * passed as -1.
     */
    private int tinyClassNum;
    private int homeworkNum;
    private int memNum = 0;
    /**
     * Puts the class into the fragment arguments under the key arguments, so it survives fragment
     * recreation.
     */
    public static ClassDetailFragment newInstance(SimpleClassInfo simpleClassInfo) {
        ClassDetailFragment classDetailFragment = new ClassDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("arguments", simpleClassInfo);
        classDetailFragment.setArguments(bundle);
        return classDetailFragment;
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.frg_class_detail;
    }

    @Override
    public void initPresenter() {

    }
    @Override
    public void initView() {
        loadData();
    }

    @Override
    public AppBarOffsetState getAppBarOffsetState() {
        return appBarOffsetState;
    }

    /**
     * vp is null until the views are bound, so an early call is ignored instead of failing; index
     * follows the iBottoms order.
     */
    @Override
    public void jumpToIndex(int index) {
        if (vp != null) {
            vp.setCurrentItem(index);
        }
    }

    /**
     * Every getTop method goes through this cast, so this fragment must sit inside a
     * ClassMainFragment; any other parent throws ClassCastException.
     */
    @Override
    public ITop getParent() {
        return (ClassMainFragment) getParentFragment();
    }

    @Override
    public IClassData getTopIClassData() {
        return getParent().getIClassData();
    }

    @Override
    public List<String> getTopSubjects() {
        return getParent().getSubjects();
    }

    /**
     * Values passed in are drawn but not stored, so a later -1 still falls back to what
     * showClsDetail stored. Example: with stored counts 0, 5 and 30, the call (-1, 2, 7, -1) draws
     * 微课 0 作业 7 成员 30.
     */
    @Override
    public void updateClassDetail(int tinyClassNum, int resNum, int homeworkNum, int memNum) {
        // -1 keeps the currently shown value
        tv_desc.setText("微课 " + (tinyClassNum == -1 ? this.tinyClassNum : tinyClassNum) + " 作业 " + (homeworkNum == -1 ? this.homeworkNum : homeworkNum) + " 成员 " + (memNum == -1 ? this.memNum : memNum ));
    }

    @Override
    public Handler getTopHandler() {
        return getParent().getHandler();
    }

    /**
     * The tab bar is filled before the pager so that onPageSelected can set its current tab. The
     * pager is filled before the app bar listener so that notifyRefresh has pages to reach.
     */
    private void loadData() {
        onMsg();
        initTab();
        initViewPager();
        initListener();
        // The pager starts on page 0 and no selection callback fires for the initial page, so page
        // 0's label is set here directly.
        showRelease(getString(R.string.release_tinyclass));
    }

    private void initListener() {
        appbar.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // Refresh is enabled on every child page only while the bar is fully expanded
                // (offset 0); any collapse disables it.
                if (verticalOffset == 0) {
                    notifyRefresh(true);
                } else {
                    notifyRefresh(false);
                }
                // The offset is 0 or negative as the bar collapses. With a measured height of 400
                // px, offsets down to -199 count as OVER_HALF and keep the generic title. At -200
                // and beyond the state is BELOW_HALF and the title is the class name, or the
                // generic title when there is no class data.
                if (Math.abs(verticalOffset) < appBarLayout.getMeasuredHeight() / 2) {
                    appBarOffsetState = AppBarOffsetState.OVER_HALF;
                    ((ClassMainFragment) getParentFragment()).setTitle(getString(R.string.my_class));
                } else {
                    appBarOffsetState = AppBarOffsetState.BELOW_HALF;
                    ((ClassMainFragment) getParentFragment()).setTitle(getTopIClassData() == null ? getString(R.string.my_class) : getTopIClassData().getClassname());
                }
            }
        });
    }

    /**
     * Sends the same flag to each child page in list order; before initViewPager has filled the
     * list this does nothing.
     */
    private void notifyRefresh(boolean canRefresh) {
        if (iBottoms.size() > 0) {
            for (int i = 0; i < iBottoms.size(); i++) {
                iBottoms.get(i).canRefresh(canRefresh);
            }
        }
    }

    /**
     * Registers three named event handlers on mRxManager. The thumbnail and name handlers write
     * into the parent's current class object through a SimpleClassInfo cast and update the header
     * views. The subject handler updates the matching entry in the parent's class list.
     */
    private void onMsg() {
        //班级缩略图变化
        mRxManager.on("update_class_thumb_success", new Action1<UpdateClassThumbEven>() {
            @Override
            public void call(UpdateClassThumbEven updateClassThumbEven) {
                // A thumbnail event is applied only when its class id matches the class currently
                // shown. A non-numeric id in the event makes Integer.valueOf throw
                // NumberFormatException.
                if (getTopIClassData().getClsid() == Integer.valueOf(updateClassThumbEven.getClsId())) {
                    ((SimpleClassInfo) getTopIClassData()).setThumbsmall(updateClassThumbEven.getThumb());
                    MyUtils.displayWithSignature(getContext(), iv_logo, updateClassThumbEven.getThumb(), R.drawable.class_default_logo, R.drawable.class_default_logo, "class_portrait");
                }
            }
        });

        //班级名称变化
        mRxManager.on("update_class_success", new Action1<String>() {
            @Override
            public void call(String s) {
                ((SimpleClassInfo) getTopIClassData()).setClassname(s);
                // The name event carries no class id, so the new name goes to whichever class is
                // currently shown.
                tv_cls_name.setText(s);
            }
        });

        //科目修改成功
        mRxManager.on("modify_subject_success", new Action1<ModifySubjectEven>() {
            @Override
            public void call(ModifySubjectEven modifySubjectEven) {
                changeClassSubject(modifySubjectEven);
            }
        });
    }

    /**
     * Finds the first class in the parent's list whose id matches the event and updates its
     * subject text in place, then stops. createHomework later reads that subject text to decide
     * whether homework may be assigned. An empty list or no match changes nothing.
     */
    private void changeClassSubject(ModifySubjectEven modifySubjectEven) {
        ArrayList<SimpleClassInfo> classList = (ArrayList) ((ClassMainFragment) getParentFragment()).getAllClass();
        if (classList.size() > 0) {
            for (int i = 0; i < classList.size(); i++) {
                SimpleClassInfo simpleClassInfo = classList.get(i);
                if (simpleClassInfo.getClsid() == modifySubjectEven.getClsid()) {
                    simpleClassInfo.setSubjectdesc(modifySubjectEven.getSubjectname());
                    return;
                }
            }
        }
    }

    @Override
    public void notifyDataChange() {
        // showClsDetail reads the class data without a null check, so the parent must already hold
        // a class. The header is redrawn before the child pages are notified.
        showClsDetail(getTopIClassData());
        for (int i = 0; i < iBottoms.size(); i++) {
            iBottoms.get(i).notifyDataChanged();
        }
    }

    private void initViewPager() {
        IBottom classTinyClassFragment = new ClassTinyClassFragment();
        IBottom classResourceFragment = new ClassResourceFragment();
        IBottom classHomeworkFragement = new ClassHomeworkFragement();
        IBottom classMemberFragment = new ClassMemberFragment();
        iBottoms.add(classTinyClassFragment);
        iBottoms.add(classResourceFragment);
        iBottoms.add(classHomeworkFragement);
        iBottoms.add(classMemberFragment);
        // The adapter receives the same list object, so its page order is the iBottoms order.
        ClassDetailAdapter classDetailAdapter = new ClassDetailAdapter(getChildFragmentManager(),iBottoms);
        vp.setAdapter(classDetailAdapter);
        vp.setNoScroll(true);
        // The off-screen limit equals the page count, so all four child fragments stay alive after
        // first creation and keep their state while tabs switch.
        vp.setOffscreenPageLimit(iBottoms.size());
        vp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Each page index gets the label that matches the action click takes for that
                // index in its tv_fab branch; an index outside 0 to 3 hides the button.
                if (position == 1) {
                    showRelease(getString(R.string.release_resource));
                } else if (position == 2) {
                    showRelease(getString(R.string.assign_homework));
                } else if (position == 0){
                    showRelease(getString(R.string.release_tinyclass));
                } else if (position == 3){
                    showRelease(getString(R.string.invite_to_join));
                } else {
                    hideRelease();
                }
                // Keeps the tab bar in step when the page changed without a tab tap, as through
                // jumpToIndex.
                tl.setCurrentTab(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    private void hideRelease() {
        tv_fab.setVisibility(View.GONE);
    }

    /**
     * Making the view visible again is needed because hideRelease sets it to GONE.
     */
    private void showRelease(String tips) {
        tv_fab.setVisibility(View.VISIBLE);
        tv_fab.setText(tips);
    }

    private void showClsDetail(IClassData iClassData) {
        // The micro-class count always restarts at 0 here, because the class data supplies only
        // homework and member counts; setTinClsNum draws the real figure.
        tinyClassNum = 0;
        homeworkNum = iClassData.getHomeworkcount();
        memNum = iClassData.getMemcount();
        tv_cls_name.setText(iClassData.getClassname());
        tv_desc.setText("微课 " + tinyClassNum + " 作业 " + homeworkNum + " 成员 " + memNum);
        MyUtils.displayWithSignature(getActivity(), iv_logo, iClassData.getThumbsmall(), R.drawable.class_default_logo, R.drawable.class_default_logo, "class_portrait");
        // Shows getClassid, the same id used in the invite links and texts; requests and events
        // use the numeric getClsid instead.
        tv_group_code.setText("班级群号 :" + iClassData.getClassid());
    }

    /**
     * Draws the given micro-class count with the homework and member counts of the given class
     * rather than the stored fields. The new count is not saved into tinyClassNum. Nothing is
     * drawn while the views are unbound.
     */
    public void setTinClsNum(int tinyClsNum, SimpleClassInfo simpleClassInfo) {
        if (tv_desc != null) {
            tv_desc.setText("微课 " + tinyClsNum + " 作业 " + simpleClassInfo.getHomeworkcount() + " 成员 " + simpleClassInfo.getMemcount());
        }
    }

    private void initTab() {
        ArrayList<CustomTabEntity> tabList = new ArrayList<>();
        for (int i = 0; i < titles.length; i++) {
            TabEntity tabEntity = new TabEntity(titles[i], 0, 0);
            tabList.add(tabEntity);
        }
        tl.setTabData(tabList);
        // Each tab gets an equal share of the screen width, and the indicator is that share minus
        // 5 dp, converted back to dp. Example: a 1080 px screen at density 3 gives 1080 / 4 = 270
        // px, minus 15 px = 255 px, which is 85 dp.
        tl.setIndicatorWidth(DisplayUtil.px2dip(DisplayUtil.getScreenWidth(getActivity()) / titles.length - DisplayUtil.dip2px(5)));
        tl.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                vp.setCurrentItem(position);
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
    }

    /**
     * iv_logo and iv_more open the same menu. tv_fab acts on the current page. tv_group_chat opens
     * the class group chat.
     */
    @OnClick({R.id.iv_logo, R.id.tv_group_chat, R.id.tv_fab, R.id.iv_more})
    public void click(View view) {
        setConcurrenceView(view);
        switch (view.getId()) {
            case R.id.iv_logo:
            case R.id.iv_more:
                ArrayList<String> menuItems = new ArrayList<>();
                menuItems.add("编辑");
                // The join-school item is added second, and only when the user is in a school,
                // class data exists, the user created the class and the class is not yet in a
                // school. So position 1 in the listener below can only mean joining a school.
                if (MyUtils.isUserInSchool() && isInit() && isCreater() && !isClassInSchool()) {
                    menuItems.add("班级加入学校");
                }
                new NormalSelectionDialog.Builder(getActivity()).setlTitleVisible(false).setOnItemListener(new DialogInterface.OnItemClickListener<NormalSelectionDialog>() {
                    @Override
                    public void onItemClick(NormalSelectionDialog dialog, View button, int position) {
                        switch (position) {
                            case 0:
                                // Editing needs class data; without it the tap only closes the
                                // dialog.
                                if (isInit()) {
                                    EditClassActivity.startAction(getActivity(), (SimpleClassInfo) getTopIClassData());
                                }
                                break;
                            case 1:
                                //加入学校
                                addClassToSchool();
                                break;
                        }
                        dialog.dismiss();
                    }
                }).build().setDatas(menuItems).show();
                break;
            case R.id.tv_group_chat:
                // When the chat kit has no session, it logs in first and opens the group chat only
                // on success; a failed login does nothing.
                if (isInit()) {
                    YWIMKit imKit = LoginSampleHelper.getInstance().getIMKit();
                    if (null == imKit) {
                        LoginManager.getInstance().AliLogin(AppApplication.getLoginUserBean(), new LoginManager.LoginListener() {
                            @Override
                            public void onSuccess(Object... arg0) {
                                tribeChat();
                            }

                            @Override
                            public void onError(int errCode, String description) {

                            }
                        });
                    } else {
                        tribeChat();
                    }
                }
                break;
            case R.id.tv_fab:
                // The action follows the current page, matching the labels set in onPageSelected;
                // only the member page checks for class data first.
                switch (vp.getCurrentItem()) {
                    case 0:
                        // 发布微课
                        releaseTinyClass();
                        break;
                    case 1:
                        // 发布资源
                        releaseResource();
                        break;
                    case 2:
                        //创建作业
                        createHomework();
                        break;
                    case 3:
                        // 添加成员
                        if (isInit()) {
                            showInvite();
                        }
                        break;
                }
                break;
        }
    }


    /**
     * Two-choice menu: position 0 shares the teacher invite, position 1 the student invite; the
     * dialog closes after either.
     */
    private void showInvite(){
        ArrayList<String> menuItems = new ArrayList<>();
        menuItems.add(getString(R.string.invite_teacher));
        menuItems.add(getString(R.string.invite_student));
        new NormalSelectionDialog.Builder(getActivity()).setlTitleVisible(false).setOnItemListener(new DialogInterface.OnItemClickListener<NormalSelectionDialog>() {
            @Override
            public void onItemClick(NormalSelectionDialog dialog, View button, int position) {
                switch (position) {
                    case 0:
                        showInviteTea();
                        break;
                    case 1:
                        showInviteStu();
                        break;
                }
                dialog.dismiss();
            }
        }).build().setDatas(menuItems).show();
    }

    /**
     * Builds a share whose link carries the class's display id as the classid parameter. The text
     * embeds the creator's name, the class name and that id. The class thumbnail is the share
     * image.
     */
    private void showInviteStu() {
        String url = "https://www.lessonsite.example/mobile/html/classinvitestudent?classid=" + getTopIClassData().getClassid();
        String title = "邀请加入班级";
        String txt = "小伙伴们，老师（" + getTopIClassData().getUsername() + "）在学习乐园创建了班级(" + getTopIClassData().getClassname()+" - "+getTopIClassData().getClassid()+ ")，学习互动有得玩儿，大家快来加入吧~";
        String imgUrl = getTopIClassData().getThumbsmall();
        String comment = "赞！";
        String sitename = "学习乐园";
        ShareManager.getInstance().commonShare(getActivity(),
                url,
                title,
                txt,
                imgUrl,
                comment,
                sitename);
    }

    /**
     * Same share as showInviteStu except for the link, which points to the teacher invite page.
     */
    private void showInviteTea() {
        String url = "http://www.lessonportal.example/mobile/html/classinviteteacher?classid=" + getTopIClassData().getClassid();
        String title = "邀请加入班级";
        String txt = "小伙伴们，老师（" + getTopIClassData().getUsername() + "）在学习乐园创建了班级(" + getTopIClassData().getClassname()+" - "+getTopIClassData().getClassid()+ ")，学习互动有得玩儿，大家快来加入吧~";
        String imgUrl = getTopIClassData().getThumbsmall();
        String comment = "赞！";
        String sitename = "学习乐园";
        ShareManager.getInstance().commonShare(getActivity(),
                url,
                title,
                txt,
                imgUrl,
                comment,
                sitename);
    }

    /**
     * True only when cltype is exactly the string 20, the value requestJoin writes locally after a
     * successful join.
     */
    private boolean isClassInSchool() {
        return "20".equals(getTopIClassData().getCltype());
    }

    /**
     * True only when createflag is exactly the string 1; null or any other value gives false.
     */
    private boolean isCreater() {
        return "1".equals(getTopIClassData().getCreateflag());
    }

    /**
     * Asks for confirmation first; cancel only closes the dialog, confirm sends the join request.
     */
    private void addClassToSchool() {
        SweetAlertDialog dialog = new SweetAlertDialog(getActivity(), SweetAlertDialog.NORMAL_TYPE)
                .setTitleText(getString(R.string.add_class_to_school_warning))
                .setConfirmText(getString(R.string.confirm))
                .setCancelText(getString(R.string.cancel))
                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                        requestJoin(sweetAlertDialog);
                    }
                }).setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                        sweetAlertDialog.cancel();
                    }
                });
        dialog.show();
    }

    /**
     * Sends the numeric clsid as a JSON body with the single key clsid. On success it shows the
     * server message and marks the local class as in a school, so the menu stops offering the join
     * item. The dialog closes on success and on error alike.
     */
    private void requestJoin(final SweetAlertDialog sweetAlertDialog) {
        Map<String, Object> map = new HashMap<>();
        map.put("clsid", getTopIClassData().getClsid());
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), new Gson().toJson(map));
        Api.getDefault(1000).addClassToSchool(body).compose(RxSchedulers.<BaseRespose>io_main())
                .subscribe(new RxSubscriber<BaseRespose>(getActivity()) {
                    @Override
                    protected void _onNext(BaseRespose baseRespose) {
                        ToastUitl.showShort(baseRespose.getMsg());
                        ((SimpleClassInfo) getTopIClassData()).setCltype("20");
                        sweetAlertDialog.cancel();
                    }

                    @Override
                    protected void _onError(String message) {
                        super._onError(message);
                        sweetAlertDialog.cancel();
                    }
                });
    }

    private void releaseTinyClass() {
        Intent intent;
        intent = new Intent(getActivity(), ShareMyTinyClassToClassActivity.class);
        startActivity(intent);
    }

    private void releaseResource() {
        Intent intent;
        intent = new Intent(getActivity(), ShareMyResToClassActivity.class);
        startActivity(intent);
    }

    /**
     * Not logged in leads to account input. Otherwise homework opens only when every class in the
     * parent's list has a subject. Example: with A (subject set), B and C (none), the buffer
     * becomes "B,C," and after trimming the toast names B,C. An empty list shows a create-a-class
     * toast.
     */
    public void createHomework() {
        if (!AliCommonUtils.isLogin()) {
            JumpManager.getInstance().toAccountInput(getActivity(), "");
        } else {
            ArrayList<SimpleClassInfo> classList = (ArrayList) ((ClassMainFragment) getParentFragment()).getAllClass();
            if (classList.size() > 0) {
                StringBuffer classnames = new StringBuffer();
                for (int i = 0; i < classList.size(); i++) {
                    SimpleClassInfo simpleClassInfo = classList.get(i);
                    if (TextUtils.isEmpty(simpleClassInfo.getSubjectdesc())) {
                        classnames.append(simpleClassInfo.getClassname() + ",");
                    }
                }
                if (classnames.length() > 0) {
                    // Drops the comma appended after the last name.
                    classnames.deleteCharAt(classnames.length() - 1);
                    showShortToast("班级“" + classnames.toString() + "”未设置科目，请设置科目后再布置作业。操作路径“查看详情->编辑->我的科目”");
                } else {
                    Intent intent;
                    intent = new Intent(getActivity(), AssignHomeWorkActivity.class);
                    startActivity(intent);
                }
            } else {
                showShortToast("您还没有班级，请创建班级后再布置作业！");
            }
        }
    }

    private void tribeChat() {
        // Relies on the chat kit being ready, as click ensures. tribeid must be numeric text, or
        // Long.valueOf throws NumberFormatException.
        Intent chattingActivityIntent = LoginSampleHelper.getInstance().getIMKit().getTribeChattingActivityIntent(Long.valueOf(getTopIClassData().getTribeid()));
        startActivity(chattingActivityIntent);
    }

    /**
     * True once the parent holds class data; guards the actions that read it.
     */
    private boolean isInit() {
        return getTopIClassData() != null;
    }
}

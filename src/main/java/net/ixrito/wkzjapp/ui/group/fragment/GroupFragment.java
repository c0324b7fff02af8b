/*
 * Shows one group's page: a header with the group name and counts, a four-tab pager of child
 * pages, a floating add button and a group chat entry. initView reads the group data that
 * getInstance stored in the arguments, then fills the header and builds the child items, the tab
 * bar and the pager, and finally adds the app bar listener. The tab bar and the pager move each
 * other by position. The current pager position decides what the add button offers, which share
 * screen opens and which folder type is created. notifyDataChange sends new group data to the
 * header and to every child item.
 */
package net.ixrito.wkzjapp.ui.group.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Bind;
import butterknife.OnClick;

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
import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.alichat.helper.LoginSampleHelper;
import net.ixrito.wkzjapp.api.Api;
import net.ixrito.wkzjapp.api.RxSubscriber;
import net.ixrito.wkzjapp.app.AppApplication;
import net.ixrito.wkzjapp.bean.TabEntity;
import net.ixrito.wkzjapp.bean.interf.IGroupData;
import net.ixrito.wkzjapp.bean.interf.IGroupItem;
import net.ixrito.wkzjapp.bean.interf.IGroupParent;
import net.ixrito.wkzjapp.manager.LoginManager;
import net.ixrito.wkzjapp.ui.group.activity.GroupActivity;
import net.ixrito.wkzjapp.ui.group.activity.ShareMyQuestionToGroupActivity;
import net.ixrito.wkzjapp.ui.group.activity.ShareMyResToGroupActivity;
import net.ixrito.wkzjapp.ui.group.activity.ShareMyTinyClassToGroupActivity;
import net.ixrito.wkzjapp.ui.group.adapter.GroupAdapter;
import net.ixrito.wkzjapp.ui.other.activity.EditNameActivity;
import net.ixrito.wkzjapp.widegt.viewpager.NoScrollViewPager;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class GroupFragment extends BaseFragment implements IGroupParent {

    @Bind(R.id.tv_group_name)
    AppCompatTextView tv_group_name;
    @Bind(R.id.tv_desc)
    AppCompatTextView tv_desc;

    @Bind(R.id.vp)
    NoScrollViewPager vp;

    @Bind(R.id.tl)
    CommonTabLayout tl;


    @Bind(R.id.appbar)
    AppBarLayout appbar;

    @Bind(R.id.fl_fab)
    FrameLayout fl_fab;


    /**
     * The group being shown. initView sets it from the arguments and notifyDataChange replaces it;
     * the header, the share intents and folder creation all read it.
     */
    private IGroupData iGroupData;
    /**
     * Child pages in pager order: 0 micro-lessons, 1 courseware, 2 questions, 3 members. This
     * order must match TITLES and the position switches below.
     */
    private List<IGroupItem> itemList;


    /**
     * Tab labels in pager order (shared micro-lessons, shared courseware, shared questions,
     * members); their count also sets the indicator width.
     */
    private final static String[] TITLES = {"共享微课", "共享课件", "共享试题", "成员"};

    /**
     * Create instances here so initView finds the group under the "group_request_data" argument
     * key; the data is stored as a Parcelable.
     */
    public static GroupFragment getInstance(IGroupData iGroupData) {
        Bundle bundle = new Bundle();
        bundle.putParcelable("group_request_data", iGroupData);
        GroupFragment fragment = new GroupFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.g_frg_group;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public boolean isChildLoad() {
        // Reports the first child page's load state, and false before initItems has built the
        // list.
        return itemList != null && itemList.get(0).isLoad();
    }

    /**
     * Starts as OVER_HALF, which matches an expanded app bar, and is updated on every app bar
     * offset change.
     */
    private AppBarOffsetState appBarOffsetState = AppBarOffsetState.OVER_HALF;

    @Override
    public net.ixrito.wkzjapp.bean.interf.IGroupParent.AppBarOffsetState getAppBarOffsetState() {
        return appBarOffsetState;
    }

    @Override
    public void notifyDataChange(IGroupData iGroupData) {
        this.iGroupData = iGroupData;
        // The header text is refreshed first, then each child item gets the same new data.
        showDetail();
        for (IGroupItem igroupItem : itemList) {
            igroupItem.notifyItemDataChange(iGroupData);
        }
    }

    @Override
    protected void initView() {

        // This must run first, because every later step reads iGroupData.
        iGroupData = getArguments().getParcelable("group_request_data");

        showDetail();

        initItems();

        initTab();

        // showItems needs the itemList that initItems builds. initListener comes last because its
        // callback goes through itemList.
        showItems();

        initListener();
    }

    private void initListener() {
        appbar.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {

                // Child pages may refresh only while the app bar is fully expanded (offset 0); any
                // offset away from that turns refreshing off for all of them.
                if (verticalOffset == 0) {
                    notifyRefresh(true);
                } else {
                    notifyRefresh(false);
                }


                // Example: if the measured height is 400 px, offsets 0 to -199 keep OVER_HALF and
                // the fixed class title. From -200 on the state is BELOW_HALF and the title
                // becomes the group name.
                if (Math.abs(verticalOffset) < appBarLayout.getMeasuredHeight() / 2) {
                    appBarOffsetState = AppBarOffsetState.OVER_HALF;
                    ((GroupActivity) getActivity()).setTitle("我的班级");
                } else {
                    appBarOffsetState = AppBarOffsetState.BELOW_HALF;
                    ((GroupActivity) getActivity()).setTitle(iGroupData.getGroupname());
                }
            }
        });
    }

    private void notifyRefresh(boolean canRefresh) {
        if (itemList.size() > 0) {
            for (int i = 0; i < itemList.size(); i++) {
                itemList.get(i).setCanRefresh(canRefresh);
            }
        }
    }

    private void showItems() {
        GroupAdapter adapter = new GroupAdapter(getChildFragmentManager(), itemList);
        vp.setAdapter(adapter);
        vp.setNoScroll(true);
        // The limit equals the item count, so with four pages each page stays attached once
        // created and is not rebuilt as tabs change.
        vp.setOffscreenPageLimit(itemList.size());
        vp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Position 3 is the members page, where addNew does nothing, so the floating
                // button is hidden there. setCurrentTab keeps the tab bar in step with the pager.
                if (position == 3) {
                    fl_fab.setVisibility(View.GONE);
                } else {
                    fl_fab.setVisibility(View.VISIBLE);
                }
                tl.setCurrentTab(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    public void showDetail() {
        // The null checks let this run before the views are bound or after unbind. The counts line
        // lists micro-lessons, courseware, questions and members in tab order.
        if (tv_group_name != null) {
            tv_group_name.setText(iGroupData.getGroupname());
        }
        if (tv_desc != null) {
            tv_desc.setText("共享微课 " + iGroupData.getVideonum() + " 共享课件 " + iGroupData.getResourcenum() + " 共享试题 " + iGroupData.getQuestionnum() + " 成员 " + iGroupData.getMemnum());

        }
    }

    private void initTab() {
        ArrayList<CustomTabEntity> tabList = new ArrayList<>();
        for (int i = 0; i < TITLES.length; i++) {
            TabEntity tabEntity = new TabEntity(TITLES[i], 0, 0);
            tabList.add(tabEntity);
        }
        tl.setTabData(tabList);
        // The indicator is one tab's share of the screen width minus 5 dp, converted to dp.
        // Example: a 1080 px screen at density 3 gives 270 px per tab; minus 15 px that is 255 px,
        // or 85 dp.
        tl.setIndicatorWidth(DisplayUtil.px2dip(DisplayUtil.getScreenWidth(getActivity()) / TITLES.length - DisplayUtil.dip2px(5)));
        tl.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // Choosing a tab moves the pager, and the pager's listener then updates the button
                // and the tab bar.
                vp.setCurrentItem(position);
            }

            @Override
            public void onTabReselect(int position) {
            }
        });
    }

    /**
     * The order the items are added fixes the pager positions, even though the instances are
     * created in a different order.
     */
    public void initItems() {
        itemList = new ArrayList<>();
        GroupMemberFragment memberFragment = GroupMemberFragment.getInstance(iGroupData);
        GroupQuestionFragment questionFragment = GroupQuestionFragment.getInstance(iGroupData);
        GroupResourceFragment resourceFragment = GroupResourceFragment.getInstance(iGroupData);
        GroupTinyClassFragment tinyClassFragment = GroupTinyClassFragment.getInstance(iGroupData);

        itemList.add(tinyClassFragment);
        itemList.add(resourceFragment);
        itemList.add(questionFragment);
        itemList.add(memberFragment);
    }


    private void addNew() {
        // Only the three content pages have an add action; the members page and any other position
        // do nothing.
        switch (vp.getCurrentItem()) {
            case 0:
            case 1:
            case 2:
                showChoose();
                break;
            default:
                break;
        }
    }

    /**
     * 创建文件夹或者选择分享
     */
    private void showChoose() {
        // When createflag is "1" a menu opens with a folder option. Otherwise the share screen for
        // the current page opens directly.
        if ("1".equals(iGroupData.getCreateflag())) {
            final ArrayList<String> menuItems = new ArrayList();
            switch (vp.getCurrentItem()) {
                case 0:
                    menuItems.add(getString(R.string.release_tinyclass_one_line));
                    break;
                case 1:
                    menuItems.add(getString(R.string.release_resource_one_line));
                    break;
                case 2:
                    menuItems.add(getString(R.string.release_question_one_line));
                    break;
                default:
                    break;
            }
            // The menu always has two entries: the page's share entry at 0 and create folder at 1,
            // which match the positions handled in onItemClick.
            menuItems.add(getString(R.string.create_folder));
            new NormalSelectionDialog.Builder(getActivity())
                    .setlTitleVisible(false)
                    .setOnItemListener(new DialogInterface.OnItemClickListener<NormalSelectionDialog>() {
                        @Override
                        public void onItemClick(NormalSelectionDialog dialog, View button, int position) {
                            switch (position) {
                                case 0:
                                    toShare();
                                    break;
                                case 1:
                                    inputFolderName();
                                    break;
                                default:
                                    break;
                            }
                            // The dialog closes after any choice, including a position other than
                            // 0 or 1.
                            dialog.dismiss();
                        }

                    }).build()
                    .setDatas(menuItems)
                    .show();
        } else {
            toShare();
        }
    }

    private void toShare() {
        // Each share screen receives the group's tgid and folder "0".
        switch (vp.getCurrentItem()) {
            case 0:
                addTinyClass();
                break;
            case 1:
                addResource();
                break;
            case 2:
                addQuestion();
                break;
        }
    }

    /**
     * 输入文件夹名称
     */
    private void inputFolderName() {
        // Request code 10000 is checked in onActivityResult. The editor opens with an empty name
        // and the create_folder type.
        Intent intent = new Intent(getActivity(), EditNameActivity.class);
        intent.putExtra("name", "");
        intent.putExtra("type", "create_folder");
        startActivityForResult(intent, 10000);
    }


    private void addQuestion() {
        Intent intent = new Intent(getActivity(), ShareMyQuestionToGroupActivity.class);
        intent.putExtra("tag_tagid", iGroupData.getTgid());
        intent.putExtra("folderid", "0");
        startActivity(intent);
    }

    private void addResource() {
        Intent intent = new Intent(getActivity(), ShareMyResToGroupActivity.class);
        intent.putExtra("tag_tagid", iGroupData.getTgid());
        intent.putExtra("folderid", "0");
        startActivity(intent);
    }

    private void addTinyClass() {
        Intent intent = new Intent(getActivity(), ShareMyTinyClassToGroupActivity.class);
        intent.putExtra("tag_tagid", iGroupData.getTgid());
        intent.putExtra("folderid", "0");
        startActivity(intent);
    }


    /**
     * 创建文件夹名称
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A folder is created only if the result has data, the request code is 10000 and the
        // result code is 10001. The standard RESULT_OK does not count.
        if (data != null) {
            if (requestCode == 10000) {
                if (resultCode == 10001) {
                    createFolder(data);
                }
            }
        }
    }

    /**
     * The JSON body holds tgid, the entered name and a type code for the current page: 0 gives
     * "10", 1 gives "20", 2 gives "30", and any other position gives an empty string. Example:
     * naming a folder on the courseware page sends type "20".
     */
    private void createFolder(Intent data) {
        Map<String, Object> map = new HashMap<>();
        map.put("tgid", iGroupData.getTgid());
        map.put("foldername", data.getStringExtra("name"));
        String type = "";
        switch (vp.getCurrentItem()) {
            case 0:
                type = "10";
                break;
            case 1:
                type = "20";
                break;
            case 2:
                type = "30";
                break;
            default:
                // do nothing
                break;
        }
        map.put("type", type);


        String s = new Gson().toJson(map);

        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), s);
        Api.getDefault(1000)
                .createFolder(body)
                .compose(RxSchedulers.<BaseRespose>io_main())
                .subscribe(new RxSubscriber<BaseRespose>(getActivity()) {

                    @Override
                    protected void _onNext(BaseRespose baseRespose) {
                        // The current page is read again when the response arrives, so switching
                        // tabs while the request is pending changes which type is matched.
                        switch (vp.getCurrentItem()) {
                            case 0:
                                folderCreated(0);
                                break;
                            case 1:
                                folderCreated(1);
                                break;
                            case 2:
                                folderCreated(2);
                                break;
                            default:
                                // do nothing
                                break;
                        }
                    }
                });
    }

    /**
     * The type is compared with each child's getItemType. On the first match the whole fragment
     * refreshes through notifyDataChange with the same group data, so every child is told, not
     * only the matching one.
     */
    private void folderCreated(int type) {
        for (IGroupItem igroupItem : itemList) {
            if (type == igroupItem.getItemType()) {
                notifyDataChange(iGroupData);
                break;
            }
        }
    }


    @OnClick({R.id.tv_group_chat, R.id.fl_fab})
    public void click(View view) {
        setConcurrenceView(view);
        switch (view.getId()) {
            case R.id.tv_group_chat:
                // Chat opens only once group data is set. If the IM kit is not ready, the app logs
                // in first and opens the tribe chat on success; on a login error the click has no
                // effect.
                if (isInit()) {
                    YWIMKit mIMKit = LoginSampleHelper.getInstance().getIMKit();
                    if (mIMKit == null) {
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
            case R.id.fl_fab:
                addNew();
                break;
            default:
                break;
        }
    }

    private void tribeChat() {
        // tribeid is parsed as a long to build the chat intent from the IM kit.
        Intent intent = LoginSampleHelper.getInstance().getIMKit().getTribeChattingActivityIntent(Long
                .valueOf(iGroupData.getTribeid()));
        startActivity(intent);
    }

    private boolean isInit() {
        return iGroupData != null;
    }

}

/*
 * Shows another user's profile page, with a header, a follow button, two tabbed fragment pages and
 * a share action in the title bar. initView reads the user id from the intent, builds the title
 * bar, creates both fragments with that id, wires the tabs and the ViewPager, and then requests
 * the profile. The profile response fills the header and is kept in mSimpleUserInfo, which the
 * share button needs before it can build share text. Follow toggling sends a request, redraws the
 * button only on success, and posts a "follow_success" or "unfollow_success" event through
 * mRxManager.
 */
package net.ixrito.wkzjapp.ui.mine.activity;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.AppCompatTextView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.OnClick;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.ixrito.common.base.BaseActivity;
import net.ixrito.common.basebean.BaseRespose;
import net.ixrito.common.baserx.RxSchedulers;
import net.ixrito.common.commonutils.ImageLoaderUtils;
import net.ixrito.common.commonwidget.LoadingDialog;
import net.ixrito.common.commonwidget.NormalTitleBar;
import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.api.Api;
import net.ixrito.wkzjapp.api.RxSubscriber;
import net.ixrito.wkzjapp.app.AppApplication;
import net.ixrito.wkzjapp.bean.MyFollow;
import net.ixrito.wkzjapp.bean.SimpleUserInfo;
import net.ixrito.wkzjapp.manager.ShareManager;
import net.ixrito.wkzjapp.ui.mine.fragment.MySpaceClassFragment;
import net.ixrito.wkzjapp.ui.mine.fragment.MySpaceTinyClassFragment;
import net.ixrito.wkzjapp.ui.mine.fragment.ReMySpaceClassFragment;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import rx.functions.Func1;

public class MySpaceActivity extends BaseActivity {

    /**
     * Tab titles indexed by fragment position; initTabLayout and getPageTitle both read TITLES[i]
     * for each fragment, so the array must have at least as many entries as the fragments list
     * (two).
     */
    private static final String[] TITLES = {"Ta的微课", "Ta的资料"};
    @Bind(R.id.iv_logo)
    ImageView iv_logo;
    @Bind(R.id.tv_name)
    AppCompatTextView tv_name;
    @Bind(R.id.tv_address)
    AppCompatTextView tv_address;
    @Bind(R.id.tv_count)
    AppCompatTextView tv_count;
    @Bind(R.id.tv_follow)
    AppCompatTextView tv_follow;
    @Bind(R.id.ll_follow)
    LinearLayout ll_follow;
    @Bind(R.id.iv_add)
    ImageView iv_add;
    @Bind(R.id.tab)
    TabLayout tab;
    @Bind(R.id.vp)
    ViewPager vp;
    @Bind(R.id.ntb)
    NormalTitleBar ntb;
    /**
     * Profile owner id from the "userid" extra, 0 when the extra is absent; it goes into both
     * fragments' arguments, the profile request and the share link.
     */
    private int userId;
    private MySpaceClassFragment mySpaceClassFragment;
    private ReMySpaceClassFragment reMySpaceClassFragment;
    private List<Fragment> fragments = new ArrayList<>();
    private MySpaceTinyClassFragment mySpaceTinyClassFragment;
    /**
     * Null until the profile request succeeds; the share click checks it and refuses to share
     * until it is set.
     */
    private SimpleUserInfo mSimpleUserInfo;

    @Override
    public int getLayoutId() {
        return R.layout.act_my_space;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void initView() {
        // Must be read before initFragment, which copies userId into each fragment's arguments
        // bundle.
        userId = getIntent().getIntExtra("userid", 0);

        initHeader();
        // initFragment must run before initTabLayout and initViewPager, because both size
        // themselves from the fragments list.
        initFragment();
        initTabLayout();
        initViewPager();
        initUserInfo(userId);

    }

    /**
     * Posts {"userid": id} as a JSON body, unwraps the response's data with map, and fills the
     * header on the main thread.
     */
    private void initUserInfo(int userId) {
        Map<String, Object> map = new HashMap<>();
        map.put("userid", userId);
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), new Gson().toJson(map));
        Api.getDefault(1000).getSimpleUserInfo(body)
                .compose(RxSchedulers.<BaseRespose<SimpleUserInfo>>io_main())
                .map(new Func1<BaseRespose<SimpleUserInfo>, SimpleUserInfo>() {
                    @Override
                    public SimpleUserInfo call(BaseRespose<SimpleUserInfo> simpleUserInfoBaseRespose) {
                        return simpleUserInfoBaseRespose.getData();
                    }
                })
                .subscribe(new RxSubscriber<SimpleUserInfo>(mContext) {
                    @Override
                    protected void _onNext(final SimpleUserInfo simpleUserInfo) {
                        mSimpleUserInfo = simpleUserInfo;
                        // The stored "user_portrait" value is passed as the signature argument,
                        // and the default logo serves as both placeholder and error image.
                        ImageLoaderUtils.displayWithSignature(mContext, iv_logo, simpleUserInfo.getUseravatar(), R.drawable.class_default_logo, R.drawable.class_default_logo, AppApplication.get("user_portrait", ""));
                        tv_name.setText(simpleUserInfo.getUsername());
                        // The address line is the school name with the address in brackets, e.g.
                        // school "A" and address "B" give "A(B)"; an empty address gives just "A".
                        if (TextUtils.isEmpty(simpleUserInfo.getAddr())) {
                            tv_address.setText(simpleUserInfo.getSchname());
                        } else {
                            tv_address.setText(simpleUserInfo.getSchname() + "(" + simpleUserInfo.getAddr() + ")");
                        }
                        tv_name.setText(simpleUserInfo.getUsername());
                        tv_count.setText("微课数:" + simpleUserInfo.getVideosnum());
                        // When the profile is the logged-in user's own (it matches the stored
                        // "user.userid"), the follow control is hidden; otherwise concernstate "0"
                        // draws the follow state and "1" the followed state, and any other value
                        // leaves the control as the layout defines it.
                        if (simpleUserInfo.getUserid() == AppApplication.get("user.userid", 0)) {
                            ll_follow.setVisibility(View.GONE);
                        } else {

                            switch (simpleUserInfo.getConcernstate()) {
                                case "0":
                                    showUnFollow(simpleUserInfo);

                                    break;
                                case "1":
                                    showFollow(simpleUserInfo);

                                    break;
                            }
                        }
                    }
                });


    }

    /**
     * Draws the followed state and rebinds the click to unfollow; each redraw replaces the
     * listener, so a click always requests the opposite of what is shown.
     */
    private void showFollow(final SimpleUserInfo simpleUserInfo) {
        tv_follow.setText("已关注");
        tv_follow.setTextColor(getResources().getColor(R.color.common_black));
        ll_follow.setBackgroundResource(R.drawable.shape_gray_color_thin_line_big);
        iv_add.setVisibility(View.GONE);
        //noinspection ResourceType
        tv_follow.setGravity(Gravity.CENTER);
        tv_follow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setFollow(false, simpleUserInfo);
            }
        });
    }

    /**
     * Draws the not-followed state with the add icon visible; a click then requests a follow.
     */
    private void showUnFollow(final SimpleUserInfo simpleUserInfo) {
        tv_follow.setText("关注");
        tv_follow.setTextColor(getResources().getColor(R.color.basecolor));
        ll_follow.setBackgroundResource(R.drawable.shape_base_color_thin_line_big);
        iv_add.setVisibility(View.VISIBLE);

        tv_follow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setFollow(true, simpleUserInfo);
            }
        });
    }

    /**
     * true follows and false unfollows, sent as optype "1" or "2". The view only flips after the
     * request succeeds, so a failed call keeps the current state.
     */
    private void setFollow(final boolean follow, final SimpleUserInfo simpleUserInfo) {
        Map<String, Object> map = new HashMap<>();
        map.put("userid", simpleUserInfo.getUserid());
        map.put("optype", follow ? "1" : "2");

        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), new Gson().toJson(map));
        Api.getDefault(1000).toFollowOrNot(body)
                .compose(RxSchedulers.<BaseRespose>io_main())
                .subscribe(new RxSubscriber<BaseRespose>(mContext) {
                    @Override
                    protected void _onNext(BaseRespose baseRespose) {
                        showShortToast(follow ? "关注成功" : "取消关注成功");
                        // The MyFollow carries the profile fields so that subscribers to the
                        // posted event can add or remove the entry without another request.
                        MyFollow myFollow = new MyFollow();
                        myFollow.setUserid(simpleUserInfo.getUserid());
                        myFollow.setAddress(simpleUserInfo.getAddr());
                        myFollow.setSchname(simpleUserInfo.getSchname());
                        myFollow.setThumbsmall(simpleUserInfo.getUseravatar());
                        myFollow.setUsername(simpleUserInfo.getUsername());
                        if (follow) {
                            showFollow(simpleUserInfo);

                            mRxManager.post("follow_success", myFollow);
                        } else {
                            showUnFollow(simpleUserInfo);
                            mRxManager.post("unfollow_success", myFollow);
                        }
                    }
                });
    }

    private void initTabLayout() {
        // One tab per fragment, titled from TITLES by the same index.
        for (int i = 0; i < fragments.size(); i++) {
            tab.addTab(tab.newTab().setText(TITLES[i]));
        }
        tab.setTabGravity(TabLayout.GRAVITY_FILL);

        // Keeps the page in step with a tapped tab; the other direction comes from
        // setupWithViewPager in initViewPager.
        tab.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                vp.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    private void initFragment() {
        // The contains and null checks create each fragment once and add it once, even if this
        // runs again; the order of adding sets the page order, matching TITLES[0] and TITLES[1].
        if (!fragments.contains(mySpaceTinyClassFragment)) {
            if (mySpaceTinyClassFragment == null) {
                mySpaceTinyClassFragment = new MySpaceTinyClassFragment();
                Bundle bundle = new Bundle();
                bundle.putInt("userId", userId);
                mySpaceTinyClassFragment.setArguments(bundle);
            }
            fragments.add(mySpaceTinyClassFragment);
        }
        if (!fragments.contains(reMySpaceClassFragment)) {
            if (reMySpaceClassFragment == null) {
                reMySpaceClassFragment = new ReMySpaceClassFragment();
                Bundle bundle = new Bundle();
                bundle.putInt("userId", userId);
                reMySpaceClassFragment.setArguments(bundle);
            }
            fragments.add(reMySpaceClassFragment);
        }
    }

    private void initViewPager() {
        // getItem hands back the instances already built in initFragment, so each page keeps the
        // arguments bundle set there.
        vp.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }

            @Override
            public int getCount() {
                return fragments.size();
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return TITLES[position];
            }
        });
        // setupWithViewPager rebuilds the tabs from the adapter's page titles and keeps the
        // selected tab and the current page linked.
        tab.setupWithViewPager(vp);
    }

    private void initHeader() {
        ntb.setLeftImagSrc(R.drawable.ic_arrow_back);
        ntb.setBackVisibility(true);
        ntb.setTitleText(getString(R.string.my_space));
        ntb.setRightTitle("分享");
        ntb.setOnBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        ntb.setRightTitle("分享");
        ntb.setRightTitleVisibility(true);
        ntb.setOnRightTextListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setConcurrenceView(view);
                // Sharing needs the username and avatar, so a click before the profile has loaded
                // only shows a toast and returns.
                if (mSimpleUserInfo == null) {
                    showShortToast("正在用户数据，请稍后分享...");
                    return;
                }
                showShare();
            }
        });
    }

    @OnClick({R.id.iv_logo})
    public void click(View view) {
        switch (view.getId()) {

        }

    }


    /**
     * Builds the share link from userId and the title, text and image from mSimpleUserInfo; it is
     * only reached after the null check in the title bar listener.
     */
    private void showShare() {
        String url = "https://www.microlesson.example/shared/ucenter/index/" + userId;
        String title = mSimpleUserInfo.getUsername() + "老师的个人空间";
        String txt = "【" + mSimpleUserInfo.getUsername() + "老师的个人学习交流主页，有很多精品微课，欢迎同学们来学习交流！】。";

        String imgUrl = mSimpleUserInfo.getUseravatar();
        String comment = "赞！";
        String sitename = "示例课堂";

        ShareManager.getInstance().commonShare(this, url, title, txt, imgUrl, comment, sitename);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Closes any loading dialog still open, so it does not outlive the activity.
        LoadingDialog.cancelDialogForLoading();

    }
}

/*
 * Lists the members of one class group in a four-column grid and lets the user remark one member
 * or praise the whole group. initView reads the launch intent's ids, names and creator flag,
 * builds the header and list, then loads members with getData. onRefresh calls getData again on
 * pull-to-refresh. Bus events from other screens close the page or reload it. Tapping a member or
 * the fab passes ids to JumpManager.toRemarkStu; the fab uses every member currently in the
 * adapter.
 */
package net.ixrito.wkzjapp.newui.classmember.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.OnClick;

import com.aspsine.irecyclerview.OnRefreshListener;
import com.aspsine.irecyclerview.XRecyclerView;
import com.aspsine.irecyclerview.universaladapter.ViewHolderHelper;
import com.aspsine.irecyclerview.universaladapter.recyclerview.CommonRecycleViewAdapter;
import com.bilibili.annotation.annotation.Explain;
import com.google.gson.Gson;
import com.vlonjatg.progressactivity.ProgressFrameLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.ixrito.common.base.BaseActivity;
import net.ixrito.common.basebean.BaseRespose;
import net.ixrito.common.baserx.RxSchedulers;
import net.ixrito.common.commonutils.DisplayUtil;
import net.ixrito.common.commonutils.ImageLoaderUtils;
import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.api.Api;
import net.ixrito.wkzjapp.api.RxSubscriber;
import net.ixrito.wkzjapp.basewidegt.base.TitleBar;
import net.ixrito.wkzjapp.bean.classmember.Members;
import net.ixrito.wkzjapp.manager.jump.JumpManager;
import net.ixrito.wkzjapp.widegt.pulltorefresh.ClassicLoadMoreFooter;
import net.ixrito.wkzjapp.widegt.pulltorefresh.LoadMutilStateFooter;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import rx.functions.Action1;

@Explain(
        createtime = "18/8/21",
        creator = "author_two",
        desc ="选择成员"
)
public class ClassMemberSelectActivity extends BaseActivity implements OnRefreshListener {
    @Bind(R.id.tb)
    TitleBar tb;
    @Bind(R.id.xr)
    XRecyclerView xr;
    @Bind(R.id.pfl)
    ProgressFrameLayout pfl;
    private CommonRecycleViewAdapter<Members> adapter;
    private ClassicLoadMoreFooter classicLoadMoreFooter;
    /**
     * Read once from the intent; groupId defaults to 0 when the extra is absent and is the only
     * value sent with the member-list request.
     */
    private int groupId;
    private String groupName;
    private String logo;
    int clsid;
    private boolean isCreator;
    private String subjectdesc;


    public static Intent getLaunchIntent(Context context,
                                         int groupid,
                                         int clsid,
                                         String groupName,
                                         String logo,
                                         String subjectdesc,
                                         boolean isCreator
                                         ) {

        Intent intent = new Intent(context, ClassMemberSelectActivity.class);
        intent.putExtra("tag_group_id",groupid);
        intent.putExtra("tag_clsid",clsid);
        intent.putExtra("name",groupName);
        intent.putExtra("tag_url",logo);
        intent.putExtra("tag_boolean",isCreator);
        intent.putExtra("tag_subject_basic",subjectdesc);
        return intent;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_class_member_select;
    }

    @Override
    public void initPresenter() {
    }


    /**
     * Order matters. The intent data must be read before initHeader checks isCreator, and the
     * footer and adapter must exist before getData, whose response handler uses both. The loading
     * state shown first is replaced only when a response arrives.
     */
    @Override
    public void initView() {
        pfl.showLoading();
        onMsg();
        getIntentData();
        initHeader();
        initRvLoadmoreFooter();
        initRecyclerView();
        getData();
    }

    private void onMsg() {
        // Each handler reacts to a string event posted elsewhere: dissolving the group closes this
        // page, and editing it reloads the list.
        mRxManager.on("dissolve_class_group_succee", new Action1<String>() {
            @Override
            public void call(String s) {
                finish();
            }
        });
        mRxManager.on("modify_class_group_success", new Action1<String>() {
            @Override
            public void call(String s) {
                autoRefresh();
            }
        });
        mRxManager.on("remark_member_stu_success", new Action1<String>() {
            @Override
            public void call(String s) {
                // Only a payload of "1" refreshes; any other value, including null, is ignored
                // because equals is called on the literal.
                if ("1".equals(s)){
                    autoRefresh();
                }

            }
        });

    }

    /**
     * The binder's unbind sets xr to null, so this check keeps a later event from touching a
     * released view.
     */
    private void autoRefresh() {
        if (xr!=null) {
            xr.setRefreshing(true);
        }
    }

    private void initRvLoadmoreFooter() {
        // The cast assumes the list's load-more footer is a ClassicLoadMoreFooter; getData always
        // sets it to THE_END because the whole list arrives in one response.
        classicLoadMoreFooter  = (ClassicLoadMoreFooter) xr.getLoadMoreFooterView();
    }

    private void getIntentData() {
        Intent intent = getIntent();
        groupId = intent.getIntExtra("tag_group_id",0);
        groupName = intent.getStringExtra("name");
        clsid = intent.getIntExtra("tag_clsid",0);
        logo = intent.getStringExtra("tag_url");
        isCreator = intent.getBooleanExtra("tag_boolean", false);
        subjectdesc = intent.getStringExtra("tag_subject_basic");
    }

    @Override
    protected int getStatusBarColor() {
        return R.color.app_status_bar_color;
    }

    private void initHeader() {
        tb.setOnBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tb.setRightVisibility(false);
        tb.setTitleText(getString(R.string.group_detail));
        // Only creators get the right-side edit action, which passes the current class, group id,
        // name and logo to JumpManager.
        if (isCreator) {
            tb.setRightTitleVisibility(true);
            tb.setRightTitle(getString(R.string.edit));
            tb.setOnRightTextListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    JumpManager.getInstance().toMemberGroupToDetail(ClassMemberSelectActivity.this,clsid,
                            groupId,groupName,logo);

                }
            });
        }else {
            tb.setRightTitleVisibility(false);
        }
    }

    private void initRecyclerView() {
        adapter = new CommonRecycleViewAdapter<Members>(this, R.layout.classmember_item_class_member) {
            @Override
            public void convert(ViewHolderHelper helper, final Members members) {
                ImageView iv_logo = helper.getView(R.id.iv_logo);
                ImageLoaderUtils.display(ClassMemberSelectActivity.this,iv_logo, members.getUseravatar());
                helper.setText(R.id.tv_name, members.getUsername());
                // The score gets a 分 suffix, e.g. a score of 85 reads "85分".
                helper.setText(R.id.tv_desc, members.getScore()+"分");
                helper.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // This is a single-member remark: the list holds only this member's user
                        // id. The member id fills the slot that praiseGroup sets to 0, and 0 fills
                        // the slot where praiseGroup passes groupId.
                        ArrayList<Integer> list = new ArrayList<>();
                        list.add(members.getUserid());
                        JumpManager.getInstance().toRemarkStu(ClassMemberSelectActivity.this,clsid,
                                getString(R.string.remark)+members.getUsername(), "50",
                                "1", members.getMemid(), list, 0,
                                0, "0", members.getUseravatar(),
                                members.getUsername(),
                                isCreator ?"1":"0", true, subjectdesc,"",
                                "");

                    }
                });
            }
        };
        // This activity is its own refresh listener, so a pull reaches onRefresh and reloads all
        // members.
        xr.setOnRefreshListener(this);
        GridLayoutManager layout = new GridLayoutManager(this, 4);
        xr.setLayoutManager(layout);
        xr.setIAdapter(adapter);

    }

    /**
     * Removes every view in the footer container, which drops any empty-state footer, and makes
     * the load-more footer visible again.
     */
    protected void removeEmptyFooter() {
        LinearLayout footerContainer = xr.getFooterContainer();
        footerContainer.removeAllViews();

        if (classicLoadMoreFooter.getVisibility()!= View.VISIBLE){
            classicLoadMoreFooter.setVisibility(View.VISIBLE);
        }

    }

    protected void addEmptyFooter() {
        // Clearing the container first keeps repeated empty responses from stacking footers.
        removeEmptyFooter();
        LoadMutilStateFooter footerView = new LoadMutilStateFooter(this);
        xr.addFooterView(footerView);
        footerView.setTips(getString(R.string.no_content));
        // The height comes from the screen height minus the px600 dimension, so the tip scales
        // with the device instead of using a fixed size.
        footerView.setHeight(DisplayUtil.getScreenHeight(this) - getResources().getDimensionPixelSize(R.dimen.px600));

        if (classicLoadMoreFooter.getVisibility()== View.VISIBLE){
            classicLoadMoreFooter.setVisibility(View.GONE);
        }
    }

    private void getData() {
        Map<String, Object> map = new HashMap<>();
        map.put("groupid", groupId);
        // The body is JSON built by Gson; e.g. groupId 12 gives {"groupid":12}.
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), new Gson().toJson(map));
        Api.getDefault(1000).getGroupMemberlist(body)
                .compose(RxSchedulers.<BaseRespose<List<Members>>>io_main())
                .subscribe(new RxSubscriber<BaseRespose<List<Members>>>(this,false) {
                    @Override
                    protected void _onNext(final BaseRespose<List<Members>> listBaseRespose) {
                        // A null or empty list clears the adapter and shows the empty footer.
                        // Otherwise replaceAll swaps in the new list, so a refresh never
                        // duplicates members. Either way the load-more footer ends at THE_END and
                        // the progress layout switches to content.
                        final List<Members>  member = listBaseRespose.getData();
                        xr.setRefreshing(false);
                        if (null!=member&&member.size()>0){
                            removeEmptyFooter();
                            adapter.replaceAll(member);
                        } else {
                            adapter.clear();
                            addEmptyFooter();
                        }
                        classicLoadMoreFooter.setStatus(ClassicLoadMoreFooter.Status.THE_END);
                        pfl.showContent();
                    }

                    @Override
                    protected void _onError(String message) {
                        super._onError(message);
                        xr.setRefreshing(false);
                    }
                });
    }

    @Override
    public void onRefresh() {
        getData();
    }

    @OnClick(R.id.tv_fab)
    public void click(View view) {
        setConcurrenceView(view);
        switch (view.getId()) {
            case R.id.tv_fab:
                praiseGroup();
                break;
        }
    }

    /**
     * Collects the user id of every member currently in the adapter, e.g. members with ids 7 and 9
     * give [7, 9]. An empty adapter still leads to toRemarkStu, with an empty list.
     */
    private void praiseGroup() {
        ArrayList<Integer> list = new ArrayList<>();

        List<Members> members = adapter.getAll();
        for (int i = 0;i<members.size();i++) {
            Members members1 = members.get(i);
            list.add(members1.getUserid());

        }

        // Unlike the single-member remark, this passes member id 0 and the group id, with empty
        // avatar, name and creator strings.
        JumpManager.getInstance().toRemarkStu(this,clsid,
                getString(R.string.praise_group_no_n),
                "60",
                "2", 0, list,
                groupId, 0, "0", "","",
                "",true,"","","");
    }
}

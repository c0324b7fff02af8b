/*
 * Shows a class's members in a four-column grid, lets the user tick any of them, and returns the
 * ticked ones to the caller. initView reads the launch extras, then sets up the title bar, the
 * load-more footer and the list, and finally turns on the refresh state. onRefresh and onLoadMore
 * both call getData, which pages through getClassMembers using the shared offset start. The
 * response handler fills members, the adapter's backing list, and adds picks to memberList, which
 * the "complete" button returns under "tag_bean".
 */
package net.ixrito.wkzjapp.newui.newwork.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;

import butterknife.Bind;

import com.aspsine.irecyclerview.OnLoadMoreListener;
import com.aspsine.irecyclerview.OnRefreshListener;
import com.aspsine.irecyclerview.XRecyclerView;
import com.aspsine.irecyclerview.universaladapter.ViewHolderHelper;
import com.aspsine.irecyclerview.universaladapter.recyclerview.CommonRecycleViewAdapter;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.ixrito.common.base.BaseActivity;
import net.ixrito.common.basebean.BaseRespose;
import net.ixrito.common.baserx.RxSchedulers;
import net.ixrito.common.commonutils.ImageLoaderUtils;
import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.api.Api;
import net.ixrito.wkzjapp.api.RxSubscriber;
import net.ixrito.wkzjapp.basewidegt.base.TitleBar;
import net.ixrito.wkzjapp.bean.ClassPreview;
import net.ixrito.wkzjapp.bean.classmember.ClassMember;
import net.ixrito.wkzjapp.bean.classmember.Members;
import net.ixrito.wkzjapp.widegt.pulltorefresh.ClassicLoadMoreFooter;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class NewSelectMemberActivity extends BaseActivity implements OnRefreshListener, OnLoadMoreListener {
    @Bind(R.id.tb)
    TitleBar tb;
    @Bind(R.id.xr)
    XRecyclerView xr;
    private int itemCount = 0;
    /**
     * Offset of the next page to request; it grows by each page's size and is reset to 0 by
     * onRefresh, which makes the next response replace the list instead of appending.
     */
    private int start = 0;
    private String keyword = "";//搜索内容
    private int clsid;//班级id
    private ClassicLoadMoreFooter classicLoadMoreFooter;
    /**
     * Backing list handed to the adapter, so it is only ever cleared and refilled in place; it is
     * created in initRecyclerView before the adapter that wraps it.
     */
    private List<Members> members;
    /**
     * Members currently ticked, in the order they were ticked; this exact list is returned on
     * completion.
     */
    private ArrayList<Members> memberList = new ArrayList<>();
    private GridLayoutManager layout;
    private int fullstate;
    /**
     * Members passed in by the caller; with HALF, a loaded member is preselected when its userid
     * equals one of these.
     */
    private ArrayList<Members> selectMember;
    private CommonRecycleViewAdapter<Members> classMemberAdapter;

    /**
     * The extra keys written here must match the ones getIntentData reads.
     */
    public static Intent getLaunchIntent(Context context, int clsid, int fullstate, ArrayList<Members> list) {
        Intent intent = new Intent(context, NewSelectMemberActivity.class);
        intent.putExtra("tag_clsid", clsid);
        intent.putExtra("tag_fullstate", fullstate);
        intent.putParcelableArrayListExtra("tag_list", list);
        return intent;
    }


    @Override
    public int getLayoutId() {
        return R.layout.act_select_member;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void initView() {
        getIntentData();
        initHeader();
        initLoadMoreFooter();
        initRecyclerView();
    }

    /**
     * A missing clsid or fullstate reads as 0, and a missing list leaves selectMember null, which
     * selectMember tolerates.
     */
    private void getIntentData() {
        Intent intent = getIntent();
        clsid = intent.getIntExtra("tag_clsid", 0);
        fullstate = intent.getIntExtra("tag_fullstate", 0);
        selectMember = intent.getParcelableArrayListExtra("tag_list");

    }

    private void initHeader() {
        tb.setTitleText("选择成员");
        tb.setOnBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tb.setRightTitleVisibility(true);
        tb.setRightTitleColor(getResources().getColor(R.color.app_base_color));
        tb.setRightTitle(getString(R.string.complete));
        // Only this path sets RESULT_OK; the back listener above finishes without a result, so the
        // caller gets the default cancelled result.
        tb.setOnRightTextListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.putParcelableArrayListExtra("tag_bean", memberList);
                setResult(RESULT_OK, intent);
                finish();
            }
        });

    }

    private void initRecyclerView() {
        members = new ArrayList<>();
        // convert draws each cell from its Members object, so the tick state lives in the model
        // via setChoose and isChoose rather than in the reused CheckBox.
        classMemberAdapter = new CommonRecycleViewAdapter<Members>(this, R.layout.new_select_class_member, members) {
            @Override
            public void convert(ViewHolderHelper helper, final Members member) {
                ImageView iv_logo = (ImageView) helper.getView(R.id.iv_logo);
                ImageLoaderUtils.display(NewSelectMemberActivity.this, iv_logo, member.getUseravatar());
                helper.setText(R.id.tv_name, member.getUsername());
                final CheckBox cb = (CheckBox) helper.getView(R.id.cb);
                helper.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The CheckBox's current state decides the direction: a ticked cell leaves
                        // memberList, an unticked one joins it, and the box is flipped afterwards
                        // to match.
                        if (cb.isChecked()) {
                            memberList.remove(member);
                            member.setChoose(false);
                        } else {
                            memberList.add(member);
                            member.setChoose(true);
                        }
                        cb.setChecked(!cb.isChecked());
                    }
                });
                // Reset on every bind so a recycled cell shows this member's state, not that of
                // the member it last displayed.
                cb.setChecked(member.isChoose());
            }
        };
        xr.setRefreshEnabled(true);
        xr.setLoadMoreEnabled(true);
        xr.setOnRefreshListener(this);
        xr.setOnLoadMoreListener(this);
        layout = new GridLayoutManager(this, 4);//每行展示四个
        xr.setLayoutManager(layout);
        xr.setIAdapter(classMemberAdapter);
        autoRfresh();
    }

    /**
     * Posts clsid, the current start offset, the keyword and a usertype of "50" as a JSON body;
     * io_main delivers the reply to _onNext on the main thread, where start decides whether it
     * replaces or extends the list.
     */
    private void getData() {

        Map<String, Object> map = new HashMap<>();
        map.put("clsid", clsid);
        map.put("start", start);
        map.put("keyword", keyword);
        map.put("usertype", "50");

        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), new Gson().toJson(map));
        Api.getDefault(1000)
                .getClassMembers(requestBody)
                .compose(RxSchedulers.<BaseRespose<ClassMember>>io_main())
                .subscribe(new RxSubscriber<BaseRespose<ClassMember>>(this, false) {
                    @Override
                    protected void _onNext(BaseRespose<ClassMember> listBaseRespose) {

                        ClassMember classMember = listBaseRespose.getData();
                        itemCount = listBaseRespose.getItemCount();
                        List<Members> member = classMember.getMember();
                        if (member.size() > 0) {
                            // A reply at offset 0 replaces everything, so selections made by hand
                            // are dropped and selectMember reapplies the preselection. With a
                            // total of 25 and pages of 10, start becomes 10 and another request
                            // goes out; that reply takes the later-page branch, bringing start to
                            // 20 and setting the footer to GONE.
                            if (start == 0) {
                                stopRefresh();
                                members.clear();
                                memberList.clear();
                                members.addAll(member);
                                start = start + member.size();
                                selectMember(member);
                                if (start >= listBaseRespose.getItemCount()) {
                                    classMemberAdapter.notifyDataSetChanged();
                                    classicLoadMoreFooter.setStatus(ClassicLoadMoreFooter.Status.THE_END);
                                } else {
                                    // keep loading until every member has been fetched
                                    getData();
                                }
                                // Returning here skips the shared selectMember call further down,
                                // which would otherwise add this page's preselected members to
                                // memberList a second time.
                                return;
                            } else {
                                members.addAll(member);
                                start = start + member.size();
                                if (start >= listBaseRespose.getItemCount()) {
                                    classicLoadMoreFooter.setStatus(ClassicLoadMoreFooter.Status.THE_END);
                                } else {
                                    // Below the total the footer goes back to GONE, leaving
                                    // LOADING, so the next onLoadMore is not held back by the
                                    // status it set.
                                    classicLoadMoreFooter.setStatus(ClassicLoadMoreFooter.Status.GONE);
                                }
                            }
                        } else {
                            // An empty page stops the refresh indicator. At offset 0 it empties
                            // the shown list; otherwise it ends loading.
                            stopRefresh();
                            if (start == 0) {
                                members.clear();
                                memberList.clear();
                            } else {
                                classicLoadMoreFooter.setStatus(ClassicLoadMoreFooter.Status.THE_END);
                            }
                        }
                        // Later pages are preselected here, after the append; for an empty page
                        // the loop does nothing and only the redraw matters.
                        selectMember(member);
                        classMemberAdapter.notifyDataSetChanged();
                    }
                });

    }

    // fullstate 2 selects everyone, 1 preselects the members passed in
    private void selectMember(List<Members> member) {
        // Any fullstate other than FULL or HALF ticks nothing. With HALF each loaded member is
        // checked against every passed-in member, so a userid listed twice in selectMember adds
        // that member to memberList twice.
        for (Members m : member) {
            if (fullstate == ClassPreview.FULL) {
                m.setChoose(true);
                memberList.add(m);
            } else if (fullstate == ClassPreview.HALF) {
                if (selectMember != null && selectMember.size() > 0) {
                    for (Members selected : selectMember) {
                        if (m.getUserid() == selected.getUserid()) {
                            m.setChoose(true);
                            memberList.add(m);
                        }
                    }
                }

            }
        }
    }

    /**
     * Keeps the adapter's page flag and the list's refresh indicator in step; stopRefresh clears
     * both together.
     */
    private void autoRfresh() {
        classMemberAdapter.getPageBean().setRefresh(true);
        xr.setRefreshing(true);
    }

    private void stopRefresh() {
        classMemberAdapter.getPageBean().setRefresh(false);
        xr.setRefreshing(false);
    }

    private void initLoadMoreFooter() {
        classicLoadMoreFooter = (ClassicLoadMoreFooter) xr.getLoadMoreFooterView();
    }

    /**
     * Zeroing start routes the reply into the first-page branch, which clears both lists before
     * refilling them.
     */
    @Override
    public void onRefresh() {
        start = 0;
        classMemberAdapter.getPageBean().setRefresh(true);
        getData();
    }

    @Override
    public void onLoadMore(View loadMoreView) {
        // Requests only when the footer's canLoadMore allows it; the footer is set to LOADING
        // first, and the reply's later-page branch moves it to THE_END or GONE.
        if (classicLoadMoreFooter.canLoadMore()) {
            classicLoadMoreFooter.setStatus(ClassicLoadMoreFooter.Status.LOADING);
            getData();
        }
    }


}

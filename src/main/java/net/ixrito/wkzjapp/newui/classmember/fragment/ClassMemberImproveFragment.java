/*
 * Shows a three-column grid of scoring rules for one class in one of three categories. From it the
 * user can remark students with a rule, revert that remark, delete a rule, or open rule creation
 * from the last cell. lazyLoad wires things in order: event listeners, the arguments from
 * newInstance, the adapter, then the first getData. Choosing a radio button changes ruletype and
 * refreshes xr, whose refresh listener is this fragment, so onRefresh reloads through getData.
 * Remarks, reverts and rule changes are announced to other screens through mRxManager events.
 */
package net.ixrito.wkzjapp.newui.classmember.fragment;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.aspsine.irecyclerview.OnRefreshListener;
import com.aspsine.irecyclerview.XRecyclerView;
import com.bilibili.annotation.annotation.Explain;
import com.google.gson.Gson;
import com.vlonjatg.progressactivity.ProgressLinearLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.ixrito.common.base.BaseLazyFragment;
import net.ixrito.common.basebean.BaseRespose;
import net.ixrito.common.baserx.RxSchedulers;
import net.ixrito.common.commonutils.ToastUitl;
import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.api.Api;
import net.ixrito.wkzjapp.api.RxSubscriber;
import net.ixrito.wkzjapp.bean.ToRemarkData;
import net.ixrito.wkzjapp.bean.classmember.RulelistBean;
import net.ixrito.wkzjapp.bean.event.ClassCreatorPraiseEven;
import net.ixrito.wkzjapp.bean.event.ReMarkEven;
import net.ixrito.wkzjapp.bean.remarkBean;
import net.ixrito.wkzjapp.manager.jump.JumpManager;
import net.ixrito.wkzjapp.newui.classmember.activity.ClassMemberRemarkActivity;
import net.ixrito.wkzjapp.newui.classmember.adater.ClassMemberRulelistAdapter;
import net.ixrito.wkzjapp.utils.MaterialDialogUtils;
import net.ixrito.wkzjapp.widegt.dialog.RemarkSucceedDialog;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import rx.functions.Action1;

@Explain(
        createtime = "18/8/22",
        creator = "SampleDev",
        desc =  "待改进"
)
public class ClassMemberImproveFragment extends BaseLazyFragment implements OnRefreshListener {
    @Bind(R.id.xr)
    XRecyclerView xr;
    @Bind(R.id.pl)
    ProgressLinearLayout pl;
    @Bind(R.id.rb_study)
    RadioButton rbStudy;
    @Bind(R.id.rb_tissue)
    RadioButton rbTissue;
    @Bind(R.id.rb_quality)
    RadioButton rbQuality;
    @Bind(R.id.rg_tag)
    RadioGroup rgTag;
    /**
     * The bundle key must match the one getIntentData reads, or every request field stays at its
     * default.
     */
    public static ClassMemberImproveFragment newInstance(ToRemarkData toRemarkData){
        ClassMemberImproveFragment classMemberDefaultFragment = new ClassMemberImproveFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("tag_remark_bean", toRemarkData);
        classMemberDefaultFragment.setArguments(bundle);
        return classMemberDefaultFragment;
    }

    private int clsid;
    private int type;
    /**
     * Click mode: 0 makes a rule click send a remark. It starts from the arguments, then follows
     * remark_edit events and, under ClassMemberRemarkActivity, that activity's clickTag on each
     * load.
     */
    private int tag;
    /**
     * Sent as a string; only "1" and "2" also post remark_member_stu_success after a remark or
     * revert.
     */
    private String optype;
    private ArrayList<Integer> userIdList;
    /**
     * groupid, sourceid and sourcetype are optional in the remark body: 0, or "0" for sourcetype,
     * leaves the key out.
     */
    private int groupid;
    private int sourceid;
    private String sourcetype;
    private String username;
    private  String useravatar;
    /**
     * Passed to the adapter and then cleared, refilled or shortened in place, each change followed
     * by an adapter notification.
     */
    private List<RulelistBean> rulelist;
    /**
     * 10, 20 and 30 are the values the radio group writes; getData sends whichever is current.
     */
    private int ruletype = 10; //默认是学习
    private ClassMemberRulelistAdapter classMemberRulelistAdapter;
    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_class_member_improve;
    }

    @Override
    public void initPresenter() {
    }

    /**
     * Arguments must be read before initRecyclerView, because the adapter is built with type and
     * tag, and before getData, which sends clsid and type. pl stays in its loading state until a
     * request succeeds.
     */
    @Override
    protected void lazyLoad() {
        pl.showLoading();
        onMsg();
        getIntentData();
        initRecyclerView();
        getData();
        initBackgroundColor();
        rgTag.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Each case sets ruletype before refreshing so that the reload sends the newly
                // chosen category; any other id changes nothing.
                switch (checkedId){
                    case R.id.rb_study:   //学习
                        ruletype = 10;
                        autoRfresh();
                        break;
                    case R.id.rb_tissue:  //组织
                        ruletype = 20;
                        autoRfresh();
                        break;
                    case R.id.rb_quality:  //素质
                        ruletype = 30;
                        autoRfresh();
                        break;
                }
            }
        });
    }
    /**
     * Only shows the refresh state on xr; the data load relies on that refresh reaching this
     * fragment's onRefresh and then getData.
     */
    private void autoRfresh() {
        xr.setRefreshing(true);
    }
    private void initBackgroundColor() {
        pl.setBackgroundColor(getActivity().getResources().getColor(R.color.white));
        xr.getLoadMoreFooterView().setBackgroundColor(getActivity().getResources().getColor(R.color.white));
        xr.getRefreshHeaderView().setBackgroundColor(getActivity().getResources().getColor(R.color.white));
    }
    //监听规则变化与编辑状态
    private void onMsg() {
        // Fires when a rule is created elsewhere or deleted by deleteImproveRule, and reloads the
        // current category.
        mRxManager.on("creator_praise_success", new Action1<ClassCreatorPraiseEven>() {
            @Override
            public void call(ClassCreatorPraiseEven classCreatorPraiseEven) {

                getData();

            }
        });
        mRxManager.on("remark_edit", new Action1<Integer>() {
            @Override
            public void call(Integer clickTag) {
                // Listeners are registered before initRecyclerView, so an edit event that arrives
                // while the adapter is still null is dropped and tag keeps its value.
                if (classMemberRulelistAdapter != null) {
                    classMemberRulelistAdapter.setTag(clickTag);
                    ClassMemberImproveFragment.this.tag = clickTag;
                }
            }
        });
    }
    private void getIntentData() {
        ToRemarkData toRemarkData = (ToRemarkData)getArguments().get("tag_remark_bean");
        // Without the bean every field stays 0 or null, so the rule request goes out with clsid 0
        // and type 0.
        if(toRemarkData != null){
            clsid = toRemarkData.getClsid();
            type = toRemarkData.getType();
            tag = toRemarkData.getTag();
            optype = toRemarkData.getOptype();
            userIdList = toRemarkData.getUserIdList();
            groupid = toRemarkData.getGroupid();
            sourceid = toRemarkData.getSourceid();
            sourcetype = toRemarkData.getSourcetype();
            username = toRemarkData.getUsername();
            useravatar = toRemarkData.getUseravatar();
        }
    }
    private void initRecyclerView() {
        rulelist = new ArrayList<>();
        classMemberRulelistAdapter = new ClassMemberRulelistAdapter(getActivity(), rulelist, type, tag);
        classMemberRulelistAdapter.setOnItemClickListener(new ClassMemberRulelistAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {

                // The last adapter position is the add cell, not a rule. With 5 rules getItemCount
                // is 6: positions 0 to 4 index rulelist, and position 5 opens rule creation for
                // the current ruletype.
                if (position != classMemberRulelistAdapter.getItemCount() - 1) {
                    RulelistBean rulelistBean = rulelist.get(position);
                    int ruleid = rulelistBean.getRuleid();
                    // Only tag 0 sends a remark; in any other mode a rule click does nothing here.
                    if (tag == 0) {
                        //备注
                        RemarkSucceed(ruleid, rulelistBean.getScore());
                    }
                } else {
                    //跳转创建点评规则
                    JumpManager.getInstance().toMemberCreatorToPraise(getActivity(), clsid,  type,  ruletype);
                }

            }

            @Override
            public void deleteRule(int ruleid, int position) {
                // The rule is deleted only after the user confirms the warning; the dialog closes
                // right after the request starts, not when it finishes.
                MaterialDialogUtils.warn(getActivity(), getString(R.string.delete), getString(R.string.rule_to_delete_this), new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog materialDialog, @NonNull DialogAction dialogAction) {
                        deleteImproveRule(ruleid, position);
                        materialDialog.dismiss();

                    }
                });
            }
        });

        GridLayoutManager layout = new GridLayoutManager(getActivity(), 3);
        xr.setLayoutManager(layout);
        xr.setOnRefreshListener(this);
        xr.setIAdapter(classMemberRulelistAdapter);
    }
    /**
     * Builds the remark body and posts it; score is not sent and only reaches the success dialog.
     * Example: ruleid 7, optype "1", users [3,4], groupid 0, sourceid 12, sourcetype "0" give a
     * JSON object with ruleid 7, optype "1", userid [3,4] and sourceid 12, its key order set by
     * the HashMap.
     */
    private void RemarkSucceed(int ruleid, final int score) {
        Map<String, Object> map = new HashMap<>();
        map.put("ruleid", ruleid);
        map.put("optype", optype);
        map.put("userid", userIdList);
        if (groupid != 0) {
            map.put("groupid", groupid);
        }
        if (sourceid != 0) {
            map.put("sourceid", sourceid);
        }
        if (!"0".equals(sourcetype)) {
            map.put("sourcetype", sourcetype);
        }


        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), new Gson().toJson(map));
        Api.getDefault(1000).remark(body).compose(RxSchedulers.<BaseRespose<remarkBean>>io_main())
                .subscribe(new RxSubscriber<BaseRespose<remarkBean>>(getActivity()) {
                    @Override
                    protected void _onNext(BaseRespose<remarkBean> response) {
                        // remark_stu_success goes out after every successful remark, the member
                        // event only for optype "1" or "2".
                        mRxManager.post("remark_stu_success", new ReMarkEven());
                        if ("1".equals(optype) || "2".equals(optype)) {
                            mRxManager.post("remark_member_stu_success", optype);
                        }
                        remarkBean data = response.getData();
                        // Without data there is no logid to revert, so no success dialog appears,
                        // though pl still switches to content.
                        if (data != null) {
                            // Captured for the dialog's revert button, which sends exactly these
                            // ids back through RevertRemark.
                            final List<Integer> logid = data.getLogid();
                            RemarkSucceedDialog remarkSucceedDialog = new RemarkSucceedDialog(getActivity(), type, username, score, userIdList, useravatar);
                            remarkSucceedDialog.show();
                            remarkSucceedDialog.setOnRevertRemarkClickListener(new RemarkSucceedDialog.OnRevertRemarkClickListener() {
                                @Override
                                public void onRevertRemarkClick(Dialog dialog, Context context) {
                                    RevertRemark(context, logid, dialog);

                                }

                            });
                        }
                        pl.showContent();

                    }

                });

    }
    /**
     * Undoes the remark identified by the logid list from RemarkSucceed; the subscriber and the
     * toast use the context handed in by the dialog. The dialog is dismissed from _onNext, after
     * the server accepts the revert.
     */
    private void RevertRemark(Context context, List<Integer> logid, Dialog dialog) {

        Map<String, Object> map = new HashMap<>();
        map.put("logid", logid);

        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), new Gson().toJson(map));
        Api.getDefault(1000).revertRemark(body).compose(RxSchedulers.<BaseRespose>io_main())
                .subscribe(new RxSubscriber<BaseRespose>(context) {
                    @Override
                    protected void _onNext(BaseRespose response) {
                        ToastUitl.showShort(context.getString(R.string.revert_success));
                        if ("1".equals(optype) || "2".equals(optype)) {
                            mRxManager.post("remark_member_stu_success", optype);
                        }
                        dialog.dismiss();
                    }

                });

    }
    /**
     * After the server confirms, the item at position is removed from rulelist.
     * creator_praise_success is posted, which this fragment's own listener also receives, so the
     * category is then reloaded from the server. A position outside rulelist removes nothing and
     * posts nothing, but the success toast still shows.
     */
    private void deleteImproveRule(int ruleid, final int position) {

        Map<String, Object> map = new HashMap<>();
        map.put("ruleid", ruleid);

        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), new Gson().toJson(map));
        mRxManager.add(Api.getDefault(1000).deleteRule(body).compose(RxSchedulers.<BaseRespose>io_main())
                .subscribe(new RxSubscriber<BaseRespose>(getActivity(), false) {
                    @Override
                    protected void _onNext(BaseRespose response) {
                        showShortToast(getString(R.string.delete_success));
                        for (int i = 0; i < rulelist.size(); i++) {
                            if (position == i) {
                                rulelist.remove(i);
                                classMemberRulelistAdapter.notifyItemChanged(i);
                                classMemberRulelistAdapter.notifyDataSetChanged();
                                mRxManager.post("creator_praise_success", new ClassCreatorPraiseEven());
                            }
                        }
                        pl.showContent();
                    }

                }));

    }
    /**
     * Called on both success and error in getData, so the refresh state is cleared however the
     * load ends.
     */
    private void stopRefresh() {
        xr.setRefreshing(false);
    }
    /**
     * Requests the rules for one class, type and category. Example: clsid 15, type 2 and the
     * second radio button give a body with clsid 15, type 2 and ruletype 20.
     */
    private void getData() {
        Map<String, Object> map = new HashMap<>();
        map.put("clsid", clsid);
        map.put("type", type);
        map.put("ruletype", ruletype);

        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), new Gson().toJson(map));
        mRxManager.add(Api.getDefault(1000).getRuleList(body).compose(RxSchedulers.<BaseRespose<List<RulelistBean>>>io_main())
                .subscribe(new RxSubscriber<BaseRespose<List<RulelistBean>>>(getActivity(), false) {
                    @Override
                    protected void _onNext(BaseRespose<List<RulelistBean>> response) {
                        List<RulelistBean> data = response.getData();
                        stopRefresh();
                        // A null or empty response leaves no rules of the previous category,
                        // only the add row.
                        rulelist.clear();
                        if (data != null && data.size() > 0) {
                            rulelist.addAll(data);
                        }
                        classMemberRulelistAdapter.notifyDataSetChanged();
                        // Under the remark screen each load resets tag from its clickTag; the
                        // creator's rule editor keeps the tag of the arguments.
                        if (getActivity() instanceof ClassMemberRemarkActivity) {
                            ClassMemberRemarkActivity activity = (ClassMemberRemarkActivity) getActivity();
                            tag = activity.clickTag;
                            classMemberRulelistAdapter.setTag(activity.clickTag);
                        }
                        pl.showContent();

                    }

                    @Override
                    protected void _onError(String message) {
                        // The base handling of the message is kept; here only the refresh state is
                        // reset, and rulelist keeps its previous contents.
                        super._onError(message);
                        stopRefresh();
                    }
                }));
    }
    /**
     * Both pull-to-refresh and autoRfresh end here, and each reload uses the ruletype current at
     * that moment.
     */
    @Override
    public void onRefresh() {
        getData();

    }
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Runs the generated unbind, which nulls the six bound view fields after the base class
        // has torn down the view.
        ButterKnife.unbind(this);
    }
}

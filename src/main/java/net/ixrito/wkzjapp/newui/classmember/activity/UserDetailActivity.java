/*
 * Shows one class member's details and offers actions based on the launch extras: removing the
 * member, editing their remark, opening their personal space and viewing their performance.
 * getLaunchIntent packs ten values as extras. getIntentData reads them back in initView before
 * showInfo decides which controls to show. A remark edit goes to CommonEditActivity and returns
 * through onActivityResult, which sends the new text to the server and, on success, updates the
 * label and posts an updated Members object. Removal asks for confirmation first, then posts the
 * type extra as an event and closes.
 */
package net.ixrito.wkzjapp.newui.classmember.activity;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.allen.library.SuperTextView;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

import net.ixrito.common.base.BaseActivity;
import net.ixrito.common.basebean.BaseRespose;
import net.ixrito.common.baserx.RxSchedulers;
import net.ixrito.common.commonutils.ImageLoaderUtils;
import net.ixrito.common.commonutils.TimeUtil;
import net.ixrito.common.commonutils.ToastUitl;
import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.api.Api;
import net.ixrito.wkzjapp.api.RxSubscriber;
import net.ixrito.wkzjapp.app.AppApplication;
import net.ixrito.wkzjapp.basewidegt.base.TitleBar;
import net.ixrito.wkzjapp.bean.classmember.Members;
import net.ixrito.wkzjapp.manager.jump.JumpManager;
import net.ixrito.wkzjapp.ui.mine.activity.CommonEditActivity;
import net.ixrito.wkzjapp.utils.MaterialDialogUtils;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class UserDetailActivity extends BaseActivity {
    @Bind(R.id.tb)
    TitleBar tb;
    @Bind(R.id.tv_name)
    SuperTextView tv_name;
    @Bind(R.id.iv_logo)
    ImageView iv_logo;
    @Bind(R.id.tv_submit)
    AppCompatTextView tv_submit;
    @Bind(R.id.tv_performance)
    SuperTextView tv_performance;
    @Bind(R.id.tv_remark)
    TextView tv_remark;
    @Bind(R.id.ll_remark)
    RelativeLayout ll_remark;
    @Bind(R.id.txt_remark)
    TextView txt_remark;
    /**
     * All of these come from launch extras; ints default to 0 and strings to null when an extra is
     * absent.
     */
    private String userName;
    private String useravater;
    private int userid;
    private String createFlag;
    private int clsid;
    private int memberid;
    private int type;
    private String usertype;
    private String subjectdesc;
    private String notename;

    /**
     * Keys here must match getIntentData. createFlag and usertype are strings, so callers pass
     * values such as "1" and "50" as text, not ints.
     */
    public static Intent getLaunchIntent(Context context, int userid, String useravater, String userName, String createFlag, int clsid, int memberid, int type, String usertype, String subjectdesc, String notename) {
        Intent intent = new Intent(context, UserDetailActivity.class);
        intent.putExtra("user_id", userid);
        intent.putExtra("tag_url", useravater);
        intent.putExtra("name", userName);
        intent.putExtra("tag_string", createFlag);
        intent.putExtra("tag_clsid", clsid);
        intent.putExtra("tag_member_id", memberid);
        intent.putExtra("type", type);
        intent.putExtra("tag_user_type", usertype);
        intent.putExtra("tag_subject_basic", subjectdesc);
        intent.putExtra("remark", notename);
        return intent;
    }

    @Override
    protected int getStatusBarColor() {
        return R.color.app_status_bar_color;
    }

    @Override
    public int getLayoutId() {
        return R.layout.classmember_user_detail;
    }

    @Override
    public void initPresenter() {
    }

    @Override
    public void initView() {
        getIntentData();
        initHeader();
        showInfo();
    }

    /**
     * The remove button appears only when createFlag is "1", the logged-in user's id differs from
     * userid, and memberid is non-zero. For example, createFlag "1", login id 7, userid 9 and
     * memberid 0 still hides it. The remark row appears only for usertype "50" and is filled from
     * the notename extra.
     */
    private void showInfo() {
        tv_name.setRightString(userName);

        ImageLoaderUtils.display(this, iv_logo, useravater);

        //判断如果当前用户是群主，并且改用户不是自己,才显示出踢出该班级按钮
        if ("1".equals(createFlag) && AppApplication.getLoginUserBean().getUserid() != userid && memberid != 0)
            tv_submit.setVisibility(View.VISIBLE);
        else tv_submit.setVisibility(View.GONE);

        if ("50".equals(usertype)) {
            ll_remark.setVisibility(View.VISIBLE);
            txt_remark.setText(notename);
        } else {
            ll_remark.setVisibility(View.GONE);
        }
    }

    /**
     * The parameters are final because the callback reads them. On success the label shows the new
     * text, and a Members holding memid, notename and usertype "50" is posted under
     * updata_member_success to registered listeners.
     */
    private void updataRemark(final int memberid, final String notename) {
        Map<String, Object> params = new HashMap<>();
        params.put("memid", memberid);
        params.put("notename", notename);
        Gson gson = new Gson();
        String postInfoStr = gson.toJson(params);
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), postInfoStr);
        Api.getDefault(1000).createEditNotename(body)
                .compose(RxSchedulers.<BaseRespose>io_main())
                .subscribe(new RxSubscriber<BaseRespose>(this, true) {
                    @Override
                    protected void _onNext(BaseRespose respose) {
                        ToastUitl.showShort("修改备注成功！");
                        txt_remark.setText(notename);
                        Members members = new Members();
                        members.setMemid(memberid);
                        members.setNotename(notename);
                        // The fixed "50" matches the only usertype for which showInfo shows the
                        // remark row.
                        members.setUsertype("50");
                        mRxManager.post("updata_member_success", members);
                    }
                });
    }

    private void getIntentData() {
        Intent intent = getIntent();
        userName = intent.getStringExtra("name");
        useravater = intent.getStringExtra("tag_url");
        userid = intent.getIntExtra("user_id", 0);
        createFlag = intent.getStringExtra("tag_string");
        clsid = intent.getIntExtra("tag_clsid", 0);
        memberid = intent.getIntExtra("tag_member_id", 0);
        type = intent.getIntExtra("type", 0);
        usertype = intent.getStringExtra("tag_user_type");
        subjectdesc = intent.getStringExtra("tag_subject_basic");
        notename = intent.getStringExtra("remark");
    }

    private void initHeader() {
        tb.setOnBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UserDetailActivity.this.finish();
            }
        });
        tb.setTitleText(getString(R.string.user_detail));
    }

    @OnClick({R.id.tv_submit, R.id.tv_to_space, R.id.tv_performance, R.id.ll_remark})
    public void click(View view) {
        setConcurrenceView(view);
        switch (view.getId()) {
            case R.id.tv_submit:
                removeFromCls();
                break;
            case R.id.ll_remark:
                // The editor starts from the label's current text rather than the notename field,
                // so a second edit opens with the last saved remark. Request code 1 ties the
                // result to onActivityResult.
                String textRemark = txt_remark.getText().toString().trim();
                Intent intent = new Intent(this, CommonEditActivity.class);
                intent.putExtra("content", textRemark);
                // The type is sent as the string "10086" for CommonEditActivity to read.
                intent.putExtra("type", "10086");
                startActivityForResult(intent, 1);
                break;
            case R.id.tv_to_space:
                JumpManager.getInstance().toPersonalSpace(this, userid);
                break;
            case R.id.tv_performance:
                // Passes today's date as the end and getNextDayFormat with offset -7 as the start,
                // both in dateFormatYMD3. The class, user and subject values from the launch
                // extras go with them.
                JumpManager.getInstance().toMemberToLookExpression(this, clsid, userName, useravater, subjectdesc, userid,
                        TimeUtil.getNextDayFormat(-7, TimeUtil.dateFormatYMD3), TimeUtil.getCurrentDate(TimeUtil.dateFormatYMD3));
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result for request code 1 is handled; a cancelled edit leaves the remark as
        // it is. The new text comes back under the same content key the editor was started with.
        if (resultCode == RESULT_OK && requestCode == 1) {
            String strRemark = data.getStringExtra("content");
            updataRemark(memberid, strRemark);
        }
    }

    /**
     * The callback given to warn builds the removal request from clsid and memberid. memberid is
     * non-zero here because showInfo hides the button otherwise.
     */
    private void removeFromCls() {
        MaterialDialogUtils.warn(this, getString(R.string.member_move_out), getString(R.string.ensure_to_remove_this_member_from_the_class), new MaterialDialog.SingleButtonCallback() {
            @Override
            public void onClick(@NonNull final MaterialDialog materialDialog, @NonNull DialogAction dialogAction) {
                Map<String, Object> map = new HashMap<>();
                map.put("clsid", clsid);
                map.put("memid", memberid);
                Gson gson = new Gson();
                String s = gson.toJson(map);
                RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), s);
                Api.getDefault(1000).removeFromCls(body)
                        .compose(RxSchedulers.<BaseRespose>io_main())
                        .subscribe(new RxSubscriber<BaseRespose>(UserDetailActivity.this) {
                            @Override
                            protected void _onNext(BaseRespose baseRespose) {
                                // The dialog is cancelled only after the server succeeds.
                                // Listeners then get the type extra under remover_member_success,
                                // and the screen closes.
                                materialDialog.cancel();
                                mRxManager.post("remover_member_success", type);
                                finish();
                            }
                        });


            }
        });
    }
}

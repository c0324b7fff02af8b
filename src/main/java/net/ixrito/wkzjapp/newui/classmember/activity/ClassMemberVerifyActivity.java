/*
 * Shows one pending join request for a class and lets the reviewer refuse or agree to it. A caller
 * builds the intent with getLaunchIntent, and initView reads the extras back into fields, sets up
 * the title bar, and fills in the avatar, name and request message. Refuse or agree sends the
 * class id, request id, an operation code and the typed text as JSON to auditJoinClass. On success
 * the screen posts an event carrying the type extra and closes. Tapping the user row opens that
 * user's personal space.
 */
package net.ixrito.wkzjapp.newui.classmember.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.AppCompatTextView;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.OnClick;

import com.binaryfork.spanny.Spanny;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

import net.ixrito.common.base.BaseActivity;
import net.ixrito.common.basebean.BaseRespose;
import net.ixrito.common.baserx.RxSchedulers;
import net.ixrito.common.commonutils.ImageLoaderUtils;
import net.ixrito.common.commonutils.ToastUitl;
import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.api.Api;
import net.ixrito.wkzjapp.api.RxSubscriber;
import net.ixrito.wkzjapp.basewidegt.base.TitleBar;
import net.ixrito.wkzjapp.bean.event.ClassMemberOperateEven;
import net.ixrito.wkzjapp.manager.jump.JumpManager;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * 成员审核
 */
public class ClassMemberVerifyActivity extends BaseActivity {
    @Bind(R.id.tb)
    TitleBar tb;
    @Bind(R.id.iv_logo)
    ImageView iv_logo;
    @Bind(R.id.tv_name)
    AppCompatTextView tv_name;
    @Bind(R.id.tv_verify_msg)
    AppCompatTextView tv_verify_msg;
    @Bind(R.id.et_refuse_msg)
    AppCompatEditText et_refuse_msg;
    /**
     * These fields are filled only by getIntentData, so they hold nothing useful before initView
     * runs.
     */
    private String applyid;
    private String useravater;
    private String name;
    private String extraMsg;
    private int clsid;
    private int userid;

    /**
     * Not used by this screen itself; it is only passed on in the success event.
     */
    private int type;
    /**
     * Each argument goes under its own extra key, and getIntentData must read it back with the
     * same key and type. The ints are read with getIntExtra.
     */
    public static Intent getLaunchIntent(Context context, String applyid, String useravater, String name, String extraMsg, int clsid, int userid, int type) {
        Intent intent = new Intent(context, ClassMemberVerifyActivity.class);
        intent.putExtra("tag_item_id", applyid);
        intent.putExtra("tag_url", useravater);
        intent.putExtra("name", name);
        intent.putExtra("tag_string", extraMsg);
        intent.putExtra("tag_clsid", clsid);
        intent.putExtra("user_id", userid);
        intent.putExtra("type", type);
        return intent;
    }

    @Override
    public int getLayoutId() {
        return R.layout.classmember_act_class_member_verify;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    protected int getStatusBarColor() {
        return R.color.app_status_bar_color;
    }

    @Override
    public void initView() {
        getIntentData();
        initHeader();
        showInfo();
    }

    private void getIntentData() {
        Intent intent = getIntent();
        applyid = intent.getStringExtra("tag_item_id");
        useravater = intent.getStringExtra("tag_url");
        name = intent.getStringExtra("name");
        extraMsg = intent.getStringExtra("tag_string");
        // The default is the field's current value, which is still 0 on a fresh activity, so a
        // missing extra leaves 0.
        clsid = intent.getIntExtra("tag_clsid", clsid);
        userid = intent.getIntExtra("user_id", userid);
        type = intent.getIntExtra("type", type);
    }

    private void showInfo() {
        ImageLoaderUtils.display(this, iv_logo, useravater);
        tv_name.setText(name);

        // The label text plus two spaces comes first, then the request text colored with
        // common_black, so only the applicant's message takes that color.
        Spanny spanny = new Spanny(getString(R.string.extra_msg) + "  ");
        spanny.append(extraMsg, new ForegroundColorSpan(getResources().getColor(R.color.common_black)));

        tv_verify_msg.setText(spanny);
    }

    private void initHeader() {
        tb.setOnBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tb.setTitleText(getString(R.string.class_member_verify));
    }

    @OnClick({R.id.rl_user, R.id.tv_refuse, R.id.tv_agree})
    public void click(View view) {
        setConcurrenceView(view);
        switch (view.getId()) {
            case R.id.rl_user:
                JumpManager.getInstance().toPersonalSpace(this, userid);
                break;
            case R.id.tv_refuse:
                // Refuse sends optype "2" and agree sends optype "1". Both send the trimmed text
                // of the refuse box as audit info, which may be empty.
                submit("2", et_refuse_msg.getText().toString().trim());
                break;
            case R.id.tv_agree:
                submit("1", et_refuse_msg.getText().toString().trim());
                break;
            default:
                break;
        }
    }

    /**
     * Builds a map of clsid, applyid, optype and auditinfo, serializes it with Gson and posts it
     * as a UTF-8 JSON body. For example, refusing with text " busy " sends optype "2" and
     * auditinfo "busy". clsid is an int, so Gson writes it as a number and the rest as strings.
     */
    private void submit(String optype, String redoReason) {
        Map<String, Object> params = new HashMap<>();
        params.put("clsid", clsid);
        params.put("applyid", applyid);
        params.put("optype", optype);
        params.put("auditinfo", redoReason);

        Gson gson = new Gson();
        String postInfoStr = gson.toJson(params);
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), postInfoStr);
        // Only _onNext is overridden here; anything done on failure comes from RxSubscriber.
        Api.getDefault(1000).auditJoinClass(body)
                .compose(RxSchedulers.<BaseRespose>io_main())
                .subscribe(new RxSubscriber<BaseRespose>(this) {
                    @Override
                    protected void _onNext(BaseRespose returnInfo) {
                        ToastUitl.showShort(getString(R.string.operate_success));
                        // Listeners for this event receive the type passed at launch, and then the
                        // screen closes.
                        mRxManager.post("class_member_operat_success",new ClassMemberOperateEven(type));
                        finish();
                    }
                });

    }
}

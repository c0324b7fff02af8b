/*
 * Lets the user set a new password, with the old-password field shown or hidden by the "pstatus"
 * extra. The title bar's right text triggers doSubmit, which checks the fields in a fixed order
 * and posts the old and new passwords as a JSON body. On success it notifies listeners through
 * mRxManager and closes the screen. startAction copies the caller's bundle into the intent, so
 * that bundle is where pstatus must be put.
 */
package net.ixrito.wkzjapp.ui.mine.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.Bind;

import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

import net.ixrito.common.base.BaseActivity;
import net.ixrito.common.basebean.BaseRespose;
import net.ixrito.common.baserx.RxSchedulers;
import net.ixrito.common.commonutils.StringUtils;
import net.ixrito.common.commonutils.ToastUitl;
import net.ixrito.common.commonwidget.NormalTitleBar;
import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.api.Api;
import net.ixrito.wkzjapp.api.RxSubscriber;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class PasswordResetActivity extends  BaseActivity{
    @Bind(R.id.ntb)
    NormalTitleBar ntb;
    @Bind(R.id.ll_oldpassword)
    LinearLayout ll_oldpassword;
    @Bind(R.id.oldpassword)
    EditText oldpassword;
    @Bind(R.id.password)
    EditText password;
    @Bind(R.id.password2)
    EditText password2;
    /**
     * "1" means no old password is required: the field is hidden and doSubmit skips its check. Any
     * other value, or no extra at all, keeps it required.
     */
    String pstatus;

    public static void startAction(Activity activity, Bundle bundle){
        Intent intent=new Intent(activity,PasswordResetActivity.class);
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }
    @Override
    public int getLayoutId() {
        return R.layout.act_password_reset;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void initView() {
        initHeader();
    }

    private void initHeader(){
        ntb.setLeftImagSrc(R.drawable.ic_arrow_back);
        ntb.setBackVisibility(true);
        ntb.setTitleText("修改密码");
        ntb.setRightTitle("完成");
        ntb.setRightTitleVisibility(true);
        ntb.setOnRightTextListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setConcurrenceView(view);
                doSubmit();
            }
        });
        ntb.setOnBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        pstatus=getIntent().getStringExtra("pstatus");
        if ("1".equals(pstatus)){
            ll_oldpassword.setVisibility(View.GONE);
        }
    }

    private void doSubmit(){
        String txtOldpassword=oldpassword.getText().toString().trim();
        String txtPassword=password.getText().toString().trim();
        String txtPassword2=password2.getText().toString().trim();
        // The new-password checks run when pstatus is "1" or the old password is filled in;
        // otherwise only the missing-old-password toast is shown.
        if ("1".equals(pstatus) || !StringUtils.isEmpty(txtOldpassword)){
            // Checks stop at the first failure, in this order: empty new password, fewer than 6
            // characters after trimming, empty confirmation, then mismatch; for example "abc12"
            // fails the length check before the confirmation is looked at.
            if (StringUtils.isEmpty(txtPassword)){
                showShortToast("新密码不能为空");
            }else if (txtPassword.length()<6){
                showShortToast("新密码长度不少于6位");
            }else if (StringUtils.isEmpty(txtPassword2)){
                showShortToast("确认密码不能为空");
            }else if (!txtPassword.equals(txtPassword2)){
                showShortToast("新密码和确认密码不一致");
            }else{
                Map<String,Object> params=new HashMap<>();
                // The old password is sent even when it is empty, as happens when pstatus is "1".
                params.put("oldpassword",txtOldpassword);
                params.put("newpassword",txtPassword);
                Gson gson=new Gson();
                String postInfoStr = gson.toJson(params);
                // Gson serialises the map as a JSON object with these two keys, sent as the
                // request body with a JSON media type.
                RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), postInfoStr);
                Api.getDefault(1000).updatePassword(body)
                        .compose(RxSchedulers.<BaseRespose>io_main())
                        .subscribe(new RxSubscriber<BaseRespose>(mContext, false) {
                            @Override
                            protected void _onNext(BaseRespose returnInfo) {
                                showShortToast("修改成功");
                                // Posts true under this key so any subscriber to it on mRxManager
                                // learns that the password changed before this screen finishes.
                                mRxManager.post("rx_security_setting_edit_password",true);
                                 finish();
                            }
                            @Override
                            protected void _onError(String message) {
                                // A failure shows the message and leaves the screen open so the
                                // user can retry.
                                ToastUitl.show(message,1000);
                            }
                        });
            }
        }else{
            showShortToast("旧密码不能为空");
        }
    }
}

/*
 * Collects a problem description, a name and a contact from three fields and submits them as a
 * JSON body through the feedback API call. The title bar's right-hand text starts the submission
 * through doRequest, and its back arrow closes the screen. A successful reply shows the server's
 * message and closes the activity. A failure leaves the screen open with the form intact. A
 * separate tappable link hands a custom-scheme URI to the system so another app can open a group
 * invitation.
 */
package net.ixrito.wkzjapp.ui.mine.activity;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import butterknife.Bind;
import butterknife.OnClick;

import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

import net.ixrito.common.base.BaseActivity;
import net.ixrito.common.basebean.BaseRespose;
import net.ixrito.common.baserx.RxSchedulers;
import net.ixrito.common.commonutils.ToastUitl;
import net.ixrito.common.commonwidget.NormalTitleBar;
import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.api.Api;
import net.ixrito.wkzjapp.api.RxSubscriber;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class FeedBackActivity extends BaseActivity {
    @Bind(R.id.ntb)
    NormalTitleBar ntb;
    @Bind(R.id.et_desc)
    EditText et_desc;
    @Bind(R.id.et_name)
    EditText et_name;
    @Bind(R.id.et_contact)
    EditText et_contact;

    @Override
    public int getLayoutId() {
        return R.layout.act_feedback;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void initView() {
        ntb.setLeftImagSrc(R.drawable.ic_arrow_back);
        ntb.setBackVisibility(true);
        ntb.setTitleText(getString(R.string.feedback));

        ntb.setRightTitle("提交");
        ntb.setRightTitleVisibility(true);
        // Tapping the right-hand title text is the only path into doRequest, and each tap runs the
        // validation and a new request.
        ntb.setOnRightTextListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                doRequest();
            }
        });
        ntb.setOnBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    /**
     * All three inputs are trimmed, so input made only of spaces counts as empty. They are checked
     * in the order description, name, contact, and only the first empty one is reported; in that
     * case no dialog is shown and no request is sent. When all three are filled, it shows a
     * progress dialog, puts the four fields (including the fixed fromtype value) into a map, turns
     * the map into JSON with Gson and posts it.
     */
    private void doRequest() {
        String desc = et_desc.getText().toString().trim();
        String name = et_name.getText().toString().trim();
        String contact = et_contact.getText().toString().trim();
        if (TextUtils.isEmpty(desc)) {
            showShortToast("请填写问题或建议");
        } else if (TextUtils.isEmpty(name)) {
            showShortToast("请填写您的姓名");
        } else if (TextUtils.isEmpty(contact)) {
            showShortToast("请填写手机号码/QQ/邮箱");
        } else {
            startProgressDialog(getString(R.string.submit_loading));
            Map<String, Object> params = new HashMap<>();
            params.put("prmdesc", desc);
            params.put("fromtype", "5");
            params.put("uname", name);
            params.put("contacts", contact);
            Gson gson = new Gson();
            String postInfoStr = gson.toJson(params);
            RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), postInfoStr);
            Api.getDefault(1000).feedback(body)
                    .compose(RxSchedulers.<BaseRespose>io_main())
                    .subscribe(new RxSubscriber<BaseRespose>(mContext,false) {
                        @Override
                        protected void _onNext(BaseRespose returnInfo) {
                            FeedBackActivity.this.stopProgressDialog();
                            FeedBackActivity.this.showShortToast(returnInfo.getMsg());
                            FeedBackActivity.this.finish();
                        }

                        @Override
                        protected void _onError(String message) {
                            FeedBackActivity.this.stopProgressDialog();
                            ToastUitl.show(message, 1000);
                        }
                    });
        }
    }


    @OnClick({R.id.tv_joingroup})
    public void doClick(View view) {
        setConcurrenceView(view);
        switch (view.getId()) {
            case R.id.tv_joingroup:
                joinQQGroup("YOUR_QQ_GROUP_KEY");
                break;
        }
    }

    /**
     * Appends the key to the end of a URL-encoded query inside a custom-scheme URI and asks the
     * system to open it. It returns true once startActivity accepts the intent. It returns false
     * if startActivity throws, for example ActivityNotFoundException when no installed app handles
     * the scheme.
     */
    public boolean joinQQGroup(String key) {
        Intent intent = new Intent();
        intent.setData(Uri.parse("mqqopensdkapi://bizAgent/qm/qr?url=http%3A%2F%2Fqm.qq.com%2Fcgi-bin%2Fqm%2Fqr%3Ffrom%3Dapp%26p%3Dandroid%26k%3D" + key));
        try {
            startActivity(intent);
            return true;
        } catch (Exception e) {
            // 未安装手Q或安装的版本不支持
            return false;
        }
    }
}

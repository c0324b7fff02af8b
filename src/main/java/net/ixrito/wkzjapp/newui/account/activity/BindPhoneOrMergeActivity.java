/*
 * Shown when the phone chosen for binding already belongs to another account. It takes the bind
 * reply, the phone and the values carried from BindPhoneActivity out of its intent and names both
 * in the tip. Merge passes them all on to the merge screen through JumpManager. Change phone
 * closes this screen, returning to the bind screen. Like the bind screen, it closes itself when
 * merge_account_success is posted.
 */
package net.ixrito.wkzjapp.newui.account.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import net.ixrito.common.base.BaseActivity;
import net.ixrito.common.commonwidget.NormalTitleBar;
import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.newui.account.activity.AccountScreens;
import net.ixrito.wkzjapp.alichat.model.IMessage;
import net.ixrito.wkzjapp.bean.AccountBindPhone;
import net.ixrito.wkzjapp.manager.jump.JumpManager;

import rx.functions.Action1;

/**
 * The phone to bind already belongs to another account: merge the two accounts
 * (MergeActivity) or go back and bind another phone.
 */
public class BindPhoneOrMergeActivity extends BaseActivity {

    @Bind(R.id.login_ntb)
    NormalTitleBar ntb;
    @Bind(R.id.tv_tip)
    TextView tvTip;

    /**
     * Everything below is read once from the intent in initView and forwarded unchanged to the
     * merge screen.
     */
    private AccountBindPhone accountBindPhone;
    private String phone;
    private int type;
    private IMessage extra;
    private String from_where;
    private String datas;

    /**
     * The bind reply travels under "tag_bean" and the carried data string under "tag_data".
     * initView reads the same keys.
     */
    public static Intent getLaunchIntent(Context context, AccountBindPhone data, String phone, int type, IMessage extra, String from_where, String datas) {
        Intent intent = new Intent(context, BindPhoneOrMergeActivity.class);
        intent.putExtra("tag_bean", data);
        intent.putExtra("phone", phone);
        intent.putExtra("type", type);
        intent.putExtra("extra", extra);
        intent.putExtra("from_where", from_where);
        intent.putExtra("tag_data", datas);
        return intent;
    }

    @Override
    public int getLayoutId() {
        return R.layout.account_act_bind_phone_or_merge;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void initView() {
        AccountScreens.initTitle(this, ntb, R.string.account_bind_phone_title);
        accountBindPhone = getIntent().getParcelableExtra("tag_bean");
        phone = getIntent().getStringExtra("phone");
        // A missing type is read as 0, as in BindPhoneActivity.
        type = getIntent().getIntExtra("type", 0);
        extra = getIntent().getParcelableExtra("extra");
        from_where = getIntent().getStringExtra("from_where");
        datas = getIntent().getStringExtra("tag_data");
        // This needs the "tag_bean" extra: getUsername is called on it directly. The tip names the
        // phone and the other account's user name.
        tvTip.setText(getString(R.string.account_phone_bound_to, phone, accountBindPhone.getUsername()));
        // The merge screen does not close this one directly. The success event does.
        mRxManager.on("merge_account_success", new Action1<Object>() {
            @Override
            public void call(Object o) {
                finish();
            }
        });
    }

    @OnClick({R.id.btn_merge, R.id.btn_change_phone})
    public void onClick(View v) {
        setConcurrenceView(v);
        switch (v.getId()) {
            case R.id.btn_merge:
                // This screen stays open behind the merge screen until merge_account_success
                // arrives.
                JumpManager.getInstance().toMerge(this, accountBindPhone, phone, type, extra, from_where, datas);
                break;
            case R.id.btn_change_phone:
                // Closing this screen returns to BindPhoneActivity, which is still open, so
                // another phone can be typed.
                finish();
                break;
        }
    }
}

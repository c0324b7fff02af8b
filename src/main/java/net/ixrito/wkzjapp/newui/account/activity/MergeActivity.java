/*
 * Shows the logged-in user's name next to the name of the account found for a phone, and on
 * confirmation asks the server to merge them. The values a later jump to the main screen needs
 * (the IMessage, from_where and the data string) arrive as extras and are copied into fields in
 * initView. They are used only if the merge succeeds and type is 0. On success a
 * merge_account_success event with the value true is posted through mRxManager.
 */
package net.ixrito.wkzjapp.newui.account.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import net.ixrito.common.base.BaseActivity;
import net.ixrito.common.basebean.BaseRespose;
import net.ixrito.common.baserx.RxSchedulers;
import net.ixrito.common.commonwidget.NormalTitleBar;
import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.newui.account.activity.AccountScreens;
import net.ixrito.wkzjapp.alichat.model.IMessage;
import net.ixrito.wkzjapp.api.Api;
import net.ixrito.wkzjapp.api.RxSubscriber;
import net.ixrito.wkzjapp.app.AppApplication;
import net.ixrito.wkzjapp.bean.AccountBindPhone;
import net.ixrito.wkzjapp.manager.LoginManager;
import net.ixrito.wkzjapp.manager.jump.JumpManager;

/**
 * Merges the account that holds the phone into the logged-in one (service/profile/mergeuser)
 * and posts "merge_account_success"; after a login (type 0) the main screen follows.
 */
public class MergeActivity extends BaseActivity {

    @Bind(R.id.login_ntb)
    NormalTitleBar ntb;
    @Bind(R.id.tv_current_account)
    TextView tvCurrentAccount;
    @Bind(R.id.tv_other_account)
    TextView tvOtherAccount;

    /**
     * The phone sent in the merge request; the name shown for the other account comes from the
     * AccountBindPhone extra instead.
     */
    private String phone;
    /**
     * Read with a default of 0, so a launch without this extra behaves as the after-login case and
     * goes on to the main screen.
     */
    private int type;
    private IMessage extra;
    private String from_where;
    private String datas;

    public static Intent getLaunchIntent(Context context, AccountBindPhone data, String phone, int type, IMessage extra, String from_where, String datas) {
        Intent intent = new Intent(context, MergeActivity.class);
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
        return R.layout.account_act_merge;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void initView() {
        AccountScreens.initTitle(this, ntb, R.string.account_merge_title);
        // The parcelable is used only for the displayed name and is not kept in a field.
        AccountBindPhone accountBindPhone = getIntent().getParcelableExtra("tag_bean");
        phone = getIntent().getStringExtra("phone");
        type = getIntent().getIntExtra("type", 0);
        extra = getIntent().getParcelableExtra("extra");
        from_where = getIntent().getStringExtra("from_where");
        datas = getIntent().getStringExtra("tag_data");
        // Reads the current user from the application, so this screen expects a user to be logged
        // in already.
        tvCurrentAccount.setText(AppApplication.getLoginUserBean().getUsername());
        tvOtherAccount.setText(accountBindPhone.getUsername());
    }

    @OnClick(R.id.btn_merge)
    public void onClick(View v) {
        setConcurrenceView(v);
        startProgressDialog(getString(R.string.submit_loading));
        mRxManager.add(Api.getDefault(1000).mergeUser(LoginManager.jsonBody("phone", phone))
                .compose(RxSchedulers.<BaseRespose>io_main())
                .subscribe(new RxSubscriber<BaseRespose>(mContext, false) {
                    @Override
                    protected void _onNext(BaseRespose result) {
                        stopProgressDialog();
                        showShortToast(R.string.account_merge_success);
                        // Posted before the optional jump and before finish.
                        mRxManager.post("merge_account_success", true);
                        if (type == 0) {
                            // Only type 0 opens the main screen; any other type just closes this
                            // screen and returns to the one below.
                            JumpManager.getInstance().toMain(mContext, extra, from_where, datas, "", null);
                        }
                        finish();
                    }

                    @Override
                    protected void _onError(String message) {
                        stopProgressDialog();
                        showShortToast(message);
                    }
                }));
    }
}

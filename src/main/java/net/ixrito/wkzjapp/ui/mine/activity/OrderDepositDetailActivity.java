/*
 * Read-only detail screen for a withdrawal order passed as the "account_info" Parcelable extra.
 * initView reads the IOrder, creates the WeChat API handle, sets up the title bar, and then calls
 * showDepositDesc. That method fills the rows for amount, real name, account with its channel
 * label and trade time, plus a last row whose label and content depend on the order status.
 */
package net.ixrito.wkzjapp.ui.mine.activity;

import android.view.View;

import butterknife.Bind;

import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import net.ixrito.common.base.BaseActivity;
import net.ixrito.common.baseapp.AppConfig;
import net.ixrito.common.commonwidget.NormalTitleBar;
import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.bean.interf.IOrder;
import net.ixrito.wkzjapp.widegt.AccountItemView;

/**
 * 提现订单详情
 */
public class OrderDepositDetailActivity extends BaseActivity {

    @Bind(R.id.ntb)
    NormalTitleBar ntb;
    @Bind(R.id.si_money)
    AccountItemView si_money;
    @Bind(R.id.si_deposit_time)
    AccountItemView si_deposit_time;
    @Bind(R.id.si_account)
    AccountItemView si_account;
    @Bind(R.id.si_name)
    AccountItemView si_name;
    @Bind(R.id.si_end_time)
    AccountItemView si_end_time;


    private IWXAPI wxapi;
    private IOrder iOrder;

    @Override
    public int getLayoutId() {
        return R.layout.act_order_deposit_detail;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void initView() {
        // The extra must be present, because showDepositDesc calls getters on iOrder without a
        // null check.
        iOrder = getIntent().getParcelableExtra("account_info");

        wxapi = WXAPIFactory.createWXAPI(mContext, AppConfig.APP_ID);

        initHeader();
        showDepositDesc();
    }

    /**
     * 显示提现信息
     */
    private void showDepositDesc() {
        si_money.setRightText("¥" + iOrder.getTotalfee());
        si_name.setRightText(iOrder.getEncashrealname());

        String accountType = "";
        // Encash type 10 gives the Alipay label and 20 gives WeChat. Any other code leaves an
        // empty label, so the row shows two spaces followed by the account number.
        switch (iOrder.getEncashtype()) {
            case "10":
                accountType = getString(R.string.alipay);
                break;
            case "20":
                accountType = getString(R.string.wx);
                break;
        }
        si_account.setRightText(accountType + "  " + iOrder.getEncashaccount());
        //时间处理
        si_deposit_time.setRightText(iOrder.getTradetime());
        // Status 10 shows the pay time under 到账时间, and 20 shows the encash memo as the failure
        // reason. Any other status hides the row entirely.
        switch (iOrder.getStatus()) {
            case "10":
                si_end_time.setRightText(iOrder.getPaytime());
                si_end_time.setLeftText("到账时间");
                break;
            case "20":
                si_end_time.setRightText(iOrder.getEncashmemo());
                si_end_time.setLeftText("失败原因");
                break;
            default:
                si_end_time.setVisibility(View.GONE);
                break;
        }

    }

    /**
     * 初始化标题
     */
    private void initHeader() {
        ntb.setOnBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        String title = "提现详情";
        ntb.setTitleText(title);
    }


}

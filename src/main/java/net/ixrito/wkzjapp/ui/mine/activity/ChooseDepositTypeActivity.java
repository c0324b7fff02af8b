/*
 * Lists the wechat and Alipay deposit accounts of a DepositInfo and lets the user pick one, add a
 * missing one or edit an existing one. initView reads the DepositInfo extra, sets up the title
 * bar, subscribes to the account-change event and then draws both rows. Choosing a filled row
 * returns depositInfo with type "20" for wechat or "10" for Alipay as the activity result. Adding
 * and editing go to AddDepositAccountActivity, and changes come back through the event, which
 * replaces one part of depositInfo and redraws that row.
 */
package net.ixrito.wkzjapp.ui.mine.activity;

import android.content.Intent;
import android.support.v7.widget.AppCompatTextView;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Bind;

import com.binaryfork.spanny.Spanny;

import net.ixrito.common.base.BaseActivity;
import net.ixrito.common.commonwidget.NormalTitleBar;
import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.bean.DepositInfo;
import net.ixrito.wkzjapp.bean.event.DepositAccountEven;

import rx.functions.Action1;

public class ChooseDepositTypeActivity extends BaseActivity {



    @Bind(R.id.ntb)
    NormalTitleBar ntb;
    @Bind(R.id.iv_wx_add)
    ImageView iv_wx_add;
    @Bind(R.id.iv_alipay_add)
    ImageView iv_alipay_add;
    @Bind(R.id.iv_wx_arrow)
    ImageView iv_wx_arrow;
    @Bind(R.id.iv_alipay_arrow)
    ImageView iv_alipay_arrow;
    @Bind(R.id.fl_alipay)
    FrameLayout fl_alipay;
    @Bind(R.id.fl_wx)
    FrameLayout fl_wx;
    @Bind(R.id.rl_wx)
    RelativeLayout rl_wx;
    @Bind(R.id.rl_alipay)
    RelativeLayout rl_alipay;
    @Bind(R.id.tv_wx)
    AppCompatTextView tv_wx;
    @Bind(R.id.tv_alipay)
    AppCompatTextView tv_alipay;
    /**
     * Shared by both rows and the event handler, and changed in place by the handler. It must
     * arrive under "depositinfo" with non-null alipay and wechat parts, because the rows read
     * their accounts without null checks.
     */
    private DepositInfo depositInfo;


    @Override
    public int getLayoutId() {
        return R.layout.act_choose_deposit_type;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void initView() {
        // depositInfo has to be read before showChooseType dereferences it.
        depositInfo = getIntent().getParcelableExtra("depositinfo");
        initHeader();
        onMsg();
        showChooseType();
    }

    private void onMsg() {
        // The event's type string picks which part of depositInfo is replaced; any other type is
        // ignored.
        mRxManager.on("modify_deposit_account_sunccess", new Action1<DepositAccountEven>() {
            @Override
            public void call(DepositAccountEven depositAccountEven) {
                switch (depositAccountEven.getType()){
                    // Type "20" updates the wechat entry and "10" the alipay entry, as the rows send them.
                    case "20":
                        depositInfo.setWechat(depositAccountEven.getDepositTypeInfo());
                        showWX();
                        break;
                    case "10":
                        depositInfo.setAlipay(depositAccountEven.getDepositTypeInfo());
                        showAliPay();
                    default:break;
                }
            }
        });
    }

    private void showChooseType() {
        showWX();
        showAliPay();
    }

    private void showAliPay() {
        // TextUtils.isEmpty treats both null and "" as empty. The flag is final because the click
        // listener below captures it.
        final boolean aliEmpty = TextUtils.isEmpty(depositInfo.getAlipay().getAccount());
        boolean wxEmpty = TextUtils.isEmpty(depositInfo.getWechat().getAccount());
        if (aliEmpty){
            Spanny spanny = new Spanny(getResources().getString(R.string.alipay));
            spanny.append(" (未添加)",new ForegroundColorSpan(getResources().getColor(R.color.common_gray)));
            tv_alipay.setText(spanny);
        }else {
            tv_alipay.setText(getResources().getString(R.string.alipay));
        }

        // The arrow and the add icon are exclusive: an empty account shows only the add icon, and
        // a filled one shows only the arrow.
        iv_alipay_arrow.setVisibility(aliEmpty ? View.GONE:View.VISIBLE);
        iv_alipay_add.setVisibility(aliEmpty ? View.VISIBLE:View.GONE);

        // setOnClickListener replaces the previous listener, so each redraw installs one holding
        // the new aliEmpty. Without the redraw, a just-added account would still open the add
        // screen.
        rl_alipay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (aliEmpty){
                    goToAccountModify("10",true);
                }else {
                    Intent intent = new Intent();
                    intent.putExtra("depositinfo",depositInfo);
                    intent.putExtra("type","10");
                    setResult(RESULT_OK,intent);
                    finish();
                }

            }
        });
        // The frame always opens the edit screen, whatever aliEmpty is.
        fl_alipay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                goToAccountModify("10",false);
            }
        });
    }

    private void showWX() {
        boolean aliEmpty = TextUtils.isEmpty(depositInfo.getAlipay().getAccount());
        final boolean wxEmpty = TextUtils.isEmpty(depositInfo.getWechat().getAccount());
        if (wxEmpty){
            Spanny spanny = new Spanny(getResources().getString(R.string.wx));
            spanny.append(" (未添加)",new ForegroundColorSpan(getResources().getColor(R.color.common_gray)));
            tv_wx.setText(spanny);
        }else {
            tv_wx.setText(getResources().getString(R.string.wx));
        }

        iv_wx_arrow.setVisibility(wxEmpty ? View.GONE:View.VISIBLE);
        iv_wx_add.setVisibility(wxEmpty ? View.VISIBLE:View.GONE);

        rl_wx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (wxEmpty){
                    goToAccountModify("20",true);
                }else {
                    Intent intent = new Intent();
                    intent.putExtra("depositinfo",depositInfo);
                    intent.putExtra("type","20");
                    setResult(RESULT_OK,intent);
                    finish();
                }
            }
        });
        fl_wx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                goToAccountModify("20",false);
            }
        });
    }

    /**
     * Add mode sends only the type, while modify mode also passes the current depositInfo.
     * startActivity returns no result here; updates reach this screen only through the event
     * handled in onMsg.
     */
    private void goToAccountModify(String type,boolean isAdd) {
        if (isAdd){
            Intent intent = new Intent(this,AddDepositAccountActivity.class);
            intent.putExtra("type", type);
            intent.putExtra("modify_type", "add");
            startActivity(intent);
        }else {
            Intent intent = new Intent(this,AddDepositAccountActivity.class);
            intent.putExtra("type", type);
            intent.putExtra("modify_type", "modify");
            intent.putExtra("depositinfo", depositInfo);
            startActivity(intent);
        }

    }

    private void initHeader(){
        ntb.setLeftImagSrc(R.drawable.ic_arrow_back);
        ntb.setBackVisibility(true);
        ntb.setTitleText(getString(R.string.choose_deposit_account));
        // Going back finishes without setResult, so the caller receives RESULT_CANCELED.
        ntb.setOnBackListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}

/*
 * Shows the balance and the account records, and reloads both whenever a charge, a cash-out or a
 * repeat payment succeeds. getAccountInfo asks for records from offset 0. The balance is taken
 * from the first record and the list replaces the adapter's contents. The balance field is shared
 * with the record clicks, so each detail screen gets the value from the latest load.
 */
package net.ixrito.wkzjapp.ui.mine.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.aspsine.irecyclerview.universaladapter.ViewHolderHelper;
import com.aspsine.irecyclerview.universaladapter.recyclerview.CommonRecycleViewAdapter;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.ixrito.common.base.BaseActivity;
import net.ixrito.common.baserx.RxSchedulers;
import net.ixrito.common.commonwidget.NormalTitleBar;
import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.api.Api;
import net.ixrito.wkzjapp.api.RxSubscriber;
import net.ixrito.wkzjapp.bean.AccountInfo;
import net.ixrito.wkzjapp.bean.AccountResponse;
import net.ixrito.wkzjapp.manager.jump.JumpManager;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import rx.functions.Action1;

/**
 * The user's balance and account records (charges, purchases, cash-outs). The balance is the one
 * that the newest record carries. A record opens its detail; the buttons charge and cash out.
 */
public class MyAccountActivity extends BaseActivity {

    private CommonRecycleViewAdapter<AccountInfo> adapter;
    private AppCompatTextView tv_balance;
    /**
     * Shown until a load returns a first record that carries a balance. After that it keeps the
     * last value seen.
     */
    private String balance = "0.00";

    public static Intent getLaunchIntent(Context context) {
        return new Intent(context, MyAccountActivity.class);
    }

    @Override
    public int getLayoutId() {
        return R.layout.act_my_account;
    }

    @Override
    public void initPresenter() {
    }

    @Override
    public void initView() {
        NormalTitleBar ntb = (NormalTitleBar) findViewById(R.id.ntb);
        ntb.setTitleText(R.string.my_account);
        ntb.setOnBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tv_balance = (AppCompatTextView) findViewById(R.id.tv_balance);
        // Both buttons hand navigation to JumpManager. Their results come back only through the
        // events registered below.
        findViewById(R.id.tv_charge).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                JumpManager.getInstance().toCharge(MyAccountActivity.this);
            }
        });
        findViewById(R.id.tv_deposit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                JumpManager.getInstance().toDepositeToBank(MyAccountActivity.this);
            }
        });
        adapter = new CommonRecycleViewAdapter<AccountInfo>(this, R.layout.item_account_record) {
            @Override
            public void convert(ViewHolderHelper helper, final AccountInfo accountInfo) {
                helper.setText(R.id.tv_title, accountInfo.getTradememo());
                helper.setText(R.id.tv_time, accountInfo.getTradetime());
                // Charges (trade type 10) add to the balance, every other record takes from it.
                helper.setText(R.id.tv_money, ("10".equals(accountInfo.getTradetype()) ? "+" : "-") + accountInfo.getTotalfee());
                helper.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // a withdrawal (it names its encash type) has a detail screen of its own
                        Intent intent = new Intent(MyAccountActivity.this, TextUtils.isEmpty(accountInfo.getEncashtype())
                                ? OrderDetailActivity.class : OrderDepositDetailActivity.class);
                        // Passes the whole record plus the balance as it stands at tap time, so a
                        // detail opened before a reload finishes shows the older value.
                        intent.putExtra("account_info", accountInfo);
                        intent.putExtra("balance", balance);
                        startActivity(intent);
                    }
                });
            }
        };
        RecyclerView rv = (RecyclerView) findViewById(R.id.rv);
        rv.setLayoutManager(new LinearLayoutManager(this));
        rv.setAdapter(adapter);
        // One action serves all three events, so each of them triggers the same full reload.
        Action1<Object> reload = new Action1<Object>() {
            @Override
            public void call(Object o) {
                getAccountInfo();
            }
        };
        mRxManager.on("charge_success", reload);
        mRxManager.on("deposit_success", reload);
        mRxManager.on("re_pay_success", reload);
        // The first load; later loads come only from the three events above.
        getAccountInfo();
    }

    private void getAccountInfo() {
        Map<String, Object> map = new HashMap<>();
        // The offset is always 0, so this screen shows only what the server returns for the first
        // request.
        map.put("start", 0);
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), new Gson().toJson(map));
        Api.getDefault(1000).getAccountInfo(body)
                .compose(RxSchedulers.<AccountResponse<List<AccountInfo>>>io_main())
                .subscribe(new RxSubscriber<AccountResponse<List<AccountInfo>>>(this, false) {
                    @Override
                    protected void _onNext(AccountResponse<List<AccountInfo>> response) {
                        List<AccountInfo> list = response.getData();
                        // With an empty list, or a first record without a balance, the previous
                        // balance stays on screen. On the first load that is "0.00".
                        if (list != null && list.size() > 0 && list.get(0).getBalance() != null) {
                            balance = list.get(0).getBalance();
                        }
                        tv_balance.setText(balance);
                        // A null list becomes an empty one, so the records are cleared rather than
                        // left stale.
                        adapter.replaceAll(list != null ? list : new ArrayList<AccountInfo>());
                    }
                });
    }
}

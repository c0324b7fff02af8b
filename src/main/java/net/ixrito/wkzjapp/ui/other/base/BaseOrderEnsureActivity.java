/*
 * Base screen for confirming an order. It lists payment options between a header and footer that
 * subclasses supply, and hands the price view to initPayPrice. Tapping the pay button calls the
 * subclass's pay. initView sets up the title bar and creates a WeChat API object in wxapi from
 * AppConfig.APP_ID. It then builds the list and fills the price. The chosen option is tracked in
 * currentReward, which pay can read.
 */
package net.ixrito.wkzjapp.ui.other.base;

import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.aspsine.irecyclerview.IRecyclerView;
import com.aspsine.irecyclerview.universaladapter.ViewHolderHelper;
import com.aspsine.irecyclerview.universaladapter.recyclerview.CommonRecycleViewAdapter;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.ArrayList;
import java.util.List;

import net.ixrito.common.base.BaseActivity;
import net.ixrito.common.baseapp.AppConfig;
import net.ixrito.common.commonwidget.NormalTitleBar;
import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.bean.Reward;
import net.ixrito.wkzjapp.widegt.dialog.DialogConstant;
import net.ixrito.wkzjapp.widegt.recyclerview.CommonLineDecoration;

public abstract class BaseOrderEnsureActivity extends BaseActivity {
    @Bind(R.id.ntb)
    NormalTitleBar ntb;
    @Bind(R.id.ir)
    IRecyclerView ir;
    @Bind(R.id.tv_price)
    AppCompatTextView tv_price;

    private CommonRecycleViewAdapter<Reward> adapter;
    /**
     * Assigned while rows are bound, not on click, so it stays null until the chosen row has been
     * rendered.
     */
    protected Reward currentReward;

    protected IWXAPI wxapi;

    @Override
    public int getLayoutId() {
        return R.layout.act_base_order_ensure;
    }

    @Override
    public void initView() {
        initHeadr();

        // Created before the list and price are set up, so getHeader, getFooter and initPayPrice
        // can already use wxapi.
        wxapi = WXAPIFactory.createWXAPI(this, AppConfig.APP_ID);

        initRecyclerView();

        initPayPrice(tv_price);
    }

    @Override
    public void initPresenter() {

    }

    private void initHeadr() {
        ntb.setOnBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ntb.setTitleText(getString(R.string.ensure_order));
    }

    private void initRecyclerView() {
        adapter = new CommonRecycleViewAdapter<Reward>(this, R.layout.item_pay_type, getPayType()) {
            @Override
            public void convert(ViewHolderHelper holder, final Reward reward) {
                holder.setImageResource(R.id.iv_logo, reward.getDrawable());
                holder.setText(R.id.tv_title, reward.getTitle());

                CheckBox checkBox = holder.getView(R.id.cb);
                checkBox.setChecked(reward.isChoose());

                // A row becomes currentReward when it is bound chosen. After a click,
                // notifyDataSetChanged rebinds the rows, and that rebind moves currentReward to
                // the tapped option.
                if (reward.isChoose()) {
                    currentReward = reward;
                }
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Tapping the row that is already chosen clears and re-sets the same
                        // object, so it stays chosen.
                        if (currentReward != null) {
                            currentReward.setChoose(false);
                        }
                        reward.setChoose(true);

                        notifyDataSetChanged();
                    }
                });
            }
        };
        ir.setAdapter(adapter);
        ir.setLayoutManager(new LinearLayoutManager(this));
        ir.addItemDecoration(new CommonLineDecoration(this));//添加分割线

        // Header and footer come from the subclass and are added after the adapter, around the
        // payment rows.
        ir.addHeaderView(getHeader());
        ir.addFooterView(getFooter());
    }

    private List<Reward> getPayType() {
        List<Reward> rewards = new ArrayList();
        // One option per entry of REWARD_PAY_ICON. The DESC and TYPE arrays are read at the same
        // index, so they must be at least as long.
        for (int i = 0; i < DialogConstant.REWARD_PAY_ICON.length; i++) {
            Reward reward = new Reward(DialogConstant.REWARD_PAY_ICON[i],
                    DialogConstant.REWARD_PAY_DESC[i],
                    "",
                    DialogConstant.REWARD_PAY_TYPE[i]);
            // The option of type "20" starts chosen. If no entry has that type, no row is chosen
            // and currentReward stays null until the user taps one.
            if ("20".equals(DialogConstant.REWARD_PAY_TYPE[i])) {
                reward.setChoose(true);
            }
            rewards.add(reward);
        }
        return rewards;
    }

    /**
     * 处理点击事件
     */
    @OnClick({R.id.tv_pay})
    public void click(View v) {
        setConcurrenceView(v);
        switch (v.getId()) {
            case R.id.tv_pay:
                pay();
                break;
        }
    }

    public abstract View getHeader();

    protected abstract View getFooter();

    /**
     * Called once from initView, after the list is built, with the price view from the layout.
     */
    protected abstract void initPayPrice(TextView tv_func_price);

    /**
     * Runs on a tap of tv_pay; the chosen payment option is in currentReward.
     */
    public abstract void pay();
}

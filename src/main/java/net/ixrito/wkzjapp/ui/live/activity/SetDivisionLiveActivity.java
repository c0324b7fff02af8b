/*
 * Price editor for one live session. It shows a price-detail object from the intent as either free
 * or paid. The price and bargain price are edited on a separate number-input screen, and the typed
 * text comes back as bus events. On save, the chosen values are checked, written into the same
 * object, posted on the bus as an update event, and the screen closes. Nothing is sent to a server
 * from here.
 */
package net.ixrito.wkzjapp.ui.live.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import butterknife.Bind;

import com.allen.library.SuperTextView;

import net.ixrito.common.base.BaseActivity;
import net.ixrito.common.commonutils.ToastUitl;
import net.ixrito.common.commonwidget.NormalTitleBar;
import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.bean.LivePriceDetail;
import net.ixrito.wkzjapp.bean.event.InputEven;
import net.ixrito.wkzjapp.manager.jump.JumpManager;
import net.ixrito.wkzjapp.utils.MathUtils;
import net.ixrito.wkzjapp.widegt.publishdivision.PayDetailLayout;
import net.ixrito.wkzjapp.widegt.publishdivision.PayOrFreeSwitch;

import rx.functions.Action1;

public class SetDivisionLiveActivity extends BaseActivity {
    @Bind(R.id.ntb)
    NormalTitleBar ntb;
    @Bind(R.id.free_switch)
    PayOrFreeSwitch free_switch;
    @Bind(R.id.pay_detail)
    PayDetailLayout pay_detail;
    private LivePriceDetail livePriceDetail;


    public static Intent getLaunchIntent(Context ctx, LivePriceDetail info) {
        Intent i = new Intent(ctx, SetDivisionLiveActivity.class);
        i.putExtra("tag_bean", info);
        return i;
    }

    @Override
    public int getLayoutId() {
        return R.layout.act_set_division_tiny_class;
    }

    @Override
    public void initView() {
        // The event listener is registered before any input screen can be opened, so no result is
        // missed.
        onMsg();
        getIntentData();
        initHeader();
        initSwitch();
        showInfo();

    }

    /**
     * A positive original price or price marks the session as paid. Otherwise it starts in free mode.
     */
    private void showInfo() {
        if (livePriceDetail.getOriginalprice() > 0 || livePriceDetail.getPrice() > 0) {
            //    showPay
            free_switch.setFree(false);
            showPrice();
        } else {
            free_switch.setFree(true);
        }
    }


    private void onMsg() {

        mRxManager.on("num_input_success", new Action1<InputEven>() {
            @Override
            public void call(InputEven inputEven) {
                // These type tags are the same tags passed to toNumberInput below, which is how
                // each result reaches the right field.
                if ("live_price".equals(inputEven.getType())) {
                    pay_detail.setPrice(inputEven.getInputText());
                }
                if ("live_bargin_price".equals(inputEven.getType())) {
                    pay_detail.setBarginPrice(inputEven.getInputText());
                }
            }
        });
    }

    private void initSwitch() {
        free_switch.setOnSwitchChangeListener(new PayOrFreeSwitch.OnSwitchChangeListener() {
            @Override
            public void onChange(View v) {
                // Going free only hides the pay details and keeps their values; saveChange checks
                // isFree first, so hidden values are not saved.
                if (v.getId() == R.id.sp_free) {
                    //free
                    pay_detail.setVisibility(View.GONE);
                } else {
                    //pay
                    pay_detail.setVisibility(View.VISIBLE);
                }
            }
        });
        pay_detail.setOnElementClickListener(new PayDetailLayout.OnElementClickListener() {
            @Override
            public void onElementClick(View v) {
                switch (v.getId()) {
                    case R.id.sp_set_price:
                        SuperTextView live_price = (SuperTextView) v;
                        String textPrice = live_price.getRightString();
                        JumpManager.getInstance().toNumberInput(SetDivisionLiveActivity.this, getString(R.string.live_price),
                                getString(R.string.please_input_live_price),
                                getString(R.string.please_input_live_price),
                                "live_price",
                                TextUtils.isEmpty(textPrice) ? "" : textPrice.substring(0, textPrice.lastIndexOf(getString(R.string.yuan)))
                        );
                        break;
                    case R.id.sp_bargin_price:
                        SuperTextView limit_price = (SuperTextView) v;
                        String bargainPrice = limit_price.getRightString();
                        JumpManager.getInstance().toNumberInput(SetDivisionLiveActivity.this, getString(R.string.course_bargin_price),
                                getString(R.string.please_input_live_bargin_price),
                                getString(R.string.please_input_live_bargin_price),
                                "live_bargin_price",
                                TextUtils.isEmpty(bargainPrice) ? "" : bargainPrice.substring(0, bargainPrice.lastIndexOf(getString(R.string.yuan))));
                        break;
                }
            }
        });

        pay_detail.showSetSeeFree(false);
    }

    private void getIntentData() {
        livePriceDetail = getIntent().getParcelableExtra("tag_bean");
    }

    @Override
    public void initPresenter() {

    }

    private void initHeader() {
        ntb.setOnBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        ntb.setTitleText(getString(R.string.set_price));
        ntb.setRightTitle(getString(R.string.save));
        ntb.setOnRightTextListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setConcurrenceView(view);
                saveChange();
            }
        });
        ntb.setRightTitleVisibility(true);
    }

    private void saveChange() {
        // Free saves price "0", original price "0", an empty resume time and ratio "0".
        if (free_switch.isFree()) {
            //免费
            publish("0", "0", "", "0");
        } else {
            // Empty text or a price of zero stops the save with a prompt, and the screen stays
            // open.
            if (TextUtils.isEmpty(pay_detail.getPrice()) || Float.parseFloat(pay_detail.getPrice()) == 0) {
                ToastUitl.showShort(getString(R.string.please_input_tiny_class_price));
                return;
            }
            if (pay_detail.hasBargin() && TextUtils.isEmpty(pay_detail.getBarginPrice())) {
                ToastUitl.showShort(getString(R.string.please_input_bargin_price));
                return;
            }
            if (pay_detail.hasPercent() && TextUtils.isEmpty(pay_detail.getPercent())) {
                ToastUitl.showShort(getString(R.string.please_input_pay_percent));
                return;
            }
            //pay
            publish(pay_detail.hasBargin() ? pay_detail.getBarginPrice() : pay_detail.getPrice(),
                    pay_detail.hasBargin() ? pay_detail.getPrice() : "0",
                    pay_detail.hasBargin() ? pay_detail.hasBaginTime() ? pay_detail.getBarginTime() : "" : "",
                    pay_detail.hasPercent() ? "" + (Integer.parseInt(pay_detail.getPercent()) * 1.0f / 100) : "0"
            );
        }
    }

    /**
     * The three numeric strings are parsed as floats into the object passed in by the intent.
     * Listeners of the update event get that object, and the screen then closes.
     */
    private void publish(String price, String originprice, String priceresumetime, String shareratio) {
        livePriceDetail.setPrice(Float.parseFloat(price));
        livePriceDetail.setOriginalprice(Float.parseFloat(originprice));
        livePriceDetail.setPriceresumetime(priceresumetime);
        livePriceDetail.setShareratio(Float.parseFloat(shareratio));
        mRxManager.post("update_live_price_detail_success", livePriceDetail);
        finish();
    }

    private void showPrice() {
        // Reverses the save mapping. With no original price, the stored price is shown as the
        // entered price. Otherwise the original price is shown, and a positive price becomes the
        // bargain: original 99 with price 59 shows 99 with a bargain of 59.
        pay_detail.setPrice(livePriceDetail.getOriginalprice() == 0 ? MathUtils.getNoEndZeroNum(livePriceDetail.getPrice() + "") :
                MathUtils.getNoEndZeroNum(livePriceDetail.getOriginalprice() + ""));
        if (livePriceDetail.getOriginalprice() > 0 && livePriceDetail.getPrice() > 0) {
            pay_detail.setBarginPrice(MathUtils.getNoEndZeroNum(livePriceDetail.getPrice() + ""));
        }
        if (livePriceDetail.getShareratio() > 0) {
            // The ratio is shown as a whole percent, for example 0.3 gives 30; intValue drops any
            // fraction.
            pay_detail.setPercent(MathUtils.multiply(livePriceDetail.getShareratio(), 100.0f).intValue() + "");
        }
        if (!TextUtils.isEmpty(livePriceDetail.getPriceresumetime())) {
            pay_detail.setBarginTime(livePriceDetail.getPriceresumetime());
        }
    }
}

/*
 * Lets the user mark a tiny class resource as free or paid and set its price, an optional bargain
 * price and time, and a share percentage, then saves this to the server. On start it reads the
 * resource id from the launch intent, wires the title bar, switch and pay detail views, and asks
 * the presenter for the current price detail, which returns through showTinyClassPriceDetail to
 * fill the form. Tapping a price row opens a number input screen, and results come back as
 * num_input_success events. Save validates the form, builds a JSON body in publish and closes the
 * screen on success.
 */
package net.ixrito.wkzjapp.ui.other.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import butterknife.Bind;

import com.allen.library.SuperTextView;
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
import net.ixrito.wkzjapp.bean.TinyClassPriceDetail;
import net.ixrito.wkzjapp.bean.event.InputEven;
import net.ixrito.wkzjapp.manager.jump.JumpManager;
import net.ixrito.wkzjapp.ui.other.contract.SetDivisionTinyClassContract;
import net.ixrito.wkzjapp.ui.other.model.SetDivisionTinyClassModel;
import net.ixrito.wkzjapp.ui.other.presenter.SetDivisionTinyClassPresenter;
import net.ixrito.wkzjapp.utils.MathUtils;
import net.ixrito.wkzjapp.widegt.publishdivision.PayDetailLayout;
import net.ixrito.wkzjapp.widegt.publishdivision.PayOrFreeSwitch;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import rx.functions.Action1;

public class SetDivisionTinyClassActivity extends BaseActivity<SetDivisionTinyClassPresenter, SetDivisionTinyClassModel> implements SetDivisionTinyClassContract.View {

    @Bind(R.id.ntb)
    NormalTitleBar ntb;
    @Bind(R.id.free_switch)
    PayOrFreeSwitch free_switch;
    @Bind(R.id.pay_detail)
    PayDetailLayout pay_detail;
    /**
     * Resource id from the launch intent, or 0 when the extra is absent; sent as resid in both the
     * detail request and the save.
     */
    private int resid;
    /**
     * Last price detail from the server; null until showTinyClassPriceDetail runs, and read by the
     * show methods.
     */
    private TinyClassPriceDetail tinyClassPriceDetail;

    /**
     * Builds the intent this screen expects; the tag_resid extra is what getIntentData reads back.
     */
    public static Intent getLaunchIntent(Context context, int resid) {
        Intent intent = new Intent(context, SetDivisionTinyClassActivity.class);
        intent.putExtra("tag_resid", resid);
        return intent;
    }

    @Override
    public int getLayoutId() {
        return R.layout.act_set_division_tiny_class;
    }

    @Override
    public void initPresenter() {
        // Hands this view and the model to the presenter so its results reach
        // showTinyClassPriceDetail.
        mPresenter.setVM(this, mModel);
    }

    @Override
    public void initView() {
        onMsg();

        // Must run before the detail request below, which uses resid.
        getIntentData();

        initHeader();

        initSwitch();

        mPresenter.getTinyClassPriceDetail(resid);
    }

    private void onMsg() {
        // Routes numeric input results by the type tag passed to toNumberInput in initSwitch:
        // tiny_class_price goes to the price field and tiny_class_bargin_price to the bargain
        // field; other tags are ignored.
        mRxManager.on("num_input_success", new Action1<InputEven>() {
            @Override
            public void call(InputEven inputEven) {
                if ("tiny_class_price".equals(inputEven.getType())) {
                    pay_detail.setPrice(inputEven.getInputText());
                }
                if ("tiny_class_bargin_price".equals(inputEven.getType())) {
                    pay_detail.setBarginPrice(inputEven.getInputText());
                }
            }
        });
    }

    private void initSwitch() {
        free_switch.setOnSwitchChangeListener(new PayOrFreeSwitch.OnSwitchChangeListener() {
            @Override
            public void onChange(View isfreeswitch) {
                // Only the free option hides the pay details; any other switch view shows them.
                if (isfreeswitch.getId() == R.id.sp_free) {
                    pay_detail.setVisibility(View.GONE);
                } else {
                    pay_detail.setVisibility(View.VISIBLE);
                }
            }
        });


        pay_detail.setOnElementClickListener(new PayDetailLayout.OnElementClickListener() {
            @Override
            public void onElementClick(View v) {
                switch (v.getId()) {
                    case R.id.sp_set_price:
                        SuperTextView superTextView = (SuperTextView) v;
                        String setPrice = superTextView.getRightString();
                        // The right-hand text ends with the yuan suffix, so the part before its
                        // last occurrence prefills the input; for example, 12.5 followed by the
                        // suffix gives 12.5. An empty text prefills nothing.
                        JumpManager.getInstance().toNumberInput(SetDivisionTinyClassActivity.this,
                                getString(R.string.tiny_class_price),
                                getString(R.string.please_input_live_price),
                                getString(R.string.please_input_tiny_class_price)
                                , "tiny_class_price",
                                TextUtils.isEmpty(setPrice) ? "" : setPrice.substring(0, setPrice.lastIndexOf(getString(R.string.yuan))));
                        break;
                    case R.id.sp_bargin_price:
                        SuperTextView superTextView1 = (SuperTextView) v;
                        String barginPrice = superTextView1.getRightString();
                        // Same prefill as for the price, tagged tiny_class_bargin_price so onMsg
                        // fills the bargain field.
                        JumpManager.getInstance().toNumberInput(SetDivisionTinyClassActivity.this,
                                getString(R.string.tiny_class_bargin_price),
                                getString(R.string.please_input_tiny_class_bargin_price),
                                getString(R.string.please_input_tiny_class_bargin_price)
                                , "tiny_class_bargin_price",
                                TextUtils.isEmpty(barginPrice) ? "" : barginPrice.substring(0, barginPrice.lastIndexOf(getString(R.string.yuan))));
                        break;
                }
            }
        });
        pay_detail.showSetSeeFree(false);
        pay_detail.showSetBargin(false);
    }

    private void getIntentData() {
        resid = getIntent().getIntExtra("tag_resid", 0);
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
            public void onClick(View v) {
                saveChange();
            }
        });

        ntb.setRightTitleVisibility(true);
    }

    private void saveChange() {

        // A free class is saved with zero price, zero original price, no bargain time and zero
        // share ratio.
        if (free_switch.isFree()) {//如果是免费的
            publish("0", "0", "", "0");
        } else {
            // A paid class needs a nonzero price; entries such as 0 or 0.00 parse to zero and are
            // refused.
            if (TextUtils.isEmpty(pay_detail.getPrice()) || Float.parseFloat(pay_detail.getPrice()) == 0) {
                ToastUitl.showShort(getString(R.string.please_input_tiny_class_price));
            } else {
                // When bargain or percent is enabled, its value must be filled; the first missing
                // one is reported and nothing is saved.
                if (pay_detail.hasBargin() && TextUtils.isEmpty(pay_detail.getBarginPrice())) {
                    ToastUitl.showShort(getString(R.string.please_input_bargin_price));
                } else if (pay_detail.hasPercent() && TextUtils.isEmpty(pay_detail.getPercent())) {
                    ToastUitl.showShort(getString(R.string.please_input_pay_percent));
                } else {
                    // With a bargain, the server price is the bargain price and the original price
                    // is the regular one: regular 100 and bargain 80 send price 80 and
                    // originalprice 100. Without a bargain, originalprice is 0. The bargain time
                    // is sent only with a bargain, and the percent becomes a ratio, so 15 gives
                    // 0.15.
                    publish(pay_detail.hasBargin() ? pay_detail.getBarginPrice() : pay_detail.getPrice(),
                            pay_detail.hasBargin() ? pay_detail.getPrice() : "0",
                            pay_detail.hasBargin() ? (pay_detail.hasBaginTime() ? pay_detail.getBarginTime() : "") : "",
                            pay_detail.hasPercent() ?
                                    (Integer.parseInt(pay_detail.getPercent()) * 1.0f / 100f) + "" : "0");
                }
            }

        }

    }

    /**
     * Sends the price settings as one JSON object; resid goes as a number and the rest as strings.
     */
    private void publish(String price, String originalprice, String bargintime, String shareratio) {
        Map<String, Object> params = new HashMap<>();
        params.put("resid", resid);
        params.put("price", price);
        params.put("originalprice", originalprice);
        // An empty bargain time leaves priceresumetime out of the body entirely.
        if (!TextUtils.isEmpty(bargintime)) {
            params.put("priceresumetime", bargintime);

        }
        params.put("shareratio", shareratio);
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), new Gson().toJson(params));
        // On success it shows a toast, posts update_tiny_class_price_detail_success for listeners,
        // then closes; only _onNext is overridden here.
        Api.getDefault(1000).setVideoPrice(body)
                .compose(RxSchedulers.<BaseRespose>io_main())
                .subscribe(new RxSubscriber<BaseRespose>(this) {
                    @Override
                    protected void _onNext(BaseRespose baseRespose) {
                        ToastUitl.showShort(getString(R.string.set_tiny_class_price_success));
                        mRxManager.post("update_tiny_class_price_detail_success", null);
                        finish();
                    }
                });
    }

    @Override
    public void showTinyClassPriceDetail(BaseRespose<TinyClassPriceDetail> baseRespose) {
        tinyClassPriceDetail = baseRespose.getData();
        // A price above 0 marks the class as paid and fills the form; otherwise only the switch is
        // set to free.
        if (tinyClassPriceDetail.getPrice() > 0) {
            free_switch.setFree(false);
            showOnePrice();
        } else {
            free_switch.setFree(true);
        }
    }

    private void showOnePrice() {
        // Reverses the mapping used on save: originalprice 0 means no bargain, so price fills the
        // price field. Otherwise originalprice is the regular price and price is the bargain one,
        // so price 80 and originalprice 100 show 100 and bargain 80.
        if (tinyClassPriceDetail.getOriginalprice() == 0) {
            pay_detail.setPrice(MathUtils.getNoEndZeroNum("" + tinyClassPriceDetail.getPrice()));
        } else {
            pay_detail.setPrice(MathUtils.getNoEndZeroNum("" + tinyClassPriceDetail.getOriginalprice()));
            pay_detail.setBarginPrice(MathUtils.getNoEndZeroNum("" + tinyClassPriceDetail.getPrice()));
            if (!TextUtils.isEmpty(tinyClassPriceDetail.getPriceresumetime())) {
                pay_detail.setBarginTime(tinyClassPriceDetail.getPriceresumetime());
            }
        }
        // The stored ratio is shown as a whole percent: 0.15 times 100 gives 15, and intValue
        // drops any fraction. A ratio of 0 leaves the field unchanged.
        if (tinyClassPriceDetail.getShareratio() > 0) {
            pay_detail.setPercent(MathUtils.multiply(tinyClassPriceDetail.getShareratio(), 100f).intValue() + "");
        }
        if (tinyClassPriceDetail.getShareratio() > 0) {
            pay_detail.setPercent(MathUtils.multiply(tinyClassPriceDetail.getShareratio(), 100f).intValue() + "");
        }
    }


    private void showPrice() {
        if (tinyClassPriceDetail.getOriginalprice() == 0) {
            pay_detail.setPrice(MathUtils.getNoEndZeroNum("" + tinyClassPriceDetail.getPrice()));
        } else {
            pay_detail.setPrice(MathUtils.getNoEndZeroNum("" + tinyClassPriceDetail.getOriginalprice()));
        }
        if (tinyClassPriceDetail.getPrice() > 0) {
            pay_detail.setBarginPrice(MathUtils.getNoEndZeroNum("" + tinyClassPriceDetail.getPrice()));
        }
        if (tinyClassPriceDetail.getShareratio() > 0) {
            pay_detail.setPercent(MathUtils.multiply(tinyClassPriceDetail.getShareratio(), 100f).intValue() + "");
        }
        if (!TextUtils.isEmpty(tinyClassPriceDetail.getPriceresumetime())) {
            pay_detail.setBarginTime(tinyClassPriceDetail.getPriceresumetime());
        }
    }

    @Override
    public void showLoading(String title) {

    }

    @Override
    public void stopLoading() {

    }

    @Override
    public void showErrorTip(String msg) {

    }
}

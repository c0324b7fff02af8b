/*
 * Edits the mailing address attached to a live order and saves it to the server. getLaunchIntent
 * packs the current LiveDataAddress and the live id, and initView reads them back and pre-fills
 * the form. Name and phone are edited on a separate input screen whose result returns as an
 * "input_ensure_order_address" event, routed by a type code. The region comes from a three-level
 * picker that also fills addrp, addrc and addrr. Saving checks the fields, sends the live id and
 * receiver as JSON, and on success broadcasts "modify_live_address_success" and closes.
 */
package net.ixrito.wkzjapp.ui.mine.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import butterknife.Bind;
import butterknife.OnClick;

import com.allen.library.SuperTextView;
import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.ixrito.common.base.BaseActivity;
import net.ixrito.common.basebean.BaseRespose;
import net.ixrito.common.baserx.RxSchedulers;
import net.ixrito.common.commonutils.ToastUitl;
import net.ixrito.common.commonwidget.NormalTitleBar;
import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.api.Api;
import net.ixrito.wkzjapp.api.RxSubscriber;
import net.ixrito.wkzjapp.bean.CityBean;
import net.ixrito.wkzjapp.bean.LiveDataAddress;
import net.ixrito.wkzjapp.bean.event.InputEven;
import net.ixrito.wkzjapp.manager.AddressManager;
import net.ixrito.wkzjapp.manager.jump.JumpManager;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import rx.functions.Action1;

public class MyLiveOrderAddressModifyActivity extends BaseActivity {

    @Bind(R.id.ntb)
    NormalTitleBar ntb;
    /**
     * Recipient name row. Its center text is both what the user sees and the value read on save.
     */
    @Bind(R.id.sp_tv_mail_personl)
    SuperTextView sp_tv_mail_personl;//收件人
    @Bind(R.id.sp_tv_contract_num)
    SuperTextView sp_tv_contract_num;//联系电话
    /**
     * Shows province, city and region joined with no separator, and only signals that a region was
     * chosen. The saved values come from addrp, addrc and addrr.
     */
    @Bind(R.id.sp_tv_mail_address)
    SuperTextView sp_tv_mail_address;//选择地址
    @Bind(R.id.et_address_detail)
    EditText et_address_detail;//填写详细地址

    private LiveDataAddress liveDataAddress;
    /**
     * Read from the "tag_live_id" extra, and defaults to 0 when that extra is absent.
     */
    private int liveid;

    //修改收件人
    private static final String TYPE_MAIL_PERSON = "01";
    /**
     * Type code sent with the phone input request and matched in onMsg when the result event
     * returns.
     */
    private static final String TYPE_MAIL_CONTRACT_NUM = "02";

    /**
     * The extra keys here must match those read in getIntenetData.
     */
    public static Intent getLaunchIntent(Context context, LiveDataAddress liveDataAddress, int liveid) {
        Intent intent = new Intent(context, MyLiveOrderAddressModifyActivity.class);
        intent.putExtra("tag_bean",liveDataAddress);
        intent.putExtra("tag_live_id",liveid);
        return intent;
    }

    @Override
    public int getLayoutId() {
        return R.layout.act_my_live_order_address_modify;
    }

    @Override
    public void initPresenter() {
    }

    @Override
    public void initView() {
        // getIntenetData must run before showLastAddressDetail, because the latter reads
        // liveDataAddress, which is null until the extras are loaded.
        onMsg();
        initHeader();
        getIntenetData();
        showLastAddressDetail();
    }

    private void onMsg() {
        mRxManager.on("input_ensure_order_address", new Action1<InputEven>() {
            @Override
            public void call(InputEven inputEven) {
                // The type code set in click decides which row receives the returned text. Unknown
                // codes are ignored.
                switch (inputEven.getType()) {
                    case TYPE_MAIL_PERSON:
                        if (sp_tv_mail_personl != null) {
                            sp_tv_mail_personl.setCenterString(inputEven.getInputText());
                        }
                        break;
                    case TYPE_MAIL_CONTRACT_NUM:
                        if (sp_tv_contract_num != null) {
                            sp_tv_contract_num.setCenterString(inputEven.getInputText());
                        }
                        break;
                }
            }
        });
    }

    private void showLastAddressDetail() {
        if (liveDataAddress != null) {
            sp_tv_mail_personl.setCenterString(liveDataAddress.getName());
            sp_tv_contract_num.setCenterString(liveDataAddress.getMobile());
            String p = "";
            String c = "";
            String s = "";
            // Each empty part becomes "", so a missing province still lets city and region be
            // displayed and saved. For example, an empty province, city "A" and region "B" show
            // "AB".
            if (TextUtils.isEmpty(liveDataAddress.getProvince())) {
                p = "";
            } else {
                p = liveDataAddress.getProvince();
            }
            if (TextUtils.isEmpty(liveDataAddress.getCity())) {
                c = "";
            } else {
                c = liveDataAddress.getCity();
            }
            if (TextUtils.isEmpty(liveDataAddress.getRegion())) {
                s = "";
            } else {
                s = liveDataAddress.getRegion();
            }
            // Seeds the save values from the existing address, so saving without opening the
            // picker keeps the old region.
            addrp = p;
            addrc = c;
            addrr = s;
            sp_tv_mail_address.setCenterString(p + c + s);

            et_address_detail.setText(liveDataAddress.getAddress());
        }
    }

    private void getIntenetData() {
        Intent intent = getIntent();
        liveDataAddress = intent.getParcelableExtra("tag_bean");
        liveid = intent.getIntExtra("tag_live_id",0);
    }

    private void initHeader() {
        ntb.setTitleText(getString(R.string.modify_address));
        ntb.setOnBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ntb.setRightTitle(getString(R.string.save));
        ntb.setRightTitleVisibility(true);
        ntb.setOnRightTextListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveAddress();
            }
        });
    }

    private void saveAddress() {
        // Fields are checked in screen order, and only the first empty one is reported.
        // Whitespace-only text counts as empty.
        if (TextUtils.isEmpty(sp_tv_mail_personl.getCenterString().toString().trim())) {
            ToastUitl.showShort(getString(R.string.mail_personl_cant_be_null));
        } else if (TextUtils.isEmpty(sp_tv_contract_num.getCenterString().toString().trim())) {
            ToastUitl.showShort(getString(R.string.mail_contract_num_cant_be_null));
        } else if (TextUtils.isEmpty(sp_tv_mail_address.getCenterString().toString().trim())) {
            ToastUitl.showShort(getString(R.string.mail_address_cant_be_null));
        } else if (TextUtils.isEmpty(et_address_detail.getText().toString().trim())) {
            ToastUitl.showShort(getString(R.string.address_detail_cant_be_null));
        } else {
            Map<String,Object> map = new HashMap<>();
            map.put("liveid",liveid);
            // This local object shadows the field. The saved receiver is built fresh from the
            // form, not from the address passed in.
            final LiveDataAddress liveDataAddress = new LiveDataAddress();
            liveDataAddress.setProvince(addrp);
            liveDataAddress.setCity(addrc);
            liveDataAddress.setRegion(addrr);
            liveDataAddress.setName(sp_tv_mail_personl.getCenterString().trim());
            liveDataAddress.setMobile(sp_tv_contract_num.getCenterString().trim());
            liveDataAddress.setAddress(et_address_detail.getText().toString().trim());
            map.put("receiver", liveDataAddress);

            // Gson turns the map into {"liveid": ..., "receiver": {...}}, which is sent as a UTF-8
            // JSON body.
            RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), new Gson().toJson(map));
            Api.getDefault(1000).editLiveDataAddress(body)
                    .compose(RxSchedulers.<BaseRespose>io_main())
                    .subscribe(new RxSubscriber<BaseRespose>(this) {
                        @Override
                        protected void _onNext(BaseRespose o) {
                            ToastUitl.showShort(getString(R.string.modify_success));
                            // Other screens listening for this event receive the new address
                            // object, and then this screen closes.
                            mRxManager.post("modify_live_address_success", liveDataAddress);
                            finish();
                        }
                    });
        }
    }

    @OnClick({R.id.sp_tv_mail_personl, R.id.sp_tv_contract_num, R.id.sp_tv_mail_address})
    public void click(View view) {
        setConcurrenceView(view);
        switch (view.getId()) {
            case R.id.sp_tv_mail_personl:
                // The current center text and the TYPE_MAIL_PERSON code go to the input screen,
                // and its answer returns through the event handled in onMsg.
                JumpManager.getInstance().toEnsureOrderAddress(this, getString(R.string.modify_mail_person), sp_tv_mail_personl.getCenterString(), getString(R.string.please_input_mail_person), TYPE_MAIL_PERSON, getString(R.string.please_input_mail_person));
                break;
            case R.id.sp_tv_contract_num:
                JumpManager.getInstance().toEnsureOrderAddress(this, getString(R.string.modify_mail_num), sp_tv_contract_num.getCenterString(), getString(R.string.please_input_mail_contract_num), TYPE_MAIL_CONTRACT_NUM, getString(R.string.please_input_mail_contract_num));
                break;
            case R.id.sp_tv_mail_address:
                chooseAddress();
                break;
            default:
                break;

        }
    }

    /**
     * These hold the region names that are actually saved. They start as "", are filled by
     * showLastAddressDetail, and are replaced on each picker selection.
     */
    private String addrp = "";
    private String addrc = "";
    private String addrr = "";
    private void chooseAddress() {
        // The progress dialog stays up until AddressManager reports a parsed address list.
        startProgressDialog();
        AddressManager.getInstance().parseAddress(this, new AddressManager.OnParseAddressSuccess() {
            @Override
            public void onParseSuccess(final List<CityBean> options1Items, final List<List<CityBean>> options2Items, final List<List<List<CityBean>>> options3Items) {
                stopProgressDialog();//取消进度条
                OptionsPickerView<CityBean> pvOptions1 = new OptionsPickerBuilder(mContext, new OnOptionsSelectListener() {
                    @Override
                    public void onOptionsSelect(int options1, int option2, int options3, View v) {
                        // The three indexes walk nested lists: options2Items is indexed by
                        // province, and options3Items by province and then city. For example,
                        // selection (2, 0, 1) takes province 2, that province's city 0 and that
                        // city's region 1.
                        sp_tv_mail_address.setCenterString(options1Items.get(options1).getName() +
                                options2Items.get(options1).get(option2).getName() +
                                options3Items.get(options1).get(option2).get(options3).getName());
                        addrp = options1Items.get(options1).getName();
                        addrc = options2Items.get(options1).get(option2).getName();
                        addrr = options3Items.get(options1).get(option2).get(options3).getName();
                    }

                }).build();

                pvOptions1.setPicker(options1Items, options2Items, options3Items);
                pvOptions1.show();
            }
        });
    }
}

/*
 * Lets the user join a school by entering a code, or open an application dialog when they have
 * none. initView first subscribes to the school_apply_success event and then sets up the title
 * bar. The bar's right-hand text checks the entered code and calls requestJoinSchool. The screen
 * closes itself when that event arrives, when the join request succeeds, or when the back arrow is
 * pressed.
 */
package net.ixrito.wkzjapp.ui.mine.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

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
import net.ixrito.wkzjapp.bean.event.SchoolApplyEven;
import net.ixrito.wkzjapp.widegt.dialog.ApplyInSchoolDialog;
import net.ixrito.wkzjapp.widegt.edittext.ClearEditText;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import rx.functions.Action1;

public class JoinSchoolActivity extends BaseActivity {


    @Bind(R.id.ntb)
    NormalTitleBar ntb;

    @Bind(R.id.et_search)
    ClearEditText et_search;


    /**
     * Callers start this screen with the returned explicit intent; no extras are added, and none
     * are read.
     */
    public static Intent getLaunchIntent(Context context) {
        return new Intent(context, JoinSchoolActivity.class);
    }

    @Override
    public int getLayoutId() {
        return R.layout.act_join_school;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void initView() {
        onMsg();
        initHeader();
    }

    /**
     * Registers on mRxManager under the school_apply_success tag. Whatever posts a SchoolApplyEven
     * on that tag closes this screen, and the event's contents are ignored.
     */
    private void onMsg() {
        mRxManager.on("school_apply_success", new Action1<SchoolApplyEven>() {
            @Override
            public void call(SchoolApplyEven schoolApplyEven) {
                finish();
            }
        });
    }

    private void initHeader() {
        ntb.setBackVisibility(true);
        ntb.setTitleText(getString(R.string.school_apply));
        ntb.setOnBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        ntb.setRightTitleVisibility(true);
        ntb.setRightTitle(getString(R.string.apply));
        ntb.setOnRightTextListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The code is trimmed before the emptiness check and trimmed again before sending.
                // Surrounding spaces are therefore never sent, and a blank field only produces a
                // toast.
                if(TextUtils.isEmpty
                        (et_search.getText().toString().trim())){
                    ToastUitl.showShort(getString(R.string.please_input_school_code));
                    return;
                }
                requestJoinSchool(et_search.getText().toString().trim());
            }
        });

    }

    /**
     * Wraps the code as a single-key JSON object, so input AB12 is sent as {"code":"AB12"} through
     * joinSchool. Only success is handled here: the server's message is toasted and the activity
     * finishes. Errors go to RxSubscriber's own handling, and the screen stays open.
     */
    private void requestJoinSchool(String code) {
        Map<String, Object> map = new HashMap<>();
        map.put("code", code);
        String json = new Gson().toJson(map);
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), json);
        Api.getDefault(1000)
                .joinSchool(body)
                .compose(RxSchedulers.<BaseRespose>io_main())
                .subscribe(new RxSubscriber<BaseRespose>(mContext) {
                    @Override
                    protected void _onNext(BaseRespose o) {
                        ToastUitl.showShort(o.getMsg());
                        JoinSchoolActivity.this.finish();
                    }

                });
    }

    @OnClick({R.id.tv_no_code})
    public void click(View view) {
        setConcurrenceView(view);
        switch (view.getId()) {
            case R.id.tv_no_code:
                toApply();
                break;
        }
    }

    /**
     * A new dialog is built with this activity as its context on each tap of tv_no_code.
     */
    private void toApply() {
        ApplyInSchoolDialog applyInSchoolDialog = new ApplyInSchoolDialog(this);
        applyInSchoolDialog.show();
    }
}

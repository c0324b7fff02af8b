/*
 * Shows a school name passed in the launching intent and offers a right-hand title-bar action for
 * leaving the school. initView reads the "content" extra first, because showSchName displays it.
 * Leaving asks for confirmation, then calls exitSchool. On success the screen stores 1 under
 * "user.schid", posts "exit_school_success" and closes itself. On failure it shows either a dialog
 * or a toast depending on the error code.
 */
package net.ixrito.wkzjapp.ui.mine.activity;

import android.support.v7.widget.AppCompatTextView;
import android.view.View;

import butterknife.Bind;

import cn.pedant.SweetAlert.SweetAlertDialog;

import net.ixrito.common.base.BaseActivity;
import net.ixrito.common.basebean.BaseRespose;
import net.ixrito.common.baserx.ApiException;
import net.ixrito.common.baserx.RxSchedulers;
import net.ixrito.common.commonutils.ToastUitl;
import net.ixrito.common.commonwidget.NormalTitleBar;
import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.api.Api;
import net.ixrito.wkzjapp.api.RxSubscriber;
import net.ixrito.wkzjapp.app.AppApplication;

public class SchoolDetailActivity extends BaseActivity {


    @Bind(R.id.ntb)
    NormalTitleBar ntb;
    @Bind(R.id.tv_school_name)
    AppCompatTextView tv_school_name;
    /**
     * The school name from the "content" extra; it stays null until initView runs.
     */
    private String content;

    @Override
    public int getLayoutId() {
        return R.layout.act_school_detail;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void initView() {
        content = getIntent().getStringExtra("content");
        initHeader();
        showSchName();
    }

    private void showSchName() {
        tv_school_name.setText(content);
    }

    private void initHeader() {
        ntb.setTitleText(getString(R.string.school_detail));
        ntb.setOnBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SchoolDetailActivity.this.finish();
            }
        });
        // The right-hand text is the only way to start leaving the school; cancelling the
        // confirmation dialog only closes it.
        ntb.setOnRightTextListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setConcurrenceView(v);
                new SweetAlertDialog(SchoolDetailActivity.this, SweetAlertDialog.NORMAL_TYPE)
                        .setTitleText(getString(R.string.ensure_to_exit_school))
                        .setConfirmText(getString(R.string.ensure))
                        .setCancelText(getString(R.string.cancel))
                        .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                            @Override
                            public void onClick(SweetAlertDialog sweetAlertDialog) {
                                sweetAlertDialog.cancel();
                            }
                        })
                        .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                            @Override
                            public void onClick(SweetAlertDialog sweetAlertDialog) {
                                // The request is started and the confirmation dialog is cancelled
                                // right away, without waiting for the response.
                                Api.getDefault(1000)
                                        .exitSchool()
                                        .compose(RxSchedulers.<BaseRespose>io_main())
                                        .subscribe(new RxSubscriber<BaseRespose>(SchoolDetailActivity.this) {
                                            @Override
                                            protected void _onNext(BaseRespose baseRespose) {
                                                // Stores 1 under "user.schid" through
                                                // AppApplication, then posts "exit_school_success"
                                                // with an empty string payload before finishing, so
                                                // listeners hear of the exit even though this screen
                                                // closes.
                                                AppApplication.set("user.schid", 1);
                                                mRxManager.post("exit_school_success", "");
                                                SchoolDetailActivity.this.finish();
                                            }

                                            // Replaces the default failure handling, so the
                                            // progress dialog is stopped here first. An
                                            // ApiException with code 9 gets a dialog showing its
                                            // message and an acknowledge button that only closes
                                            // it. Any other code gets a short toast with the
                                            // message.
                                            @Override
                                            public void onError(ApiException e) {
                                                stopProgressDialog();
                                                if (e.getCode() == 9) {
                                                    new SweetAlertDialog(SchoolDetailActivity.this, SweetAlertDialog.NORMAL_TYPE)
                                                            .setTitleText(e.getMessage())
                                                            .setConfirmText(getString(R.string.i_konw))
                                                            .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                                                @Override
                                                                public void onClick(SweetAlertDialog sweetAlertDialog) {
                                                                    sweetAlertDialog.cancel();
                                                                }
                                                            })
                                                            .show();
                                                } else {
                                                    ToastUitl.showShort(e.getMessage());
                                                }
                                            }
                                        });
                                sweetAlertDialog.cancel();
                            }
                        })
                        .show();

            }

        });
        // The right title is made visible and given its text after its listener is set, so it
        // never appears without the exit action attached.
        ntb.setRightTitleVisibility(true);
        ntb.setRightTitle(getString(R.string.exit_school));

    }
}

/*
 * initView wires up the back and VIP buttons, then asks the server for the storage figures.
 * showStorage writes the figures as two readable sizes and as a bar that runs from 0 to 100.
 */
package net.ixrito.wkzjapp.newui.userspace.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.AppCompatTextView;
import android.text.format.Formatter;
import android.view.View;
import android.widget.ProgressBar;

import net.ixrito.common.base.BaseActivity;
import net.ixrito.common.basebean.BaseRespose;
import net.ixrito.common.baserx.RxSchedulers;
import net.ixrito.common.commonwidget.NormalTitleBar;
import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.api.Api;
import net.ixrito.wkzjapp.api.RxSubscriber;
import net.ixrito.wkzjapp.bean.StorageInfo;
import net.ixrito.wkzjapp.manager.jump.JumpManager;

/**
 * The user's storage: bytes used of the bytes allowed, as text and as a bar. Opening VIP gives
 * more room.
 */
public class StoreSpaceActivity extends BaseActivity {

    public static Intent getLaunchIntent(Context context) {
        return new Intent(context, StoreSpaceActivity.class);
    }

    @Override
    public int getLayoutId() {
        return R.layout.act_store_space;
    }

    @Override
    public void initPresenter() {
    }

    @Override
    public void initView() {
        NormalTitleBar ntb = (NormalTitleBar) findViewById(R.id.ntb);
        ntb.setTitleText(R.string.store_space);
        ntb.setOnBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.tv_to_vip).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                JumpManager.getInstance().toDredgeVip(StoreSpaceActivity.this);
            }
        });
        Api.getDefault(1000).getMystorageinfo()
                .compose(RxSchedulers.<BaseRespose<StorageInfo>>io_main())
                .subscribe(new RxSubscriber<BaseRespose<StorageInfo>>(this, false) {
                    @Override
                    protected void _onNext(BaseRespose<StorageInfo> baseRespose) {
                        showStorage(baseRespose.getData());
                    }
                });
    }

    /**
     * Both figures go through formatFileSize, so the text reads as two sizes with their own units,
     * separated by a slash.
     */
    private void showStorage(StorageInfo info) {
        ((AppCompatTextView) findViewById(R.id.tv_storage)).setText(
                Formatter.formatFileSize(this, info.getUsed()) + "/" + Formatter.formatFileSize(this, info.getTotal()));
        ProgressBar pb = (ProgressBar) findViewById(R.id.pb_storage);
        // With a maximum of 100 the progress is a percentage. Used 300 of a total of 1200 gives
        // 300*100/1200 = 25. Integer division rounds down, so 1199 of 1200 still shows 99. A total
        // of zero or less also gives a full bar, which avoids dividing by zero.
        pb.setMax(100);
        // The share used, in whole per cent; a full or over-full store shows a full bar.
        pb.setProgress(info.getTotal() <= 0 ? 100 : (int) Math.min(100, info.getUsed() * 100 / info.getTotal()));
    }
}

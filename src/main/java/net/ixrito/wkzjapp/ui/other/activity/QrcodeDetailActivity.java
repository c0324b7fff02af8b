/*
 * Shows a QR code image whose address arrives in the qrcode extra, and lets the user save or share
 * it. startAction launches the screen; initView reads the address, sets up the header and loads
 * the image. Saving fetches the bitmap on a new thread, then on the main thread asks for storage
 * permission and writes a time-named file under the path from StoragePathUtils.getImgPath. The
 * save Subscription is kept in a field so that onDestroy can unsubscribe from a save still in
 * progress. Sharing hands the same address to OnekeyShare, with per-platform adjustments for QQ,
 * QZone and the WeChat targets.
 */
package net.ixrito.wkzjapp.ui.other.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.OnClick;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.onekeyshare.ShareContentCustomizeCallback;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.favorite.WechatFavorite;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.functions.Consumer;

import net.ixrito.common.base.BaseActivity;
import net.ixrito.common.commonutils.ImageLoaderUtils;
import net.ixrito.common.commonutils.TimeUtil;
import net.ixrito.common.commonutils.ToastUitl;
import net.ixrito.common.commonwidget.NormalTitleBar;
import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.utils.FileUtils;
import net.ixrito.wkzjapp.utils.StoragePathUtils;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class QrcodeDetailActivity extends BaseActivity {

    @Bind(R.id.ntb)
    NormalTitleBar ntb;
    @Bind(R.id.iv_qrcode)
    ImageView iv_qrcode;

    private String mQrcode;
    /**
     * Holds the downloaded bitmap until the permission callback writes it to storage.
     */
    private Bitmap saveBitmap;
    /**
     * Each save tap replaces it, so onDestroy cancels only the latest download.
     */
    private Subscription mSaveSubscription;

    @Override
    public int getLayoutId() {
        return R.layout.act_qrcode_detail;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void initView() {
        mQrcode = getIntent().getStringExtra("qrcode");
        initHeader();
        disPlayImg();
    }

    private void disPlayImg() {
        ImageLoaderUtils.displayQrCode(mContext, iv_qrcode, mQrcode);

    }

    @Override
    protected void onDestroy() {
        if (mSaveSubscription != null && !mSaveSubscription.isUnsubscribed()) {
            mSaveSubscription.unsubscribe();
        }
        super.onDestroy();
    }

    /**
     * 跳转到二维码界面
     * @param context
     * @param qrcode
     */
    public static void startAction(Context context, String qrcode) {
        Intent intent = new Intent(context, QrcodeDetailActivity.class);
        intent.putExtra("qrcode", qrcode);
        context.startActivity(intent);
    }

    private void initHeader() {
        ntb.setLeftImagSrc(R.drawable.ic_arrow_back);
        ntb.setBackVisibility(true);
        ntb.setTitleText(getString(R.string.qr_code));
        ntb.setOnBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    /**
     * Handles both buttons; the view id picks save or share.
     */
    @OnClick({R.id.tv_save, R.id.tv_share_qrcode})
    public void click(View view) {
        setConcurrenceView(view);
        switch (view.getId()) {
            case R.id.tv_save:
                saveQRCode();
                break;
            case R.id.tv_share_qrcode:
                shareQRCode();
                break;
        }
    }

    /**
     * 保存二维码操作
     */
    private void saveQRCode() {
        // The dialog is stopped in onError and onNext; this source never signals onCompleted, so
        // that method holds no cleanup.
        startProgressDialog();
        mSaveSubscription = Observable.create(new Observable.OnSubscribe<Bitmap>() {
            @Override
            public void call(Subscriber<? super Bitmap> subscriber) {
                // getImageBitmap runs on a new thread; a null result is turned into an error,
                // which leads to the failure toast.
                Bitmap bitmap = FileUtils.getImageBitmap(mQrcode);
                if (null == bitmap) {
                    subscriber.onError(new RuntimeException("图片下载失败"));
                } else {
                    subscriber.onNext(bitmap);
                }
            }
        }).subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<Bitmap>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                // Any download error, including a null bitmap, ends here with one toast.
                stopProgressDialog();
                showShortToast("二维码保存失败");
            }

            @Override
            public void onNext(Bitmap bitmap) {
                stopProgressDialog();
                saveBitmap = bitmap;
                // Storage permission is requested only after a successful download, so a refusal
                // still comes after one download.
                RxPermissions rxPermissions = new RxPermissions(QrcodeDetailActivity.this);
                rxPermissions.request(Manifest.permission.WRITE_EXTERNAL_STORAGE).subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean aBoolean) throws Exception {
                        if (aBoolean) {
                            // An empty image path means there is nowhere to write, and it is
                            // reported as unmounted external storage.
                            if (!TextUtils.isEmpty(StoragePathUtils.getImgPath(mContext))) {
                                // The file name is the current time formatted with
                                // dateFormatYMDHMS_f, so each save made at a different time gets
                                // its own name.
                                FileUtils.savePhotoToSDCard(mContext, saveBitmap, StoragePathUtils.getImgPath(mContext), TimeUtil.formatData(TimeUtil.dateFormatYMDHMS_f, System.currentTimeMillis()), 0);
                            } else {
                                showShortToast("外置存储未挂载!");
                            }
                        } else {
                            ToastUitl.showShort(getString(R.string.permission_storage_refuse));
                        }
                    }
                });
            }
        });
    }

    /**
     * 二维码分享
     */
    private void shareQRCode() {
        // The same QR code address serves as both the link and the image for every platform.
        final String url = mQrcode;
        String title = "分享二维码";
        String txt = "分享二维码";

        String comment = "";
        String sitename = "示例站点";

        OnekeyShare oks = new OnekeyShare();
        //关闭sso授权
        oks.disableSSOWhenAuthorize();
        // title标题，微信、QQ和QQ空间等平台使用
        oks.setTitle(title);
        // titleUrl QQ和QQ空间跳转链接
        oks.setTitleUrl(url);
        // text是分享文本，所有平台都需要这个字段
        oks.setText(txt);
        // imageUrl是二维码图片的地址
        oks.setImageUrl(mQrcode);
        // 按平台调整分享内容
        oks.setShareContentCustomizeCallback(new ShareContentCustomizeCallback() {

            @Override
            public void onShare(Platform platform, Platform.ShareParams paramsToShare) {
                // QQ and QZone clear the text, title and link so that only the image is shared,
                // e.g. a QQ share carries just mQrcode as its image.
                if (platform.getName().equalsIgnoreCase(QQ.NAME)) {
                    paramsToShare.setText(null);
                    paramsToShare.setTitle(null);
                    paramsToShare.setTitleUrl(null);
                    paramsToShare.setImageUrl(mQrcode);
                } else if (platform.getName().equalsIgnoreCase(QZone.NAME)) {
                    paramsToShare.setText(null);
                    paramsToShare.setTitle(null);
                    paramsToShare.setTitleUrl(null);
                    paramsToShare.setImageUrl(mQrcode);
                } else if (platform.getName().equalsIgnoreCase(Wechat.NAME)
                        || platform.getName().equalsIgnoreCase(WechatMoments.NAME)
                        || platform.getName().equalsIgnoreCase(WechatFavorite.NAME)) {
                    // WeChat targets are switched to image sharing; the text and title set earlier
                    // stay in their parameters.
                    paramsToShare.setShareType(Platform.SHARE_IMAGE);
                    paramsToShare.setImageUrl(mQrcode);
                }
            }
        });
        // url仅在微信（包括好友和朋友圈）中使用
        oks.setUrl(url);
        // comment是我对这条分享的评论，仅在人人网和QQ空间使用
        oks.setComment(comment);
        // site是分享此内容的网站名称，仅在QQ空间使用
        oks.setSite(sitename);
        // siteUrl是分享此内容的网站地址，仅在QQ空间使用
        oks.setSiteUrl(url);

        // 启动分享GUI
        oks.show(this);
    }
}

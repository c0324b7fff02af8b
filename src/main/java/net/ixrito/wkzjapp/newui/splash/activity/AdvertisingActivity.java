/*
 * Shows the splash advertisement, then forwards to the main screen through JumpManager and
 * finishes. The forward happens when the countdown ends, when skip is tapped, or when the ad image
 * is tapped. initView reads the launch extras, starts the countdown, and loads the tablet or phone
 * image from the AdvertisingBean. Each exit path stops the countdown first, so only one forward
 * happens. A long press asks for storage permissions and saves the displayed image into the camera
 * folder.
 */
package net.ixrito.wkzjapp.newui.splash.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.mob.MobSDK;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.functions.Consumer;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

import net.ixrito.common.base.BaseActivity;
import net.ixrito.common.commonutils.DisplayUtil;
import net.ixrito.common.commonutils.ToastUitl;
import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.alichat.model.IMessage;
import net.ixrito.wkzjapp.app.AppApplication;
import net.ixrito.wkzjapp.bean.AdvertisingBean;
import net.ixrito.wkzjapp.bean.ImageBean;
import net.ixrito.wkzjapp.manager.jump.JumpManager;
import net.ixrito.wkzjapp.utils.AdvertisingUtils;
import net.ixrito.wkzjapp.utils.CountDownHelper;

public class AdvertisingActivity extends BaseActivity {

    private static final String TAG = "AdvertisingActivity";
    @Bind(R.id.img_advertising)
    ImageView imgAdvertising;
    @Bind(R.id.layout_jump)
    LinearLayout layoutJump;
    @Bind(R.id.tv_time)
    TextView tvTime;
    @Bind(R.id.btn_advertising)
    TextView btnAdvertising;

    private String from_where;
    private IMessage iMessage;
    private String data;
    private CountDownHelper helper;
    private AdvertisingBean advertisingBean;

    @Override
    public int getLayoutId() {
        return R.layout.splash_advertising_act;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    protected int getStatusBarColor() {
        return R.color.white;
    }

    /**
     * These extra keys must match the ones read back in getIntentData.
     */
    public static Intent getLaunchInent(Context context, IMessage iMessage, String from_where, String data, AdvertisingBean advertisingBean) {
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.setClass(context, AdvertisingActivity.class);
        intent.putExtra("from_where", from_where);
        intent.putExtra("extra", iMessage);
        intent.putExtra("tag_data", data);
        intent.putExtra("tag_bean", advertisingBean);
        return intent;
    }

    @Override
    public void initView() {
        SetTranslanteBar();

        // The extras must be read first, because the countdown's finish listener and the image
        // loading both use the fields set here.
        getIntentData();
        startCountDown();

        if (advertisingBean != null) {
            List<ImageBean> images = advertisingBean.getImages();
            if (images != null && images.size() > 0) {
                // On a tablet only type "10" images are loaded, otherwise only type "12". Every
                // match goes into the same ImageView, so with Glide the last request started
                // replaces the earlier ones.
                if (DisplayUtil.isPad(this)) {
                    for (ImageBean image : images) {
                        if ("10".equals(image.getType())) {//平板端图片
                            String url = image.getUrl();
                            downLoadFile(url);
                        }
                    }
                } else {
                    for (ImageBean image : images) {
                        if ("12".equals(image.getType())) {//手机端图片
                            String url = image.getUrl();
                            downLoadFile(url);
                        }
                    }
                }
            }
        }
        imgAdvertising.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                RxPermissions rxPermissions = new RxPermissions(AdvertisingActivity.this);
                // RxPermissions emits a single true only when both permissions are granted;
                // otherwise the refusal toast is shown.
                rxPermissions.request(
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE)
                        .subscribe(new Consumer<Boolean>() {
                            @Override
                            public void accept(Boolean aBoolean) throws Exception {
                                if (aBoolean) {
                                    saveImage();
                                } else {
                                    ToastUitl.showShort(getString(R.string.permission_storage_refuse));
                                }
                            }
                        });

                // Returning true consumes the long press, so the tap handler for the same view
                // does not also fire.
                return true;
            }
        });

    }

    private void saveImage() {
        BitmapDrawable bd = (BitmapDrawable) imgAdvertising.getDrawable();
        // The file name is the current time in milliseconds, so each save creates a new file
        // rather than overwriting an old one.
        String path = Environment.getExternalStorageDirectory() + "/DCIM/Camera/" + System.currentTimeMillis() + ".png";
        File file = new File(path);
        FileOutputStream out = null;
        try {
            file.createNewFile();
            out = new FileOutputStream(file);
            Bitmap bitmap = bd.getBitmap();
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);

            // The image is inserted into MediaStore and a scan broadcast is sent so the gallery
            // lists it. Any failure is only printed, and no toast is shown.
            MediaStore.Images.Media.insertImage(MobSDK.getContext().getContentResolver(), path, file.getName(), null);
            Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            Uri uri = Uri.fromFile(file);
            intent.setData(uri);
            MobSDK.getContext().sendBroadcast(intent);
            ToastUitl.showShort("图片保存成功");
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (Exception ignored) {
                }
            }
        }
    }

    private void downLoadFile(String fileUrl) {
        // When the show type is "30", the ad id is stored under "count_launch_new" once for each
        // matching image that is loaded.
        final String advertisingShowtype = advertisingBean.getShowtype();
        final String adid = advertisingBean.getAdid();

        RequestOptions options = new RequestOptions();
        // ALL caches both the original download and the resized result on disk.
        options.diskCacheStrategy(DiskCacheStrategy.ALL);
        Glide.with(this).load(fileUrl).apply(options).into(imgAdvertising);
        if ("30".equals(advertisingShowtype)) {
            AppApplication.set("count_launch_new", adid);
        }
    }


    @OnClick({R.id.layout_jump, R.id.img_advertising})
    public void click(View view) {
        setConcurrenceView(view);
        switch (view.getId()) {
            case R.id.layout_jump://跳过
                // The countdown is stopped before forwarding, so its finish listener cannot
                // forward a second time.
                helper.stop();
                JumpManager.getInstance().toMain(this, iMessage, from_where, data, "", null);
                finishAct();
                break;
            case R.id.img_advertising://广告点击
                helper.stop();
                // With no bean, the tap goes straight to finishAct without forwarding to the main
                // screen.
                if (advertisingBean != null) {
                    final String jumpurl = advertisingBean.getJumpurl();
                    final String showtype = advertisingBean.getShowtype();
                    final String jumptype = advertisingBean.getJumptype();
                    final String adid = advertisingBean.getAdid();
                    // Show type "20" stores the ad id under "count_new", and jump type "20" also
                    // reports the click through AdvertisingUtils. The forward then passes "ad" as
                    // the source along with the jump url and ad id.
                    if ("20".equals(showtype)) {
                        AppApplication.set("count_new", adid);
                    }
                    if ("20".equals(jumptype)) {
                        AdvertisingUtils instance = AdvertisingUtils.getInstance();
                        instance.CilckAdvertising(this, adid);
                    }
                    JumpManager.getInstance().toMain(this, iMessage, "ad", data, jumpurl, adid);
                }
                finishAct();
                break;
        }
    }


    private void startCountDown() {
        helper = new CountDownHelper(tvTime, "", "", 4, 1);
        // When the countdown finishes, it forwards the same way skip does, with an empty jump url
        // and no ad id.
        helper.setOnFinishListener(new CountDownHelper.OnFinishListener() {
            @Override
            public void finish() {
                JumpManager.getInstance().toMain(AdvertisingActivity.this, iMessage, from_where, data, "", null);
                finishAct();
            }
        });
        helper.start();
    }


    private void finishAct() {
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stopping here keeps the countdown from forwarding after the activity is gone. helper is
        // set in initView, which has to have run before this point.
        helper.stop();
    }

    private void getIntentData() {
        Intent intent = getIntent();
        from_where = intent.getStringExtra("from_where");
        data = intent.getStringExtra("tag_data");
        iMessage = intent.getParcelableExtra("extra");
        advertisingBean = intent.getParcelableExtra("tag_bean");
    }

}

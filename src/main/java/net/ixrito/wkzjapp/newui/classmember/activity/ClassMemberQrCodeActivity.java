/*
 * Shows a class's invitation card with its name, class number, creator, logo and invitation QR
 * code. From the card the user can share the invitation link to QQ or WeChat, copy the link, share
 * a picture of the card, or save that picture. Class data comes from the application-wide class
 * holder. The class passed in the launch intent is used instead only when the holder's class
 * exists but has a zero clsid. initView must load the intent data before setting the title and
 * filling the views, since both read what it loads. The two picture actions first ask for storage
 * permission, then draw the ll_save layout into a bitmap and write it as a PNG file.
 */
package net.ixrito.wkzjapp.newui.classmember.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

import com.bilibili.annotation.annotation.Explain;
import com.luck.picture.lib.permissions.RxPermissions;
import com.socks.library.KLog;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import net.ixrito.common.base.BaseActivity;
import net.ixrito.common.commonutils.ImageLoaderUtils;
import net.ixrito.common.commonutils.ToastUitl;
import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.app.AppApplication;
import net.ixrito.wkzjapp.basewidegt.base.TitleBar;
import net.ixrito.wkzjapp.bean.SimpleClassInfo;
import net.ixrito.wkzjapp.bean.interf.IClass;
import net.ixrito.wkzjapp.bean.microlesson.ShareBean;
import net.ixrito.wkzjapp.manager.ShareManager;
import net.ixrito.wkzjapp.utils.FileUtils;
import net.ixrito.wkzjapp.utils.ResArrayUtils;
import net.ixrito.wkzjapp.widegt.dialog.ShareBottomSheetDialog;

@Explain(createtime="18/10/8", creator = "appdev", desc = "成员邀请或者二维码邀请成员页面")
public class ClassMemberQrCodeActivity extends BaseActivity {
    @Bind(R.id.iv_line)
    ImageView ivLine;
    @Bind(R.id.tb)
    TitleBar tb;
    @Bind(R.id.iv_code)
    ImageView ivCode;
    @Bind(R.id.civ_heard)
    ImageView civHeard;
    @Bind(R.id.tv_class_name)
    TextView tvClassName;
    @Bind(R.id.tv_class_id)
    TextView tvClassId;
    @Bind(R.id.tv_class_create)
    TextView tvClassCreate;
    @Bind(R.id.rl_bag_top)
    RelativeLayout rl_bag_top;
    @Bind(R.id.rl_bag_white)
    RelativeLayout rl_bag_white;
    @Bind(R.id.tv_qq_icon)
    TextView tvQqIcon;
    @Bind(R.id.tv_wechat_icon)
    TextView tvWechatIcon;
    @Bind(R.id.tv_link_icon)
    TextView tvLinkIcon;
    @Bind(R.id.ll_invite_icon)
    LinearLayout llInviteIcon;
    @Bind(R.id.tv_share_code)
    TextView tvShareCode;
    /**
     * The layout that saveImg draws into the shared or saved picture; its current width and height
     * set the bitmap size.
     */
    @Bind(R.id.ll_save)
    LinearLayout ll_save;
    @Bind(R.id.tv_save_phone)
    TextView tvSavePhone;


    /**
     * Class shown on the card; while it is null the card views keep their layout defaults and the
     * link-copy and picture-share taps do nothing.
     */
    private SimpleClassInfo simpleClassInfo;
    /**
     * Class carried by the launch intent; it replaces simpleClassInfo only under the condition
     * checked in getIntentData.
     */
    private IClass classPreview;
    /**
     * type 0 班级邀请成员
     */
    private int type;


    public static Intent getLaunchIntent(Context context, int type, IClass classPreview) {
        Intent intent = new Intent(context, ClassMemberQrCodeActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("tag_bean", classPreview);
        return intent;
    }

    @Override
    public int getLayoutId() {
        return R.layout.act_qr_code;
    }

    @Override
    public void initPresenter() {

    }


    @Override
    public void initView() {
        // Must come first: initTitle reads type and initData reads simpleClassInfo, and both are
        // set here.
        getIntentData();
        initTitle();
        initData();
    }

    private void initData() {
        if (simpleClassInfo != null){
            tvClassName.setText(simpleClassInfo.getClassname());
            // For class number 1001 this shows "班级号：1001"; the creator line is built the same way
            // from the user name.
            tvClassId.setText("班级号："+simpleClassInfo.getClassid());
            tvClassCreate.setText("创建者："+simpleClassInfo.getUsername());

            // The default class logo serves as both the placeholder and the error image, so a
            // missing or failed thumbnail still shows a logo.
            ImageLoaderUtils.display(this, civHeard, simpleClassInfo.getThumbsmall(),
                    R.drawable.class_default_logo, R.drawable.class_default_logo);
            ImageLoaderUtils.display(this, ivCode, simpleClassInfo.getInvitationqrcode());
        }
    }

    private void getIntentData() {
        AppApplication application = (AppApplication) getApplication();
        // The holder's class is the main source. If it is null, the intent's class is not used
        // either, because the fallback below needs a non-null holder value.
        simpleClassInfo = application.getSimpleClassHolder().getSimpleClassInfo();
        Intent intent = getIntent();
        type = intent.getIntExtra("type", 0);
        classPreview = intent.getParcelableExtra("tag_bean");
        // Example: holder class with clsid 0 and an intent class that is a SimpleClassInfo, so the
        // card shows the intent's class. With clsid 7 the holder's class is kept even when the
        // intent carries one.
        if (simpleClassInfo != null && simpleClassInfo.getClsid() == 0 && classPreview != null && classPreview instanceof SimpleClassInfo) {
            simpleClassInfo = (SimpleClassInfo) classPreview;
        }
    }

    private void initTitle() {
        // type comes from the "type" extra and defaults to 0 when absent. Only 0 shows the invite
        // title and the QQ/WeChat/link row; any other value shows the invite-code title and hides
        // that row.
        if (type == 0) {
            tb.setTitleText(getString(R.string.class_invite));
            llInviteIcon.setVisibility(View.VISIBLE);
        } else {
            tb.setTitleText(getString(R.string.class_invite_code));
            llInviteIcon.setVisibility(View.GONE);
        }

        tb.setOnBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected int getStatusBarColor() {
        return R.color.white;
    }

    @OnClick({R.id.tv_qq_icon, R.id.tv_wechat_icon, R.id.tv_link_icon,
            2131755338,
            R.id.tv_share_code,
            R.id.tv_save_phone
           })
    public void onViewClicked(View view) {
        setConcurrenceView(view);
        // The QQ and WeChat cases pass the ShareSDK platform name as the share type; the link case
        // passes the fixed marker "copy_link", which share checks before anything else.
        switch (view.getId()) {
            case R.id.tv_qq_icon:
                Platform platform = ShareSDK.getPlatform(QQ.NAME);
                share(platform.getName());
                break;
            case R.id.tv_wechat_icon:
                Platform plat = ShareSDK.getPlatform(Wechat.NAME);
                share(plat.getName());
                break;
            case R.id.tv_link_icon:
                share("copy_link");
                break;
            case R.id.tv_share_code:
                // With no class loaded there is nothing to share, so the permission request and
                // share sheet are skipped.
                if (simpleClassInfo != null) {
                    sharePermissionsCode();
                }
                break;
            case R.id.tv_save_phone:
                // Saving has no class check; it draws ll_save in whatever state it is currently
                // in.
                savePhone();
                break;
            default:
                break;
        }
    }


    /**
     * Either copies the invitation URL to the clipboard or builds a web-share payload for the
     * named platform; both branches use the same invitation URL.
     */
    private void share(String shareType) {
        if ("copy_link".equals(shareType)) {
            if (simpleClassInfo != null)
                ShareManager.getInstance()
                        .copyLink(this,simpleClassInfo.getInvitationurl());
        } else if (simpleClassInfo != null) {
            // This branch reads simpleClassInfo directly, so a QQ or WeChat tap does nothing
            // while it is unset.
            String url = simpleClassInfo.getInvitationurl();
            String title = "邀请加入班级";
            // The message embeds the creator name, the class name and the class number, joined as
            // "name - number" inside the parentheses.
            String txt = "小伙伴们，老师（" + simpleClassInfo.getUsername()
                    + "）在微课之家创建了班级("
                    + simpleClassInfo.getClassname()
                    + " - " + simpleClassInfo.getClassid()
                    + ")，学习互动有得玩儿，大家快来加入吧~";

            String imgUrl = simpleClassInfo.getThumbsmall();
            String comment = "赞！";
            String sitename = "微课之家";
            ShareManager.getInstance().shareToPlatForm(this, url, title,
                    txt, imgUrl,
                    comment, sitename, shareType);
        }
    }

    /**
     * 申请获取权限
     */
    private void sharePermissionsCode() {
        // RxPermissions is tied to this activity and asks for read and write storage together; the
        // share sheet opens from onNext once the request reports back.
        RxPermissions rxPermissions = new RxPermissions(this);
        rxPermissions.request(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE).subscribe(new Observer<Boolean>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(Boolean aBoolean) {
                shareCode();
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * 申请获取权限
     */
    private void savePhone() {
        RxPermissions rxPermissions = new RxPermissions(this);
        // When the request reports back, the card is drawn, saved and the outcome shown as a
        // toast.
        rxPermissions.request(Manifest.permission.READ_EXTERNAL_STORAGE).subscribe(new Observer<Boolean>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(Boolean aBoolean) {
                //本地图片地址
                String path = saveImg();
                // TextUtils.isEmpty treats both a null and an empty path as a failed save;
                // otherwise the path is appended to the success message.
                if (TextUtils.isEmpty(path)){
                    ToastUitl.showShort(getString(R.string.save_qrcode_fail));
                }else {
                    ToastUitl.showLong(getString(R.string.img_success_save_to)+(path));
                }
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * 分享图片
     *
     */
    private void shareCode() {
        // Share options come from a resource array. Picking one saves a snapshot of the card,
        // passes its path and the option's type to ShareManager, then closes the sheet.
        final ShareBottomSheetDialog shareBottomSheetDialog = new ShareBottomSheetDialog(this, ResArrayUtils.getClassMemberQrCodeShareWay(this));
        shareBottomSheetDialog.setOnItemClickListener(new ShareBottomSheetDialog.OnItemClickListener() {
            @Override
            public void onItemClick(View view, ShareBean shareBean) {
                // saveImg runs on every pick, so the picture reflects the card at the moment of
                // the tap.
                ShareManager.getInstance()
                        .shareImgToPlatForm(ClassMemberQrCodeActivity.this,saveImg(), shareBean.getType());
                shareBottomSheetDialog.dismiss();
            }
        });
        shareBottomSheetDialog.show();
    }

    /*
        * 保存view为Bitmap
        */
    public String saveImg() {
        // The bitmap takes ll_save's laid-out size, for example 720×1000 at 4 bytes per pixel,
        // about 2.9 MB. Before layout the size is 0, and createBitmap throws
        // IllegalArgumentException.
        Bitmap bitmap = Bitmap.createBitmap(ll_save.getWidth(), ll_save.getHeight(), Bitmap.Config.ARGB_8888); // 颜色设置为透明
        bitmap.eraseColor(0);
        Canvas canvas = new Canvas(bitmap);
        // draw renders ll_save and its children onto the bitmap exactly as currently laid out, so
        // the file matches what is on screen.
        ll_save.draw(canvas);
        // FileUtils picks the file location; its returned path goes back to the caller unchanged
        // and is logged.
        String savedPath = FileUtils.savePngBitmap(this, bitmap);
        KLog.i("eee", savedPath);
        return savedPath;
    }
}

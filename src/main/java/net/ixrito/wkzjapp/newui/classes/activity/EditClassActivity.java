/*
 * Shows one class's details from an IClass passed in the start intent and lets the user act on it
 * according to that object's flags. cltype "20" locks the name and logo, createflag "1" marks the
 * creator and mgrflag "1" a manager. Changes go out either as JSON POSTs through Api (the
 * join-verification switch, dismiss, quit, logo status) or to child screens, whose results return
 * through onActivityResult. Each success is broadcast through mRxManager under a string key, and
 * classPreview itself is updated for the verification and logo changes.
 */
package net.ixrito.wkzjapp.newui.classes.activity;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.AppCompatTextView;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.allen.library.SuperTextView;
import com.google.gson.Gson;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.ixrito.common.base.BaseActivity;
import net.ixrito.common.basebean.BaseRespose;
import net.ixrito.common.baserx.ApiException;
import net.ixrito.common.baserx.RxSchedulers;
import net.ixrito.common.commonutils.ImageLoaderUtils;
import net.ixrito.common.commonutils.ToastUitl;
import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.api.Api;
import net.ixrito.wkzjapp.api.RxSubscriber;
import net.ixrito.wkzjapp.basewidegt.base.TitleBar;
import net.ixrito.wkzjapp.bean.SaveImg;
import net.ixrito.wkzjapp.bean.event.ChangeVerifyEven;
import net.ixrito.wkzjapp.bean.event.ModifySubjectEven;
import net.ixrito.wkzjapp.bean.event.UpdateClassThumbEven;
import net.ixrito.wkzjapp.bean.interf.IClass;
import net.ixrito.wkzjapp.manager.upload.okupload.BaseOkUpload;
import net.ixrito.wkzjapp.manager.upload.okupload.FileType;
import net.ixrito.wkzjapp.manager.upload.okupload.IOkUpload;
import net.ixrito.wkzjapp.manager.upload.okupload.ISaveSuccessCallback;
import net.ixrito.wkzjapp.manager.upload.okupload.impl.ClassLogoUpload;
import net.ixrito.wkzjapp.utils.MaterialDialogUtils;
import net.ixrito.wkzjapp.utils.MyUtils;
import net.ixrito.wkzjapp.widegt.CircleImageView;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * 班级信息页
 * 非校内班级的创建者或管理员可修改班名、更换班级头像；创建者可解散班级并设置加入验证，其他成员可退出班级
 */
public class EditClassActivity extends BaseActivity {

    /**
     * The generated binder sets these fields and its unbind sets them back to null.
     */
    @Bind(R.id.tb)
    TitleBar             tb;
    @Bind(R.id.tv_cls_name)
    TextView             tv_cls_name;
    @Bind(R.id.tv_cls_num)
    TextView             tv_cls_num;
    @Bind(R.id.tv_cls_time)
    TextView             tv_cls_time;
    @Bind(R.id.iv_thumb)
    CircleImageView      iv_thumb;
    @Bind(R.id.cti_subject)
    AppCompatTextView    cti_subject;
    @Bind(R.id.iv_cls_name_right)
    ImageView            iv_cls_name_right;
    @Bind(R.id.tv_delete_class)
    TextView tv_delete_class;
    @Bind(R.id.iv_class_header_arrow)
    ImageView            iv_class_header_arrow;
    @Bind(R.id.sp_need_verfy)
    SuperTextView sp_need_verfy;

    /**
     * The class being shown, read once from the 'tag_bean' extra. Almost every method here
     * dereferences it, so that extra must be present when the activity starts.
     */
    private IClass         classPreview;
    /**
     * getOkUpload creates this lazily and reuses it for later logo uploads, so its listener is
     * registered only once.
     */
    private ClassLogoUpload classLogoUpload;

    @Override
    public int getLayoutId() {
        return R.layout.classes_act_edit_class;
    }

    @Override
    protected int getStatusBarColor() {
        return R.color.app_status_bar_color;
    }

    /**
     * The order matters: initHeader and showInfo both read classPreview, so the bean must be
     * loaded first.
     */
    @Override
    public void initView() {
        getIntentData();
        initHeader();
        showInfo();
    }

    private void showInfo() {
        tv_cls_name.setText(classPreview.getClassname());
        tv_cls_num.setText(classPreview.getClassid() + "");
        tv_cls_time.setText(classPreview.getCreatetime());
        // An empty or null subject hides the subject line; onActivityResult makes it visible again
        // once a subject is chosen.
        if (TextUtils.isEmpty(classPreview.getSubjectdesc())) {
            cti_subject.setVisibility(View.GONE);
        } else {
            cti_subject.setText(classPreview.getSubjectdesc());
        }
        ImageLoaderUtils.display(mContext, iv_thumb, classPreview.getThumbsmall(), R.drawable.upload_head, R.drawable.class_default_logo);

        // School classes show no edit arrows and do not set the text of tv_delete_class. For other
        // classes the creator gets the dismiss label and everyone else the exit label.
        if (isClassInSchool()) {
            iv_cls_name_right.setVisibility(View.GONE);
            iv_class_header_arrow.setVisibility(View.GONE);
        } else {
            if ("1".equals(classPreview.getCreateflag())) {
                tv_delete_class.setText(getString(R.string.dismiss_class));
            } else {
                tv_delete_class.setText(getString(R.string.exit_class));
            }
            // The arrows appear only for a creator or manager, the same rule onClick checks before
            // it opens the logo picker or the name editor.
            if ("1".equals(classPreview.getCreateflag()) || "1".equals(classPreview.getMgrflag())) {
                iv_cls_name_right.setVisibility(View.VISIBLE);
                iv_class_header_arrow.setVisibility(View.VISIBLE);
            } else {
                iv_cls_name_right.setVisibility(View.GONE);
                iv_class_header_arrow.setVisibility(View.GONE);
            }
        }

        // Only the creator sees the verification switch. It starts checked when validflag is "1"
        // and unchecked for any other value.
        if ("1".equals(classPreview.getCreateflag())) {
            sp_need_verfy.setVisibility(View.VISIBLE);
            sp_need_verfy.setSwitchIsChecked("1".equals(classPreview.getValidflag()));
        } else {
            sp_need_verfy.setVisibility(View.GONE);
        }


        // The listener is attached after the initial setSwitchIsChecked call, so filling in the
        // screen does not send an update request.
        setSwitchListener();
    }

    /**
     * Each toggle by the user sends the new state at once, as "1" for on and "0" for off, and
     * doRequest flips the switch back if the call fails.
     */
    SuperTextView.OnSwitchCheckedChangeListener switchCheckedChangeListener = new SuperTextView.OnSwitchCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

            doRequest(isChecked?"1":"0");

        }
    };

    /**
     * The update resends the displayed name and the grade from classPreview along with the new
     * validflag.
     */
    private void doRequest(final String validflag) {
        Map<String, Object> params = new HashMap<>();
        params.put("clsid", classPreview.getClsid());
        params.put("classname", tv_cls_name.getText().toString());
        params.put("gradedesc", classPreview.getGradedesc());
        params.put("validflag", validflag);
        Gson gson = new Gson();
        String postInfoStr = gson.toJson(params);
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), postInfoStr);
        Api.getDefault(1000).updateClassMsg(Api.getCacheControl(), body)
                .compose(RxSchedulers.<BaseRespose>io_main())
                .subscribe(new RxSubscriber<BaseRespose>(mContext) {
                    @Override
                    protected void _onNext(BaseRespose returnInfo) {
                        // The saved flag is read from the switch's current state, then broadcast
                        // with the class id under 'chang_verify_way_success'.
                        classPreview.setValidflag(sp_need_verfy.getSwitchIsChecked()?"1":"0");
                        mRxManager.post("chang_verify_way_success", new ChangeVerifyEven(classPreview.getValidflag(), classPreview.getClsid()));
                    }
                    @Override
                    public void onError(ApiException e) {
                        super.onError(e);
                        // 请求失败时还原开关状态，期间移除监听避免再次触发请求
                        clearListener();
                        sp_need_verfy.setSwitchIsChecked(!sp_need_verfy.getSwitchIsChecked());
                        setSwitchListener();
                    }
                });
    }

    private void setSwitchListener(){
        sp_need_verfy.setSwitchCheckedChangeListener(switchCheckedChangeListener);
    }

    /**
     * Setting the listener to null lets code change the switch without onCheckedChanged sending a
     * request. Each call must be followed by setSwitchListener, or later toggles would send
     * nothing.
     */
    private void clearListener() {
        sp_need_verfy.setSwitchCheckedChangeListener(null);
    }

    /**
     * Reads the bean that startAction stores under 'tag_bean'; the cast requires the parcelled
     * object to implement IClass.
     */
    private void getIntentData() {
        classPreview = (IClass) getIntent().getParcelableExtra("tag_bean");
    }

    /**
     * The back button only closes the screen. The title starts as the class name, and
     * onActivityResult changes it again after a rename.
     */
    private void initHeader() {
        tb.setOnBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        tb.setTitleText(classPreview.getClassname());
    }


    @Override
    public void initPresenter() {

    }

    /**
     * One handler serves the four views the binder wires, and the switch on the view id picks the
     * action.
     */
    @OnClick({R.id.rl_header, R.id.tv_cls_name, R.id.tv_delete_class,R.id.rl_subject})
    public void onClick(View view) {
        setConcurrenceView(view);
        switch (view.getId()) {
            // Logo: school classes return without a message. For other classes only a creator or
            // manager reaches the image selector, whose result onActivityResult expects under
            // PictureConfig.CHOOSE_REQUEST.
            case R.id.rl_header:
                if (isClassInSchool()){//无权操作，不提示
                    return;
                }
                if ("1".equals(classPreview.getCreateflag()) || "1".equals(classPreview.getMgrflag())) {
                    MyUtils.startProtraitImgSelector(this);
                }
                break;
            // Name: the same permission rule applies. EditClassInfoActivity receives the whole
            // bean and returns the new name under request code 2001.
            case R.id.tv_cls_name:
                if (isClassInSchool()){//无权操作，不提示
                    return;
                }
                if ("1".equals(classPreview.getCreateflag()) || "1".equals(classPreview.getMgrflag())) {
                    Intent intent = new Intent(mContext, EditClassInfoActivity.class);
                    intent.putExtra("bean", classPreview);
                    startActivityForResult(intent, 2001);
                }
                break;
            // Subject: there is no permission check here. Request code 10001 must match the branch
            // in onActivityResult that reads the 'subject' extra.
            case R.id.rl_subject:
                Intent intent = new Intent(this, CreateClassSubmitActivity.class);
                intent.putExtra("clsid", classPreview.getClsid()+"");
                intent.putExtra("from_where", "act_edit_class");
                intent.putExtra("title", "修改科目");
                startActivityForResult(intent, 10001);
                break;
            // The creator dismisses the class and any other member leaves it, each after a
            // confirmation dialog. This branch has no school-class check.
            case R.id.tv_delete_class:
                if ("1".equals(classPreview.getCreateflag())) {
                    deleteClass();
                } else {
                    exitClass();
                }
                break;
        }
    }

    /**
     * True only when cltype equals "20" exactly; any other value, null included, counts as a class
     * outside school.
     */
    private boolean isClassInSchool(){
        return "20".equals(classPreview.getCltype());//20校内班级
    }

    /**
     * The delete request is sent only from the warning dialog's callback, never directly.
     */
    private void deleteClass() {
        MaterialDialogUtils.warn(this, getString(R.string.dismiss_class), getString(R.string.ensure_to_dismiss_this_class), new MaterialDialog.SingleButtonCallback() {
            @Override
            public void onClick(@NonNull MaterialDialog materialDialog, @NonNull DialogAction dialogAction) {
                requestDelete();
            }
        });
    }

    /**
     * POSTs the class id as JSON. On success it broadcasts 'delete_class_success' with an empty
     * payload and closes this screen.
     */
    private void requestDelete() {
        Map<String, Object> params = new HashMap<>();
        params.put("clsid", classPreview.getClsid());
        Gson gson = new Gson();
        String postInfoStr = gson.toJson(params);
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), postInfoStr);
        Api.getDefault(1000).deleteClass(body)
                .compose(RxSchedulers.<BaseRespose>io_main())
                .subscribe(new RxSubscriber<BaseRespose>(mContext) {
                    @Override
                    protected void _onNext(BaseRespose baseRespose) {
                        mRxManager.post("delete_class_success", "");
                        finish();
                    }
                });
    }

    private void exitClass() {
        MaterialDialogUtils.warn(this, getString(R.string.exit_class), getString(R.string.ensure_to_exit_this_class), new MaterialDialog.SingleButtonCallback() {
            @Override
            public void onClick(@NonNull MaterialDialog materialDialog, @NonNull DialogAction dialogAction) {
                requestExit();
            }
        });
    }

    /**
     * Leaving uses the same 'delete_class_success' event as dismissing, so listeners cannot tell
     * the two apart.
     */
    private void requestExit() {
        Map<String, Object> params = new HashMap<>();
        params.put("clsid", classPreview.getClsid());
        Gson gson = new Gson();
        String postInfoStr = gson.toJson(params);
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), postInfoStr);
        Api.getDefault(1000).quitClass(body)
                .compose(RxSchedulers.<BaseRespose>io_main())
                .subscribe(new RxSubscriber<BaseRespose>(mContext) {
                    @Override
                    protected void _onNext(BaseRespose baseRespose) {
                        mRxManager.post("delete_class_success", "");
                        finish();
                    }
                });
    }

    /**
     * The progress dialog opened here is closed when setlogostatus finishes or the upload fails.
     */
    private void uploadThumb(String path) {
        startProgressDialog(getResources().getString(R.string.loading));
        // The upload runs through the shared uploader, whose listener in getOkUpload handles
        // success and failure.
        getOkUpload().upload(this, new File(path), FileType.CLASS_LOGO);
    }

    /**
     * On the first call this builds the uploader for the current class id and registers the
     * listener; later calls return the same instance.
     */
    private IOkUpload getOkUpload() {
        if (classLogoUpload != null) {
            return classLogoUpload;
        } else {
            classLogoUpload = new ClassLogoUpload(classPreview.getClsid());
            // Only onSingleFinished and onUploaFail act on the upload; the other callbacks are
            // left empty.
            classLogoUpload.setOnUploadListener(new BaseOkUpload.OnUploadListener() {
                @Override
                public void onGetSignature() {

                }

                @Override
                public void onUploading() {
                }

                @Override
                public void onProgress(long currentBytes, long contentLength, float progress, long networkSpeed) {

                }

                @Override
                public void onSaveFile() {

                }

                @Override
                public void onSingleFinished(FileType fileType, ISaveSuccessCallback iSaveSuccessCallback) {
                    // Once the file is stored, setlogostatus is called with the class id. The cast
                    // assumes that the callback object for a class logo is a SaveImg.
                    final SaveImg saveImg = (SaveImg) iSaveSuccessCallback;
                    Map<String, Object> params = new HashMap<>();
                    params.put("clsid", classPreview.getClsid());
                    Gson gson = new Gson();
                    String postInfoStr = gson.toJson(params);
                    RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), postInfoStr);
                    Api.getDefault(1000).setlogostatus(body)
                            .compose(RxSchedulers.<BaseRespose>io_main())
                            .subscribe(new RxSubscriber<BaseRespose>(mContext, false) {
                                @Override
                                protected void _onNext(BaseRespose baseRespose) {
                                        // 追加随机参数，避免图片缓存显示旧头像
                                        String thumb = saveImg.getUri() + "?" + UUID.randomUUID();
                                        // For example, a uri 'a/b.png' becomes 'a/b.png?' followed
                                        // by a fresh random UUID, so every upload gives a new URL.
                                        // That string is saved on classPreview, displayed, and
                                        // broadcast with the class id under
                                        // 'update_class_thumb_success'.
                                        classPreview.setThumbsmall(thumb);
                                        ImageLoaderUtils.display(mContext, iv_thumb, thumb, R.drawable.class_default_logo, R.drawable.class_default_logo);
                                        mRxManager.post("update_class_thumb_success", new UpdateClassThumbEven(String.valueOf(classPreview.getClsid()), thumb));
                                    stopProgressDialog();
                                }
                                @Override
                                public void onError(ApiException e) {
                                    super.onError(e);
                                    stopProgressDialog();
                                }
                            });
                }

                @Override
                public void onUploaFail(Exception errorMag) {
                    stopProgressDialog();
                    ToastUitl.showShort(getString(R.string.upload_fail) + errorMag.getMessage());
                }
            });
            return classLogoUpload;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Each branch also needs RESULT_OK and non-null data, so cancelled or empty results are
        // ignored.
        if (requestCode == PictureConfig.CHOOSE_REQUEST && resultCode == RESULT_OK && data != null) {
            List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
            String path;
            // Only the first selected item is used. A compressed image is preferred; otherwise the
            // cropped path is uploaded.
            if (selectList.get(0).isCompressed()) {
                path = selectList.get(0).getCompressPath();
                uploadThumb(path);
            } else {
                path = selectList.get(0).getCutPath();
                uploadThumb(path);
            }
        } else if (requestCode == 10001 && resultCode == RESULT_OK && data != null){//修改科目
            // Shows the returned subject even if showInfo had hidden the line, and broadcasts it
            // with the class id; classPreview's subject is left unchanged.
            String subject = data.getStringExtra("subject");
            cti_subject.setText(subject);
            cti_subject.setVisibility(View.VISIBLE);
            mRxManager.post("modify_subject_success", new ModifySubjectEven(this.classPreview.getClsid(),subject));
        } else if (requestCode == 2001 && resultCode == RESULT_OK && data != null) {
            // The new name goes to the name row, the title bar and the 'update_class_success'
            // listeners. doRequest reads the name from tv_cls_name, so later verification updates
            // carry the renamed value.
            String classname = data.getStringExtra("classname");
            mRxManager.post("update_class_success", classname);
            tv_cls_name.setText(classname);
            tb.setTitleText(classname);
        }
    }

    /**
     * Entry point for other screens. It stores the bean under 'tag_bean', the key getIntentData
     * reads back.
     */
    public static void startAction(Context context, IClass bean) {
        Intent intent = new Intent(context, EditClassActivity.class);
        intent.putExtra("tag_bean", bean);
        context.startActivity(intent);
    }
}

/*
 * Lets the user describe one local file, either a video or a document, audio or PDF resource,
 * upload it, and then save its metadata to the server. The file path arrives in the launch intent.
 * The detected FileType picks which detail request the presenter makes, and the presenter's reply
 * builds a sectioned list of editable fields. Tapping save checks those sections, starts the
 * upload through the shared UploadManager singleton and opens a progress dialog. Upload callbacks
 * then update the dialog. Once the file is stored (and, for office files, transcoded), they post
 * the section values to the matching save endpoint, jump to the file list and finish.
 */
package net.ixrito.wkzjapp.ui.upload.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.text.format.Formatter;
import android.view.View;

import butterknife.Bind;

import com.google.gson.Gson;
import com.socks.library.KLog;

import java.io.File;
import java.util.ArrayList;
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
import net.ixrito.wkzjapp.app.AppApplication;
import net.ixrito.wkzjapp.bean.CoverMsg;
import net.ixrito.wkzjapp.bean.EditTinyClassDetail;
import net.ixrito.wkzjapp.bean.FileSaved;
import net.ixrito.wkzjapp.bean.LastSelectOpen;
import net.ixrito.wkzjapp.bean.LoginInfo;
import net.ixrito.wkzjapp.bean.SaveFile;
import net.ixrito.wkzjapp.bean.UploadFileMsg;
import net.ixrito.wkzjapp.bean.base.IMyFile;
import net.ixrito.wkzjapp.manager.jump.JumpManager;
import net.ixrito.wkzjapp.manager.upload.OnUpLoadListener;
import net.ixrito.wkzjapp.manager.upload.OnUpLoadListenerImpl;
import net.ixrito.wkzjapp.manager.upload.UploadFileUtils;
import net.ixrito.wkzjapp.manager.upload.UploadManager;
import net.ixrito.wkzjapp.manager.upload.okupload.FileType;
import net.ixrito.wkzjapp.manager.upload.okupload.ISaveSuccessCallback;
import net.ixrito.wkzjapp.ui.mine.section.GroupClassSection;
import net.ixrito.wkzjapp.ui.upload.contract.UploadFileContract;
import net.ixrito.wkzjapp.ui.upload.model.UploadFileModel;
import net.ixrito.wkzjapp.ui.upload.presenter.UploadFilePresenter;
import net.ixrito.wkzjapp.ui.upload.section.CoverSection;
import net.ixrito.wkzjapp.ui.upload.section.SchoolClassSection;
import net.ixrito.wkzjapp.ui.mine.section.SchoolSection;
import net.ixrito.wkzjapp.ui.upload.section.UploadFileDetailSection;
import net.ixrito.wkzjapp.ui.upload.section.UploadResourceSection;
import net.ixrito.wkzjapp.ui.mine.section.WKZJSection;
import net.ixrito.wkzjapp.widegt.dialog.StorageDialogFragment;
import net.ixrito.wkzjapp.widegt.dialog.UpLoadProgressDialog;
import net.ixrito.wkzjapp.widegt.sectioned.SectionedRecyclerViewAdapter;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import rx.functions.Action1;

/**
 * Implements the View side of the upload contract; mPresenter and mModel come from BaseActivity
 * and are linked in initPresenter.
 */
public class FileUploadActivity extends BaseActivity<UploadFilePresenter, UploadFileModel> implements UploadFileContract.View {

    @Bind(R.id.rv)
    RecyclerView rv;
    @Bind(R.id.ntb)
    NormalTitleBar ntb;
    private static final String TAG = "FileUploadActivity";
    /**
     * Stays null until showContentByType builds sections, and the save button checks it, so saving
     * does nothing while details load or when the file type is unsupported.
     */
    private SectionedRecyclerViewAdapter sectionedRecyclerViewAdapter;
    /**
     * Each section field is set only when its section is added: the video flow sets the cover,
     * detail and WKZJ sections and optionally the school, class and group ones, while the resource
     * flow sets only uploadResourceSection.
     */
    private WKZJSection wkzjSection;
    private CoverSection coverSection;
    private UploadResourceSection uploadResourceSection;
    private UploadFileDetailSection uploadFileDetailSection;
    /**
     * schoolSection, schoolClassSection and groupClassSection can stay null; saveVideoDetail
     * substitutes defaults for them.
     */
    private SchoolSection schoolSection;
    private SchoolClassSection schoolClassSection;
    private GroupClassSection groupClassSection;
    /**
     * Created anew by each initDialog call on save; dismissing it cancels the upload.
     */
    private UpLoadProgressDialog upLoadProgressDialog;
    private String data;//当前上传的文件地址
    /**
     * Null until getDataByType resolves the path; every later switch in the activity depends on
     * it.
     */
    private FileType curFileFileType;//当前上传文件类型
    /**
     * Only set when the storage check returns 1.
     */
    private StorageDialogFragment storageDialogFragment;
    /**
     * Created once by getUploadInstance and registered on the singleton manager; onDestroy treats
     * a non-null value as proof that this activity registered a listener.
     */
    private OnUpLoadListener onUpLoadListener;

    /**
     * Stores the path under "tag_data", the same key getDataByType reads back.
     */
    public static Intent getLaunchIntent(Context context, String data) {
        Intent intent = new Intent(context, FileUploadActivity.class);
        intent.putExtra("tag_data", data);
        return intent;
    }

    @Override
    public int getLayoutId() {
        return R.layout.act_file_upload;
    }

    @Override
    public void initPresenter() {
        mPresenter.setVM(this, mModel);
    }

    /**
     * The VIP listener is registered before the storage check can show its dialog, and the save
     * handler exists before the detail request that later fills the adapter.
     */
    @Override
    public void initView() {
        onMsg();
        initStorageDialog();
        initHeader();
        getDataByType();
    }

    private void onMsg() {
        // Listens on the RxManager bus for the VIP-open event; if the logged-in user now has vip
        // "1", the storage-limit dialog is dismissed so the user can stay on the screen.
        mRxManager.on("vip_open_success", new Action1<String>() {
            @Override
            public void call(String s) {
                LoginInfo loginUserBean = AppApplication.getLoginUserBean();
                String vip = loginUserBean.getVip();
                // Comparing from the literal means a null vip value simply fails the check instead
                // of throwing.
                if ("1".equals(vip)) {//解除限制
                    if (storageDialogFragment != null) {
                        storageDialogFragment.dismiss();
                    }
                }
            }
        });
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

    /**
     * Both presenter callbacks unwrap the response and lead into the same section-building path;
     * which one fires depends on the request that getDataByType chose.
     */
    @Override
    public void showUploadVideoDetail(BaseRespose<EditTinyClassDetail> detail) {
        getTransData(detail.getData());
    }

    @Override
    public void showUploadResDetail(BaseRespose<EditTinyClassDetail> detail) {
        getTransData(detail.getData());
    }

    private void initHeader() {
        ntb.setTitleText(R.string.upload);
        ntb.setOnBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        ntb.setRightTitle(getString(R.string.save));
        ntb.setRightTitleVisibility(true);
        // Saving only proceeds once the adapter exists, which also means curFileFileType was
        // resolved to a supported type.
        ntb.setOnRightTextListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (sectionedRecyclerViewAdapter != null) {
                    uploadByType();
                }
            }
        });

    }

    /**
     * Each save gets a fresh dialog whose dismiss listener cancels the upload, so closing the
     * dialog acts as the user's cancel. The success handlers also dismiss it after saving, which
     * calls cancelUpLoad at that point too.
     */
    private void initDialog() {
        upLoadProgressDialog = new UpLoadProgressDialog(mContext);
        upLoadProgressDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                getUploadInstance().cancelUpLoad();
            }
        });
        upLoadProgressDialog.show();
    }

    private void initStorageDialog() {
        // Asks the server, before any upload, whether storage is limited.
        Api.getDefault(1000).checkStoragebeforeupload()
                .compose(RxSchedulers.<BaseRespose<Integer>>io_main())
                .subscribe(new RxSubscriber<BaseRespose<Integer>>(FileUploadActivity.this, false) {

                    @Override
                    protected void _onNext(BaseRespose<Integer> baseRespose) {
                        // This local shadows the path field; here it holds the server's storage
                        // flag, and only the value 1 shows the dialog.
                        final Integer data = baseRespose.getData();
                        if (data == 1) {
                            storageDialogFragment = StorageDialogFragment.newInstance();
                            storageDialogFragment.show(getSupportFragmentManager(), "dialog_fragment");
                            storageDialogFragment.setOnDialogClose(new StorageDialogFragment.OnDialogCloseListener() {
                                @Override
                                public void setOnCloseListener() {
                                    // Closing the dialog leaves the screen entirely; the only
                                    // other way it goes away is the VIP event handled in onMsg.
                                    storageDialogFragment.dismiss();
                                    finish();
                                }
                            });
                        }
                    }
                });
    }

    //上传文件
    private void uploadFile(String path, FileType type, long thumbtime) {
        // The flag and thumbtime go straight to UploadManager; resource types pass -1 as
        // thumbtime.
        getUploadInstance().upload(this, path, type, true, thumbtime);
    }

    /**
     * Returns the singleton and registers this activity's listener on the first call only. Later
     * calls, including those made from inside the listener's own callbacks, reuse it rather than
     * replacing it.
     */
    private UploadManager getUploadInstance() {
        UploadManager uploadManager = UploadManager.getInstance();
        if (onUpLoadListener == null) {
            onUpLoadListener = new OnUpLoadListenerImpl() {
                @Override
                public void onRequestProgress(long writtenBytesCount, long totalBytesCount,
                                              float progress, long networkSpeed) {
                    updateProgress(writtenBytesCount, totalBytesCount, progress, networkSpeed);
                }

                @Override
                public void onSaveSuccess(FileType whichTypeFile, ISaveSuccessCallback save) {
                    onSaveSuccessByType(whichTypeFile, save);
                }

                @Override
                public void onTransCodingSuccess(FileType whichTypeFile, ISaveSuccessCallback save) {
                    SaveFile saveFile = (SaveFile) save;
                    getUploadInstance().getDelivery().post(new Runnable() {
                        @Override
                        public void run() {
                            upLoadProgressDialog.setTips(getString(R.string.transcoding_success_and_is_saving));
                        }
                    });
                    saveRes(saveFile);
                }
            };
            uploadManager.setUpLoadListener(onUpLoadListener);
        }
        return uploadManager;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (onUpLoadListener != null) {
            UploadManager.getInstance().cancelUpLoad();
            UploadManager.getInstance().setUpLoadListener(null);
            onUpLoadListener = null;
        }
    }

    //保存资源资料
    private void saveRes(SaveFile saveFile) {
        // Keys are merged in order and later puts win. The fixed fileid, thumbnail and fromclient
        // values override same-named section values, and getParamByType, added last, overrides
        // extension and restype.
        Map<String, Object> params = new HashMap<>();
        params.putAll(uploadResourceSection.getRequestMap());
        params.put("fileid", saveFile.getFileid());
        params.put("thumblarge", saveFile.getThumb_big());
        params.put("thumbsmall", saveFile.getThumb_small());
        params.put("fromclient", "63");
        params.putAll(getParamByType());
        // The map is sent as a JSON body; Gson serialises any nested section values as they are.
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), new Gson().toJson(params));
        KLog.i("eee", new Gson().toJson(params));
        Api.getDefault(1000).saveResource(body)
                .compose(RxSchedulers.<BaseRespose<FileSaved>>io_main())
                .subscribe(new RxSubscriber<BaseRespose<FileSaved>>(FileUploadActivity.this, false) {

                    @Override
                    protected void _onNext(BaseRespose<FileSaved> fileSavedBaseRespose) {
                        // After the save response, dismissing the dialog also runs its
                        // cancelUpLoad listener; the user is then sent to the resource list and
                        // this screen closes.
                        getUploadInstance().getDelivery().post(new Runnable() {
                            @Override
                            public void run() {
                                upLoadProgressDialog.dismiss();
                            }
                        });
                        JumpManager.getInstance().toMyFileLevelOne(FileUploadActivity.this, IMyFile.MY_FILE_TYPE_RES, getString(R.string.my_resource));
                        finish();
                    }
                });
    }

    //保存小班课
    private void saveVideoDetail(SaveFile saveFile) {

        Map<String, Object> params = new HashMap<>();
        // Video metadata starts from the detail section's fields plus the stored file's id and
        // thumbnails.
        params.putAll(uploadFileDetailSection.getRequestMap());
        params.put("fileid", saveFile.getFileid());
        params.put("thumblarge", saveFile.getThumb_big());
        params.put("thumbsmall", saveFile.getThumb_small());
        params.put("fromclient", "63");

        // The "public" entry records where the video is published. Sections that were never added
        // fall back to school "0" and to empty class and group lists. A missing platform value
        // becomes the string "null" through string concatenation.
        LastSelectOpen lastSelectOpen = new LastSelectOpen();
        lastSelectOpen.setPlatform(wkzjSection.getRequestMap().get("platform") + "");
        lastSelectOpen.setSchool(schoolSection == null ? "0" : schoolSection.getRequestMap().get("school") + "");
        lastSelectOpen.setClassX(schoolClassSection == null ? new ArrayList<EditTinyClassDetail.PublicBean.Classbean>() : (List<EditTinyClassDetail.PublicBean.Classbean>) schoolClassSection.getRequestMap().get("class"));
        lastSelectOpen.setGroup(groupClassSection == null ? new ArrayList<EditTinyClassDetail.PublicBean.Group>() : (List<EditTinyClassDetail.PublicBean.Group>) groupClassSection.getRequestMap().get("group"));
        params.put("public", lastSelectOpen);

        params.put("isbase64", true);

        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), new Gson().toJson(params));
        KLog.i("eee", new Gson().toJson(params));
        Api.getDefault(1000).saveVideo(body)
                .compose(RxSchedulers.<BaseRespose<FileSaved>>io_main())
                .subscribe(new RxSubscriber<BaseRespose<FileSaved>>(mContext, false) {
                    @Override
                    protected void _onNext(BaseRespose<FileSaved> fileSavedBaseRespose) {
                        // Unlike the resource save, this one shows the server's message to the
                        // user.
                        ToastUitl.showShort(fileSavedBaseRespose.getMsg());
                        getUploadInstance().getDelivery().post(new Runnable() {
                            @Override
                            public void run() {
                                upLoadProgressDialog.dismiss();
                            }
                        });
                        JumpManager.getInstance().toMyFileLevelOne(FileUploadActivity.this, IMyFile.MY_FILE_TYPE_TINY_CLASS, getString(R.string.my_tiny_class));
                        finish();
                    }
                });
    }

    /**
     * Byte counts and speed are turned into readable sizes by Android's Formatter. The percentage
     * keeps up to two decimals: progress 0.256 gives round(2560) = 2560, divided by 100 is 25.6,
     * shown as "25.6%", and the bar receives 25 after the int cast.
     */
    private void updateProgress(long writtenBytesCount, long totalBytesCount, float progress, long networkSpeed) {
        String downloadLength = Formatter.formatFileSize(getApplicationContext(),
                writtenBytesCount);
        String totalLength = Formatter.formatFileSize(getApplicationContext(),
                totalBytesCount);
        String netSpeed = Formatter.formatFileSize(getApplicationContext(),
                networkSpeed);
        upLoadProgressDialog.setUpLoadProgress(downloadLength + "/" + totalLength, netSpeed + "/S", Math.round(progress * 10000) * 1.0f / 100 + "%", (int) (Math.round(progress * 10000) * 1.0f / 100));
    }

    private void getTransData(EditTinyClassDetail editTinyClassDetail) {
        // Uses the path stored by getDataByType, so the intent is only read once.
        showContentByType(editTinyClassDetail, data);
    }

    //能上传资源
    private void showResUpload(String path, EditTinyClassDetail editTinyClassDetail) {
        File file = new File(path);
        UploadFileMsg uploadFileMsg = UploadFileUtils.getUploadFileMsg(file);
        sectionedRecyclerViewAdapter = new SectionedRecyclerViewAdapter();
        uploadResourceSection = new UploadResourceSection(this, editTinyClassDetail, uploadFileMsg, mRxManager);
        sectionedRecyclerViewAdapter.addSection(uploadResourceSection);
        rv.setAdapter(sectionedRecyclerViewAdapter);
        rv.setLayoutManager(new LinearLayoutManager(this));
    }

    //能上传小班课视频
    private void showVideoUpload(String path, EditTinyClassDetail editTinyClassDetail) {
        //有路径说明视频可以上传
        //设置封面 基本信息 接收对象
        File file = new File(path);
        // Cover candidates are captured from the video file; CoverSection supplies the chosen
        // thumbtime that uploadByType passes to the upload.
        List<CoverMsg> coverMsgs = UploadFileUtils.getCaptureCover(file);
        UploadFileMsg uploadFileMsg = UploadFileUtils.getUploadFileMsg(file);
        sectionedRecyclerViewAdapter = new SectionedRecyclerViewAdapter();
        coverSection = new CoverSection(this, coverMsgs);
        sectionedRecyclerViewAdapter.addSection(coverSection);
        addNeededSection(editTinyClassDetail, uploadFileMsg);
        rv.setAdapter(sectionedRecyclerViewAdapter);
        rv.setLayoutManager(new LinearLayoutManager(this));
    }

    /**
     * 添加一些必要section
     */
    private void addNeededSection(EditTinyClassDetail editTinyClassDetail, UploadFileMsg uploadFileMsg) {
        uploadFileDetailSection = new UploadFileDetailSection(this, editTinyClassDetail, uploadFileMsg, mRxManager);
        sectionedRecyclerViewAdapter.addSection(uploadFileDetailSection);
        wkzjSection = new WKZJSection(editTinyClassDetail);
        sectionedRecyclerViewAdapter.addSection(wkzjSection);
        if (!TextUtils.isEmpty(editTinyClassDetail.getPublicX().getSchool())) {
            schoolSection = new SchoolSection(editTinyClassDetail);
            sectionedRecyclerViewAdapter.addSection(schoolSection);
        }
        if (editTinyClassDetail.getPublicX().getClassX() != null) {
            schoolClassSection = new SchoolClassSection(this, editTinyClassDetail);
            sectionedRecyclerViewAdapter.addSection(schoolClassSection);
        }
        if (editTinyClassDetail.getPublicX().getGroup() != null) {
            groupClassSection = new GroupClassSection(this, editTinyClassDetail);
            sectionedRecyclerViewAdapter.addSection(groupClassSection);
        }
    }

    private void uploadByType() {
        // Each branch checks its sections first; a non-empty hasNull message is toasted and the
        // method returns before any dialog is created.
        switch (curFileFileType) {
            case VIDEO_V2:
                if (canUploadVideo()) {
                    // The cover section's thumbtime is cast to Long and unboxed into the long
                    // parameter.
                    uploadFile(data, FileType.VIDEO_V2, (Long) coverSection.getRequestMap().get("thumbtime"));
                } else {
                    ToastUitl.showShort(uploadFileDetailSection.hasNull());
                    return;
                }
                break;
            case DOC:
                if (canUploadRes()) {
                    // Resource uploads have no cover, so -1 is passed as thumbtime.
                    uploadFile(data, FileType.DOC, -1);
                } else {
                    ToastUitl.showShort(uploadResourceSection.hasNull());
                    return;
                }
                break;
            case DOCX:
                if (canUploadRes()) {
                    uploadFile(data, FileType.DOCX, -1);
                } else {
                    ToastUitl.showShort(uploadResourceSection.hasNull());
                    return;
                }
                break;
            case PPT:
                if (canUploadRes()) {
                    uploadFile(data, FileType.PPT, -1);
                } else {
                    ToastUitl.showShort(uploadResourceSection.hasNull());
                    return;
                }
                break;
            case PPTX:
                if (canUploadRes()) {
                    uploadFile(data, FileType.PPTX, -1);
                } else {
                    ToastUitl.showShort(uploadResourceSection.hasNull());
                    return;
                }
                break;
            case XLS:
                if (canUploadRes()) {
                    uploadFile(data, FileType.XLS, -1);
                } else {
                    ToastUitl.showShort(uploadResourceSection.hasNull());
                    return;
                }
                break;
            case XLSX:
                if (canUploadRes()) {
                    uploadFile(data, FileType.XLSX, -1);
                } else {
                    ToastUitl.showShort(uploadResourceSection.hasNull());
                    return;
                }
                break;
            case MP3:
                if (canUploadRes()) {
                    uploadFile(data, FileType.MP3, -1);
                } else {
                    ToastUitl.showShort(uploadResourceSection.hasNull());
                    return;
                }
                break;
            case PDF:
                if (canUploadRes()) {
                    uploadFile(data, FileType.PDF, -1);
                } else {
                    ToastUitl.showShort(uploadResourceSection.hasNull());
                    return;
                }
                break;
            default:
                ToastUitl.showShort(getString(R.string.this_file_upload_is_not_support));
                break;
        }
        // The dialog opens after the upload call; updateProgress then fills it through the
        // listener.
        initDialog();
    }

    private boolean canUploadVideo() {
        // hasNull returns a message naming a missing field, or an empty string when all required
        // fields are set; only the empty case allows the upload.
        return TextUtils.isEmpty(uploadFileDetailSection.hasNull());
    }

    private boolean canUploadRes() {
        return TextUtils.isEmpty(uploadResourceSection.hasNull());
    }

    private Map<String, Object> getParamByType() {
        Map<String, Object> params = new HashMap<>();
        // Supplies the extension and restype keys for saveRes. MP3 is the only type with restype
        // "20"; every other type, including the default, uses "40".
        switch (curFileFileType) {
            case DOC:
                params.put("extension", "doc");
                params.put("restype", "40");
                break;
            case DOCX:
                params.put("extension", "docx");
                params.put("restype", "40");
                break;
            case PPT:
                params.put("extension", "ppt");
                params.put("restype", "40");
                break;
            case PPTX:
                params.put("extension", "pptx");
                params.put("restype", "40");
                break;
            case XLS:
                params.put("extension", "xls");
                params.put("restype", "40");
                break;
            case XLSX:
                params.put("extension", "xlsx");
                params.put("restype", "40");
                break;
            case MP3:
                params.put("extension", "mp3");
                params.put("restype", "20");
                break;
            case PDF:
                params.put("extension", "pdf");
                params.put("restype", "40");
                break;
            default:
                params.put("extension", "");
                params.put("restype", "40");
                break;
        }
        return params;
    }

    /**
     * 显示section内容供编辑上传
     *
     * @param path
     */
    private void showContentByType(EditTinyClassDetail editTinyClassDetail, String path) {
        // The path is the file path taken from the launch intent.
        switch (curFileFileType) {
            // Video gets the cover-plus-detail layout, all eight resource types share one layout,
            // and unsupported types leave the adapter null.
            case VIDEO_V2:
                showVideoUpload(path, editTinyClassDetail);
                break;
            case DOC:
            case DOCX:
            case PPT:
            case PPTX:
            case XLS:
            case XLSX:
            case MP3:
            case PDF:
                showResUpload(path, editTinyClassDetail);
                break;
            default:
                ToastUitl.showShort(getString(R.string.this_file_upload_is_not_support));
                return;
        }
    }

    /**
     * 上传成功
     *
     * @param whichTypeFile
     * @param save
     */
    private void onSaveSuccessByType(FileType whichTypeFile, ISaveSuccessCallback save) {
        SaveFile saveFile = (SaveFile) save;
        // Video saves its details immediately. Office formats only update the tip and wait for
        // onTransCodingSuccess to save. MP3 and PDF are saved as resources immediately. Any other
        // type does nothing here.
        switch (whichTypeFile) {
            case VIDEO_V2:
                getUploadInstance().getDelivery().post(new Runnable() {
                    @Override
                    public void run() {
                        upLoadProgressDialog.setTips(getString(R.string.upload_success_and_is_saving));
                    }
                });
                saveVideoDetail(saveFile);
                break;
            case DOC:
            case DOCX:
            case PPT:
            case PPTX:
            case XLS:
            case XLSX:
                getUploadInstance().getDelivery().post(new Runnable() {
                    @Override
                    public void run() {
                        upLoadProgressDialog.setTips(getString(R.string.upload_success_and_is_transcoding));
                    }
                });
                break;
            case MP3:
            case PDF:
                saveRes(saveFile);
                break;
        }
    }

    private void getDataByType() {
        //获取传入的地址
        data = getIntent().getStringExtra("tag_data");
        // An empty path stops here with a toast, leaving curFileFileType null and the adapter
        // unset.
        if (TextUtils.isEmpty(data)) {
            ToastUitl.showShort(getString(R.string.file_not_exist));
            return;
        } else {
            KLog.i(TAG, data);
            // The type is resolved from the file itself. Video asks the presenter for video
            // details, the eight resource types ask for resource details, and other types stop
            // with a toast.
            curFileFileType = UploadFileUtils.getFileFileType(new File(data));
            switch (curFileFileType) {
                case VIDEO_V2:
                    mPresenter.getUpladVideoDetail();
                    break;
                case DOC:
                case DOCX:
                case PPT:
                case PPTX:
                case XLS:
                case XLSX:
                case MP3:
                case PDF:
                    mPresenter.getUploadResDetail();
                    break;
                default:
                    ToastUitl.showShort(getString(R.string.this_file_upload_is_not_support));
                    return;
            }
        }
    }
}

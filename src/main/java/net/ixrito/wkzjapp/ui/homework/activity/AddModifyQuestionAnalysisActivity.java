/*
 * Screen where the user writes an analysis text and attaches pictures, videos and other media
 * items, then hands them back as an Analysis result. Attachments live in the medias list, which
 * the adapter shows and onActivityResult appends to; in edit mode the list starts with the Media
 * entries of the Analysis passed in. Tapping the right title either finishes at once or uploads
 * the items one at a time. upLoadMedia starts the item at index, the shared UploadManager listener
 * reports back, and onSaveSuccess calls upLoadNext until index passes the end and upLoadComplete
 * packs everything into the result. index and skipTinyClsCount act as the cursor of that chain,
 * and both are reset when the progress dialog is dismissed.
 */
package net.ixrito.wkzjapp.ui.homework.activity;

import android.content.Intent;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.text.format.Formatter;
import android.view.View;

import butterknife.Bind;

import com.bilibili.boxing.Boxing;
import com.bilibili.boxing.model.entity.BaseMedia;
import com.google.gson.Gson;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.socks.library.KLog;
import com.wevey.selector.dialog.DialogInterface;
import com.wevey.selector.dialog.NormalSelectionDialog;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import net.ixrito.common.base.BaseActivity;
import net.ixrito.common.basebean.BaseRespose;
import net.ixrito.common.commonutils.KeyBordUtil;
import net.ixrito.common.commonutils.ToastUitl;
import net.ixrito.common.commonwidget.NormalTitleBar;
import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.bean.Analysis;
import net.ixrito.wkzjapp.bean.SaveFile;
import net.ixrito.wkzjapp.bean.SaveImg;
import net.ixrito.wkzjapp.bean.UpLoadCallBack;
import net.ixrito.wkzjapp.bean.base.IMedia;
import net.ixrito.wkzjapp.bean.media.Media;
import net.ixrito.wkzjapp.bean.media.MediaLocalVideo;
import net.ixrito.wkzjapp.bean.media.MediaPic;
import net.ixrito.wkzjapp.bean.media.MediaTinyCls;
import net.ixrito.wkzjapp.manager.jump.JumpManager;
import net.ixrito.wkzjapp.manager.upload.OnUpLoadListener;
import net.ixrito.wkzjapp.manager.upload.OnUpLoadListenerImpl;
import net.ixrito.wkzjapp.manager.upload.UploadManager;
import net.ixrito.wkzjapp.manager.upload.okupload.FileType;
import net.ixrito.wkzjapp.manager.upload.okupload.ISaveSuccessCallback;
import net.ixrito.wkzjapp.ui.homework.adapter.CommonChooseAdapter;
import net.ixrito.wkzjapp.utils.MyUtils;
import net.ixrito.wkzjapp.widegt.dialog.UpLoadProgressDialog;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Func1;

public class AddModifyQuestionAnalysisActivity extends BaseActivity {

    @Bind(R.id.ir)
    RecyclerView ir;

    @Bind(R.id.ntb)
    NormalTitleBar ntb;

    @Bind(R.id.et_desc)
    AppCompatEditText et_desc;


    /**
     * Built in initRecyclerView over this same medias list, so every change to medias needs
     * notifyDataSetChanged before it shows.
     */
    private CommonChooseAdapter adapter;

    /**
     * Attachments in display and upload order; upLoadMedia and upLoadComplete tell them apart by
     * the getType codes "01", "02" and "03".
     */
    private ArrayList<IMedia> medias = new ArrayList<>();

    /**
     * Position in medias of the item being handled; it is only advanced by upLoadNext and is reset
     * to 0 when the progress dialog is dismissed.
     */
    private int index = 0;
    /**
     * Counts items passed over in upLoadMedia because their type is neither "01" nor "02"; it is
     * subtracted from index so the file number in the tips leaves those items out.
     */
    private int skipTinyClsCount = 0;

    /**
     * Created once by getUploadInstance and registered on the shared UploadManager; onDestroy
     * removes it from the manager.
     */
    private OnUpLoadListener onUpLoadListener;

    private UpLoadProgressDialog upLoadProgressDialog;


    private int analysisIndex;

    /**
     * Picture list from the "imagePath" extra, handed to JumpManager.toRecord when the second add
     * option is chosen.
     */
    private ArrayList<MediaPic> imgList;

    @Override
    public int getLayoutId() {
        return R.layout.act_add_analysis;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void initView() {
        initHeader();
        Intent intent = getIntent();

        String fromWhere = intent.getStringExtra("from_where");

        Analysis analysis = intent.getParcelableExtra("analysis");

        // Without a "from_where" extra the screen starts empty and isEdit stays false.
        if (fromWhere != null) {
            editMode(fromWhere, analysis);
        }

        imgList = intent.getParcelableArrayListExtra("imagePath");


        // Runs after editMode, so the adapter is built over the already preloaded medias.
        initRecyclerView();
    }

    /**
     * Set only for "make_question_edit"; upLoadMedia then shows a generic tip instead of a
     * numbered one.
     */
    private boolean isEdit = false;
    /**
     * Only "make_question_edit" has an effect: it marks edit mode and, when an Analysis was
     * passed, copies its Media entries into medias and its text into et_desc. Any other value
     * leaves the screen in add mode.
     */
    private void editMode(String fromWhere, Analysis analysis) {
        switch (fromWhere) {
            case "make_question_edit":
                this.isEdit = true;
                if(analysis != null){
                if (analysis.getData() != null && analysis.getData().size() > 0) {

                    // Each Media is already an IMedia, so the map only widens the type; with no
                    // scheduler the items are emitted synchronously, so medias is filled before
                    // this call returns.
                    Observable.from(analysis.getData())
                            .map(new Func1<Media, IMedia>() {
                                @Override
                                public IMedia call(Media o) {
                                    return o;
                                }
                            })
                            .subscribe(new Subscriber<IMedia>() {
                                @Override
                                public void onCompleted() {

                                }

                                @Override
                                public void onError(Throwable e) {

                                }

                                @Override
                                public void onNext(IMedia iMedias) {
                                    medias.add(iMedias);
                                }
                            });
                }

                et_desc.setText(analysis.getText());
                }
                break;

            default:
                break;
        }
    }

    /**
     * Horizontal attachment list; the adapter's onAdd callback offers three sources, whose results
     * come back through onActivityResult.
     */
    private void initRecyclerView() {
        adapter = new CommonChooseAdapter(this, medias, 100, new CommonChooseAdapter.OnOptionsListener() {
            @Override
            public void onAdd(View v) {
                ArrayList<String> list = new ArrayList<>();
                list.add(getString(R.string.pic));
                list.add(getString(R.string.rec));
                list.add(getString(R.string.my_tiny_class));

                // Dialog positions follow the order of list: 0 opens the picture selector, 1 the
                // record screen, 2 AddMyTinyClassToAnalysisActivity with request code 10006. The
                // dialog is dismissed after any choice.
                new NormalSelectionDialog.Builder(mContext)
                        .setlTitleVisible(false)
                        .setOnItemListener(new DialogInterface.OnItemClickListener<NormalSelectionDialog>() {
                            @Override
                            public void onItemClick(NormalSelectionDialog dialog, View button, int position) {
                                switch (position) {
                                    case 0:
                                        MyUtils.startImgSelector(
                                                AddModifyQuestionAnalysisActivity.this,
                                                10000,
                                                0, 0, 0, 0);

                                        break;
                                    case 1:
                                        JumpManager
                                                .getInstance()
                                                .toRecord(AddModifyQuestionAnalysisActivity.this, imgList);
                                        break;
                                    case 2:
                                        startActivityForResult(
                                                AddMyTinyClassToAnalysisActivity.class,
                                                10006);
                                        break;
                                    default:
                                        break;
                                }

                                dialog.dismiss();
                            }
                        }).build().setDatas(list).show();

            }

            @Override
            public void onRemove(View v, int position) {

            }
        });
        ir.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
        ir.setAdapter(adapter);
        // Scrolls to the adapter's last position so the newest entry is in view; each append in
        // onActivityResult and saveVideoMsg repeats this.
        ir.smoothScrollToPosition(adapter.getItemCount() - 1);
    }


    /**
     * Appends returned attachments to medias and refreshes the list: PictureConfig.CHOOSE_REQUEST
     * brings pictures, 10005 and 10007 both bring a Boxing video result, and 10006 brings
     * MediaTinyCls items. Results that are not RESULT_OK or carry no data are ignored.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == PictureConfig.CHOOSE_REQUEST && resultCode == RESULT_OK && data != null) {
            List<String> list = new ArrayList<>();
            List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
            for (LocalMedia media : selectList) {
                // Uses the compressed file when the selector made one, otherwise the cropped path.
                if (media.isCompressed()) {
                    list.add(media.getCompressPath());
                } else {
                    list.add(media.getCutPath());
                }
            }
            for (int i = 0; i < list.size(); i++) {
                // Each local picture becomes type "01", with the local path as both path and
                // thumbnail; no fileid is set here, so upLoadMedia will upload it.
                MediaPic mediaPic = new MediaPic();
                mediaPic.setType("01");
                mediaPic.setPath(list.get(i));
                mediaPic.setThumbsmall(list.get(i));
                KLog.d(list.get(i));
                medias.add(mediaPic);
            }
            adapter.notifyDataSetChanged();
            ir.smoothScrollToPosition(adapter.getItemCount() - 1);
        } else if (requestCode == 10005 && resultCode == RESULT_OK && data != null) {
            saveVideoMsg(data);

        } else if (requestCode == 10006 && resultCode == RESULT_OK && data != null) {

            ArrayList<MediaTinyCls> list = data.getParcelableArrayListExtra("add_tiny_class");

            KLog.d(new Gson().toJson(list));

            // These items keep whatever type they arrive with; upLoadMedia passes over any type
            // other than "01" or "02".
            medias.addAll(list);
            adapter.notifyDataSetChanged();
            ir.smoothScrollToPosition(adapter.getItemCount() - 1);

        } else if (requestCode == 10007 && resultCode == RESULT_OK && data != null) {
            saveVideoMsg(data);

        }
    }

    /**
     * Only the first Boxing result is used. It becomes a type "02" MediaLocalVideo whose path also
     * serves as its thumbnail until onSaveSuccess writes the server thumbnail.
     */
    private void saveVideoMsg(Intent data) {
        ArrayList<BaseMedia> videos = Boxing.getResult(data);

        KLog.d(videos.get(0).getPath());
        MediaLocalVideo video = new MediaLocalVideo();
        video.setType("02");
        video.setPath(videos.get(0).getPath());
        video.setThumbsmall(videos.get(0).getPath());
        medias.add(video);

        adapter.notifyDataSetChanged();
        ir.smoothScrollToPosition(adapter.getItemCount() - 1);
    }


    private void initHeader() {
        ntb.setLeftImagSrc(R.drawable.ic_arrow_back);
        ntb.setRightTitleVisibility(true);
        ntb.setBackVisibility(true);
        ntb.setTitleText(getString(R.string.add_analysis));
        ntb.setRightTitle(getString(R.string.complete));

        ntb.setOnBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // No text and no attachments shows a toast; text without attachments goes straight to
        // upLoadComplete; any attachment starts the sequential upload behind a progress dialog.
        ntb.setOnRightTextListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                setConcurrenceView(v);

                if (TextUtils.isEmpty(et_desc.getText().toString()) &&
                        medias.size() == 0) {

                    showShortToast("请输入解析描述");
                } else if (!TextUtils.isEmpty(et_desc.getText().toString()) &&
                        medias.size() == 0) {
                    upLoadComplete();

                } else {
                    KLog.d(new Gson().toJson(medias));
                    upLoadProgressDialog = new UpLoadProgressDialog(mContext);
                    // Dismissing the dialog, whether by the user, onBackPressed or upLoadComplete,
                    // resets the cursor and cancels the upload, so pressing complete again
                    // restarts at index 0 and passes over items that already have a fileid.
                    upLoadProgressDialog.setOnDismissListener(new android.content.DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(android.content.DialogInterface dialog) {
                            index = 0;
                            skipTinyClsCount = 0;
                            getUploadInstance().cancelUpLoad();
                        }
                    });
                    upLoadProgressDialog.show();
                    upLoadMedia();
                }

            }
        });
    }

    /**
     * Handles medias[index]: a "01" or "02" item without a fileid is uploaded, and the chain
     * continues from the listener's onSaveSuccess. An item that already has a fileid, and any
     * other type, goes straight to upLoadNext. Requires index < medias.size().
     */
    private void upLoadMedia() {
        getUploadInstance().getDelivery().post(new Runnable() {
            @Override
            public void run() {
                upLoadProgressDialog.reset();
                if (isEdit) {
                    upLoadProgressDialog.setTips("正在上传新增文件...");
                } else {
                    // For medias [picture, type "03", video], the video sits at index 2 with
                    // skipTinyClsCount 1, so it is shown as file 2 + 1 - 1 = 2.
                    upLoadProgressDialog.setTips("正在上传第" + (index + 1 - skipTinyClsCount) + "个文件...");
                }
            }
        });
        switch (medias.get(index).getType()) {
            case "01": //图片
                if (TextUtils.isEmpty(medias.get(index).getFileid())) {
                    getUploadInstance().upload(this, medias.get(index).getPath(), FileType.IMG, true, -1);
                } else {
                    upLoadNext();
                }
                break;
            case "02": //视频
                if (TextUtils.isEmpty(medias.get(index).getFileid())) {
                    getUploadInstance().upload(this, medias.get(index).getPath(), FileType.VIDEO, true, -1);
                } else {
                    upLoadNext();
                }
                break;
            default:
                skipTinyClsCount++;
                upLoadNext();
                break;
        }
    }

    /**
     * Returns the UploadManager singleton and, on first use by this screen, registers one listener
     * that drives the chain. Progress goes to updateProgress, server data to changeLocalData, and
     * the save result to medias[index], followed by upLoadNext.
     */
    private UploadManager getUploadInstance() {
        UploadManager instance = UploadManager.getInstance();

        if (onUpLoadListener == null) {
            onUpLoadListener = new OnUpLoadListenerImpl() {

                @Override
                public void onRequestProgress(long downloaded, long length, float progress, long speed) {
                    updateProgress(downloaded, length, progress, speed);
                }

                @Override
                public void onFailed(IOException e, File file, FileType useType) {
                    // Only shows a toast; index is not advanced, so the chain does not move on
                    // from this callback.
                    ToastUitl.showShort(file.getPath() + "上传失败");
                }

                @Override
                public void onSuccess(BaseRespose<UpLoadCallBack> baseRespose, File file, FileType useType) {
                    changeLocalData(baseRespose.getData());
                }

                @Override
                public void onSaveSuccess(FileType type, ISaveSuccessCallback callback) {

                    // The callback's class follows the file type: SaveImg for pictures, and
                    // SaveFile for videos, which also carries a server thumbnail.
                    switch (type) {
                        case IMG:
                            medias.get(index).setUri(((SaveImg) callback).getPath());
                            medias.get(index).setFileid(((SaveImg) callback).getFileid());
                            break;
                        case VIDEO:
                            medias.get(index).setUri(((SaveFile) callback).getPath());
                            medias.get(index).setFileid(((SaveFile) callback).getFileid());
                            medias.get(index).setThumbsmall(((SaveFile) callback).getThumb_small());
                            break;
                    }
                    // Captured before upLoadNext increments index, because the posted tip runs
                    // later and would otherwise read the next position.
                    final int savedNo = index + 1 - skipTinyClsCount;
                    getUploadInstance().getDelivery().post(new Runnable() {
                        @Override
                        public void run() {
                            upLoadProgressDialog.setTips("保存第" + savedNo + "个文件成功");
                        }
                    });
                    upLoadNext();
                }
            };
            instance.setUpLoadListener(onUpLoadListener);
        }

        return instance;
    }

    /**
     * Sizes and speed become readable strings through Formatter. Taking progress as a fraction,
     * 0.12345 rounds to 1235 hundredths and shows as "12.35%", with bar value 12.
     */
    private void updateProgress(long downloaded, long length, float progress, long speed) {
        String downloadLength = Formatter.formatFileSize(getApplicationContext(), downloaded);

        String totalLength = Formatter.formatFileSize(getApplicationContext(), length);

        String netSpeed = Formatter.formatFileSize(getApplicationContext(), speed);

        upLoadProgressDialog.setUpLoadProgress(downloadLength + "/" + totalLength,
                netSpeed + "/S",
                Math.round(progress * 10000) * 1.0f / 100 + "%",
                (int) (Math.round(progress * 10000) * 1.0f / 100));
    }

    /**
     * Advances index, then handles the next item or, past the last one, builds the result.
     */
    private void upLoadNext() {
        index++;
        if (index < medias.size()) {//未完成

            upLoadMedia();
        } else {
            upLoadComplete();
        }
    }

    /**
     * Builds the returned Analysis from et_desc and medias: Media entries pass through, other
     * items are copied into new Media objects by type, and the result is set with RESULT_OK before
     * finishing. No scheduler is given, so list is complete when onCompleted runs.
     */
    private void upLoadComplete() {


        final Analysis analysis = new Analysis();
        analysis.setText(TextUtils.isEmpty(et_desc.getText().toString()) ? "" : et_desc.getText().toString());


        final List<Media> list = new ArrayList<>();

        Observable
                .from(medias)
                .map(new Func1<IMedia, Media>() {
                    @Override
                    public Media call(IMedia iMedia) {
                        Media sData = null;
                        // Entries that are already Media are reused as they are, without checking
                        // their type.
                        if (iMedia instanceof Media) {
                            sData = (Media) iMedia;
                        } else {
                            switch (iMedia.getType()) {
                                case "01":
                                    MediaPic selectPic = (MediaPic) iMedia;
                                    sData = new Media();
                                    sData.setType(selectPic.getType());
                                    sData.setPath(selectPic.getPath());
                                    sData.setUri(selectPic.getUri());
                                    sData.setFileid(selectPic.getFileid());
                                    sData.setWidth(selectPic.getWidth());
                                    sData.setHeight(selectPic.getHeight());
                                    break;
                                case "02":
                                    MediaLocalVideo selectVideo = (MediaLocalVideo) iMedia;
                                    sData = new Media();
                                    sData.setType(selectVideo.getType());
                                    sData.setUri(selectVideo.getUri());
                                    sData.setFileid(selectVideo.getFileid());
                                    sData.setPath(selectVideo.getPath());
                                    sData.setThumbsmall(selectVideo.getThumbsmall());
                                    break;
                                // Type "03" keeps only type, uri and thumbnail; no path or fileid
                                // is copied.
                                case "03":
                                    MediaTinyCls tinyCls = (MediaTinyCls) iMedia;
                                    sData = new Media();
                                    sData.setType(tinyCls.getType());
                                    sData.setUri(tinyCls.getUri());
                                    sData.setThumbsmall(tinyCls.getThumbsmall());
                                    break;
                            }
                        }

                        // Null for any other type; onNext drops it, so such items are left out of
                        // the result.
                        return sData;
                    }
                })
                .subscribe(new Subscriber<Media>() {
                    @Override
                    public void onCompleted() {

                        analysis.setData(list);

                        Intent intent = new Intent();

                        intent.putExtra("analysis", analysis);

                        setResult(RESULT_OK, intent);
                        KeyBordUtil.hideSoftKeyboard(et_desc);
                        // Null when completion came from the text-only branch; dismissing here
                        // also fires the dismiss listener, which resets index and calls
                        // cancelUpLoad.
                        if (upLoadProgressDialog != null) {
                            upLoadProgressDialog.dismiss();
                        }

                        finish();
                    }

                    @Override
                    public void onError(Throwable e) {
                        KLog.i(e.getMessage());
                    }

                    @Override
                    public void onNext(Media media) {
                        if(media != null){
                        list.add(media);
                        }
                    }
                });


    }

    /**
     * Called from the listener's onSuccess with the server response. For pictures it stores the
     * returned width and height, given as strings and parsed with Integer.valueOf, on
     * medias[index]; videos change nothing here.
     */
    private void changeLocalData(final UpLoadCallBack data) {
        getUploadInstance().getDelivery().post(new Runnable() {
            @Override
            public void run() {
                upLoadProgressDialog.setTips("正在保存...");
            }
        });
        switch (medias.get(index).getType()) {
            case "01":
                medias.get(index).setWidth(Integer.valueOf(data.getWidth()));
                medias.get(index).setHeight(Integer.valueOf(data.getHeight()));
                break;
            case "02":

                break;
        }


    }

    @Override
    protected void onDestroy() {
        // Stops any running upload and lets go of this screen's listener, so callbacks no longer
        // touch this screen.
        getUploadInstance().cancelUpLoad();
        getUploadInstance().setUpLoadListener(null);
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // While the dialog is showing, back only closes it, and its listener cancels the upload;
        // the screen stays open.
        if (upLoadProgressDialog != null && upLoadProgressDialog.isShowing()) {
            upLoadProgressDialog.dismiss();
        } else {
            super.onBackPressed();
        }
    }
}

/*
 * Screen where the user writes a description and attaches pictures, recordings and tiny classes,
 * then saves them as one analysis of a question held by MakeMutilQuestionManager. Picked media
 * come back through onActivityResult and are appended to medias, which feeds the horizontal list.
 * Pressing the title bar's right text uploads the entries one at a time: upLoadMedia starts the
 * entry at index, the upload listener's callbacks write the server's results into that same entry,
 * and upLoadNext moves on. When the list is done, upLoadComplete adds a new analysis or, in edit
 * mode, replaces the existing one, and closes the screen.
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
import net.ixrito.wkzjapp.bean.RequestQuestAnalysis;
import net.ixrito.wkzjapp.bean.SaveFile;
import net.ixrito.wkzjapp.bean.SaveImg;
import net.ixrito.wkzjapp.bean.UpLoadCallBack;
import net.ixrito.wkzjapp.bean.base.IMedia;
import net.ixrito.wkzjapp.bean.event.AddAnalysisEven;
import net.ixrito.wkzjapp.bean.media.MediaLocalVideo;
import net.ixrito.wkzjapp.bean.media.MediaPic;
import net.ixrito.wkzjapp.bean.media.MediaTinyCls;
import net.ixrito.wkzjapp.manager.jump.JumpManager;
import net.ixrito.wkzjapp.manager.makequestion.MakeMutilQuestionManager;
import net.ixrito.wkzjapp.manager.upload.OnUpLoadListener;
import net.ixrito.wkzjapp.manager.upload.OnUpLoadListenerImpl;
import net.ixrito.wkzjapp.manager.upload.UploadManager;
import net.ixrito.wkzjapp.manager.upload.okupload.FileType;
import net.ixrito.wkzjapp.manager.upload.okupload.ISaveSuccessCallback;
import net.ixrito.wkzjapp.ui.homework.adapter.CommonChooseAdapter;
import net.ixrito.wkzjapp.utils.MyUtils;
import net.ixrito.wkzjapp.widegt.dialog.UpLoadProgressDialog;

/**
 * des:添加解析
 **/
public class AddAnalysisActivity extends BaseActivity {
    @Bind(R.id.ir)
    RecyclerView ir;
    @Bind(R.id.ntb)
    NormalTitleBar ntb;
    @Bind(R.id.et_desc)
    AppCompatEditText et_desc;
    /**
     * Attached media in display and upload order; replaced by a copy of the stored list in edit
     * mode, and handed to the adapter.
     */
    private ArrayList<IMedia> medias = new ArrayList<>();
    private CommonChooseAdapter adapter;
    private ArrayList<MediaPic> imgList;
    /**
     * Positions of the question and of its analysis in MakeMutilQuestionManager's list, read from
     * the intent with 0 as default.
     */
    private int itemIndex, analysisIndex;
    private UpLoadProgressDialog upLoadProgressDialog;
    /**
     * Position in medias of the entry being uploaded. It has to stay on that entry until its save
     * callback has run, because every callback writes into medias.get(index).
     */
    private int index = 0;
    private OnUpLoadListener onUpLoadListener;
    /**
     * Tiny-class entries passed over so far in the current run; subtracted from index + 1 so the
     * file number in the tips counts only real uploads.
     */
    private int skipTinyClsCount = 0;
    /**
     * Set only for from_where "make_question_edit"; it picks replace over add at the end and
     * changes the progress tips.
     */
    private boolean isEdit = false;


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
        itemIndex = intent.getIntExtra("tag_index", 0);
        analysisIndex = intent.getIntExtra("tag_analysis_index", 0);
        imgList = intent.getParcelableArrayListExtra("imagePath");
        // editMode must run before initRecyclerView: it swaps medias for a new list, and the
        // adapter is built from whatever medias holds at that moment.
        if (fromWhere != null) {
            editMode(fromWhere);
        }
        initRecyclerView();
    }

    /**
     * Only "make_question_edit" changes anything; any other value leaves a new, empty analysis.
     */
    private void editMode(String fromWhere) {
        switch (fromWhere) {
            case "make_question_edit":
                isEdit = true;
                // Precondition: the manager's list holds an item at itemIndex, with an analysis at
                // analysisIndex. Otherwise the get throws.
                RequestQuestAnalysis analysis = MakeMutilQuestionManager.getInstance()
                        .getList().get(itemIndex).getAnalysis().get(analysisIndex);
                // A new ArrayList over the stored data, so appends on this screen do not grow the
                // saved analysis's own list.
                medias = new ArrayList<>((ArrayList<IMedia>) analysis.getData());
                et_desc.setText(analysis.getText());
                break;
        }
    }

    private void initRecyclerView() {
        adapter = new CommonChooseAdapter(this, medias, 100, new CommonChooseAdapter.OnOptionsListener() {
            @Override
            public void onAdd(final View view) {
                ArrayList<String> data = new ArrayList<>();
                data.add(getString(R.string.pic));
                data.add(getString(R.string.rec));
                data.add(getString(R.string.my_tiny_class));
                // The position in data picks the source: 0 pictures, 1 a recording, 2 tiny classes
                // chosen in AddMyTinyClassToAnalysisActivity, whose result comes back under
                // request code 10006.
                new NormalSelectionDialog.Builder(mContext)
                        .setlTitleVisible(false)
                        .setOnItemListener(new DialogInterface.OnItemClickListener<NormalSelectionDialog>() {
                            @Override
                            public void onItemClick(NormalSelectionDialog dialog, View button, int position) {
                                switch (position) {
                                    case 0:
                                        MyUtils.startImgSelector(AddAnalysisActivity.this, 10000, 0, 0, 0, 0);
                                        break;
                                    case 1:
                                        JumpManager.getInstance().toRecord(AddAnalysisActivity.this, imgList);
                                        break;
                                    case 2:
                                        startActivityForResult(AddMyTinyClassToAnalysisActivity.class,10006);
                                        break;
                                }
                                dialog.dismiss();
                            }
                        })
                        .build()
                        .setDatas(data)
                        .show();
            }


            @Override
            public void onRemove(View view, int position) {

            }
        });
        // After the adapter is set, the list scrolls to its last item so the newest entry is in
        // view.
        ir.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
        ir.setAdapter(adapter);
        ir.smoothScrollToPosition(adapter.getItemCount() - 1);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // CHOOSE_REQUEST is the picture picker. The compressed path is preferred and the cut path
        // is used otherwise.
        if (requestCode == PictureConfig.CHOOSE_REQUEST && resultCode == RESULT_OK && data != null) {
            List<String> paths = new ArrayList<>();
            List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
            for (LocalMedia localMedia : selectList) {
                if (localMedia.isCompressed()) {
                    paths.add(localMedia.getCompressPath());
                } else {
                    paths.add(localMedia.getCutPath());
                }
            }
            // Each path becomes a picture entry of type "01", with the local path used as both
            // path and small thumbnail.
            for (int i = 0; i < paths.size(); i++) {
                MediaPic pic = new MediaPic();
                pic.setType("01");
                pic.setPath(paths.get(i));
                pic.setThumbsmall(paths.get(i));
                KLog.d(paths.get(i));
                medias.add(pic);
            }

            adapter.notifyDataSetChanged();
            ir.smoothScrollToPosition(adapter.getItemCount() - 1);
        } else if (requestCode == 10005 && resultCode == RESULT_OK && data != null) {
            saveVideoMsg(data);
        } else if (requestCode == 10006 && resultCode == RESULT_OK && data != null) {
            // Appended without any upload; upLoadMedia passes over every entry typed neither "01"
            // nor "02" and counts it in skipTinyClsCount.
            ArrayList<MediaTinyCls> allWare = data.getParcelableArrayListExtra("add_tiny_class");
            KLog.d(new Gson().toJson(allWare));
            medias.addAll(allWare);
            adapter.notifyDataSetChanged();
            ir.smoothScrollToPosition(adapter.getItemCount() - 1);
        } else if (requestCode == 10007 && resultCode == RESULT_OK && data != null) {
            saveVideoMsg(data);
        }
    }

    private void saveVideoMsg(Intent data) {
        // Type "02" is the type upLoadMedia sends as FileType.VIDEO.
        MediaLocalVideo video = data.getParcelableExtra("mediaresult");
        video.setType("02");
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
        ntb.setOnRightTextListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setConcurrenceView(v);
                // Three cases: no text and no media only shows a toast; text without media saves
                // at once, with no upload and no dialog; any media starts the sequential upload
                // behind a progress dialog.
                if (TextUtils.isEmpty(et_desc.getText().toString()) && medias.size() == 0) {
                    showShortToast("请输入解析描述");
                } else if (!TextUtils.isEmpty(et_desc.getText().toString())&&medias.size() == 0) {
                    upLoadComplete();
                } else {
                    KLog.d(new Gson().toJson(medias));
                    upLoadProgressDialog = new UpLoadProgressDialog(mContext);
                    // Any dismissal, whether by back, by a failed upload or by upLoadComplete,
                    // resets the counters and cancels the upload, so the next press of complete
                    // starts again from the first entry.
                    upLoadProgressDialog.setOnDismissListener(new android.content.DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(android.content.DialogInterface dialogInterface) {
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


    private void upLoadMedia() {
        // Dialog changes go through the upload manager's delivery. Outside edit mode the tip shows
        // the file number: for medias [picture, tiny class, video] it is 1 at index 0 and, after
        // one skip, 2 + 1 - 1 = 2 at index 2.
        getUploadInstance().getDelivery().post(new Runnable() {
            @Override
            public void run() {
                upLoadProgressDialog.reset();
                if (isEdit) {
                    upLoadProgressDialog.setTips("正在上传新增文件...");
                } else {
                    upLoadProgressDialog.setTips("正在上传第" + (index + 1 - skipTinyClsCount) + "个文件...");
                }
            }
        });
        // An entry that already has a fileid was saved in an earlier run and is passed over
        // without counting. Starting an upload does not advance the chain; onSaveSuccess calls
        // upLoadNext once the file is stored.
        switch (medias.get(index).getType()) {
            case "01":
                if (TextUtils.isEmpty(medias.get(index).getFileid()))
                    getUploadInstance().upload(this, medias.get(index).getPath(), FileType.IMG, true, -1L);
                else upLoadNext();
                break;
            case "02":
                if (TextUtils.isEmpty(medias.get(index).getFileid()))
                    getUploadInstance().upload(this, medias.get(index).getPath(), FileType.VIDEO, true, -1L);
                else upLoadNext();
                break;
            default:
                // tiny classes need no upload
                skipTinyClsCount++;
                upLoadNext();
                break;
        }

    }

    /**
     * Builds the upload listener once and registers it on the shared UploadManager; later calls
     * reuse it. Its callbacks drive the chain: onSuccess records image size, onSaveSuccess records
     * uri, fileid and thumbnail on medias.get(index) and then advances, and onFailed dismisses the
     * dialog, which cancels and resets the run.
     */
    private UploadManager getUploadInstance() {
        UploadManager uploadManager = UploadManager.getInstance();
        if (onUpLoadListener == null) {
            onUpLoadListener = new OnUpLoadListenerImpl() {

                @Override
                public void onRequestProgress(long current, long total, float progress, long networkSpeed) {
                    updateProgress(current, total, progress, networkSpeed);
                }

                @Override
                public void onFailed(IOException e, File file, FileType fileType) {
                    ToastUitl.showShort(file.getPath() + "上传失败");
                    getUploadInstance().getDelivery().post(new Runnable() {
                        @Override
                        public void run() {
                            if (upLoadProgressDialog != null) {
                                upLoadProgressDialog.dismiss();
                            }
                        }
                    });
                }

                @Override
                public void onSuccess(BaseRespose<UpLoadCallBack> response, File file, FileType fileType) {
                    changeLocalData(response.getData());
                }

                @Override
                public void onSaveSuccess(FileType fileType, ISaveSuccessCallback data) {
                    switch (fileType) {
                        case VIDEO:
                            medias.get(index).setUri(((SaveFile) data).getPath());
                            medias.get(index).setFileid(((SaveFile) data).getFileid());
                            medias.get(index).setThumbsmall(((SaveFile) data).getThumb_small());
                            break;
                        case IMG:
                            medias.get(index).setUri(((SaveImg) data).getPath());
                            medias.get(index).setFileid(((SaveImg) data).getFileid());
                            break;
                    }
                    // Taken before upLoadNext changes index, so the posted tip names the file just
                    // saved, not the next one.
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
            uploadManager.setUpLoadListener(onUpLoadListener);
        }


        return uploadManager;
    }

    private void updateProgress(long current, long total, float progress, long networkSpeed) {
        // Byte counts and speed are turned into readable sizes with Android's Formatter.
        String downloadLength = Formatter.formatFileSize(getApplicationContext(), current);
        String totalLength = Formatter.formatFileSize(getApplicationContext(), total);
        String netSpeed = Formatter.formatFileSize(getApplicationContext(), networkSpeed);
        // Treats progress as a fraction and rounds it to a percentage with two decimals: 0.4567
        // gives round(4567) = 4567, then 45.67, shown as "45.67%" with the bar at 45.
        float percent = (float) (Math.round(progress * 10000)) * 1.0f / 100;
        upLoadProgressDialog.setUpLoadProgress(downloadLength + "/" + totalLength, netSpeed + "/S", percent + "%", (int) percent);
    }

    /**
     * When index runs past the last entry, every entry has been handled and the analysis is saved.
     */
    private void upLoadNext() {
        index++;
        if (index < medias.size()) {
            upLoadMedia();
        } else {
            upLoadComplete();
        }
    }

    private void upLoadComplete() {
        // Also reached straight from the complete button when only text was entered, when there
        // may be no dialog, hence the null check.
        KeyBordUtil.hideSoftKeyboard(et_desc);
        if (upLoadProgressDialog != null) {
            upLoadProgressDialog.dismiss();
        }
        if (isEdit) {
            changAnalysis();
        } else {
            addAnalysis();
        }
        finish();
    }
    /**
     * Empty text is stored as "", and the media list goes in as it stands after the uploads.
     */
    private void addAnalysis() {
        RequestQuestAnalysis analysis = new RequestQuestAnalysis();
        analysis.setData(medias);
        analysis.setText(TextUtils.isEmpty(et_desc.getText().toString())?"":et_desc.getText().toString());
        MakeMutilQuestionManager.getInstance().addAnalysis(analysis,itemIndex,analysisIndex);
        mRxManager.post("modify_analysis_success", new AddAnalysisEven());
    }
    /**
     * Same as addAnalysis except for the manager call, used when isEdit is set.
     */
    private void changAnalysis() {
        RequestQuestAnalysis analysis = new RequestQuestAnalysis();
        analysis.setData(medias);
        analysis.setText(TextUtils.isEmpty(et_desc.getText().toString())?"":et_desc.getText().toString());
        MakeMutilQuestionManager.getInstance().createOrModifyAnalysis(analysis,itemIndex,analysisIndex);
        mRxManager.post("modify_analysis_success", new AddAnalysisEven());
    }


    /**
     * For a picture, copies the server's width and height onto the current entry; a video gets
     * nothing here.
     */
    private void changeLocalData(UpLoadCallBack data) {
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
        // Stops any running upload and lets go of this screen's listener when the screen goes
        // away.
        getUploadInstance().cancelUpLoad();
        getUploadInstance().setUpLoadListener(null);
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // While the upload dialog shows, back only dismisses it, which cancels the upload through
        // its dismiss listener, and the screen stays open.
        if (upLoadProgressDialog != null && upLoadProgressDialog.isShowing())
            upLoadProgressDialog.dismiss();
        else super.onBackPressed();
    }
}

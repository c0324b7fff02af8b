/*
 * Collects pictures for a micro-lesson picture task, uploads them and publishes the saved images.
 * initView opens the image selector at once and again on each tap of the preview. Each pick is
 * appended to pictures as an upload file of type MICRO_LESSON_ANSWER_IMG, and the preview shows
 * the newest one. Publish in the title bar sends the whole list through OkUploadManager; each
 * finished upload adds its SaveImg to saveImgs, and onAllFinished hands that list to
 * TaskAnswerPublisher under the key images.
 */
package net.ixrito.wkzjapp.newui.microlesson.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import butterknife.Bind;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.List;

import net.ixrito.common.base.BaseActivity;
import net.ixrito.common.commonutils.ImageLoaderUtils;
import net.ixrito.common.commonutils.ToastUitl;
import net.ixrito.common.commonwidget.NormalTitleBar;
import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.bean.SaveImg;
import net.ixrito.wkzjapp.manager.upload.okupload.FileType;
import net.ixrito.wkzjapp.manager.upload.okupload.ISaveSuccessCallback;
import net.ixrito.wkzjapp.manager.upload.okupload.bean.IUploadFile;
import net.ixrito.wkzjapp.manager.upload.okupload.factory.OkUploadManager;
import net.ixrito.wkzjapp.utils.ChooseMediaUtils;


/**
 * Answers a picture task of a micro lesson: the teacher picks pictures (the album opens at once,
 * a tap on the picture picks one more), publish uploads them one by one as MICRO_LESSON_ANSWER_IMG
 * and publishes the saved images to the task.
 */
public class MicroLessonPictureActivity extends BaseActivity {

    @Bind(R.id.ntb)
    NormalTitleBar ntb;
    @Bind(R.id.iv_picture)
    ImageView iv_picture;

    private String taskid;
    /**
     * Pictures picked so far, in picking order; nothing removes entries, so each publish uploads
     * every one of them.
     */
    private List<IUploadFile> pictures = new ArrayList<>();
    /**
     * Saved images returned by the uploads of the current publish; cleared at the start of each
     * upload.
     */
    private List<SaveImg> saveImgs = new ArrayList<>();

    public static Intent getLaunchIntent(Context context, String taskid) {
        Intent intent = new Intent(context, MicroLessonPictureActivity.class);
        intent.putExtra("tag_taskid", taskid);
        return intent;
    }

    @Override
    public int getLayoutId() {
        return R.layout.microlesson_act_picture;
    }

    @Override
    public void initPresenter() {
    }

    @Override
    public void initView() {
        taskid = getIntent().getStringExtra("tag_taskid");
        ntb.setTitleText(getString(R.string.micro_lesson_picture));
        ntb.setOnBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ntb.setRightTitle(getString(R.string.publish));
        ntb.setRightTitleVisibility(true);
        ntb.setOnRightTextListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With nothing picked, publish is refused with a toast instead of sending an empty
                // list.
                if (pictures.isEmpty()) {
                    ToastUitl.showShort(getString(R.string.please_choose_picture));
                    return;
                }
                upload();
            }
        });
        iv_picture.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ChooseMediaUtils.startNormalImgSelector(MicroLessonPictureActivity.this);
            }
        });
        // Opens the album as soon as the screen is built, so the first picture needs no tap.
        ChooseMediaUtils.startNormalImgSelector(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a completed pick counts; a cancelled pick or a result without data changes nothing.
        if (requestCode == PictureConfig.CHOOSE_REQUEST && resultCode == RESULT_OK && data != null) {
            // The selector picks one picture at a time; as elsewhere the compressed path is preferred.
            LocalMedia localMedia = PictureSelector.obtainMultipleResult(data).get(0);
            // Falls back to the cut path when the picture was not compressed; the final variable
            // is captured by the IUploadFile below.
            final String path = localMedia.isCompressed() ? localMedia.getCompressPath() : localMedia.getCutPath();
            pictures.add(new IUploadFile() {
                @Override
                public String getPath() {
                    return path;
                }

                @Override
                public FileType getFileType() {
                    return FileType.MICRO_LESSON_ANSWER_IMG;
                }
            });
            // The preview shows only the latest pick.
            ImageLoaderUtils.display(this, iv_picture, path);
        }
    }

    private void upload() {
        // Cleared first so a second publish carries no saved images from an earlier one.
        saveImgs.clear();
        startProgressDialog();
        OkUploadManager.getInstance().with(this).setOnOkUploadListener(new OkUploadManager.OnOkUploadListener() {
            @Override
            public void onGetSignature() {
            }

            @Override
            public void onUploading() {
            }

            @Override
            public void onProgress(long bytesWritten, long contentLength, float progress, long networkSpeed) {
            }

            @Override
            public void onSaveFile() {
            }

            @Override
            public void onSingleFinished(FileType fileType, ISaveSuccessCallback iSaveSuccessCallback) {
                // Each finished picture's callback object is cast to SaveImg and kept in the order
                // the callbacks arrive.
                saveImgs.add((SaveImg) iSaveSuccessCallback);
            }

            @Override
            public void onUploaFail(Exception e) {
                // A failure closes the dialog and shows the error message; publish is not called
                // from here.
                stopProgressDialog();
                ToastUitl.showShort(getString(R.string.upload_fail) + e.getMessage());
            }

            @Override
            public void onAllFinished() {
                stopProgressDialog();
                // Publishing waits for onAllFinished and sends saveImgs as the single-finished
                // callbacks filled it.
                publish();
            }
        }).upload(pictures);
    }

    /**
     * Publishes the saved pictures to the task, in the form the recorded video is published.
     */
    private void publish() {
        // The list is passed whole; Gson serializes it into the request under images along with
        // the other fields.
        TaskAnswerPublisher.publish(this, taskid, "images", saveImgs);
    }
}
